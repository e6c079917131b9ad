/*
 * Maps colours through the subclass's transformColor. transformAll overwrites each array element
 * in place and returns that same array, or null for null input.
 */
package com.belvovio.comparison.internal.sheet.layout;

abstract class ColorTransform
{
    public abstract ArgbColor transformColor(ArgbColor sourceColor);

    public ArgbColor[] transformAll(ArgbColor[] colors)
    {
        if (colors == null)
        {
            return null;
        }

        int index = 0;
        for (ArgbColor color : colors)
        {
            colors[index] = this.transformColor(color);
            index++;
        }

        return colors;
    }
}
