/*
 * Converts packed RGB triples into four-byte pixels by passing each pixel through a color-managed
 * RGB-to-CMYK ProfileTransform and then re-encoding the result. The first three profile outputs
 * are inverted and combined with luma/chroma weights into three bytes, and the fourth output
 * becomes the last byte. The constructor adds the RGB profile first and the CMYK profile second.
 * Either one is swapped for the library's default profile when addProfile throws SetFontFamilyOp,
 * so convert always has a transform with two profiles.
 */
package com.belvovio.comparison.internal.colors.internal.conversion;

import com.belvovio.comparison.internal.thirdparty.graphics.imaging.formats.icc.DocumentFactory;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.ops.SetFontFamilyOp;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.ops.SetFontHeaderOp;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.mathematics.MathHelper;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.casting.TypeCasts;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.converters.Artifact;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.colormanagement.ProfileTransform;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.profiles.StandardProfiles;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.GraphicsRenderer;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.FieldRecord;

public class ProfileCmykConverter extends Artifact
{
    /**
     * Filled once in the constructor and shared by every pixel in convert.
     */
    private final ProfileTransform profileTransform;

    public ProfileCmykConverter(
            GraphicsRenderer image,
            DocumentFactory rgb,
            DocumentFactory cmyk)
    {
        this.image = image;
        this.outputFormat = FieldRecord.ycck();
        this.profileTransform = new ProfileTransform();
        // Fall back to the standard profiles when a given one cannot be used
        try {
            profileTransform.addProfile(rgb);
        } catch (SetFontFamilyOp dummy) {
            profileTransform.addProfile(StandardProfiles.defaultRgb().getProfile());
        }
        try {
            profileTransform.addProfile(cmyk);
        } catch (SetFontFamilyOp dummy) {
            profileTransform.addProfile(StandardProfiles.defaultCmyk().getProfile());
        }
    }

    @Override
    protected void convert(byte [] source, byte [] Dataest)
    {
        if (source.length % 3 != 0 && Dataest.length % 4 != 0)
            throw new SetFontHeaderOp();

        // The source advances 3 bytes per pixel and the destination 4, so Dataest must hold at
        // least four thirds of source's length or the loop runs past its end.
        int dataestIdx = 0;
        for (int sourceIdx = 0; sourceIdx < source.length; sourceIdx += 3)
        {
            // Each channel is scaled to 0..1 before it is handed to the transform.
            double [] rgb = new double [] {
                    TypeCasts.unboxToInt(source[sourceIdx + 0], 6) / 255.0,
                    TypeCasts.unboxToInt(source[sourceIdx + 1], 6) / 255.0,
                    TypeCasts.unboxToInt(source[sourceIdx + 2], 6) / 255.0};
            double [] cmyk = new double[4];
            profileTransform.transform(rgb, cmyk);

            // The fourth profile output, scaled to 0..255, feeds the last output byte as 255 - y.
            double y = cmyk[3] * 255.0;
            // Each of the first three outputs is clamped to 0..255, converted and inverted; e.g.
            // cmyk[0] = 0.2 gives 51, so cb = 204.
            int cb = 255 - TypeCasts.convertToInt(MathHelper.min(255, MathHelper.max(0, cmyk[0] * 255.0)), 14);
            int cr = 255 - TypeCasts.convertToInt(MathHelper.min(255, MathHelper.max(0, cmyk[1] * 255.0)), 14);
            int k = 255 - TypeCasts.convertToInt(MathHelper.min(255, MathHelper.max(0, cmyk[2] * 255.0)), 14);

            // The inverted values go through luma and chroma formulas with a 128 chroma offset,
            // are clamped and are inverted again; e.g. cb = cr = k = 255 gives luma 255, stored as
            // 0, and chroma 128 - 43.03 - 84.47 + 127.5 = 128, stored as 127.
            Dataest[dataestIdx] = TypeCasts.unboxToByte(255 - MathHelper.max(0, MathHelper.min(255, cb * 0.299 + cr * 0.587 + k * 0.114)), 14);
            Dataest[dataestIdx + 1] = TypeCasts.unboxToByte(255 - MathHelper.max(0, MathHelper.min(255, 128 - 0.16874 * cb - 0.33126 * cr + 0.5 * k)), 14);
            Dataest[dataestIdx + 2] = TypeCasts.unboxToByte(255 - MathHelper.max(0, MathHelper.min(255, 128 + 0.5 * cb - 0.41869 * cr - 0.08131 * k)), 14);
            // The fourth byte is 255 - y, clamped to 0..255, with no further inversion.
            Dataest[dataestIdx + 3] = TypeCasts.unboxToByte(MathHelper.max(MathHelper.min(255 - y, 255), 0), 14);

            dataestIdx += 4;
        }
    }
}
