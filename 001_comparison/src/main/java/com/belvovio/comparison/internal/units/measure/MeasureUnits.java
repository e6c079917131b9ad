/*
 * Converts measurements between points, pixels, inches, millimetres and other scaled units, and
 * moves a text cursor over a page in one of four rotations (0, 90, 180, 270). Every member is
 * static, and the cursor methods share their state through a TextState: its anchor, base anchor,
 * cursor, box, counts and page metrics. Results therefore depend on call order; for example,
 * alignLeftEdge and alignTopEdge read whatever anchor the advance methods last wrote. Each method
 * that sets the cursor first records the old position with saveCursor. Fit and hit tests compare
 * that cursor with margins, limits and thin rectangles, and the trigonometric helpers at the end
 * map points and measure segments.
 */
package com.belvovio.comparison.internal.units.measure;

import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.ScaleSource;
import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.PageMetrics;
import com.belvovio.comparison.internal.common.base.engine.core.bitmapcodec.TextState;
import com.belvovio.comparison.internal.common.base.engine.core.bitmapcodec.TextRun;
import com.belvovio.comparison.internal.common.base.engine.core.bitmapcodec.Placement;
import com.belvovio.comparison.internal.common.base.engine.core.system.Log;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.f.drawing.Transform2;
import com.belvovio.comparison.internal.common.base.engine.core.convert.TypeUtils;
import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.render.commands.Box;

/**
 * Arithmetic helpers for measure-unit conversions and rotation-aware
 * text-cursor geometry.
 *
 * <p>The cursor helpers operate on a {@link TextState} and pick their
 * math by the state's rotation (0, 90, 180 or 270 degrees).
 */
public final class MeasureUnits {

    /** Resolution used by the pixel conversions. */
    private static final float DRAWING_DPI = 120.0f;

    /** Points per inch. */
    private static final float POINTS_PER_INCH = 72.0f;

    /** Fraction of one line height used as the baseline offset. */
    private static final float BASELINE_OFFSET_FACTOR = 0.75f;

    /**
     * Returns a fixed literal rather than deriving it from DRAWING_DPI or POINTS_PER_INCH, so
     * editing those fields leaves this ratio unchanged.
     */
    public static float pixelToPointRatio() {
        return 1.3333334f;
    }

    /**
     * Uses a literal 72 rather than POINTS_PER_INCH; for example, 2.5 becomes 180.
     */
    public static float inchesToPoints(float value) {
        return value * 72.0f;
    }

    /**
     * Example: 2 becomes 56.692914.
     */
    public static float cmToPoints(float value) {
        return value * 28.346457f;
    }

    /**
     * Uses the same factor as cmToPoints divided by 10, so mmToPoints(10) and cmToPoints(1) both
     * give 28.346457.
     */
    public static float mmToPoints(float value) {
        return value * 28.346457f / 10.0f;
    }

    /**
     * Divides the factor by 100, so tenthMmToPoints(100) equals mmToPoints(10), which is
     * 28.346457.
     */
    public static float tenthMmToPoints(float value) {
        return value * 28.346457f / 100.0f;
    }

    /**
     * Inverse of mmToPoints up to float rounding: 28.346457 gives back 10.
     */
    public static float pointsToMm(float value) {
        return value / 2.8346457f;
    }

    /**
     * Unit code 1 converts from millimetres and code 2 from tenths of a millimetre. Any other
     * code, including 0 and negatives, returns the value unchanged and logs nothing. Each
     * converted call writes one line through Log.getInstance(). Example: 25 with unit 1 becomes 25
     * * 28.346457 / 10 = 70.86614.
     */
    public static float toPointsByUnit(float value, int unit) {
        switch (unit) {
            case 1:
                Log.getInstance().writeLine("Measure is millimeter");
                return mmToPoints(value);
            case 2:
                Log.getInstance().writeLine("Measure is tenth of a millimeter");
                return tenthMmToPoints(value);
            default:
                return value;
        }
    }

    /**
     * Returns {@code 72 / value}.
     */
    public static float pointsToInchesScale(float value) {
        // Example: 144 gives 0.5. Because this is float division, a zero argument yields infinity
        // instead of throwing. pointsPerInchFactor performs the same computation.
        return POINTS_PER_INCH / value;
    }

    /**
     * Scales a value by {@code 0.24f}.
     */
    public static float scaleByPoint24(float value) {
        // Example: 50 becomes 12.
        return value * 0.24f;
    }

    /**
     * Computes {@code 72 * (value / divisor)}.
     */
    public static float pointsPerDivision(float value, int divisor) {
        // Because value is a float, value / divisor keeps its fraction. With value 1 and divisor
        // 4, the quotient is 0.25 and the result is 18. A divisor of 0 yields infinity or NaN
        // rather than an exception.
        return POINTS_PER_INCH * (value / divisor);
    }

    /**
     * This 0.6 factor, applied to the font size, is the per-character advance that every cursor
     * method below uses. Font size 10 gives 6 points per character.
     */
    public static float charWidthToPoints(float value) {
        return value * 0.6f;
    }

    /**
     * Example: 3 becomes about 5.
     */
    public static float pixelsToPoints(float value) {
        return value * 1.6666666f;
    }

    /**
     * Computes value * 120 / (72 * dpi). Value 72 at dpi 1 gives 120, and at dpi 2 gives 60. A dpi
     * of 0 yields infinity.
     */
    public static float pointsToPixelsAtDpi(float value, float dpi) {
        return value * DRAWING_DPI / (POINTS_PER_INCH * dpi);
    }

    /**
     * Line spacing times 1.5 is the line height that all cursor, fit and edge methods below use.
     * Spacing 12 gives 18 points.
     */
    public static float lineHeightToPoints(float value) {
        return value * 1.5f;
    }

    /**
     * Multiplies value by that line height: value 2 with spacing 12 gives 36.
     */
    public static float lineHeightScaled(float value, float lineHeight) {
        return value * lineHeightToPoints(lineHeight);
    }

    /**
     * Same shape as pointsToPixelsAtDpi with 48 in place of 120. Value 72 at dpi 2 gives 24.
     * computeColumnIndex passes the line spacing as dpi.
     */
    public static float pointsAt48Dpi(float value, float dpi) {
        return value * 48.0f / (POINTS_PER_INCH * dpi);
    }

    /**
     * The float literal makes this a non-integer division: 48 / 5 gives 9.6, and 0 gives infinity.
     */
    public static float pointsPer48(int value) {
        return 48.0f / value;
    }

    public static float divideByTen(float value) {
        return value / 10.0f;
    }

    /**
     * Example: 100 becomes 7.0866145.
     */
    public static float pointsToCm(float value) {
        return value * 0.070866145f;
    }

