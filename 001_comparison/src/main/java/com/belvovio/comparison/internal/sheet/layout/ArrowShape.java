/*
 * Builds the outline of a block arrow as one 11-corner polygon. buildPath reads the shape size,
 * the adjustment list and the direction from static RenderContext2 state, so that state must
 * describe the current shape before the call; it also uses left, top and coordinateSize kept by
 * BaseShape. It first turns up to four adjustments into four lengths, putting a fixed default in
 * place of each length that no adjustment covers. It then derives the shaft and head edges from
 * those lengths and lists the corners for a down- or up-pointing arrow.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.render.layout.core.system.AdjustmentScaler;
import com.belvovio.comparison.internal.sheet.render.layout.core.system.drawing.Graphics;
import com.belvovio.comparison.internal.sheet.render.layout.core.system.drawing.PointF;
import com.belvovio.comparison.internal.sheet.render.layout.core.system.drawing.drawing2d.GraphicsPath;

/**
 * A BaseShape whose single override is the path; position and model are handed to the base
 * constructor.
 */
class ArrowShape extends BaseShape
{
    /**
     * Passes every argument to BaseShape unchanged, so it throws whatever that constructor throws.
     */
    ArrowShape(final Canvas2 canvas, final float x, final float y, final ShapeModel shapeModel) throws Exception {
        super(canvas, x, y, shapeModel);
    }
    
