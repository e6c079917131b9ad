/*
 * Holds a single CMYK color as four doubles, each kept within 0 to 1 by setComponents, and exposes
 * them as PostScript Real objects. toRgb builds a Color2 by adding black to each of cyan, magenta
 * and yellow, and toColorObject wraps that result in a ColorFill. Components are always read and
 * written in the fixed order cyan, magenta, yellow, black, the same order getDefaultComponents
 * uses.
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
public class CmykColorSpace implements ColorSpace2
{
    private double cyan;
    private double magenta;
    private double yellow;
    /**
     * Starts at 1 while the other channels start at 0, so a new instance equals the default
     * components and renders as RGB 0, 0, 0 until setComponents is called.
     */
    private double black = 1.0;

    // Returns RGB color which equivalent for CMYK color.
    @Override
    public final Color2 toRgb()
    {
        // Each RGB channel is 255 times one minus the sum of its chromatic channel and black, with
        // the sum capped at 1. For example, cyan 0.2 and black 0.3 give red 255 × 0.5 = 127.5
        // before conversion to int, and any sum of 1 or more gives 0. The leading 255 is passed
        // unchanged ahead of the three channels.
        return new Color2(255,
                TypeUtils.toInt(MathUtils.clamp(255 * (1 - MathUtils.min(1.0, this.cyan + this.black)), 0, (short) 255)),
                TypeUtils.toInt(MathUtils.clamp(255 * (1 - MathUtils.min(1.0, this.magenta + this.black)), 0, (short) 255)),
                TypeUtils.toInt(MathUtils.clamp(255 * (1 - MathUtils.min(1.0, this.yellow + this.black)), 0, (short) 255)));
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
        return "DeviceCMYK";
    }

    //Returns the default values for this color space.
    @Override
    public final PostScriptObject[] getDefaultComponents()
    {
        return new PostScriptObject[]{new Real(0.0), new Real(0.0), new Real(0.0), new Real(1.0)};
    }

    //Returns count of color coordinates.
    @Override
    public final int getComponentCount()
    {
        return 4;
    }

    //Returns array of color components.
    @Override
    public final PostScriptObject[] getComponents()
    {
        // Builds new Real objects on each call, in the same order that setComponents reads them.
        return new PostScriptObject[]{new Real(this.cyan), new Real(this.magenta), new Real(this.yellow), new Real(this.black)};
    }

    //Sets color by components.
    @Override
    public void setComponents(PostScriptObject... colorComponents)
    {
        if (colorComponents == null)
            throw new ArgumentNullException2("colorComponents");

        // Exactly four components are required; fewer or more are rejected before any channel is
        // touched.
        if (colorComponents.length != this.getComponentCount())
            throw new ArgumentOutOfRangeException2("colorComponents");

        double component = 0;
        // Single-slot array that extractDouble fills. The parsed number is read back from value[0]
        // after each successful call, and the slot is reused for all four channels.
        double[] value = {0.0};
        if (!PostScriptObject.extractDouble(colorComponents[0], value))
            throw new ParseException2("Not valid component for cyan channel.");

        component = value[0];
        // Values outside 0 to 1 are rejected rather than clamped. Each channel is stored as soon
        // as it passes, so an exception on a later channel leaves the earlier fields already
        // changed.
        if (component < 0 || component > 1)
            throw new ArgumentOutOfRangeException2(StringUtils.title(new String[]{"cyan channel of the ", "colorComponents"}));
        else
            this.cyan = component;

        if (!PostScriptObject.extractDouble(colorComponents[1], value))
            throw new ParseException2("Not valid component for magenta channel.");

        component = value[0];
        if (component < 0 || component > 1)
            throw new ArgumentOutOfRangeException2(StringUtils.title(new String[]{"magenta channel of the ", "colorComponents"}));
        else
            this.magenta = component;

        if (!PostScriptObject.extractDouble(colorComponents[2], value))
            throw new ParseException2("Not valid component for yellow channel.");

        component = value[0];
        if (component < 0 || component > 1)
            throw new ArgumentOutOfRangeException2(StringUtils.title(new String[]{"yellow channel of the ", "colorComponents"}));
        else
            this.yellow = component;

        if (!PostScriptObject.extractDouble(colorComponents[3], value))
            throw new ParseException2("Not valid component for black channel.");

        component = value[0];
        if (component < 0 || component > 1)
            throw new ArgumentOutOfRangeException2(StringUtils.title(new String[]{"black channel of the ", "colorComponents"}));
        else
            this.black = component;
    }
}
