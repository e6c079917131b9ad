/*
 * Draws a metafile into a parallelogram given by three destination points, by composing several
 * transforms and playing the metafile's records through a filter. renderLine converts the frame
 * rectangle to unit 2 and builds a matrix from it and the points. It may rescale that matrix, then
 * combines it with page scaling, the engine's own transform and the current Graphics2D transform.
 * Clip and renderer state are captured before the records play and restored afterwards. The nested
 * TextLine and TextSegment types hold text layout data, and GraphicsState bundles two clip areas
 * with a matrix, an index and a scale.
 */
package com.belvovio.comparison.internal.c.a.s.b.c.layout;

import com.belvovio.comparison.internal.core.base.sys.collections.ItemIterator;
import com.belvovio.comparison.internal.core.base.sys.drawing.imaging.codecs.common.ColorConverter;
import com.belvovio.comparison.internal.metafile.MetafileRecord;
import com.belvovio.comparison.internal.metafile.WmfRenderer;
import com.belvovio.comparison.internal.core.base.sys.drawing.render.layout.geometry.Caret;
import com.belvovio.comparison.internal.drawing.geometry.Matrix;
import com.belvovio.comparison.internal.drawing.geometry.Path2;
import com.belvovio.comparison.internal.core.base.sys.drawing.render.layout.metafile.Metafile;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.List;

class TextLayoutEngine extends BaseRenderer {

    /**
     * Compared in equalsFields like every other instance field.
     */
    private IntPoint origin = new IntPoint(0, 0);

    private Integer interpolation = 3;
    private Integer endTabs = 3;
    private Integer alphaInterpolation = 0;

    Graphics2D graphics;
    Rectangle bounds;
    /**
     * Must be non-null before renderLine runs, because renderChildren reads its AffineTransform
     * with no null check.
     */
    Matrix transform;
    private int marginLeft = 4;
    private int clipMode = 1;
    private Caret caret = null;
    private float scale = 1f;

    private int currentIndex;

    static int unlimited = 999999;
    private int tabIndex = 0;
    private GraphicsState clipState;

    /**
     * Reads destPoints[0] to destPoints[2], so fewer than three points throws
     * ArrayIndexOutOfBoundsException.
     */
    public void renderLine(Metafile owner, FloatPoint[] destPoints, Rect frame, int pageUnit,
                 BaseRenderer.DrawFilter filter) {
        // Target unit for the frame; computeTransform also treats a page unit of 2 as needing no
        // page scaling.
        int fromUnit = 2;

        Rect bounds = new Rect(ColorConverter.scaleValue(pageUnit, fromUnit, frame.getLeft()),
                ColorConverter.scaleValue(pageUnit, fromUnit, frame.getTop()),
                ColorConverter.scaleValue(pageUnit, fromUnit, frame.getRight()),
                ColorConverter.scaleValue(pageUnit, fromUnit, frame.getBottom()));
        Matrix matrix = new Matrix(bounds, destPoints);
        // When the matrix is not invertible or its determinant is NaN, nothing is drawn and the
        // clip and state are left untouched.
        if (matrix.isInvertible() && !Double.isNaN(matrix.getTransform().getDeterminant())) {
            applyScale(owner, bounds, matrix);

            AffineTransform targetTransform = computeTransform(owner, pageUnit);
            targetTransform.preConcatenate(matrix.getTransform());
            // Clip and state are taken before setSpline changes them; afterwards the clip is
            // restored first, then the state.
            ClipArea snapshot = getClip();
            GraphicsState state = saveState();

            Path2 spline = buildSpline(destPoints);
            setSpline(spline);
            renderChildren(owner, filter, targetTransform);
            restoreClip(snapshot);
            restoreState(state);
        }
    }

    /**
     * Mutates targetTransform in place, appending this engine's transform and then the
     * Graphics2D's current transform.
     */
    private void renderChildren(Metafile owner, BaseRenderer.DrawFilter filter, AffineTransform targetTransform) {
        AffineTransform savedTransform = getGraphics2().getTransform();
        try {
            // preConcatenate applies the given transform after the existing one, so points go
            // through page scale, then the frame matrix, then this.transform, then the saved
            // device transform.
            targetTransform.preConcatenate(this.transform.getTransform());
            // A null saved transform is skipped rather than composed.
            if (savedTransform != null) {
                targetTransform.preConcatenate(savedTransform);
            }

            getGraphics2().setTransform(targetTransform);
            int index = 0;
            try {

                // Each enumerated record is handed to the filter, which receives this engine as
                // the renderer and null as its last argument.
                ItemIterator iterator = owner.enumerateRecords(this);
                while (iterator.hasNext()) {
                    index++;
                    filter.filterRecord(owner, (MetafileRecord) iterator.next(), this, null);
                }
            } finally {
                // In a finally block, so the records are played even if the filter throws partway
                // through.
                owner.playRecords(this);
            }
        } finally {
            // Outer finally restores the original Graphics2D transform even if playRecords itself
            // throws.
            getGraphics2().setTransform(savedTransform);
        }
    }

