/*
 * Converts packed RGB triples into four bytes per pixel that hold inverted C, M, Y and K, each
 * stored as 255 * (1 - value). When both profiles are given, the constructor builds a
 * ProfileTransform (RGB first, then CMYK, with a default profile for either when addProfile throws
 * SetFontFamilyOp), and convert sends the work to convertWithProfile. When either profile is null
 * the transform stays null and convertNaive works out CMYK arithmetically from the brightest
 * channel. Both paths write 4 destination bytes for every 3 source bytes.
 */
package com.belvovio.comparison.internal.colors.internal.conversion;

import com.belvovio.comparison.internal.thirdparty.graphics.imaging.formats.icc.DocumentFactory;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.ops.SetFontFamilyOp;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.ops.SetFontHeaderOp;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.mathematics.MathHelper;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.converters.Artifact;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.colormanagement.ProfileTransform;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.profiles.StandardProfiles;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.GraphicsRenderer;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.FieldRecord;

public class RgbToCmykConverter extends Artifact {

    /**
     * Null unless both profiles were passed in; convert checks this null to choose a conversion
     * path.
     */
    private ProfileTransform profileTransform;

    public RgbToCmykConverter(
            GraphicsRenderer image,
            DocumentFactory rgb,
            DocumentFactory cmyk)
    {
        this.image = image;
        this.outputFormat = FieldRecord.cmyk();

        // Passing only one profile turns off profile conversion completely; the other profile is
        // ignored.
        if (rgb != null && cmyk != null)
        {
            this.profileTransform = new ProfileTransform();
            // Fall back to the standard profiles when a given one cannot be used
            try {
                this.profileTransform.addProfile(rgb);
            } catch (SetFontFamilyOp dummy) {
                this.profileTransform.addProfile(StandardProfiles.defaultRgb().getProfile());
            }
            try {
                this.profileTransform.addProfile(cmyk);
            } catch (SetFontFamilyOp dummy) {
                this.profileTransform.addProfile(StandardProfiles.defaultCmyk().getProfile());
            }
        }
    }


    @Override
    protected void convert(byte [] source, byte [] Dataest)
    {
        if (profileTransform != null)
            convertWithProfile(source, Dataest, profileTransform);
        else
            convertNaive(source, Dataest);
    }

    private void convertWithProfile(byte [] source, byte [] Dataest, ProfileTransform transform)
    {
        if (source.length % 3 != 0 && Dataest.length % 4 != 0)
            throw new SetFontHeaderOp();

        int dataestIdx = 0;
        // Dataest must be at least four thirds the source length, because each 3-byte pixel writes
        // 4 bytes.
        for (int sourceIdx = 0; sourceIdx < source.length; sourceIdx += 3)
        {
            double [] rgb = new double [] {
                    (source[sourceIdx + 0] & 0xFF) / 255.0,
                    (source[sourceIdx + 1] & 0xFF) / 255.0,
                    (source[sourceIdx + 2] & 0xFF) / 255.0};
            double [] cmyk = new double[4];
            transform.transform(rgb, cmyk);

            double c = cmyk[0];
            double m = cmyk[1];
            double y = cmyk[2];
            double k = cmyk[3];

            // Values are stored inverted: c = 0 stores 255 and c = 1 stores 0, after transform
            // outputs outside 0..1 are clamped. The (byte) cast keeps the low 8 bits, so 255 reads
            // back as -1 unless masked.
            Dataest[dataestIdx + 0] = (byte) (MathHelper.max(0, MathHelper.min(255, 255 * (1 - c))));
            Dataest[dataestIdx + 1] = (byte) (MathHelper.max(0, MathHelper.min(255, 255 * (1 - m))));
            Dataest[dataestIdx + 2] = (byte) (MathHelper.max(0, MathHelper.min(255, 255 * (1 - y))));
            Dataest[dataestIdx + 3] = (byte) (MathHelper.max(0, MathHelper.min(255, 255 * (1 - k))));

            dataestIdx += 4;
        }
    }

    private void convertNaive(byte [] source, byte [] Dataest)
    {
        int dataestIdx = 0;
        for (int sourceIdx = 0; sourceIdx < source.length; sourceIdx += 3)
        {
            double r = (source[sourceIdx + 0] & 0xFF) / 255.0;
            double g = (source[sourceIdx + 1] & 0xFF) / 255.0;
            double b = (source[sourceIdx + 2] & 0xFF) / 255.0;

            // K is one minus the brightest channel; e.g. (255, 128, 0) has brightest channel 1.0,
            // so k = 0.
            double k = 1.0 - MathHelper.max(b, MathHelper.max(r, g));

            // Division by zero protection
            double c = 0;
            double m = 0;
            double y = 0;
            // A k within 0.001 of 1 is treated as pure black, so the divisions by 1 - k below
            // never see a value near zero.
            if (MathHelper.abs(k - 1.0) < 0.001)
            {
                // If K == 1, there's no CMY needed to make black
                c = 0;
                m = 0;
                y = 0;
            }
            else
            {
                // Example for (255, 128, 0) with k = 0: c = 0, m is about 0.498 and y = 1, so the
                // stored bytes come out near (255, 128, 0, 255).
                c = (1.0 - r - k) / (1.0 - k);
                m = (1.0 - g - k) / (1.0 - k);
                y = (1.0 - b - k) / (1.0 - k);
            }

            // Stored with the same inversion and clamping as convertWithProfile.
            Dataest[dataestIdx + 0] = (byte) (MathHelper.max(0, MathHelper.min(255, 255 * (1 - c))));
            Dataest[dataestIdx + 1] = (byte) (MathHelper.max(0, MathHelper.min(255, 255 * (1 - m))));
            Dataest[dataestIdx + 2] = (byte) (MathHelper.max(0, MathHelper.min(255, 255 * (1 - y))));
            Dataest[dataestIdx + 3] = (byte) (MathHelper.max(0, MathHelper.min(255, 255 * (1 - k))));

            dataestIdx += 4;
        }
    }
}
