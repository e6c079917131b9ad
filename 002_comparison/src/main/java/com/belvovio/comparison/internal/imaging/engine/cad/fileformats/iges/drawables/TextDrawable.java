/*
 * Text drawable that stores its string and places it with four points derived from origin, angle,
 * length and height. The public constructor sets orientation to Horizontal and mirroring to None.
 * The private copy constructors carry these values over and back the transform and property
 * replacement operations. The corner getters read fixed indices of the point array, so replacement
 * points must keep the same order.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.iges.drawables;

import com.belvovio.comparison.internal.imaging.engine.cad.core.runtime.VisitorAccept;
import com.belvovio.comparison.internal.imaging.engine.cad.core.visitors.IgesDrawableVisitor;
import com.belvovio.comparison.internal.imaging.engine.cad.core.util.MathUtils;
import com.belvovio.comparison.internal.imaging.engine.cad.geometry.Point3D;

/// <summary>
/// Represents a text from iges file
/// </summary>
public class TextDrawable extends IgesDrawableBase implements IText {

    private TextOrientation orientation;
    private TextMirrioring mirrioring;
    private String text;


    /// <summary>
    /// public constructor
    /// </summary>
    public TextDrawable(String text, Point3D origin, double angle, double length, double height, IDrawableProperties props) {
        // The base receives no points; the corners are computed below and assigned to the
        // inherited field.
        super(props, null);
        this.text = text;
        orientation = TextOrientation.Horizontal;
        mirrioring = TextMirrioring.None;

        this.props = props;

        //Calculate points
        double deltaX1 = height * MathUtils.cos((angle + Math.PI / 2));
        double deltaY1 = height * MathUtils.sin((angle + Math.PI / 2));

        double deltaX2 = length * MathUtils.cos(angle);
        double deltaY2 = length * MathUtils.sin(angle);

        // Corner order is origin, upper left, upper right, end of bottom line, matching getter
        // indices 0 to 3; the height edge is turned 90 degrees from the angle. Origin (0,0,0),
        // angle 0, length 10 and height 2 give (0,0,0), (0,2,0), (10,2,0), (10,0,0), where
        // cos(pi/2) is near zero. Every corner takes the origin's Z.
        points = new Point3D[]{origin,
                new Point3D(origin.getX() + deltaX1, origin.getY() + deltaY1, origin.getZ()),
                new Point3D(deltaX1 + deltaX2 + origin.getX(), deltaY1 + deltaY2 + origin.getY(), origin.getZ()),
                new Point3D(origin.getX() + deltaX2, origin.getY() + deltaY2, origin.getZ()),};
    }

    @Override
    public final TextOrientation getOrientation() {
        return orientation;
    }

    @Override
    public final TextMirrioring getMirrioring() {
        return mirrioring;
    }

    @Override
    public final String getText() {
        return text;
    }

    @Override
    public final Point3D getOrigin() {
        return getAllPoints()[0];
    }

    @Override
    public final Point3D getEndBottomLine() {
        return getAllPoints()[3];
    }

    @Override
    public final Point3D getUpperLeft() {
        return getAllPoints()[1];
    }

    @Override
    public final Point3D getUpperRight() {
        return getAllPoints()[2];
    }

    /**
     * Keeps text, orientation, mirroring and properties, copies the entity UID, and takes the new
     * points as corners without recomputing them.
     */
    @Override
    public IIgesDrawable getTransformedDrawable(Point3D[] newPoints) {
        IIgesDrawable designTime = new TextDrawable(this, newPoints);
        designTime.setEntityUID(this.getEntityUID());
        return designTime;
    }

    @Override
    public IIgesDrawable getNewPropsDrawable(IDrawableProperties newProps) {
        return new TextDrawable(newProps, this);
    }

    private TextDrawable(TextDrawable drw, Point3D[] points) {
        super(drw.getProperties(), points);

        this.text = drw.getText();
        this.orientation = drw.getOrientation();
        this.mirrioring = drw.getMirrioring();
    }

    private TextDrawable(IDrawableProperties newProps, TextDrawable drw) {
        super(drw, newProps);

        this.text = drw.getText();
        this.orientation = drw.getOrientation();
        this.mirrioring = drw.getMirrioring();
    }

    @Override
    @VisitorAccept
    public final void accept(IgesDrawableVisitor visitor) {
        visitor.visit(this);
    }
}
