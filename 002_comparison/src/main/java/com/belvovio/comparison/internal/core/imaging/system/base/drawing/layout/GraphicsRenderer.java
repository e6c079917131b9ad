/*
 * Lays out text as lines of tabbed or positioned segments, and draws bitmaps into destination
 * rectangles under a computed affine transform and clip. drawSegment scales the bitmap by ascent
 * and descent over its size and maps the blended source rectangle onto destination points. It
 * picks an offset by the signs of font size and alignX, optionally rescales by the miter limit,
 * then installs a clip and hands the final transform to drawImageInTransform, which forwards to
 * drawImageClipped. Fill style, clip area and graphics state are shared through accessors, so
 * drawSegment captures them first and restores all three in a finally block.
 */
package com.belvovio.comparison.internal.core.imaging.system.base.drawing.layout;

import com.belvovio.comparison.internal.core.imaging.system.base.common.util.units.ColorConverter;
import com.belvovio.comparison.internal.core.imaging.system.base.common.util.units.geometry.GeometryUtils;
import com.belvovio.comparison.internal.core.imaging.system.base.drawing.NullArgumentException;
import com.belvovio.comparison.internal.drawing.geometry.Matrix;
import com.belvovio.comparison.internal.vendor.api.platform.runtime.system.layout.imaging.ImageData;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.List;

// Members used here that are declared in other parts of the class:
//   private static final class GraphicsState
//   private GraphicsState saveState()
//   private void restoreState(GraphicsState state)
//   public ClipArea getClipArea()
//   private void setClipArea(ClipArea clip)
//   public Matrix getFillStyle()
//   public void applyTransform(Matrix transform)
//   private void drawImageMapped(Bitmap bitmap, Rect from, Rect to, int orientation)
//   drawImageClipped(Bitmap bitmap, Matrix transform, ClipArea clip, boolean[] flags)
//   renderClipped(Bitmap bitmap, Matrix transform, ClipArea clip, boolean flag, boolean[] flags)
//   public int getFontSize()
//   public float getAscent()
//   public float getDescent()
//   public float getMiterLimit()
class GraphicsRenderer extends AbstractGraphics {

    private int marginLeft = 4;

    /**
     * One laid-out line: its segments, a width per tab stop and a running width; toString lists
     * tabs by index, e.g. "line: width=10.0 tabs widthes: 0-2.5 1-3.0 ".
     */
    class TextLine {
        List<TextSegment> segments = new ArrayList<>();
        List<Float> tabWidths = new ArrayList<>();
        /**
         * Stays null until a caller assigns the segment being filled.
         */
        TextSegment currentSegment = null;
        float width = 0.0f;

        @Override
        public String toString() {
            String text = "line: width=" + width + " tabs widthes: ";
            for (int i = 0; i < tabWidths.size(); i++) {
                text = text + i + "-" + tabWidths.get(i) + " ";
            }
            return text;
        }
    }

    /**
     * A run of text with its position index, a tabbed flag and a positioned flag; x, y,
     * segmentWidth and segmentHeight are declared at the end of the class body and default to
     * zero.
     */
    class TextSegment {
        boolean tabbed = false, positioned = false;
        int position = 0;
        String text = "";

        /**
         * Sets both coordinates together and marks the segment positioned, so an explicit (0, 0)
         * can be told apart from the default zeros.
         */
        public void setPosition(float x, float y) {
            this.x = x;
            this.y = y;
            this.positioned = true;
        }

        @Override
        public String toString() {
            return "(" + this.x + ", " + this.y + ", " + this.segmentWidth + ", " + this.segmentHeight + "), pos=" + this.position + ", text=[" + this.text + "], tabbed=" + this.tabbed;
        }

        float x = 0.0f, y = 0.0f, segmentWidth = 0.0f, segmentHeight = 0.0f;
    }

