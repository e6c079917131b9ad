/*
 * Models a group object: a description, two short flags and a list of hard-pointer handles kept as
 * strings. The scalar properties are getter and setter pairs annotated with group codes under the
 * AcDbGroup subclass. The handle list has no annotation and is reached through List and ItemList
 * accessor pairs that all end in the same field. accept passes the object to the visitor.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.lib.drawing.cad.core.visitors.CadObjectVisitor;
import com.belvovio.comparison.internal.lib.drawing.cad.core.dxfattributes.CadShortAttribute;
import com.belvovio.comparison.internal.lib.drawing.cad.core.dxfattributes.CadStringAttribute;
import com.belvovio.comparison.internal.lib.drawing.cad.core.common.MemberAlias;
import com.belvovio.comparison.internal.lib.drawing.cad.system.collections.generic.ItemList;

/**
 * This class represents GROUP object
 */
public class CadGroup extends CadBaseObject {
    /**
     * Used as the subclass of every group-code annotation in this class.
     */
    private static final String dxfClassName = "AcDbGroup";
    private String description;
    private short unnamedFlag;
    private short selectabilityFlag;
    private ItemList<String> hardPointerHandles;

    public CadGroup() {
        // Type code 50; the handle list starts empty so getHardPointerHandles works on a new
        // object.
        setObjectTypeCode(50);
        setHardPointerHandleData(new ItemList<String>());
    }

    /**
     * Description
     */
    @MemberAlias("getDescription")
    @CadStringAttribute(code = 300, parameterType = 0, subclass = dxfClassName)
    public final String getDescription() {
        return this.description;
    }

    /**
     * Description
     */
    @MemberAlias("setDescription")
    @CadStringAttribute(code = 300, parameterType = 0, subclass = dxfClassName)
    public final void setDescription(String value) {
        description = value;
    }

    /**
     * Unnamed flag
     */
    @MemberAlias("getUnnamedFlag")
    @CadShortAttribute(code = 70, parameterType = 0, subclass = dxfClassName)
    public final short getUnnamedFlag() {
        // Both flags are stored as raw shorts from codes 70 and 71; nothing here checks or decodes
        // their bits.
        return this.unnamedFlag;
    }

    /**
     * Unnamed flag
     */
    @MemberAlias("setUnnamedFlag")
    @CadShortAttribute(code = 70, parameterType = 0, subclass = dxfClassName)
    public final void setUnnamedFlag(short value) {
        unnamedFlag = value;
    }

    /**
     * Selectability flag
     */
    @MemberAlias("getSelectabilityFlag")
    @CadShortAttribute(code = 71, parameterType = 0, subclass = dxfClassName)
    public final short getSelectabilityFlag() {
        return this.selectabilityFlag;
    }

    /**
     * Selectability flag
     */
    @MemberAlias("setSelectabilityFlag")
    @CadShortAttribute(code = 71, parameterType = 0, subclass = dxfClassName)
    public final void setSelectabilityFlag(short value) {
        selectabilityFlag = value;
    }

    /**
     * Hard - pointer handle
     */
    public final java.util.List<String> getHardPointerHandles() {
        // Handles stay as strings; nothing here resolves them to objects or checks for duplicates.
        return ItemList.toJava(getHardPointerHandleData());
    }

    /**
     * Hard - pointer handle
     */
    public final ItemList<String> getHardPointerHandleData() {
        return hardPointerHandles;
    }

    /**
     * Hard - pointer handle
     */
    public final void setHardPointerHandles(java.util.List<String> value) {
        // Converts with ItemList.fromJava and delegates to setHardPointerHandleData.
        setHardPointerHandleData(ItemList.fromJava(value));
    }

    /**
     * Hard - pointer handle
     */
    public final void setHardPointerHandleData(ItemList<String> value) {
        // No null check, so null here makes getHardPointerHandleData return null.
        hardPointerHandles = value;
    }

    @Override
    public void accept(CadObjectVisitor handler) {
        // Dispatches to the visitor overload for CadGroup.
        handler.visit(this);
    }
}
