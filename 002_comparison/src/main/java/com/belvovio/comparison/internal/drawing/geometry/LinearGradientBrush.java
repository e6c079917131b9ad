/*
 * Builds a java.awt Paint for a linear colour gradient, either from two points or from a rectangle
 * plus an angle. The constructors lead into setFromPoints or setFromRectangle. These reset state,
 * store the two end colours, derive the bounding rectangle and angle, and let updateGeometry
 * compose a rotate-and-scale about the rectangle centre onto the brush matrix. When either end
 * colour is translucent, createColorBlend adds a preset multi-stop blend. setBlend, setColorBlend
 * and setFocusAndScale can later replace the stops, and each clears cachedPaint when it succeeds.
 * createPaint takes its stops from the colour blend, then the factor blend, then the preset blend,
 * otherwise the two end colours, and chooses the cycle method from the reflected flag and the
 * mode.
 */
package com.belvovio.comparison.internal.drawing.geometry;

import com.belvovio.comparison.internal.rendering.engine.core.port.common.ArgumentValueException;
import com.belvovio.comparison.internal.rendering.engine.core.port.common.ChartIllegalArgumentException;
import com.belvovio.comparison.internal.rendering.engine.core.port.common.CloneFailedException;
import com.belvovio.comparison.internal.rendering.engine.core.port.common.NullArgumentException;
import com.belvovio.comparison.internal.rendering.engine.core.port.common.NullValueException;
import com.belvovio.comparison.internal.rendering.engine.core.port.common.errors.InvalidArgumentException;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.IntPoint;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Painter;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.rendering.engine.core.port.awt.adapter.graphics.ColorConverter;
import com.belvovio.comparison.internal.rendering.engine.core.port.awt.adapter.graphics.paint.GeometryUtils;
import com.belvovio.comparison.internal.rendering.engine.core.port.awt.adapter.graphics.paint.GradientFactory;
import com.belvovio.comparison.internal.rendering.engine.core.port.awt.adapter.graphics.paint.MultiStopGradientPaint;
import com.belvovio.comparison.internal.rendering.engine.core.port.awt.adapter.graphics.paint.cycle.CycleMethod;

import java.awt.Color;
import java.awt.Paint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Brush that fills with a linear colour gradient.
 */
public final class LinearGradientBrush extends Painter {
    /**
     * Read in createPaint, where it enables gamma correction of colour-blend and preset stops
     * (unless usesBlend is set) and is passed to MultiStopGradientPaint; reset sets it false and
     * deepClone copies it.
     */
    private boolean gammaEnabled = false;
    /**
     * Stops installed by setColorBlend; createPaint uses them only while hasColorBlend is true,
     * and reset replaces them with a ColorBlend(0).
     */
    private ColorBlend colorBlend;
    /**
     * Position and factor table written by setBlend and buildColorTable; getBlend hides it by
     * returning null while hasColorBlend is true.
     */
    private CoordinateArrays blend;
    /**
     * createPaint maps modes 1 and 3 to REFLECT and 4 to NO_CYCLE; every other value gives REPEAT
     * unless reflected is set.
     */
    int linearGradientMode;

    //bounds where gradient is bounded
    private Rect rectangle = new Rect();

    /**
     * When true, updateGeometry replaces the rotate-and-scale matrix with one built from projected
     * corners, for angles off the axes; it comes from the isAngleScaleable constructor argument.
     */
    private boolean rectangleMode = false;

    /**
     * Set by setColorBlend and cleared by buildColorTable; it selects the first branch of
     * createPaint and makes getBlend return null. reset leaves it unchanged.
     */
    private boolean hasColorBlend = false;
    /**
     * Set by setBlend and cleared by setFocusAndScale and by the colour-blend and preset branches
     * of createPaint; while it is set, createPaint skips gamma correction of stop colours.
     */
    private boolean usesBlend = false;

    /**
     * Blend built by createColorBlend for translucent end colours; createPaint uses it only when
     * neither of the other stop sources applies.
     */
    private ColorBlend presetColorBlend;
    private boolean hasPresetColorBlend = false;


    /**
     * Gradient direction in degrees, read by updateGeometry; setFromPoints derives it from the
     * point pair, and setFromRectangle takes it modulo 360, so it can be negative.
     */
    private double angle = 45;

    /**
     * Forces REFLECT cycling in createPaint whatever the mode; only markReflected sets it, and
     * nothing in this class sets it back.
     */
    private boolean reflected = false;
    /**
     * Reported by isGammaCorrected; createPaint does not read it.
     */
    private boolean gammaCorrected = false;

    /**
     * Both setup paths put these on the top edge of the bounding rectangle, from its left corner
     * to its right, so the direction comes from the matrix rather than from the points.
     */
    private FloatPoint startPoint = new FloatPoint(0, 0);
    private FloatPoint endPoint = new FloatPoint(0, 0);

    /**
     * The two default stops; setColorBlend and setPresetColorBlend overwrite them in place with
     * their first and last colours through copyTo.
     */
    private StrokeFactory startColor = new StrokeFactory();
    private StrokeFactory endColor = new StrokeFactory();

    /**
     * Passed to MultiStopGradientPaint; buildColorTable stores the caller's values, and
     * createPaint forces both back to 1 whenever it builds from any blend.
     */
    float focus = 1.0f;
    float scale = 1.0f;

    /**
     * Holds the last paint that createPaint built; setters that change colours or stops set it to
     * null, and deepClone drops it.
     */
    private MultiStopGradientPaint cachedPaint = null;

