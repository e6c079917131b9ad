package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.model.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.core.schema.Attribute;
import com.belvovio.comparison.internal.c.a.cd.core.interop.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcSequenceEnum;

/**
 * IfcRelSequence defines a sequence relationship between two IfcProcess instances.
 */
public class IfcRelSequence extends IfcRelConnects {

    /**
     * Getter and setter of each attribute take consecutive AttributeOrder values, getter first,
     * running 0 through 9 in this class. Keep that pairing when adding an attribute.
     */
    private com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcProcess relatingProcess;
    /**
     * This is the process where the sequence ends, the counterpart of relatingProcess.
     */
    private com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcProcess relatedProcess;
    /**
     * This lag is optional and stays null until setTimeLag is called.
     */
    private com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcLagTime timeLag;
    /**
     * The predefined kind of sequence. userDefinedSequenceType carries the kind when none of these
     * values fits, and no code here ties the two fields together.
     */
    private com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcSequenceEnum sequenceType;
    private com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel userDefinedSequenceType;

    /**
     * Process from which the sequence starts in this sequence relationship.
     */
    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getRelatingProcess")
    public final com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcProcess getRelatingProcess()
    {
        return relatingProcess;
    }

    /**
     * Process from which the sequence starts in this sequence relationship.
     */
    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setRelatingProcess")
    public final void setRelatingProcess(com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcProcess value)
    {
        relatingProcess = value;
    }

    /**
     * Process at which the sequence ends in this sequence relationship.
     */
    @AttributeOrder(value = 2)
    @Attribute
    @ExposedName(value = "getRelatedProcess")
    public final com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcProcess getRelatedProcess()
    {
        return relatedProcess;
    }

    /**
     * Process at which the sequence ends in this sequence relationship.
     */
    @AttributeOrder(value = 3)
    @Attribute
    @ExposedName(value = "setRelatedProcess")
    public final void setRelatedProcess(com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcProcess value)
    {
        relatedProcess = value;
    }

    /**
     * Time interval between the start or end of the two processes for which this sequence relationship applies.
     */
    @AttributeOrder(value = 4)
    @Attribute
    @ExposedName(value = "getTimeLag")
    public final com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcLagTime getTimeLag()
    {
        return timeLag;
    }

    /**
     * Time interval between the start or end of the two processes for which this sequence relationship applies.
     */
    @AttributeOrder(value = 5)
    @Attribute
    @ExposedName(value = "setTimeLag")
    public final void setTimeLag(com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcLagTime value)
    {
        timeLag = value;
    }

    /**
     * Definition of the type of sequence which applies to this IfcRelSequence.
     */
    @AttributeOrder(value = 6)
    @Attribute
    @ExposedName(value = "getSequenceType")
    public final com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcSequenceEnum getSequenceType()
    {
        return sequenceType;
    }

    /**
     * Definition of the type of sequence which applies to this IfcRelSequence.
     */
    @AttributeOrder(value = 7)
    @Attribute
    @ExposedName(value = "setSequenceType")
    public final void setSequenceType(com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcSequenceEnum value)
    {
        // This is a plain assignment with no cross-check against userDefinedSequenceType, so both
        // may be set at once.
        sequenceType = value;
    }

    /**
     * User defined subtype of the sequence relationship to be used, if the predefined enumeration values of the attribute
     * cannot characterize the sequence relationship.
     */
    @AttributeOrder(value = 8)
    @Attribute
    @ExposedName(value = "getUserDefinedSequenceType")
    public final com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel getUserDefinedSequenceType()
    {
        return userDefinedSequenceType;
    }

    /**
     * User defined subtype of the sequence relationship to be used, if the predefined enumeration values of the attribute
     * cannot characterize the sequence relationship.
     */
    @AttributeOrder(value = 9)
    @Attribute
    @ExposedName(value = "setUserDefinedSequenceType")
    public final void setUserDefinedSequenceType(com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel value)
    {
        userDefinedSequenceType = value;
    }
}
