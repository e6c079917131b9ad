/*
 * Draws a bitmap or metafile onto this graphics so that a source rectangle lands on the
 * parallelogram given by three destination points. drawImage2 checks its arguments and sends
 * metafiles to drawMetafile with a filter that plays every record. It sends images whose ratio and
 * size checks all equal 1 to drawImageUnscaledAndClipped; other images are handled in place. Both
 * paths build an AffineTransform from unit scaling plus computeTransform, clip to the transformed
 * source rectangle (intersected with any finite current clip), and draw through
 * drawImageInTransform. Each path then restores the world transform, clip and saved state in a
 * finally block.
 */
package com.belvovio.comparison.internal.core.render.shared.base.common.layout;

import com.belvovio.comparison.internal.core.render.shared.base.common.ArgumentException;
import com.belvovio.comparison.internal.core.render.shared.base.common.ArgumentNullException;
import com.belvovio.comparison.internal.core.render.shared.base.common.NotSupportedException;
import com.belvovio.comparison.internal.drawing.geometry.Matrix;
import com.belvovio.comparison.internal.vendor.api.platform.runtime.system.layout.imaging.ImageData;
import com.belvovio.comparison.internal.vendor.api.platform.runtime.system.layout.imaging.Metafile;
import com.belvovio.comparison.internal.vendor.api.platform.runtime.system.layout.imaging.PaintContext;
import com.belvovio.comparison.internal.core.render.shared.base.platform.graphics.support.GraphicsUnits;
import com.belvovio.comparison.internal.metafile.MetafileRecord;
import com.belvovio.comparison.internal.core.render.shared.base.platform.graphics.support.math.Geometry;
import com.belvovio.comparison.internal.core.render.shared.base.platform.graphics.support.math.GeometryUtils;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.List;

class GraphicsRenderer extends AbstractGraphics {

    private int tabIndex = 0;
    private int marginLeft = 4;
    private int currentIndex;
    private int clipMode = 1;
    
    static int unlimited = 999999;

    /**
     * Holds a line's segments, one width per tab, the segment being filled and the total width;
     * toString prints the width and then each tab as index-width, so width 12.0 with tabs [5.0,
     * 7.0] gives "line: width=12.0 tabs widthes: 0-5.0 1-7.0 ".
     */
    class TextLine {
        List<TextSegment> segments = new ArrayList<>();
        List<Float> tabWidths = new ArrayList<>();
        TextSegment currentSegment = null;
        float width = 0.0F;

        @Override
        public String toString() {
            String text = "line: width=" + width + " tabs widthes: ";
            for (int index = 0; index < tabWidths.size(); index++) {
                text = text + index + "-" + tabWidths.get(index) + " ";
            }
            return text;
        }
    }

    /**
     * Holds one piece of text with its box, position and flags; x and y start at 0, so positioned
     * is what tells an explicit origin of (0, 0) apart from an unset one.
     */
    class TextSegment {
        float x = 0.0F;
        float y = 0.0F;
        float width = 0.0F;
        float height = 0.0F;
        String text = "";
        int position = 0;
        boolean tabbed = false;
        boolean positioned = false;

        /**
         * Once positioned is set here, nothing in this class clears it.
         */
        public void setPosition(float x, float y) {
            this.x = x;
            this.y = y;
            positioned = true;
        }

        @Override
        public String toString() {
            return "(" + x + ", " + y + ", " + width + ", " + height + "), pos=" + position + ", text=[" + text
                    + "], tabbed=" + tabbed;
        }
    }

