package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.core.office.slides.system.runtime.StringHelper;
import com.belvovio.comparison.internal.core.office.slides.system.runtime.xml.LongParser;

/**
 * An adjustment parsed from text or set directly is not marked copied. Only the copy constructor
 * marks it copied.
 */
class GeometryAdjustment extends SettingsBase
{
    /**
     Gets or sets adjustment value.
     */
    public final long getValue()
    {
        return value;
    }
    public final void setValue(long value)
    {
        this.value = value;
        // Assigning a value clears the copied flag. The copy constructor sets its fields directly
        // so the flag stays true.
        copied = false;
    }
    private long value;

    /**
     Gets value as angle in minutes.
     */
    public final float getMinutes()
    {
        // One unit is 1/60000, so 5400000 reads as 90.
        return (float)(value / 60000.0);
    }

    /**
     Sets value as angle in minutes.
     */
    public final void setMinutes(float value)
    {
        // Inverse of getMinutes with rounding, so 90 stores 5400000.
        setValue(TypeChecks.convert(Double.valueOf(MathUtil.round(value * 60000.0)), 14));
    }

    /**
     Gets adjustment name.
     */
    public final String getName()
    {
        return name;
    }
    public final void setName(String value)
    {
        name = value;
    }
    private String name;

    /**
     Gets adjustment index.
     */
    public final int getIndex()
    {
        return index;
    }
    private int index;

    /**
     Gets a value indicating whether adjustment was copied from source.
     */
    public final boolean isCopied()
    {
        return copied;
    }
    public final void setCopied(boolean value)
    {
        copied = value;
    }
    private boolean copied;

    /**
     Parses adjustment value.
     @param source String containing source adjustment value.
     */
    public final void parseValue(String source)
    {
        if(source.length() < 4 || source.charAt(0) != 'v' || source.charAt(1) != 'a' || source.charAt(2) != 'l' || source.charAt(3) != ' ')
        {
            throw new InvalidValueException(StringHelper.format("Error reading adjustment value: {0} = \"{1}\"", new Object[]{name, source}));
        }

        // Spaces after the four-character prefix are skipped, so "val   5400000" parses as
        // 5400000.
        int i = 4;
        while (i < source.length() && source.charAt(i) == ' ')
        {
            i++;
        }

        value = LongParser.parse(StringHelper.substringFrom(source, i));
    }

    /**
     Initializes a new instance of the {@link GeometryAdjustment} class.
     */
    public GeometryAdjustment(String name, long value)
    {
        this.name = name;
        this.value = value;
        index = 0;
    }

    /**
     Initializes a new instance of the {@link GeometryAdjustment} class.
     */
    public GeometryAdjustment(String name, long value, int index)
    {
        this.name = name;
        this.value = value;
        this.index = index;
    }

    /**
     Initializes a new instance of the {@link GeometryAdjustment} class.
     */
    public GeometryAdjustment(GeometryAdjustment source)
    {
        this.name = source.getName();
        this.value = source.getValue();
        this.index = source.index;
        this.copied = true;
    }

    /**
     Initializes a new instance of the {@link GeometryAdjustment} class.
     */
    public GeometryAdjustment(String name, String source)
    {
        this.name = name;
        this.parseValue(source);
    }

    /**
     Initializes a new instance of the {@link GeometryAdjustment} class.
     */
    public GeometryAdjustment(String name, String source, GeometryAdjustment[] adjustments)
    {
        this.name = name;
        if (adjustments != null)
        {
            for (GeometryAdjustment adj : adjustments)
            {
                if (StringHelper.areEqual(adj.getName(), name))
                {
                    // The index comes from the first adjustment with the same name. With no match
                    // it stays 0.
                    this.index = adj.getIndex();
                    break;
                }
            }

        }

        this.parseValue(source);
    }
}
