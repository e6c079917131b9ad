package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.common.drawing.SizeF;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.MathUtil;

import java.awt.geom.Dimension2D;
import java.util.Iterator;

/// <summary>
/// Presentation slide size.
/// </summary>
public class SlideSize implements ISlideSize {
    /**
     * Sizes are kept in EMU. A value of -1 in either field means no size is set.
     */
    long widthEmu = -1;
    long heightEmu = -1;
    private SpreadsheetLoader presentation;

    public SlideSize() {
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="SlideSize" /> class.
    /// </summary>
    /// <param name="presentation">The presentation.</param>
    SlideSize(SpreadsheetLoader presentation) {
        // Without a presentation, as with the public constructor, resizing never rescales shapes.
        this.presentation = presentation;
    }

    /// <summary>
    /// Gets the size of the slide in points.
    /// </summary>
    /// <returns>Size of the slide</returns>
    @Override
    public final Dimension2D getSize() {
        return SizeF.toDimension2D(getSizeInPoints());
    }

    /// <summary>
    /// Gets the size of the slide in points.
    /// </summary>
    /// <returns>Size of the slide in points</returns>
    SizeF getSizeInPoints() {
        // Only widthEmu is checked, so a cleared size returns NaN for both dimensions.
        if (widthEmu < 0) {
            return new SizeF(Float.NaN, Float.NaN);
        }

        // 1 point = 12700 EMU
        return new SizeF((float) (widthEmu / 12700d),
                (float) (heightEmu / 12700d));
    }

    /// <summary>
    /// Sets the size of the slide in points.
    /// </summary>
    /// <param name="value">The value.</param>
    void setSize(SizeF value) {
        // Comparisons with NaN are false, so a NaN dimension passes this check and reaches the
        // reset below. Zero, negative and sub-point values throw.
        if (value.getWidth() < 1 || value.getHeight() < 1)
            throw new ProcessingException("Slide size dimensions should be positive.");

        if (FloatHelper.isNaN(value.getWidth()) ||
                FloatHelper.isNaN(value.getHeight())) {
            // A NaN in either dimension clears both fields.
            heightEmu = -1;
            widthEmu = heightEmu;
            return;
        }

        // Shapes are rescaled only when a size has been set before
        if (widthEmu > 1 && heightEmu > 1) {
            // This must run before the fields are overwritten, because the scale ratios divide the
            // new EMU size by the old one.
            scaleShapes(value.copy());
        }

        // 1 point = 12700 EMU
        widthEmu = TypeChecks.toLong(Double.valueOf(MathUtil.round(value.getWidth() * 12700.0)), 14);
        heightEmu = TypeChecks.toLong(Double.valueOf(MathUtil.round(value.getHeight() * 12700.0)), 14);
    }

    /**
     * Stores the size as EMU without validating it or rescaling shapes. NaN is not mapped to -1
     * here.
     */
    final void storeSizeEmu(SizeF value) {
        widthEmu = TypeChecks.toLong(Double.valueOf(MathUtil.round(value.getWidth() * 12700.0)), 14);
        heightEmu = TypeChecks.toLong(Double.valueOf(MathUtil.round(value.getHeight() * 12700.0)), 14);
    }

    /// <summary>
    /// Scales the slide shapes.
    /// </summary>
    /// <param name="value">The value.</param>
    private void scaleShapes(SizeF value) {
        // Only shapes on the master notes slide are rescaled. Nothing happens when that slide is
        // absent.
        if (presentation == null || presentation.getMasterNotesSlideManager().getMasterNotesSlide() == null)
            return;

        // Example: going from 720 x 540 pt (9144000 x 6858000 EMU) to 960 x 540 pt gives xRatio
        // 1.333 and yRatio 1.
        long newWidth = TypeChecks.toLong(Double.valueOf(MathUtil.round(value.getWidth() * 12700.0)), 14);
        long newHeight = TypeChecks.toLong(Double.valueOf(MathUtil.round(value.getHeight() * 12700.0)), 14);

        float xRatio = (float) newWidth / widthEmu;
        float yRatio = (float) newHeight / heightEmu;

        Iterator enumerator = presentation.getMasterNotesSlideManager().getMasterNotesSlide().getShapeTree().iterator();
        try {
            while (enumerator.hasNext()) {
                // Every shape in this tree must be a Rectangle3, otherwise the cast throws.
                Rectangle3 autoShape = (Rectangle3) enumerator.next();
                if (autoShape.getPlaceholder() != null && autoShape.getPlaceholder().getType() == 14) {
                    // The aspect ratio is taken before scaling so the shape keeps it. Height
                    // follows yRatio, width is recomputed from the height, and the shape is
                    // recentred horizontally. Example: a 100 x 50 shape at X 10, with xRatio 2 and
                    // yRatio 1, ends as 100 x 50 at X 70.
                    float ratio = autoShape.getWidth() / autoShape.getHeight();
                    autoShape.setY(autoShape.getY() * yRatio);
                    autoShape.setHeight(autoShape.getHeight() * yRatio);

                    autoShape.setX(autoShape.getX() * xRatio);
                    autoShape.setWidth(autoShape.getWidth() * xRatio);

                    float prevWidth = autoShape.getWidth();
                    autoShape.setWidth(autoShape.getHeight() * ratio);
                    autoShape.setX(autoShape.getX() - ((autoShape.getWidth() - prevWidth) / 2));
                } else {
                    autoShape.setX(autoShape.getX() * xRatio);
                    autoShape.setY(autoShape.getY() * yRatio);
                    autoShape.setWidth(autoShape.getWidth() * xRatio);
                    autoShape.setHeight(autoShape.getHeight() * yRatio);
                }
            }
        } finally {
            // Disposes the iterator even when scaling throws.
            if (TypeChecks.isInstance(enumerator, Disposable.class)) ((Disposable) enumerator).dispose();
        }
    }
}
