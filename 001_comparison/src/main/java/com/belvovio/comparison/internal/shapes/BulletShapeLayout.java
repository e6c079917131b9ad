/*
 * Lays out one chart item's text block, with an optional bullet element drawn to its left, and
 * writes the resulting box back into the item's layout parameters. The constructor adds the bullet
 * as a child first and the text frame second. arrangeContent measures the text frame first,
 * because the bullet size is derived from the frame's font size, and then sums the widths.
 * arrangeText centres the bullet and the text together horizontally. When the item is not
 * auto-laid-out, offsetX and offsetY hold fractional parameters scaled to pixels, and
 * applyOffsetAndRotation adds them in unrotated space.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.engine.shapes.support.drawing.PointF;
import com.belvovio.comparison.internal.core.engine.shapes.support.drawing.RectangleF;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.ArrayBase;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.MathUtil;

class BulletShapeLayout extends LayoutElementBase {
    private final LayoutContext context;
    /**
     * Assigned only in the constructor, and only when the item's text format is bulleted at that
     * moment; otherwise it stays null, which is why every use sits behind a hasBullet() check.
     */
    private BulletElement bulletLayout;
    private final TextBlockLayout textFrame;
    /**
     * Pixel offsets computed in arrangeContent from the fractional layout parameters; for example
     * x = 0.1 with a parent width of 400 gives 40. They keep their previous value while the item
     * is auto-laid-out.
     */
    private float offsetX;
    private float offsetY;

    @Override
    public boolean isEnabled() {
        return context.getItem().isVisible();
    }

    /**
     * Looks up a preset value on the data point's own layout parameters first and falls back to
     * its owner label's only when the point has none; -1 means no value was found, and then
     * nothing happens.
     */
    public final void applyScaling(PointF scaling) {
        if (getTextFrame().getTextShape() == null) {
            return;
        }

        DataPointElement point = getContext().getItem().getLayoutParams();
        int extents = -1;
        if (point.getTextFormat().isSet() && point.getPreset() != null && point.getPreset().getValue() != -1) {
            extents = point.getPreset().getValue();
        } else {
            LabelElement title = (LabelElement) point.getOwner().getValue();
            if (title.getTextFormat().isSet() && title.getPreset() != null && title.getPreset().getValue() != -1) {
                extents = ((LabelElement) point.getOwner().getValue()).getPreset().getValue();
            }
        }

        if (extents == -1) {
            return;
        }

        // Only the value 117 leads to a scaling transform sized from the text shape; any other
        // value leaves the shape unchanged.
        switch (extents) {
            case 117:
                Document2 scaler = TransformFactory.createScaling(getTextFrame().getTextShape().getWidth(), getTextFrame().getTextShape().getHeight(), scaling.copy());
                getTextFrame().getTextShape().applyTransform(scaler);
                break;
        }
    }

    @Override
    protected void saveLayoutState() {
        // Stores the position relative to the plot-area origin rather than in absolute
        // coordinates; for example, left 150 with an origin x of 50 stores 100.
        if (isEnabled()) {
            DataPointElement point = getContext().getItem().getLayoutParams();
            point.setX(getLeft() - getContext().getChart().getPlotArea().getOrigin().getX());
            point.setY(getTop() - getContext().getChart().getPlotArea().getOrigin().getY());
            point.setWidth(getWidth());
            point.setHeight(getHeight());
        }
    }

    /**
     * True only when there is no bullet and both the fill type and the line fill type are -1 or 0;
     * getShapePath then uses the text frame's own points instead of the twelve-point perimeter.
     */
    public final boolean isDefaultAlignment() {
        if (hasBullet()) {
            return false;
        }

        byte first = context.getItem().getFormat().getFill().getFillType();
        byte last = context.getItem().getLineFill().getFillType();

        return (first == -1 || first == 0) && (last == -1 || last == 0);
    }

    public int getLayoutIndex() {
        return getContext().getItem().getIndex();
    }

    public final float getOffsetX() {
        return offsetX;
    }

    public final void setOffsetX(float value) {
        offsetX = value;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(float value) {
        offsetY = value;
    }

    @Override
    public int getShapeType() {
        return 4;
    }

    public final void setAutoFit(boolean value) {
        textFrame.setAutoFit(value);
    }

    final LayoutContext getContext() {
        return context;
    }

    final TextBlockLayout getTextFrame() {
        return textFrame;
    }

    final RectangleF[] getFramePoints() {
        return textFrame.getPoints();
    }

    /**
     * The bullet implementation depends on the series count: exactly one series gives a
     * NullReporter, and any other count gives a CompositeBulletElement built from the chart.
     * Auto-fit on the text frame follows the item's visibility.
     */
    public BulletShapeLayout(LayoutContext context, TextBlockLayout parentFrame) {
        this.context = context;
        this.textFrame = parentFrame;
        if (hasBullet()) {
            if (context.getChart().getChartData().getSeries().getItems().size() == 1) {
                this.bulletLayout = new NullReporter(context);
            } else {
                this.bulletLayout = new CompositeBulletElement(context.getChart());
            }

            addChild(bulletLayout);
        }

        addChild(parentFrame);
        setAutoFit(isEnabled());
    }

    /**
     * If either fractional size parameter is NaN, the parent size is used as it is, except that
     * narrow items get 19.9% of the parent width (500 becomes 99.5). Otherwise the parameters are
     * fractions of the parent, so 0.5 × 400 gives 200.
     */
    public final LayoutSize getTextAreaSize() {
        float scaleX = getParent().getWidth();
        float scaleY = getParent().getHeight();

        float paramWidth = getTextParams().getWidth();
        float paramHeight = getTextParams().getHeight();

        if (FloatHelper.isNaN(paramWidth) || FloatHelper.isNaN(paramHeight)) {
            if (context.getItem().isNarrow()) {
                scaleX *= 0.199F;
            }

            return new LayoutSize(scaleX, scaleY);
        }

        return new LayoutSize(paramWidth * scaleX, paramHeight * scaleY);
    }

    public final ShapePath getShapePath() {
        if (isDefaultAlignment()) {
            ShapePath path = new ShapePath(textFrame.getPoints());
            path.translate(getLocation().copy());
            return path;
        }

        return buildPerimeterPath();
    }

    /**
     * Builds twelve points in local coordinates, with the origin at the box's top-left: the
     * corners, the quarter points of the top and bottom edges and the midpoints of both side
     * edges. The whole path is then shifted by the element's location.
     */
    public final ShapePath buildPerimeterPath() {
        PointF[] traversalPoints =
                (PointF[]) ArrayBase.unwrap(
                        ArrayBase.createArray(TypeChecks.typeOf(PointF.class), 12)
                );
        traversalPoints[0] = new PointF(0.0F, 0.0F);
        traversalPoints[1] = new PointF(getWidth() * 0.25F, 0.0F);
        traversalPoints[2] = new PointF(getWidth() * 0.5F, 0.0F);
        traversalPoints[3] = new PointF(getWidth() * 0.75F, 0.0F);
        traversalPoints[4] = new PointF(getWidth(), 0.0F);
        traversalPoints[5] = new PointF(getWidth(), getHeight() / 2.0F);
        traversalPoints[6] = new PointF(getWidth(), getHeight());
        traversalPoints[7] = new PointF(getWidth() * 0.25F, getHeight());
        traversalPoints[8] = new PointF(getWidth() * 0.5F, getHeight());
        traversalPoints[9] = new PointF(getWidth() * 0.75F, getHeight());
        traversalPoints[10] = new PointF(0.0F, getHeight());
        traversalPoints[11] = new PointF(0.0F, getHeight() / 2.0F);

        ShapePath path = new ShapePath(traversalPoints);
        path.translate(getLocation().copy());
        return path;
    }

    public final PointF[] getTopEdgePoints() {
        return new PointF[]{
                new PointF(getLeft(), getLocation().getY()),
                new PointF(getLeft() + getWidth(), getLocation().getY())
        };
    }

    public final PointF[] getBottomEdgePoints() {
        return new PointF[]{
                new PointF(getLeft(), getLocation().getY() + getHeight()),
                new PointF(getLeft() + getWidth(), getLocation().getY() + getHeight())
        };
    }

    public final PointF[] getVerticalCenterLinePoints() {
        return new PointF[]{
                new PointF(getLeft() + getWidth() / 2.0F, getTop()),
                new PointF(getLeft() + getWidth() / 2.0F, getTop() + getHeight())
        };
    }

    /**
     * Re-expresses the point relative to the box centre before delegating; with width 100 and
     * height 40, (60, 20) becomes (10, 0).
     */
    public final PointF toScreenPoint(PointF x, RectangleF y) {
        return applyOffsetAndRotation(RotationHelper.offset(x.copy(), -getWidth() / 2.0F, -getHeight() / 2.0F).copy().copy(), y.copy());
    }

    /**
     * Rotates once with the final flag set to true. If both offsets are zero, that result is
     * returned. Otherwise the offsets are added and the point is rotated again with the flag set
     * to false, so the shift is applied between the two rotations.
     */
    public final PointF applyOffsetAndRotation(PointF angle, RectangleF pivot) {
        PointF coords = RotationHelper.rotate(angle.copy(), getWidth(), getHeight(), pivot.copy(), true).copy();
        if (offsetX == 0.0F && offsetY == 0.0F) {
            return coords;
        }

        coords.setX(coords.getX() + offsetX);
        coords.setY(coords.getY() + offsetY);
        return RotationHelper.rotate(coords.copy(), getWidth(), getHeight(), pivot.copy(), false);
    }

    /**
     * Bullets of type 0 are measured as squares whose side is round(fontSize / 3); a 24 pt font
     * gives 8. Other types take their width from BulletMetrics and keep the same height.
     */
    @Override
    protected void arrangeContent(LayoutSize availableSize) {
        textFrame.measure(availableSize);
        if (hasBullet()) {
            int bulletIndex = bulletLayout.getBulletType();
            float bulletSize = (float) MathUtil.round(getTextFrame().getFont().getSize() / 3.0F, 0);
            if (bulletIndex == 0) {
                bulletLayout.measure(new LayoutSize(bulletSize, bulletSize));
            } else {
                bulletLayout.measure(new LayoutSize(BulletMetrics.getBulletWidth(bulletIndex), bulletSize));
            }
        }

        // The box width is the text width plus the bullet width, plus 8 more for type-0 bullets;
        // for example 90 + 8 + 8 = 106. The height comes from the text frame alone.
        float width = textFrame.getWidth();
        if (hasBullet()) {
            width += bulletLayout.getWidth();
            if (bulletLayout.getBulletType() == 0) {
                width += 8.0F;
            }
        }

        setWidth(width);
        setHeight(textFrame.getHeight());
        if (!context.getItem().isAutoLayout()) {
            offsetX = getTextParams().getX() * getParent().getWidth();
            offsetY = getTextParams().getY() * getParent().getHeight();
        }
    }

    /**
     * Centres the run of bullet and text inside the box. With the box from the example above,
     * bulletOffset = 8 + 8 + 2 = 18, so the total is 108, bulletX = 53 − 54 = −1, and then +8
     * gives 7. The bullet's left edge is 13, and the text starts at 7 + 8 + spacing.
     */
    @Override
    protected void arrangeText(LayoutSize availableSize) {
        float bulletOffset = 0.0F;
        if (hasBullet()) {
            if (bulletLayout.getBulletType() == 0) {
                bulletOffset += 8.0F;
            }

            bulletOffset += bulletLayout.getWidth() + 2.0F;
        }

        float totalWidth = bulletOffset + textFrame.getWidth();
        float centerY = getHeight() / 2.0F;
        textFrame.setTop(centerY - textFrame.getHeight() / 2.0F);
        float bulletX = getWidth() / 2.0F - totalWidth / 2.0F;
        if (hasBullet()) {
            if (bulletLayout.getBulletType() == 0) {
                bulletX += 8.0F;
            }

            // The bullet is centred on half the font size rather than on the frame's height; a
            // font of 24 with a bullet height of 8 gives a top of 12 − 4 = 8.
            bulletLayout.setTop((float) (textFrame.getFont().getSize() / 2.0 - bulletLayout.getHeight() / 2.0));
            bulletLayout.setLeft(bulletX + 6.0F);
            bulletLayout.arrange();
            bulletX += bulletLayout.getWidth() + BulletMetrics.getBulletSpacing(bulletLayout.getBulletType(), textFrame.getFont().getSize());
        }

        textFrame.setLeft(bulletX);
        textFrame.arrange();
    }

    @Override
    protected void updateLayoutBounds(LayoutSize availableSize) {
    }

    private DataPointElement getTextParams() {
        return context.getItem().getLayoutParams();
    }

    /**
     * Reads the current text format on every call instead of caching it, so the result follows
     * later format changes.
     */
    private boolean hasBullet() {
        return context.getItem().getLayoutParams().getTextFormat().isBulleted();
    }
}
