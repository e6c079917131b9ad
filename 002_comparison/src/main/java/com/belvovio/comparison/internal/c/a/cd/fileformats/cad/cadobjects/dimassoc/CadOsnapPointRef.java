package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.dimassoc;

import com.belvovio.comparison.internal.c.a.cd.core.serialization.Cad3DPointAttribute;
import com.belvovio.comparison.internal.c.a.cd.core.serialization.CadDoubleAttribute;
import com.belvovio.comparison.internal.c.a.cd.core.serialization.CadIntAttribute;
import com.belvovio.comparison.internal.c.a.cd.core.serialization.CadShortAttribute;
import com.belvovio.comparison.internal.c.a.cd.core.serialization.CadStringAttribute;
import com.belvovio.comparison.internal.c.a.cd.core.serialization.CadValueReader;
import com.belvovio.comparison.internal.c.a.cd.core.reflection.MemberAlias;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.runtime.collections.generic.ItemList;

import java.util.List;

/**
 * CAD Osnap Point Reference Object
 * 
 */
public class CadOsnapPointRef {

    /**
     * Returned by getClassName; it equals the subclass name in every attribute of this class.
     */
    private static final String className = "AcDbOsnapPointRef";
    private short objectOsnapType;
    private ItemList<String> mainObjectIds;
    private short mainObjectSubentType;
    private int mainObjectGsMarker;
    private String handleXrefObject;
    private double geometryParameter;
    private Cad3DPoint osnapPoint;
    private ItemList<String> intersectionObjectIds;
    private short intersectionObjectSubentType;
    private int intersectionObjectGsMarker;
    private String handleIntersectionXrefObject;
    /**
     * Holds the raw group 75 value, which hasLastPointRef hands back as a short, not a boolean.
     */
    private short lastPointRef;

    /**
     * Initializes a new instance of the CadOsnapPoint Ref class.
     */
    public CadOsnapPointRef() {
        super();
        // read() appends to both id lists and writes into the point in place, so all three must be
        // non-null before read() runs. Replacing one with null through a setter makes read() throw
        // a NullPointerException when it reaches the matching group.
        setMainObjectIdList(new ItemList<String>());
        setIntersectionObjectIdList(new ItemList<String>());
        setOsnapPoint(new Cad3DPoint());
    }

    /**
     * Gets name of CAD object class.
     */
    public final String getClassName() {
        return className;
    }

    /**
     * Object osnap type [72].
     * 
     * @return the object osnap type
     */
    @MemberAlias(name = "getObjectOsnapType")
    @CadShortAttribute(code = 72, optional = 0, subclass = "AcDbOsnapPointRef")
    public final short getObjectOsnapType() {
        return objectOsnapType;
    }

    /**
     * 
     * 
     * Object osnap type [72].
     * 
     * @param value the object osnap type
     */
    @MemberAlias(name = "setObjectOsnapType")
    @CadShortAttribute(code = 72, optional = 0, subclass = "AcDbOsnapPointRef")
    public final void setObjectOsnapType(short value) {
        objectOsnapType = value;
    }

    /**
     * [331].
     * 
     * @return main object ids list
     */
    public final List<String> getMainObjectIds() {
        // Group 331 ids carry no attribute here; read() is the only method in this class that
        // fills this list.
        return ItemList.toJava(getMainObjectIdList());
    }

    /**
     * 
     * 
     * [331].
     * 
     * @return main object ids list
     */
    public final ItemList<String> getMainObjectIdList() {
        return mainObjectIds;
    }

    public final void setMainObjectIds(List<String> value) {
        setMainObjectIdList(ItemList.fromJava(value));
    }

    public final void setMainObjectIdList(ItemList<String> value) {
        mainObjectIds = value;
    }

    /**
     * Main Object subent type [73].
     * 
     * @return the main object subent type
     */
    @MemberAlias(name = "getMainObjectSubentType")
    @CadShortAttribute(code = 73, optional = 0, subclass = "AcDbOsnapPointRef")
    public final short getMainObjectSubentType() {
        return mainObjectSubentType;
    }

