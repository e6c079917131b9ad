/*
 * Builds the side wall of an extrusion as a flat list of quads. An ellipse with both semi-axes set
 * to getDepth is sampled around the first profile point, in the plane computed from the profile
 * and path points. Each sample is then paired with a copy shifted by the offset from the profile
 * point to the path point. CurveDrawable uses the four points of each quad for its bounds like any
 * other samples.
 */
package com.belvovio.comparison.internal.c.a.cd.f.drawable;

import com.belvovio.comparison.internal.shaded.libs.cad.core.util.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipDrawable;
import com.belvovio.comparison.internal.cad.geometry.solids.ExtrusionSurface;
import com.belvovio.comparison.internal.geometry.curve.CurveGeometry;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Represents an ellipse curve drawable
 */
public class EllipseCurveDrawable extends CurveDrawable {
    /**
     * Constructs a new instance of <see cref="EllipseCurveDrawable"/>
     *
     * @param extrusionSurface The source 2d shape
     */
    public EllipseCurveDrawable(ExtrusionSurface extrusionSurface) {
        super(extrusionSurface);
    }

    /**
     * Gets the curve type mask
     *
     * @return the curve type mask
     */
    @Override
    protected long getCurveType() {
        // 7 covers the lowest three bits, so paints keyed 1, 2 or 4 can all color this drawable.
        return 7;
    }

    /**
     * Gets the sampled points of this drawable
     *
     * @return The list of sampled points
     */
    @Override
    public ItemList<HomogeneousPoint> samplePoints() {
        ExtrusionSurface extrusionSurface = (ExtrusionSurface) getDataObject();

        float[] profRef = extrusionSurface.getProfilePoints();
        float[] pathRef = extrusionSurface.getPathPoints();

        // pf holds four coefficients. The first three serve as the plane normal t, and the fourth
        // is the constant term used below to find a point on the plane.
        float[] pf = CurveGeometry.planeFromPointNormal(profRef, pathRef, profRef);
        HomogeneousPoint t = new HomogeneousPoint(pf[0], pf[1], pf[2], 1.0D);
        HomogeneousPoint a0 = new HomogeneousPoint(profRef[0], profRef[1], profRef[2], 1.0D);

        float a = extrusionSurface.getDepth();
        float b = extrusionSurface.getDepth();

        // c0 is a point on the plane lying on the first axis whose normal component is nonzero.
        // For example, normal (0,0,2) with constant -4 gives c0 = (0,0,2). If all three components
        // are zero, c0 stays at the origin.
        float c0x = 0, c0y = 0, c0z = 0;
        if (MathUtils.abs(pf[0]) > Float.MIN_VALUE) {
            c0x = -pf[3] / pf[0];
        } else if (MathUtils.abs(pf[1]) > Float.MIN_VALUE) {
            c0y = -pf[3] / pf[1];
        } else if (MathUtils.abs(pf[2]) > Float.MIN_VALUE) {
            c0z = -pf[3] / pf[2];
        }

        float d = (float) MathUtils.sqrt(MathUtils.pow(c0x - a0.getX(), 2.0D) + MathUtils.pow(c0y - a0.getY(), 2.0D) +
                MathUtils.pow(c0z - a0.getZ(), 2.0D));
        // Unit vector from a0 toward c0, used as the zero-angle direction of the sampled ring.
        HomogeneousPoint tProj = new HomogeneousPoint((c0x - a0.getX()) / d, (c0y - a0.getY()) / d, (c0z - a0.getZ()) / d,
                1.0D);
        ItemList<HomogeneousPoint> ep = new ItemList<HomogeneousPoint>();
        float start = 0.0F;
        float end = 360.0F;

        if (end > start) {
            // The step is 360 / 361 degrees, so the full turn gets roughly one sample per degree;
            // the constant bounds mean this branch always runs.
            float inc = (end - start) / (float) (MathUtils.floor(end - start) + 1.0D);
            for (float i = start; (double) i <= (double) end; i = (float) ((double) i + inc)) {
                ep.addItem(CurveGeometry.ellipsePoint(a, b, a0, tProj, t, i, 0.0F));
            }
        }

        // Offset from the profile point to the path point, added to each ring sample to form the
        // far edge of the wall.
        float dx = pathRef[0] - profRef[0], dy = pathRef[1] - profRef[1], dz = pathRef[2] - profRef[2];
        ItemList<HomogeneousPoint> triangles = new ItemList<HomogeneousPoint>();

        // Each consecutive sample pair yields four points in the order p[i], p[i+1], p[i+1] +
        // offset, p[i] + offset. So n samples give 4(n - 1) points, and fewer than two samples
        // give an empty list.
        for (int i = 0; i < ep.size() - 1; i++) {
            triangles.addItem(new HomogeneousPoint(ep.get_Item(i).getX(), ep.get_Item(i).getY(),
                    ep.get_Item(i).getZ(), 1.0D));
            triangles.addItem(ep.get_Item(i + 1));
            HomogeneousPoint shifted = new HomogeneousPoint(ep.get_Item(i).getX() + dx, ep.get_Item(i).getY() + dy,
                    ep.get_Item(i).getZ() + dz, 1.0D);

            triangles.addItem(new HomogeneousPoint(ep.get_Item(i + 1).getX() + dx, ep.get_Item(i + 1).getY()
                    + dy, ep.get_Item(i + 1).getZ() + dz, 1.0D));
            // shifted is added last so that the four points walk around the quad instead of
            // crossing it.
            triangles.addItem(shifted);
        }

        return triangles;
    }

    /**
     * Creates a new <see cref="DwfWhipDrawable"/>
     *
     * @return The drawable
     */
    @Override
    public DwfWhipDrawable copy() {
        // The copy wraps the same data object, and fillClone then carries over the base state and
        // the transform.
        EllipseCurveDrawable drawable = new EllipseCurveDrawable(TypeUtils.asType(getDataObject(),
                ExtrusionSurface.class));
        fillClone(drawable);
        return drawable;
    }
}
