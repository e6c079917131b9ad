/*
 * Holds a slide size in long units under a parent PresentationDoc and asks the parent to rescale
 * its content when the size changes. setOrientation, moveTo and offset each snapshot the old size
 * through getPointSize, change width, height or sizeType, then pass the snapshot and a scale mode
 * to applyScale. A width and height of -1 mean an unset size, which getPointSize reports as NaN
 * and applyScale skips. Standard sizes come from a table of width and height pairs indexed by
 * type.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.holder.TypeChecks;

import java.awt.geom.Dimension2D;

public class SlideSize2 extends ParentHolder<PresentationDoc> implements OrientedLayout {
    long width;
    long height;
    int sizeType;
    /**
     * Holds one pair per type at index 2*type, types 0 through 16, with the larger value first in
     * every pair. Readers put the larger value on width when width >= height and on height
     * otherwise. A type outside 0..16 throws ArrayIndexOutOfBoundsException, and the pair for type
     * 6 is zero.
     */
    final static long[] standardSizes = new long[]{9144000, 6858000, 9144000, 6858000, 9906000, 6858000, 10287000, 6858000, 9144000, 6858000, 7315200, 914400, 0, 0, 12179300, 9134475, 12801600, 9601200, 10826750, 8120063, 7169150, 5376863, 10972800, 8229600, 7315200, 5486400, 4572000, 2971800, 9144000, 5143500, 9144000, 5715000, 12192000, 6858000};

    @Override
    public final Dimension2D getDimension() {
        return com.belvovio.comparison.internal.shapes.common.geometry.SizeF.toDimension(this.getPointSize());
    }

    /**
     * Divides each stored value by 12700.0; for example, 9144000 gives 720. Only width is tested
     * for the unset state, because the constructor and offset always write -1 to both values
     * together.
     */
    com.belvovio.comparison.internal.shapes.common.geometry.SizeF getPointSize() {
        if (this.width < 0) {
            return new com.belvovio.comparison.internal.shapes.common.geometry.SizeF(Float.NaN, Float.NaN);
        }
        return new com.belvovio.comparison.internal.shapes.common.geometry.SizeF((float) (this.width / 12700.0), (float) (this.height / 12700.0));
    }

    @Override
    public final int getType() {
        return this.sizeType;
    }

    @Override
    public final int getOrientation() {
        // A square size counts as 0, since the test is >=.
        return (this.width >= this.height) ? 0 : 1;
    }

    @Override
    public final void setOrientation(int value) {
        // Swaps only when the current orientation differs from the requested one. For example,
        // width 100, height 50 and value 1 gives false XOR true, so the values are swapped; value
        // 0 gives false XOR false and nothing changes.
        if (((this.width < this.height) ^ (value == 1)) == true) {
            com.belvovio.comparison.internal.shapes.common.geometry.SizeF pointSize = this.getPointSize().copy();

            long num = this.width;
            this.width = this.height;
            this.height = num;
            // A swap always rescales with mode 1, whatever mode other callers use.
            this.applyScale(pointSize.copy(), 1);
        }
    }

    @Override
    public final void moveTo(int value, int type) {
        com.belvovio.comparison.internal.shapes.common.geometry.SizeF pointSize = this.getPointSize().copy();
        this.sizeType = value;
        // Type 6 keeps the current width and height and only records the type; any other type
        // loads its table pair.
        if (value != 6) {
            int index = 2 * value;
            // Keeps the current orientation. The unset -1 by -1 size counts as width >= height, so
            // it receives the landscape order.
            if (this.width >= this.height) {
                this.width = standardSizes[index];
                this.height = standardSizes[index + 1];
            } else {
                this.width = standardSizes[index + 1];
                this.height = standardSizes[index];
            }
        }
        this.applyScale(pointSize.copy(), type);
    }

    @Override
    public final void offset(float width, float height, int offset) {
        // NaN fails both comparisons, so NaN gets past this check and reaches the branch below.
        if ((width < 1.0f) || (height < 1.0f)) {
            throw new ProcessingException("Slide size dimensions should be positive.");
        }
        com.belvovio.comparison.internal.shapes.common.geometry.SizeF pointSize = this.getPointSize().copy();
        if (com.belvovio.comparison.internal.system.array.FloatHelper.isNaN(width) || com.belvovio.comparison.internal.system.array.FloatHelper.isNaN(height)) {
            // Either value being NaN resets both values to the unset state without changing
            // sizeType.
            this.width = this.height = -1;
        } else {
            this.sizeType = 6;
            // For example, 720.0f * 12700.0 rounds to 9144000.
            this.width = TypeChecks.castToType(com.belvovio.comparison.internal.system.array.MathUtil.round(width * 12700.0), 14);
            this.height = TypeChecks.castToType(com.belvovio.comparison.internal.system.array.MathUtil.round(height * 12700.0), 14);
        }
        this.applyScale(pointSize.copy(), offset);
    }

    /**
     * Applies the same orientation rule as moveTo before comparing. An unset size never matches,
     * because no table value is negative. Type 6 matches only a 0 by 0 size.
     */
    final boolean isSizeType(int type) {
        int index = 2 * type;
        long width = -1;
        long height = -1;
        if (this.width >= this.height) {
            width = standardSizes[index];
            height = standardSizes[index + 1];
        } else {
            width = standardSizes[index + 1];
            height = standardSizes[index];
        }
        return ((this.width == width) && (this.height == height));
    }

    SlideSize2(PresentationDoc presentation) {
        super(presentation);
        this.width = -1;
        this.height = -1;
        this.sizeType = 6;
    }

    /**
     * In mode 2, growth on both axes gives the smaller ratio and growth on one axis gives the
     * larger. In mode 1, shrinking on any axis gives the smaller ratio. Every other case returns
     * 1.
     */
    private static float computeScale(float widthScale, float heightScale, int scale) {
        if (scale == 2) {
            if ((widthScale > 1) && (heightScale > 1)) {
                return com.belvovio.comparison.internal.system.array.MathUtil.min(widthScale, heightScale);
            }
            if ((widthScale > 1) || (heightScale > 1)) {
                return com.belvovio.comparison.internal.system.array.MathUtil.max(widthScale, heightScale);
            }
        } else if (scale == 1) {
            if ((widthScale < 1) || (heightScale < 1)) {
                return com.belvovio.comparison.internal.system.array.MathUtil.min(widthScale, heightScale);
            }
        }
        return 1.0f;
    }

    /**
     * Compares the new size with the snapshot and either scales the parent's content uniformly by
     * the factor from computeScale or stretches it by the two ratios. Modes other than 1 and 2
     * change nothing.
     */
    private void applyScale(com.belvovio.comparison.internal.shapes.common.geometry.SizeF oldSize, int scale) {
        if (this.parentValue == null) {
            return;
        }
        if (scale == 0) {
            return;
        }
        // An unset old size gives NaN, which fails > 0, so the first size set on an unset document
        // rescales nothing.
        if (!(oldSize.getWidth() > 0) || !(oldSize.getHeight() > 0)) {
            return;
        }
        com.belvovio.comparison.internal.shapes.common.geometry.SizeF pointSize = this.getPointSize().copy();
        float widthScale = pointSize.getWidth() / oldSize.getWidth();
        float heightScale = pointSize.getHeight() / oldSize.getHeight();
        // An unchanged size needs no work. A zero ratio is skipped so that content is not scaled
        // down to nothing.
        if (((widthScale == 1) && (heightScale == 1)) || (widthScale == 0) || (heightScale == 0)) {
            return;
        }

        float num3 = computeScale(widthScale, heightScale, scale);
        // For example, going from 720 by 540 to 960 by 540 gives ratios 1.333 and 1. Mode 2 gets
        // max = 1.333 > 1 and scales uniformly; mode 1 gets 1 and stretches by (1.333, 1).
        if (scale == 2) {
            if (num3 > 1) {
                this.parentValue.scaleUniformly(widthScale, heightScale, num3);
                return;
            }
            this.parentValue.stretch(widthScale, heightScale);
            return;
        }
        if (scale == 1) {
            if (num3 < 1) {
                this.parentValue.scaleUniformly(widthScale, heightScale, num3);
                return;
            }
            this.parentValue.stretch(widthScale, heightScale);
        }
    }
}