    /**
     * Example: 2 becomes 28.222222.
     */
    public static float emToPoints(float value) {
        return value * 14.111111f;
    }

    /**
     * Identical computation to pointsToInchesScale.
     */
    public static float pointsPerInchFactor(float value) {
        return POINTS_PER_INCH / value;
    }

    /**
     * The float literal keeps the fraction: 72 / 5 gives 14.4, and 0 gives infinity.
     */
    public static float pointsPer72(int value) {
        return 72.0f / value;
    }

    /**
     * The result depends on value alone: 1024 gives 0.5.
     */
    public static float normalizeBy2048(int count, float value) {
        return value / 2048.0f;
    }

    /**
     * Example: 60 gives 2.
     */
    public static float pointsPer120(float value) {
        return DRAWING_DPI / value;
    }

    /**
     * Rounds a value to the nearest multiple of {@code 120 / divisions}.
     */
    public static float snapToStep(float value, int divisions) {
        // Float division, so 4 divisions give a step of 30 and 7 give about 17.142857.
        float step = DRAWING_DPI / divisions;
        // Java's float % keeps the sign of value, so a negative input has a remainder of zero or
        // less and never takes the round-up branch. Example: -50 gives remainder -20 and returns
        // -30.
        float remainder = value % step;
        // The comparison is strict, so an exact half step rounds down. With step 30, 45 has
        // remainder 15 and returns 30, while 50 has remainder 20 and returns 60.
        if (remainder > step / 2.0f) {
            return value + (step - remainder);
        }
        // With 0 divisions the step is infinite, and value % infinity is value itself, so any
        // finite value snaps to 0.
        return value - remainder;
    }

    /**
     * Converts first and snaps afterwards. 30 pixels become about 50 points, which snap to 60 with
     * 4 divisions (step 30).
     */
    public static float pixelsToPointsSnapped(float value, int divisions) {
        return snapToStep(pixelsToPoints(value), divisions);
    }

    public static void advanceTextCursorForward(TextState textState) {
        float newX;
        // A rotation above 90 (180, 270 or any larger value) counts spaces together with
        // characters; 90 and below count characters only. Example: origin X 50, 10 characters, 2
        // spaces and font size 10 give 50 + 60 = 110 at rotation 0, but 50 + 72 = 122 at rotation
        // 180. The anchor's Y is kept.
        if (textState.getRotation() > 90)
            newX = textState.getOriginX() + (textState.getCharCount() + textState.getSpaceCount()) * charWidthToPoints(textState.getFontSize());
        else {
            newX = textState.getOriginX() + textState.getCharCount() * charWidthToPoints(textState.getFontSize());
        }
        textState.setAnchor(new Vector2(newX, textState.getAnchor().getY()));
    }

    /**
     * Sets the anchor's Y from the line count: measured from the origin
     * for rotations 0 and 270, from the bottom margin otherwise.
     */
    public static void advanceTextCursorUp(TextState textState) {
        float yPxpt;
        // Three lines at spacing 12 consume 54 points. At rotations 0 and 270 this is added to
        // origin Y.
        if (textState.getRotation() == 0 || textState.getRotation() == 270)
            yPxpt = textState.getOriginY() + textState.getLineCount() * lineHeightToPoints(textState.getLineSpacing());
        else {
            // Every other rotation, including unlisted values, counts down from the page bottom
            // instead. Height 792 and bottom margin 36 give 756 - 54 = 702.
            yPxpt = textState.getPageMetrics().getHeight() - textState.getPageMetrics().getMarginBottom() - textState.getLineCount() * lineHeightToPoints(textState.getLineSpacing());
        }
        textState.setAnchor(new Vector2(textState.getAnchor().getX(), yPxpt));
    }

    /**
     * Sets the width of the state's box for the current rotation.
     */
    public static void moveLineStartX(TextState textState) {
        float anchorX;
        // Only the box width is computed here; the box origin is reset to (0, 0) and its height is
        // kept. At rotations 0 and 180 the width is negative when characters outnumber spaces: 2
        // spaces, 10 characters and font size 10 give -48.
        if (textState.getRotation() == 0 || textState.getRotation() == 180)
            anchorX = (textState.getSpaceCount() - textState.getCharCount()) * charWidthToPoints(textState.getFontSize());
        else {
            // Other rotations use the page top minus the consumed line height minus origin Y. Top
            // 720, 4 lines at spacing 12 (72 points) and origin Y 100 give 548.
            anchorX = textState.getPageMetrics().getTop() - textState.getLineCount() * lineHeightToPoints(textState.getLineSpacing()) - textState.getOriginY();
        }
        textState.setBox(new Box(0f, 0f, anchorX, textState.getBox().getHeight()));
    }

    /**
     * Sets the height of the state's box for the current rotation.
     */
    public static void moveLineEndX(TextState textState) {
        float anchorY;
        // Mirror of moveLineStartX with the axes swapped. Rotations 0 and 180 store top minus
        // consumed lines in the height, without subtracting origin Y: top 720 and 4 lines at
        // spacing 12 give 648. The width is kept and the origin is reset to (0, 0).
        if (textState.getRotation() == 0 || textState.getRotation() == 180)
            anchorY = textState.getPageMetrics().getTop() - textState.getLineCount() * lineHeightToPoints(textState.getLineSpacing());
        else {
            anchorY = (textState.getSpaceCount() - textState.getCharCount()) * charWidthToPoints(textState.getFontSize());
        }
        textState.setBox(new Box(0f, 0f, textState.getBox().getWidth(), anchorY));
    }

    /**
     * Returns a rounded line or column count for the current rotation.
     */
    public static int computeColumnIndex(TextState textState, PageMetrics pageMetrics) {
        int index;
        // Every rotation other than 0 and 180 divides the space-minus-character span by the line
        // height. 10 spaces, 4 characters and font size 10 give 36 points; with spacing 12 the
        // line height is 18, so the index is 2.
        if (textState.getRotation() != 0 && textState.getRotation() != 180) {
            index = TypeUtils.toInt(MathUtils.round((textState.getSpaceCount() - textState.getCharCount()) * charWidthToPoints(textState.getFontSize()) / lineHeightToPoints(textState.getLineSpacing())));
        } else {
            // Reads top from the pageMetrics argument, not from the state's own metrics, removes a
            // fixed 36, converts through pointsAt48Dpi with the line spacing as divisor, rounds,
            // then subtracts the line count. Top 792 and spacing 6 give 756 * 48 / 432 = 84; with
            // 10 lines the index is 74.
            index = TypeUtils.toInt(MathUtils.round(pointsAt48Dpi(pageMetrics.getTop() - 36.0f, textState.getLineSpacing()))) - textState.getLineCount();
        }
        return index;
    }

