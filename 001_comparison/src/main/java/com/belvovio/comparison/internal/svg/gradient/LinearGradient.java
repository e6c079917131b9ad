/*
 * Builds the brush for a linear gradient element. createBrush composes the gradientTransform and
 * maps the x1, y1, x2, y2 lengths into points according to gradientUnits. From the two transformed
 * points it derives a bounding box and an angle in degrees. It then returns a solid color when the
 * points coincide, a quadrant-specific GradientFill when spreadMethod is 1, or a
 * LinearGradientBrush otherwise. Attributes are read through the name-to-accessor map from
 * createAttributeMap, and stops come from GradientBase's cache, scaled by alpha on each call.
 */
package com.belvovio.comparison.internal.svg.gradient;

import com.belvovio.comparison.internal.imaging.rendering.svg.core.colors.Brush;
import com.belvovio.comparison.internal.imaging.rendering.svg.core.colors.ColorStop;
import com.belvovio.comparison.internal.imaging.rendering.svg.core.colors.LinearGradientBrush;
import com.belvovio.comparison.internal.imaging.rendering.svg.core.colors.SolidBrush;
import com.belvovio.comparison.internal.imaging.rendering.svg.core.colors.TransformMatrix;
import com.belvovio.comparison.internal.imaging.rendering.svg.core.delegates.Func;
import com.belvovio.comparison.internal.imaging.rendering.svg.core.gradientfill.FirstQuadrantGradient;
import com.belvovio.comparison.internal.imaging.rendering.svg.core.gradientfill.FourthQuadrantGradient;
import com.belvovio.comparison.internal.imaging.rendering.svg.core.gradientfill.GradientFill;
import com.belvovio.comparison.internal.imaging.rendering.svg.core.gradientfill.SecondQuadrantGradient;
import com.belvovio.comparison.internal.imaging.rendering.svg.core.gradientfill.ThirdQuadrantGradient;
import com.belvovio.comparison.internal.imaging.rendering.svg.core.paths.PathUtils;
import com.belvovio.comparison.internal.imaging.rendering.svg.core.runtime.system.ArrayHelper;
import com.belvovio.comparison.internal.imaging.rendering.svg.core.runtime.system.MathUtils;
import com.belvovio.comparison.internal.imaging.rendering.svg.core.runtime.system.collections.generic.Dictionary;
import com.belvovio.comparison.internal.imaging.rendering.svg.core.runtime.system.collections.generic.GenericList;
import com.belvovio.comparison.internal.imaging.rendering.svg.core.runtime.system.drawing.PointF;
import com.belvovio.comparison.internal.imaging.rendering.svg.core.runtime.system.drawing.RectangleF;
import com.belvovio.comparison.internal.imaging.rendering.svg.core.style.PaintContext;
import com.belvovio.comparison.internal.imaging.rendering.svg.datatypes.UnitType;
import com.belvovio.comparison.internal.imaging.rendering.svg.dom.animated.SvgAnimatedEnumeration;
import com.belvovio.comparison.internal.imaging.rendering.svg.dom.animated.SvgAnimatedLength;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedTransformList;
import com.belvovio.comparison.internal.imaging.rendering.svg.dom.animated.SvgAnimatedValue;
import com.belvovio.comparison.internal.imaging.rendering.svg.dom.animated.SvgLength;
import com.belvovio.comparison.internal.imaging.rendering.svg.dom.animated.SvgTransform;
import com.belvovio.comparison.internal.imaging.rendering.svg.dom.animated.SvgTransformList;
import com.belvovio.comparison.internal.imaging.rendering.svg.dom.elements.SvgLinearGradientElement;

import java.util.Iterator;

public class LinearGradient extends GradientBase<SvgLinearGradientElement> {

    public LinearGradient(SvgLinearGradientElement owner) {
        super(owner);
    }

