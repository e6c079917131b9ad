package com.belvovio.comparison.internal.c.a.s;

/**
 <p>The Luminance effect changes the brightness of an object.</p>
 
*/
public class LuminanceEffectiveData extends com.belvovio.comparison.internal.c.a.s.EffectEffectiveData implements com.belvovio.comparison.internal.c.a.s.ILuminanceEffectiveData
{
    /**
     <p>Degree of luminance.</p>
     
    */
    private float brightness;
    
    /**
     <p>Degree of contrast.</p>
     
    */
    private float contrast;
    
    /**
     <p>Initializes a new instance of the {@link LuminanceEffectiveData} class.</p>
     
     @param brightness The brightness of an object.
     @param contrast The contrast of an object.
    */
    /*internal*/ LuminanceEffectiveData(float brightness, float contrast)
    {
        // The values are stored exactly as given; applyTo is what interprets them as percentages.
        this.brightness = brightness;
        this.contrast = contrast;
    }
    
    /**
     <p>Gets the degree of luminance.</p>
     
     @return The brightness of an object.
    */
    public final float getBrightness()
    {
        return brightness;
    }
    
    /**
     <p>Gets the degree of contrast.</p>
     
     @return The contrast of an object.
    */
    public final float getContrast()
    {
        return contrast;
    }
    
    
    @Override
    public boolean equals(Object obj)
    {
        // An object of another type yields null here and compares unequal.
        com.belvovio.comparison.internal.c.a.s.LuminanceEffectiveData other = com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.tryCast(obj, com.belvovio.comparison.internal.c.a.s.LuminanceEffectiveData.class);
        if (other == null)
        {
            return false;
        }
        
        if (com.belvovio.comparison.internal.c.a.s.ms.System.ObjectEquals.referenceEquals(this, obj))
        {
            return true;
        }
        
        // Floats are compared approximately, just as in Luminance.equals.
        return com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.approxEquals(brightness, other.brightness) && 
            com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.approxEquals(contrast, other.contrast);
    }
    
    @Override
    public int hashCode()
    {
        return super.hashCode();
    }
    
    /**
     <p>Apply the effect to the PixelBuffer data.</p>
     
     @param pixels The pixelBuffer that contains image data.
     @return The transformed image data.
    */
    @Override
    /*internal*/com.belvovio.comparison.internal.c.a.s.PixelBuffer applyTo(com.belvovio.comparison.internal.c.a.s.PixelBuffer pixels)
    {
        // Brightness 0 gives -127.5, and brightness 100 gives 0.
        float brightFactor = (brightness / 100 / 2 - 0.5f) * 255;
        // This is the offset added after scaling. Brightness 0 gives 127.5, so with contrast 0
        // each channel maps back to itself: (p - 127.5) * 1 + 127.5 = p.
        float bright = brightFactor + 255;
        // Contrast 0 gives tan(pi/4) = 1, and -100 gives tan(0) = 0, which flattens every channel
        // to the value of bright. Contrast 100 reaches tan(pi/2), so the factor grows unbounded.
        float contrastFactor = (float) com.belvovio.comparison.internal.c.a.s.ms.System.MathF.tan((contrast / 100 + 1) * Math.PI / 4);
        // Only bytes 0 to 2 of each 4-byte pixel (B, G, R) change; alpha at offset 3 is kept.
        for (int i = 0; i < pixels.getData().length; i += 4)
        {
            // The float result is clamped to 0..255 before it is converted back to a byte.
            pixels.getData()[i + 2] = com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.toByte(com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.clampFloat(((((int) (pixels.getData()[i + 2] & 255)) + brightFactor)) * contrastFactor + bright, 0, 255), 13);
            pixels.getData()[i + 1] = com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.toByte(com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.clampFloat(((((int) (pixels.getData()[i + 1] & 255)) + brightFactor)) * contrastFactor + bright, 0, 255), 13);
            pixels.getData()[i] = com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.toByte(com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.clampFloat(((((int) (pixels.getData()[i] & 255)) + brightFactor)) * contrastFactor + bright, 0, 255), 13);
        }
        
        return pixels;
    }
    
    /**
     <p>Converts current operation to string.</p>
     
     @return Returns string that contains current effect information.
    */
    @Override
    /*internal*/String describe()
    {
        return com.belvovio.comparison.internal.c.a.s.ms.System.StringExtensions.concat(super.describe(), com.belvovio.comparison.internal.c.a.s.ms.System.FloatUtil.toFloatString(brightness), ' ', com.belvovio.comparison.internal.c.a.s.ms.System.FloatUtil.toFloatString(contrast));
    }
    
    
}
