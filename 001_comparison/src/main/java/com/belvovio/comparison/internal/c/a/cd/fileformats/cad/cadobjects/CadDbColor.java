/*
 * Holds a color object's index, true color and color-book name. Each is tied to a group code (62,
 * 420 and 430) by annotations under the AcDbColor label. The two numeric values live in primitive
 * fields, where a reserved value means unset. The getters turn that value into null and the
 * setters turn null back into it, so callers only see nullable boxed types. The color book name is
 * a plain reference with no reserved value.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadRangeMarker;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadFlagMarker;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadNamedMarker;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadPropertyAlias;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadObjectTypeName;

/**
 * Represents data about acdb color
 */
@CadSerializable
public class CadDbColor extends CadBaseObject {
    // -32768 and Integer.MIN_VALUE mark unset values
    private short colorIndex = -32768;
    /**
     * Starts unset, so getTrueColor returns null until a value is stored.
     */
    private int trueColor = Integer.MIN_VALUE;
    private static final String objectTypeName = "AcDbColor";
    private String colorBookName;

    /**
     * Represents data about acdb color
     */
    public CadDbColor() {
        // The type name is set only here; no shown code in this class changes it later.
        setTypeName(CadObjectTypeName.DBCOLOR);

    }

    /**
     * Gets  object color index
     *
     * @return Color index
     */
    @CadPropertyAlias(value = "getAttribute062")
    @CadFlagMarker(minCode = 62, maxCode = 1, label = "AcDbColor")
    public final Short getColorIndex() {
        // An explicit -32768 passed to setColorIndex can't be told apart from unset, so it also
        // reads back as null.
        if (-32768 == colorIndex)
            return null;
        return colorIndex;
    }

    /**
     * Sets  object color index
     *
     * @param value color index
     */
    @CadPropertyAlias(value = "setAttribute062")
    @CadFlagMarker(minCode = 62, maxCode = 1, label = "AcDbColor")
    public final void setColorIndex(Short value) {
        // Unboxing happens only on the non-null branch, so a null argument clears the index
        // instead of throwing.
        colorIndex = value == null ? (short) -32768 : value;
    }

    /**
     * Gets  object true color
     *
     * @return object true color
     */
    @CadPropertyAlias(value = "getAttribute420")
    @CadRangeMarker(minCode = 420, maxCode = 1, label = "AcDbColor")
    public final Integer getTrueColor() {
        // Storing Integer.MIN_VALUE through setTrueColor makes this getter report null, so that
        // value can't be kept as a real color.
        if (Integer.MIN_VALUE == trueColor)
            return null;
        return trueColor;
    }

    /**
     * Sets  object true color
     *
     * @param trueColor true color
     */
    @CadPropertyAlias(value = "setAttribute420")
    @CadRangeMarker(minCode = 420, maxCode = 1, label = "AcDbColor")
    public final void setTrueColor(Integer trueColor) {
        // A null argument stores the reserved value rather than being unboxed.
        this.trueColor = trueColor == null ? Integer.MIN_VALUE : trueColor;
    }

    /**
     * Unlike the numeric fields, null is stored and returned as is, with no conversion.
     */
    @CadPropertyAlias(value = "getAttribute430")
    @CadNamedMarker(minCode = 430, maxCode = 1, label = "AcDbColor")
    public final String getColorBookName() {
        return colorBookName;
    }

    @CadPropertyAlias(value = "setAttribute430")
    @CadNamedMarker(minCode = 430, maxCode = 1, label = "AcDbColor")
    public final void setColorBookName(final String value) {
        colorBookName = value;
    }

    @Override
    public int getTypeCode() {
        // Constant type code returned whatever the field values are.
        return 0x56;
    }
}
