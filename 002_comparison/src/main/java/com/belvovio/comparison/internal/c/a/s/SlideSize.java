/*
 * Stores slide dimensions as two long values, where -1 means undefined, and exposes them as floats
 * divided by 12700. Preset types look up width and height pairs in presetSizes in the current
 * orientation, while explicit float sizes switch the type to 6. Each size or orientation change
 * first captures the old dimensions, then passes them to applyScale. applyScale compares old and
 * new ratios and asks the owning presentation to scale or fit its slides according to the scale
 * type.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.drawing.SizeF2;
import com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils;
import com.belvovio.comparison.internal.c.a.s.ms.System.FloatUtil;
import com.belvovio.comparison.internal.c.a.s.ms.System.MathF;

import java.awt.geom.Dimension2D;

public class SlideSize implements ISlideSize, IShapeParent {
    public final Dimension2D getSize() {
        return SizeF2.toDimension(getDimensions());
    }

    long width = -1;
    long height = -1;

    /**
     * For example, 9144000 by 6858000 gives 720 by 540. A negative width yields NaN for both
     * sides, whatever height holds.
     */
    SizeF2 getDimensions() {
        if (this.width < 0) {
            return new SizeF2(Float.NaN, Float.NaN);
        } else {
            return new SizeF2((float) (this.width / 12700.0),
                    (float) (this.height / 12700.0));
        }
    }

    int type = 6;

    public final int getType() {
        return this.type;
    }

    /**
     * A square size returns 0, the same as a wider one.
     */
    public final int getOrientation() {
        return this.width >= this.height
                ? 0
                : 1;
    }

    public final void setOrientation(int value) {
        // Swaps only when the current shape disagrees with value. For 9144000 by 6858000 and value
        // 1, (false ^ true) is true, so the sides swap and EnsureFit scaling (1) runs.
        if (((this.width < this.height) ^ (value == 1))) {
            SizeF2 origSize = getDimensions().copy();
            long temp = this.width;
            this.width = this.height;
            this.height = temp;
            applyScale(origSize.copy(), 1);
        }
    }

    /**
     * type must be 0 to 16, since presetSizes holds 17 pairs read at 2*type; 6 keeps the current
     * dimensions. The pair is swapped for a taller slide, so type 16 on a portrait slide gives
     * 6858000 by 12192000. The initial -1 by -1 counts as wide.
     */
    public final void setSize(int type, int scaleType) {
        SizeF2 origSize = getDimensions().copy();

        this.type = type;
        if (type != 6) {
            int size = 2 * type;
            if (this.width >= this.height) {
                this.width = presetSizes[size];
                this.height = presetSizes[size + 1];
            } else {
                this.width = presetSizes[size + 1];
                this.height = presetSizes[size];
            }
        }

        applyScale(origSize.copy(), scaleType);
    }

    public final void setSize(float width, float height, int scaleType) {
        // NaN compares false here, so NaN passes this check and is stored below as undefined. A
        // value like 0.5, zero or a negative value throws.
        if ((width < 1) || (height < 1)) {
            throw new PptxEditException("Slide size dimensions should be positive.");
        }

        SizeF2 origSize = getDimensions().copy();
        if (FloatUtil.isNaN(width) || FloatUtil.isNaN(height)) {
            this.width = this.height = -1;
        } else {
            this.type = 6;

            // For example, 720 becomes 720 * 12700 = 9144000 before rounding.
            this.width = ObjectUtils.roundToDigits(MathF.round(width * 12700.0), 14);
            this.height = ObjectUtils.roundToDigits(MathF.round(height * 12700.0), 14);
        }

        applyScale(origSize.copy(), scaleType);
    }

    /**
     * Compares against the preset in the current orientation, so a portrait A4 pair still matches
     * type 2. Type 6 matches only a 0 by 0 size.
     */
    final boolean matchesPreset(int type) {
        int size = 2 * type;
        long width = -1, height = -1;
        if (this.width >= this.height) {
            width = presetSizes[size];
            height = presetSizes[size + 1];
        } else {
            width = presetSizes[size + 1];
            height = presetSizes[size];
        }

        return this.width == width && this.height == height;
    }

    final static long[] presetSizes = {
            9144000, 6858000, //OnScreen
            9144000, 6858000, //LetterPaper
            9906000, 6858000, //A4Paper
            10287000, 6858000, //Slide35mm
            9144000, 6858000, //Overhead
            7315200, 914400, //Banner
            0, 0,
            12179300, 9134475, //Ledger
            12801600, 9601200,//A3Paper
            10826750, 8120063, //B4IsoPaper
            7169150, 5376863, //B5IsoPaper
            10972800, 8229600,//B4JisPaper
            7315200, 5486400, //B5JisPaper
            4572000, 2971800, //HagakiCard
            9144000, 5143500, //OnScreen16x9
            9144000, 5715000, //OnScreen16x10
            12192000, 6858000, //Widescreen

    };

    private Presentation presentation;

    SlideSize(Presentation presentation) {
        this.presentation = presentation;
    }


    public final IShapeParent getParent_Immediate() {
        return this.presentation;
    }

    /**
     * Maximize (2): if both ratios are above 1 it picks the larger; if only one is, it picks the
     * smaller. EnsureFit (1): any ratio below 1 picks the smaller, so 0.8 and 1.2 give 0.8.
     * Otherwise the result is 1.
     */
    private static float computeScale(float xScale, float yScale, int scaleType) {
        if (scaleType == 2) {
            if ((xScale > 1) && (yScale > 1)) {
                return MathF.max(xScale, yScale);
            } else if ((xScale > 1) || (yScale > 1)) {
                return MathF.min(xScale, yScale);
            }
        } else if (scaleType == 1) {
            if ((xScale < 1) || (yScale < 1)) {
                return MathF.min(xScale, yScale);
            }
        }

        return 1;
    }

    /**
     * Derives per-axis ratios of new to old size. For example, going from 720 by 540 to 960 by 540
     * gives 1.33 and 1. With Maximize, computeScale then returns 1, so fitSlides runs rather than
     * scaleSlides.
     */
    private void applyScale(SizeF2 origSize, int scaleType) {
        if (this.presentation == null)
            return;

        if (scaleType == 0)
            return;

        // also skips an undefined (NaN) original size
        if (!(origSize.getWidth() > 0 && origSize.getHeight() > 0))
            return;

        SizeF2 newSize = getDimensions().copy();

        float xScale = newSize.getWidth() / origSize.getWidth();
        float yScale = newSize.getHeight() / origSize.getHeight();

        if ((xScale == 1 && yScale == 1) || xScale == 0 || yScale == 0)
            return; // No scaling necessary

        float scale = computeScale(xScale, yScale, scaleType);

        // In each mode, a scale past 1 in that mode's direction goes to scaleSlides with the
        // chosen factor; otherwise fitSlides receives only the raw ratios.
        if (scaleType == 2) {
            if (scale > 1) {
                presentation.scaleSlides(xScale, yScale, scale);
            } else {
                presentation.fitSlides(xScale, yScale);
            }
        } else if (scaleType == 1) {
            if (scale < 1) {
                presentation.scaleSlides(xScale, yScale, scale);
            } else {
                presentation.fitSlides(xScale, yScale);
            }
        }

    }
}