    /**
     * Builds the gradient paint from the current colors, blends and cycle mode.
     *
     * @return the paint
     */
    @Override
    protected Paint createPaint() {
        // The default gradient has two stops at 0 and 1 with the end colours; masking with 0xFF
        // keeps each component in 0 to 255 for java.awt.Color.
        float[] fractions = new float[]{0.0f, 1.0f};
        Color[] colours = new Color[]{new Color((int) (startColor.getRed() & 0xFF), (int) (startColor.getGreen() & 0xFF),
                (int) (startColor.getBlue() & 0xFF), (int) (startColor.getAlpha() & 0xFF)),
                new Color((int) (endColor.getRed() & 0xFF), (int) (endColor.getGreen() & 0xFF),
                        (int) (endColor.getBlue() & 0xFF), (int) (endColor.getAlpha() & 0xFF))};

        // Stop sources are tried in a fixed priority: the colour blend, then a factor blend with
        // more than two entries, then the preset from createColorBlend; a source without colours
        // is skipped.
        if (hasColorBlend && colorBlend.getColors() != null && colorBlend.getColors().length > 0) {
            // Fractions and colours are sized separately from positions and colours; setColorBlend
            // requires equal lengths, so each fraction pairs with one colour.
            fractions = new float[colorBlend.getPositions().length];
            colours = new Color[colorBlend.getColors().length];
            for (int i = 0; i < colorBlend.getPositions().length; i++) {
                fractions[i] = colorBlend.getPositions()[i];
            }
            for (int i = 0; i < colorBlend.getColors().length; i++) {
                StrokeFactory correctedColor = null;
                // Gamma correction applies only when gamma is enabled and no factor blend is in
                // use; the corrected ARGB value goes back through StrokeFactory before conversion.
                if (!usesBlend && isGammaEnabled()) {
                    correctedColor = StrokeFactory.fromArgb(ColorConverter.correctGamma(colorBlend.getColors()[i].toArgb()));
                } else {
                    correctedColor = colorBlend.getColors()[i];
                }
                colours[i] = new Color((int) (correctedColor.getRed() & 0xFF), (int) (correctedColor.getGreen() & 0xFF),
                        (int) (correctedColor.getBlue() & 0xFF), (int) (correctedColor.getAlpha() & 0xFF));
            }

            // Stop-based paints are built with focus and scale of 1. Clearing usesBlend allows
            // gamma correction on the next call.
            focus = 1.0f;
            scale = 1.0f;
            usesBlend = false;
        } else if (usesBlend && getBlend() != null && getBlend().getFactors().length > 2) {
            // Here the factors are interpolation weights between startColor and endColor at each
            // position, not colours themselves.
            fractions = new float[getBlend().getPositions().length];
            colours = new Color[getBlend().getFactors().length];
            for (int i = 0; i < getBlend().getPositions().length; i++) {
                fractions[i] = getBlend().getPositions()[i];
            }

            // Even entries are interpolated forward from startColor and odd entries backward from
            // endColor. Both give the same linear value: alpha 0 to 200 at factor 0.25 gives 0 +
            // 200*0.25 = 50 and 200 - 200*0.75 = 50. Only the float rounding before the int cast
            // can differ.
            boolean useStart = false;
            float rndiff = 0, gndiff = 0, bndiff = 0, andiff = 0;
            // rndiff holds the alpha difference, gndiff red, bndiff green and andiff blue, in the
            // alpha, red, green, blue order that fromComponents takes below.
            rndiff = (float) (endColor.getAlpha() & 0xFF) - (float) (startColor.getAlpha() & 0xFF);
            gndiff = (float) (endColor.getRed() & 0xFF) - (float) (startColor.getRed() & 0xFF);
            bndiff = (float) (endColor.getGreen() & 0xFF) - (float) (startColor.getGreen() & 0xFF);
            andiff = (float) (endColor.getBlue() & 0xFF) - (float) (startColor.getBlue() & 0xFF);

            for (int i = 0; i < getBlend().getFactors().length; i++) {
                float pos = getBlend().getFactors()[i];
                // An exception while building one entry is caught, leaving colours[i] null, and
                // the loop continues with the next factor.
                try {
                    colours[i] = StrokeFactory.toAwtColor(
                            useStart ? StrokeFactory.fromComponents((int) ((startColor.getAlpha() & 0xFF) + rndiff * pos),
                                    (int) ((startColor.getRed() & 0xFF) + gndiff * pos),
                                    (int) ((startColor.getGreen() & 0xFF) + bndiff * pos),
                                    (int) ((startColor.getBlue() & 0xFF) + andiff * pos)) :
                                    StrokeFactory.fromComponents((int) ((endColor.getAlpha() & 0xFF) - rndiff * (1 - pos)),
                                            (int) ((endColor.getRed() & 0xFF) - gndiff * (1 - pos)),
                                            (int) ((endColor.getGreen() & 0xFF) - bndiff * (1 - pos)),
                                            (int) ((endColor.getBlue() & 0xFF) - andiff * (1 - pos))));
                } catch (Exception ex) {

                }
                useStart = !useStart;
            }
            focus = 1.0f;
            scale = 1.0f;
        } else if (hasPresetColorBlend && presetColorBlend.getColors() != null && presetColorBlend.getColors().length > 0) {
            fractions = new float[presetColorBlend.getPositions().length];
            colours = new Color[presetColorBlend.getColors().length];
            for (int i = 0; i < presetColorBlend.getPositions().length; i++) {
                fractions[i] = presetColorBlend.getPositions()[i];
            }
            for (int i = 0; i < presetColorBlend.getColors().length; i++) {
                StrokeFactory correctedColor = null;
                if (!usesBlend && isGammaEnabled()) {
                    correctedColor = StrokeFactory.fromArgb(ColorConverter.correctGamma(presetColorBlend.getColors()[i].toArgb()));
                } else {
                    correctedColor = presetColorBlend.getColors()[i];
                }
                colours[i] = new Color((int) (correctedColor.getRed() & 0xFF), (int) (correctedColor.getGreen() & 0xFF),
                        (int) (correctedColor.getBlue() & 0xFF), (int) (correctedColor.getAlpha() & 0xFF));
            }

            focus = 1.0f;
            scale = 1.0f;
            usesBlend = false;
        }

        // reflected or modes 1 and 3 give REFLECT, mode 4 gives NO_CYCLE, and anything else gives
        // REPEAT; reflected takes precedence over mode 4.
        CycleMethod cycleMethod = CycleMethod.REPEAT;
        if (reflected || linearGradientMode == 1 || linearGradientMode == 3) {
            cycleMethod = CycleMethod.REFLECT;
        } else if (linearGradientMode == 4) {
            cycleMethod = CycleMethod.NO_CYCLE;
        }
        FloatPoint p1 = this.startPoint.copy();
        FloatPoint p2 = this.endPoint.copy();
        // The new paint is also stored in cachedPaint; this method builds a fresh paint on every
        // call and does not return the cached one.
        cachedPaint = new MultiStopGradientPaint(
                p1.getX(), p1.getY(),
                p2.getX(), p2.getY(),
                fractions, colours, cycleMethod,
                focus, scale, gammaEnabled
        );
        return cachedPaint;
    }

    /**
     * Sets only the flag reported by isGammaCorrected; it changes neither gammaEnabled nor the
     * paint.
     */
    void setGammaCorrected() {
        this.gammaCorrected = true;
    }

    public boolean isGammaCorrected() {
        return this.gammaCorrected;
    }

    /**
     * Makes every later createPaint use REFLECT cycling; reset does not clear this flag.
     */
    void markReflected() {
        this.reflected = true;
    }

