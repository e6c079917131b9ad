/*
 * Holds a mutable set of format values for a shape (position, start value, limits, index, scale,
 * offset and kind) behind the FormatValues accessors, tied to a parent context. The main value is
 * stored here only when the parent is not a PolylineRecordData; otherwise reads and writes go to
 * the parent. The setters keep the upper limit and an infinite flag in step, and copyFrom clones
 * another instance field by field.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.FloatHelper;

/// <summary>
/// Represents specific format data for shape.
/// </summary>
public class ShapeFormatData implements ChartContext, FormatValues
{
    /// <summary>
    /// Parent object.
    /// </summary>
    private final ChartContext wrapped;

    /**
     * Set by setInfinite, which also forces the limit to positive infinity; setUpperLimit clears
     * it whenever a finite limit is stored, so the flag is only true while the limit is infinite.
     */
    private boolean infinite;

    float x = 0;
    float startValue = 0;
    boolean enabled = false;
    /**
     * This value, the lower limit and the offset start as NaN, so any comparison with them is
     * false until a setter stores a number; the index starts at -1, and the scale and upper limit
     * start at 1.
     */
    float rawValue = Float.NaN;
    float upperLimit = 1f;
    float lowerLimit = Float.NaN;
    int index = -1;
    float scale = 1f;
    float offsetValue = Float.NaN;
    int kind;
    private int range;

    ShapeFormatData(ChartContext parentObject)
    {
        this.wrapped = parentObject;
    }

    @Override
    public final float getX()
    {
        return x;
    }
    @Override
    public final void setX(float value)
    {
        x = value;
    }

    @Override
    public final float getStartValue()
    {
        return startValue;
    }
    @Override
    public final void setStartValue(float value)
    {
        startValue = value;
    }

    @Override
    public final boolean isEnabled()
    {
        return enabled;
    }
    @Override
    public final void setEnabled(boolean value)
    {
        enabled = value;
    }

    /// <summary>
    /// Gets the value from the parent polyline data if present, otherwise the own value.
    /// </summary>
    @Override
    public final float getValue()
    {
        // For example, with a PolylineRecordData parent, a 5 held in rawValue is ignored and the
        // parent's value is returned instead.
        return TypeChecks.isInstance(wrapped, PolylineRecordData.class) ? ((PolylineRecordData) wrapped).getValue() : getRawValue();
    }
    @Override
    public final void setValue(float value)
    {
        if (TypeChecks.isInstance(wrapped, PolylineRecordData.class))
        {
            ((PolylineRecordData) wrapped).setValue(value);
        }
        else
        {
            setRawValue(value);
        }
    }

    /// <summary>
    /// The upper limit.
    /// </summary>
    @Override
    public final float getUpperLimit()
    {
        return upperLimit;
    }
    @Override
    public final void setUpperLimit(float value)
    {
        upperLimit = value;
        // Storing a finite limit such as 0.5 clears the infinite flag; storing an infinite one
        // leaves the flag as it was.
        if (!FloatHelper.isInfinite(value))
        {
            infinite = false;
        }
    }

    @Override
    public final void setInfiniteLimit(boolean value)
    {
        if (value)
        {
            upperLimit = Float.POSITIVE_INFINITY;
            infinite = false;
        }
        else if (!isInfinite())
        {
            // With false, the limit falls back to 1 unless the infinite flag is set, in which case
            // the infinite limit is kept.
            upperLimit = 1f;
        }
    }

    public final boolean isInfinite()
    {
        return infinite;
    }

    @Override
    public final void setInfinite(boolean value)
    {
        infinite = value;
        // Clearing the flag leaves the upper limit unchanged; only setting it forces positive
        // infinity.
        if (value)
        {
            upperLimit = Float.POSITIVE_INFINITY;
        }
    }

    /// <summary>
    /// The lower limit.
    /// </summary>
    @Override
    public final float getLowerLimit()
    {
        return lowerLimit;
    }
    @Override
    public final void setLowerLimit(float value)
    {
        lowerLimit = value;
    }

    @Override
    public final int getIndex()
    {
        return index;
    }
    @Override
    public final void setIndex(int value)
    {
        index = value;
    }

    @Override
    public final float getScale()
    {
        return scale;
    }
    @Override
    public final void setScale(float value)
    {
        scale = value;
    }

    @Override
    public final float getOffsetValue()
    {
        return offsetValue;
    }
    @Override
    public final void setOffsetValue(float value)
    {
        offsetValue = value;
    }

    @Override
    public final int getKind()
    {
        return kind;
    }
    @Override
    public final void setKind(int value)
    {
        kind = value;
    }

    /// Gets the parent object.
    @Override
    public final ChartContext getParentObject()
    {
        return wrapped;
    }

    final float getRawValue()
    {
        return rawValue;
    }
    final void setRawValue(float value)
    {
        rawValue = value;
    }

    final int getRange()
    {
        return range;
    }
    final void setRange(int value)
    {
        range = value;
    }

    final void copyFrom(FormatValues data)
    {
        setX(data.getX());
        setStartValue(data.getStartValue());
        setEnabled(data.isEnabled());
        // The source must be a ShapeFormatData, or this cast throws; the raw value is copied
        // directly, bypassing any PolylineRecordData parent on either side.
        setRawValue(((ShapeFormatData)data).getRawValue());
        // The range and the infinite flag are not copied, but a finite source limit still clears
        // this object's flag through setUpperLimit.
        setUpperLimit(data.getUpperLimit());
        setLowerLimit(data.getLowerLimit());
        setIndex(data.getIndex());
        setScale(data.getScale());
        setOffsetValue(data.getOffsetValue());
        setKind(data.getKind());
    }
}
