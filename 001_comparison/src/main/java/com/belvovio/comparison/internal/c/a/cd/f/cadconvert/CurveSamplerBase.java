package com.belvovio.comparison.internal.c.a.cd.f.cadconvert;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.DashPatterns;
import com.belvovio.comparison.internal.vendor.cad.core.impl.drawing.HatchLine;
import com.belvovio.comparison.internal.vendor.cad.core.impl.lang.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.vendor.cad.core.impl.transform.Transform2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.codec.options.QualityLevel;

/**
 * Curve Sampler base class.
 */
public abstract class CurveSamplerBase extends CadEntityHandlerBase {
    /**
     * Gets the sample segments.
     *
     * @param line                 the hatch line.
     * @param offset               the offset.
     * @param tolerance            the tolerance.
     * @param detailLevel          the detail level.
     * @return {@link CompositePath} array.
     */
    protected final CompositePath[] sampleSegments(HatchLine line, float offset, float tolerance, QualityLevel detailLevel) {
        CompositePath path = null;
        ItemList<CompositePath> items = new ItemList<CompositePath>();

        int SamplesMax = 100; // max number of samples per curve segment
        int samplesMin = 10; // min number of samples per curve segment

        double CurveTolerance = 0.05;
        // The sample count is the smaller of |dx| and |dy| divided by 0.05, clamped to 10..100.
        // Example: dx = 3 and dy = 1 give 20 samples. A purely horizontal line (dy = 0) gets the
        // minimum of 10, and a long diagonal gets 100.
        int samplesCount = MathUtils.min(TypeUtils.roundTo(MathUtils.min(MathUtils.abs(line.getEnd().getX() - line.getStart().getX()),
                MathUtils.abs(line.getEnd().getY() - line.getStart().getY())) / CurveTolerance, 14), SamplesMax);
        samplesCount = MathUtils.max(samplesMin, samplesCount);

        double deltaX = (line.getEnd().getX() - line.getStart().getX()) / samplesCount;
        double deltaY = (line.getEnd().getY() - line.getStart().getY()) / samplesCount;
        // The stroke width steps from line.getOffset() towards offset but never reaches it.
        // Example: 1 to 2 over 10 samples gives widths 1.0, 1.1, …, 1.9.
        float gap = (offset - line.getOffset()) / samplesCount;
        int i = 0;
        Cad2DPoint start = new Cad2DPoint(line.getStart().getX(), line.getStart().getY());
        Cad2DPoint end = null;

        for (; i < samplesCount; i++) {
            path = new CompositePath(DashPatterns.createStroke(line.getColor(), (line.getOffset() + i * gap)));
            items.addItem(path);
            // Each step adds delta to the previous end, so the last end equals the line end only
            // up to floating-point rounding.
            end = new Cad2DPoint(start.getX() + deltaX, start.getY() + deltaY);
            // The tolerance argument is passed as the z coordinate of each projected point.
            path.addSubpath(Subpath.fromLine(projectPoint2D(start, tolerance, line.getFromTransform(), line.getToTransform(), detailLevel),
                    projectPoint2D(end, tolerance, line.getFromTransform(), line.getToTransform(), detailLevel)));
            start = end;
        }
        return items.toArray(new CompositePath[0]);
    }

    /**
     * Projects the point.
     *
     * @param source    the source.
     * @param z         the z coordinate.
     * @param fromMatrix the matrix from.
     * @param toMatrix    the matrix to.
     * @param detailLevel the detail level.
     * @return {@link Vector3D}.
     */
    protected final Vector3D projectPoint(HomogeneousPoint source, float z, Transform2 fromMatrix, Transform2 toMatrix, QualityLevel detailLevel) {
        // The given z replaces any z in the source, while w is kept. toMatrix is applied first,
        // then fromMatrix inside transformAndProject.
        HomogeneousPoint result = new HomogeneousPoint(source.getX(), source.getY(), z, source.getW());
        result.transform(toMatrix);
        return transformAndProject(result, fromMatrix, detailLevel);
    }

    /**
     * Projects the point.
     *
     * @param source    the source.
     * @param z         the z coordinate.
     * @param fromMatrix the matrix from.
     * @param toMatrix    the matrix to.
     * @param detailLevel the detail level.
     * @return {@link Vector3D}.
     */
    protected final Vector3D projectPoint2D(Cad2DPoint source, float z, Transform2 fromMatrix, Transform2 toMatrix, QualityLevel detailLevel) {
        return projectPoint(new HomogeneousPoint(source.getX(), source.getY()), z, fromMatrix, toMatrix, detailLevel);
    }
}
