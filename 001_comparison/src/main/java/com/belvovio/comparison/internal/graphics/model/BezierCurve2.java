package com.belvovio.comparison.internal.graphics.model;

import com.belvovio.comparison.internal.imaging.core.exceptions.ImagingException;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;

/**
 * Represents a bezier curve.
 **/
public class BezierCurve2 extends PathSegment {
    /**
     * These are eight values read as (x, y) pairs: indices 0-1 are the start and 6-7 the end. The
     * field is null after the no-arg constructor.
     */
    private Float[] controlPoints;

    /**
     * Gets the start point.
     *
     * @return The start point. Result contains two elements: (x, y)
     **/
    @Override
    public float[] getStartPoint() {
        // Fails if the curve was built without points.
        return new float[]{controlPoints[0], controlPoints[1]};
    }

    /**
     * Gets the End point.
     *
     * @return The End point. Result contains two elements: (x, y)
     **/
    @Override
    public float[] getEndPoint() {
        return new float[]{controlPoints[6], controlPoints[7]};
    }

    /**
     * Initializes a new instance of the BezierCurve2 class.
     **/
    public BezierCurve2() {

    }

    /**
     * Initializes a new instance of the BezierCurve2 class.
     *
     * @param controlPoints Curve points position.
     **/
    public BezierCurve2(Float[] controlPoints) {
        // Only the length is checked; the caller's array is kept, not copied, so the caller's
        // later changes show through.
        if (controlPoints.length != 8) {
            throw new ImagingException("The length of the curve position should be 8.");
        }
        this.controlPoints = controlPoints;
    }

    @Override
    public Object copy() {
        BezierCurve2 bezierCurve = new BezierCurve2();
        bezierCurve.setState((StreamSource2) getState().cloneState());

        // A curve built without points copies as a curve without points.
        if (controlPoints != null) {
            bezierCurve.controlPoints = new Float[controlPoints.length];
            ArrayUtils.copyArray(controlPoints, bezierCurve.controlPoints, controlPoints.length);
        }

        return bezierCurve;
    }
}
