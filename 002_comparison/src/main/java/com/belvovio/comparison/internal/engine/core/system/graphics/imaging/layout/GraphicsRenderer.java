/*
 * Draws a bitmap into the renderer's target, mapped onto a parallelogram given by three
 * destination points, from a source rectangle measured in a given unit. layoutLine first tries
 * three direct paths that scale the bitmap and hand it to drawImageTransformed or drawImage2.
 * Otherwise it builds a matrix from the points (scale, shear, rotation or mirror, translation),
 * clips the bitmap and applies encoder effects, and copies the source region into a fresh Anchor.
 * It then corrects the matrix for unit and prior-transform differences and draws through draw2 or
 * drawImageRect. Transform, clip and saved state are captured before that last stage and restored
 * in a finally block.
 */
package com.belvovio.comparison.internal.engine.core.system.graphics.imaging.layout;

import com.belvovio.comparison.internal.engine.core.system.graphics.imaging.AbstractGraphics;
import com.belvovio.comparison.internal.engine.core.system.graphics.imaging.InvalidPathException;
import com.belvovio.comparison.internal.vendor.api.platform.runtime.system.layout.imaging.BitmapData;
import com.belvovio.comparison.internal.vendor.api.platform.runtime.system.layout.imaging.ImageData;
import com.belvovio.comparison.internal.drawing.geometry.Matrix;
import com.belvovio.comparison.internal.engine.core.system.graphics.lang.Holder;
import com.belvovio.comparison.internal.engine.core.system.graphics.shared.common.units.Units;
import com.belvovio.comparison.internal.engine.core.system.graphics.shared.common.units.geometry.Geometry;
import com.belvovio.comparison.internal.engine.core.system.graphics.shared.common.units.geometry.TransformMath;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.List;

class GraphicsRenderer extends BaseRenderer {

    private int tabStops = 0;

    private int leftMargin =  4;

    private int mode;

    private int spacing = 1;

    /**
     * Static and not final, so one value is shared by every GraphicsRenderer and can be reassigned
     * at runtime.
     */
    static int bullet = 999999;

    /**
     * Groups segments with a parallel list of float positions, the most recent segment in last,
     * and an accumulated shift.
     */
    class TextLine {
        List<TextSegment> segments = new ArrayList<TextSegment>();
        List<Float> positions = new ArrayList<Float>();
        TextSegment last = null;
        float shift = 0;

        @Override
          public String toString() {
            // The shift is printed as the width, followed by each position with its index.
            // Positions [10.0, 25.5] with shift 0 give "line: width=0.0 tabs widthes: 0-10.0
            // 1-25.5 ".
            String str = "line: width=" + shift + " tabs widthes: ";
            for (int i = 0; i < positions.size(); i++)
                str += i + "-" + positions.get(i) + " ";

            return str;
        }
    }

    /**
     * A positioned piece of text with its box, its index in position and two flags; toString
     * prints newLine under the label "tabbed".
     */
    class TextSegment {
        float x = 0;
        float y = 0;
        float width = 0;
        float height = 0;

        String text = "";
        int position = 0;
        boolean newLine = false;
        boolean positioned = false;

        /**
         * Only this setter sets positioned; writing x or y directly leaves the flag unchanged.
         */
        public void setPosition(float x, float y) {
            this.x = x;
            this.y = y;
            positioned = true;
        }

        @Override
        public String toString() {
            return "(" + x + ", " + y + ", " + width + ", " + height + "), pos=" + position + ", text=[" + text + "], tabbed=" + newLine;
        }

    }