    /**
     * Apply the line-height advance on the current rotation.
     */
    public static void applyLineAdvance(TextState textState, PageMetrics pageMetrics) {
        // A rotation outside the four cases leaves the line position untouched.
        switch (textState.getRotation()) {
            case 0:
                // Rotation 0 adds the extra lines to the line count. Origin Y 100, 3 lines plus 1
                // extra, at spacing 12, gives 100 + 72 = 172.
                textState.setLinePosition(textState.getOriginY() + (textState.getLineCount() + textState.getExtraLines()) * lineHeightToPoints(textState.getLineSpacing()));
                break;
            case 90:
                // Rotation 90 combines character width along X with the extra lines. Origin X 50,
                // 10 characters at font size 10 and 1 extra line at spacing 12 give 50 + 60 + 18 =
                // 128.
                textState.setLinePosition(textState.getOriginX() + textState.getCharCount() * charWidthToPoints(textState.getFontSize()) + textState.getExtraLines() * lineHeightToPoints(textState.getLineSpacing()));
                break;
            case 180:
                // Rotation 180 counts lines without the extra lines.
                textState.setLinePosition(textState.getOriginY() + textState.getLineCount() * lineHeightToPoints(textState.getLineSpacing()));
                break;
            case 270:
                // Rotation 270 multiplies the character count by the line height.
                textState.setLinePosition(textState.getOriginX() + textState.getCharCount() * lineHeightToPoints(textState.getLineSpacing()));
                break;
        }
    }

    /**
     * Sets the base anchor's X from the anchor, shifted by the baseline
     * offset for rotations 90 and 270.
     */
    public static void alignLeftEdge(TextState textState) {
        float result;
        // At rotations 0 and 180 the anchor's X is copied unchanged. In every case the base anchor
        // keeps its Y.
        if (textState.getRotation() == 0 || textState.getRotation() == 180)
            result = textState.getAnchor().getX();
        else {
            // The baseline shift is 0.75 of a line height; spacing 12 gives 13.5. It is added at
            // rotation 90 and subtracted at rotation 270.
            if (textState.getRotation() == 90)
                result = textState.getAnchor().getX() + lineHeightToPoints(textState.getLineSpacing()) * BASELINE_OFFSET_FACTOR;
            else {
                // Any unlisted rotation sets the base anchor's X to 0.
                if (textState.getRotation() == 270)
                    result = textState.getAnchor().getX() - lineHeightToPoints(textState.getLineSpacing()) * BASELINE_OFFSET_FACTOR;
                else result = 0.0f;
            }
        }
        textState.setBaseAnchor(new Vector2(result, textState.getBaseAnchor().getY()));
    }

    /**
     * Sets the base anchor's Y from the anchor, shifted by the baseline
     * offset for rotations 0 and 180.
     */
    public static void alignTopEdge(TextState textState) {
        // Because result starts at 0, an unlisted rotation writes 0 into the base anchor's Y.
        float result = 0.0f;
        // With spacing 12, rotation 0 adds 13.5 to the anchor's Y, rotation 180 subtracts it, and
        // rotations 90 and 270 copy it unchanged. The base anchor's X is kept.
        if (textState.getRotation() == 0)
            result = textState.getAnchor().getY() + lineHeightToPoints(textState.getLineSpacing()) * BASELINE_OFFSET_FACTOR;
        else if (textState.getRotation() == 90 || textState.getRotation() == 270)
            result = textState.getAnchor().getY();
        else {
            if (textState.getRotation() == 180)
                result = textState.getAnchor().getY() - lineHeightToPoints(textState.getLineSpacing()) * BASELINE_OFFSET_FACTOR;
        }
        textState.setBaseAnchor(new Vector2(textState.getBaseAnchor().getX(), result));
    }

    /**
     * Returns {@code true} when the cursor has not passed the state's
     * limit in the direction of the current rotation.
     */
    public static boolean isWithinBounds(TextState textState) {
        boolean fits = true;
        // Rotations 0 and 90 fail once the cursor coordinate exceeds the limit; 180 and 270 fail
        // once it falls below. A cursor exactly on the limit fits, and an unlisted rotation always
        // returns true.
        switch (textState.getRotation()) {
            case 0:
                if (textState.getCursor().getY() > textState.getLimit()) {
                    fits = false;
                }
                break;
            case 90:
                if (textState.getCursor().getX() > textState.getLimit()) {
                    fits = false;
                }
                break;
            case 180:
                if (textState.getCursor().getY() < textState.getLimit()) {
                    fits = false;
                }
                break;
            case 270:
                if (textState.getCursor().getX() < textState.getLimit()) {
                    fits = false;
                }
                break;
        }
        return fits;
    }

    /**
     * Returns {@code true} when a text run fits between the cursor and the
     * right (rotation 90/270) or bottom (rotation 0/180) margin. Runs of
     * kind 0, and of kind 3 when the page is not landscape, are measured
     * by their extent with a small tolerance; all others by their length.
     */
    public static boolean fitsHorizontally(TextRun run, TextState textState) {
        boolean fits = true;
        // Kinds other than 0 are measured by length, except kind 3 on a non-landscape page, which
        // falls through to the extent branch with kind 0.
        if (run.getKind() != 0 && (run.getKind() != 3 || textState.getPageMetrics().isLandscape())) {
            if (textState.getRotation() != 0 && textState.getRotation() != 180) {
                // Rotations 90 and 270 compare the run's end along X with page width minus right
                // margin, with no tolerance. Cursor X 500 plus length 20 at scale 2 reaches 540;
                // with width 612 and right margin 72 that fits, but 541 would not.
                if (textState.getCursor().getX() + run.getLength() * run.getScale()
                        > (textState.getPageMetrics().getWidth() - textState.getPageMetrics().getMarginRight())) {
                    fits = false;
                }
            } else if (textState.getCursor().getY() + run.getLength() * run.getScale()
                    > (textState.getPageMetrics().getHeight() - textState.getPageMetrics().getMarginBottom())) {
                fits = false;
            }
        } else if (textState.getRotation() != 0 && textState.getRotation() != 180) {
            // The extent branch tolerates overshoot: up to 1e-5 past the right margin along X, but
            // up to 0.01 past the bottom margin along Y. An extent 0.005 beyond the bottom margin
            // still fits, while the same overshoot on the right does not.
            if (textState.getCursor().getX() + run.getExtent() * run.getScale()
                    - (textState.getPageMetrics().getWidth() - textState.getPageMetrics().getMarginRight()) > 1.0E-5f) {
                fits = false;
            }
        } else if (textState.getCursor().getY() + run.getExtent() * run.getScale()
                - (textState.getPageMetrics().getHeight() - textState.getPageMetrics().getMarginBottom()) > 0.01f) {
            fits = false;
        }
        return fits;
    }

