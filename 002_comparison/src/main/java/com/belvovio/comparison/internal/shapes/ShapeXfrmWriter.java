/*
 * Moves transform data between shape models. applyTransform fills a ShapeBounds2 from a table
 * cell's shape properties: it first reads them through ShapeBoundsReader, then sets the bounds
 * from inset and margin values. applyShapeProperties goes the other way, writing a group shape's
 * geometry and bounds into a ShapeProperties holder. It writes only when the shape's transform has
 * some value set. NaN inputs are replaced by zero before they are stored.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.Extent;
import com.belvovio.comparison.internal.spreadsheet.model.OffsetPoint;
import com.belvovio.comparison.internal.core.office.shapes.model.ShapeProperties;
import com.belvovio.comparison.internal.spreadsheet.model.TableCellBase;
import com.belvovio.comparison.internal.core.office.shapes.runtime.interop.BitOps;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.BoundsChecker;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.DoubleUtil;

class ShapeXfrmWriter
{
    /**
     * When the cell has no shape properties, the context is left untouched.
     */
    public static void applyTransform(final ShapeBounds2 context, final TableCellBase shapeProperties) {
        final ShapeProperties x = shapeProperties.getCellProperties().getShapeProperties();
        if (x == null) {
            return;
        }
        ShapeBoundsReader.readFrom(context, x);
        float x2 = BitOps.toFloat(0, 9);
        float x3 = BitOps.toFloat(0, 9);
        float x4 = BitOps.toFloat(0, 9);
        float x5 = BitOps.toFloat(0, 9);
        // Left and top come from the insets' right and bottom, and width and height from the
        // margins' right and bottom; an absent insets or margins object leaves its pair at zero.
        if (x.getInsets() != null) {
            x2 = BitOps.toFloat(x.getInsets().getRight(), 14);
            x3 = BitOps.toFloat(x.getInsets().getBottom(), 14);
        }
        if (x.getMargins() != null) {
            x4 = BitOps.toFloat(x.getMargins().getRight(), 14);
            x5 = BitOps.toFloat(x.getMargins().getBottom(), 14);
        }
        // setBounds recomputes the centre and scale, so this overrides any bounds set by
        // ShapeBoundsReader.readFrom above.
        context.setBounds(BitOps.toDouble(x2, 13), BitOps.toDouble(x3, 13), BitOps.toDouble(x4, 13), BitOps.toDouble(x5, 13));
    }
    
    /**
     * The transform's values only decide whether anything is written and supply the bounds block;
     * the offset, size, rotation and flips written come from the shape's geometry.
     */
    public static void applyShapeProperties(final GroupShape shape, final ShapeProperties.Holder properties) {
        final ShapeBounds2 transform = shape.getTransform();
        final double left = transform.getLeft();
        final double top = transform.getTop();
        final double width = transform.getWidth();
        final double height = transform.getHeight();
        final double offsetX = transform.getOffsetX();
        final double offsetY = transform.getOffsetY();
        final double extentX = transform.getExtentX();
        final double extentY = transform.getExtentY();
        final float angle = transform.getAngle();
        final byte flipHState = transform.getFlipHState();
        final byte flipVState = transform.getFlipVState();
        // Nothing to write when the transform is entirely unset
        if (!DoubleUtil.isNaN(offsetX) || !DoubleUtil.isNaN(offsetY) || !DoubleUtil.isNaN(extentX) || !DoubleUtil.isNaN(extentY) || !BoundsChecker.isNaN(angle) || flipHState != -1 || flipVState != -1 || (!DoubleUtil.isNaN(left) && left != 0.0) || (!DoubleUtil.isNaN(top) && top != 0.0) || (!DoubleUtil.isNaN(width) && width != 0.0) || (!DoubleUtil.isNaN(height) && height != 0.0)) {
            final ShapeProperties properties2 = properties.getProperties();
            final ShapeGeometry2 geometry = shape.getGeometry();
            final OffsetPoint offset = properties2.getPosition().getOffset();
            // A NaN geometry coordinate is written as 0; the same replacement applies to width,
            // height and rotation below.
            offset.setXOffset(BitOps.toDouble(DoubleUtil.isNaN(BitOps.toDouble(Float.valueOf(geometry.getX()), 13)) ? BitOps.toFloat(Integer.valueOf(0), 9) : geometry.getX(), 13));
            offset.setYOffset(BitOps.toDouble(DoubleUtil.isNaN(BitOps.toDouble(Float.valueOf(geometry.getY()), 13)) ? BitOps.toFloat(Integer.valueOf(0), 9) : geometry.getY(), 13));
            final Extent extent = properties2.getSize().getExtent();
            extent.setWidth(BitOps.toDouble(DoubleUtil.isNaN(BitOps.toDouble(Float.valueOf(geometry.getWidth()), 13)) ? BitOps.toFloat(Integer.valueOf(0), 9) : geometry.getWidth(), 13));
            extent.setHeight(BitOps.toDouble(DoubleUtil.isNaN(BitOps.toDouble(Float.valueOf(geometry.getHeight()), 13)) ? BitOps.toFloat(Integer.valueOf(0), 9) : geometry.getHeight(), 13));
            properties2.setRotation(BoundsChecker.isNaN(geometry.getRotation()) ? BitOps.toFloat(Integer.valueOf(0), 9) : geometry.getRotation());
            // Flips are written as true only when the geometry reports 1, so both 0 and the unset
            // value -1 become false.
            properties2.setFlipH(geometry.getFlipH() == 1);
            properties2.setFlipV(geometry.getFlipV() == 1);
            // NaN is not equal to 0.0, so a NaN left with a zero top still enters this block; both
            // offsets are then written, the NaN one as 0.
            if (left != 0.0 || top != 0.0) {
                final OffsetPoint offset2 = properties2.getCenter().getOffset();
                offset2.setXOffset(DoubleUtil.isNaN(left) ? BitOps.toDouble(Integer.valueOf(0), 9) : left);
                offset2.setYOffset(DoubleUtil.isNaN(top) ? BitOps.toDouble(Integer.valueOf(0), 9) : top);
            }
            // The same rule applies to the size: it is written when either dimension is non-zero
            // or NaN, and a NaN dimension is stored as 0.
            if (width != 0.0 || height != 0.0) {
                final Extent extent2 = properties2.getCenterSize().getExtent();
                extent2.setWidth(DoubleUtil.isNaN(width) ? BitOps.toDouble(Integer.valueOf(0), 9) : width);
                extent2.setHeight(DoubleUtil.isNaN(height) ? BitOps.toDouble(Integer.valueOf(0), 9) : height);
            }
        }
    }
}
