/*
 * Turns an elliptic arc into a polyline whose number of segments follows how sharply the curve
 * bends. The axes become an orthonormal frame, and start and end become angle parameters. The
 * largest radius of curvature over the span decides how many equal parameter steps keep the
 * tolerance, clamped to 5 to 20 steps. An anonymous Converter maps each parameter to a point.
 */
package com.belvovio.comparison.internal.geometry.curves;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.core.engine.model.impl.lang.func.Converter;
import com.belvovio.comparison.internal.core.engine.model.impl.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;

/**
 * Generates discrete polyline points approximating elliptic arcs.
 */
public class ArcSampler {

    public static Vector3D[] sampleEllipticArc(final Vector3D center, Vector3D uAxis, Vector3D vAxis,
            final double radiusU, final double radiusV, Vector3D start, Vector3D end, double tolerance) {
        Vector3D dir1 = Vector3D.normalize(uAxis);
        // Removing vAxis's component along the normalized uAxis leaves dir2 orthogonal to it.
        // third is perpendicular to both, and the sampled points are built on dir2 and third.
        Vector3D dir2AllowedError = Vector3D.subtract(vAxis, Vector3D.multiply(dir1, Vector3D.dot(vAxis, dir1)));
        Vector3D dir2 = Vector3D.normalize(dir2AllowedError);
        Vector3D third = Vector3D.crossNormalized(dir1, dir2);
        final Vector3D rotation_dir2AllowedError = dir2;
        final Vector3D rotation_third = third;

        Converter<Double, Vector3D> rotation = new Converter<Double, Vector3D>() {
            public Vector3D pointAt(Double t) {
                return Vector3D.add(
                        Vector3D.add(
                                center,
                                Vector3D.multiply(Vector3D.multiply(rotation_dir2AllowedError, radiusU),
                                        Math.cos(t))),
                        Vector3D.multiply(Vector3D.multiply(rotation_third, radiusV), Math.sin(t)));
            }

            @Override
            public Vector3D convert(Double arg1) {
                return pointAt(arg1);
            }
        };

        // Each frame coordinate is divided by its radius before atan2, which recovers the
        // parameter t at which the converter reproduces the projected point.
        double baseDist = Vector3D.dot(Vector3D.subtract(start, center), rotation_dir2AllowedError);
        double rotation_t0 = MathUtils.atan2(Vector3D.dot(Vector3D.subtract(start, center), rotation_third) / radiusV,
                baseDist / radiusU);
        baseDist = Vector3D.dot(Vector3D.subtract(end, center), rotation_dir2AllowedError);
        double rotation_t1 = MathUtils.atan2(Vector3D.dot(Vector3D.subtract(end, center), rotation_third) / radiusV,
                baseDist / radiusU);

        // If end's parameter is not past start's, a full turn is added, so the sweep always lies
        // in (0, 2π].
        if (rotation_t1 <= rotation_t0) {
            rotation_t1 += 2.0 * Math.PI;
        }
        double rotation_step = rotation_t1 - rotation_t0;
        int subdivisions = 20;
        double rawError = 0.0;
        for (int i = 0; i <= subdivisions; ++i) {
            double t = rotation_t0 + i * rotation_step / subdivisions;
            double ct = MathUtils.cos(t);
            double st = MathUtils.sin(t);
            double Rt = MathUtils.pow(radiusU * radiusU * st * st + radiusV * radiusV * ct * ct, 1.5) / (radiusU * radiusV);
            if (Rt > rawError) {
                rawError = Rt;
            }
        }

        // On radius R, a chord over angle θ sags R(1 − cos(θ/2)) from the arc, so the acos below
        // is half the largest step within tolerance. Example: R = 10 and tolerance 0.1 give
        // acos(0.99) ≈ 0.1415, a step of ≈ 0.283, and a quarter turn needs ceil(5.55) = 6
        // segments.
        double cos_deltaT2 = 1.0 - tolerance / rawError;
        int count = TypeUtils.castToInt(MathUtils.ceiling(rotation_step / (2.0 * MathUtils.acos(RangeUtil.clamp(cos_deltaT2, -1.0, 1.0)))));
        if (count < 5) {
            count = 5;
        }
        if (count > 20) {
            count = 20;
        }
        double deltaT = rotation_step / count;
        Vector3D[] result = new Vector3D[count + 1];
        for (int i = 0; i <= count; ++i) {
            result[i] = rotation.convert(rotation_t0 + i * deltaT);
        }
        return result;
    }
}