    /**
     * Returns {@code true} when the item fits inside the margins, or when
     * it exceeds the page height or the page width; {@code false} when it
     * only runs into the margins.
     */
    public static boolean overlapsPageArea(Transform2 bucket, TextState textState) {
        // First checks the item's bottom edge (origin Y plus height) and right edge (origin X plus
        // width) against the margin lines; if both are inside, the result is true.
        if (!(bucket.getOrigin().getY() + bucket.getHeight()
                > textState.getPageMetrics().getHeight() - textState.getPageMetrics().getMarginBottom())
                && !(bucket.getOrigin().getX() + bucket.getWidth()
                > textState.getPageMetrics().getWidth() - textState.getPageMetrics().getMarginRight())) {
            return true;
        }
        // Otherwise the result is true only when the height alone, ignoring origin Y, exceeds the
        // page height, or when the right edge passes the full page width. On a 612-wide page with
        // right margin 36, an item at X 580 and width 20 ends at 600 and gives false; with width
        // 40 it ends at 620 and gives true.
        return bucket.getHeight() > textState.getPageMetrics().getHeight()
                || bucket.getOrigin().getX() + bucket.getWidth() > textState.getPageMetrics().getWidth();
    }

    /**
     * Moves the cursor by the given delta along the line direction and
     * resets the other axis to the anchor.
     */
    public static void moveCursorBy(TextState textState, float delta) {
        // Recording the old position before any change keeps the saved cursor at the pre-move
        // point; every cursor setter in this class does this first.
        textState.saveCursor(new Vector2(textState.getCursor().getX(), textState.getCursor().getY()));
        float xPt;
        float yPt;
        // Rotation 0 advances Y by delta and resets X to the anchor, rotation 180 moves Y the
        // opposite way, and rotations 90 and 270 do the same along X with Y taken from the anchor.
        // Rotation 180 with cursor Y 300 and delta 12 gives Y 288.
        switch (textState.getRotation()) {
            case 0:
                yPt = textState.getCursor().getY() + delta;
                xPt = textState.getAnchor().getX();
                break;
            case 90:
                xPt = textState.getCursor().getX() + delta;
                yPt = textState.getAnchor().getY();
                break;
            case 180:
                yPt = textState.getCursor().getY() - delta;
                xPt = textState.getAnchor().getX();
                break;
            case 270:
                xPt = textState.getCursor().getX() - delta;
                yPt = textState.getAnchor().getY();
                break;
            // An unlisted rotation moves the cursor to (0, 0), unlike offsetCursor, which leaves
            // it in place.
            default:
                xPt = 0.0f;
                yPt = 0.0f;
        }
        textState.setCursor(new Vector2(xPt, yPt));
    }

    /**
     * Offsets the cursor by the given delta along the line direction.
     */
    public static void offsetCursor(TextState textState, float delta) {
        textState.saveCursor(new Vector2(textState.getCursor().getX(), textState.getCursor().getY()));
        float yPt;
        float xPt;
        // Builds an offset and adds it to both coordinates, so the cross axis keeps its current
        // value instead of resetting to the anchor as in moveCursorBy. An unlisted rotation adds
        // nothing, but the cursor is still saved.
        switch (textState.getRotation()) {
            case 0:
                yPt = delta;
                xPt = 0.0f;
                break;
            case 90:
                xPt = delta;
                yPt = 0.0f;
                break;
            case 180:
                yPt = -delta;
                xPt = 0.0f;
                break;
            case 270:
                xPt = -delta;
                yPt = 0.0f;
                break;
            default:
                xPt = 0.0f;
                yPt = 0.0f;
        }
        textState.setCursor(new Vector2(
                textState.getCursor().getX() + xPt,
                textState.getCursor().getY() + yPt));
    }

    /**
     * Resets the cursor's cross axis to the anchor for a new line.
     */
    public static void resetCursorToOrigin(TextState textState) {
        textState.saveCursor(new Vector2(
                textState.getCursor().getX(), textState.getCursor().getY()));
        // Starts from the current cursor so that only the cross axis is replaced: X at rotations 0
        // and 180, Y at 90 and 270. An unlisted rotation leaves the cursor unchanged.
        float xPt = textState.getCursor().getX();
        float yPt = textState.getCursor().getY();
        switch (textState.getRotation()) {
            case 0:
                xPt = textState.getAnchor().getX();
                break;
            case 90:
                yPt = textState.getAnchor().getY();
                break;
            case 180:
                xPt = textState.getAnchor().getX();
                break;
            case 270:
                yPt = textState.getAnchor().getY();
                break;
        }
        textState.setCursor(new Vector2(xPt, yPt));
    }

    /**
     * Advances the cursor by {@code count} character widths (rotation
     * 0/180) or line heights (rotation 90/270).
     */
    public static void shiftCursorByCount(TextState textState, int count) {
        textState.saveCursor(new Vector2(
                textState.getCursor().getX(), textState.getCursor().getY()));
        float dx = 0.0f;
        float dy = 0.0f;
        // Moves along the axis that moveCursorBy resets. Rotation 0 adds count character widths to
        // X (3 at font size 10 adds 18), and rotation 90 subtracts count line heights from Y. A
        // negative count reverses the direction, and zero only updates the saved cursor.
        switch (textState.getRotation()) {
            case 0:
                dx += count * charWidthToPoints(textState.getFontSize());
                break;
            case 90:
                dy -= count * lineHeightToPoints(textState.getLineSpacing());
                break;
            case 180:
                dx -= count * charWidthToPoints(textState.getFontSize());
                break;
            case 270:
                dy += count * lineHeightToPoints(textState.getLineSpacing());
                break;
        }
        textState.setCursor(new Vector2(
                textState.getCursor().getX() + dx,
                textState.getCursor().getY() + dy));
    }

    /**
     * Moves the cursor back by one character width (rotation 0/180) or
     * one line height (rotation 90/270).
     */
    public static void shiftCursorBack(TextState textState) {
        textState.saveCursor(new Vector2(
                textState.getCursor().getX(), textState.getCursor().getY()));
        float dx = 0.0f;
        float dy = 0.0f;
        // For each rotation these steps exactly undo shiftCursorByCount with count 1, so calling
        // both restores the position up to float rounding. The saved cursor then holds the
        // intermediate point.
        switch (textState.getRotation()) {
            case 0:
                dx -= charWidthToPoints(textState.getFontSize());
                break;
            case 90:
                dy += lineHeightToPoints(textState.getLineSpacing());
                break;
            case 180:
                dx += charWidthToPoints(textState.getFontSize());
                break;
            case 270:
                dy -= lineHeightToPoints(textState.getLineSpacing());
                break;
        }
        textState.setCursor(new Vector2(
                textState.getCursor().getX() + dx,
                textState.getCursor().getY() + dy));
    }

