package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.field;

import com.belvovio.comparison.internal.cad.format.registry.CadValueUtils;
import com.belvovio.comparison.internal.c.a.cd.core.visitors.CadVisitor;
import com.belvovio.comparison.internal.c.a.cd.core.serialization.CadIntAttribute;
import com.belvovio.comparison.internal.c.a.cd.core.serialization.CadStringAttribute;
import com.belvovio.comparison.internal.c.a.cd.core.reflection.MemberAlias;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.runtime.collections.generic.ItemList;

import java.util.List;

/**
 * CAD Field object.
 * 
 */
public class CadField extends CadBaseObject {

    /**
     * Matches the subclass name in every serialization attribute of this class.
     */
    private static final String className = "AcDbField";

    /**
     * Integer.MIN_VALUE marks an absent optional group, and the getters turn it into null. A real
     * value of Integer.MIN_VALUE therefore cannot be kept: it reads back as null.
     */
    private int attribute96 = Integer.MIN_VALUE;
    private int attribute95 = Integer.MIN_VALUE;
    private int attribute94 = Integer.MIN_VALUE;
    private int attribute92 = Integer.MIN_VALUE;
    private int attribute91 = Integer.MIN_VALUE;

    /**
     * The optional string groups (300, 9, 3) use plain null for absent.
     */
    private String attribute300;
    /**
     * None of the three lists carries a group-code attribute; only the scalar properties do.
     */
    private ItemList<CadFieldData> cadFieldDataList;
    /**
     * The counts for format string length (98), object ids (97) and child fields (90) are stored
     * apart from the string and lists they describe. Nothing here keeps them in step: adding a
     * third id to objectIds leaves getObjectIDsNumber at its old value.
     */
    private int formatStringLength;
    private String formatStringOverflow;
    private String formatString;
    private int dataSetInTheField;
    private ItemList<String> objectIds;
    private int objectIDsNumber;
    private ItemList<String> childFieldIds;
    private String evaluatorId;
    private String fieldCodeString;
    private String fieldCodeStringOverflow;
    private int childFieldsNumber;

    /**
     * Initializes a new instance of the CAD Field class.
     */
    public CadField() {
        super();

        // Object type code for this class; CadDimAssoc sets 46 in the same way.
        setObjectType(47);
        // The lists start empty, so the getters do not return null until a setter is given null.
        setObjectIdList(new ItemList<String>());
        setChildFieldIdList(new ItemList<String>());
        setCadFieldDataList(new ItemList<CadFieldData>());
    }

    /**
     * 300.
     * 
     * @return the attribute300
     */
    @MemberAlias(name = "getAttribute300")
    @CadStringAttribute(code = 300, optional = 1, subclass = "AcDbField")
    public final String getAttribute300() {
        return attribute300;
    }

    /**
     * 
     * 
     * 300.
     * 
     * @param value the attribute300
     */
    @MemberAlias(name = "setAttribute300")
    @CadStringAttribute(code = 300, optional = 1, subclass = "AcDbField")
    public final void setAttribute300(String value) {
        attribute300 = value;
    }

    /**
     * 96.
     * 
     * @return the attribute96
     */
    @MemberAlias(name = "getAttribute96")
    @CadIntAttribute(code = 96, optional = 1, subclass = "AcDbField")
    public final Integer getAttribute96() {
        // Returns Integer so that an absent group can be null. A caller that unboxes to int
        // without checking gets a NullPointerException when the group is absent.
        if (Integer.MIN_VALUE == attribute96) {
            return null;
        }

        return attribute96;
    }

    /**
     * 
     * 
     * 96.
     * 
     * @param value the attribute96
     */
    @MemberAlias(name = "setAttribute96")
    @CadIntAttribute(code = 96, optional = 1, subclass = "AcDbField")
    public final void setAttribute96(Integer value) {
        // Integer.MIN_VALUE is the default passed for null, so setAttribute96(null) makes
        // getAttribute96() return null again.
        attribute96 = CadValueUtils.valueOrDefault(value, Integer.MIN_VALUE);
    }

