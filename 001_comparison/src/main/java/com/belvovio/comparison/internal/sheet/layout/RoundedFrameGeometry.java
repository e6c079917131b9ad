/*
 * Builds a 24-point outline of a four-way arrow inside the given bounds, with heads pointing up,
 * right, down and left and joined by a cross-shaped shaft. Three sizes come from the current
 * render context's adjustments, or from defaults, each scaled by adjustDivisor against the width
 * or the height. They become the shaft and head offsets. The points then trace the top, right,
 * bottom and left heads in turn.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.ported.system.AdjustmentScaler;
import com.belvovio.comparison.internal.sheet.layout.ported.system.drawing.PointF;
import com.belvovio.comparison.internal.sheet.layout.ported.system.drawing.RectangleF;
import com.belvovio.comparison.internal.sheet.layout.ported.system.drawing.drawing2d.GraphicsPath;

class RoundedFrameGeometry extends BaseShape {
    RoundedFrameGeometry(Canvas2 canvas, float originX, float originY, ShapeModel shapeModel) throws Exception {
        super(canvas, originX, originY, shapeModel);
    }

    @Override
    GraphicsPath buildOutline(RectangleF bounds) {
        // scaledAdjust6 and scaledAdjust4 are width-based and scaledAdjust is height-based. They
        // end up as the head corner inset, the shaft edge offset and the depth of every head.
        float scaledAdjust = 0.0f;
        float scaledAdjust2;
        float scaledAdjust3;
        float scaledAdjust4 = 0.0f;
        float scaledAdjust5;
        float scaledAdjust6 = 0.0f;
        float left = bounds.getX();
        float top = bounds.getY();
        float width = bounds.getWidth();
        float height = bounds.getHeight();
        float spareAdjust = 0.0f;
        float spareAdjust2 = 0.0f;
        float spareAdjust3 = 0.0f;
        // Adjustment ids 327, 328 and 329 override the defaults in that order.
        switch (RenderContext2.current().adjustments.size()) {
            // A single adjustment replaces the value its id names; any id other than 327 or 328 is
            // applied to the height-based head depth.
            case 1: {
                if (((AdjustValue) RenderContext2.current().adjustments.get(0)).getId() == 327) {
                    scaledAdjust6 = width * (AdjustmentScaler.toFloat(((AdjustValue) RenderContext2.current().adjustments.get(0)).getValue()) / adjustDivisor);
                    scaledAdjust4 = width * (8661.f / adjustDivisor);
                    scaledAdjust = height * (4356.f / adjustDivisor);
                    break;
                }
                if (((AdjustValue) RenderContext2.current().adjustments.get(0)).getId() == 328) {
                    scaledAdjust6 = width * (6444.f / adjustDivisor);
                    scaledAdjust4 = width * AdjustmentScaler.toFloat(((AdjustValue) RenderContext2.current().adjustments.get(0)).getValue()) / adjustDivisor;
                    scaledAdjust = height * (4356.f / adjustDivisor);
                    break;
                }
                scaledAdjust6 = width * (6444.f / adjustDivisor);
                scaledAdjust4 = width * (8661.f / adjustDivisor);
                scaledAdjust = height * AdjustmentScaler.toFloat(((AdjustValue) RenderContext2.current().adjustments.get(0)).getValue()) / adjustDivisor;
                break;
            }
            case 2: {
                if (((AdjustValue) RenderContext2.current().adjustments.get(0)).getId() == 327 && ((AdjustValue) RenderContext2.current().adjustments.get(1)).getId() == 328) {
                    scaledAdjust6 = width * (AdjustmentScaler.toFloat(((AdjustValue) RenderContext2.current().adjustments.get(0)).getValue()) / adjustDivisor);
                    scaledAdjust4 = width * AdjustmentScaler.toFloat(((AdjustValue) RenderContext2.current().adjustments.get(1)).getValue()) / adjustDivisor;
                    scaledAdjust = height * (4356.f / adjustDivisor);
                    break;
                }
                if (((AdjustValue) RenderContext2.current().adjustments.get(0)).getId() == 327 && ((AdjustValue) RenderContext2.current().adjustments.get(1)).getId() == 329) {
                    scaledAdjust6 = width * (AdjustmentScaler.toFloat(((AdjustValue) RenderContext2.current().adjustments.get(0)).getValue()) / adjustDivisor);
                    scaledAdjust4 = width * (8661.f / adjustDivisor);
                    scaledAdjust = height * AdjustmentScaler.toFloat(((AdjustValue) RenderContext2.current().adjustments.get(1)).getValue()) / adjustDivisor;
                    break;
                }
                if (((AdjustValue) RenderContext2.current().adjustments.get(0)).getId() == 328 && ((AdjustValue) RenderContext2.current().adjustments.get(1)).getId() == 329) {
                    scaledAdjust6 = width * (6444.f / adjustDivisor);
                    scaledAdjust4 = width * AdjustmentScaler.toFloat(((AdjustValue) RenderContext2.current().adjustments.get(0)).getValue()) / adjustDivisor;
                    scaledAdjust = height * AdjustmentScaler.toFloat(((AdjustValue) RenderContext2.current().adjustments.get(1)).getValue()) / adjustDivisor;
                    break;
                }
                break;
            }
            // Three adjustments are taken by position without checking ids: the first and second
            // feed the width values and the third feeds the height.
            case 3: {
                scaledAdjust6 = width * (AdjustmentScaler.toFloat(((AdjustValue) RenderContext2.current().adjustments.get(0)).getValue()) / adjustDivisor);
                scaledAdjust4 = width * AdjustmentScaler.toFloat(((AdjustValue) RenderContext2.current().adjustments.get(1)).getValue()) / adjustDivisor;
                scaledAdjust = height * AdjustmentScaler.toFloat(((AdjustValue) RenderContext2.current().adjustments.get(2)).getValue()) / adjustDivisor;
                break;
            }
            // With no adjustments, or more than three, the width defaults are 6524 and 8816 rather
            // than the 6444 and 8661 used beside a partial override.
            default: {
                scaledAdjust6 = width * (6524.f / adjustDivisor);
                scaledAdjust4 = width * (8816.f / adjustDivisor);
                scaledAdjust = height * (4356.f / adjustDivisor);
                break;
            }
        }
        // The shaft width is the width minus twice scaledAdjust4, so scaledAdjust4 must stay below
        // half the width for it to be positive.
        scaledAdjust5 = width - 2.f * scaledAdjust4;
        scaledAdjust3 = (width - 2.f * scaledAdjust6) / 2.f;
        scaledAdjust2 = scaledAdjust;
        // scaledAdjust3 is width/2 minus scaledAdjust6, so this sets scaledAdjust back to
        // scaledAdjust6; the height value was saved in scaledAdjust2 just before.
        scaledAdjust = width / 2.f - scaledAdjust3;
        float headDepth = scaledAdjust2;
        float shaftHalfWidth = scaledAdjust5 / 2.f;
        // Simplifies to scaledAdjust4 - scaledAdjust6, how far a head reaches past the shaft on
        // each side, and is negative if scaledAdjust4 is the smaller. shaftOffset on the next line
        // simplifies to scaledAdjust4.
        float headOverhang = scaledAdjust3 - scaledAdjust5 / 2.f;
        float shaftOffset = width / 2.f - shaftHalfWidth;
        // After these swaps scaledAdjust3 holds scaledAdjust6, the inset of each head's corners,
        // and scaledAdjust holds the head depth.
        scaledAdjust2 = scaledAdjust;
        scaledAdjust = headDepth;
        scaledAdjust3 = scaledAdjust2;
        // Example with width and height 100, scaledAdjust6 20, scaledAdjust4 40 and head depth 25:
        // shaftHalfWidth is 10, headOverhang 20 and shaftOffset 40. The top head spans x 20 to 80
        // at y 25, the shaft runs from x 40 to 60, and the right head spans y 20 to 80 from x 75
        // to its tip at x 100.
        PointF[] pointFArray = new PointF[24];
        // Points 0 to 2 form the top head, with its tip at the top middle.
        pointFArray[0] = new PointF(left + scaledAdjust3, top + scaledAdjust);
        pointFArray[1] = new PointF(left + width / 2.f, top);
        pointFArray[2] = new PointF(left + width - scaledAdjust3, top + scaledAdjust);
        // Points 3 and 4 run down the shaft's right edge to the right arm.
        pointFArray[3] = new PointF(left + width - shaftOffset, top + scaledAdjust);
        pointFArray[4] = new PointF(left + width - shaftOffset, top + height / 2.f - shaftHalfWidth);
        // Points 5 to 9 form the right head; 6 and 8 are its corners and 7 is its tip.
        pointFArray[5] = new PointF(left + width - scaledAdjust, top + height / 2.f - shaftHalfWidth);
        pointFArray[6] = new PointF(left + width - scaledAdjust, top + height / 2.f - shaftHalfWidth - headOverhang);
        pointFArray[7] = new PointF(left + width, top + height / 2.f);
        pointFArray[8] = new PointF(left + width - scaledAdjust, top + height / 2.f + shaftHalfWidth + headOverhang);
        pointFArray[9] = new PointF(left + width - scaledAdjust, top + height / 2.f + shaftHalfWidth);
        pointFArray[10] = new PointF(left + width - shaftOffset, top + height / 2.f + shaftHalfWidth);
        pointFArray[11] = new PointF(left + width - shaftOffset, top + height - scaledAdjust);
        pointFArray[12] = new PointF(left + width - scaledAdjust3, top + height - scaledAdjust);
        pointFArray[13] = new PointF(left + width / 2.f, top + height);
        pointFArray[14] = new PointF(left + scaledAdjust3, top + height - scaledAdjust);
        // scaledAdjust3 + headOverhang equals scaledAdjust4, mirroring right - shaftOffset on the
        // left shaft edge.
        pointFArray[15] = new PointF(left + scaledAdjust3 + headOverhang, top + height - scaledAdjust);
        pointFArray[16] = new PointF(left + scaledAdjust3 + headOverhang, top + height / 2.f + shaftHalfWidth);
        pointFArray[17] = new PointF(left + scaledAdjust, top + height / 2.f + shaftHalfWidth);
        pointFArray[18] = new PointF(left + scaledAdjust, top + height / 2.f + shaftHalfWidth + headOverhang);
        pointFArray[19] = new PointF(left, top + height / 2.f);
        pointFArray[20] = new PointF(left + scaledAdjust, top + height / 2.f - shaftHalfWidth - headOverhang);
        pointFArray[21] = new PointF(left + scaledAdjust, top + height / 2.f - shaftHalfWidth);
        pointFArray[22] = new PointF(left + scaledAdjust3 + headOverhang, top + height / 2.f - shaftHalfWidth);
        // Point 23 is at the same height as point 0, so the final edge runs along the top head's
        // base.
        pointFArray[23] = new PointF(left + scaledAdjust3 + headOverhang, top + scaledAdjust);
        GraphicsPath outline = new GraphicsPath();
        outline.addPolygon(pointFArray);
        return outline;
    }
}