    /**
     * Moves the cursor by {@code distance} along the character direction
     * of the current rotation.
     */
    public static void shiftCursorVertical(TextState textState, float distance) {
        textState.saveCursor(new Vector2(
                textState.getCursor().getX(), textState.getCursor().getY()));
        float dx = 0.0f;
        float dy = 0.0f;
        // Same axes and signs as shiftCursorByCount, but the distance is given directly in points.
        // Rotation 90 with distance 10 lowers Y by 10.
        switch (textState.getRotation()) {
            case 0:
                dx += distance;
                break;
            case 90:
                dy -= distance;
                break;
            case 180:
                dx -= distance;
                break;
            case 270:
                dy += distance;
                break;
        }
        textState.setCursor(new Vector2(
                textState.getCursor().getX() + dx,
                textState.getCursor().getY() + dy));
    }

    /**
     * Places the cursor {@code offset} points from the page margin for the
     * current rotation.
     */
    public static void setCursorToMargin(TextState textState, float offset) {
        textState.saveCursor(new Vector2(
                textState.getCursor().getX(), textState.getCursor().getY()));
        float xPt = textState.getCursor().getX();
        float yPt = textState.getCursor().getY();
        // Only one axis is replaced. Rotation 0 sets X to right margin plus offset (36 + 10 = 46);
        // rotation 90 sets Y to height minus bottom margin minus offset; rotation 180 sets X to
        // width minus right margin minus offset; rotation 270 sets Y to the offset alone.
        switch (textState.getRotation()) {
            case 0:
                xPt = textState.getPageMetrics().getMarginRight() + offset;
                break;
            case 90:
                yPt = textState.getPageMetrics().getHeight()
                        - textState.getPageMetrics().getMarginBottom() - offset;
                break;
            case 180:
                xPt = textState.getPageMetrics().getWidth()
                        - textState.getPageMetrics().getMarginRight() - offset;
                break;
            case 270:
                yPt = offset;
                break;
        }
        textState.setCursor(new Vector2(xPt, yPt));
    }

    /**
     * Moves the cursor by {@code pixels} along the line direction of the
     * current rotation.
     */
    public static void shiftCursorHorizontal(TextState textState, float pixels) {
        textState.saveCursor(new Vector2(
                textState.getCursor().getX(), textState.getCursor().getY()));
        float dx = 0.0f;
        float dy = 0.0f;
        // Uses the same axes and signs as offsetCursor, so the cross axis is not reset to the
        // anchor.
        switch (textState.getRotation()) {
            case 0:
                dy += pixels;
                break;
            case 90:
                dx += pixels;
                break;
            case 180:
                dy -= pixels;
                break;
            case 270:
                dx -= pixels;
                break;
        }
        textState.setCursor(new Vector2(
                textState.getCursor().getX() + dx,
                textState.getCursor().getY() + dy));
    }

    /**
     * Places the cursor at the current line's edge plus {@code pixels}.
     * Sibling of {@link #setCursorToEdgeOffset(TextState, float)}.
     */
    public static void setCursorToEdge(TextState textState, float pixels) {
        textState.saveCursor(new Vector2(
                textState.getCursor().getX(), textState.getCursor().getY()));
        float xPt = textState.getCursor().getX();
        float yPt = textState.getCursor().getY();
        // Rotation 0 counts up from the bottom margin by the consumed lines: margin 36 and 3 lines
        // at spacing 12 give 90 + pixels. Rotation 180 counts down from the full height instead.
        switch (textState.getRotation()) {
            case 0:
                yPt = textState.getPageMetrics().getMarginBottom()
                        + textState.getLineCount() * lineHeightToPoints(textState.getLineSpacing()) + pixels;
                break;
            case 90:
                xPt = textState.getPageMetrics().getMarginRight() + pixels;
                break;
            case 180:
                yPt = textState.getPageMetrics().getHeight()
                        - textState.getLineCount() * lineHeightToPoints(textState.getLineSpacing()) - pixels;
                break;
            case 270:
                // Rotation 270 subtracts twice the right margin and adds back origin X. Width 612,
                // margin 36 and origin X 50 give 612 - 22 = 590, minus pixels.
                xPt = textState.getPageMetrics().getWidth()
                        - (textState.getPageMetrics().getMarginRight()
                        + (textState.getPageMetrics().getMarginRight() - textState.getOriginX())) - pixels;
                break;
        }
        textState.setCursor(new Vector2(xPt, yPt));
    }

    /**
     * Variant of {@link #setCursorToEdge(TextState, float)} that also
     * counts lines for rotation 90 and includes the extra lines for
     * rotation 180.
     */
    public static void setCursorToEdgeOffset(TextState textState, float offset) {
        textState.saveCursor(new Vector2(
                textState.getCursor().getX(), textState.getCursor().getY()));
        float xPt = textState.getCursor().getX();
        float yPt = textState.getCursor().getY();
        // Rotations 0 and 270 match setCursorToEdge. Rotation 90 adds the consumed line height to
        // the right margin, and rotation 180 counts up from the bottom margin including extra
        // lines, then subtracts the offset. Margin 36 and 3 + 1 lines at spacing 12 give 108 -
        // offset.
        switch (textState.getRotation()) {
            case 0:
                yPt = textState.getPageMetrics().getMarginBottom()
                        + textState.getLineCount() * lineHeightToPoints(textState.getLineSpacing()) + offset;
                break;
            case 90:
                xPt = textState.getPageMetrics().getMarginRight()
                        + textState.getLineCount() * lineHeightToPoints(textState.getLineSpacing()) + offset;
                break;
            case 180:
                yPt = textState.getPageMetrics().getMarginBottom()
                        + (textState.getLineCount() + textState.getExtraLines()) * lineHeightToPoints(textState.getLineSpacing()) - offset;
                break;
            case 270:
                xPt = textState.getPageMetrics().getWidth()
                        - (textState.getPageMetrics().getMarginRight()
                        + (textState.getPageMetrics().getMarginRight() - textState.getOriginX())) - offset;
                break;
        }
        textState.setCursor(new Vector2(xPt, yPt));
    }

