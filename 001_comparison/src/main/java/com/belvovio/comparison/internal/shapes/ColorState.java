/*
 * Holds one color as an optional RGB triple plus a theme index and a tint, where -1 marks an unset
 * index or tint and a null array marks no RGB. Every value change goes through incrementVersion,
 * so callers can spot changes by comparing getVersion results. The dirty flag is separate: only
 * setDirty raises it, and setThemeIndex and setTint lower it. equals compares component values
 * against either another ColorState or a ShapeColor.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import java.util.Arrays;

final class ColorState
{
    /**
     * Null means no explicit RGB; once allocated, the same three-element array is reused by later
     * setRgb calls.
     */
    private float[] rgb;
    private int themeIndex;
    private int tint;
    private boolean dirty;
    private long version;

    public ColorState() 
    {
        this.rgb = null;
        this.themeIndex = -1;
        this.tint = -1;
        this.dirty = false;
    }

    public final int getThemeIndex()
    {
        return themeIndex;
    }

    public final void setThemeIndex(int value) 
    {
        themeIndex = value;
        // Changing the theme index or tint lowers the dirty flag, but setRgb, clear and copyFrom
        // leave it as it was.
        dirty = false;
        incrementVersion();
    }

    public final int getTint() 
    {
        return tint;
    }

    public final void setTint(int value) 
    {
        tint = value;
        dirty = false;
        incrementVersion();
    }

    public final void setRgb(float r, float g, float b) 
    {
        // One NaN check on the sum covers all three components, because NaN in any of them makes
        // the sum NaN; for example (1, NaN, 0) clears rgb to null. Opposite infinities also sum to
        // NaN and clear it.
        if (!FloatHelper.isNaN(r + g + b)) 
        {
            if (rgb == null) 
            {
                rgb = new float[3];
            }
        
            rgb[0] = r;
            rgb[1] = g;
            rgb[2] = b;
        }
        else rgb = null;
        
        incrementVersion();
    }

    public final float[] getRgb() 
    {
        // Hands out a copy so callers cannot change the stored color; getRgbRaw returns the live
        // array instead.
        return rgb != null ? rgb.clone() : null;
    }

    final float[] getRgbRaw() 
    {
        return rgb;
    }

    final void clear()
    {
        rgb = null;
        themeIndex = -1;
        tint = -1;
        incrementVersion();
    }

    final void copyFrom(GradientStops gsColor)
    {
        rgb = gsColor.getRgb();
        themeIndex = gsColor.getThemeIndex();
        tint = gsColor.getTint();
        incrementVersion();
    }

    final boolean isDirty()
    {
        return dirty;
    }

    final void setDirty(boolean value)
    {
        dirty = value;
    }

    final long getVersion()
    {
        return version;
    }

    private void incrementVersion()
    {
        ++version;
    }

    @Override
    public boolean equals(Object o) 
    {
        if (o == this) return true;
        if (o instanceof ColorState)
        {
            ColorState cs = (ColorState) o;
            // Two ColorState objects are equal when their RGB arrays match element by element (two
            // nulls also match) and their index and tint match.
            return Arrays.equals(rgb, cs.rgb) && themeIndex == cs.themeIndex && tint == cs.tint;
        }
        ShapeColor sc = TypeChecks.tryCast(o, ShapeColor.class);
        if (sc == null) return false;
        float[] colors = sc.getRgbValues();
       
        // Exactly one side null means not equal; when both are null the arrays count as equal and
        // only the index and tint are compared.
        if ((rgb == null && colors != null) || (rgb != null && colors == null)) return false;
        if (rgb != null && colors != null) 
        {
            if (rgb.length != colors.length) return false;
            for (int i = 0; i < rgb.length; i++) if (rgb[i] != colors[i]) return false;
        }
        
        // The theme index is matched against the color mode and the tint against the brightness.
        return themeIndex == sc.getColorMode() && tint == sc.getBrightness();
    }

    @Override
    public int hashCode()
    {
        // Returns the same value for every instance, so it stays consistent with equals however
        // the fields change.
        return 23456;
    }
}