    // Draws an image whose resolution matches the default resolution in both directions.
    private void drawImageUnscaledAndClipped(Bitmap image, FloatPoint[] destPoints, Rect srcRect, int srcUnit) {
        float imageWidth = image.getWidth();
        float imageHeight = image.getHeight();
        // The fScale ratios compare marginLeft() and currentIndex() with the default DPI, while fx
        // and fy map image pixels onto those same values; for example, an image 200 wide with
        // marginLeft() of 100 gives fx 0.5.
        float fScaleX = marginLeft() / GraphicsUnits.defaultDpiX();
        float fScaleY = currentIndex() / GraphicsUnits.defaultDpiY();
        float srcWidth = imageWidth / GraphicsUnits.defaultDpiX();
        float srcHeight = imageHeight / GraphicsUnits.defaultDpiY();
        float fx = marginLeft() / imageWidth;
        float fy = currentIndex() / imageHeight;
        // The clip and state are captured before anything changes so that the finally block can
        // put them back whichever branch runs.
        Matrix transform = computeTransform(destPoints, srcRect, srcUnit);
        ClipArea initialClip = getClip();
        GraphicsRenderer.GraphicsState cState = saveState();
        GraphicsUnits.getUnitScale(1, srcUnit, 1.0F);
        // Only the same-non-physical-unit branch reads unitScale; it scales the clip by its
        // reciprocal instead of by fResX and fResY.
        float unitScale = GraphicsUnits.getUnitScale(1, pageUnit(), 1.0F);
        float fResX = GraphicsUnits.convertUnits(srcUnit, pageUnit(), marginLeft(), 1.0F);
        float fResY = GraphicsUnits.convertUnits(srcUnit, pageUnit(), currentIndex(), 1.0F);
        Rect bounds = toBounds(destPoints);
        // These factors decide in applyScale whether a downsampled copy is drawn instead of the
        // original.
        float[] scales = computeScaleFactors(destPoints, bounds.getWidth(), bounds.getHeight(), srcRect);
        // matrix starts as the identity; each branch adds its unit scaling first and then
        // preConcatenates the destination transform, so the scaling acts on image coordinates
        // before the mapping to the destination.
        AffineTransform matrix = AffineTransform.getScaleInstance(1.0, 1.0);
        // The first five flags split the cases by whether the page unit and source unit are
        // physical, and for two non-physical units by whether they are equal, so exactly one
        // branch below runs.
        boolean pageAndSourcePhysical = GraphicsUnits.isPhysicalUnit(pageUnit())
                && GraphicsUnits.isPhysicalUnit(srcUnit);
        boolean sourceOnlyPhysical = !GraphicsUnits.isPhysicalUnit(pageUnit())
                && GraphicsUnits.isPhysicalUnit(srcUnit);
        boolean pagePhysicalSourceNot = GraphicsUnits.isPhysicalUnit(pageUnit())
                && !GraphicsUnits.isPhysicalUnit(srcUnit);
        boolean neitherPhysicalDiffering = !GraphicsUnits.isPhysicalUnit(pageUnit())
                && !GraphicsUnits.isPhysicalUnit(srcUnit) && pageUnit() != srcUnit;
        boolean sameNonPhysicalUnit = !GraphicsUnits.isPhysicalUnit(pageUnit())
                && !GraphicsUnits.isPhysicalUnit(srcUnit) && pageUnit() == srcUnit;
        boolean pageNotPhysical = !GraphicsUnits.isPhysicalUnit(pageUnit());
        boolean sourceFromPhysicalPage = GraphicsUnits.isPhysicalUnit(pageUnit())
                && !GraphicsUnits.isPhysicalUnit(srcUnit);
        // The matrix from getFillStyle is what the finally block reapplies, and its six values are
        // the base for the rescaled world transforms below.
        Matrix savedTransform = getFillStyle();
        float[] savedValues = savedTransform.toArray();
        try {
            // With both units physical, the image needs no unit scaling; the clip is the source
            // rectangle scaled by fResX and fResY and then mapped by the transform, and it is
            // either set directly or intersected with a copy of the clip already in force.
            if (pageAndSourcePhysical) {
                Matrix transformCopy = transform.copy();
                matrix.preConcatenate(transform.getTransform());
                ClipArea clipArea = new ClipArea(srcRect);
                clipArea.transform(new Matrix(fResX, 0.0F, 0.0F, fResY, 0.0F, 0.0F));
                if (getClip().isInfinite(this)) {
                    clipArea.transform(transform);
                    setClip(clipArea);
                } else {
                    ClipArea currentClip = initialClip.copy();
                    currentClip.copy();
                    ClipArea sourceClip = new ClipArea(srcRect);
                    sourceClip.transform(transformCopy);
                    sourceClip.transform(new Matrix(fResX, 0.0F, 0.0F, fResY, 0.0F, 0.0F));
                    ClipArea combinedClip = sourceClip;
                    combinedClip.intersect(currentClip);
                    setClip(combinedClip);
                }
            } else if (sourceOnlyPhysical) {
                // With only the source unit physical, the pixel scale fx, fy goes into the matrix
                // and the translation terms are multiplied by fScaleX and fScaleY.
                matrix.scale(fx, fy);
                transform.copy();
                float[] values = transform.toArray();
                Matrix scaledTransform = new Matrix(values[0], values[1], values[2], values[3],
                        values[4] * fScaleX, values[5] * fScaleY);
                // The world transform is rebuilt with its shear terms scaled by the
                // currentIndex()/marginLeft() ratio, so savedValues[1] of 0.2 with currentIndex()
                // 200 and marginLeft() 100 becomes 0.4; float arithmetic makes a zero divisor give
                // an infinite or NaN entry rather than an exception.
                applyTransform(new Matrix(savedValues[0], savedValues[1] * currentIndex() / marginLeft(),
                        savedValues[2] * marginLeft() / currentIndex(), savedValues[3], savedValues[4] * fScaleX,
                        savedValues[5] * fScaleY));
                matrix.preConcatenate(scaledTransform.getTransform());
                ClipArea clipArea = new ClipArea(srcRect);
                clipArea.transform(new Matrix(fResX, 0.0F, 0.0F, fResY, 0.0F, 0.0F));
                if (getClip().isInfinite(this)) {
                    clipArea.transform(scaledTransform);
                    setClip(clipArea);
                } else {
                    ClipArea currentClip = initialClip.copy();
                    currentClip.copy();
                    ClipArea aliasClip = clipArea;
                    clipArea.transform(scaledTransform);
                    clipArea.intersect(currentClip);
                    setClip(clipArea);
                }
            } else if (pagePhysicalSourceNot) {
                // With a physical page unit and a non-physical source unit, the matrix is scaled
                // by the reciprocal of the image size measured in default-DPI units.
                matrix.scale(1.0F / srcWidth, 1.0F / srcHeight);
                transform.copy();
                transform.toArray();
                matrix.preConcatenate(transform.getTransform());
                ClipArea clipArea = new ClipArea(srcRect);
                clipArea.transform(new Matrix(fResX, 0.0F, 0.0F, fResY, 0.0F, 0.0F));
                if (getClip().isInfinite(this)) {
                    clipArea.transform(transform);
                    setClip(clipArea);
                } else {
                    ClipArea currentClip = initialClip.copy();
                    currentClip.copy();
                    clipArea.transform(transform);
                    clipArea.intersect(currentClip);
                    setClip(clipArea);
                }
            } else if (neitherPhysicalDiffering) {
                matrix.scale(fx, fy);
                transform.copy();
                float[] values = transform.toArray();
                Matrix scaledTransform = new Matrix(values[0], values[1], values[2], values[3],
                        values[4] * fScaleX, values[5] * fScaleY);
                applyTransform(new Matrix(savedValues[0], savedValues[1] * currentIndex() / marginLeft(),
                        savedValues[2] * marginLeft() / currentIndex(), savedValues[3], savedValues[4] * fScaleX,
                        savedValues[5] * fScaleY));
                matrix.preConcatenate(scaledTransform.getTransform());
                ClipArea clipArea = new ClipArea(srcRect);
                clipArea.transform(new Matrix(fResX, 0.0F, 0.0F, fResY, 0.0F, 0.0F));
                if (getClip().isInfinite(this)) {
                    clipArea.transform(scaledTransform);
                    setClip(clipArea);
                } else {
                    ClipArea currentClip = initialClip.copy();
                    currentClip.copy();
                    clipArea.transform(scaledTransform);
                    clipArea.intersect(currentClip);
                    setClip(clipArea);
                }
            } else if (sameNonPhysicalUnit) {
                transform.copy();
                transform.toArray();
                matrix.preConcatenate(transform.getTransform());
                ClipArea clipArea = new ClipArea(srcRect);
                clipArea.transform(new Matrix(1.0F / unitScale, 0.0F, 0.0F, 1.0F / unitScale, 0.0F, 0.0F));
                if (getClip().isInfinite(this)) {
                    clipArea.transform(transform);
                    setClip(clipArea);
                } else {
                    ClipArea currentClip = initialClip.copy();
                    currentClip.copy();
                    clipArea.transform(transform);
                    clipArea.intersect(currentClip);
                    setClip(clipArea);
                }
            }
            // The image is drawn under the clip set above, using the composed matrix.
            drawImageInTransform(applyScale(image, scales), Matrix.wrap(matrix));
        } finally {
            applyTransform(savedTransform);
            setClip(initialClip);
            restoreState(cState);
        }
    }