    /**
     * Maps a local point onto the page using the source position and
     * scale and the placement's angle and scale factors.
     * Sibling: {@link #rotatePointBackward(ScaleSource, Placement, float, float)}.
     */
    public static Vector2 rotatePointForward(
            ScaleSource transform, Placement placement, float x, float y) {
        Vector2 anchor = transform.getPosition().copy();
        float angleInDegrees = placement.getTransform().getAngle();
        // The source scale multiplies each placement scale. Source scale 2 with placement scale X
        // 1.5 gives sx 3.
        float sx = transform.getScale() * placement.getTransform().getScaleX();
        float sy = transform.getScale() * placement.getTransform().getScaleY();
        // With t = angle + 90, the returned X is anchor X + x·sx·sin t + y·sy·cos t, and Y is
        // anchor Y + x·sx·cos t + y·sy·sin t. At angle 0, cosDegrees(90) is exactly 0, so the
        // point maps to (anchor X + x·sx, anchor Y + y·sy). At angle 90 it maps to (anchor X -
        // y·sy, anchor Y - x·sx).
        float localX = anchor.getY() + cosScaled(angleInDegrees + 90f, x * sx)
                + sinScaled(angleInDegrees + 90f, y * sy);
        float localY = anchor.getX() + sinScaled(angleInDegrees + 90f, x * sx)
                + cosScaled(angleInDegrees + 90f, y * sy);
        // The arguments are swapped on purpose: localY, built from anchor X, becomes the returned
        // X.
        return new Vector2(localY, localX);
    }

    /**
     * Same as {@link #rotatePointForward(ScaleSource, Placement, float, float)}
     * with the Y sine term negated.
     */
    public static Vector2 rotatePointBackward(
            ScaleSource transform, Placement placement, float x, float y) {
        Vector2 anchor = transform.getPosition().copy();
        float angleInDegrees = placement.getTransform().getAngle();
        float sx = transform.getScale() * placement.getTransform().getScaleX();
        float sy = transform.getScale() * placement.getTransform().getScaleY();
        // Only this sine term differs from rotatePointForward. At angle 0 the result is (anchor X
        // + x·sx, anchor Y - y·sy), which mirrors Y around the anchor.
        float localX = anchor.getY() + cosScaled(angleInDegrees + 90f, x * sx)
                + sinScaled(angleInDegrees + 90f, -y * sy);
        float localY = anchor.getX() + sinScaled(angleInDegrees + 90f, x * sx)
                + cosScaled(angleInDegrees + 90f, y * sy);
        return new Vector2(localY, localX);
    }


    /**
     * Builds a thin rectangle at the given position, oriented by the
     * current rotation, and returns {@code true} when the cursor lies
     * inside it.
     */
    public static boolean hitTestRect(TextState textState,
                                      Box box,
                                      Vector2 transform,
                                      float height,
                                      float margin) {
        int lastLine = 0;
        // The rectangle starts as a copy of box, so an unlisted rotation tests the cursor against
        // the box itself.
        Box rect = new Box(box.getX(), box.getY(),
                box.getWidth(), box.getHeight());
        float dx = margin + 1.0f;
        // The half-thickness is a tenth of a character width: font size 10 gives 0.6, so the strip
        // is 1.2 points thick.
        float dy = 0.1f * charWidthToPoints(textState.getFontSize());
        float extent = height + 0.5f;
        switch (textState.getRotation()) {
            // Rotation 0 builds a vertical strip centred on the box's right edge. With transform
            // (100, 200), box width 50, font size 10 and height 12, the strip runs from X 149.4 to
            // 150.6 and from Y 200 to 212.5, so a cursor at (150, 205) hits.
            case 0:
                rect.setX(transform.getX() + box.getWidth() - dy);
                rect.setY(transform.getY());
                rect.setWidth(2.0f * dy);
                rect.setHeight(extent);
                break;
            // Rotation 90 builds a horizontal strip centred on transform Y, extending height + 0.5
            // along X.
            case 90:
                rect.setX(transform.getX());
                rect.setY(transform.getY() - dy);
                rect.setWidth(extent);
                rect.setHeight(2.0f * dy);
                break;
            // Rotation 180 centres the vertical strip on transform X itself rather than on the
            // right edge.
            case 180:
                rect.setX(transform.getX() - dy);
                rect.setY(transform.getY());
                rect.setWidth(2.0f * dy);
                rect.setHeight(extent);
                break;
            // Rotation 270 offsets the strip's Y by the box origin's X before centring it.
            case 270:
                rect.setX(transform.getX());
                rect.setY(transform.getY() + box.getOrigin().getX() - dy);
                rect.setWidth(extent);
                rect.setHeight(2.0f * dy);
                break;
        }
        // Whether the cursor counts as inside, including on the edges, is decided by
        // Box.containsPoint.
        return rect.containsPoint(textState.getCursor().copy());
    }


    /**
     * Variant of {@link #hitTestRect(TextState, Box, Vector2, float, float)}
     * that takes the character width directly.
     */
    public static boolean hitTestRectCounted(TextState textState, int mode, Box box,
                                             Vector2 transform, float height,
                                             float margin, float charWidth) {
        int counter = 0;
        Box rect = new Box(box.getX(), box.getY(),
                box.getWidth(), box.getHeight());
        float dx = margin + 1.0f;
        // The strip half-thickness comes from the charWidth argument, so passing
        // charWidthToPoints(fontSize) gives the same strips as hitTestRect. The rotation is still
        // read from the state.
        float dy = 0.1f * charWidth;
        float extent = height + 0.5f;
        switch (textState.getRotation()) {
            case 0:
                rect.setX(transform.getX() + box.getWidth() - dy);
                rect.setY(transform.getY());
                rect.setWidth(2.0f * dy);
                rect.setHeight(extent);
                break;
            case 90:
                rect.setX(transform.getX());
                rect.setY(transform.getY() - dy);
                rect.setWidth(extent);
                rect.setHeight(2.0f * dy);
                break;
            case 180:
                rect.setX(transform.getX() - dy);
                rect.setY(transform.getY());
                rect.setWidth(2.0f * dy);
                rect.setHeight(extent);
                break;
            case 270:
                rect.setX(transform.getX());
                rect.setY(transform.getY() + box.getOrigin().getX() - dy);
                rect.setWidth(extent);
                rect.setHeight(2.0f * dy);
                break;
        }
        return rect.containsPoint(textState.getCursor().copy());
    }

