/*
 * Applies transform operations to an AnimationContext. Rotation and position change the shape,
 * while scale and skew only log a warning with code 3 through the presentation context. Every
 * operation is ignored while the parser's state level is above 0.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.net.system.DoubleUtil;
import com.belvovio.comparison.internal.core.office.shapes.net.system.MathHelper;
import com.belvovio.comparison.internal.core.office.shapes.net.system.NullArgumentException;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.core.office.shapes.net.system.globalization.CultureProvider;

class ShapeTransformer
{
    private final ShapeParser parser;
    private final AnimationContext shape;
    private final PresentationContext context;
    
    public ShapeTransformer(ShapeParser parser, AnimationContext shape, PresentationContext context) {
        if (parser == null) {
            throw new NullArgumentException("parser");
        }
        if (shape == null) {
            throw new NullArgumentException("shape");
        }
        this.parser = parser;
        this.shape = shape;
        this.context = context;
    }
    
    public final void applyRotation(String value) {
        if (this.parser.state.level > 0) {
            return;
        }
        // The value is read as radians in the invariant culture, negated and converted to degrees;
        // for example, "0.5" sets a rotation of about -28.65 degrees.
        this.shape.setRotation((float)toDegrees(DoubleUtil.parse(value, CultureProvider.getInvariantCulture()) * -1.0));
    }
    
    public final void applyScale(String x, String y) {
        if (this.parser.state.level > 0) {
            return;
        }
        this.context.getPresentationContext().addEntry("ODP scale transform is not implemented", 3);
    }
    
    public final void applySkewX(String param1) {
        if (this.parser.state.level > 0) {
            return;
        }
        this.context.getPresentationContext().addEntry("ODP scewX transform is not implemented", 3);
    }
    
    public final void applySkewY(String param1) {
        if (this.parser.state.level > 0) {
            return;
        }
        this.context.getPresentationContext().addEntry("ODP scewY transform is not implemented", 3);
    }
    
    public final void applyPosition(String x, String y) {
        if (this.parser.state.level > 0) {
            return;
        }
        // X and Y are set before the adjustment because adjustForRotation reads them back. The
        // adjustment uses whatever rotation the shape already has, so a rotation applied after the
        // position does not move it.
        this.shape.setX((float)TypeChecks.toPoints(x));
        this.shape.setY((float)TypeChecks.toPoints(y));
        if (this.shape.getRotation() != 0.0f) {
            this.adjustForRotation();
        }
    }
    
    private void adjustForRotation() {
        // Rotates the shape's (x, y) point around the frame centre by the rotation minus 180
        // degrees, then subtracts width and height. At a rotation of 180 the angle is 0, so the
        // point stays put and x becomes x minus width.
        final FloatPoint center = rotatePoint(new FloatPoint(this.shape.getFrame().getCenterX(), this.shape.getFrame().getCenterY()), new FloatPoint(this.shape.getX(), this.shape.getY()), this.shape.getRotation() - 180.0f).copy();
        this.shape.setX(center.getX() - this.shape.getWidth());
        this.shape.setY(center.getY() - this.shape.getHeight());
    }
    
    private static FloatPoint rotatePoint(FloatPoint center, FloatPoint point, float angle) {
        final float angleInRadians = toRadians(angle);
        final double cos = MathHelper.cos(angleInRadians);
        final double sin = MathHelper.sin(angleInRadians);
        final float x = point.getX() - center.getX();
        final float y = point.getY() - center.getY();
        // Uses the usual cosine and sine rotation matrix on the offset from the centre; rotating
        // (1, 0) about the origin by 90 degrees gives about (0, 1).
        final double x2 = cos * x - sin * y;
        final double y2 = sin * x + cos * y;
        return new FloatPoint((float)(x2 + center.getX()), (float)(y2 + center.getY()));
    }
    
    private static double toDegrees(double radians) {
        // 57.29577951308232 is 180 divided by pi.
        return 57.29577951308232 * radians;
    }
    
    private static float toRadians(float angle) {
        return 0.017453292f * angle;
    }
}