    // Draws the bitmap at (x, y) into the given rectangle, clipped to the target area;
    // the graphics state is restored afterwards.
    private void drawSegment(Bitmap bitmap, float x, float y, Rect rect, int alignX) {
        // Checked before any state is read, so a null bitmap leaves fill style and clip untouched.
        if (bitmap == null) {
            throw new NullArgumentException("Value of 'image' cannot be null");
        }
        // s is a divisor in the offset and miter terms below; a zero result would make those
        // offsets infinite or NaN.
        float s = ColorConverter.blend(1, alignX, 1.0f);
        Matrix fillStyle = getFillStyle();
        // The copy is taken before any applyTransform call, so the finally block can put back the
        // fill style as it was on entry.
        Matrix savedFill = fillStyle.copy();
        int flags = 2;
        // r is the blended source rectangle used for the mapping and the clip sizes, while the raw
        // rect origin (bx, by) feeds the offsets.
        Rect r = new Rect(ColorConverter.blend(alignX, flags, rect.getX()),
                ColorConverter.blend(alignX, flags, rect.getY()),
                ColorConverter.blend(alignX, flags, rect.getWidth()),
                ColorConverter.blend(alignX, flags, rect.getHeight()));
        // getFontSize() indexes the scale-step array, so it must lie within its bounds. Example:
        // ascent 200, bitmap width 100 and a step of 2 give ratioW 1.0; a zero bitmap width gives
        // an infinite ratio rather than an exception.
        double ratioW = getAscent() / bitmap.getWidth() / ColorConverter.getScaleSteps()[getFontSize()];
        double ratioH = getDescent() / bitmap.getHeight() / ColorConverter.getScaleSteps()[getFontSize()];

        // tf starts as a pure scale; at the end ptr is pre-concatenated onto it, so points are
        // scaled first and then mapped by ptr.
        AffineTransform tf = AffineTransform.getScaleInstance(ratioW, ratioH);
        float drawnW = bitmap.getWidth();
        float drawnH = bitmap.getHeight();

        // scaleX and scaleY enlarge the loose clip and appear in the miter-only terms.
        float scaleX = drawnW / ColorConverter.getBaseScaleX();
        float scaleY = drawnH / ColorConverter.getBaseScaleY();

        float kxr = getAscent() / ColorConverter.getBaseScaleX();
        float kyr = getDescent() / ColorConverter.getBaseScaleY();

        float kx = drawnW / getAscent();
        float ky = drawnH / getDescent();
        // Rounds the drawn width to one decimal before fix_kx is taken, e.g. 123.456 becomes
        // 1234.56, rounds to 1235 and ends as 123.5.
        float x1 = Math.round(drawnW * 10.0f) / 10.0f;
        float y1 = Math.round(drawnH * 10.0f) / 10.0f;
        float fix_kx = getAscent() / x1;
        float fix_ky = getDescent() / y1;

        // ax and ay keep the caller's coordinates, because the next step may rescale x and y in
        // place.
        float ax = x;
        float ay = y;
        float bx = rect.getX();
        float by = rect.getY();
        // When font size is not positive, x and y are rescaled by kxr and kyr before the
        // destination points are built.
        if (!ColorConverter.isPositive(getFontSize())) {
            x *= kxr;
            y *= kyr;
        }
        // Top-left, top-right and bottom-left corners are enough to fix an affine map from r.
        FloatPoint[] dest = new FloatPoint[]{
                new FloatPoint(x, y),
                new FloatPoint(x + r.getWidth(), y),
                new FloatPoint(x, y + r.getHeight())
        };
        Matrix tr = new Matrix(r, dest);
        // Read before saveState so the finally block can reinstall this exact clip.
        ClipArea oldClip = getClipArea();
        GraphicsState saved = saveState();
        try {
            // Both clips start at x / ratioW, so the ratio scale in tf brings the origin back to
            // x; e.g. x 50 and ratioW 0.5 give 100, which scales back to 50. The loose clip is
            // widened by scaleX and scaleY.
            ClipArea strictClip = new ClipArea(new Rect((float) (x / ratioW), (float) (y / ratioH), r.getWidth(), r.getHeight()));
            ClipArea looseClip = new ClipArea(new Rect((float) (x / ratioW), (float) (y / ratioH), r.getWidth() * scaleX, r.getHeight() * scaleY));
            strictClip.transform(Matrix.wrap(tf));
            looseClip.transform(Matrix.wrap(tf));

            // The weigh pairs differ only in which of font size, alignX or 2 comes first; each
            // placement branch below picks one of them.
            float unitScale = ColorConverter.blend(1, getFontSize(), 1.0f);
            float kx1 = ColorConverter.weigh(getFontSize(), alignX, getAscent(), 1.0f);
            float ky1 = ColorConverter.weigh(getFontSize(), alignX, getDescent(), 1.0f);
            float kx2 = ColorConverter.weigh(alignX, getFontSize(), getAscent(), 1.0f);
            float ky2 = ColorConverter.weigh(alignX, getFontSize(), getDescent(), 1.0f);
            float kx3 = ColorConverter.weigh(getFontSize(), 2, getAscent(), 1.0f);
            float ky3 = ColorConverter.weigh(getFontSize(), 2, getDescent(), 1.0f);
            float kx4 = ColorConverter.weigh(alignX, 2, getAscent(), 1.0f);
            float ky4 = ColorConverter.weigh(alignX, 2, getDescent(), 1.0f);

            float miterTrn1x = 0.0f;
            float miterTrn1y = 0.0f;
            float d1x = tr.getOffsetX();
            float d1y = tr.getOffsetY();
            float offsetX = x - bx * kxr / s - tr.getOffsetX();
            float offsetY = y - by * kyr / s - tr.getOffsetY();
            float adjX = 0.0f;
            float adjY = 0.0f;
            // Exactly 1.0 counts as no miter; then no miter rescaling is applied and the loose
            // clip may replace the strict one.
            boolean hasMiter = ColorConverter.compare(getMiterLimit(), 1.0) != 0;
            // The four flags cover the four sign combinations of font size and alignX, and they
            // select the placement, fill and clip branches below.
            boolean normalNormal = ColorConverter.isPositive(getFontSize()) && ColorConverter.isPositive(alignX);
            boolean normalFlipped = ColorConverter.isPositive(getFontSize()) && !ColorConverter.isPositive(alignX);
            boolean flippedNormal = !ColorConverter.isPositive(getFontSize()) && ColorConverter.isPositive(alignX);
            boolean flippedFlipped = !ColorConverter.isPositive(getFontSize()) && !ColorConverter.isPositive(alignX);
            FloatPoint[] dd = dest;
            Rect rr = r;
            // With dest built above, w and k3 come to 1 and k1 and k2 to 0 for a non-zero width
            // and height; a zero width or height gives NaN here.
            float w = (dd[1].getX() - dd[0].getX()) / rr.getWidth();
            float k1 = (dd[1].getY() - dd[0].getY()) / rr.getWidth();
            float k2 = (dd[2].getX() - dd[0].getX()) / rr.getHeight();
            float k3 = (dd[2].getY() - dd[0].getY()) / rr.getHeight();
            // mapping from the source rectangle onto the destination points
            Matrix tmatrix = new Matrix(w, k1, k2, k3, 0.0f, 0.0f);
            final float[] ta = tmatrix.toArray();
            strictClip.transform(tmatrix);
            looseClip.transform(tmatrix);
            Matrix ptr;
            // Each branch keeps the same linear part and picks only its translation. In the final
            // branch, ax 10, unitScale and kx1 both 1, bx 4 and fix_kx 2 give x 10 − 8 = 2.
            if (flippedFlipped) {
                ptr = new Matrix(ta[0], ta[1], ta[2], ta[3], ax * kxr - bx * kx4 * unitScale, ay * kyr - by * ky4 * unitScale);
            } else if (flippedNormal) {
                ptr = new Matrix(ta[0], ta[1], ta[2], ta[3], ax * kxr - bx * unitScale * fix_kx, ay * kyr - by * unitScale * fix_ky);
            } else if (normalFlipped) {
                ptr = new Matrix(ta[0], ta[1], ta[2], ta[3], ax - bx * unitScale * kx2, ay - by * unitScale * ky2);
            } else {
                ptr = new Matrix(ta[0], ta[1], ta[2], ta[3], ax * unitScale * kx1 - bx * fix_kx, ay * unitScale * ky1 - by * fix_ky);
            }
            // kr scales the fill's fta[1] term and kir its fta[2] term; ascent 100 and descent 50
            // give kr 0.5 and kir 2.
            float kr = getDescent() / getAscent();
            float kir = 1.0f / kr;
            float[] fta = fillStyle.toArray();
            // The fill translation is kept before applyTransform changes the fill style, and the
            // miter terms use these original values.
            float fta0 = fta[4];
            float fta1 = fta[5];
            // With a miter, only the two non-positive font cases change the fill; without one,
            // normalFlipped also reapplies it with unit factors, and normalNormal never changes
            // it.
            if (hasMiter) {
                if (flippedFlipped) {
                    applyTransform(new Matrix(fta[0], fta[1] * kr, fta[2] * kir, fta[3], fta[4] * kxr, fta[5] * kyr));
                } else if (flippedNormal) {
                    applyTransform(new Matrix(fta[0], fta[1] * kr, fta[2] * kir, fta[3], fta[4], fta[5]));
                }
            } else {
                if (flippedFlipped) {
                    applyTransform(new Matrix(fta[0], fta[1] * kr, fta[2] * kir, fta[3], fta[4] * kxr, fta[5] * kyr));
                } else if (flippedNormal) {
                    applyTransform(new Matrix(fta[0], fta[1] * kr, fta[2] * kir, fta[3], fta[4] * kxr, fta[5] * kyr));
                } else if (normalFlipped) {
                    applyTransform(new Matrix(fta[0], fta[1] * 1.0f, fta[2] * 1.0f, fta[3], fta[4] * 1.0f, fta[5] * 1.0f));
                }
            }

            if (hasMiter) {
                // Read after the applyTransform above, so the factors reflect the adjusted fill
                // style.
                float[] sf = GeometryUtils.scaleFactors(getFillStyle());
                // A relative difference from the base scale: ascent 120 over base 100 gives 0.2.
                float xdf = (getAscent() - ColorConverter.getBaseScaleX()) / ColorConverter.getBaseScaleX();
                float ydf = (getDescent() - ColorConverter.getBaseScaleY()) / ColorConverter.getBaseScaleY();
                float miter = getMiterLimit();
                // Miter 2 gives lia 0.5 and la 1, so ptr is halved and then shifted by terms
                // proportional to la.
                float lia = 1 / miter;
                float la = miter - 1;
                ptr.scale(lia, lia);
                if (flippedFlipped) {
                    float mx1 = la * unitScale * bx * kxr / s + fta0 * miter * xdf / sf[0];
                    float my1 = la * unitScale * by * kyr / s + fta1 * miter * ydf / sf[1];
                    float mx2 = la * unitScale * bx * fix_kx / s + fta0 * miter * xdf / sf[0];
                    float my2 = la * unitScale * by * fix_ky / s + fta1 * miter * ydf / sf[1];
                    float mx3 = la * bx * (float) ratioW / s + fta0 * miter * xdf / sf[0];
                    float my3 = la * by * (float) ratioH / s + fta1 * miter * ydf / sf[1];
                    float mx4 = la * unitScale * bx * kx2 / s + fta0 * miter * xdf / sf[0];
                    float my4 = la * unitScale * by * ky2 / s + fta1 * miter * ydf / sf[1];
                    float shiftX = la * unitScale * bx * kxr / s;
                    float shiftY = la * unitScale * by * kyr / s;
                    float rawShiftX = la * unitScale * bx / s;
                    float rawShiftY = la * unitScale * by / s;
                    // In this case ptr moves by shiftX and shiftY, and the strict clip is scaled
                    // by lia and offset by tt1 and tt2.
                    ptr.translate(shiftX, shiftY);
                    float[] fillStyleTransform = getFillStyle().toArray();
                    Matrix extraShift = new Matrix(
                            fillStyleTransform[0],
                            fillStyleTransform[1],
                            fillStyleTransform[2],
                            fillStyleTransform[3],
                            fillStyleTransform[4] * unitScale * kx1,
                            fillStyleTransform[5] * unitScale * ky1
                    );
                    float sx1 = la * unitScale * ax * ((float) ratioW * scaleX) + fta0 * xdf / sf[0];
                    float sy1 = la * unitScale * ay * ((float) ratioH * scaleY) + fta1 * ydf / sf[1];
                    float tt1 = la * unitScale * ax * ((float) ratioW * scaleX);
                    float tt2 = la * unitScale * ay * ((float) ratioH * scaleY);
                    float tt9 = la * unitScale * ax * 0.25f;
                    float tt10 = la * unitScale * ay * 0.25f;
                    float tt11 = la * 1 * ax * 0.55f;
                    float tt12 = la * 1 * ay * 0.55f;
                    strictClip.transform(new Matrix(lia, 0, 0, lia, tt1, tt2));
                } else if (flippedNormal) {
                    // This case also rewrites the fill translation scaled by unitScale and kx1,
                    // and moves the strict clip by tx and ty.
                    float sx1 = la * unitScale * ax * (float) ratioW + fta0 * xdf / sf[0];
                    float sy1 = la * unitScale * ay * (float) ratioH + fta1 * ydf / sf[1];
                    float tx = la * lia * ax * kxr;
                    float ty = la * lia * ay * kyr;
                    ptr.translate(la * unitScale * bx * fix_kx / s, la * unitScale * by * fix_ky / s);
                    float[] fillStyleTransform = getFillStyle().toArray();
                    applyTransform(new Matrix(fillStyleTransform[0], fillStyleTransform[1], fillStyleTransform[2], fillStyleTransform[3], fillStyleTransform[4] * unitScale * kx1, fillStyleTransform[5] * unitScale * ky1));

                    float sx2 = la * unitScale * ax * ((float) ratioW * scaleX) + fta0 * xdf / sf[0];
                    float sy2 = la * unitScale * ay * ((float) ratioH * scaleY) + fta1 * ydf / sf[1];
                    float tt9 = la * unitScale * ax * ((float) ratioW * scaleX);
                    float tt10 = la * unitScale * ay * ((float) ratioH * scaleY);
                    strictClip.transform(new Matrix(lia * 1, 0, 0, lia * 1, tx, ty));
                } else if (normalFlipped) {
                    ptr.translate(la * unitScale * bx * kxr / s, la * unitScale * by * kyr / s);
                    // The clip offset is ax·la·lia; ax 100 with miter 2 gives 50.
                    strictClip.transform(new Matrix(lia, 0, 0, lia, ax * la * lia + 0, ay * la * lia - 0));
                    float tt1 = la * unitScale * ax * ((float) ratioW * scaleX);
                    float tt2 = la * unitScale * ay * ((float) ratioH * scaleY);
                    float tt9 = la * unitScale * ax * 0.25f;
                    float tt10 = la * unitScale * ay * 0.25f;
                } else {
                    ptr.translate(la * unitScale * bx * fix_kx / s, la * unitScale * by * fix_ky / s);
                    strictClip.transform(new Matrix(lia, 0, 0, lia, ax * la * lia, ay * la * lia));
                }
            }
            // The final tf scales by the ratios first and then applies ptr.
            tf.preConcatenate(ptr.getTransform());
            // If the current clip matches this renderer, the new clip replaces it; otherwise the
            // new clip is intersected with the old one.
            if (getClipArea().matchesRenderer(this)) {
                if (!hasMiter) {
                    if (flippedFlipped) {
                        strictClip = looseClip;
                    } else if (!flippedNormal && normalFlipped) {
                        strictClip = looseClip;
                    }
                }
                setClipArea(strictClip);
            } else {
                if (!hasMiter) {
                    if (normalFlipped || flippedFlipped) {
                        strictClip = looseClip;
                    }
                }
                // A duplicate is taken so that transforming and intersecting here leave oldClip
                // intact for the finally block.
                ClipArea oldClip2 = oldClip.duplicate();
                // For a non-positive font size, the old clip is scaled by kxr and kyr into the
                // same space as the rescaled x and y.
                if (flippedNormal || flippedFlipped) {
                    Matrix flipTransform = new Matrix();
                    flipTransform.scale(kxr, kyr);
                    oldClip2.transform(flipTransform);
                }
                strictClip.intersect(oldClip2);
                setClipArea(strictClip);
            }

            drawImageInTransform(bitmap, Matrix.wrap(tf));
        } finally {
            // Runs even if drawing throws: fill style first, then clip, then the rest of the saved
            // state.
            applyTransform(savedFill);
            setClipArea(oldClip);
            restoreState(saved);
        }
    }