    @Override
    public void drawImage2(Bitmap image, FloatPoint[] destPoints, Rect srcRect, int srcUnit) {
        // Each null or malformed argument is rejected before any state is saved.
        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }
        if (destPoints == null) {
            throw new ArgumentNullException("Value of 'destPoints' cannot be null");
        }
        // Only three points are drawn; four pass the count check but then raise
        // NotSupportedException.
        int length = destPoints.length;
        if (length != 3 && length != 4) {
            throw new ArgumentException("Value of 'destPoints' is invalid");
        }
        if (length > 3) {
            throw new NotSupportedException();
        }
        if (image instanceof Metafile) {
            // The filter plays each record on the graphics it is given and returns true for every
            // record.
            drawMetafile((Metafile) image, destPoints, srcRect, srcUnit, new AbstractGraphics.DrawFilter() {
                @Override
                public boolean onRecord(Metafile metafile, MetafileRecord record, AbstractGraphics graphics,
                        PaintContext context) {
                    metafile.playRecord(record.getRecordType(), record, graphics);
                    return true;
                }
            });
            return;
        }
        float imageWidth = image.getWidth();
        float imageHeight = image.getHeight();
        float fScaleX = marginLeft() / GraphicsUnits.defaultDpiX();
        float fScaleY = currentIndex() / GraphicsUnits.defaultDpiY();
        float srcWidth = imageWidth / GraphicsUnits.defaultDpiX();
        float srcHeight = imageHeight / GraphicsUnits.defaultDpiY();
        // Images at the default resolution in both directions take the simpler path.
        if (GraphicsUnits.compare(fScaleX, 1.0) == 0
                && GraphicsUnits.compare(fScaleY, 1.0) == 0
                && GraphicsUnits.compare(srcWidth, 1.0) == 0
                && GraphicsUnits.compare(srcHeight, 1.0) == 0) {
            drawImageUnscaledAndClipped(image, destPoints, srcRect, srcUnit);
            return;
        }
        // The same transform, unit conversions and scale factors as the helper are computed here,
        // but the cases are folded into two flags.
        Matrix transform = computeTransform(destPoints, srcRect, srcUnit);
        ClipArea initialClip = getClip();
        GraphicsRenderer.GraphicsState cState = saveState();
        GraphicsUnits.getUnitScale(1, srcUnit, 1.0F);
        GraphicsUnits.getUnitScale(1, pageUnit(), 1.0F);
        float fResX = GraphicsUnits.convertUnits(srcUnit, pageUnit(), marginLeft(), 1.0F);
        float fResY = GraphicsUnits.convertUnits(srcUnit, pageUnit(), currentIndex(), 1.0F);
        float fx = marginLeft() / imageWidth;
        float fy = currentIndex() / imageHeight;
        Rect bounds = toBounds(destPoints);
        float[] scales = computeScaleFactors(destPoints, bounds.getWidth(), bounds.getHeight(), srcRect);
        AffineTransform matrix = AffineTransform.getScaleInstance(1.0, 1.0);
        boolean pageNotPhysical = !GraphicsUnits.isPhysicalUnit(pageUnit());
        boolean pagePhysicalSourceNot = GraphicsUnits.isPhysicalUnit(pageUnit())
                && !GraphicsUnits.isPhysicalUnit(srcUnit);
        // These two flags are never both true; when both page and source units are physical, the
        // matrix keeps only the destination transform.
        if (pageNotPhysical) {
            matrix.scale(fx, fy);
        }
        if (pagePhysicalSourceNot) {
            matrix.scale(1.0F / srcWidth, 1.0F / srcHeight);
        }
        // The copy keeps the unscaled translation, because the finite-clip path below applies its
        // own offsets instead.
        Matrix transformCopy = transform.copy();
        float[] values = transform.toArray();
        if (pageNotPhysical) {
            transform = new Matrix(values[0], values[1], values[2], values[3], values[4] * fScaleX,
                    values[5] * fScaleY);
        }
        Matrix savedTransform = getFillStyle();
        float[] savedValues = savedTransform.toArray();
        try {
            // Only for a non-physical page is the world transform rescaled, in the same way as in
            // the helper's non-physical branches.
            if (pageNotPhysical) {
                applyTransform(new Matrix(savedValues[0], savedValues[1] * currentIndex() / marginLeft(),
                        savedValues[2] * marginLeft() / currentIndex(), savedValues[3], savedValues[4] * fScaleX,
                        savedValues[5] * fScaleY));
            }
            matrix.preConcatenate(transform.getTransform());
            ClipArea clipArea = new ClipArea(srcRect);
            clipArea.transform(new Matrix(fResX, 0.0F, 0.0F, fResY, 0.0F, 0.0F));
            if (getClip().isInfinite(this)) {
                clipArea.transform(transform);
                setClip(clipArea);
            } else {
                ClipArea currentClip = initialClip.copy();
                currentClip.copy();
                ClipArea sourceClip = new ClipArea(srcRect);
                sourceClip.transform(transformCopy);
                sourceClip.transform(new Matrix(fResX, 0.0F, 0.0F, fResY, 0.0F, 0.0F));
                // For a non-physical page, the source clip is moved so that its bounds start at
                // the origin, then moved to the destination's top-left scaled by fScale; for
                // example, bounds at (10, 20), a destination at (30, 40) and fScaleX and fScaleY
                // of 2 end at (60, 80).
                float offsetX = (float) sourceClip.getBounds2D().getX();
                float offsetY = (float) sourceClip.getBounds2D().getY();
                if (pageNotPhysical) {
                    sourceClip.transform(new Matrix(1.0F, 0.0F, 0.0F, 1.0F, -offsetX, -offsetY));
                }
                ClipArea combinedClip = sourceClip;
                if (pageNotPhysical) {
                    combinedClip.transform(new Matrix(1.0F, 0.0F, 0.0F, 1.0F, bounds.getLeft() * fScaleX,
                            bounds.getTop() * fScaleY));
                }
                if (pageNotPhysical) {
                    // The existing clip is scaled by the same fScale factors so that both regions
                    // are in one space before they are intersected.
                    currentClip.transform(new Matrix(fScaleX, 0.0F, 0.0F, fScaleY, 0.0F, 0.0F));
                }
                combinedClip.intersect(currentClip);
                setClip(combinedClip);
            }
            drawImageInTransform(applyScale(image, scales), Matrix.wrap(matrix));
        } finally {
            applyTransform(savedTransform);
            setClip(initialClip);
            restoreState(cState);
        }
    }

    /**
     * Needs at least three points: the origin is point 0, the width is the length of side 0-1 and
     * the height is the length of side 0-2, so (0,0), (3,4), (0,5) gives width 5 and height 5 even
     * though the box is not axis-aligned.
     */
    private Rect toBounds(FloatPoint[] destPoints) {
        Rect bounds = new Rect();
        bounds.setX(destPoints[0].getX());
        bounds.setY(destPoints[0].getY());
        bounds.setWidth(Geometry.distance(destPoints[1], destPoints[0]));
        bounds.setHeight(Geometry.distance(destPoints[2], destPoints[0]));
        return bounds;
    }

    private Bitmap applyScale(Bitmap image, float[] scales) {
        // A copy is made only when both factors shrink the image, the image is an Anchor, and
        // clipMode() is 2, 6 or 7; in any other case the original is returned.
        if (scales[0] < 1.0F && scales[1] < 1.0F && image instanceof Anchor
                && (clipMode() == 2 || clipMode() == 7 || clipMode() == 6)) {
            // The scale extracted from the device transform is multiplied in, so factors of 0.5
            // and 0.25 under a device scale of 2 request 1.0 and 0.5.
            float[] resolution = GeometryUtils.extractScale(Matrix.wrap(getDeviceTransform()));
            return scaleImage((Anchor) image, scales[0] * resolution[0], scales[1] * resolution[1]);
        }
        return image;
    }

    /**
     * a and b are the lengths of sides 0-1 and 0-2 and c is the diagonal 1-2, so the second factor
     * uses the perpendicular height over side a, not b, which matters for skewed destinations.
     */
    private float[] computeScaleFactors(FloatPoint[] destPoints, float a, float b, Rect srcRect) {
        float[] scales = { 1.0f, 1.0f };
        float c = Geometry.distance(destPoints[1], destPoints[2]);
        // Heron's formula gives the triangle's area; doubled and divided by the base it is the height.
        float p = (a + b + c) / 2.0f;
        // For a right angle with a 3, b 4 and c 5, p is 6, the area is 6 and the height is 4; a
        // srcRect of 6 by 8 then yields scales of 0.5 and 0.5, and a zero a or a zero source size
        // gives infinite or NaN factors.
        float height = (float) Math.pow(p * (p - a) * (p - b) * (p - c), 0.5) * 2.0f / a;
        scales[0] = a / srcRect.getWidth();
        scales[1] = height / srcRect.getHeight();
        return scales;
    }

    private Anchor applyClip(Anchor image, Rect rect, ImageData imageData) {
        // With no image data, the image is returned untouched.
        if (imageData == null) {
            return image;
        }
        // For any colour depth other than 4, the image is wrapped in a CompositeNode and redrawn
        // into a new Anchor with the rect's size truncated to int, and that new Anchor replaces
        // the result.
        if (imageData.colorDepth != 4) {
            CompositeNode node = new CompositeNode(image, imageData.colorDepth);
            Anchor result = new Anchor((int) rect.getWidth(), (int) rect.getHeight());
            AbstractGraphics graphics2D = AbstractGraphics.fromImage(result);
            graphics2D.drawImageInRect(node, new Rect(0.0F, 0.0F, rect.getWidth(), rect.getHeight()));
            image = result;
        } else if (imageData.sourceData != null) {
            // For depth 4 with source data, the mask is painted onto this graphics over the rect
            // clipped to the image's pixel bounds, and the original image is returned; for depth 4
            // without source data, nothing is drawn.
            ClipArea clipArea = new ClipArea(rect);
            clipArea.intersectRect(new Rect(0.0F, 0.0F, image.getPixelWidth(), image.getPixelHeight()));
            fillRegion(new MaskBrush(imageData.sourceData), clipArea);
        }
        return image;
    }
}