    /**
     * 
     * 
     * Main Object subent type [73].
     * 
     * @param value the main object subent type
     */
    @MemberAlias(name = "setMainObjectSubentType")
    @CadShortAttribute(code = 73, optional = 0, subclass = "AcDbOsnapPointRef")
    public final void setMainObjectSubentType(short value) {
        mainObjectSubentType = value;
    }

    /**
     * Main Object Gs Marker [91].
     * 
     * @return the main object gs marker
     */
    @MemberAlias(name = "getMainObjectGsMarker")
    @CadIntAttribute(code = 91, optional = 0, subclass = "AcDbOsnapPointRef")
    public final int getMainObjectGsMarker() {
        return mainObjectGsMarker;
    }

    /**
     * 
     * 
     * Main Object Gs Marker [91].
     * 
     * @param value the main object gs marker
     */
    @MemberAlias(name = "setMainObjectGsMarker")
    @CadIntAttribute(code = 91, optional = 0, subclass = "AcDbOsnapPointRef")
    public final void setMainObjectGsMarker(int value) {
        mainObjectGsMarker = value;
    }

    /**
     * 1st Handle to Xref object[301].
     * 
     * @return the handle xref object
     */
    @MemberAlias(name = "getHandleXrefObject")
    @CadStringAttribute(code = 301, optional = 0, subclass = "AcDbOsnapPointRef")
    public final String getHandleXrefObject() {
        return handleXrefObject;
    }

    /**
     * 
     * 
     * 1st Handle to Xref object[301].
     * 
     * @param value the handle xref object
     */
    @MemberAlias(name = "setHandleXrefObject")
    @CadStringAttribute(code = 301, optional = 0, subclass = "AcDbOsnapPointRef")
    public final void setHandleXrefObject(String value) {
        handleXrefObject = value;
    }

    /**
     * Geometry Parameter [40].
     * 
     * @return the geometry parameter
     */
    @MemberAlias(name = "getGeometryParameter")
    @CadDoubleAttribute(code = 40, optional = 0, subclass = "AcDbOsnapPointRef")
    public final double getGeometryParameter() {
        return geometryParameter;
    }

    /**
     * 
     * 
     * Geometry Parameter [40].
     * 
     * @param value the geometry parameter
     */
    @MemberAlias(name = "setGeometryParameter")
    @CadDoubleAttribute(code = 40, optional = 0, subclass = "AcDbOsnapPointRef")
    public final void setGeometryParameter(double value) {
        geometryParameter = value;
    }

    /**
     * [10, 20, 30].
     * 
     * @return the osnap point
     */
    @MemberAlias(name = "getOsnapPoint")
    @Cad3DPointAttribute(xCode = 10, yCode = 20, zCode = 30, optional = 0, subclass = "AcDbOsnapPointRef")
    public final Cad3DPoint getOsnapPoint() {
        return osnapPoint;
    }

    /**
     * 
     * 
     * [10, 20, 30].
     * 
     * @param value the osnap point
     */
    @MemberAlias(name = "setOsnapPoint")
    @Cad3DPointAttribute(xCode = 10, yCode = 20, zCode = 30, optional = 0, subclass = "AcDbOsnapPointRef")
    public final void setOsnapPoint(Cad3DPoint value) {
        osnapPoint = value;
    }

    /**
     * [332].
     * 
     * @return intersertion ids list
     */
    public final List<String> getIntersectionObjectIds() {
        // Group 332 ids are likewise filled only by read().
        return ItemList.toJava(getIntersectionObjectIdList());
    }

    /**
     * 
     * 
     * [332].
     * 
     * @return intersertion ids list
     */
    public final ItemList<String> getIntersectionObjectIdList() {
        return intersectionObjectIds;
    }

    public final void setIntersectionObjectIds(List<String> value) {
        setIntersectionObjectIdList(ItemList.fromJava(value));
    }