    /**
     * One-entry table (factor 1 at position 0), so buildColorTable can compare the current length
     * before it sizes its own arrays.
     */
    private void initBlend() {
        blend = new CoordinateArrays(1);
        blend.setFactors(new float[]{1.0f});
        blend.setPositions(new float[]{0.0f});
    }

    /**
     * Mode 0 gives 0 degrees, 1 gives 90, 2 gives 45 and 3 gives 135; any other value gives 0,
     * although the mode constructor rejects values outside 0 to 3 first.
     */
    private double angleForMode(int linearGradientMode) {
        switch (linearGradientMode) {
            case 1:
                return 90;
            case 2:
                return 45;
            case 3:
                return 135;
            default:
                return 0;
        }
    }

    /**
     * Clears geometry, mode and blends before a setup path fills them again. It leaves startColor,
     * endColor, the preset blend, hasColorBlend and reflected untouched, so callers set the
     * colours right after it.
     */
    private void reset() {
        this.linearGradientMode = 0;
        setTransform(new Matrix());
        rectangle = new Rect();
        gammaEnabled = false;
        angle = 45;
        rectangleMode = false;
        colorBlend = new ColorBlend(0);
        initBlend();
    }

    //updates the underlying matrix according to the set rectangle, angle of the gradient and the rectangle mode
    private void updateGeometry() {
        // Rotates by angle about the rectangle centre and scales so the rotated gradient still
        // spans the whole rectangle, composing onto the current matrix. A 100 by 100 rectangle at
        // 45 degrees gives sx = sy = (0.7071*100 + 0.7071*100)/100 ≈ 1.414; at 0 degrees both are
        // 1. The three points are used only by the rectangle-mode branch.
        Point2D[] points = {
                new Point2D.Double(0, 0),
                new Point2D.Double(0, 0),
                new Point2D.Double(0, 0),
        };

        Rectangle2D rect = new Rectangle2D.Double(getRectangle().getX(),
                getRectangle().getY(),
                getRectangle().getWidth(),
                getRectangle().getHeight());

        double rangle = Math.toRadians(angle);
        double sin = Math.sin(rangle);
        double cos = Math.cos(rangle);
        double abs_sin = Math.abs(sin);
        double abs_cos = Math.abs(cos);
        double cx = rect.getX() + rect.getWidth() / 2;
        double cy = rect.getY() + rect.getHeight() / 2;
        // Each factor is the rotated rectangle's extent along one axis divided by the matching
        // side, so a zero width or height divides by zero; validateRectangle rejects such sizes on
        // the rectangle constructors.
        double sx = (abs_cos * rect.getWidth() + abs_sin * rect.getHeight()) / rect.getWidth();
        double sy = (abs_sin * rect.getWidth() + abs_cos * rect.getHeight()) / rect.getHeight();
        // AffineTransform concatenations apply to points in reverse order, so a point is moved so
        // the centre is at the origin, scaled, rotated, then moved back.
        AffineTransform scratch = getTransform().getAffineTransform();
        scratch.translate(cx, cy);
        scratch.rotate(rangle);
        scratch.scale(sx, sy);
        scratch.translate(-cx, -cy);
        setTransform(new Matrix(scratch));

        // The adjustment runs only off the axes; when sin or cos is zero, the tangent-based slopes
        // below would be zero or infinite, so the plain rotate-and-scale matrix stays.
        if (rectangleMode && !GeometryUtils.isZero(cos) && !GeometryUtils.isZero(sin)) {
            double startx = rect.getX();
            double starty = rect.getY();
            double maxx = startx + rect.getWidth();
            double maxy = starty + rect.getHeight();
            // The top-left, top-right and bottom-left corners define the parallelogram for the
            // final matrix; they are first pushed through the rotate-and-scale transform.
            points[0].setLocation(startx, starty);
            points[1].setLocation(maxx, starty);
            points[2].setLocation(startx, maxy);
            GeometryUtils.transformPoints(scratch, points);

            // Each quadrant uses a slope perpendicular to the gradient, corrected for the aspect
            // ratio, and slides each transformed corner along x or y until it meets the line of
            // that slope through a rectangle corner. Which corner anchors which point depends on
            // the quadrant.
            if (sin > 0 && cos > 0) {
                double slope = -1.0 / (rect.getWidth() / rect.getHeight() * Math.tan(rangle));
                points[0].setLocation(points[0].getX(), slope * (points[0].getX() - rect.getX()) + rect.getY());
                points[1].setLocation((points[1].getY() - maxy) / slope + maxx, points[1].getY());
                points[2].setLocation((points[2].getY() - rect.getY()) / slope + rect.getX(), points[2].getY());
            } else if (sin > 0 && cos < 0) {
                // Between 90 and 180 degrees the angle is shifted back by 90 degrees before the
                // tangent is taken.
                double slope = -1.0 / (rect.getWidth() / rect.getHeight() * Math.tan(rangle - Math.PI / 2.0));
                points[0].setLocation((points[0].getY() - maxy) / slope + maxx, points[0].getY());
                points[1].setLocation(points[1].getX(), slope * (points[1].getX() - maxx) + maxy);
                points[2].setLocation(points[2].getX(), slope * (points[2].getX() - rect.getX()) + rect.getY());
            } else if (sin < 0 && cos < 0) {
                double slope = -1.0 / (rect.getWidth() / rect.getHeight() * Math.tan(rangle));
                points[0].setLocation(points[0].getX(), slope * (points[0].getX() - maxx) + maxy);
                points[1].setLocation((points[1].getY() - rect.getY()) / slope + rect.getX(), points[1].getY());
                points[2].setLocation((points[2].getY() - maxy) / slope + maxx, points[2].getY());
            } else {//sin < 0 && cos > 0
                double slope = -1.0 / (rect.getWidth() / rect.getHeight() * Math.tan(rangle - (3 * Math.PI) / 2.0));
                points[0].setLocation((points[0].getY() - rect.getY()) / slope + rect.getX(), points[0].getY());
                points[1].setLocation(points[1].getX(), slope * (points[1].getX() - rect.getX()) + rect.getY());
                points[2].setLocation(points[2].getX(), slope * (points[2].getX() - maxx) + maxy);
            }

            // The final matrix is built from the rectangle and the three adjusted corners,
            // replacing the rotate-and-scale matrix set above.
            setTransform(new Matrix(new Rect((float) rect.getX(), (float) rect.getY(), (float) rect.getWidth(), (float) rect.getHeight()),
                    new FloatPoint[]{
                            new FloatPoint((float) points[0].getX(), (float) points[0].getY()),
                            new FloatPoint((float) points[1].getX(), (float) points[1].getY()),
                            new FloatPoint((float) points[2].getX(), (float) points[2].getY())}));
        }
    }

