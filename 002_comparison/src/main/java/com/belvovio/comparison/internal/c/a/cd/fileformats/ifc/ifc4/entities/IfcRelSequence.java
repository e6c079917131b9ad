/*
 * Describes an ordering link between two processes, with an optional lag time, a sequence type
 * enum and a free-text label for a user-defined type. Each of the five fields has a final getter
 * and setter, numbered by Order from 0 to 9 in field order, with the getter before the setter. The
 * class stores whatever it is given and runs no validation, so it neither compares the two
 * processes nor makes the enum and label agree.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.core.cad.runtime.ordering.Order;
import com.belvovio.comparison.internal.imaging.core.cad.runtime.metadata.Property;
import com.belvovio.comparison.internal.imaging.core.cad.runtime.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.core.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.imaging.core.cad.fileformats.ifc.ifc4.types.IfcSequenceEnum;

public class IfcRelSequence extends IfcRelConnects {
    private IfcProcess relatingProcess;
    private IfcProcess relatedProcess;
    /**
     * Null when no lag is set. The value is kept as the IfcLagTime object passed in, with no
     * conversion done here.
     */
    private IfcLagTime timeLag;
    private IfcSequenceEnum sequenceType;
    /**
     * Set independently of sequenceType, and reading one never consults the other, so callers that
     * need both must fetch both.
     */
    private IfcLabel userDefinedSequenceType;

    @Order(index = 0)
    @Property
    @Accessor(name = "getRelatingProcess")
    public final IfcProcess getRelatingProcess() {
        return relatingProcess;
    }

    @Order(index = 1)
    @Property
    @Accessor(name = "setRelatingProcess")
    public final void setRelatingProcess(IfcProcess value) {
        relatingProcess = value;
    }

    @Order(index = 2)
    @Property
    @Accessor(name = "getRelatedProcess")
    public final IfcProcess getRelatedProcess() {
        return relatedProcess;
    }

    @Order(index = 3)
    @Property
    @Accessor(name = "setRelatedProcess")
    public final void setRelatedProcess(IfcProcess value) {
        relatedProcess = value;
    }

    @Order(index = 4)
    @Property
    @Accessor(name = "getTimeLag")
    public final IfcLagTime getTimeLag() {
        return timeLag;
    }

    @Order(index = 5)
    @Property
    @Accessor(name = "setTimeLag")
    public final void setTimeLag(IfcLagTime value) {
        timeLag = value;
    }

    @Order(index = 6)
    @Property
    @Accessor(name = "getSequenceType")
    public final IfcSequenceEnum getSequenceType() {
        return sequenceType;
    }

    @Order(index = 7)
    @Property
    @Accessor(name = "setSequenceType")
    public final void setSequenceType(IfcSequenceEnum value) {
        sequenceType = value;
    }

    @Order(index = 8)
    @Property
    @Accessor(name = "getUserDefinedSequenceType")
    public final IfcLabel getUserDefinedSequenceType() {
        return userDefinedSequenceType;
    }

    @Order(index = 9)
    @Property
    @Accessor(name = "setUserDefinedSequenceType")
    public final void setUserDefinedSequenceType(IfcLabel value) {
        userDefinedSequenceType = value;
    }
}