    public final void setIntersectionObjectIdList(ItemList<String> value) {
        intersectionObjectIds = value;
    }

    /**
     * Intersertion Object Subent Type [74].
     * 
     * @return the intersction object subent type
     */
    @MemberAlias(name = "getIntersctionObjectSubentType")
    @CadShortAttribute(code = 74, optional = 0, subclass = "AcDbOsnapPointRef")
    public final short getIntersctionObjectSubentType() {
        return intersectionObjectSubentType;
    }

    /**
     * 
     * 
     * Intersertion Object Subent Type [74].
     * 
     * @param value the intersction object subent type
     */
    @MemberAlias(name = "setIntersctionObjectSubentType")
    @CadShortAttribute(code = 74, optional = 0, subclass = "AcDbOsnapPointRef")
    public final void setIntersctionObjectSubentType(short value) {
        intersectionObjectSubentType = value;
    }

    /**
     * Intersertion Object Gs Marker [92].
     * 
     * @return the intersction object gs marker
     */
    @MemberAlias(name = "getIntersctionObjectGsMarker")
    @CadIntAttribute(code = 92, optional = 0, subclass = "AcDbOsnapPointRef")
    public final int getIntersctionObjectGsMarker() {
        return intersectionObjectGsMarker;
    }

    /**
     * 
     * 
     * Intersertion Object Gs Marker [92].
     * 
     * @param value the intersction object gs marker
     */
    @MemberAlias(name = "setIntersctionObjectGsMarker")
    @CadIntAttribute(code = 92, optional = 0, subclass = "AcDbOsnapPointRef")
    public final void setIntersctionObjectGsMarker(int value) {
        intersectionObjectGsMarker = value;
    }

    /**
     * 2nd handle to XREF object [302].
     * 
     * @return the handle intersection xref object
     */
    @MemberAlias(name = "getHandleIntersectionXrefObject")
    @CadStringAttribute(code = 302, optional = 0, subclass = "AcDbOsnapPointRef")
    public final String getHandleIntersectionXrefObject() {
        return handleIntersectionXrefObject;
    }

    /**
     * 
     * 
     * 2nd handle to XREF object [302].
     * 
     * @param value the handle intersection xref object
     */
    @MemberAlias(name = "setHandleIntersectionXrefObject")
    @CadStringAttribute(code = 302, optional = 0, subclass = "AcDbOsnapPointRef")
    public final void setHandleIntersectionXrefObject(String value) {
        handleIntersectionXrefObject = value;
    }

    /**
     * Flag for having parameter to Last Osnap Point Ref [75].
     * 
     * @return the last point ref
     */
    @MemberAlias(name = "hasLastPointRef")
    @CadShortAttribute(code = 75, optional = 0, subclass = "AcDbOsnapPointRef")
    public final short hasLastPointRef() {
        // Returns the stored short as is; despite the name, no test is made.
        return lastPointRef;
    }

    /**
     * 
     * 
     * Flag for having parameter to Last Osnap Point Ref [75].
     * 
     * @param value the last point ref
     */
    @MemberAlias(name = "setLastPointRef")
    @CadShortAttribute(code = 75, optional = 0, subclass = "AcDbOsnapPointRef")
    public final void setLastPointRef(short value) {
        lastPointRef = value;
    }