    /**
     * Works in the box whose corner is (left, top) and whose size comes from RenderContext2; the
     * graphics argument is not read here. Each length scales an adjustment value, or a fixed
     * default, by the box width or height over coordinateSize.
     */
    @Override
    GraphicsPath buildPath(final Graphics graphics) {
        final float left = this.left;
        final float top = this.top;
        // Width scales the two horizontal insets and height the two vertical lengths.
        final float width = RenderContext2.getShapeSize().getWidth();
        final float height = RenderContext2.getShapeSize().getHeight();
        // Stays zero when the adjustment ids match none of the known combinations
        float boxHeight = 0.0f;
        float headInset = 0.0f;
        float headBaseOffset = 0.0f;
        float shaftInset = 0.0f;
        // Adjustment ids 327 to 330 tell which geometry value an adjustment overrides
        switch (RenderContext2.getShapeData().adjustments.size()) {
            default: {
                // Taken when the list is empty or holds more than four entries, so ids are not
                // checked and all four lengths use their defaults. With a hypothetical
                // coordinateSize of 20000 and height 100, boxHeight is 100 * 14294 / 20000 =
                // 71.47.
                boxHeight = height * 14294.0f / coordinateSize;
                headInset = width * 5233.0f / coordinateSize;
                headBaseOffset = height * 18106.0f / coordinateSize;
                shaftInset = width * 7905.0f / coordinateSize;
                break;
            }
            case 4: {
                // With exactly four entries the ids are ignored and entries are read by position
                // in a fixed order. The vertical lengths take the complement, height minus the
                // scaled value, while the insets use the scaled value directly: if toFloat gives a
                // quarter of coordinateSize and height is 200, boxHeight is 200 - 50 = 150.
                boxHeight = height - height * (AdjustmentScaler.toFloat(Integer.valueOf(((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(0)).getValue())) / coordinateSize);
                headInset = width * AdjustmentScaler.toFloat(Integer.valueOf(((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(1)).getValue())) / coordinateSize;
                headBaseOffset = height - height * AdjustmentScaler.toFloat(Integer.valueOf(((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(2)).getValue())) / coordinateSize;
                shaftInset = width * AdjustmentScaler.toFloat(Integer.valueOf(((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(3)).getValue())) / coordinateSize;
                break;
            }
            case 3: {
                // Three entries must list three of the ids 327 to 330 in ascending order; the
                // missing one keeps its default. Any other sequence, such as descending or
                // repeated ids, fails all four tests and leaves every length at zero.
                if (((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(0)).getId() == 327 && ((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(1)).getId() == 328 && ((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(2)).getId() == 329) {
                    boxHeight = height - height * (AdjustmentScaler.toFloat(Integer.valueOf(((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(0)).getValue())) / coordinateSize);
                    headInset = width * AdjustmentScaler.toFloat(Integer.valueOf(((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(1)).getValue())) / coordinateSize;
                    headBaseOffset = height - height * AdjustmentScaler.toFloat(Integer.valueOf(((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(2)).getValue())) / coordinateSize;
                    shaftInset = width * 7905.0f / coordinateSize;
                    break;
                }
                // Id 329 is absent here, so headBaseOffset keeps its default and the third entry
                // feeds shaftInset.
                if (((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(0)).getId() == 327 && ((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(1)).getId() == 328 && ((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(2)).getId() == 330) {
                    boxHeight = height - height * (AdjustmentScaler.toFloat(Integer.valueOf(((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(0)).getValue())) / coordinateSize);
                    headInset = width * AdjustmentScaler.toFloat(Integer.valueOf(((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(1)).getValue())) / coordinateSize;
                    headBaseOffset = height * 18106.0f / coordinateSize;
                    shaftInset = width * AdjustmentScaler.toFloat(Integer.valueOf(((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(2)).getValue())) / coordinateSize;
                    break;
                }
                // Id 328 is absent, so headInset keeps its default and the second entry now drives
                // headBaseOffset.
                if (((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(0)).getId() == 327 && ((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(1)).getId() == 329 && ((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(2)).getId() == 330) {
                    boxHeight = height - height * (AdjustmentScaler.toFloat(Integer.valueOf(((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(0)).getValue())) / coordinateSize);
                    headInset = width * 5233.0f / coordinateSize;
                    headBaseOffset = height - height * AdjustmentScaler.toFloat(Integer.valueOf(((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(1)).getValue())) / coordinateSize;
                    shaftInset = width * AdjustmentScaler.toFloat(Integer.valueOf(((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(2)).getValue())) / coordinateSize;
                    break;
                }
                // Without 327, boxHeight uses its default and each remaining entry moves one
                // length further along.
                if (((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(0)).getId() == 328 && ((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(1)).getId() == 329 && ((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(2)).getId() == 330) {
                    boxHeight = height * 14294.0f / coordinateSize;
                    headInset = width * AdjustmentScaler.toFloat(Integer.valueOf(((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(0)).getValue())) / coordinateSize;
                    headBaseOffset = height - height * AdjustmentScaler.toFloat(Integer.valueOf(((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(1)).getValue())) / coordinateSize;
                    shaftInset = width * AdjustmentScaler.toFloat(Integer.valueOf(((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(2)).getValue())) / coordinateSize;
                    break;
                }
                break;
            }
            case 2: {
                // Each ascending pair of ids has its own test, and the list position, not the id,
                // picks which entry is read: ids 328 and 330 read headInset from entry 0 and
                // shaftInset from entry 1. Descending or repeated pairs match nothing.
                if (((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(0)).getId() == 327 && ((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(1)).getId() == 328) {
                    boxHeight = height - height * (AdjustmentScaler.toFloat(Integer.valueOf(((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(0)).getValue())) / coordinateSize);
                    headInset = width * AdjustmentScaler.toFloat(Integer.valueOf(((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(1)).getValue())) / coordinateSize;
                    headBaseOffset = height * 18106.0f / coordinateSize;
                    shaftInset = width * 7905.0f / coordinateSize;
                    break;
                }
                if (((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(0)).getId() == 327 && ((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(1)).getId() == 329) {
                    boxHeight = height - height * (AdjustmentScaler.toFloat(Integer.valueOf(((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(0)).getValue())) / coordinateSize);
                    headInset = width * 5233.0f / coordinateSize;
                    headBaseOffset = height - height * AdjustmentScaler.toFloat(Integer.valueOf(((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(1)).getValue())) / coordinateSize;
                    shaftInset = width * 7905.0f / coordinateSize;
                    break;
                }
                if (((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(0)).getId() == 327 && ((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(1)).getId() == 330) {
                    boxHeight = height - height * (AdjustmentScaler.toFloat(Integer.valueOf(((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(0)).getValue())) / coordinateSize);
                    headInset = width * 5233.0f / coordinateSize;
                    headBaseOffset = height * 18106.0f / coordinateSize;
                    shaftInset = width * AdjustmentScaler.toFloat(Integer.valueOf(((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(1)).getValue())) / coordinateSize;
                    break;
                }
                if (((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(0)).getId() == 328 && ((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(1)).getId() == 329) {
                    boxHeight = height * 14294.0f / coordinateSize;
                    headInset = width * AdjustmentScaler.toFloat(Integer.valueOf(((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(0)).getValue())) / coordinateSize;
                    headBaseOffset = height - height * AdjustmentScaler.toFloat(Integer.valueOf(((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(1)).getValue())) / coordinateSize;
                    shaftInset = width * 7905.0f / coordinateSize;
                    break;
                }
                if (((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(0)).getId() == 328 && ((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(1)).getId() == 330) {
                    boxHeight = height * 14294.0f / coordinateSize;
                    headInset = width * AdjustmentScaler.toFloat(Integer.valueOf(((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(0)).getValue())) / coordinateSize;
                    headBaseOffset = height * 18106.0f / coordinateSize;
                    shaftInset = width * AdjustmentScaler.toFloat(Integer.valueOf(((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(1)).getValue())) / coordinateSize;
                    break;
                }
                if (((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(0)).getId() == 329 && ((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(1)).getId() == 330) {
                    boxHeight = height * 14294.0f / coordinateSize;
                    headInset = width * 5233.0f / coordinateSize;
                    headBaseOffset = height - height * AdjustmentScaler.toFloat(Integer.valueOf(((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(0)).getValue())) / coordinateSize;
                    shaftInset = width * AdjustmentScaler.toFloat(Integer.valueOf(((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(1)).getValue())) / coordinateSize;
                    break;
                }
                break;
            }
            case 1: {
                // A single entry overrides only the length its id names; an id outside 327 to 330
                // leaves all four lengths at zero.
                if (((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(0)).getId() == 327) {
                    boxHeight = height - height * (AdjustmentScaler.toFloat(Integer.valueOf(((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(0)).getValue())) / coordinateSize);
                    headInset = width * 5233.0f / coordinateSize;
                    headBaseOffset = height * 18106.0f / coordinateSize;
                    shaftInset = width * 7905.0f / coordinateSize;
                    break;
                }
                if (((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(0)).getId() == 328) {
                    boxHeight = height * 14294.0f / coordinateSize;
                    headInset = width * AdjustmentScaler.toFloat(Integer.valueOf(((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(0)).getValue())) / coordinateSize;
                    headBaseOffset = height * 18106.0f / coordinateSize;
                    shaftInset = width * 7905.0f / coordinateSize;
                    break;
                }
                if (((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(0)).getId() == 329) {
                    boxHeight = height * 14294.0f / coordinateSize;
                    headInset = width * 5233.0f / coordinateSize;
                    headBaseOffset = height - height * AdjustmentScaler.toFloat(Integer.valueOf(((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(0)).getValue())) / coordinateSize;
                    shaftInset = width * 7905.0f / coordinateSize;
                    break;
                }
                if (((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(0)).getId() == 330) {
                    boxHeight = height * 14294.0f / coordinateSize;
                    headInset = width * 5233.0f / coordinateSize;
                    headBaseOffset = height * 18106.0f / coordinateSize;
                    shaftInset = width * AdjustmentScaler.toFloat(Integer.valueOf(((ShapeAdjustment)RenderContext2.getShapeData().adjustments.get(0)).getValue())) / coordinateSize;
                    break;
                }
                break;
            }
        }
        // The inset is removed from both sides: width 100 and shaftInset 30 give a shaft 40 wide.
        final float shaftWidth = width - 2.0f * shaftInset;
        // headLeft works back to headInset: with width 100 and headInset 10, headHalfWidth is 40
        // and headLeft is 50 - 40 = 10.
        final float headHalfWidth = width / 2.0f - headInset;
        // headBaseTop measures the head base from the top for the up arrow, and headBaseBottom
        // turns it back into headBaseOffset for the down arrow: height 200 and headBaseOffset 80
        // give 120 and 80.
        final float headBaseTop = height - headBaseOffset;
        final float headBaseBottom = height - headBaseTop;
        final float headLeft = width / 2.0f - headHalfWidth;
        // Likewise shaftLeft equals shaftInset: with the shaft 40 wide, 50 - 40 / 2 = 30.
        final float shaftLeft = width / 2.0f - shaftWidth / 2.0f;
        // Each direction branch below fills all 11 corners in order around the outline.
        final PointF[] points = new PointF[11];
        final GraphicsPath path = new GraphicsPath();
        // 2 and 3 point the arrow down, 1 and 4 point it up
        switch (RenderContext2.direction) {
            case 2:
            case 3: {
                // Down arrow: a band boxHeight tall runs along the top edge, the outline steps in
                // to the shaft at shaftLeft, drops to headBaseBottom and steps out to the head
                // edge at headLeft.
                points[0] = new PointF(left, top);
                points[1] = new PointF(left, top + boxHeight);
                points[2] = new PointF(left + shaftLeft, top + boxHeight);
                points[3] = new PointF(left + shaftLeft, top + headBaseBottom);
                points[4] = new PointF(left + headLeft, top + headBaseBottom);
                // The tip sits at the horizontal centre of the bottom edge; the corners after it
                // mirror the left side back up to the top right.
                points[5] = new PointF(left + width / 2.0f, top + height);
                points[6] = new PointF(left + width - headLeft, top + headBaseBottom);
                points[7] = new PointF(left + width - shaftLeft, top + headBaseBottom);
                points[8] = new PointF(left + width - shaftLeft, top + boxHeight);
                points[9] = new PointF(left + width, top + boxHeight);
                points[10] = new PointF(left + width, top);
                break;
            }
            case 1:
            case 4: {
                // Up arrow: the band sits on the bottom edge, starting height - boxHeight below
                // the top, and the shaft rises from it to headBaseTop.
                points[0] = new PointF(left, top + height - boxHeight);
                points[1] = new PointF(left + shaftLeft, top + height - boxHeight);
                points[2] = new PointF(left + shaftLeft, top + headBaseTop);
                points[3] = new PointF(left + headLeft, top + headBaseTop);
                // The tip sits at the horizontal centre of the top edge.
                points[4] = new PointF(left + width / 2.0f, top);
                points[5] = new PointF(left + width - headLeft, top + headBaseTop);
                points[6] = new PointF(left + width - shaftLeft, top + headBaseTop);
                points[7] = new PointF(left + width - shaftLeft, top + height - boxHeight);
                points[8] = new PointF(left + width, top + height - boxHeight);
                // The last two corners trace the bottom edge from right to left, closing the band
                // under the shaft.
                points[9] = new PointF(left + width, top + height);
                points[10] = new PointF(left, top + height);
                break;
            }
        }
        // The returned path holds only this one polygon.
        path.addPolygon(points);
        return path;
    }
}
