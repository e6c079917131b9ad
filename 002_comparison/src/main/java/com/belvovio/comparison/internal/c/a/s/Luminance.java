/*
 * Implements a brightness-and-contrast image effect that holds two float values and applies them
 * in place to a buffer of 4-byte pixels. render turns both values into whole numbers, shifts each
 * colour channel by a brightness offset, and stretches or compresses it around 128 by the
 * contrast. It then clamps the result to 0..255 and leaves the fourth byte of each pixel
 * untouched. getEffective exposes the same pair as a separate LuminanceEffectiveData, describe
 * appends both values to the base text, and equals compares them approximately.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
 <p>Represents effect that changes brightness of an object.</p>
 
*/
public class Luminance extends com.belvovio.comparison.internal.c.a.s.ImageTransformOperation implements com.belvovio.comparison.internal.c.a.s.ILuminance, com.belvovio.comparison.internal.c.a.s.EffectMarker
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
     <p>Initializes a new instance of the {@link Luminance} class.</p>
     
    */
    /*internal*/ Luminance(float brightness, float contrast, com.belvovio.comparison.internal.c.a.s.IShapeParent parentImmediate)
    {
        super(parentImmediate);
        this.brightness = (float) brightness;
        this.contrast = (float) contrast;
    }
    
    /**
     <p>Gets effective values of presentation element effect.</p>
     
     @return Effective values of presentation element effect.
    */
    @Override
    public final com.belvovio.comparison.internal.c.a.s.LuminanceEffectiveData getEffective()
    {
        // Each call builds a fresh data object holding the current brightness and contrast.
        return new com.belvovio.comparison.internal.c.a.s.LuminanceEffectiveData((float) brightness, (float) contrast);
    }
    
    final float getBrightness()
    {
        return brightness;
    }
    
    final float getContrast()
    {
        return contrast;
    }
    
    
    /**
     <p>Renders effect onto a image.</p>
     
     @param slide Image parent slide
     @param pixels Source pixels data.
     @return Resulting pixels data.
    */
    @Override
    /*internal*/com.belvovio.comparison.internal.c.a.s.PixelBuffer render(com.belvovio.comparison.internal.c.a.s.PixelBuffer pixels, com.belvovio.comparison.internal.c.a.s.IBaseSlide slide, com.belvovio.comparison.internal.c.a.s.RgbaColor generationSessionColor)
    {
        // b maps brightness onto the 0..255 scale; for example, a brightness of 50 gives 128 * 50
        // / 100 = 64 before conversion.
        int b = (int) com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.toFixed(128f * brightness / 100f, 13);
        int c = (int) com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.toFixed(contrast, 13);
        // These integer factors are computed once and reused for every pixel; for c = 50 they are
        // cf 6400, ncf 50 and pcf 150.
        int cf = 128 * c;
        int ncf = 100 - c;
        int pcf = 100 + c;
        // i is kept as an unsigned 32-bit counter that steps 4 bytes at a time, so each pass
        // handles one pixel and never writes its fourth byte.
        for (long i = 0; (i & 0xffff_ffffL) < pixels.getData().length; i = (i & 0xffff_ffffL) + (long)4 & 0xffff_ffffL)
        {
            // Pixel bytes are stored as B, G, R, A
            int pixR = (int) (pixels.getData()[(int) ((i + (long)2 & 0xffff_ffffL))] & 255) + b;
            int pixG = (int) (pixels.getData()[(int) ((i + (long)1 & 0xffff_ffffL))] & 255) + b;
            int pixB = (int) (pixels.getData()[(int) i] & 255) + b;
            if (contrast < 0)
            {
                // Negative contrast pulls channels toward 128; with c = -50, a channel of 200
                // becomes (10000 + 6400) / 100 = 164 and a channel of 0 becomes 64.
                pixR = (pixR * pcf - cf) / 100;
                pixG = (pixG * pcf - cf) / 100;
                pixB = (pixB * pcf - cf) / 100;
            }
            
            if (contrast > 0)
            {
                // ncf is zero only when c is 100; multiplying instead of dividing avoids a
                // division by zero and pushes channels above 128 far past 255 and channels below
                // 128 under 0.
                if (ncf != 0)
                {
                    // Positive contrast pushes channels away from 128; with c = 50, 200 becomes
                    // (20000 - 6400) / 50 = 272, which the clamp then cuts to 255, while 128 stays
                    // 128.
                    pixR = ((pixR * 100) - cf) / ncf;
                    pixG = ((pixG * 100) - cf) / ncf;
                    pixB = ((pixB * 100) - cf) / ncf;
                }
                else
                {
                    pixR = ((pixR * 100) - cf) * 256;
                    pixG = ((pixG * 100) - cf) * 256;
                    pixB = ((pixB * 100) - cf) * 256;
                }
                
            }
            
            // Clamping keeps each value within a byte before it is written back to the position it
            // was read from.
            pixR = com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.clamp(pixR + b, 0, 255);
            pixG = com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.clamp(pixG + b, 0, 255);
            pixB = com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.clamp(pixB + b, 0, 255);
            pixels.getData()[(int) ((i + (long)2 & 0xffff_ffffL))] = (byte) pixR;
            pixels.getData()[(int) ((i + (long)1 & 0xffff_ffffL))] = (byte) pixG;
            pixels.getData()[(int) i] = (byte) pixB;
        }
        
        // The input buffer is modified in place and returned rather than copied.
        return pixels;
    }
    
    /**
     <p>Converts current operation to string.</p>
     
     @param slide Parent slide.
     @return Returns string that contains current effect information.
    */
    @Override
    /*internal*/String describe(com.belvovio.comparison.internal.c.a.s.IBaseSlide slide, com.belvovio.comparison.internal.c.a.s.RgbaColor generationSessionColor)
    {
        // The text is the base description followed by brightness, a space and contrast.
        return com.belvovio.comparison.internal.c.a.s.ms.System.StringExtensions.concat(super.describe(slide, generationSessionColor), com.belvovio.comparison.internal.c.a.s.ms.System.FloatUtil.toFloatString(brightness), ' ', com.belvovio.comparison.internal.c.a.s.ms.System.FloatUtil.toFloatString(contrast));
    }
    
    
    @Override
    public boolean equals(Object obj)
    {
        // A null result from tryCast ends the comparison with false.
        com.belvovio.comparison.internal.c.a.s.Luminance other = com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.tryCast(obj, com.belvovio.comparison.internal.c.a.s.Luminance.class);
        if (other == null)
        {
            return false;
        }
        
        if (com.belvovio.comparison.internal.c.a.s.ms.System.ObjectEquals.referenceEquals(this, obj))
        {
            return true;
        }
        
        // Both values are compared with approxEquals rather than ==, so tiny float differences do
        // not separate two effects.
        return com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.approxEquals(brightness, other.brightness) && 
            com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.approxEquals(contrast, other.contrast);
    }
    
    @Override
    public int hashCode()
    {
        return super.hashCode();
    }
    
}