    /**
     * 95.
     * 
     * @return the attribute95
     */
    @MemberAlias(name = "getAttribute95")
    @CadIntAttribute(code = 95, optional = 1, subclass = "AcDbField")
    public final Integer getAttribute95() {
        // Same sentinel rule as attribute 96: MIN_VALUE in the field means null out.
        if (Integer.MIN_VALUE == attribute95) {
            return null;
        }

        return attribute95;
    }

    /**
     * 
     * 
     * 95.
     * 
     * @param value the attribute95
     */
    @MemberAlias(name = "setAttribute95")
    @CadIntAttribute(code = 95, optional = 1, subclass = "AcDbField")
    public final void setAttribute95(Integer value) {
        attribute95 = CadValueUtils.valueOrDefault(value, Integer.MIN_VALUE);
    }

    /**
     * 94.
     * 
     * @return the attribute94
     */
    @MemberAlias(name = "getAttribute94")
    @CadIntAttribute(code = 94, optional = 1, subclass = "AcDbField")
    public final Integer getAttribute94() {
        if (Integer.MIN_VALUE == attribute94) {
            return null;
        }

        return attribute94;
    }

    /**
     * 
     * 
     * 94.
     * 
     * @param value the attribute94
     */
    @MemberAlias(name = "setAttribute94")
    @CadIntAttribute(code = 94, optional = 1, subclass = "AcDbField")
    public final void setAttribute94(Integer value) {
        attribute94 = CadValueUtils.valueOrDefault(value, Integer.MIN_VALUE);
    }

    /**
     * 92.
     * 
     * @return the attribute92
     */
    @MemberAlias(name = "getAttribute92")
    @CadIntAttribute(code = 92, optional = 1, subclass = "AcDbField")
    public final Integer getAttribute92() {
        if (Integer.MIN_VALUE == attribute92) {
            return null;
        }

        return attribute92;
    }

    /**
     * 
     * 
     * 92.
     * 
     * @param value the attribute92
     */
    @MemberAlias(name = "setAttribute92")
    @CadIntAttribute(code = 92, optional = 1, subclass = "AcDbField")
    public final void setAttribute92(Integer value) {
        attribute92 = CadValueUtils.valueOrDefault(value, Integer.MIN_VALUE);
    }

    /**
     * 91.
     * 
     * @return the attribute91
     */
    @MemberAlias(name = "getAttribute91")
    @CadIntAttribute(code = 91, optional = 1, subclass = "AcDbField")
    public final Integer getAttribute91() {
        if (Integer.MIN_VALUE == attribute91) {
            return null;
        }

        return attribute91;
    }

    /**
     * 
     * 
     * 91.
     * 
     * @param value the attribute91
     */
    @MemberAlias(name = "setAttribute91")
    @CadIntAttribute(code = 91, optional = 1, subclass = "AcDbField")
    public final void setAttribute91(Integer value) {
        attribute91 = CadValueUtils.valueOrDefault(value, Integer.MIN_VALUE);
    }

    /**
     * CadFieldData list.
     * 
     * @return the cad field data
     */
    public final java.util.List<CadFieldData> getCadFieldData() {
        return ItemList.toJava(getCadFieldDataList());
    }

    /**
     * 
     * 
     * CadFieldData list.
     * 
     * @return the cad field data
     */
    public final ItemList<CadFieldData> getCadFieldDataList() {
        return cadFieldDataList;
    }

    /**
     * 
     * 
     * CadFieldData list.
     * 
     * 
     * @param value the cad field data
     */
    public final void setCadFieldData(java.util.List<CadFieldData> value) {
        setCadFieldDataList(ItemList.fromJava(value));
    }

    /**
     * 
     * 
     * CadFieldData list.
     * 
     * 
     * @param value the cad field data
     */
    public final void setCadFieldDataList(ItemList<CadFieldData> value) {
        cadFieldDataList = value;
    }

