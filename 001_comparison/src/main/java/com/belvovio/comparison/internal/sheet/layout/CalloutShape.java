/*
 * Builds an arrow outline for a shape: a body rectangle at one end, a narrower shaft, and a
 * triangular head whose tip touches the opposite edge. buildCalloutPath turns the model's width,
 * height and up to four adjustment guides into four lengths, derives the polygon corners from
 * them, and returns an 11-point closed path, pointing right for directions 1 and 2 and left for 3
 * and 4. It also stores the body rectangle in pathGeometry, which commitPath later hands to
 * applyBounds, so commitPath reflects only the body once buildCalloutPath has run.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.render.layout.platform.system.AdjustmentScaler;
import com.belvovio.comparison.internal.sheet.render.layout.platform.system.drawing.PointF;
import com.belvovio.comparison.internal.sheet.render.layout.platform.system.drawing.RectangleF;
import com.belvovio.comparison.internal.sheet.render.layout.platform.system.drawing.SizeF;
import com.belvovio.comparison.internal.sheet.render.layout.platform.system.drawing.drawing2d.GraphicsPath;

class CalloutShape extends BaseShape {
    /**
     * Rectangle that commitPath applies; it starts as the whole shape, then becomes the body
     * rectangle each time a path is built for directions 1 to 4.
     */
    private RectangleF pathGeometry;

    /**
     * Seeds pathGeometry with the model's full width and height at (x, y), so a commitPath call
     * before any buildCalloutPath applies the whole shape's bounds.
     */
    CalloutShape(Canvas2 canvas, float x, float y, ShapeModel model) throws Exception {
        super(canvas, x, y, model);
        this.pathGeometry = new RectangleF();
        this.pathGeometry = new RectangleF(x, y, model.getBounds().getWidth(), model.getBounds().getHeight());
    }

    @Override
    GraphicsPath buildCalloutPath(RectangleF rect) {
        // The incoming rect is only kept as pathGeometry, and stays so when the direction matches
        // no case below; corner positions come from the inherited left and top and the model's own
        // bounds, not from rect.
        pathGeometry = new RectangleF(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
        float x = left;
        float y = top;
        float width = shapeModel.getBounds().getWidth();
        float height = shapeModel.getBounds().getHeight();
        float shaftHeight, headTop, headBaseFromRight, bodyEdge;
        float headBase, headHalf, shaftTop;
        float bodyWidth = 0.0f;
        float headHalfHeight = 0.0f;
        float headBaseOffset = 0.0f;
        float shaftInset = 0.0f;
        // Each guide kind sets one length as a fraction of adjustmentBase, scaled by width or
        // height: 327 sets bodyWidth, 328 headHalfHeight, 329 headBaseOffset and 330 shaftInset.
        // Any length without a matching guide takes the same fixed constant the default branch
        // uses.
        switch (shapeModel.getGeometry().adjustments.size()) {
            case 1:
                // A single guide whose kind is none of 327 to 330 matches no branch, leaving all
                // four lengths at 0.
                if (((ShapeGuide) shapeModel.getGeometry().adjustments.get(0)).getKind() == 327) {
                    bodyWidth = width * (AdjustmentScaler.toFloat((Object) ((ShapeGuide) shapeModel.getGeometry().adjustments.get(0)).getValue()) / adjustmentBase);
                    headHalfHeight = height * 5233.0f / adjustmentBase;
                    headBaseOffset = width * 18106.0f / adjustmentBase;
                    shaftInset = height * 7905.0f / adjustmentBase;
                } else if (((ShapeGuide) shapeModel.getGeometry().adjustments.get(0)).getKind() == 328) {
                    bodyWidth = width * 14294.0f / adjustmentBase;
                    headHalfHeight = height * AdjustmentScaler.toFloat((Object) ((ShapeGuide) shapeModel.getGeometry().adjustments.get(0)).getValue()) / adjustmentBase;
                    headBaseOffset = width * 18106.0f / adjustmentBase;
                    shaftInset = height * 7905.0f / adjustmentBase;
                } else if (((ShapeGuide) shapeModel.getGeometry().adjustments.get(0)).getKind() == 329) {
                    bodyWidth = width * 14294.0f / adjustmentBase;
                    headHalfHeight = height * 5233.0f / adjustmentBase;
                    headBaseOffset = width * AdjustmentScaler.toFloat((Object) ((ShapeGuide) shapeModel.getGeometry().adjustments.get(0)).getValue()) / adjustmentBase;
                    shaftInset = height * 7905.0f / adjustmentBase;
                } else if (((ShapeGuide) shapeModel.getGeometry().adjustments.get(0)).getKind() == 330) {
                    bodyWidth = width * 14294.0f / adjustmentBase;
                    headHalfHeight = height * 5233.0f / adjustmentBase;
                    headBaseOffset = width * 18106.0f / adjustmentBase;
                    shaftInset = height * AdjustmentScaler.toFloat((Object) ((ShapeGuide) shapeModel.getGeometry().adjustments.get(0)).getValue()) / adjustmentBase;
                }
                break;
            // Two or three guides are matched only in ascending kind order; a list such as [328,
            // 327] hits no branch and all four lengths stay 0.
            case 2:
                if (((ShapeGuide) shapeModel.getGeometry().adjustments.get(0)).getKind() == 327
                        && ((ShapeGuide) shapeModel.getGeometry().adjustments.get(1)).getKind() == 328) {
                    bodyWidth = width * (AdjustmentScaler.toFloat((Object) ((ShapeGuide) shapeModel.getGeometry().adjustments.get(0)).getValue()) / adjustmentBase);
                    headHalfHeight = height * AdjustmentScaler.toFloat((Object) ((ShapeGuide) shapeModel.getGeometry().adjustments.get(1)).getValue()) / adjustmentBase;
                    headBaseOffset = width * 18106.0f / adjustmentBase;
                    shaftInset = height * 7905.0f / adjustmentBase;
                } else if (((ShapeGuide) shapeModel.getGeometry().adjustments.get(0)).getKind() == 327
                        && ((ShapeGuide) shapeModel.getGeometry().adjustments.get(1)).getKind() == 329) {
                    bodyWidth = width * (AdjustmentScaler.toFloat((Object) ((ShapeGuide) shapeModel.getGeometry().adjustments.get(0)).getValue()) / adjustmentBase);
                    headHalfHeight = height * 5233.0f / adjustmentBase;
                    headBaseOffset = width * AdjustmentScaler.toFloat((Object) ((ShapeGuide) shapeModel.getGeometry().adjustments.get(1)).getValue()) / adjustmentBase;
                    shaftInset = height * 7905.0f / adjustmentBase;
                } else if (((ShapeGuide) shapeModel.getGeometry().adjustments.get(0)).getKind() == 327
                        && ((ShapeGuide) shapeModel.getGeometry().adjustments.get(1)).getKind() == 330) {
                    bodyWidth = width * (AdjustmentScaler.toFloat((Object) ((ShapeGuide) shapeModel.getGeometry().adjustments.get(0)).getValue()) / adjustmentBase);
                    headHalfHeight = height * 5233.0f / adjustmentBase;
                    headBaseOffset = width * 18106.0f / adjustmentBase;
                    shaftInset = height * AdjustmentScaler.toFloat((Object) ((ShapeGuide) shapeModel.getGeometry().adjustments.get(1)).getValue()) / adjustmentBase;
                } else if (((ShapeGuide) shapeModel.getGeometry().adjustments.get(0)).getKind() == 328
                        && ((ShapeGuide) shapeModel.getGeometry().adjustments.get(1)).getKind() == 329) {
                    bodyWidth = width * 14294.0f / adjustmentBase;
                    headHalfHeight = height * AdjustmentScaler.toFloat((Object) ((ShapeGuide) shapeModel.getGeometry().adjustments.get(0)).getValue()) / adjustmentBase;
                    headBaseOffset = width * AdjustmentScaler.toFloat((Object) ((ShapeGuide) shapeModel.getGeometry().adjustments.get(1)).getValue()) / adjustmentBase;
                    shaftInset = height * 7905.0f / adjustmentBase;
                } else if (((ShapeGuide) shapeModel.getGeometry().adjustments.get(0)).getKind() == 328
                        && ((ShapeGuide) shapeModel.getGeometry().adjustments.get(1)).getKind() == 330) {
                    bodyWidth = width * 14294.0f / adjustmentBase;
                    headHalfHeight = height * AdjustmentScaler.toFloat((Object) ((ShapeGuide) shapeModel.getGeometry().adjustments.get(0)).getValue()) / adjustmentBase;
                    headBaseOffset = width * 18106.0f / adjustmentBase;
                    shaftInset = height * AdjustmentScaler.toFloat((Object) ((ShapeGuide) shapeModel.getGeometry().adjustments.get(1)).getValue()) / adjustmentBase;
                } else if (((ShapeGuide) shapeModel.getGeometry().adjustments.get(0)).getKind() == 329
                        && ((ShapeGuide) shapeModel.getGeometry().adjustments.get(1)).getKind() == 330) {
                    bodyWidth = width * 14294.0f / adjustmentBase;
                    headHalfHeight = height * 5233.0f / adjustmentBase;
                    headBaseOffset = width * AdjustmentScaler.toFloat((Object) ((ShapeGuide) shapeModel.getGeometry().adjustments.get(0)).getValue()) / adjustmentBase;
                    shaftInset = height * AdjustmentScaler.toFloat((Object) ((ShapeGuide) shapeModel.getGeometry().adjustments.get(1)).getValue()) / adjustmentBase;
                }
                break;
            case 3:
                if (((ShapeGuide) shapeModel.getGeometry().adjustments.get(0)).getKind() == 327
                        && ((ShapeGuide) shapeModel.getGeometry().adjustments.get(1)).getKind() == 328
                        && ((ShapeGuide) shapeModel.getGeometry().adjustments.get(2)).getKind() == 329) {
                    bodyWidth = width * (AdjustmentScaler.toFloat((Object) ((ShapeGuide) shapeModel.getGeometry().adjustments.get(0)).getValue()) / adjustmentBase);
                    headHalfHeight = height * AdjustmentScaler.toFloat((Object) ((ShapeGuide) shapeModel.getGeometry().adjustments.get(1)).getValue()) / adjustmentBase;
                    headBaseOffset = width * AdjustmentScaler.toFloat((Object) ((ShapeGuide) shapeModel.getGeometry().adjustments.get(2)).getValue()) / adjustmentBase;
                    shaftInset = height * 7905.0f / adjustmentBase;
                } else if (((ShapeGuide) shapeModel.getGeometry().adjustments.get(0)).getKind() == 327
                        && ((ShapeGuide) shapeModel.getGeometry().adjustments.get(1)).getKind() == 328
                        && ((ShapeGuide) shapeModel.getGeometry().adjustments.get(2)).getKind() == 330) {
                    bodyWidth = width * (AdjustmentScaler.toFloat((Object) ((ShapeGuide) shapeModel.getGeometry().adjustments.get(0)).getValue()) / adjustmentBase);
                    headHalfHeight = height * AdjustmentScaler.toFloat((Object) ((ShapeGuide) shapeModel.getGeometry().adjustments.get(1)).getValue()) / adjustmentBase;
                    headBaseOffset = width * 18106.0f / adjustmentBase;
                    shaftInset = height * AdjustmentScaler.toFloat((Object) ((ShapeGuide) shapeModel.getGeometry().adjustments.get(2)).getValue()) / adjustmentBase;
                } else if (((ShapeGuide) shapeModel.getGeometry().adjustments.get(0)).getKind() == 327
                        && ((ShapeGuide) shapeModel.getGeometry().adjustments.get(1)).getKind() == 329
                        && ((ShapeGuide) shapeModel.getGeometry().adjustments.get(2)).getKind() == 330) {
                    bodyWidth = width * (AdjustmentScaler.toFloat((Object) ((ShapeGuide) shapeModel.getGeometry().adjustments.get(0)).getValue()) / adjustmentBase);
                    headHalfHeight = height * 5233.0f / adjustmentBase;
                    headBaseOffset = width * AdjustmentScaler.toFloat((Object) ((ShapeGuide) shapeModel.getGeometry().adjustments.get(1)).getValue()) / adjustmentBase;
                    shaftInset = height * AdjustmentScaler.toFloat((Object) ((ShapeGuide) shapeModel.getGeometry().adjustments.get(2)).getValue()) / adjustmentBase;
                } else if (((ShapeGuide) shapeModel.getGeometry().adjustments.get(0)).getKind() == 328
                        && ((ShapeGuide) shapeModel.getGeometry().adjustments.get(1)).getKind() == 329
                        && ((ShapeGuide) shapeModel.getGeometry().adjustments.get(2)).getKind() == 330) {
                    bodyWidth = width * 14294.0f / adjustmentBase;
                    headHalfHeight = height * AdjustmentScaler.toFloat((Object) ((ShapeGuide) shapeModel.getGeometry().adjustments.get(0)).getValue()) / adjustmentBase;
                    headBaseOffset = width * AdjustmentScaler.toFloat((Object) ((ShapeGuide) shapeModel.getGeometry().adjustments.get(1)).getValue()) / adjustmentBase;
                    shaftInset = height * AdjustmentScaler.toFloat((Object) ((ShapeGuide) shapeModel.getGeometry().adjustments.get(2)).getValue()) / adjustmentBase;
                }
                break;
            // Four guides are read by position as 327, 328, 329 and 330, without checking their
            // kinds.
            case 4:
                bodyWidth = width * (AdjustmentScaler.toFloat((Object) ((ShapeGuide) shapeModel.getGeometry().adjustments.get(0)).getValue()) / adjustmentBase);
                headHalfHeight = height * AdjustmentScaler.toFloat((Object) ((ShapeGuide) shapeModel.getGeometry().adjustments.get(1)).getValue()) / adjustmentBase;
                headBaseOffset = width * AdjustmentScaler.toFloat((Object) ((ShapeGuide) shapeModel.getGeometry().adjustments.get(2)).getValue()) / adjustmentBase;
                shaftInset = height * AdjustmentScaler.toFloat((Object) ((ShapeGuide) shapeModel.getGeometry().adjustments.get(3)).getValue()) / adjustmentBase;
                break;
            // Reached for an empty guide list and for more than four guides.
            default:
                // default adjustment values
                bodyWidth = width * 14294.0f / adjustmentBase;
                headHalfHeight = height * 5233.0f / adjustmentBase;
                headBaseOffset = width * 18106.0f / adjustmentBase;
                shaftInset = height * 7905.0f / adjustmentBase;
                break;
        }
        // Worked example with width 100, height 50, bodyWidth 30, headHalfHeight 10,
        // headBaseOffset 40 and shaftInset 15: shaftHeight 20, headTop 15, headBaseFromRight 60,
        // bodyEdge 30, headBase 40, headHalf 10, shaftTop 15.
        shaftHeight = height - 2.0f * shaftInset;
        headTop = height / 2.0f - headHalfHeight;
        headBaseFromRight = width - headBaseOffset;
        bodyEdge = bodyWidth;
        // Algebraically headBase equals headBaseOffset, headHalf equals headHalfHeight and
        // shaftTop equals shaftInset, up to float rounding, as the example's numbers show.
        headBase = width - headBaseFromRight;
        headHalf = height / 2.0f - headTop;
        shaftTop = height / 2.0f - shaftHeight / 2.0f;
        GraphicsPath path = new GraphicsPath();
        PointF[] points = new PointF[11];
        // Directions outside 1 to 4 add no polygon, so the returned path is empty.
        switch (shapeModel.direction) {
            case 1:
            case 2:
                // body on the left, arrow tip at the right edge
                points[0] = new PointF(x, y);
                // Traced with the example numbers and x = y = 0, the points run (0,0), (30,0),
                // (30,15), (40,15), (40,10), tip (100,25), (40,40), (40,35), (30,35), (30,50),
                // (0,50).
                points[1] = new PointF(x + bodyEdge, y);
                points[2] = new PointF(x + bodyEdge, y + shaftTop);
                points[3] = new PointF(x + headBase, y + shaftTop);
                points[4] = new PointF(x + headBase, y + headHalf);
                points[5] = new PointF(x + width, y + height / 2.0f);
                points[6] = new PointF(x + headBase, y + height - headHalf);
                points[7] = new PointF(x + headBase, y + height - shaftTop);
                points[8] = new PointF(x + bodyEdge, y + height - shaftTop);
                points[9] = new PointF(x + bodyEdge, y + height);
                points[10] = new PointF(x, y + height);
                path.addPolygon(points);
                // Only the body rectangle, from the left edge to bodyEdge at full height, becomes
                // pathGeometry, so commitPath applies the body and not the whole arrow. Pointing
                // left stores the body on the right edge the same way.
                pathGeometry = new RectangleF(points[0], new SizeF(points[1].getX() - points[0].getX(), height));
                break;
            case 3:
            case 4:
                // body on the right, arrow tip at the left edge
                points[0] = new PointF(x + width - bodyEdge, y);
                points[1] = new PointF(x + width, y);
                points[2] = new PointF(x + width, y + height);
                points[3] = new PointF(x + width - bodyEdge, y + height);
                points[4] = new PointF(x + width - bodyEdge, y + height - shaftTop);
                points[5] = new PointF(x + headBaseFromRight, y + height - shaftTop);
                points[6] = new PointF(x + headBaseFromRight, y + height - headHalf);
                points[7] = new PointF(x, y + height / 2.0f);
                points[8] = new PointF(x + headBaseFromRight, y + headHalf);
                points[9] = new PointF(x + headBaseFromRight, y + shaftTop);
                points[10] = new PointF(x + width - bodyEdge, y + shaftTop);
                path.addPolygon(points);
                // The body rectangle here runs from x + width - bodyEdge to x + width, so its
                // width is bodyEdge (30 in the example).
                pathGeometry = new RectangleF(points[0], new SizeF(points[1].getX() - points[0].getX(), height));
                break;
        }

        return path;
    }

    @Override
    void commitPath() throws Exception {
        super.applyBounds(pathGeometry);
    }
}