    private void drawOutline(Bitmap image, Outline outline, float dstx, float dsty, float dstwidth, float dstheight, int mode) {
        // The outline supplies the source rectangle, and mode is passed on as the orientation.
        drawImageMapped(image, Rect.fromOutline(outline), new Rect(dstx, dsty, dstwidth, dstheight), mode);
    }

    void render(Bitmap bitmap, Matrix tf, boolean applyClip) {
        // No explicit clip; both flags are set to true.
        renderClipped(bitmap, tf, null, applyClip, new boolean[]{true, true});
    }

    @Override
    public void drawImageInTransform(Bitmap bitmap, Matrix tf) {
        drawImageClipped(bitmap, tf, null, new boolean[]{true, true});
    }

    // Tells whether the first frame of the image carries layers, an offset, flags, buffers or a paint.
    private boolean removeClip(ImageData clip) {
        // A null image or a null first frame counts as carrying nothing.
        if (clip == null)
            return false;
        ImageData.Frame cop = clip.getFrame(0);
        if (cop == null)
            return false;
        // fallback is fetched with the same index 0 as cop.
        ImageData.Frame fallback = clip.getFrame(0);
        ImageData.Frame layersFrame;
        if (cop.layers != null && cop.layers.length > 0)
            layersFrame = cop;
        else
            layersFrame = fallback;
        ImageData.Frame offsetFrame;
        if (cop.offset != 0)
            offsetFrame = cop;
        else
            offsetFrame = fallback;
        ImageData.Frame bufferFrame;
        // bufferA and bufferB are dereferenced without a null check, so a frame with either one
        // null throws here.
        if (!cop.bufferA.isEmpty() && !cop.bufferB.isEmpty())
            bufferFrame = cop;
        else
            bufferFrame = fallback;
        ImageData.Frame paintFrame;
        if (cop.paint != null)
            paintFrame = cop;
        else
            paintFrame = fallback;

        // Any one of layers, a non-zero offset, the enabled or visible flag, two non-empty buffers
        // or a paint is enough to return true.
        if (layersFrame.layers != null && layersFrame.layers.length > 0 || offsetFrame.offset != 0 || cop.enabled || cop.visible
                || !cop.bufferA.isEmpty() && !cop.bufferB.isEmpty() || paintFrame.paint != null) {
            return true;
        }
        // Reached only when the combined test above failed.
        if (!bufferFrame.bufferB.isEmpty() && !bufferFrame.bufferA.isEmpty()) {
            return true;
        }
        if (paintFrame.paint != null)
            return true;
        return false;
    }


    /**
     * A shared, non-final static, so any class in the package can change it for every instance.
     */
    static int unlimited = 999999;
    /**
     * Both indices start at zero.
     */
    private int tabIndex = 0, currentIndex;
    /**
     * Starts at 1 for each new renderer.
     */
    private int clipMode = 1;
}
