/*
 * Applies transform operations to one GenericShape, gated by the parser's state. Every entry point
 * returns at once while the parser's skipDepth is positive. Rotation and translation change the
 * shape. Scale and skew only write a message through the session's logger. A translate on a
 * rotated shape that sat at 0,0 also moves it a second time around its frame centre.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.core.geometry.PointF;
import com.belvovio.comparison.internal.shapes.core.text.FontStyleFlags;
import com.belvovio.comparison.internal.shapes.dotnet.system.DoubleParser;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.shapes.exceptions.ArgumentNullException;

class OdpTransformHandler
{
    private final OdpParser parser;
    private final GenericShape shape;
    private final ConversionSession logger;
    
    /**
     * parser and shape must be non-null. logger is stored without a check and is dereferenced by
     * the scale and skew methods.
     */
    public OdpTransformHandler(OdpParser parser, GenericShape shape, ConversionSession logger)
    {
        if (parser == null) {
            throw new ArgumentNullException("parser");
        }
        if (shape == null) {
            throw new ArgumentNullException("shape");
        }
        this.parser = parser;
        this.shape = shape;
        this.logger = logger;
    }
    
    public final void applyRotation(String valueText)
    {
        if (parser.state.skipDepth > 0) {
            return;
        }
        // The value is read as radians, negated, converted to degrees and rounded to two places.
        // For example, "1.5707963" becomes -90.0.
        this.shape.setRotation((float)roundDegrees(DoubleParser.parse(valueText, FontStyleFlags.getDefault()) * -1.0));
    }
    
    public final void applyScale(String scaleX, String scaleY)
    {
        if (parser.state.skipDepth > 0) {
            return;
        }
        logger.getLogger().log("ODP scale transform is not implemented", 3);
    }
    
    public final void applySkewX(String angle)
    {
        if (parser.state.skipDepth > 0) {
            return;
        }
        logger.getLogger().log("ODP scewX transform is not implemented", 3);
    }
    
    public final void applySkewY(String angle)
    {
        if (parser.state.skipDepth > 0) {
            return;
        }
        logger.getLogger().log("ODP scewY transform is not implemented", 3);
    }
    
    public final void applyTranslate(String xText, String yText)
    {
        if (parser.state.skipDepth > 0) {
            return;
        }
        float oldX = this.shape.getX();
        float oldY = this.shape.getY();
        // Both offsets are added to the current position, so repeated translates accumulate.
        this.shape.setX(this.shape.getX() + (float)CssValueParser.parseLength(xText));
        this.shape.setY(this.shape.getY() + (float)CssValueParser.parseLength(yText));
        // This step runs only for a shape that was at 0,0 before this call and already has a
        // non-zero rotation. The rotation must therefore be applied before the translate.
        if (this.shape.getRotation() != 0.0f && oldX == 0.0f && oldY == 0.0f) {
            this.rotateAroundCenter();
        }
    }
    
    /**
     * Rotates the current top-left about the frame centre by the rotation minus 180 degrees. It
     * then subtracts the full width and height, or half of each when the rotation is exactly 180.
     */
    private void rotateAroundCenter()
    {
        PointF rotatedLeft = rotatePoint(new PointF(this.shape.getFrame().getCenterX(), this.shape.getFrame().getCenterY()), new PointF(this.shape.getX(), this.shape.getY()), this.shape.getRotation() - 180.0f).copy();
        this.shape.setX(rotatedLeft.getX() - (this.shape.getRotation() == 180.0f ? (this.shape.getWidth() / 2.0f) : this.shape.getWidth()));
        this.shape.setY(rotatedLeft.getY() - (this.shape.getRotation() == 180.0f ? (this.shape.getHeight() / 2.0f) : this.shape.getHeight()));
    }
    
    /**
     * Plain 2D rotation about center, with the angle in degrees. With center (0,0), point (1,0)
     * and 90 degrees, the result is about (0,1).
     */
    private static PointF rotatePoint(PointF center, PointF point, float angle)
    {
        float angleRad = toRadians(angle);
        double cos = MathUtil.cos(angleRad);
        double sin = MathUtil.sin(angleRad);
        float dx = point.getX() - center.getX();
        float dy = point.getY() - center.getY();
        double newX = cos * dx - sin * dy;
        double newY = sin * dx + cos * dy;
        newX += center.getX();
        newY += center.getY();
        return new PointF((float)newX, (float)newY);
    }
    
    private static double roundDegrees(double degrees)
    {
        // 57.29577951308232 is 180/pi, so this turns radians into degrees and rounds to two
        // decimals.
        return MathUtil.round(degrees * 57.29577951308232, 2);
    }
    
    private static float toRadians(float angleDegrees)
    {
        // 0.017453292 is pi/180.
        return 0.017453292f * angleDegrees;
    }
}