    /**
     * Parse code/value sequence.
     * 
     * @param acquaintedPair The acquainted code-value pair.
     * @param valueReader The valuereader.
     * @return The next not acquainted code-value pair.
     */
    public final CadCodeValue read(final CadCodeValue acquaintedPair, CadValueReader valueReader) {
        // Groups are read in one fixed order: 72, any number of 331, 73, 91, 301, 40, 10/20/30,
        // any number of 332, 74, 92, 302, 75. Each is optional, and the first code out of that
        // order ends parsing. Example: the codes 1, 72, 331, 331, 40, 10, 20, 30, 0 set the osnap
        // type, add two main ids, set the parameter and the point, and return the code 0 pair.
        int code = acquaintedPair.getAttribute();

        // 1 Checks that current codes are presented in this object
        if (code != 1) {
            // Nothing is consumed when the entry pair is not code 1; the caller gets the same pair
            // back.
            return acquaintedPair;
        }

        // The code 1 pair only marks the start; its value is not stored.
        CadCodeValue currentPair = valueReader.readNext();
        code = currentPair.getAttribute();

        // 2 Object osnap type [72].
        if (code == 72) {
            // Each single-valued group is taken at most once; a repeated or late code ends parsing
            // and becomes the returned pair.
            setObjectOsnapType(currentPair.getShortValue());
            currentPair = valueReader.readNext();
            code = currentPair.getAttribute();
        }

        // 3 sequence of [Main object ids] list.
        while (code == 331) {
            // Appends without clearing the list, so reading twice into one instance keeps the ids
            // from both reads.
            getMainObjectIdList().addItem(currentPair.getStringValue());
            currentPair = valueReader.readNext();
            code = currentPair.getAttribute();
        }

        // 4 Main Object subent type [73].
        if (code == 73) {
            setMainObjectSubentType(currentPair.getShortValue());
            currentPair = valueReader.readNext();
            code = currentPair.getAttribute();
        }

        // 5 Main Object Gs Marker [91].
        if (code == 91) {
            setMainObjectGsMarker(currentPair.getIntValue());
            currentPair = valueReader.readNext();
            code = currentPair.getAttribute();
        }

        // 6 1st Handle to Xref object[301].
        if (code == 301) {
            setHandleXrefObject(currentPair.getStringValue());
            currentPair = valueReader.readNext();
            code = currentPair.getAttribute();
        }

        // 7 Geometry Parameter [40].
        if (code == 40) {
            setGeometryParameter(currentPair.getDoubleValue());
            currentPair = valueReader.readNext();
            code = currentPair.getAttribute();
        }

        // 8 Osnap Point [10, 20, 30]
        if (code == 10) {
            // Whatever two pairs follow code 10 are taken as Y and Z in that order; their codes
            // are not checked for 20 and 30.
            getOsnapPoint().setX(currentPair.getDoubleValue());
            currentPair = valueReader.readNext();
            // store y
            getOsnapPoint().setY(currentPair.getDoubleValue());
            currentPair = valueReader.readNext();
            // store z
            getOsnapPoint().setZ(currentPair.getDoubleValue());
            currentPair = valueReader.readNext();
            code = currentPair.getAttribute();
        }

        // 9 sequence of [Intersertion Object ids] list.
        while (code == 332) {
            // Same accumulation rule as the main id list: earlier entries are kept.
            getIntersectionObjectIdList().addItem(currentPair.getStringValue());
            currentPair = valueReader.readNext();
            code = currentPair.getAttribute();
        }

        // 10 Intersertion Object Subent Type [74].
        if (code == 74) {
            setIntersctionObjectSubentType(currentPair.getShortValue());
            currentPair = valueReader.readNext();
            code = currentPair.getAttribute();
        }

        // 11 Intersertion Object Gs Marker [92]
        if (code == 92) {
            setIntersctionObjectGsMarker(currentPair.getIntValue());
            currentPair = valueReader.readNext();
            code = currentPair.getAttribute();
        }

        // 12 2nd handle to XREF object [302].
        if (code == 302) {
            setHandleIntersectionXrefObject(currentPair.getStringValue());
            currentPair = valueReader.readNext();
            code = currentPair.getAttribute();
        }

        // 13 Flag for having parameter to Last Osnap Point Ref [75].
        if (code == 75) {
            setLastPointRef(currentPair.getShortValue());
            // Group 75 is last in the order, so code is not refreshed; the following pair is
            // returned whatever its code.
            currentPair = valueReader.readNext();
        }
        // This is the first pair not consumed here. The caller must continue from it rather than
        // read again, or that pair is skipped.
        return currentPair;
    }
}