    /**
     * Variant of {@link #hitTestRect(TextState, Box, Vector2, float, float)}
     * that also shifts the rectangle by the box width for rotations 90 and
     * 180 and pads the extent by one point.
     */
    public static boolean hitTestRectShifted(
            TextState textState, Box box, Vector2 transform,
            float height, float margin) {
        int counter = 0;
        Box rect = new Box(box.getX(), box.getY(),
                box.getWidth(), box.getHeight());
        float dx = margin + 1.0f;
        float dy = 0.1f * charWidthToPoints(textState.getFontSize());
        // The strip length is height + 1 here, against height + 0.5 in hitTestRect.
        float extent = height + 1.0f;
        switch (textState.getRotation()) {
            case 0:
                rect.setX(transform.getX() + box.getWidth() - dy);
                rect.setY(transform.getY());
                rect.setWidth(2.0f * dy);
                rect.setHeight(extent);
                break;
            case 90:
                rect.setX(transform.getX());
                // Rotation 90 moves the strip back by the box width and then forward by dy, so it
                // is not centred. Transform Y 200, box width 50 and dy 0.6 give a strip from Y
                // 150.6 to 151.8.
                rect.setY(transform.getY() - box.getWidth() + dy);
                rect.setWidth(extent);
                rect.setHeight(2.0f * dy);
                break;
            case 180:
                // Rotation 180 places the strip left of transform X by the box width plus dy.
                rect.setX(transform.getX() - box.getWidth() - dy);
                rect.setY(transform.getY());
                rect.setWidth(2.0f * dy);
                rect.setHeight(extent);
                break;
            case 270:
                rect.setX(transform.getX());
                rect.setY(transform.getY() + box.getOrigin().getX() - dy);
                rect.setWidth(extent);
                rect.setHeight(2.0f * dy);
                break;
        }
        return rect.containsPoint(textState.getCursor().copy());
    }

    /**
     * Variant of {@link #hitTestRectShifted(TextState, Box, Vector2, float, float)}
     * that takes the rotation and the character width directly.
     */
    public static boolean hitTestRectShiftedCounted(
            TextState textState, int rotation, Box box, Vector2 transform,
            float height, float margin, float charWidth) {
        int counter = 0;
        Box rect = new Box(box.getX(), box.getY(),
                box.getWidth(), box.getHeight());
        // Here dx holds the 0.1 character-width half-thickness and dy the margin-based value, the
        // reverse of the sibling methods.
        float dx = 0.1f * charWidth;
        float dy = margin + 1.0f;
        float extent = height + 1.0f;
        // Switches on the rotation argument; the state supplies only the cursor, so the strip may
        // follow a rotation that differs from the state's own.
        switch (rotation) {
            case 0:
                rect.setX(transform.getX() + box.getWidth() - dx);
                rect.setY(transform.getY());
                rect.setWidth(2.0f * dx);
                rect.setHeight(extent);
                break;
            case 90:
                rect.setX(transform.getX());
                rect.setY(transform.getY() - box.getWidth() + dx);
                rect.setWidth(extent);
                rect.setHeight(2.0f * dx);
                break;
            case 180:
                rect.setX(transform.getX() - box.getWidth() - dx);
                rect.setY(transform.getY());
                rect.setWidth(2.0f * dx);
                rect.setHeight(extent);
                break;
            case 270:
                rect.setX(transform.getX());
                rect.setY(transform.getY() + box.getOrigin().getX() - dx);
                rect.setWidth(extent);
                rect.setHeight(2.0f * dx);
                break;
        }
        return rect.containsPoint(textState.getCursor().copy());
    }

    /**
     * Returns the cursor shifted down by {@code offset}; for rotation 90
     * the two extra amounts are subtracted as well.
     */
    public static Vector2 computeLineAnchor(TextState textState,
                                            float offset, float first, float second) {
        // Every rotation keeps the cursor's X and adds offset to Y. Only rotation 90 also
        // subtracts first and second: Y 100, offset 10, first 3 and second 2 give 105. An unlisted
        // rotation returns the vector created here.
        Vector2 transform = new Vector2();
        switch (textState.getRotation()) {
            case 0:
                transform = new Vector2(
                        textState.getCursor().getX(),
                        textState.getCursor().getY() + offset);
                break;
            case 90:
                transform = new Vector2(
                        textState.getCursor().getX(),
                        textState.getCursor().getY() + offset - first - second);
                break;
            case 180:
                transform = new Vector2(
                        textState.getCursor().getX(),
                        textState.getCursor().getY() + offset);
                break;
            case 270:
                transform = new Vector2(
                        textState.getCursor().getX(),
                        textState.getCursor().getY() + offset);
                break;
        }
        return transform;
    }

    /**
     * Returns a copy of the cursor for every supported rotation; the
     * numeric arguments are not used.
     */
    public static Vector2 computeCursorAnchor(TextState textState, float offset, float first, float second) {
        // An unlisted rotation returns a copy of Vector2.ORIGIN. Listed rotations return a new
        // vector with the cursor's coordinates, distinct from any object the state holds.
        Vector2 anchor = Vector2.ORIGIN.copy();
        switch (textState.getRotation()) {
            case 0:
                anchor = new Vector2(
                        textState.getCursor().getX(),
                        textState.getCursor().getY());
                break;
            case 90:
                anchor = new Vector2(
                        textState.getCursor().getX(),
                        textState.getCursor().getY());
                break;
            case 180:
                anchor = new Vector2(
                        textState.getCursor().getX(),
                        textState.getCursor().getY());
                break;
            case 270:
                anchor = new Vector2(
                        textState.getCursor().getX(),
                        textState.getCursor().getY());
                break;
        }
        return anchor;
    }

    public static Box createRect(float x, float y, float w, float h) {
        return new Box(x, y, w, h);
    }

    public static float pageWidthForRotation(TextState textState) {
        // Rotations other than 0 and 180, including unlisted ones, return the page top; 0 and 180
        // return the page left. pageHeightForRotation returns the opposite pair, so the two swap
        // axes for sideways rotations.
        return textState.getRotation() != 0
                && textState.getRotation() != 180 ? textState.getPageMetrics().getTop()
                : textState.getPageMetrics().getLeft();
    }

    public static float pageHeightForRotation(TextState textState) {
        return textState.getRotation() != 0
                && textState.getRotation() != 180 ? textState.getPageMetrics().getLeft()
                : textState.getPageMetrics().getTop();
    }

    /**
     * Distance from a run's offset to the leading page edge for the
     * current rotation. Runs of other kinds than 0 measure against the
     * rotation-dependent page height when the page is landscape.
     */
    public static float distanceToLeadingEdge(TextState textState, TextRun run) {
        // For kind 0, rotation 0 and unlisted rotations subtract offset X from the left, and
        // rotation 90 does the same using pageHeightForRotation (also the left at 90): left 36 and
        // offset X 20 give 16. Rotations 180 and 270 subtract the edge from the offset instead.
        if (run.getKind() == 0) {
            switch (textState.getRotation()) {
                case 90:
                    return pageHeightForRotation(textState) - run.getOffset().getX();
                case 180:
                    return run.getOffset().getX() - pageWidthForRotation(textState);
                case 270:
                    return run.getOffset().getX() - pageHeightForRotation(textState);
                default:
                    return pageWidthForRotation(textState) - run.getOffset().getX();
            }
        }
        // Other kinds on landscape pages measure offset Y against the height for the current
        // rotation. On portrait pages they use the same formula as kind 0 at rotation 0, whatever
        // the rotation.
        if (textState.getPageMetrics().isLandscape()) {
            return pageHeightForRotation(textState) - run.getOffset().getY();
        }
        return pageWidthForRotation(textState) - run.getOffset().getX();
    }