    /**
     * Returns false when nothing is drawn and true once a drawing call has been issued. The point
     * checks below treat point 0 as the corner shared by the edges to points 1 and 2.
     */
    private boolean layoutLine(Bitmap canvas, FloatPoint[] destPoints, Rect srcRect, int srcUnit,
                               ImageData encoder) {
        // Fewer than three points is a quiet no-op, while more than three is rejected with an
        // exception.
        if (destPoints.length < 3) return false;
        else if (destPoints.length > 3)
            throw new InvalidPathException();

        // removeClip is the left operand, so it runs on every call that gets this far, even when
        // encoder is null.
        boolean withEffects = removeClip(encoder)
                || (encoder != null && encoder.isInitialized());

        // The hScale and vScale pairs use marginLeft() on the horizontal axis and currentIndex()
        // on the vertical axis. All ten factors reach adjustLineMatrix only through the
        // fmScaleFactors array, in the order listed.
        float hRatio = Units.ratio(1, srcUnit, 1.0f);
        float vRatio = Units.ratio(1, getFontSize(), 1.0f);
        float hScale1 = Units.fractionOf(getFontSize(), srcUnit, marginLeft(), 1.0f);
        float vScale1 = Units.fractionOf(getFontSize(), srcUnit, currentIndex(), 1.0f);
        float hScale2 = Units.fractionOf(srcUnit, getFontSize(), marginLeft(), 1.0f);
        float vScale2 = Units.fractionOf(srcUnit, getFontSize(), currentIndex(), 1.0f);
        float unitAScale = Units.fractionOf(getFontSize(), 2, marginLeft(), 1.0f);
        float unitBScale = Units.fractionOf(getFontSize(), 2, currentIndex(), 1.0f);
        float phyAScale = Units.fractionOf(srcUnit, 2, marginLeft(), 1.0f);
        float phyBScale = Units.fractionOf(srcUnit, 2, currentIndex(), 1.0f);
        float[] fmScaleFactors = new float[] { hRatio, vRatio, hScale1, vScale1, hScale2, vScale2, unitAScale,
                unitBScale, phyAScale, phyBScale };
        float vWidth = canvas.getViewWidth();
        float vHeight = canvas.getViewHeight();
        AffineTransform fontMatrix = null;
        // A non-zero result on either axis sets hasTranslate further down, which enables the
        // unit-correction code.
        int dpiX = Units.compareSizes(marginLeft(), vWidth);
        int dpiY = Units.compareSizes(currentIndex(), vHeight);
        // Margin and index divided by the DPI values, and the view size divided by them. The third
        // shortcut needs all four to compare equal to 1.0.
        float updateStack = marginLeft() / Units.getDpiX();
        float updateX = currentIndex() / Units.getDpiY();
        float totalX = vWidth / Units.getDpiX();
        float totalY = vHeight / Units.getDpiY();
        // Stays at unit scale when the source rectangle is empty, so the later scale comparisons
        // see 1.0.
        float[] displaySize = new float[] { 1.0f, 1.0f };

        // transError is true when the target is an axis-aligned rectangle. For example, (10,20),
        // (110,20), (10,70) share x between points 0 and 2 and y between points 0 and 1, so
        // drawing goes through drawImageTransformed with the bounds.
        Rect boundsRect = toBounds(destPoints);
        float destWidth = boundsRect.getWidth();
        float destHeight = boundsRect.getHeight();
        boolean transError = destPoints[0].getX() == destPoints[2].getX()
                && destPoints[0].getY() == destPoints[1].getY();

        // Without effects the image is drawn directly whenever units and clip allow it
        if (!withEffects && (!Units.isFlagSet(getFontSize())
                || Units.isFlagSet(srcUnit)
                || currentClipArea().matches(this))) {
            Bitmap scaled = applyScale(canvas, computeScaleFactors(destPoints, destWidth, destHeight, srcRect));
            if (transError)
                drawImageTransformed(scaled, boundsRect, srcRect, srcUnit);
            else
                drawImage2(scaled, destPoints, srcRect, srcUnit);

            return true;
        }

        // The && terms bind tighter than ||. This branch is taken when both ratios differ from 1,
        // or when the clip does not match, the font-size flag is clear and the source flag is set.
        if (!withEffects && (hRatio != 1.0f && vRatio != 1.0f
                || !currentClipArea().matches(this)
                && !Units.isFlagSet(getFontSize())
                && Units.isFlagSet(srcUnit))) {
            Bitmap scaled = applyScale(canvas, computeScaleFactors(destPoints, destWidth, destHeight, srcRect));
            if (transError)
                drawImageTransformed(scaled, boundsRect, srcRect, srcUnit);
            else
                drawImage2(scaled, destPoints, srcRect, srcUnit);

            return true;
        }

        // Requires a matching clip, all four DPI quotients equal to 1.0, and one of the two unit
        // flags set.
        if (!withEffects && currentClipArea().matches(this)
                && Units.compareDoubles(updateStack, 1.0) == 0
                && Units.compareDoubles(updateX, 1.0) == 0
                && Units.compareDoubles(totalX, 1.0) == 0
                && Units.compareDoubles(totalY, 1.0) == 0
                && (Units.isFlagSet(getFontSize()) || Units.isFlagSet(srcUnit))) {
            Bitmap scaled = applyScale(canvas, computeScaleFactors(destPoints, destWidth, destHeight, srcRect));
            if (transError)
                drawImageTransformed(scaled, boundsRect, srcRect, srcUnit);
            else
                drawImage2(scaled, destPoints, srcRect, srcUnit);

            return true;
        }

        // General path: the bitmap is placed by an explicit matrix instead of a direct draw.
        Matrix centerMatrix = new Matrix();
        // An empty source gets a zero-scale matrix here, and the next check then returns false for
        // it.
        if (!(srcRect.getWidth() <= 0) && !(srcRect.getHeight() <= 0)) {
            displaySize = computeScaleFactors(destPoints, destWidth, destHeight, srcRect);
            canvas = applyScale(canvas, displaySize);

            // beta is made non-negative and folded back when it exceeds PI.
            double alpha = Geometry.distance(destPoints[0], destPoints[1]);
            double beta = Geometry.distance(destPoints[0], destPoints[2]) - alpha;
            if (beta < 0.0)
                beta *= -1.0;
            if (beta > Math.PI)
                beta = 2 * Math.PI - beta;

            float boundsWidth = boundsRect.getWidth();
            float g = Geometry.length(destPoints[0], destPoints[2]);
            // The skew is zero when PI/2 - beta is within 1e-6. Otherwise it is cos(beta)*g: beta
            // 0 gives skew equal to g.
            float skew = Math.PI / 2 - beta > 1e-06 ? (float) Math.cos(beta) * g : 0.0f;

            centerMatrix.scale(displaySize[0], displaySize[1], 1);
            // The shear is the skew over the bounds width times the source aspect ratio. Skew 50,
            // width 100 and a 200x100 source give 0.5 * 2 = 1.0.
            centerMatrix.shear2(skew / boundsWidth * (srcRect.getWidth() / srcRect.getHeight()), 0.0f);
            double angle = Geometry.distance(destPoints[0], destPoints[1]);

            // An angle equal to PI becomes a horizontal mirror instead of a 180-degree rotation.
            // Translation to point 0 comes last, after scale, shear and rotation.
            if (Units.compareDoubles(Math.PI, angle) == 0)
                centerMatrix.multiply(new Matrix(-1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f), 1);
            else
                centerMatrix.rotate2((float) Math.toDegrees(angle), 1);

            centerMatrix.translate2(destPoints[0].getX(), destPoints[0].getY(), 1);
        } else
            centerMatrix = Matrix.wrap(AffineTransform.getScaleInstance(0.0, 0.0));

        if (centerMatrix == null || !(srcRect.getWidth() > 0) || !(srcRect.getHeight() > 0))
            return false;

        // An identity matrix is replaced by one built directly from the bounds and points.
        if (centerMatrix.isIdentity())
            centerMatrix = new Matrix(boundsRect, destPoints);

        // applyClip and the casts below expect an Anchor, so a plain bitmap is wrapped first.
        if (!(canvas instanceof Anchor))
            canvas = new Anchor(canvas);

        Bitmap mapBitmap = applyClip((Anchor) canvas, boundsRect, encoder);
        Holder graphics = new Holder<>(new AbstractGraphics(0L));
        // Effects are rendered into the graphics holder. The result is used only when withEffects
        // is true and the graphics are non-empty.
        if (encoder != null)
            applyEffects((Anchor) mapBitmap, graphics, encoder);

        Outline rectBounds = Outline.boundsOf(srcRect);
        // Each side is the larger of the clipped bitmap and the source extent, where a negative
        // origin shrinks the source term. A bitmap 80 wide and a source at x=-10 with width 100
        // give max(80, 90) = 90.
        Anchor dstBm = new Anchor(Math.max(mapBitmap.getWidth(),
                rectBounds.getWidth() + (rectBounds.getX() < 0 ? rectBounds.getX() : 0)),
                Math.max(mapBitmap.getHeight(),
                        rectBounds.getHeight() + (rectBounds.getY() < 0 ? rectBounds.getY() : 0)));

        Anchor lastCanvas = mapBitmap instanceof Anchor ? (Anchor) mapBitmap
                : new Anchor(mapBitmap );
        dstBm.setOffset(lastCanvas.getViewWidth(), lastCanvas.getViewHeight());
        Anchor layerBm = (Anchor) mapBitmap;
        // Effect pixels go into a layer. That layer sits on dstBm when the clipped bitmap covers
        // it, or otherwise on a new Anchor cut to the smaller size on each axis. layerBm follows
        // the layered bitmap so the direct drawImageRect paths use it.
        if (withEffects && graphics.value != null && !((AbstractGraphics) graphics.value).isEmpty()) {

            Anchor targetBm = dstBm;
            if (mapBitmap.getWidth() >= targetBm.getWidth()
                    && mapBitmap.getHeight() >= targetBm.getHeight()) {
                BitmapData textData = targetBm.createLayer(
                        new Outline(0, 0, Math.min(mapBitmap.getWidth(), targetBm.getWidth()),
                                Math.min(mapBitmap.getHeight(), targetBm.getHeight())),
                        3, 2498570, true);
                textData.setPixels((AbstractGraphics) graphics.value);
                targetBm.addLayer(textData);
            } else {
                targetBm = new Anchor(Math.min(mapBitmap.getWidth(), targetBm.getWidth()),
                        Math.min(mapBitmap.getHeight(), targetBm.getHeight()));
                targetBm.setOffset(lastCanvas.getViewWidth(), lastCanvas.getViewHeight());
                BitmapData imgLayer = targetBm.createLayer(new Outline(0, 0,
                        Math.min(mapBitmap.getWidth(), targetBm.getWidth()),
                        Math.min(mapBitmap.getHeight(), targetBm.getHeight())), 3, 2498570, true);
                imgLayer.setPixels((AbstractGraphics) graphics.value);
                targetBm.addLayer(imgLayer);
            }
            dstBm = targetBm;
            layerBm = dstBm;
        } else {
            // Without effects the clipped bitmap is copied into dstBm at the origin under a
            // uniform hRatio scale.
            BaseRenderer render = BaseRenderer.forAnchor(dstBm);
            render.applyTransform(new Matrix(hRatio, 0.0f, 0.0f, hRatio, 0.0f, 0.0f));

            render.drawBitmapAt(mapBitmap, 0, 0);
        }

        // clipBm is exactly source-sized. Drawing dstBm at the negated source origin moves the
        // source region to (0,0), so a source at (5,8) is drawn at (-5,-8).
        Anchor clipBm = new Anchor(rectBounds.getWidth(), rectBounds.getHeight());
        if (Units.isFlagSet(srcUnit))
            clipBm.setOffset(dstBm.getViewWidth(), dstBm.getViewHeight());

        BaseRenderer render = BaseRenderer.forAnchor(clipBm);
        render.drawBitmapAt(dstBm, -rectBounds.getX(), -rectBounds.getY());
        final Anchor matrixBm = clipBm;

        // Everything captured here is restored in the finally block, including on the early
        // returns inside the try.
        ClipArea oldClip = currentClipArea();
        GraphicsRenderer.GraphicsState state = saveState();
        ClipArea matrixClip = oldClip.duplicate();
        Matrix oldTransform = currentTransform();
        float[] oldScaleFactors = TransformMath.toArray(oldTransform);

        // noTransform holds when neither display factor compares as -1 against 1.0. hasTransform
        // is false only when both compare exactly equal to 1.0. For {2,1}, both are true.
        boolean noTransform = Units.compareDoubles(displaySize[0], 1.0) != -1.0f
                && Units.compareDoubles(displaySize[1], 1.0) != -1.0f;
        boolean hasTransform = !(noTransform && Units.compareDoubles(displaySize[0], 1.0) == 0
                && Units.compareDoubles(displaySize[1], 1.0) == 0);

        boolean hasTranslate = (dpiX != 0 || dpiY != 0);
        // True when the first two entries of the previous transform's array both equal 1.0, so
        // hasScaledMatrix needs a transform and a previous scale other than 1.
        boolean hasOldScale = (Units.compareDoubles(oldScaleFactors[0], 1.0) == 0
                && Units.compareDoubles(oldScaleFactors[1], 1.0) == 0);
        boolean hasInvertedMatrix = (hasTransform && !oldTransform.isIdentity());
        boolean hasScaledMatrix = (hasTransform && !hasOldScale);
        // Unit-correction block. fontMatrix is assigned only here, and draw2 later receives
        // whether it stayed null.
        if (hasTranslate && !Units.isFlagSet(getFontSize())) {
            fontMatrix = AffineTransform.getScaleInstance(hScale2, vScale2);

            float hOffset = centerMatrix.getOffsetX() * hScale1;
            float vOffset = centerMatrix.getOffsetY() * vScale1;

            if (hasScaledMatrix) {
                // Quotients above 1 are replaced by their reciprocals, so 2.0 becomes 0.5 while
                // 0.5 stays 0.5.
                double ud = updateStack > 1.0f ? (double) (1.0f / updateStack) : updateStack;
                double vd = updateX > 1.0f ? (double) (1.0f / updateX) : updateX;
                double hx = oldTransform.getOffsetX() * (double) hScale2 * ud;
                double vx = oldTransform.getOffsetY() * (double) vScale2 * vd;

                hOffset = (float) (hOffset * oldScaleFactors[0]
                        + hx * computeEasedValue(marginLeft(), Units.getDpiX(), 0.405f));
                vOffset = (float) (vOffset * oldScaleFactors[1]
                        + vx * computeEasedValue(currentIndex(), Units.getDpiY(), 0.4f));
            }

            // centerTrans is taken after the unit scale is prepended and before it is undone, so
            // rebuilt matrices keep the scaled entries.
            centerMatrix.getTransform().preConcatenate(fontMatrix);
            float[] centerTrans = centerMatrix.toArray();

            // Applies when the source unit flag is clear and the unit differs from the font size.
            // The unit scale is undone by prepending its reciprocal, and the offsets are then
            // rebuilt or translated.
            if (!Units.isFlagSet(srcUnit) && srcUnit != getFontSize()) {
                centerMatrix.getTransform().preConcatenate(
                        AffineTransform.getScaleInstance(1.0f / hScale2, 1.0f / vScale2));
                if (hasInvertedMatrix && !hasScaledMatrix && (boundsRect.getX() != 0 || boundsRect.getY() != 0))
                    centerMatrix = new Matrix(centerTrans[0], centerTrans[1], centerTrans[2],
                            centerTrans[3],
                            (centerTrans[4] * hScale1 + oldTransform.getOffsetX() * displaySize[0] * hScale2)
                                    * displaySize[0] / hRatio,
                            (centerTrans[5] * vScale1 + oldTransform.getOffsetY() * displaySize[1] * vScale2)
                                    * displaySize[1] / hRatio);
                else {
                    centerMatrix.translate3(-(oldTransform.getOffsetX() / vRatio),
                            -(oldTransform.getOffsetY() / vRatio));
                    centerMatrix.translate3(oldTransform.getOffsetX(), oldTransform.getOffsetY());
                }
            } else {
                // With a matching clip, an old scale of exactly 1 and point 0 at the origin, the
                // offset is the negated old offset. For example, an old x offset of 30 with vRatio
                // 1 and display factor 2 gives -15. Otherwise hOffset and vOffset are used.
                float originX = -oldTransform.getOffsetX() * vRatio / displaySize[0];
                float originY = -oldTransform.getOffsetY() * vRatio / displaySize[1];
                boolean clipMatches = currentClipArea().matches(this);
                centerMatrix = new Matrix(centerTrans[0], centerTrans[1], centerTrans[2],
                        centerTrans[3],
                        clipMatches && oldScaleFactors[0] == 1.0f && destPoints[0].getX() == 0.0f
                                ? originX : hOffset,
                        clipMatches && oldScaleFactors[1] == 1.0f && destPoints[0].getY() == 0.0f
                                ? originY : vOffset);
            }
        }

        try {
            // Snapshot taken before the branches below replace centerMatrix.
            float[] matrixValues = centerMatrix.toArray();
            if (hasTranslate && !Units.isFlagSet(getFontSize())) {
                // The clip gets the build transform, then the unit scale, then the inverted build
                // transform. This applies the unit scale in the build transform's frame. Only the
                // duplicate is changed until restoreClip installs it.
                Matrix unitMatrix = new Matrix(hScale2, 0.0f, 0.0f, vScale2, 0.0f, 0.0f);
                Matrix fmMatrix = Matrix.wrap(getBuildTransform());
                matrixClip.appendTransform(fmMatrix);
                matrixClip.appendTransform(unitMatrix);
                fmMatrix.invert();
                matrixClip.appendTransform(fmMatrix);
                restoreClip(matrixClip);
                // Without a previous non-identity transform, the diagonal is scaled by the margin
                // and index quotients and the offsets by hScale1 and vScale1.
                if (!Units.isFlagSet(srcUnit) && !hasInvertedMatrix) {
                    centerMatrix = new Matrix(matrixValues[0] * updateStack, matrixValues[1], matrixValues[2],
                            matrixValues[3] * updateX, matrixValues[4] * hScale1, matrixValues[5] * vScale1);
                } else {
                    // This and the later direct paths reapply the previous transform scaled by the
                    // quotients. Their offset entries are multiplied once more after scaleBy. They
                    // then restore the original clip, draw layerBm with drawImageRect and return.
                    if (!Units.isFlagSet(srcUnit) && !hasScaledMatrix && hasInvertedMatrix
                            && (boundsRect.getX() != 0.0f || boundsRect.getY() != 0.0f)) {
                        Matrix scaled = oldTransform.copy();
                        scaled.scaleBy(updateStack, updateX);
                        float[] scaledValues = scaled.toArray();
                        applyTransform(new Matrix(scaledValues[0], scaledValues[1], scaledValues[2],
                                scaledValues[3], scaledValues[4] * updateStack, scaledValues[5] * updateX));
                        restoreClip(oldClip);
                        drawImageRect(layerBm, Outline.fromRect(boundsRect), srcRect.getX(), srcRect.getY(),
                                srcRect.getWidth(), srcRect.getHeight(), srcUnit);
                        return true;
                    }
                    if (!Units.isFlagSet(srcUnit) && hasScaledMatrix
                            && (boundsRect.getX() != 0.0f || boundsRect.getY() != 0.0f)) {
                        float offsetX = matrixValues[4];
                        float offsetY = matrixValues[5];
                        float scaleX;
                        float scaleY;
                        // A previous scale of exactly 1 on both axes keeps unit factors and the
                        // snapshot offsets for the rebuilt matrix.
                        if (Units.compareDoubles(oldScaleFactors[0], 1.0) == 0
                                && Units.compareDoubles(oldScaleFactors[1], 1.0) == 0) {
                            scaleX = 1.0f;
                            scaleY = 1.0f;
                        } else {
                            if (oldScaleFactors[0] > 0.0f && oldScaleFactors[1] > 0.0f) {
                                Matrix scaled = oldTransform.copy();
                                scaled.scaleBy(updateStack, updateX);
                                float[] scaledValues = scaled.toArray();
                                applyTransform(new Matrix(scaledValues[0], scaledValues[1], scaledValues[2],
                                        scaledValues[3], scaledValues[4] * updateStack, scaledValues[5] * updateX));
                                restoreClip(oldClip);
                                drawImageRect(layerBm, Outline.fromRect(boundsRect), srcRect.getX(), srcRect.getY(),
                                        srcRect.getWidth(), srcRect.getHeight(), srcUnit);
                                return true;
                            }
                            // Reached only when at least one previous scale is not positive. It
                            // passes when both view quotients are 1, or when neither scale is
                            // negative, meaning one is exactly zero.
                            if (Units.compareDoubles(totalX, 1.0) == 0
                                    && Units.compareDoubles(totalY, 1.0) == 0
                                    || !(oldScaleFactors[0] < 0.0f) && !(oldScaleFactors[1] < 0.0f)) {
                                Matrix scaled = oldTransform.copy();
                                scaled.scaleBy(updateStack, updateX);
                                float[] scaledValues = scaled.toArray();
                                applyTransform(new Matrix(scaledValues[0], scaledValues[1], scaledValues[2],
                                        scaledValues[3], scaledValues[4] * updateStack, scaledValues[5] * updateX));
                                restoreClip(oldClip);
                                drawImageRect(layerBm, Outline.fromRect(boundsRect), srcRect.getX(), srcRect.getY(),
                                        srcRect.getWidth(), srcRect.getHeight(), srcUnit);
                                return true;
                            }
                            scaleX = 1.0f;
                            scaleY = 1.0f;
                            // Only these two unit pairings draw directly here. With shearFactor at
                            // 1, entries 2 and 3 pass through unchanged.
                            if (getFontSize() == 6 && srcUnit == 3 || getFontSize() == 3 && srcUnit == 6) {
                                Matrix scaled = oldTransform.copy();
                                scaled.scaleBy(updateStack, updateX);
                                float shearFactor = 1.0f;
                                float[] scaledValues = scaled.toArray();
                                applyTransform(new Matrix(scaledValues[0], scaledValues[1],
                                        scaledValues[2] * shearFactor, scaledValues[3] / shearFactor,
                                        scaledValues[4] * updateStack, scaledValues[5] * updateX));
                                restoreClip(oldClip);
                                drawImageRect(layerBm, Outline.fromRect(boundsRect), srcRect.getX(), srcRect.getY(),
                                        srcRect.getWidth(), srcRect.getHeight(), srcUnit);
                                return true;
                            }
                        }
                        centerMatrix = new Matrix(matrixValues[0] * scaleX, matrixValues[1], matrixValues[2],
                                matrixValues[3] * scaleY, offsetX, offsetY);
                    }
                }
            } else if (hasTranslate && !Units.isFlagSet(srcUnit)) {
                Holder adjustHolder = new Holder<>(centerMatrix);
                adjustLineMatrix(mapBitmap, adjustHolder, fmScaleFactors, matrixClip);
                centerMatrix = (Matrix) adjustHolder.value;
            }

            // With zero offsets, an encoder, and a source size that differs from the clipped
            // bitmap, draw2 gets per-axis flags for which dimensions match. Otherwise both flags
            // are true. The last argument is then true for zero offsets, a non-zero rotation or
            // shear entry, or both display factors below 1.
            if (centerMatrix.getOffsetX() == 0.0f && centerMatrix.getOffsetY() == 0.0f && encoder != null
                    && (srcRect.getWidth() != mapBitmap.getWidth() || srcRect.getHeight() != mapBitmap.getHeight()))
                draw2(matrixBm, centerMatrix, null,
                        new boolean[] {
                                Units.compareDoubles(srcRect.getWidth(),
                                        mapBitmap.getWidth()) == 0,
                                Units.compareDoubles(srcRect.getHeight(),
                                        mapBitmap.getHeight()) == 0 },
                        fontMatrix == null, noTransform);
            else
                draw2(matrixBm, centerMatrix, null, new boolean[] { true, true }, fontMatrix == null,
                        centerMatrix.getOffsetX() == 0.0f && centerMatrix.getOffsetY() == 0.0f
                                || centerMatrix.toArray()[1] != 0.0f
                                || centerMatrix.toArray()[2] != 0.0f
                                || displaySize[0] < 1.0f && displaySize[1] < 1.0f);
        } finally {
            // Runs after the direct drawImageRect returns too, so the caller's transform, clip and
            // state come back in this order.
            applyTransform(oldTransform);
            restoreClip(oldClip);
            restoreState(state);
        }

        return true;
    }

}
