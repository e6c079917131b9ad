/*
 * Samples an elliptical arc as a list of points. Three 3D points read from the ProfileBase give a
 * center and the ends of two semi-axes, and two stored values scaled by 360 give the start and end
 * angles. CurveDrawable transforms these samples into bounds, and getCurveType decides which paint
 * colors the arc.
 */
package com.belvovio.comparison.internal.c.a.cd.f.drawable;

import com.belvovio.comparison.internal.cad.geometry.solids.ProfileBase;
import com.belvovio.comparison.internal.shaded.libs.cad.core.util.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipDrawable;
import com.belvovio.comparison.internal.geometry.curve.CurveGeometry;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Represents a drawable of an arc
 */
public class ArcCurveDrawable extends CurveDrawable {
    /**
     * Initializes a new instance of <see cref="ArcCurveDrawable"/>
     *
     * @param profileBase The source 2d shape
     */
    public ArcCurveDrawable(ProfileBase profileBase) {
        super(profileBase);
    }

    /**
     * Gets the curve type mask
     *
     * @return the curve type mask
     */
    @Override
    protected long getCurveType() {
        // CurveDrawable.getColor ANDs this value with each paint key, so any key with the 4 bit
        // set matches.
        return 4;
    }

    /**
     * Gets the sampled points of this drawable
     *
     * @return The list of sampled points
     */
    @Override
    public ItemList<HomogeneousPoint> samplePoints() {
        ProfileBase profileBase = (ProfileBase) getDataObject();
        // p1 acts as the center. p2 and p3 fix the two semi-axis lengths and, together with p1,
        // the plane whose normal t the samples are placed around.
        HomogeneousPoint p1 = new HomogeneousPoint(profileBase.getControlWeights()[0], profileBase.getControlWeights()[1],
                profileBase.getControlWeights()[2], 1.0D);
        HomogeneousPoint p2 = new HomogeneousPoint(profileBase.getStartTangents()[0], profileBase.getStartTangents()[1],
                profileBase.getStartTangents()[2], 1.0D);
        HomogeneousPoint p3 = new HomogeneousPoint(profileBase.getMidPoints()[0], profileBase.getMidPoints()[1], profileBase.getMidPoints()[2],
                1.0D);
        HomogeneousPoint t = HomogeneousPoint.normal(p1, p2, p3);
        float a = (float) HomogeneousPoint.distance(p1, p2);
        float b = (float) HomogeneousPoint.distance(p1, p3);
        // Unit direction from the center toward p2, used as the zero-angle axis; dividing by a
        // normalizes it.
        HomogeneousPoint tProj = new HomogeneousPoint((p2.getX() - p1.getX()) / a, (p2.getY() - p1.getY()) / a, (p2.getZ() - p1.getZ())
                / a, 1.0D);
        ItemList<HomogeneousPoint> ep = new ItemList<HomogeneousPoint>();
        // Scaling by 360 turns the stored values into degrees; for example, 0.25 and 0.5 give
        // start 90 and end 180.
        float start = profileBase.getEndTangents()[0] * 360.0F;
        float end = profileBase.getEndTangents()[1] * 360.0F;
        // When the two angles are equal, both branches are skipped and an empty list is returned.
        if (end > start) {
            // The step is just under one degree. For 90 to 180 the span is 90, so inc = 90 / 91 ≈
            // 0.989, which gives about 92 samples.
            float inc = (end - start) / (float) (MathUtils.floor(end - start) + 1.0D);
            for (float i = start; (double) i <= (double) end; i = (float) ((double) i + inc)) {
               {
                    ep.addItem(CurveGeometry.ellipsePoint(a, b, p1, tProj, t, i, 0.0F));
                }
            }
        } else if (end < start) {
            // The arc wraps past 360. With start 300 and end 60, it is sampled from 300 up to 360
            // and then from 0 up to 60, with each part stepping by 60 / 61.
            float inc = (360.0F - start) / (float) (MathUtils.floor(360.0F - start) + 1.0D);
            // A start of exactly 360 gives a zero step, and skipping the loop then keeps it from
            // never advancing.
            if ((double) inc != 0.0D) {
                for (float i = start; (double) i <= 360.0D; i = (float) ((double) i + inc)) {
                   {
                        ep.addItem(CurveGeometry.ellipsePoint(a, b, p1, tProj, t, i, 0.0F));
                    }
                }
            }

            // The second part runs from 0 up to end; an end of 0 likewise gives a zero step and is
            // skipped.
            inc = end / (float) (MathUtils.floor(end) + 1.0D);
            if ((double) inc != 0.0D) {
                for (float i = 0.0F; (double) i <= (double) end; i = (float) ((double) i + inc)) {
                   {
                        ep.addItem(CurveGeometry.ellipsePoint(a, b, p1, tProj, t, i, 0.0F));
                    }
                }
            }
        }
        return ep;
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
        ArcCurveDrawable drawable = new ArcCurveDrawable(TypeUtils.asType(getDataObject(), ProfileBase.class));
        fillClone(drawable);
        return drawable;
    }
}