    //sets up the gradient from two points, the orientation of the points defines the angle of the gradient

    private void setFromPoints(FloatPoint p1, FloatPoint p2,
                               StrokeFactory color1, StrokeFactory color2, int mode) {

        // Derives a rectangle and an angle from two points. For (0,0) to (100,-50): width 100,
        // height -50 becomes 50 with yAxisFlip set, the top is y = -50, and the angle is 360 -
        // atan(50/100) = 360 - 26.57 = 333.43 degrees.
        if (p1 == null || p2 == null) {
            throw new ArgumentValueException("Argument of 'point1' or 'point2' is invalid");
        }

        boolean axisFlip = false;
        boolean yAxisFlip = false;

        // reset must come before the mode and rectangle are filled in, since it overwrites both.
        reset();

        double epsilon = 0.00001f;

        linearGradientMode = mode;
        //keep copies of the provided colors
        startColor = StrokeFactory.fromArgb(color1.toArgb());
        endColor = StrokeFactory.fromArgb(color2.toArgb());

        rectangleMode = false;
        //rectangle spans both points

        rectangle.setWidth(p2.getX() - p1.getX());
        rectangle.setHeight(p2.getY() - p1.getY());

        // The left and top edges come from whichever point is smaller, and are read before the
        // sizes are made positive.
        rectangle.setX(rectangle.getWidth() < 0 ? p2.getX() : p1.getX());
        rectangle.setY(rectangle.getHeight() < 0 ? p2.getY() : p1.getY());

        //normalize to positive width and height, the orientation is kept in the flip flags
        if (rectangle.getWidth() < 0) {
            rectangle.setWidth(-rectangle.getWidth());
            axisFlip = true;
        }
        if (rectangle.getHeight() < 0) {
            rectangle.setHeight(-rectangle.getHeight());
            yAxisFlip = true;
        }

        //if the line is horizontal or vertical we do not need all the trigonometry
        if (rectangle.getHeight() >= -epsilon && rectangle.getHeight() <= epsilon) {
            // A horizontal line gets a square box centred on it: (10,20) to (110,20) gives width
            // and height 100, top 20 - 50 = -30 and angle 0, or 180 when the points run right to
            // left.
            rectangle.setHeight(rectangle.getWidth());
            rectangle.setY(rectangle.getY() - (rectangle.getHeight() / 2));
            angle = axisFlip ? 180 : 0;
        } else if (rectangle.getWidth() >= -epsilon && rectangle.getWidth() <= epsilon) {
            // A vertical line gets a square box centred on its x, with angle 90, or 270 when p2
            // has the smaller y.
            rectangle.setWidth(rectangle.getHeight());
            rectangle.setX(rectangle.getX() - (rectangle.getWidth() / 2));
            angle = yAxisFlip ? 270 : 90;
        } else {
            // atan gives 0 to 90 degrees for the positive sizes, and the flips mirror it into the
            // right quadrant; with both flips an angle a becomes 360 - (180 - a) = 180 + a.
            double tan = Math.toDegrees(Math.atan(rectangle.getHeight() / rectangle.getWidth()));
            if (axisFlip) {
                tan = 180 - tan;
            }
            if (yAxisFlip) {
                tan = 360 - tan;
            }
            angle = tan;
        }

        //correct the starting point


        startPoint.setX(rectangle.getX());
        startPoint.setY(rectangle.getY());

        endPoint.setX(rectangle.getX() + rectangle.getWidth());
        endPoint.setY(rectangle.getY());

        // updateGeometry runs last because it reads the rectangle and angle set above.
        updateGeometry();
    }

    /**
     * Keeps the angle modulo 360 (405 becomes 45, -30 stays -30, NaN becomes 0) and stores
     * ignoreBoundaries as rectangleMode. The points again lie on the top edge, and updateGeometry
     * supplies the direction.
     */
    private void setFromRectangle(Rect rect, StrokeFactory color1, StrokeFactory color2, double angle, boolean ignoreBoundaries, int mode) {
        reset();

        linearGradientMode = mode;
        //keep copies of the provided colors
        this.startColor = StrokeFactory.fromArgb(color1.toArgb());
        this.endColor = StrokeFactory.fromArgb(color2.toArgb());

        this.angle = Double.isNaN(angle) ? 0.f : (angle % 360);
        this.rectangleMode = ignoreBoundaries;

        //set start and end points
        startPoint.setX(rect.getX());
        startPoint.setY(rect.getY());

        endPoint.setX(rect.getX() + rect.getWidth());
        endPoint.setY(rect.getY());

        rectangle = rect.copy();

        updateGeometry();

        // Translucent ends get a curved preset blend; createColorBlend adds nothing when the alpha
        // or colour differences are small.
        if ((color1.getAlpha() & 0xff) != 0xff || (color2.getAlpha() & 0xff) != 0xff) {
            createColorBlend(this);
        }
    }

    /**
     * Rejects only an exactly zero width or height, which would divide by zero in updateGeometry;
     * negative sizes pass.
     */
    private void validateRectangle(Rect rect) {
        if (rect.getWidth() == 0.0 || rect.getHeight() == 0.0) {
            throw new ArgumentValueException("rectangle cannot have width or height equal to 0");
        }
    }

    /**
     * Reads size, location and point from each GradientFactory; every branch calls setFromPoints
     * with the points of begin and end, copies of the colours and mode 0.
     */
    private LinearGradientBrush(GradientFactory begin, GradientFactory end, StrokeFactory color1, StrokeFactory color2) {
        IntPoint sizeStart = GradientFactory.getSize(begin);
        IntPoint sizeEnd = GradientFactory.getSize(end);
        IntPoint locationStart = GradientFactory.getLocation(begin);
        IntPoint locationEnd = GradientFactory.getLocation(end);

        FloatPoint startPoint = GradientFactory.getPoint(begin);
        FloatPoint endPoint = GradientFactory.getPoint(end);

        if (!sizeStart.equals(sizeEnd)) {
            setFromPoints(startPoint, endPoint, color1.copy(), color2.copy(), 0);
        } else if (!locationStart.equals(locationEnd)) {
            setFromPoints(startPoint, endPoint, color1.copy(), color2.copy(), 0);
        } else {
            setFromPoints(GradientFactory.getPoint(begin),
                    GradientFactory.getPoint(end), color1.copy(), color2.copy(), 0);
        }

        // setFromPoints does not add the preset blend itself, so translucent ends are handled here
        // once the geometry is set.
        if ((color1.getAlpha() & 0xff) != 0xff || (color2.getAlpha() & 0xff) != 0xff) {
            createColorBlend(this);
        }

        cachedPaint = null;
    }

