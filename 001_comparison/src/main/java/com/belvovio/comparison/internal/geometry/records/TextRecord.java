/*
 * Carries a ShapeDescriptor, an inner point, four strings and a RawDataRecord array that are set
 * from outside, since this class has no read method. copyTo fills an existing instance, and
 * copyText, clone, Clone and CloneTo reuse it. equals compares every field through
 * ObjectUtils.areEqual.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.vendor.cad.drawing.format.common.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.RawDataRecord;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class TextRecord extends DataObject implements Cloneable {
    /**
     * Private and without an accessor, yet copied by copyTo and compared in isSameAs, so two
     * records with equal public fields can still differ.
     */
    private ObjectHeader headerData = new ObjectHeader();

    public ShapeDescriptor styleData = new ShapeDescriptor();
    public DoublePoint innerBox = new DoublePoint();
    public String fontName;
    public String fontFamily;
    public String language;
    public String lineText;
    public RawDataRecord[] entries;

    public TextRecord() {
    }

    /**
     * styleData, innerBox and the header are copied into the result's existing objects, which the
     * field initializers create; if a caller sets styleData or innerBox to null, this call fails.
     * Strings and the entries array are shared by reference.
     */
    public void copyTo(TextRecord result) {
        this.styleData.copyTo(result.styleData);
        this.innerBox.copyTo(result.innerBox);
        result.fontName = this.fontName;
        result.fontFamily = this.fontFamily;
        result.language = this.language;
        result.lineText = this.lineText;
        result.entries = this.entries;
        this.headerData.copyTo(result.headerData);
    }

    public TextRecord copyText() {
        final TextRecord result = new TextRecord();
        this.copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return this.copyText();
    }

    private boolean isSameAs(TextRecord obj) {
        if (!ObjectUtils.areEqual(obj.styleData, this.styleData)) return false;
        if (!ObjectUtils.areEqual(obj.innerBox, this.innerBox)) return false;
        if (!ObjectUtils.areEqual(obj.fontName, this.fontName)) return false;
        if (!ObjectUtils.areEqual(obj.fontFamily, this.fontFamily)) return false;
        if (!ObjectUtils.areEqual(obj.language, this.language)) return false;
        if (!ObjectUtils.areEqual(obj.lineText, this.lineText)) return false;
        if (!ObjectUtils.areEqual(obj.entries, this.entries)) return false;
        if (!ObjectUtils.areEqual(obj.headerData, this.headerData)) return false;
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // null fails instanceof, so equals(null) is false.
        if (!(obj instanceof TextRecord)) return false;
        return this.isSameAs((TextRecord)obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object Clone() {
        return this.copyText();
    }

    @Override
    public void CloneTo(Object clonedObject) {
        this.copyTo((TextRecord)clonedObject);
    }
}