    /**
     * Leaves the matrix unchanged unless hasTabbedText is true.
     */
    private void applyScale(Metafile owner, Rect bounds, Matrix matrix) {

        if (hasTabbedText(owner)) {
            WmfRenderer source = (WmfRenderer)owner.getSource();
            // Both axes use the same factor, unit scale divided by the X DPI value, so the scaling
            // stays uniform.
            matrix.scale(source.getUnitScale()/source.getDpiX2(), source.getUnitScale()/source.getDpiX2());
        }
    }

    /**
     * True only when the metafile has records and its WmfRenderer source is not adapted; a source
     * of any other type makes the cast throw ClassCastException.
     */
    private boolean hasTabbedText(Metafile owner) {
        return (owner.getRecords().hasRecords() && !((WmfRenderer)owner.getSource()).isAdapted());
    }

    /**
     * Example: with page unit 1, a page width of 200 and a source width of 100, x is scaled by 2;
     * with page unit 2 the identity transform is returned.
     */
    private AffineTransform computeTransform(Metafile owner, int pageUnit) {
        AffineTransform targetTransform;
        if (pageUnit != 2) {
            targetTransform = AffineTransform.getScaleInstance(getPageWidth() / owner.getSourceWidth(),
                    getPageHeight() / owner.getSourceHeight());
        } else {
            targetTransform = new AffineTransform();
        }

        return targetTransform;
    }

    /**
     * Builds a closed four-point outline of the parallelogram spanned by the three destination
     * points.
     */
    private Path2 buildSpline(FloatPoint[] destPoints) {

        // Midpoint of the second and third points, which is the centre of the parallelogram.
        FloatPoint controlPoint1 = new FloatPoint((destPoints[1].getX() + destPoints[2].getX()) / 2.0F,
                (destPoints[1].getY() + destPoints[2].getY()) / 2.0F);
        // Fourth corner: the first point mirrored through the midpoint of the other two.
        FloatPoint controlPoint2 = new FloatPoint(2.0F * controlPoint1.getX() - destPoints[0].getX(),
                2.0F * controlPoint1.getY() - destPoints[0].getY());

        // Order p0, p1, fourth corner, p2 walks the outline around. Example: p0=(0,0), p1=(10,0),
        // p2=(0,5) gives a midpoint of (5,2.5) and a fourth corner of (10,5).
        FloatPoint[] segments =
                new FloatPoint[] { destPoints[0], destPoints[1], controlPoint2, destPoints[2] };

        // One type byte per point in segments; the first differs from the other three, so both
        // arrays must stay the same length.
        byte[] spline = new byte[] { 0, 1, 1, 1 };

        return new Path2(segments, spline);
    }
    @Override
    public boolean equals(Object obj) {
        return TextLayoutEngine.equalsFields(this, obj);
    }