    @Override
    public Brush createBrush(PaintContext context, float alpha) {
        // No stops means nothing to paint, so no brush is returned.
        if (getStops().length == 0) {
            return null;
        }

        // Starts empty and is filled from the transformed end points in either units branch.
        RectangleF boundingBox = RectangleF.EMPTY.copy();
        TransformMatrix transform = new TransformMatrix();
        float angle;

        // Each transform's matrix is multiplied in list order into one matrix that is later
        // applied to both end points.
        Iterator iterator = getGradientTransform().iterator();
        while (iterator.hasNext()) {
            transform.multiply(((SvgTransform) iterator.next()).getMatrix().values);
        }

        PointF point1 = new PointF();
        PointF point2 = new PointF();

        // Code 2 makes the end points relative to the drawable's bounds, so zero width or height
        // leaves no area to map into and yields null.
        if (getGradientUnits() == 2) {
            if (context.getDrawable().getBounds().getHeight() == 0 || context.getDrawable().getBounds().getWidth() == 0) {
                return null;
            }

            // unit type 2 is a percentage of the bounds; other lengths are scaled by the bounds
            float x1;
            if (getX1().getUnitType() == 2) {
                // For example, 50% with a bounds width of 200 gives x1 = 100.
                x1 = getX1().getValue() / 100.0F * context.getDrawable().getBounds().getWidth();
            } else {
                // A non-percentage length is converted to px and treated as a fraction of the
                // width, so 0.25 with width 200 gives 50.
                x1 = (float) PathUtils.toMeasure(getX1()).valueIn(UnitType.PX) * context.getDrawable().getBounds().getWidth();
            }

            float y1;
            if (getY1().getUnitType() == 2) {
                y1 = getY1().getValue() / 100.0F * context.getDrawable().getBounds().getHeight();
            } else {
                y1 = (float) PathUtils.toMeasure(getY1()).valueIn(UnitType.PX) * context.getDrawable().getBounds().getHeight();
            }

            float x2;
            if (getX2().getUnitType() == 2) {
                x2 = getX2().getValue() / 100.0F * context.getDrawable().getBounds().getWidth();
            } else {
                x2 = (float) PathUtils.toMeasure(getX2()).valueIn(UnitType.PX) * context.getDrawable().getBounds().getWidth();
            }

            float y2;
            if (getY2().getUnitType() == 2) {
                y2 = getY2().getValue() / 100.0F * context.getDrawable().getBounds().getHeight();
            } else {
                y2 = (float) PathUtils.toMeasure(getY2()).valueIn(UnitType.PX) * context.getDrawable().getBounds().getHeight();
            }

            // The gradient transform is applied after the lengths are resolved, so it acts on
            // bounds-scaled coordinates.
            transform.transformPoint(new PointF(x1, y1)).copyTo(point1);
            transform.transformPoint(new PointF(x2, y2)).copyTo(point2);

            // The box spans the two points: the min corner is set first, the max values are held
            // in width and height for a moment, then turned into extents. For points (10, 40) and
            // (60, 20) this gives x 10, y 20, width 50, height 20.
            boundingBox.setX(point1.getX() > point2.getX() ? point2.getX() : point1.getX());
            boundingBox.setY(point1.getY() > point2.getY() ? point2.getY() : point1.getY());
            boundingBox.setWidth(point1.getX() > point2.getX() ? point1.getX() : point2.getX());
            boundingBox.setHeight(point1.getY() > point2.getY() ? point1.getY() : point2.getY());
            boundingBox.setHeight(boundingBox.getHeight() - boundingBox.getY());
            boundingBox.setWidth(boundingBox.getWidth() - boundingBox.getX());

            // Only this branch shifts the box by the bounds' origin, because here the points were
            // computed relative to the bounds.
            boundingBox.setX(boundingBox.getX() + context.getDrawable().getBounds().getX());
            boundingBox.setY(boundingBox.getY() + context.getDrawable().getBounds().getY());

            // Slope angle in degrees, which the steps below correct for direction; the vertical
            // and coincident cases, where dx is zero, are replaced outright.
            angle = (float) (MathUtils.atan((point2.getY() - point1.getY()) / (point2.getX() - point1.getX())) * 180.0 / 3.141592653589793);
        } else if (getGradientUnits() == 1) {
            float x1;
            if (getX1().getUnitType() == 2) {
                x1 = getX1().getValue() / 100.0F * context.getDrawable().getBounds().getWidth();
            } else {
                x1 = (float) PathUtils.toMeasure(getX1()).valueIn(UnitType.PX);
            }

            float y1;
            if (getY1().getUnitType() == 2) {
                y1 = getY1().getValue() / 100.0F * context.getDrawable().getBounds().getHeight();
            } else {
                y1 = (float) PathUtils.toMeasure(getY1()).valueIn(UnitType.PX);
            }

            float x2;
            if (getX2().getUnitType() == 2) {
                x2 = getX2().getValue() / 100.0F * context.getDrawable().getBounds().getWidth();
            } else {
                x2 = (float) PathUtils.toMeasure(getX2()).valueIn(UnitType.PX);
            }

            float y2;
            if (getY2().getUnitType() == 2) {
                y2 = getY2().getValue() / 100.0F * context.getDrawable().getBounds().getHeight();
            } else {
                y2 = (float) PathUtils.toMeasure(getY2()).valueIn(UnitType.PX);
            }

            transform.transformPoint(new PointF(x1, y1)).copyTo(point1);
            transform.transformPoint(new PointF(x2, y2)).copyTo(point2);

            boundingBox.setX(point1.getX() > point2.getX() ? point2.getX() : point1.getX());
            boundingBox.setY(point1.getY() > point2.getY() ? point2.getY() : point1.getY());
            boundingBox.setWidth(point1.getX() > point2.getX() ? point1.getX() : point2.getX());
            boundingBox.setHeight(point1.getY() > point2.getY() ? point1.getY() : point2.getY());
            boundingBox.setHeight(boundingBox.getHeight() - boundingBox.getY());
            boundingBox.setWidth(boundingBox.getWidth() - boundingBox.getX());

            angle = (float) (MathUtils.atan((point2.getY() - point1.getY()) / (point2.getX() - point1.getX())) * 180.0 / 3.141592653589793);
        } else {
            // Any other gradientUnits code gives no brush.
            return null;
        }

        // normalize the angle to the direction from point1 to point2
        if (point1.getX() == point2.getX()) {
            if (point1.getY() == point2.getY()) {
                // Coincident points have no direction, so the first scaled stop's color fills the
                // shape.
                return new SolidBrush(scaleStops(alpha)[0].getColor());
            } else if (point1.getY() > point2.getY()) {
                // 270 when the line runs toward smaller y, 90 when it runs toward larger y.
                angle = 270;
            } else {
                angle = 90;
            }
        } else if (point1.getY() == point2.getY()) {
            if (point1.getX() > point2.getX()) {
                angle = 180;
            } else {
                angle = 0;
            }
        } else if (point1.getX() > point2.getX()) {
            // A slope alone cannot tell direction: for p1 (100, 0) and p2 (0, 50) the slope angle
            // is about -26.57, and adding 180 gives about 153.43.
            angle += 180;
        } else if (point1.getY() > point2.getY()) {
            // For p1 (0, 50) and p2 (100, 0) the slope angle is about -26.57, which becomes about
            // 333.43, so the result is positive.
            angle += 360;
        }

        // Spread method 1 uses a quadrant-specific fill wrapped by createWrap. Codes 2 and 3 go to
        // a LinearGradientBrush whose wrap mode comes from toWrapMode, and any other code throws
        // there.
        if (getSpreadMethod() == 1) {
            // The drawable's bounds are passed as the stroke size and the transformed-point box as
            // the box; each argument is a copy.
            return createGradientByAngle(new GenericList<ColorStop>(ArrayHelper.asList(scaleStops(alpha))), context.getDrawable().getBounds().copy(), boundingBox.copy(), angle).createWrap();
        } else {
            // The brush spans the bounding box turned into a path, and setColorStops receives a
            // fresh scaled array from scaleStops.
            LinearGradientBrush brush = new LinearGradientBrush(PathUtils.toPath(boundingBox.copy()).copy(), angle, false);
            brush.setColorStops(scaleStops(alpha));
            brush.setWrapMode(toWrapMode(getSpreadMethod()));

            return brush;
        }
    }

