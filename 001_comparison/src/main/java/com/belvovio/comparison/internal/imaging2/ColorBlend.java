/*
 * Holds a gradient's colors and their positions as two parallel arrays, starting with one empty
 * color at position 0. Instances compare by array contents.
 */
package com.belvovio.comparison.internal.imaging2;

import com.belvovio.comparison.internal.vendor.graphics.imaging.common.ApiType;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.Exceptions.ArgumentNullException;

import java.util.Arrays;

@ApiType
public final class ColorBlend {
    private ArgbColor[] colors = new ArgbColor[]
            {
                    new ArgbColor()
            };
    private float[] positions = new float[1];

    public ArgbColor[] getColors()
    {
        // Returns the stored array itself, so edits to it change this blend.
        return colors;
    }

    public void setColors(ArgbColor[] value)
    {
        if(value == null)
        {
            throw new ArgumentNullException("value");
        }

        // Only null is rejected; keeping colors and positions the same length is left to callers.
        colors = value;
    }

    public float[] getPositions()
    {
        return positions;
    }

    public void setPositions(float[] value)
    {
        if(value == null)
        {
            throw new ArgumentNullException("value");
        }

        positions = value;
    }

    @Override
    public boolean equals(Object obj)
    {
        if(obj == this)
        {
            return true;
        }

        if(!(obj instanceof ColorBlend))
        {
            return false;
        }

        ColorBlend another = (ColorBlend)obj;
        // Compares element by element. Colors use ArgbColor.equals, so only the packed value and
        // the specified flag of each color count, not its name.
        return (Arrays.equals(another.colors, colors) &&
                Arrays.equals(another.positions, positions));
    }

    @Override
    public int hashCode()
    {
        // Built from the same arrays as equals, so equal blends hash alike.
        int result = Arrays.hashCode(colors) ^
                Arrays.hashCode(positions);

        return result;
    }
}
