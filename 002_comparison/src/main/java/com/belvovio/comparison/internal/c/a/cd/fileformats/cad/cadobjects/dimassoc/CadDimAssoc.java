package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.dimassoc;

import com.belvovio.comparison.internal.c.a.cd.core.visitors.CadVisitor;
import com.belvovio.comparison.internal.c.a.cd.core.serialization.CadIntAttribute;
import com.belvovio.comparison.internal.c.a.cd.core.serialization.CadShortAttribute;
import com.belvovio.comparison.internal.c.a.cd.core.serialization.CadStringAttribute;
import com.belvovio.comparison.internal.c.a.cd.core.reflection.MemberAlias;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.runtime.collections.generic.ItemList;

import java.util.List;

/**
* 
* 
* CAD Dim Associativity Object
*/
public class CadDimAssoc extends CadBaseObject {

    /**
     * Matches the subclass name given in every serialization attribute of this class.
     */
    private static final String className = "AcDbDimAssoc";
    /**
     * Unlike the scalar properties below, this list carries no group-code attribute.
     */
    private ItemList<CadOsnapPointRef> osnapPointRefs;
    private String dimensionObjectId;
    private int associativityFlag;
    private short transSpaceFlag;
    private short rotatedDimensionType;

    /**
     * Initializes a new instance of the CadDimAssoc class.
     */
    public CadDimAssoc() {
        super();
        // Object type code for this class; CadField sets 47 in the same way.
        setObjectType(46);
        // Starts with an empty list, so the getters do not return null unless a setter is later
        // given null.
        setOsnapPointRefList(new ItemList<CadOsnapPointRef>());
    }

    /**
     * CadOsnapPointRef list.
     * 
     * @return the osnap point refs
     */
    public final List<CadOsnapPointRef> getCadOsnapPointRefs() {
        // Reads the same field as getOsnapPointRefList; only the list type handed back differs.
        return ItemList.toJava(getOsnapPointRefList());
    }

    /**
     * 
     * 
     * CadOsnapPointRef list.
     * 
     * @return the osnap point refs
     */
    public final ItemList<CadOsnapPointRef> getOsnapPointRefList() {
        return osnapPointRefs;
    }

    /**
     * 
     * 
     * CadOsnapPointRef list.
     * 
     * 
     * @param value the osnap point refs
     */
    public final void setCadOsnapPointRefs(List<CadOsnapPointRef> value) {
        // Replaces the whole list rather than adding to the current one.
        setOsnapPointRefList(ItemList.fromJava(value));
    }

    /**
     * 
     * 
     * CadOsnapPointRef list.
     * 
     * 
     * @param value the osnap point refs
     */
    public final void setOsnapPointRefList(ItemList<CadOsnapPointRef> value) {
        // Stores the reference as given; passing null makes getOsnapPointRefList return null.
        osnapPointRefs = value;
    }

    /**
     * Dimension - Dimension object ID [330].
     * 
     * @return the dimension object id
     */
    @MemberAlias(name = "getDimensionObjectId")
    @CadStringAttribute(code = 330, optional = 0, subclass = "AcDbDimAssoc")
    public final String getDimensionObjectId() {
        return dimensionObjectId;
    }

    /**
     * 
     * 
     * Dimension - Dimension object ID [330].
     * 
     * @param value the dimension object id
     */
    @MemberAlias(name = "setDimensionObjectId")
    @CadStringAttribute(code = 330, optional = 0, subclass = "AcDbDimAssoc")
    public final void setDimensionObjectId(String value) {
        dimensionObjectId = value;
    }

    /**
     * Associativity flag [90].
     * 
     * @return the associativity flag
     */
    @MemberAlias(name = "getAssociativityFlag")
    @CadIntAttribute(code = 90, optional = 0, subclass = "AcDbDimAssoc")
    public final int getAssociativityFlag() {
        return associativityFlag;
    }

    /**
     * 
     * 
     * Associativity flag [90].
     * 
     * @param value the associativity flag
     */
    @MemberAlias(name = "setAssociativityFlag")
    @CadIntAttribute(code = 90, optional = 0, subclass = "AcDbDimAssoc")
    public final void setAssociativityFlag(int value) {
        associativityFlag = value;
    }

    /**
     * Trans space flag [70].
     * 
     * @return the trans space flag
     */
    @MemberAlias(name = "getTransSpaceFlag")
    @CadShortAttribute(code = 70, optional = 0, subclass = "AcDbDimAssoc")
    public final short getTransSpaceFlag() {
        return transSpaceFlag;
    }

    /**
     * 
     * 
     * Trans space flag [70].
     * 
     * @param value the trans space flag
     */
    @MemberAlias(name = "setTransSpaceFlag")
    @CadShortAttribute(code = 70, optional = 0, subclass = "AcDbDimAssoc")
    public final void setTransSpaceFlag(short value) {
        transSpaceFlag = value;
    }

    /**
     * Rotated dimension type [71].
     * 
     * @return the rotated dimension type
     */
    @MemberAlias(name = "getRotatedDimensionType")
    @CadShortAttribute(code = 71, optional = 0, subclass = "AcDbDimAssoc")
    public final short getRotatedDimensionType() {
        return rotatedDimensionType;
    }

    /**
     * 
     * 
     * Rotated dimension type [71].
     * 
     * @param value the rotated dimension type
     */
    @MemberAlias(name = "setRotatedDimensionType")
    @CadShortAttribute(code = 71, optional = 0, subclass = "AcDbDimAssoc")
    public final void setRotatedDimensionType(short value) {
        rotatedDimensionType = value;
    }

    /**
     * Accept a visitor.
     * 
     * @param visitor The visitor.
     */
    @Override
    public void accept(CadVisitor visitor) {
        // Double dispatch: sends this object to the visitor's dimension-associativity method.
        visitor.visitDimAssoc(this);
    }
}