    /**
     * Compares every instance field of both engines, treating two nulls as equal; instanceof lets
     * subclasses pass the type check.
     */
    public static boolean equalsFields(TextLayoutEngine _this, Object obj) {
        if (_this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof TextLayoutEngine))
            return false;
        TextLayoutEngine other = (TextLayoutEngine) obj;
        if (_this.clipState == null) {
            if (other.clipState != null)
                return false;
        } else if (!_this.clipState.equals(other.clipState))
            return false;
        if (_this.alphaInterpolation == null) {
            if (other.alphaInterpolation != null)
                return false;
        } else if (!_this.alphaInterpolation.equals(other.alphaInterpolation))
            return false;
        if (_this.interpolation == null) {
            if (other.interpolation != null)
                return false;
        } else if (!_this.interpolation.equals(other.interpolation))
            return false;
        if (_this.endTabs == null) {
            if (other.endTabs != null)
                return false;
        } else if (!_this.endTabs.equals(other.endTabs))
            return false;
        if (_this.graphics == null) {
            if (other.graphics != null)
                return false;
        } else if (!_this.graphics.equals(other.graphics))
            return false;
        if (_this.caret == null) {
            if (other.caret != null)
                return false;
        } else if (!_this.caret.equals(other.caret))
            return false;
        // Bit comparison makes NaN equal NaN but 0.0f differ from -0.0f, unlike ==.
        if (Float.floatToIntBits(_this.scale) != Float.floatToIntBits(other.scale))
            return false;
        if (_this.clipMode != other.clipMode)
            return false;
        if (_this.tabIndex != other.tabIndex)
            return false;
        if (_this.origin == null) {
            if (other.origin != null)
                return false;
        } else if (!_this.origin.equals(other.origin))
            return false;
        if (_this.marginLeft != other.marginLeft)
            return false;
        if (_this.currentIndex != other.currentIndex)
            return false;
        if (_this.transform == null) {
            if (other.transform != null)
                return false;
        } else if (!_this.transform.equals(other.transform))
            return false;
        if (_this.bounds == null) {
            if (other.bounds != null)
                return false;
        } else if (!_this.bounds.equals(other.bounds))
            return false;
        return true;
    }

    /**
     * Width of a line and the widths of its tab stops, plus its segments and the last one added.
     */
    class TextLine {
        List<TextSegment> segments = new ArrayList<TextSegment>();
        List<Float> tabWidthes = new ArrayList<Float>();
        TextSegment lastSegment = null;
        float width = 0.0f;

        @Override
        public String toString() {
            // Example: width 12.5 with tab widths [3.0, 4.0] gives "line: width=12.5 tabs widthes:
            // 0-3.0 1-4.0 " with a trailing space.
            String result = "line: width=" + width + " tabs widthes: ";
            for (int i = 0; i < tabWidthes.size(); i++)
                result += i + "-" + tabWidthes.get(i) + " ";
            return result;
        }
    }

    class TextSegment {
        float x = 0.0f;
        float y = 0.0f;
        float segmentWidth = 0.0f;
        float segmentHeight = 0.0f;

        String text = "";
        int position = 0;
        boolean tabbed = false;
        boolean positioned = false;

        /**
         * The only shown way to set positioned to true; writing x and y directly leaves the flag
         * false.
         */
        public void setPosition(float x, float y) {
            this.x = x;
            this.y = y;
            positioned = true;
        }

        @Override
        public String toString() {
            return "(" + x + ", " + y + ", " + segmentWidth + ", " + segmentHeight + "), pos=" + position
                    + ", text=[" + text + "], tabbed=" + tabbed;
        }
    }

    private static final class GraphicsState {
        ClipArea fromPath;
        ClipArea toPath;

        Matrix transformation;

        int index;
        float scale;

        /**
         * Delegates with fresh clip areas and takes the matrix, index and scale from the target's
         * getFillStyle, getFontSize and getMiterLimit getters.
         */
        public GraphicsState(BaseRenderer target) {
            this(new ClipArea(), new ClipArea(), target);
        }

        public GraphicsState(ClipArea from, ClipArea to, BaseRenderer target) {
            this(new ClipArea(), new ClipArea(), target.getFillStyle(), target.getFontSize(), target.getMiterLimit());
        }

        public GraphicsState(ClipArea fromPath, ClipArea toPath, Matrix transformation, int index, float scale) {
            this.fromPath = fromPath;
            this.toPath = toPath;
            setState(transformation, index, scale);
        }

        public void setState(Matrix matrix, int index, float scale) {
            this.transformation = matrix;
            this.index = index;
            this.scale = scale;
        }

        public ClipArea getToPath() {
            return toPath;
        }

        public int getIndex() {
            return index;
        }

        public ClipArea getFromPath() {
            return fromPath;
        }

        /**
         * Calls copy() on both clip areas and the matrix, so a null in any of them throws
         * NullPointerException; index and scale are copied by value.
         */
        public GraphicsState copy() {
            return new GraphicsState(fromPath.copy(), toPath.copy(), transformation.copy(), index, scale);
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((fromPath == null) ? 0 : fromPath.hashCode());
            // Uses float bits, matching how equals compares scale.
            result = prime * result + Float.floatToIntBits(scale);
            result = prime * result + index;
            result = prime * result + ((transformation == null) ? 0 : transformation.hashCode());
            result = prime * result + ((toPath == null) ? 0 : toPath.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (!(obj instanceof GraphicsState))
                return false;
            GraphicsState other = (GraphicsState) obj;
            // Clip areas are compared with ClipArea.equalsArea rather than their own equals.
            if (fromPath == null) {
                if (other.fromPath != null)
                    return false;
            } else if (!ClipArea.equalsArea(fromPath, other.fromPath))
                return false;
            if (Float.floatToIntBits(scale) != Float.floatToIntBits(other.scale))
                return false;
            if (index != other.index)
                return false;
            if (transformation == null) {
                if (other.transformation != null)
                    return false;
            } else if (!transformation.equals(other.transformation))
                return false;
            if (toPath == null) {
                if (other.toPath != null)
                    return false;
            } else if (!ClipArea.equalsArea(toPath, other.toPath))
                return false;
            return true;
        }
    }
}