    /**
     * Wraps each point in a GradientFactory and passes copies of the colours to the private
     * constructor.
     */
    public LinearGradientBrush(FloatPoint point1, FloatPoint point2, StrokeFactory color1, StrokeFactory color2) {
        this(GradientFactory.fromPoint(point1), GradientFactory.fromPoint(point2), color1.copy(), color2.copy());
    }

    /**
     * Same as the five-argument form with isAngleScaleable false, so the plain rotate-and-scale
     * matrix is used.
     */
    public LinearGradientBrush(Rect rect, StrokeFactory color1, StrokeFactory color2, float angle) {
        this(rect, color1.copy(), color2.copy(), angle, false);
    }

    /**
     * The angle is in degrees, and isAngleScaleable turns on rectangle mode in updateGeometry; the
     * rectangle must have non-zero width and height.
     */
    public LinearGradientBrush(Rect rect, StrokeFactory color1, StrokeFactory color2, float angle, boolean isAngleScaleable) {
        validateRectangle(rect);

        setFromRectangle(rect, color1, color2, angle, isAngleScaleable, 0);
    }

    /**
     * An int mode selects the private mode constructor over the public float-angle one because int
     * matches exactly. The mode only sets the angle (0, 90, 45 or 135 degrees).
     */
    public static LinearGradientBrush createLinearGradient(Rect rect, StrokeFactory color1, StrokeFactory color2, int mode) {
        return new LinearGradientBrush(rect, color1, color2, mode);
    }

    private LinearGradientBrush(Rect rect, StrokeFactory color1, StrokeFactory color2, int mode) {
        if (mode < 0 || mode > 3) {
            throw new InvalidArgumentException("linearGradientMode");
        }
        validateRectangle(rect);

        // The mode becomes an angle, while 0 is stored as linearGradientMode, so paints from this
        // path keep REPEAT cycling unless markReflected was called.
        setFromRectangle(rect.copy(), color1.copy(), color2.copy(), angleForMode(mode), false, 0);
    }

    /**
     * Returns null while a colour blend is active; buildColorTable clears hasColorBlend before it
     * calls this.
     */
    public CoordinateArrays getBlend() {
        if (hasColorBlend) {
            return null;
        }
        return blend;
    }

    /**
     * Checks that positions and factors have the same length and, with more than one entry, start
     * at 0 and end at 1; setColorBlend later also needs at least two entries.
     */
    public void setBlend(CoordinateArrays value) {
        if (value == null) {
            throw new NullValueException("Value of 'value' cannot be null");
        }

        if (value.getPositions().length != value.getFactors().length) {
            throw new ChartIllegalArgumentException("Requested diapason exceeds array size");
        }

        if (value.getPositions().length > 1 && (value.getPositions()[0] != 0f || value.getPositions()[value.getPositions().length - 1] != 1f)) {
            throw new ArgumentValueException("Parameter's value is invalid");
        }

        usesBlend = true;
        blend = value;


        // Each factor becomes a colour by linear interpolation between the current end colours.
        // Start red 0, end red 200 and factor 0.5 give 0 + (int)(200*0.5) = 100; each channel
        // delta is scaled and truncated separately.
        ColorBlend colorBlend = new ColorBlend();
        colorBlend.setPositions(value.getPositions());

        StrokeFactory[] colors = new StrokeFactory[value.getFactors().length];

        StrokeFactory startColor = getColors()[0];
        StrokeFactory endColor = getColors()[1];

        int deltaA = (endColor.getAlpha() & 0xff) - (startColor.getAlpha() & 0xff);
        int deltaR = (endColor.getRed() & 0xff) - (startColor.getRed() & 0xff);
        int deltaG = (endColor.getGreen() & 0xff) - (startColor.getGreen() & 0xff);
        int deltaB = (endColor.getBlue() & 0xff) - (startColor.getBlue() & 0xff);

        for (int i = 0; i < colors.length; i++) {
            colors[i] = StrokeFactory.fromComponents(
                    (startColor.getAlpha() & 0xff) + (int) (deltaA * value.getFactors()[i]),
                    (startColor.getRed() & 0xff) + (int) (deltaR * value.getFactors()[i]),
                    (startColor.getGreen() & 0xff) + (int) (deltaG * value.getFactors()[i]),
                    (startColor.getBlue() & 0xff) + (int) (deltaB * value.getFactors()[i])
            );

        }

        colorBlend.setColors(colors);
        // setColorBlend makes these the active stops and copies the first and last colours into
        // startColor and endColor, so a first factor above 0 shifts the start colour. From then on
        // getBlend returns null.
        setColorBlend(colorBlend);
    }

    public boolean isGammaEnabled() {
        return gammaEnabled;
    }

    /**
     * Throws rather than returning null when no colour blend is active.
     */
    public ColorBlend getColorBlend() {
        if (!hasColorBlend) {
            throw new ArgumentValueException("Property must be set to a valid ColorBlend object to use interpolation colors. ColorBlend objects must be constructed with the same number of positions and color values. Positions must be between 0.0 and 1.0, 1.0 indicating the last element in the array.");
        }

        return colorBlend;
    }

    /**
     * When the first position is above 0, prepends a stop at 0 that repeats the first colour:
     * positions {0.25, 1} with colours {A, B} become {0, 0.25, 1} and {A, A, B}. The result, or
     * the unchanged blend, goes to setColorBlend, which still checks the last position.
     */
    protected void insertStartPosition(ColorBlend colorBlend) {
        if (colorBlend != null && colorBlend.getPositions().length > 0 && colorBlend.getPositions()[0] != 0f) {

            float[] positions = new float[colorBlend.getPositions().length + 1];
            StrokeFactory[] colors = new StrokeFactory[positions.length];
            positions[0] = 0;
            colors[0] = colorBlend.getColors()[0];

            for (int i = 0; i < positions.length - 1; i++) {
                positions[i + 1] = colorBlend.getPositions()[i];
                colors[i + 1] = colorBlend.getColors()[i];

            }
            colorBlend.setColors(colors);
            colorBlend.setPositions(positions);

        }
        this.setColorBlend(colorBlend);
    }