    /**
     * Distance from a run's offset to the top page edge for the current
     * rotation.
     */
    public static float distanceToTopEdge(TextState textState, TextRun run) {
        // For kind 0, the Y offset is measured against the top at rotations 0 and 180 and against
        // the left at 90 and 270, with the subtraction reversed at 180 and 270.
        if (run.getKind() == 0) {
            switch (textState.getRotation()) {
                case 90:
                    return pageWidthForRotation(textState) - run.getOffset().getY();
                case 180:
                    return run.getOffset().getY() - pageHeightForRotation(textState);
                case 270:
                    return run.getOffset().getY() - pageWidthForRotation(textState);
                default:
                    return pageHeightForRotation(textState) - run.getOffset().getY();
            }
        }
        // Other kinds use X on landscape pages and Y on portrait ones, the reverse of
        // distanceToLeadingEdge's choice.
        return textState.getPageMetrics().isLandscape()
                ? pageWidthForRotation(textState) - run.getOffset().getX()
                : pageHeightForRotation(textState) - run.getOffset().getY();
    }

    /**
     * Distance between the points {@code (x1, y1)} and {@code (x2, y2)}.
     */
    public static float distanceBetweenPoints(float x1, float x2, float y1, float y2) {
        // The parameter order is x1, x2, y1, y2, unlike angleBetweenPoints. The segment (0, 0) to
        // (3, 4) is distanceBetweenPoints(0, 3, 0, 4), which gives 5.
        return hypotenuse(x2 - x1, y2 - y1);
    }

    /**
     * Returns {@code sqrt(a² + b²)}.
     */
    public static float hypotenuse(float a, float b) {
        // Each square is computed through MathUtils.pow and cast to float before summing; a = 3
        // and b = 4 give 5.
        return (float) MathUtils.sqrt((float) MathUtils.pow(a, 2.0) + (float) MathUtils.pow(b, 2.0));
    }

    /**
     * Returns the rounded angle in degrees of the segment
     * {@code (x1,y1)→(x2,y2)}.
     */
    public static float angleBetweenPoints(float x1, float y1, float x2, float y2) {
        // The parameter order here is x1, y1, x2, y2.
        return angleFromSlope(x2 - x1, y2 - y1);
    }

    /**
     * Slope-to-angle helper used by
     * {@link #angleBetweenPoints(float, float, float, float)}.
     */
    public static float angleFromSlope(float dx, float dy) {
        // The angle comes from the arctangent of the ratio dy / dx, so direction is lost: (1, 1)
        // and (-1, -1) give the same ratio and the same 45 degrees. The result is converted with a
        // float pi and rounded to whole degrees. When dx is 0 the ratio is infinite, or NaN for 0
        // / 0, before the arctangent.
        return TypeUtils.toInt(MathUtils.round((float) MathUtils.atan(dy / dx) * 180.0f / 3.1415927f));
    }

    /**
     * Returns {@code length * sin(angle)} with the angle in degrees.
     */
    public static float sinScaled(float angle, float length) {
        // Depends on sinDegrees returning exact zeros, so sinScaled(180, 5) is exactly 0.
        return length * (float) sinDegrees(angle);
    }

    /**
     * Returns {@code length * cos(angle)} with the angle in degrees.
     */
    public static float cosScaled(float angle, float length) {
        // Depends on cosDegrees returning exact zeros, so cosScaled(90, 5) is exactly 0.
        return length * (float) cosDegrees(angle);
    }

    /**
     * Scales each value by a factor taken from {@code value} and
     * {@code zoomFactor} (as a percentage) when {@code byZoom} is set, or
     * from {@code value} in millimetres otherwise, then divides by
     * {@code 100 * dpi}.
     */
    public static float[] scaleValuesByPercent(float[] values, float value, boolean byZoom,
                                               float zoomFactor, float dpi) {
        // Returns a new array of the same length; an empty input gives an empty result, and a null
        // input throws a NullPointerException on values.length.
        float[] scaled = new float[values.length];
        float scaleFactor;
        if (byZoom) {
            // Zoom path: value 2 at zoom 50 gives a factor of 1.
            scaleFactor = value * zoomFactor / 100.0f;
        } else {
            // Millimetre path: value 10 gives a factor of 28.346457.
            scaleFactor = mmToPoints(value);
        }

        for (int i = 0; i < values.length; i++) {
            // Each entry is scaled, then divided by 100 and by dpi. Entry 100 with factor 1 at dpi
            // 1 gives 1; a dpi of 0 gives infinity.
            scaled[i] = values[i] * scaleFactor / 100.0f / dpi;
        }

        return scaled;
    }

    /**
     * Divides each value by {@code divisor}; zero entries become 1.
     * Returns {@code null} for a {@code null} array.
     */
    public static float[] divideValuesSafe(float[] values, float divisor) {
        float[] rect;

        if (values != null) {
            rect = new float[values.length];
            for (int i = 0; i < values.length; i++) {
                // Zero entries, including -0.0, become exactly 1 whatever the divisor, while
                // others are divided: [0, 6] divided by 3 gives [1, 2]. A zero divisor turns
                // nonzero entries into infinity.
                if (values[i] == 0.0f) {
                    rect[i] = 1.0f;
                } else {
                    rect[i] = values[i] / divisor;
                }
            }
        } else {
            rect = null;
        }
        return rect;
    }


    /**
     * Returns the cosine of {@code angle} degrees, exactly 0 at odd
     * multiples of 90.
     */
    public static double cosDegrees(float angle) {
        // Converting to radians leaves a tiny nonzero cosine at 90 degrees, so odd multiples of 90
        // (90, 270, -90, 450) are forced to exactly 0. This keeps rotated coordinates exact.
        return angle != 0.0f && (angle + 90.0f) % 180.0f == 0.0f
                ? 0.0D
                : MathUtils.cos((double) angle * 3.141592653589793D / 180.0D);
    }

    /**
     * Returns the sine of {@code angle} degrees, exactly 0 at multiples
     * of 180.
     */
    public static double sinDegrees(float angle) {
        // Multiples of 180, including 0, 360 and -180 (where % gives -0.0, which equals 0.0),
        // return exactly 0 instead of a tiny residue.
        return angle % 180.0f == 0.0f
                ? 0.0D
                : MathUtils.sin((double) angle * 3.141592653589793D / 180.0D);
    }
}