    /**
     * Format string length [98].
     * 
     * @return the format string length
     */
    @MemberAlias(name = "getFormatStringLength")
    @CadIntAttribute(code = 98, optional = 0, subclass = "AcDbField")
    public final int getFormatStringLength() {
        // Stored as given; it is not derived from or checked against formatString.length().
        return formatStringLength;
    }

    /**
     * 
     * 
     * Format string length [98].
     * 
     * @param value the format string length
     */
    @MemberAlias(name = "setFormatStringLength")
    @CadIntAttribute(code = 98, optional = 0, subclass = "AcDbField")
    public final void setFormatStringLength(int value) {
        formatStringLength = value;
    }

    /**
     * Format string (overflow portion) [9].
     * 
     * @return the format string overflow
     */
    @MemberAlias(name = "getFormatStringOverflow")
    @CadStringAttribute(code = 9, optional = 1, subclass = "AcDbField")
    public final String getFormatStringOverflow() {
        return formatStringOverflow;
    }

    /**
     * 
     * 
     * Format string (overflow portion) [9].
     * 
     * @param value the format string overflow
     */
    @MemberAlias(name = "setFormatStringOverflow")
    @CadStringAttribute(code = 9, optional = 1, subclass = "AcDbField")
    public final void setFormatStringOverflow(String value) {
        // Kept apart from formatString; this class never joins the two parts.
        formatStringOverflow = value;
    }

    /**
     * Format string [301].
     * 
     * @return the format string
     */
    @MemberAlias(name = "getFormatString")
    @CadStringAttribute(code = 301, optional = 0, subclass = "AcDbField")
    public final String getFormatString() {
        return formatString;
    }

    /**
     * 
     * 
     * Format string [301].
     * 
     * @param value the format string
     */
    @MemberAlias(name = "setFormatString")
    @CadStringAttribute(code = 301, optional = 0, subclass = "AcDbField")
    public final void setFormatString(String value) {
        formatString = value;
    }

    /**
     * Data set in the field [93].
     * 
     * @return the data set in the field
     */
    @MemberAlias(name = "getDataSetInTheField")
    @CadIntAttribute(code = 93, optional = 0, subclass = "AcDbField")
    public final int getDataSetInTheField() {
        return dataSetInTheField;
    }

    /**
     * 
     * 
     * Data set in the field [93].
     * 
     * @param value the data set in the field
     */
    @MemberAlias(name = "setDataSetInTheField")
    @CadIntAttribute(code = 93, optional = 0, subclass = "AcDbField")
    public final void setDataSetInTheField(int value) {
        dataSetInTheField = value;
    }

    /**
     * Object ids of the field.
     * 
     * @return the object ids
     */
    public final java.util.List<String> getObjectIds() {
        return ItemList.toJava(getObjectIdList());
    }

    /**
     * 
     * 
     * Object ids of the field.
     * 
     * @return the object ids
     */
    public final ItemList<String> getObjectIdList() {
        return objectIds;
    }

    /**
     * 
     * 
     * Object ids of the field.
     * 
     * 
     * @param value the object ids
     */
    public final void setObjectIds(java.util.List<String> value) {
        setObjectIdList(ItemList.fromJava(value));
    }

    /**
     * 
     * 
     * Object ids of the field.
     * 
     * 
     * @param value the object ids
     */
    public final void setObjectIdList(ItemList<String> value) {
        objectIds = value;
    }

    /**
     * Object IDs,number of [97].
     * 
     * @return the object iDs number
     */
    @MemberAlias(name = "getObjectIDsNumber")
    @CadIntAttribute(code = 97, optional = 0, subclass = "AcDbField")
    public final int getObjectIDsNumber() {
        // Read from group 97 as its own value, not computed from getObjectIdList().
        return objectIDsNumber;
    }

    /**
     * 
     * 
     * Object IDs,number of [97].
     * 
     * @param value the object iDs number
     */
    @MemberAlias(name = "setObjectIDsNumber")
    @CadIntAttribute(code = 97, optional = 0, subclass = "AcDbField")
    public final void setObjectIDsNumber(int value) {
        objectIDsNumber = value;
    }