    /**
     * Requires at least two colours, equal array lengths, a first position of exactly 0 and a last
     * of exactly 1. The blend object is stored as passed, so later changes to its arrays reach the
     * brush.
     */
    public void setColorBlend(ColorBlend value) {
        hasColorBlend = true;
        if (value == null) {
            throw new ArgumentValueException("ColorBlend value can not be null");

        } else if (value.getColors().length < 2) {
            throw new ArgumentValueException("ColorBlend's colors array length can not be less than 2");

        } else if (value.getColors().length != value.getPositions().length) {
            throw new ArgumentValueException("ColorBlend's positions and colors arrays must have the same length");

        } else if (value.getPositions()[0] != 0f) {
            throw new ArgumentValueException("The ColorBlend's first position value must be equal to 0.0 (but have " + value.getPositions()[0] + ")");

        } else if (value.getPositions()[value.getPositions().length - 1] != 1f) {
            throw new ArgumentValueException("The ColorBlend's last position value must be equal to 1.0");
        }

        colorBlend = value;

        // Copying the outer colours keeps getColors and the default stops in line with the blend.
        colorBlend.getColors()[0].copyTo(startColor);
        colorBlend.getColors()[colorBlend.getColors().length - 1].copyTo(endColor);

        cachedPaint = null;
    }


    /**
     * Applies the same checks as setColorBlend but stores the preset blend, which createPaint uses
     * last.
     */
    private void setPresetColorBlend(ColorBlend value) {
        hasPresetColorBlend = true;
        if (value == null) {
            throw new ArgumentValueException("ColorBlend value can not be null");

        } else if (value.getColors().length < 2) {
            throw new ArgumentValueException("ColorBlend's colors array length can not be less than 2");

        } else if (value.getColors().length != value.getPositions().length) {
            throw new ArgumentValueException("ColorBlend's positions and colors arrays must have the same length");

        } else if (value.getPositions()[0] != 0f) {
            throw new ArgumentValueException("The ColorBlend's first position value must be equal to 0.0 (but have " + value.getPositions()[0] + ")");

        } else if (value.getPositions()[value.getPositions().length - 1] != 1f) {
            throw new ArgumentValueException("The ColorBlend's last position value must be equal to 1.0");
        }

        presetColorBlend = value;

        presetColorBlend.getColors()[0].copyTo(startColor);
        presetColorBlend.getColors()[presetColorBlend.getColors().length - 1].copyTo(endColor);

        cachedPaint = null;
    }

    /**
     * Returns two new StrokeFactory objects filled from startColor and endColor through copyTo,
     * start first.
     */
    public StrokeFactory[] getColors() {

        StrokeFactory[] csf = {new StrokeFactory(), new StrokeFactory()};
        startColor.copyTo(csf[0]);
        endColor.copyTo(csf[1]);

        return csf;
    }

    /**
     * Reads only the first two entries, rebuilding each from its ARGB value; an array with fewer
     * than two entries fails with an index error. The blends are left as they are.
     */
    public void setColors(StrokeFactory[] value) {
        if (value == null) {
            throw new NullArgumentException("colors");
        }

        startColor = StrokeFactory.fromArgb(value[0].toArgb());
        endColor = StrokeFactory.fromArgb(value[1].toArgb());

        cachedPaint = null;
    }

    /**
     * Returns the live rectangle; changing it does not rerun updateGeometry.
     */
    public Rect getRectangle() {
        return rectangle;
    }

    /**
     * The transform is held by Painter; these accessors map onto its matrix methods.
     */
    public Matrix getTransform() {
        return getMatrix();
    }

    public void setTransform(Matrix value) {
        setMatrix(value);
    }

    public int getLinearGradientMode() {
        return linearGradientMode;
    }

    /**
     * Rejects 4 with ArgumentValueException and values outside 0 to 4 with
     * InvalidArgumentException, so only 0 to 3 are stored. The angle, the geometry and cachedPaint
     * stay as they were; the mode affects createPaint's cycle choice.
     */
    public void setLinearGradientMode(int value) {
        if (value == 4) {
            throw new ArgumentValueException("Argument 'value' is invalid");
        }
        if (value < 0 || value > 4) {
            throw new InvalidArgumentException("value");
        }
        linearGradientMode = value;
    }

    public void multiplyTransform(Matrix matrix) {
        multiplyMatrix(matrix, 1);
    }

    /**
     * Both values must lie between 0 and 1 inclusive; buildColorTable then rewrites the blend
     * table and drops any colour blend.
     */
    public void setFocusAndScale(float focus, float scale) {
        if (focus < 0 || focus > 1 || scale < 0 || scale > 1) {
            throw new ArgumentValueException("Parameter is invalid");
        } else {
            usesBlend = false;
            buildColorTable(focus, scale);

            cachedPaint = null;
        }
    }

    @Override
    public Object deepClone() {
        // Starts from memberwiseClone, then replaces the mutable parts: the colour-blend and blend
        // arrays are cloned, though array clone is shallow, so the StrokeFactory elements stay
        // shared. The end colours are rebuilt through setColors, and the rectangle and points are
        // taken from copy().
        LinearGradientBrush lgb = (LinearGradientBrush) memberwiseClone();
        if (lgb.cachedPaint != null) {
            lgb.cachedPaint = null;
        }
        if (this.colorBlend != null) {
            lgb.colorBlend = new ColorBlend();
            if (this.colorBlend.getColors() != null) {
                lgb.colorBlend.setColors(this.colorBlend.getColors().clone());
            }
            if (this.colorBlend.getPositions() != null) {
                lgb.colorBlend.setPositions(this.colorBlend.getPositions().clone());
            }
        }
        if (this.blend != null) {
            lgb.blend = new CoordinateArrays();
            if (this.blend.getFactors() != null) {
                lgb.blend.setFactors(this.blend.getFactors().clone());
            }
            if (this.blend.getPositions() != null) {
                lgb.blend.setPositions(this.blend.getPositions().clone());
            }
        }
        lgb.setColors(getColors().clone());
        lgb.angle = this.angle;
        lgb.rectangleMode = this.rectangleMode;
        lgb.rectangle = this.rectangle.copy();
        lgb.hasColorBlend = this.hasColorBlend;
        lgb.focus = this.focus;
        lgb.scale = this.scale;
        lgb.gammaEnabled = this.gammaEnabled;
        lgb.linearGradientMode = this.linearGradientMode;
        lgb.startPoint = this.startPoint.copy();
        lgb.endPoint = this.endPoint.copy();
        return lgb;
    }

    /**
     * Returns 2/sqrt(pi) times an odd polynomial in z = (x - mu)/(sigma*sqrt(2)), z - z^3/3 +
     * z^5/10 and so on, which approximates the error function for small z. It returns 0 at x = mu
     * and is antisymmetric about mu, so 0.5*(1 + value) is an S-curve that passes 0.5 at mu.
     */
    private float inverseErfApprox(float x, float sigma, float mu) {
        float coefficient = (float) (2 / Math.sqrt(Math.PI));
        float xx = (float) ((x - mu) / sigma / Math.sqrt(2));
        return coefficient * (float) (xx - Math.pow(xx, 3) / 3 + Math.pow(xx, 5) / 10 - Math.pow(xx, 7) / 42 + Math.pow(xx, 9) / 216 -
                Math.pow(xx, 11) / 1420);
    }

