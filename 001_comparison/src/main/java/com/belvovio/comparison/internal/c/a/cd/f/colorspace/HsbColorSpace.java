/*
 * Stores a color as hue, saturation and brightness, each in 0 to 1, on top of DeviceRgbColorSpace.
 * setComponents validates the three values and then writes the matching red, green and blue into
 * the parent through setRed, setGreen and setBlue, so the inherited RGB state follows the HSB
 * values. getComponents reports the HSB values rather than RGB, which is why ColorConverter checks
 * for this class before DeviceRgbColorSpace.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorspace;

import com.belvovio.comparison.internal.vendor.graphics.cad.core.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Real;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

/**
 The HSB color space.
*/
@CadSerializable
public class HsbColorSpace extends DeviceRgbColorSpace
{
    private double hue;
    private double saturation;
    private double brightness;

    @Override
    public PostScriptObject[] getComponents()
    {
        return new PostScriptObject[]{new Real(this.hue), new Real(this.saturation), new Real(this.brightness)};
    }

    @Override
    public void setComponents(PostScriptObject... colorComponents)
    {
        if (colorComponents == null)
            throw new ArgumentNullException2("colorComponents");

        // The expected count comes from getComponentCount as inherited from DeviceRgbColorSpace.
        if (colorComponents.length != this.getComponentCount())
            throw new ArgumentOutOfRangeException2("colorComponents");

        double component = 0;
        double[] value = {0.0};
        if (!PostScriptObject.extractDouble(colorComponents[0], value))
            throw new ParseException2("Not valid component for hue channel.");

        component = value[0];
        // Fields are assigned as each channel passes. A failure on saturation or brightness
        // therefore leaves hue already updated and the parent RGB unchanged.
        if (component < 0 || component > 1)
            throw new ArgumentOutOfRangeException2(StringUtils.title(new String[]{"hue channel of the ", "colorComponents"}));
        else
            this.hue = component;

        if (!PostScriptObject.extractDouble(colorComponents[1], value))
            throw new ParseException2("Not valid component for saturation channel.");

        component = value[0];
        if (component < 0 || component > 1)
            throw new ArgumentOutOfRangeException2(StringUtils.title(new String[]{"saturation channel of the ", "colorComponents"}));
        else
            this.saturation = component;

        if (!PostScriptObject.extractDouble(colorComponents[2], value))
            throw new ParseException2("Not valid component for brightness channel.");

        component = value[0];
        if (component < 0 || component > 1)
            throw new ArgumentOutOfRangeException2(StringUtils.title(new String[]{"brightness channel of the ", "colorComponents"}));
        else
            this.brightness = component;

        // Runs only after all three fields are stored, because each call reads all of them. With
        // every input in 0 to 1 the result also lies in 0 to 1, so the range check in hsbChannel
        // does not throw here. Hue 0 and hue 1 give the same color.
        setRed(ColorConverter.hsbChannel(5, this.hue, this.saturation, this.brightness));
        setGreen(ColorConverter.hsbChannel(3, this.hue, this.saturation, this.brightness));
        setBlue(ColorConverter.hsbChannel(1, this.hue, this.saturation, this.brightness));
    }
}