    // picks the fill implementation for the quadrant the angle falls in
    private GradientFill createGradientByAngle(
            GenericList<ColorStop> stops,
            RectangleF strokeSize,
            RectangleF box,
            float angle) {
        // Boundaries are inclusive at the top: 90 goes to the first quadrant, 180 to the second
        // and 270 to the third. So 153.43 selects SecondQuadrantGradient and 333.43 selects
        // FourthQuadrantGradient.
        if (angle <= 90) {
            return new FirstQuadrantGradient(stops, strokeSize.copy(), box.copy(), angle);
        } else if (angle <= 180) {
            return new SecondQuadrantGradient(stops, strokeSize.copy(), box.copy(), angle);
        } else if (angle <= 270) {
            return new ThirdQuadrantGradient(stops, strokeSize.copy(), box.copy(), angle);
        } else {
            return new FourthQuadrantGradient(stops, strokeSize.copy(), box.copy(), angle);
        }
    }

    @Override
    public int getKind() {
        return 5;
    }

    /**
     * Maps each attribute name to an accessor on the element. The private getters below look
     * attributes up by these exact keys through requireAttribute, so a renamed key breaks them.
     */
    @Override
    protected Dictionary<String, Func<SvgLinearGradientElement, SvgAnimatedValue>> createAttributeMap() {
        Dictionary<String, Func<SvgLinearGradientElement, SvgAnimatedValue>> attributeMap = new Dictionary<String, Func<SvgLinearGradientElement, SvgAnimatedValue>>();

        attributeMap.addItem("x1", new Func<SvgLinearGradientElement, SvgAnimatedValue>() {
            @Override
            public SvgAnimatedValue invoke(SvgLinearGradientElement p1) {
                return p1.getX1();
            }
        });
        attributeMap.addItem("y1", new Func<SvgLinearGradientElement, SvgAnimatedValue>() {
            @Override
            public SvgAnimatedValue invoke(SvgLinearGradientElement p1) {
                return p1.getY1();
            }
        });
        attributeMap.addItem("x2", new Func<SvgLinearGradientElement, SvgAnimatedValue>() {
            @Override
            public SvgAnimatedValue invoke(SvgLinearGradientElement p1) {
                return p1.getX2();
            }
        });
        attributeMap.addItem("y2", new Func<SvgLinearGradientElement, SvgAnimatedValue>() {
            @Override
            public SvgAnimatedValue invoke(SvgLinearGradientElement p1) {
                return p1.getY2();
            }
        });
        attributeMap.addItem("gradientTransform", new Func<SvgLinearGradientElement, SvgAnimatedValue>() {
            @Override
            public SvgAnimatedValue invoke(SvgLinearGradientElement p1) {
                return p1.getGradientTransform();
            }
        });
        attributeMap.addItem("gradientUnits", new Func<SvgLinearGradientElement, SvgAnimatedValue>() {
            @Override
            public SvgAnimatedValue invoke(SvgLinearGradientElement p1) {
                return p1.getGradientUnits();
            }
        });
        attributeMap.addItem("spreadMethod", new Func<SvgLinearGradientElement, SvgAnimatedValue>() {
            @Override
            public SvgAnimatedValue invoke(SvgLinearGradientElement p1) {
                return p1.getSpreadMethod();
            }
        });

        return attributeMap;
    }