    /**
     * Child field ids.
     * 
     * @return the child field ids
     */
    public final java.util.List<String> getChildFieldIds() {
        return ItemList.toJava(getChildFieldIdList());
    }

    /**
     * 
     * 
     * Child field ids.
     * 
     * @return the child field ids
     */
    public final ItemList<String> getChildFieldIdList() {
        return childFieldIds;
    }

    /**
     * 
     * 
     * Child field ids.
     * 
     * 
     * @param value the child field ids
     */
    public final void setChildFieldIds(java.util.List<String> value) {
        setChildFieldIdList(ItemList.fromJava(value));
    }

    /**
     * 
     * 
     * Child field ids.
     * 
     * 
     * @param value the child field ids
     */
    public final void setChildFieldIdList(ItemList<String> value) {
        childFieldIds = value;
    }

    /**
     * Evaluator id [1].
     * 
     * @return the evaluator id
     */
    @MemberAlias(name = "getEvaluatorId")
    @CadStringAttribute(code = 1, optional = 0, subclass = "AcDbField")
    public final String getEvaluatorId() {
        return evaluatorId;
    }

    /**
     * 
     * 
     * Evaluator id [1].
     * 
     * @param value the evaluator id
     */
    @MemberAlias(name = "setEvaluatorId")
    @CadStringAttribute(code = 1, optional = 0, subclass = "AcDbField")
    public final void setEvaluatorId(String value) {
        evaluatorId = value;
    }

    /**
     * Field code string [2].
     * 
     * @return the field code string
     */
    @MemberAlias(name = "getFieldCodeString")
    @CadStringAttribute(code = 2, optional = 0, subclass = "AcDbField")
    public final String getFieldCodeString() {
        return fieldCodeString;
    }

    /**
     * 
     * 
     * Field code string [2].
     * 
     * @param value the field code string
     */
    @MemberAlias(name = "setFieldCodeString")
    @CadStringAttribute(code = 2, optional = 0, subclass = "AcDbField")
    public final void setFieldCodeString(String value) {
        fieldCodeString = value;
    }

    /**
     * Field code string (overflow portion) [3].
     * 
     * @return the field code string overflow
     */
    @MemberAlias(name = "getFieldCodeStringOverflow")
    @CadStringAttribute(code = 3, optional = 1, subclass = "AcDbField")
    public final String getFieldCodeStringOverflow() {
        return fieldCodeStringOverflow;
    }

    /**
     * 
     * 
     * Field code string (overflow portion) [3].
     * 
     * @param value the field code string overflow
     */
    @MemberAlias(name = "setFieldCodeStringOverflow")
    @CadStringAttribute(code = 3, optional = 1, subclass = "AcDbField")
    public final void setFieldCodeStringOverflow(String value) {
        // Kept apart from fieldCodeString; the two parts are never joined here.
        fieldCodeStringOverflow = value;
    }

    /**
     * Number of child fields [90].
     * 
     * @return the child fields number
     */
    @MemberAlias(name = "getChildFieldsNumber")
    @CadIntAttribute(code = 90, optional = 0, subclass = "AcDbField")
    public final int getChildFieldsNumber() {
        // Stored as given; it can differ from the size of childFieldIds.
        return childFieldsNumber;
    }

    /**
     * 
     * 
     * Number of child fields [90].
     * 
     * @param value the child fields number
     */
    @MemberAlias(name = "setChildFieldsNumber")
    @CadIntAttribute(code = 90, optional = 0, subclass = "AcDbField")
    public final void setChildFieldsNumber(int value) {
        childFieldsNumber = value;
    }

    /**
     * Accept the visitor.
     * 
     * @param visitor The visitor.
     */
    @Override
    public void accept(CadVisitor visitor) {
        // Double dispatch: sends this object to the visitor's field-specific method.
        visitor.visitField(this);
    }
}