    //fills the blend table with a bell shaped falloff around the focus
    private boolean buildColorTable(float focus, float scale) {
        // Builds 511 entries for a focus strictly between 0 and 1, or 256 at focus 0 or 1. The
        // factors rise from 0 to scale along an S-curve up to the focus position and fall back to
        // 0 at position 1. Each half is normalised as scale*(S(t) - S(end))/(S(focus) - S(end)),
        // so its ends land exactly on 0 and scale.
        this.focus = focus;
        this.scale = scale;
        // Must come before the getBlend calls below, which would return null while hasColorBlend
        // is true.
        hasColorBlend = false;
        Object unusedFirst = null;
        Object unusedSecond = null;
        float sigma = 2.0f;
        float mu = 0.0f;
        float t = 0.0f;
        float f = 0.0f;
        int tableLengthF = 511;


        // At focus 0 or 1 only one half exists, so 256 entries are enough.
        if (focus == 0.0 || focus == 1) {
            tableLengthF = 256;
        }
        // The arrays are reallocated only when the size changes; otherwise the existing ones are
        // overwritten in place.
        if (getBlend().getPositions().length != tableLengthF) {
            float[] current = new float[tableLengthF];
            if (current == null) {
                throw new CloneFailedException();
            } else {
                float[] CheckTemp = new float[tableLengthF];
                if (CheckTemp == null) {
                    throw new CloneFailedException();
                }

                if (getBlend().getPositions().length != 0) {
                    getBlend().setFactors(null);
                    getBlend().setPositions(null);
                }
                getBlend().setFactors(current);
                getBlend().setPositions(CheckTemp);
            }
        }
        // The colour-blend arrays are dropped and hasColorBlend stays false, so getBlend keeps
        // returning this table.
        if (colorBlend.getColors().length != 0) {
            colorBlend.setColors(null);
            colorBlend.setPositions(null);
            hasColorBlend = false;
        }
        // Focus 0 leaves a single falling half centred at 0.5 with sigma 0.5: scale at position 0
        // down to 0 at position 1.
        if (focus == 0.0) {
            sigma = 1.f / 2.f;
            mu = 0.5f;
            float step = 1.0f / 255.0f;
            float zero = 0.5f * (1 - inverseErfApprox(1, sigma, mu));


            float dOne = 0.5f * (1 - inverseErfApprox(focus, sigma, mu));

            getBlend().getPositions()[0] = focus;
            getBlend().getFactors()[0] = scale;
            t = step;
            for (int i = 1; i < 255; i++) {
                getBlend().getPositions()[i] = t;
                getBlend().getFactors()[i] = (scale / (dOne - zero)) * (0.5f * (1 - inverseErfApprox(t, sigma, mu)) - zero);

                t += step;
            }
            getBlend().getPositions()[tableLengthF - 1] = 1.0f;
            getBlend().getFactors()[tableLengthF - 1] = 0;
        } else if (focus == 1.0) {
            sigma = 1.f / 2.f;
            mu = 0.5f;
            float step = 1.0f / 255.0f;
            float zero = 0.5f * (1 + inverseErfApprox(0, sigma, mu));


            float dOne = 0.5f * (1 + inverseErfApprox(focus, sigma, mu));

            getBlend().getPositions()[0] = 0;
            getBlend().getFactors()[0] = 0;
            t = step;
            for (int i = 1; i < 255; i++) {
                getBlend().getPositions()[i] = t;
                getBlend().getFactors()[i] = (scale / (dOne - zero)) * (0.5f * (1 + inverseErfApprox(t, sigma, mu)) - zero);

                t += step;
            }
            getBlend().getPositions()[tableLengthF - 1] = focus;
            getBlend().getFactors()[tableLengthF - 1] = scale;


        } else {

            // The rising half covers 0 to focus, centred at focus/2 with sigma focus/4. With focus
            // 0.5 and scale 1, S(0) and S(0.5) are symmetric about 0.5, so at t = 0.25 the factor
            // is (0.5 - S0)/(1 - 2*S0) = 0.5.
            sigma = (focus / 2.f) / 2.f;

            mu = (focus / 2.f);

            float step = focus / 255;
            getBlend().getPositions()[0] = 0;
            getBlend().getFactors()[0] = 0;
            float zero = 0.5f * (1 + inverseErfApprox(0, sigma, mu));

            float dOne = 0.5f * (1 + inverseErfApprox(focus, sigma, mu));

            int i0 = 1;
            t = step;
            while (i0 < 255) {
                getBlend().getPositions()[i0] = t;
                getBlend().getFactors()[i0] =
                        (scale / (dOne - zero)) * (0.5f * (1 + inverseErfApprox(t, sigma, mu)) - zero);

                i0++;
                t += step;
            }
            // Index 255 is the peak: position focus, factor scale.
            getBlend().getPositions()[i0] = focus;
            getBlend().getFactors()[i0] = scale;

            // The falling half mirrors the rising one, centred at (1 + focus)/2; it fills indices
            // 256 to 509 before the final stop at 510.
            sigma = ((1 - focus) / 2.f) / 2.f;

            mu = (1 + focus) / 2.f;

            step = (1 - focus) / 255.0f;
            zero = 0.5f * (1 - inverseErfApprox(1, sigma, mu));

            dOne = 0.5f * (1 - inverseErfApprox(focus, sigma, mu));

            i0++;
            t = focus + step;

            while (i0 < 255 * 2) {
                getBlend().getPositions()[i0] = t;
                getBlend().getFactors()[i0] = (scale / (dOne - zero)) * (0.5f * (1 - inverseErfApprox(t, sigma,
                        mu)) - zero);

                i0++;
                t += step;
            }
            getBlend().getPositions()[tableLengthF - 1] = 1.0f;
            getBlend().getFactors()[tableLengthF - 1] = 0;
        }

        return true;
    }


    /**
     * Cubic Bezier (1-k)^3 P1 + 3(1-k)^2 k P2 + 3(1-k) k^2 P3 + k^3 P4, so k = 0 yields point1 and
     * k = 1 yields point4 exactly.
     */
    private static FloatPoint bezierPoint(float k, FloatPoint point1, FloatPoint point2, FloatPoint point3, FloatPoint point4) {

        //cubic bezier segments
        float x = point4.getX() * k * k * k + 3 * point3.getX() * (1.f - k) * k * k + 3 * point2.getX() * (1.f - k) *
                (1 - k) * k + point1.getX() * (1 - k) * (1 - k) * (1 - k);
        float y = point4.getY() * k * k * k + 3 * point3.getY() * (1.f - k) * k * k + 3 * point2.getY() * (1.f - k) * (1 - k) *
                k + point1.getY() * (1 - k) * (1 - k) * (1 - k);
        return new FloatPoint(x, y);

    }