    /**
     * Each getter reads the animated value and casts it to the type the map's accessor returns for
     * that key.
     */
    private SvgLength getX1() {
        return ((SvgAnimatedLength) requireAttribute("x1")).getAnimVal();
    }

    private SvgLength getY1() {
        return ((SvgAnimatedLength) requireAttribute("y1")).getAnimVal();
    }

    private SvgLength getX2() {
        return ((SvgAnimatedLength) requireAttribute("x2")).getAnimVal();
    }

    private SvgLength getY2() {
        return ((SvgAnimatedLength) requireAttribute("y2")).getAnimVal();
    }

    private SvgTransformList getGradientTransform() {
        return ((SvgAnimatedTransformList) requireAttribute("gradientTransform")).getAnimVal();
    }

    /**
     * Returns the raw code; createBrush handles 1 and 2 and returns null for others.
     */
    private int getGradientUnits() {
        return ((SvgAnimatedEnumeration) requireAttribute("gradientUnits")).getAnimVal().intValue();
    }

    /**
     * Codes 1, 2 and 3 are handled by createBrush and toWrapMode; others throw from toWrapMode.
     */
    private int getSpreadMethod() {
        return ((SvgAnimatedEnumeration) requireAttribute("spreadMethod")).getAnimVal().intValue();
    }
}
