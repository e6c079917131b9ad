/*
 * Holds one gray level between 0 and 1 and exposes it as a single PostScript Real. toRgb renders
 * it as a Color2 whose red, green and blue all equal 255 times that level, and toColorObject wraps
 * that color in a ColorFill.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorspace;

import com.belvovio.comparison.internal.vendor.graphics.cad.core.drawing.Border;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.drawing.Color2;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.drawing.ColorFill;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.util.TypeUtils;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Real;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

@CadSerializable
public class GrayColorSpace implements ColorSpace2
{
    /**
     * Defaults to 0, matching getDefaultComponents, so a new instance renders as RGB 0, 0, 0.
     */
    private double gray;

    // Returns RGB color which equivalent for gray color.
    @Override
    public final Color2 toRgb()
    {
        // All three channels get the same value: gray 0.5 gives 255 × 0.5 = 127.5 before
        // conversion to int, and gray 1 gives 255.
        return new Color2(255,
                TypeUtils.toInt(MathUtils.clamp(255 * this.gray, 0, (short) 255)),
                TypeUtils.toInt(MathUtils.clamp(255 * this.gray, 0, (short) 255)),
                TypeUtils.toInt(MathUtils.clamp(255 * this.gray, 0, (short) 255)));
    }

    @Override
    public final Border toColorObject()
    {
        return new ColorFill(toRgb());
    }

    //Returns the name of the color space.
    @Override
    public final String getName()
    {
        return "DeviceGray";
    }

    //Returns count of color coordinates.
    @Override
    public final int getComponentCount()
    {
        return 1;
    }

    //Returns the default values for this color space.
    @Override
    public final PostScriptObject[] getDefaultComponents()
    {
        return new PostScriptObject[]{new Real(0.0)};
    }

    //Returns array of color components.
    @Override
    public final PostScriptObject[] getComponents()
    {
        // A new Real is created on every call, so each caller receives a fresh array.
        return new PostScriptObject[]{new Real(this.gray)};
    }

    //Sets color by components.
    @Override
    public final void setComponents(PostScriptObject... colorComponents)
    {
        if (colorComponents == null)
            throw new ArgumentNullException2("colorComponents");

        // Exactly one component is accepted.
        if (colorComponents.length != this.getComponentCount())
            throw new ArgumentOutOfRangeException2("colorComponents");

        double component = 0;
        double[] value = {0.0};
        // extractDouble fills value[0] and reports failure through its return value, which is
        // turned into a ParseException2 here.
        if (!PostScriptObject.extractDouble(colorComponents[0], value))
            throw new ParseException2("Not valid component for gray channel.");

        component = value[0];
        // Out-of-range levels are rejected rather than clamped, and the field keeps its previous
        // value when any check fails.
        if (component < 0 || component > 1)
            throw new ArgumentOutOfRangeException2(StringUtils.title(new String[]{"gray channel of the ", "colorComponents"}));
        else
            this.gray = component;
    }
}
