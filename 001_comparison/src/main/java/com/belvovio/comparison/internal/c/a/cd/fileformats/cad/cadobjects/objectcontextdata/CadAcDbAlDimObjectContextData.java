/*
 * Holds a set of optional values, including two points, a text height, short flags, Booleans and
 * strings, for a dimension context-data object. Every value can be absent, and the nullable
 * getters and setters translate the in-band markers to and from null. Each accessor pair carries
 * an alias string and an annotation with a number and one of three subclass labels, and the getter
 * and setter of a pair always share the same values. Fields are independent of one another, so any
 * subset can be set, and the only ordering is that the constructor sets the type name first.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.objectcontextdata;

import com.belvovio.comparison.internal.c.a.cd.f.imaging.NullCoalescer;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBooleanAttribute;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadFlagMarker;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadNamedMarker;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadOperation;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadPropertyAlias;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadObjectTypeName;

@CadSerializable
public class CadAcDbAlDimObjectContextData extends CadAcDbObjectContextData
{
    // NaN and 0x8000 (-32768) mark values that are not set
    private double secondPointZ = Double.NaN;
    /**
     * The second point has X, Y and Z fields while the first point has only X and Y. Each
     * coordinate is stored and cleared on its own, so a point may be only partly set.
     */
    private double secondPointY = Double.NaN;
    private double secondPointX = Double.NaN;
    /**
     * Shorts start at the marker, so a new object reports null for these until a setter stores a
     * value. A stored -32768 cannot be told apart from not set.
     */
    private short attribute280 = (short) 0x8000;
    private short attribute071 = (short) 0x8000;
    private short attribute070 = (short) 0x8000;
    private double textHeight = Double.NaN;
    private double firstPointY = Double.NaN;
    private double firstPointX = Double.NaN;
    /**
     * Of the three subclass labels, ANNOT_SCALE_SUBCLASS is used only by the 340 accessors and
     * ALIGNED_DIM_SUBCLASS only by the second point, while DIMENSION_SUBCLASS covers all the
     * others.
     */
    private static final String DIMENSION_SUBCLASS = "AcDbDimensionObjectContextData";
    private static final String ANNOT_SCALE_SUBCLASS = "AcDbAnnotScaleObjectContextData";
    private static final String ALIGNED_DIM_SUBCLASS = "AcDbAlignedDimensionObjectContextData";
    private String Attribute340;
    private String Attribute002;
    /**
     * Booleans have three states, true, false and null, where null means not set, and they are
     * returned and stored as is, with no marker translation.
     */
    private Boolean Attribute293 = null;
    private Boolean Attribute294 = null;
    private Boolean Attribute298 = null;
    private Boolean Attribute291 = null;
    private Boolean Attribute292 = null;
    private Boolean Attribute295 = null;
    private Boolean Attribute296 = null;
    private Boolean Attribute297 = null;

    public CadAcDbAlDimObjectContextData()
    {
        setTypeName(CadObjectTypeName.ACDB_ALDIMOBJECTCONTEXTDATA_CLASS);
    }

    @CadPropertyAlias(value = "getAttribute340")
    @CadNamedMarker(minCode = 340, maxCode = 1, label = ANNOT_SCALE_SUBCLASS)
    public final String getAttribute340()
    {
        return Attribute340;
    }

    @CadPropertyAlias(value = "setAttribute340")
    @CadNamedMarker(minCode = 340, maxCode = 1, label = ANNOT_SCALE_SUBCLASS)
    public final void setAttribute340(String value)
    {
        Attribute340 = value;
    }

    @CadPropertyAlias(value = "getAttribute002")
    @CadNamedMarker(minCode = 2, maxCode = 1, label = DIMENSION_SUBCLASS)
    public final String getAttribute002()
    {
        // Strings need no marker: the field starts as null, and any value, null included, is
        // stored as given.
        return Attribute002;
    }

    @CadPropertyAlias(value = "setAttribute002")
    @CadNamedMarker(minCode = 2, maxCode = 1, label = DIMENSION_SUBCLASS)
    public final void setAttribute002(String value)
    {
        Attribute002 = value;
    }

    @CadPropertyAlias(value = "getAttribute293")
    @CadBooleanAttribute(minCode = 293, maxCode = 1, label = DIMENSION_SUBCLASS)
    public final Boolean getAttribute293()
    {
        // Returns the wrapper itself, so a caller that unboxes it into a boolean gets a
        // NullPointerException when it is not set.
        return Attribute293;
    }

    @CadPropertyAlias(value = "setAttribute293")
    @CadBooleanAttribute(minCode = 293, maxCode = 1, label = DIMENSION_SUBCLASS)
    public final void setAttribute293(Boolean value)
    {
        Attribute293 = value;
    }

    /**
     * The alias differs from the Java name, getAttribute010 here for getFirstPointX, and renaming
     * the method does not change the alias.
     */
    @CadPropertyAlias(value = "getAttribute010")
    @CadOperation(minVersion = 10, maxVersion = 1, name = DIMENSION_SUBCLASS)
    public final Double getFirstPointX()
    {
        // NaN in the field means not set, so any NaN, including one passed in as a value, comes
        // back as null.
        if (NumberUtils.isNaN(firstPointX))
            return null;
        return firstPointX;
    }

    @CadPropertyAlias(value = "setAttribute010")
    @CadOperation(minVersion = 10, maxVersion = 1, name = DIMENSION_SUBCLASS)
    public final void setFirstPointX(Double value)
    {
        // A null argument stores the NaN marker, and a non-null one is unboxed and stored as
        // given.
        firstPointX = value == null ? Double.NaN : value;
    }

    @CadPropertyAlias(value = "getAttribute020")
    @CadOperation(minVersion = 20, maxVersion = 1, name = DIMENSION_SUBCLASS)
    public final Double getFirstPointY()
    {
        if (NumberUtils.isNaN(firstPointY))
            return null;
        return firstPointY;
    }

    @CadPropertyAlias(value = "setAttribute020")
    @CadOperation(minVersion = 20, maxVersion = 1, name = DIMENSION_SUBCLASS)
    public final void setFirstPointY(Double value)
    {
        firstPointY = value == null ? Double.NaN : value;
    }

    @CadPropertyAlias(value = "getAttribute294")
    @CadBooleanAttribute(minCode = 294, maxCode = 1, label = DIMENSION_SUBCLASS)
    public final Boolean getAttribute294()
    {
        return Attribute294;
    }

    @CadPropertyAlias(value = "setAttribute294")
    @CadBooleanAttribute(minCode = 294, maxCode = 1, label = DIMENSION_SUBCLASS)
    public final void setAttribute294(Boolean value)
    {
        Attribute294 = value;
    }

    @CadPropertyAlias(value = "getAttribute140")
    @CadOperation(minVersion = 140, maxVersion = 1, name = DIMENSION_SUBCLASS)
    public final Double getTextHeight()
    {
        // Text height uses the same NaN rule as the coordinates, so a new object reports null
        // here.
        if (NumberUtils.isNaN(textHeight))
            return null;
        return textHeight;
    }

    @CadPropertyAlias(value = "setAttribute140")
    @CadOperation(minVersion = 140, maxVersion = 1, name = DIMENSION_SUBCLASS)
    public final void setTextHeight(Double value)
    {
        // Unlike the other double setters, this one goes through NullCoalescer rather than an
        // inline null test, and getTextHeight still maps a stored NaN back to null.
        textHeight = NullCoalescer.coalesce(value, Double.NaN);
    }

    @CadPropertyAlias(value = "getAttribute298")
    @CadBooleanAttribute(minCode = 298, maxCode = 1, label = DIMENSION_SUBCLASS)
    public final Boolean getAttribute298()
    {
        return Attribute298;
    }

    @CadPropertyAlias(value = "setAttribute298")
    @CadBooleanAttribute(minCode = 298, maxCode = 1, label = DIMENSION_SUBCLASS)
    public final void setAttribute298(Boolean value)
    {
        Attribute298 = value;
    }

    @CadPropertyAlias(value = "getAttribute291")
    @CadBooleanAttribute(minCode = 291, maxCode = 1, label = DIMENSION_SUBCLASS)
    public final Boolean getAttribute291()
    {
        return Attribute291;
    }

    @CadPropertyAlias(value = "setAttribute291")
    @CadBooleanAttribute(minCode = 291, maxCode = 1, label = DIMENSION_SUBCLASS)
    public final void setAttribute291(Boolean value)
    {
        Attribute291 = value;
    }

    /**
     * Here the alias carries the subclass name, getAcDbDimensionObjectContextDataAttribute070,
     * whereas the other short accessors use the bare getAttribute071 and getAttribute280 forms.
     */
    @CadPropertyAlias(value = "getAcDbDimensionObjectContextDataAttribute070")
    @CadFlagMarker(minCode = 70, maxCode = 1, label = DIMENSION_SUBCLASS)
    public final Short getAttribute070()
    {
        // The comparison is on the primitive short, so the marker test is exact: storing
        // Short.valueOf((short) -32768) reads back as null.
        if (attribute070 == (short) 0x8000)
            return null;
        return attribute070;
    }

    @CadPropertyAlias(value = "setAcDbDimensionObjectContextDataAttribute070")
    @CadFlagMarker(minCode = 70, maxCode = 1, label = DIMENSION_SUBCLASS)
    public final void setAttribute070(Short value)
    {
        // Unboxing runs only in the non-null branch of the conditional, so passing null stores the
        // marker instead of throwing.
        attribute070 = value == null ? (short) 0x8000 : value;
    }

    @CadPropertyAlias(value = "getAttribute292")
    @CadBooleanAttribute(minCode = 292, maxCode = 1, label = DIMENSION_SUBCLASS)
    public final Boolean getAttribute292()
    {
        return Attribute292;
    }

    @CadPropertyAlias(value = "setAttribute292")
    @CadBooleanAttribute(minCode = 292, maxCode = 1, label = DIMENSION_SUBCLASS)
    public final void setAttribute292(Boolean value)
    {
        Attribute292 = value;
    }

    @CadPropertyAlias(value = "getAttribute071")
    @CadFlagMarker(minCode = 71, maxCode = 1, label = DIMENSION_SUBCLASS)
    public final Short getAttribute071()
    {
        if (attribute071 == (short) 0x8000)
            return null;
        return attribute071;
    }

    @CadPropertyAlias(value = "setAttribute071")
    @CadFlagMarker(minCode = 71, maxCode = 1, label = DIMENSION_SUBCLASS)
    public final void setAttribute071(Short value)
    {
        // For example, setAttribute071(null) followed by getAttribute071() returns null, while
        // setAttribute071((short) 5) then returns 5.
        attribute071 = value == null ? (short) 0x8000 : value;
    }

    @CadPropertyAlias(value = "getAttribute280")
    @CadFlagMarker(minCode = 280, maxCode = 1, label = DIMENSION_SUBCLASS)
    public final Short getAttribute280()
    {
        if (attribute280 == (short) 0x8000)
            return null;
        return attribute280;
    }

    @CadPropertyAlias(value = "setAttribute280")
    @CadFlagMarker(minCode = 280, maxCode = 1, label = DIMENSION_SUBCLASS)
    public final void setAttribute280(Short value)
    {
        attribute280 = value == null ? (short) 0x8000 : value;
    }

    @CadPropertyAlias(value = "getAttribute295")
    @CadBooleanAttribute(minCode = 295, maxCode = 1, label = DIMENSION_SUBCLASS)
    public final Boolean getAttribute295()
    {
        return Attribute295;
    }

    @CadPropertyAlias(value = "setAttribute295")
    @CadBooleanAttribute(minCode = 295, maxCode = 1, label = DIMENSION_SUBCLASS)
    public final void setAttribute295(Boolean value)
    {
        Attribute295 = value;
    }

    @CadPropertyAlias(value = "getAttribute296")
    @CadBooleanAttribute(minCode = 296, maxCode = 1, label = DIMENSION_SUBCLASS)
    public final Boolean getAttribute296()
    {
        return Attribute296;
    }

    @CadPropertyAlias(value = "setAttribute296")
    @CadBooleanAttribute(minCode = 296, maxCode = 1, label = DIMENSION_SUBCLASS)
    public final void setAttribute296(Boolean value)
    {
        // Each Boolean setter stores the reference as given, so setAttribute296(Boolean.FALSE) and
        // setAttribute296(null) stay distinct.
        Attribute296 = value;
    }

    @CadPropertyAlias(value = "getAttribute297")
    @CadBooleanAttribute(minCode = 297, maxCode = 1, label = DIMENSION_SUBCLASS)
    public final Boolean getAttribute297()
    {
        return Attribute297;
    }

    @CadPropertyAlias(value = "setAttribute297")
    @CadBooleanAttribute(minCode = 297, maxCode = 1, label = DIMENSION_SUBCLASS)
    public final void setAttribute297(Boolean value)
    {
        Attribute297 = value;
    }

    @CadPropertyAlias(value = "getAttribute011")
    @CadOperation(minVersion = 11, maxVersion = 1, name = ALIGNED_DIM_SUBCLASS)
    public final Double getSecondPointX()
    {
        // The second point's coordinates start as NaN, so a new object reports null for X, Y and Z
        // until each is set.
        if (NumberUtils.isNaN(secondPointX))
            return null;
        return secondPointX;
    }

    @CadPropertyAlias(value = "setAttribute011")
    @CadOperation(minVersion = 11, maxVersion = 1, name = ALIGNED_DIM_SUBCLASS)
    public final void setSecondPointX(Double value)
    {
        secondPointX = value == null ? Double.NaN : value;
    }

    @CadPropertyAlias(value = "getAttribute021")
    @CadOperation(minVersion = 21, maxVersion = 1, name = ALIGNED_DIM_SUBCLASS)
    public final Double getSecondPointY()
    {
        if (NumberUtils.isNaN(secondPointY))
            return null;
        return secondPointY;
    }

    @CadPropertyAlias(value = "setAttribute021")
    @CadOperation(minVersion = 21, maxVersion = 1, name = ALIGNED_DIM_SUBCLASS)
    public final void setSecondPointY(Double value)
    {
        secondPointY = value == null ? Double.NaN : value;
    }

    @CadPropertyAlias(value = "getAttribute031")
    @CadOperation(minVersion = 31, maxVersion = 1, name = ALIGNED_DIM_SUBCLASS)
    public final Double getSecondPointZ()
    {
        if (NumberUtils.isNaN(secondPointZ))
            return null;
        return secondPointZ;
    }

    @CadPropertyAlias(value = "setAttribute031")
    @CadOperation(minVersion = 31, maxVersion = 1, name = ALIGNED_DIM_SUBCLASS)
    public final void setSecondPointZ(Double value)
    {
        // Clearing Z with null leaves X and Y as they were, and nothing here resets the point as a
        // whole.
        secondPointZ = value == null ? Double.NaN : value;
    }
}
