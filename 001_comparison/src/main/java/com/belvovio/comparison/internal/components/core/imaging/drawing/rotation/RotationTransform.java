package com.belvovio.comparison.internal.components.core.imaging.drawing.rotation;

import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.plt.pltparsers.pltparser.PltPlotProperties;

/**
 * Rotation transform
 */
public abstract class RotationTransform
{
    /**
     * One shared instance per supported angle. forAngle hands these out, so a transform must keep
     * no per-call state.
     */
    private static RotationTransform[] transforms = new RotationTransform[] {
        new IdentityTransform(),
        new Rotate90Transform(),
        new Rotate180Transform(),
        new Rotate270Transform()
    };

    /**
     * Returns rotation angle
     */
    protected abstract int getAngle();

    /**
     * Gets rotation transform for the specified rotation angle
     * @param angle Rotation angle
     * @return Transform object
     */
    public static RotationTransform forAngle(int angle)
    {
        for (RotationTransform transform : transforms)
        {
            if (transform.getAngle() == angle)
            {
                return transform;
            }
        }

        // Any angle other than 0, 90, 180 or 270 falls back to a new identity transform instead of
        // failing.
        return new IdentityTransform();
    }

    /**
     * Transforms point with the current rotation transform
     * @param properties Plot properties
     * @param point Point to transform
     * @return Transformed point coordinates
     */
    public abstract Vector2 transformPoint(PltPlotProperties properties, Vector2 point);
}
