/*
 * Turns a circular arc, given by its 3D start point, end point, centre and radius, into a list of
 * four-point polyline segments. sampleCircle moves the arc into the x-y plane with tryBuildFrame
 * and hands the planar endpoints and the circle's bounding square to CircleClipper. It then maps
 * each resulting segment back, either with the inverse transform or by restoring the original z
 * when no frame was built, and orders its points for the requested direction.
 */
package com.belvovio.comparison.internal.imaging.cad.core.sampling;

import com.belvovio.comparison.internal.imaging.cad.CadPoint;
import com.belvovio.comparison.internal.imaging.cad.core.common.DoubleComparer;
import com.belvovio.comparison.internal.c.a.cd.f.graphics.Bounds;
import com.belvovio.comparison.internal.imaging.cad.core.points.PointUtils;
import com.belvovio.comparison.internal.imaging.cad.core.primitives.CircleClipper;
import com.belvovio.comparison.internal.imaging.cad.core.primitives.ClipResult;
import com.belvovio.comparison.internal.imaging.cad.core.primitives.PolylineSegment;
import com.belvovio.comparison.internal.imaging.cad.core.transform.TransformMatrix;
import com.belvovio.comparison.internal.imaging.cad.geometry.Vector3D;
import com.belvovio.comparison.internal.imaging.cad.util.collections.generic.GenericList;

public class CircleSampler {
    /** 
 Tries to build a transformation matrix from the specified circle points
 to the x-y plane.
 
 @param p1 Start point.
 @param p2 End point.
 @param center Center point.
 @param transform Transformation.
 @param transformInverted Inverted transformation.
 @return <c>true</c> if success, <c>false</c> otherwise.
*/
    private boolean tryBuildFrame(CadPoint p1, CadPoint p2, CadPoint center, TransformMatrix [] transform, TransformMatrix [] transformInverted)
    {
        // The plane normal is the cross product of the two radius vectors. When its raw z
        // component is approximately 1 or -1, the arc is treated as already lying in the x-y
        // plane, and identity matrices are returned with false.
        CadPoint v1 = CadPoint.subtract(p1, center);
        CadPoint v2 = CadPoint.subtract(p2, center);
        CadPoint normal = CadPoint.cross(v1, v2);
        if (DoubleComparer.approxEquals(normal.getZ(), 1) || DoubleComparer.approxEquals(normal.getZ(), -1))
        {
            transform[0] = new TransformMatrix();
            transformInverted[0] = new TransformMatrix();
            return false;
        }

        else
        {
            // Otherwise the frame combines a rotation taking the normal onto +Z with a translation
            // by minus the centre. The inverse is kept so clipped points can be mapped back to the
            // original space.
            transform[0] = TransformMatrix.rotationBetween(new Vector3D(normal.getX(), normal.getY(), normal.getZ()), new Vector3D(0, 0, 1));
            transform[0] = (TransformMatrix.combine(transform[0], TransformMatrix.translation(-center.getX(), -center.getY(), -center.getZ())));
            transformInverted[0] = transform[0].invert();
            return true;
        }

    }

    private void transformPoint(CadPoint point, TransformMatrix transform)
    {
        // Applies the matrix to the homogeneous point (x, y, z, 1) and writes the first three
        // results back into the same object.
        double[] result = transform.transform(new double[] {point.getX(), point.getY(), point.getZ(), 1});
        point.setX(result[0]);
        point.setY(result[1]);
        point.setZ(result[2]);
    }

    /** 
 Samples circle.
 
 @param p1 Start point.
 @param p2 End point.
 @param center Center point.
 @param radius Circle radius.
 @param reverse if set to <c>true</c> [reverse].
 @return Circle segment sequence as {@link PolylineSegment} list, or <c>null</c> if there are no segments.
*/
	public final GenericList<PolylineSegment> sampleCircle(CadPoint p1, CadPoint p2, CadPoint center, double radius, boolean reverse) {
		TransformMatrix transform = null;
		TransformMatrix inverse = null;
		TransformMatrix[] tempVar = new TransformMatrix[] { transform };
		TransformMatrix[] tempVar2 = new TransformMatrix[] { inverse };
		boolean isTransform = tryBuildFrame(p1, p2, center, tempVar, tempVar2);
		transform = tempVar[0];
		inverse = tempVar2[0];

		CadPoint p1Trans = com.belvovio.comparison.internal.imaging.cad.core.points.PointUtils.copy(p1);
		CadPoint p2Trans = com.belvovio.comparison.internal.imaging.cad.core.points.PointUtils.copy(p2);
		CadPoint centerTrans = com.belvovio.comparison.internal.imaging.cad.core.points.PointUtils.copy(center);

		// Without a frame the clipper works in x and y only, so the centre's z is remembered and
		// written onto every output point afterwards.
		double z = 0;

		if (isTransform) {
			transformPoint(p1Trans, transform);
			transformPoint(p2Trans, transform);
			transformPoint(centerTrans, transform);
		} else {
			z = centerTrans.getZ();
		}

		// The clip rectangle is the circle's bounding square in float precision, starting at
		// centre minus radius with side 2 * radius. For centre (5, 5) and radius 2 it is (3, 3, 4,
		// 4).
		Bounds bounds = new Bounds((float) (centerTrans.getX() - radius),
				(float) (centerTrans.getY() - radius),
				(float) radius * 2,
				(float) radius * 2);

		ClipResult[] results = new com.belvovio.comparison.internal.imaging.cad.core.primitives.CircleClipper()
				.clip(bounds.getRectangle(), p1Trans, p2Trans).getResults();

		// The list is created only when the clipper returns results, so an arc with no results
		// yields null, which the caller checks for.
		GenericList<PolylineSegment> tempVar5 = null;
		if (results.length > 0) {
			tempVar5 = new GenericList<>();
		}

		GenericList<PolylineSegment> segments = tempVar5;
		for (ClipResult result : results) {
			CadPoint start = result.getPoint0();
			CadPoint end1 = result.getPoint1();
			CadPoint end2 = result.getPoint2();
			CadPoint end = result.getPoint3();

			if (isTransform) {
				transformPoint(start, inverse);
				transformPoint(end1, inverse);
				transformPoint(end2, inverse);
				transformPoint(end, inverse);
			} else {
				start.setZ(z);
				end1.setZ(z);
				end2.setZ(z);
				end.setZ(z);
			}

			// Reversing lists the four points in the opposite order, so each segment is walked
			// backwards.
			if (reverse) {
				segments.addItem(new PolylineSegment(end, end2, end1, start));
			} else {
				segments.addItem(new PolylineSegment(start, end1, end2, end));
			}
		}

		return segments;
	}

}
