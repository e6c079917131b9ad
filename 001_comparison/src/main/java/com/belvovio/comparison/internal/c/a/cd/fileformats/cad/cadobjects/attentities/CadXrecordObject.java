/*
 * Holds values shared by attribute-style entities: several optional flags, an annotation scale, a
 * tag string and a list of hard-pointer handles. Optional shorts use 0x8000 and the scale uses NaN
 * as the absent marker. Each getter maps that marker to null, and each setter maps null back to
 * it. The handle list is stored as an ItemList and exposed either directly or converted to and
 * from a java.util.List.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.attentities;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadOperation;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadFlagMarker;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadNamedMarker;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadPropertyAlias;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadExtrudedEntityBase;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.List;

/**
 * Abstract base for attribute entities; subclasses add their own fields and may re-annotate the
 * tag-string accessors under a different label.
 */
@CadSerializable
public abstract class CadXrecordObject extends CadExtrudedEntityBase {
    /**
     * Subclass label attached to the annotated accessors in this class.
     */
    private static final String XRECORD_MARKER = "AcDbXrecord";
    private short duplicateRecordCloningFlag = (short) 0x8000;

    private short mTextFlag = (short) 0x8000;

    private short reallyLockedFlag = (short) 0x8000;

    private short secondaryAttributesOrAttributeDefinitionsNumber = (short) 0x8000;
    private double currentAnnotationScale = Double.NaN;
    private ItemList<String> hardPointerIds;
    private String definitionTagString;

    public CadXrecordObject() {
        // Starting with an empty list keeps getHardPointerStore non-null until a caller replaces
        // it.
        setHardPointerStore(new ItemList<String>());
    }

    /**
     * Gets or sets duplicate record cloning flag
     */
    @CadPropertyAlias(value = "getDuplicateRecordCloningFlag")
    @CadFlagMarker(minCode = 280, maxCode = 1, label = XRECORD_MARKER)
    public final Short getDuplicateRecordCloningFlag() {
        if ((short) 0x8000 == duplicateRecordCloningFlag)
            return null;
        return duplicateRecordCloningFlag;
    }

    @CadPropertyAlias(value = "setDuplicateRecordCloningFlag")
    @CadFlagMarker(minCode = 280, maxCode = 1, label = XRECORD_MARKER)
    public final void setDuplicateRecordCloningFlag(Short value) {
        // Null and 0x8000 are both stored as the sentinel, so a real value of Short.MIN_VALUE
        // reads back as null.
        duplicateRecordCloningFlag = value == null ? (short) 0x8000 : value;
    }

    /**
     * Gets or sets MText flag
     */
    public final Short getMTextFlag() {
        if ((short) 0x8000 == mTextFlag)
            return null;
        return mTextFlag;
    }

    public final void setMTextFlag(Short value) {
        mTextFlag = value == null ? (short) 0x8000 : value;
    }

    /**
     * Gets or sets really locked flag
     */
    public final Short isReallyLockedFlag() {
        // Despite its prefix, this getter returns the stored Short, or null when unset, rather
        // than a boolean.
        if ((short) 0x8000 == reallyLockedFlag)
            return null;
        return reallyLockedFlag;
    }

    public final void setReallyLockedFlag(Short value) {
        reallyLockedFlag = value == null ? (short) 0x8000 : value;
    }

    /**
     * Secondary attributes or attribute definitions number
     */
    public final Short getSecondaryAttributesOrAttributeDefinitionsNumber() {
        if ((short) 0x8000 == secondaryAttributesOrAttributeDefinitionsNumber)
            return null;
        return secondaryAttributesOrAttributeDefinitionsNumber;
    }

    public final void setSecondaryAttributesOrAttributeDefinitionsNumber(Short value) {
        secondaryAttributesOrAttributeDefinitionsNumber = value == null ? (short) 0x8000 : value;
    }

    /**
     * Hard-pointer IDs/handles
     */
    public final List<String> getHardPointerIds() {
        // Each call converts the stored ItemList through ItemList.toJava, while setHardPointerIds
        // goes the other way through ItemList.fromJava and replaces the store.
        return ItemList.toJava(getHardPointerStore());
    }

    public final ItemList<String> getHardPointerStore() {
        return hardPointerIds;
    }

    public final void setHardPointerIds(List<String> value) {
        setHardPointerStore(ItemList.fromJava(value));
    }

    public final void setHardPointerStore(ItemList<String> value) {
        hardPointerIds = value;
    }

    /**
     * Gets or sets current annotation scale.
     */
    @CadPropertyAlias(value = "getCurrentAnnotationScale")
    @CadOperation(minVersion = 40, maxVersion = 1, name = XRECORD_MARKER)
    public final Double getCurrentAnnotationScale() {
        if (NumberUtils.isNaN(currentAnnotationScale))
            return null;
        return currentAnnotationScale;
    }

    @CadPropertyAlias(value = "setCurrentAnnotationScale")
    @CadOperation(minVersion = 40, maxVersion = 1, name = XRECORD_MARKER)
    public final void setCurrentAnnotationScale(Double value) {
        // A NaN argument is stored exactly as null is and therefore also reads back as null.
        currentAnnotationScale = value == null ? Double.NaN : value;
    }

    @CadPropertyAlias(value = "getDefinitionTagString")
    @CadNamedMarker(minCode = 2, maxCode = 1, label = XRECORD_MARKER)
    public String getDefinitionTagString() {
        return this.definitionTagString;
    }

    @CadPropertyAlias(value = "setDefinitionTagString")
    @CadNamedMarker(minCode = 2, maxCode = 1, label = XRECORD_MARKER)
    public void setDefinitionTagString(String value) {
        this.definitionTagString = value;
    }
}
