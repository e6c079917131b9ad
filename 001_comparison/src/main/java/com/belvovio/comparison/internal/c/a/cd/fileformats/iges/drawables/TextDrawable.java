/*
 * Builds a text drawable whose points are the four corners of a box rotated about its origin, and
 * keeps the string, orientation and mirroring alongside them. The public constructor works out the
 * corners from angle, length and height. The corner getters read fixed indexes 0 to 3. The two
 * private constructors back the copy methods: one swaps in new points and the caller keeps the
 * UID, the other swaps in new properties and reuses the same point array.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables;

import com.belvovio.comparison.internal.c.a.cd.f.render.DrawableVisitor;
import com.belvovio.comparison.internal.c.a.cd.core.runtime.Accepting;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

/** 
 
 Represents a text drawable object.
 
*/
public class TextDrawable extends IgesDrawableBase implements IText {
    private TextOrientation orientation;
    private TextMirrioring mirroring;
    private String text;

    /**
     * origin must be non-null, since its coordinates are read below. The angle is added to π/2
     * before the trig calls, so it is taken in radians.
     */
    public TextDrawable(String strText, HomogeneousPoint origin, double rotationAngle, double strLength, double strHeight, IDrawableProperties properties) {
        // Points start null and are only filled in at the end of this constructor.
        super(properties, null);

        text = strText;
        // Orientation is Horizontal and mirroring None for every angle; the private copy
        // constructors only pass these values on.
        orientation = TextOrientation.Horizontal;
        mirroring = TextMirrioring.None;
        props = properties;

        // corner offsets: height runs perpendicular to the baseline, length along it
        double upperLeftX = strHeight * MathUtils.cos(rotationAngle + 1.5707963267948966);
        double upperLeftY = strHeight * MathUtils.sin(rotationAngle + 1.5707963267948966);
        // The length offset runs along the baseline direction given by rotationAngle.
        double bottomRightX = strLength * MathUtils.cos(rotationAngle);
        double bottomRightY = strLength * MathUtils.sin(rotationAngle);

        // Corner order is origin, upper left, upper right, bottom-line end, which matches getter
        // indexes 0, 1, 2 and 3. For example, origin (1,1,0) with angle 0, length 10 and height 2
        // gives (1,1), (1,3), (11,3) and (11,1), all at z 0, apart from rounding of cos at π/2.
        points = new HomogeneousPoint[]{
                origin,
                new HomogeneousPoint(upperLeftX + origin.getX(), upperLeftY + origin.getY(), origin.getZ()),
                new HomogeneousPoint(upperLeftX + bottomRightX + origin.getX(), upperLeftY + bottomRightY + origin.getY(), origin.getZ()),
                new HomogeneousPoint(bottomRightX + origin.getX(), bottomRightY + origin.getY(), origin.getZ()),
        };
    }

    @Override
    public final TextOrientation getOrientation() {
        return orientation;
    }

    @Override
    public final TextMirrioring getMirrioring() {
        return mirroring;
    }

    @Override
    public final String getText() {
        return text;
    }

    @Override
    public final HomogeneousPoint getOrigin() {
        // Corner getters index the point array directly, so any replacement array needs at least
        // four points in the same order.
        return getAllPoints()[0];
    }

    @Override
    public final HomogeneousPoint getEndBottomLine() {
        return getAllPoints()[3];
    }

    @Override
    public final HomogeneousPoint getUpperLeft() {
        return getAllPoints()[1];
    }

    @Override
    public final HomogeneousPoint getUpperRight() {
        return getAllPoints()[2];
    }

    @Override
    public IIgesDrawable getTransformedDrawable(HomogeneousPoint[] newPoints) {
        // The copy keeps text, orientation and mirroring and uses newPoints unchanged, so the
        // transform must keep the corner order.
        IIgesDrawable result = new TextDrawable(this, newPoints);
        result.setEntityUID(this.getEntityUID());
        return result;
    }

    @Override
    public IIgesDrawable getNewPropsDrawable(IDrawableProperties newProps) {
        // The copy shares this drawable's point array and gets no entity UID.
        return new TextDrawable(newProps, this);
    }

    private TextDrawable(TextDrawable drawable, HomogeneousPoint[] newPoints) {
        super(drawable.getProperties(), newPoints);

        text = drawable.getText();
        orientation = drawable.getOrientation();
        mirroring = drawable.getMirrioring();
    }

    private TextDrawable(IDrawableProperties newProperties, TextDrawable drawable) {
        // The base constructor takes the point array straight from drawable, so both objects refer
        // to the same array.
        super(drawable, newProperties);
        text = drawable.getText();
        orientation = drawable.getOrientation();
        mirroring = drawable.getMirrioring();
    }

    @Override
    @Accepting
    public final void visit(DrawableVisitor visitor) {
        visitor.visit(this);
    }
}
