/*
 * Approximates one branch of a hyperbola between two end points with six Bezier curves. readData
 * reads two axis values and a constant from the form, plus start and end points that share a Z.
 * createDrawables chooses the orientation from the signs of those values, turns an end coordinate
 * into a hyperbolic parameter with asinh, samples 19 points of (a·cosh t, b·sinh t), and groups
 * them into patches. The end points only set the parameter range and the Z.
 */
package com.belvovio.comparison.internal.iges.entities;

import com.belvovio.comparison.internal.c.a.cd.f.entities2.AbstractEntity;
import com.belvovio.comparison.internal.imaging.iges.entities.ArcEntity;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.FieldDecoder;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.IntermediateForm;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.BezierCurve;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IDrawableProperties;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IIgesDrawable;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.geometry.bezier.PatchFactory;

public class HyperbolicArc extends AbstractEntity implements ArcEntity {
    /**
     * semiAxisA comes from field 1, semiAxisB from field 3 and skew from field 6. Only their signs
     * and their ratios to skew affect the curve.
     */
    private double semiAxisA;
    private double semiAxisB;
    private double skew;
    private HomogeneousPoint startPoint;
    private HomogeneousPoint endPoint;

    @Override
    public final IIgesDrawable[] createDrawables(IDrawableProperties properties) {
        double factorA = 0.0;
        double factorB = 0.0;
        double beginValue = 0.0;
        double endValue = 0.0;
        boolean swap = false;
        // When A·skew is negative and B·skew is positive, both square roots take positive ratios.
        // For example, A=-1, B=4 and skew=4 give factorA 2 and factorB 1, and the parameter is
        // asinh(y/factorB), so y=0 gives t=0.
        if (this.semiAxisA * this.skew < 0.0 && this.skew * this.semiAxisB > 0.0) {
            factorA = MathUtils.sqrt(-skew / semiAxisA);
            factorB = MathUtils.sqrt(skew / semiAxisB);
            beginValue = MathUtils.asinh(startPoint.getY() / factorB);
            endValue = MathUtils.asinh(endPoint.getY() / factorB);
        }
        // The opposite signs take the parameter from X over factorA, and the swap puts sinh on X
        // and cosh on Y. If neither case holds, for example when any value is 0, both factors stay
        // 0 and every point falls at (0,0,z).
        if (this.semiAxisA * this.skew > 0.0 && this.skew * this.semiAxisB < 0.0) {
            factorA = MathUtils.sqrt(skew / semiAxisA);
            factorB = MathUtils.sqrt(-skew / semiAxisB);
            beginValue = MathUtils.asinh(startPoint.getX() / factorA);
            endValue = MathUtils.asinh(endPoint.getX() / factorA);
            swap = true;
        }
        final double parameterStep = (endValue - beginValue) / 18.0; // 6 Bezier segments are defined by 19 points
        double currentValue = beginValue;
        final HomogeneousPoint[] hyperbolaPoints = new HomogeneousPoint[19];
        for (int index = 0; index < 19; index++) {
            // With factorA 2 and factorB 1, t=0 gives (2, 0), or (0, 1) when swapped, because the
            // swap happens before the factors are applied.
            double x = MathUtils.cosh(currentValue);
            double y = MathUtils.sinh(currentValue);
            if (swap) {
                final double tmp = x;
                x = y;
                y = tmp;
            }
            hyperbolaPoints[index] = new HomogeneousPoint(
                    factorA * x,
                    factorB * y,
                    startPoint.getZ()
            );
            currentValue += parameterStep;
        }
        final HomogeneousPoint[][] bezierPoints = new HomogeneousPoint[6][];
        // Patch i takes samples 3i to 3i+3, so the six patches share their end samples and form
        // one connected curve.
        for (int index = 0; index < 6; index++) {
            bezierPoints[index] = PatchFactory.createPatch(
                    hyperbolaPoints[index * 3],
                    hyperbolaPoints[index * 3 + 1],
                    hyperbolaPoints[index * 3 + 2],
                    hyperbolaPoints[index * 3 + 3]
            );
        }
        final IIgesDrawable[] drawables = new IIgesDrawable[bezierPoints.length];
        for (int index = 0; index < drawables.length; index++) {
            drawables[index] = new BezierCurve(properties, bezierPoints[index]);
        }
        return drawables;
    }

    @Override
    protected int readSize(IntermediateForm form, FieldDecoder decoder) {
        // Fixed size of 11, the highest field index that readData reads.
        return 11;
    }

    @Override
    protected void readData(IntermediateForm form) {
        // Z from field 7 is shared by both end points. The start X/Y comes from fields 8–9 and the
        // end X/Y from fields 10–11.
        final double z = reader.getRealField(form, 7);
        final double x1 = reader.getRealField(form, 8);
        final double y1 = reader.getRealField(form, 9);
        startPoint = new HomogeneousPoint(x1, y1, z);
        final double x2 = this.reader.getRealField(form, 10);
        final double y2 = this.reader.getRealField(form, 11);
        this.endPoint = new HomogeneousPoint(x2, y2, z);
        this.semiAxisA = this.reader.getRealField(form, 1);
        this.semiAxisB = this.reader.getRealField(form, 3);
        this.skew = this.reader.getRealField(form, 6);
    }
}