    //builds a preset color blend along a bezier curve when start and end colors differ in opacity
    private static void createColorBlend(LinearGradientBrush e) {
        // Lets opacity and colour progress at different rates. A curve along the diagonal from
        // (start, start) to (end, end) of the channel with the largest change is bowed by a
        // control point set from the alpha ratio; at each of 16 samples, its x gives the alpha
        // position and its y the colour position.
        ColorBlend blend = new ColorBlend();

        StrokeFactory startColor = e.getColors()[0];
        StrokeFactory endColor = e.getColors()[e.getColors().length - 1];

        int[] start = {startColor.getAlpha() & 0xff, startColor.getRed() & 0xff, startColor.getGreen() & 0xff, startColor.getBlue() & 0xff};
        int[] end = {endColor.getAlpha() & 0xff, endColor.getRed() & 0xff, endColor.getGreen() & 0xff, endColor.getBlue() & 0xff};

        int[] delta = {end[0] - start[0], end[1] - start[1], end[2] - start[2], end[3] - start[3]};

        // Nothing is added when alpha changes by less than 4, or when red, green and blue all
        // change by less than 4; two fully transparent ends fall under the first test.
        if ((Math.abs(delta[0]) < 4) || ((Math.abs(delta[1]) < 4) && (Math.abs(delta[2]) < 4) && (Math.abs(delta[3]) < 4))) {
            return;
        }
        // Picks red, green or blue by the largest absolute change; on a tie the later channel
        // wins, so equal red and blue changes choose blue.
        int maxDiffIndex =
                Math.abs(delta[1]) > Math.abs(delta[2]) ?
                        Math.abs(delta[1]) > Math.abs(delta[3]) ? 1 : 3 :
                        Math.abs(delta[2]) > Math.abs(delta[3]) ? 2 : 3;

        int opacity = 0;

        int step = delta[maxDiffIndex];
        int startPoint = start[maxDiffIndex];
        int endPoint = end[maxDiffIndex];

        FloatPoint startPosition = new FloatPoint(startPoint, startPoint);
        FloatPoint endPosition = new FloatPoint(endPoint, endPoint);

        // Start alpha over end alpha; an end alpha of 0 makes this Infinity under float division,
        // so 1/ratio below is 0 and the control point lands on a corner of the square.
        float ratio = start[opacity] / (float) end[opacity];

        FloatPoint controlPoint;

        // When ratio is below 1, for a rising channel the control point lies above the diagonal,
        // so colour runs ahead of opacity. With start alpha 0, red 0 and end alpha 255, red 200:
        // root 0, control (0, 200), and at k = 0.5 the curve is at (25, 175), giving alpha
        // position 0.125 and colour position 0.875, i.e. alpha 31 and red 175.
        if (ratio < 1) {
            float root = (float) Math.sqrt(ratio);
            float controlX = step > 0 ? startPoint + root * step / 2.f : endPoint - root * step / 2.f;
            float controlY = step > 0 ? endPoint - root * step / 2.f : startPoint + root * step / 2.f;
            controlPoint = new FloatPoint(controlX, controlY);
        } else {
            float root = (float) Math.sqrt(1 / ratio);
            float controlX = step > 0 ? endPoint - root * step / 2.f : startPoint + root * step / 2.f;
            float controlY = step > 0 ? startPoint + root * step / 2.f : endPoint - root * step / 2.f;
            controlPoint = new FloatPoint(controlX, controlY);
        }

        // Stops 0 and 16 are preset to the end colours at positions 0 and 1; the loop fills the
        // rest, and depending on the sign of step it rewrites one end with the same values.
        int ptCount = 16;
        float[] positions = new float[ptCount + 1];
        float[] whytePositions = new float[ptCount + 1];
        StrokeFactory[] colors = new StrokeFactory[ptCount + 1];
        colors[0] = startColor;
        positions[0] = 0.0f;
        whytePositions[0] = 0.0f;
        positions[ptCount] = 1.0f;
        whytePositions[ptCount] = 1.0f;
        colors[ptCount] = endColor;

        Path2 p = new Path2();

        FloatPoint begin = startPosition;

        for (int i = 1; i <= ptCount; i++) {
            FloatPoint point = bezierPoint(i / (float) ptCount, startPosition, controlPoint, controlPoint, endPosition);
            // For a falling channel, samples are stored from the last index backwards and measured
            // from the end value, so positions increase with index.
            if (step < 0) {
                float pos = (point.getX() - (float) end[maxDiffIndex]) / (float) step;
                positions[ptCount - i] = Math.abs(pos);
            } else {
                float pos = (point.getX() - (float) start[maxDiffIndex]) / (float) step;
                positions[i] = Math.abs(pos);
            }

            p.addLine(begin, point);
            begin = point;
            // The y coordinate gives the colour position; in the falling case it is taken as 1 -
            // |pos| to match the reversed index.
            float pos = (point.getY() - (float) start[maxDiffIndex]) / (float) step;
            if (step < 0) {
                whytePositions[ptCount - i] = 1 - Math.abs(pos);
                colors[ptCount - i] = StrokeFactory.fromComponents(
                        (int) (start[0] + delta[0] * positions[ptCount - i]) & 0xFF,
                        (int) (start[1] + delta[1] * whytePositions[ptCount - i]) & 0xFF,
                        (int) (start[2] + delta[2] * whytePositions[ptCount - i]) & 0xFF,
                        (int) (start[3] + delta[3] * whytePositions[ptCount - i]) & 0xFF);
            } else {
                whytePositions[i] = Math.abs(pos);
                colors[i] = StrokeFactory.fromComponents(
                        (int) (start[0] + delta[0] * positions[i]) & 0xFF,
                        (int) (start[1] + delta[1] * whytePositions[i]) & 0xFF,
                        (int) (start[2] + delta[2] * whytePositions[i]) & 0xFF,
                        (int) (start[3] + delta[3] * whytePositions[i]) & 0xFF);
            }
        }

        // Only the x-based positions become blend positions; the colours already carry the y-based
        // colour progress.
        blend.setColors(colors);
        blend.setPositions(positions);

        // setPresetColorBlend checks the 17 stops and copies the first and last colours back into
        // the brush's end colours.
        e.setPresetColorBlend(blend);
    }

}
