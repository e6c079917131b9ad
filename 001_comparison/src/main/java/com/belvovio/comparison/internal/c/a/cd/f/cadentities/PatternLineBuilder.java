package com.belvovio.comparison.internal.c.a.cd.f.cadentities;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.progress.ProgressListener;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.lang.TypeUtils;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.lang.KeyIndex;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.transforms.Transform2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Comparer;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.util.Debug;
import com.belvovio.comparison.internal.codec.options.QualityLevel;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.graphics.Color2;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.graphics.Matrix2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.styles.PatternTypes;
import com.belvovio.comparison.internal.c.a.cd.f.cache.PointTransformer;
import com.belvovio.comparison.internal.c.a.cd.f.cache.AngleCalculator;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.arrays.ArrayConverter;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.delegates.actions.PairCallback;
import com.belvovio.comparison.internal.vendor.drawing.cad.numerics.PointVector;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadHatch;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadHatchPatternData;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadReservedForFutureValues;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;

import java.util.List;

/**
 * Pattern line builder
 *
 */
public class PatternLineBuilder {
    /**
     * Hatch path
     */
    private CompositePath hatchPath;

    final CompositePath getHatchPath() {
        return hatchPath;
    }

    private void setHatchPath(CompositePath value) {
        hatchPath = value;
    }

    /**
     * Pattern data
     */
    private CadHatchPatternData patternData;

    final CadHatchPatternData getPatternData() {
        return patternData;
    }

    final void setPatternData(CadHatchPatternData value) {
        patternData = value;
    }

    /**
     * Draw context
     */
    private DrawContext drawContext;

    final DrawContext getDrawContext() {
        return drawContext;
    }

    final void setDrawContext(DrawContext value) {
        drawContext = value;
    }

    /**
     * Entity transform
     */
    private Transform2 transform;

    final Transform2 getTransform() {
        return transform;
    }

    final void setTransform(Transform2 value) {
        transform = value;
    }

    /**
     * Boundary points
     */
    private ItemList<Vector3D> boundaryPoints;

    final ItemList<Vector3D> getBoundaryPoints() {
        return boundaryPoints;
    }

    final void setBoundaryPoints(ItemList<Vector3D> value) {
        boundaryPoints = value;
    }

    /**
     * Quality level
     */
    private QualityLevel quality;

    final QualityLevel getQuality() {
        return quality;
    }

    final void setQuality(QualityLevel value) {
        quality = value;
    }

    /**
     * Progress monitor
     */
    private ProgressListener progressListener;

    final ProgressListener getProgressListener() {
        return progressListener;
    }

    final void setProgressListener(ProgressListener value) {
        progressListener = value;
    }

    /**
     * Simplify hatches
     */
    private boolean simplify;

    final boolean isSimplify() {
        return simplify;
    }

    final void setSimplify(boolean value) {
        simplify = value;
    }

    /**
     * Points map
     */
    private Dictionary2<Integer, Cad2DPoint> pointMap;

    final Dictionary2<Integer, Cad2DPoint> getPointMap() {
        return pointMap;
    }

    final void setPointMap(Dictionary2<Integer, Cad2DPoint> value) {
        pointMap = value;
    }

    /**
     * Pattern index
     */
    private int patternIndex;

    final int getPatternIndex() {
        return patternIndex;
    }

    final void setPatternIndex(int value) {
        patternIndex = value;
    }

    /**
     * Angle
     */
    private double angle;

    final double getAngle() {
        return angle;
    }

    final void setAngle(double value) {
        angle = value;
    }

    /**
     * Dash quality level
     */
    private QualityLevel dashQuality;

    final QualityLevel getDashQuality() {
        return dashQuality;
    }

    final void setDashQuality(QualityLevel value) {
        dashQuality = value;
    }

    /**
     * Fine spacing flag; when not set, medium dash quality reduces the row count
     */
    private boolean fineSpacing;

    final boolean isFineSpacing() {
        return fineSpacing;
    }

    final void setFineSpacing(boolean value) {
        fineSpacing = value;
    }

    /**
     * Hatch origin
     */
    private Vector3D origin;

    final Vector3D getOrigin() {
        return origin;
    }

    final void setOrigin(Vector3D value) {
        origin = value;
    }

    /**
     * Closed path
     */
    private boolean closedPath;

    final boolean isClosedPath() {
        return closedPath;
    }

    final void setClosedPath(boolean value) {
        closedPath = value;
    }

    /**
     * Dash count limit
     */
    private int dashCountLimit;

    final int getDashCountLimit() {
        return dashCountLimit;
    }

    final void setDashCountLimit(int value) {
        dashCountLimit = value;
    }

    final void buildPattern() {
        // Does nothing when there is no pattern data. Solid patterns go to createHatchPath; dashed
        // ones first estimate a row count and then go to createDashedPath.
        try {
            // exit if the pattern is null
            if (getPatternData() == null) {
                return;
            }

            // get the hatch pattern
            CadHatchPatternData pattern = getPatternData();

            // check the pattern type
            if (pattern.getDashLengths().size() == 0) {
                // create the hatch pattern object
                setHatchPath(createHatchPath(getDrawContext(), pattern, getTransform(), getBoundaryPoints(), isSimplify()));
            } else {
                // initialize the pattern point if missing
                if (!getPointMap().containsKey(getPatternIndex())) {
                    // Seeds the stored point for this pattern index with the line base point.
                    // Later builds with the same index reuse the stored point instead.
                    getPointMap().addItem(getPatternIndex(), pattern.getLineBasePoint());
                }

                // sum of the dash lengths
                double v = 0.0;
                // One full dash period, ignoring sign. For example, [0.5, -0.25] gives 0.75.
                for (int i = 0; i < pattern.getDashLengths().size(); i++) {
                    v += MathUtils.abs((Double) pattern.getDashLengths().get_Item(i));
                }

                // calculate start point
                Vector3D startPt = new Vector3D(getPointMap().get_Item(getPatternIndex()).getX(), getPointMap().get_Item(getPatternIndex()).getY());

                // get base point and y coordinate
                Vector3D basePoint = new Vector3D(getPointMap().get_Item(getPatternIndex()).getX(), getPointMap().get_Item(getPatternIndex()).getY());
                double yCoord = getPointMap().get_Item(getPatternIndex()).getY();

                // get the line angle and adjust if needed
                double angle = getAngle();
                // Brings the angle to 0..360 and flips angles strictly between 90 and 270 by 180,
                // so lines keep one orientation. For example, -30 becomes 330, 120 becomes 300,
                // and 200 becomes 380, which is not wrapped.
                if (angle < 0) {
                    angle += 360;
                }

                if (angle > 90 && angle < 270) {
                    angle += 180;
                }

                // adjust line angle
                double lineAngle = angle - pattern.getLineAngle();

                // get transformed offset of the line
                Vector3D offset = PointTransformer.rotatePoint(new Vector3D(pattern.getLineOffset().getX(), pattern.getLineOffset().getY()), lineAngle, new Vector3D(0, 0), true);

                // getting the minimum and maximum values and transforming points
                Vector3D start2 = null;
                Vector3D start3 = null;
                Vector3D[] refstart2 = new Vector3D[] {start2};
                Vector3D[] refstart3 = new Vector3D[] {start3};

                // Results come back through one-element arrays. start2 and start3 are the minimum
                // and maximum of the rotated boundary.
                HatchExporter.transformPolyline(getBoundaryPoints(), lineAngle, startPt, false, refstart2, refstart3);
                start2 = refstart2[0];
                start3 = refstart3[0];

                // get the corner distance
                double value1 = (HatchExporter.minCornerDistance(startPt, start2, start3));

                // calculate transformed points
                Vector3D newpt = PointTransformer.rotatePoint(basePoint, lineAngle, startPt, true);

                // create a new point
                Vector3D orgpt = new Vector3D(newpt.getX(), newpt.getY());

                // get 2nd and 3rd points
                Vector3D pt2 = new Vector3D(start2.getX(), yCoord);
                Vector3D pt3 = new Vector3D(start3.getX(), yCoord);

                // transform points
                Vector3D newPt2 = PointTransformer.rotatePoint(pt2, angle, orgpt, true);
                Vector3D newPt3 = PointTransformer.rotatePoint(pt3, angle, orgpt, true);

                // adjust coordinates
                double xdiff = orgpt.getX() - newPt2.getX();
                double ydiff = orgpt.getY() - newPt2.getY();

                newPt2.setX(newPt2.getX() + xdiff);
                newPt2.setY(newPt2.getY() + ydiff);

                newPt3.setX(newPt3.getX() + xdiff);
                newPt3.setY(newPt3.getY() + ydiff);

                // remember the offset sign
                boolean isNeg = offset.getY() < 0;

                // get the scale
                double scale = MathUtils.max(MathUtils.abs(offset.getY()), MathUtils.abs(0.0001f));

                // adjust scale
                if (isNeg) {
                    scale = -scale;
                }

                // adjust scale
                if (MathUtils.abs(angle - 90 + pattern.getLineAngle()) < 0.0001f) {
                    scale = pattern.getLineOffset().getY();
                }

                // adjust scale
                if (MathUtils.abs(angle - 270 + pattern.getLineAngle()) < 0.0001f) {
                    scale = pattern.getLineOffset().getX();
                }

                // adjust the value
                int value0 = 0;
                // The row count is the corner distance divided by the row spacing, with 0.5 added
                // before the int conversion and capped at 500000. A tiny spacing uses a fixed
                // 20000 rows instead. A non-positive length leaves 0.
                if (MathUtils.abs(scale) > 1e-05) {
                    // create another offset
                    Vector3D pt4 = new Vector3D(newPt3.getX() + offset.getX(), newPt3.getY() + offset.getY());

                    // get length
                    double linelen = HatchExporter.pointLineDistance(newPt2, newPt3, pt4);

                    // only for a positive length
                    if (linelen > 0) {
                        double lineptr = value1 / linelen;
                        value0 = TypeUtils.toInt(MathUtils.min(lineptr + 0.5, 500000));
                    }
                } else {
                    value0 = 20000;
                }

                // calculate value2
                int value2 = TypeUtils.toInt(MathUtils.max(100.0, value1 / v) + value0 + 0.5);

                // adjust value2
                if (getDashQuality() == QualityLevel.Medium && !isFineSpacing()) {
                    value2 = value2 / 3;
                }

                // build the dashed path
                setHatchPath(createDashedPath(angle, getDrawContext(), pattern, getOrigin(), value2, getTransform(), getBoundaryPoints(), isClosedPath(), isSimplify(), getPointMap().get_Item(getPatternIndex())));
            }
        } catch (RuntimeException ex) {
            Debug.print(ex.toString());
        }
    }

    /**
     * Creates the hatch path.
     *
     * @param g       The g.
     * @param pattern The pattern.
     * @param t       The t.
     * @param refpts  The refpts.
     * @param falsetr Specifies whether the algorithm should stop processing after all required intersections points are found.
     * @return Composite path
     */
    private CompositePath createHatchPath(DrawContext g, CadHatchPatternData pattern, Transform2 t, ItemList<Vector3D> refpts, boolean falsetr) {
        // get pattern type
        PatternTypes apsdashtype = PatternTypes.fromContext(g);

        // get the line base point
        Vector3D basePoint = new Vector3D(pattern.getLineBasePoint().getX(), pattern.getLineBasePoint().getY());

        // create a composite path
        CompositePath ccomposite = new CompositePath(apsdashtype);

        // create matrera
        Matrix2 matrera = new Matrix2();

        // setup rotation
        matrera.rotateAt(pattern.getLineAngle(), basePoint);

        // rotate degree
        double rotDeg = -pattern.getLineAngle();

        // get the minimum and maximum values
        Vector3D ptMin = null;
        Vector3D ptMax = null;
        Vector3D[] refptMin = new Vector3D[] {ptMin};
        Vector3D[] refptMax = new Vector3D[] {ptMax};
        // Rotates the boundary by -lineAngle about the base point so that hatch rows become
        // horizontal lines at constant y. matrera rotates each row back by lineAngle when the
        // elements are built.
        ItemList<Vector3D> pts = HatchExporter.transformPolyline(refpts, rotDeg, basePoint, true, refptMin, refptMax);
        ptMin = refptMin[0];
        ptMax = refptMax[0];

        // get the line offset
        Vector3D offset = PointTransformer.rotatePoint(new Vector3D(pattern.getLineOffset().getX(), pattern.getLineOffset().getY()), -pattern.getLineAngle(), new Vector3D(0, 0), true);

        // remember the offset sign
        boolean isNeg = offset.getY() < 0;

        // get the scale
        double scale = MathUtils.max(MathUtils.abs(offset.getY()), MathUtils.abs(0.0001f));

        // adjust scale
        if (isNeg) {
            scale = -scale;
        }

        // adjust scale
        if (MathUtils.abs(pattern.getLineAngle() - 90) < 1.0E-07f) {
            scale = -pattern.getLineOffset().getX();
        }

        // adjust scale
        if (MathUtils.abs(pattern.getLineAngle() - 270) < 1.0E-07f) {
            scale = pattern.getLineOffset().getX();
        }

        // get the scale
        double lnscale = MathUtils.abs(ptMax.getY() - ptMin.getY()) / MathUtils.abs(scale);

        // correct the scale
        if (lnscale > 20000) {
            scale = scale * (lnscale / 20000);
        }

        // base point below the range
        boolean val1 = false;
        if (basePoint.getY() <= ptMin.getY()) {
            // Finds the first row above ptMin on the grid basePoint + k * scale. For example, base
            // y 0, ptMin 2.3 and scale 1 give num1 2.3 and a fractional part of 0.3, so the first
            // row is at 2.3 + 0.7 = 3.0.
            double num1 = (ptMin.getY() - basePoint.getY()) / scale;
            double lnyloc = ptMin.getY() + scale * (1 - (num1 - TypeUtils.floor(num1)));
            double lndiff = MathUtils.abs(ptMax.getY() - lnyloc);
            double i = lnyloc;
            // The loop climbs toward ptMax. If the first step moves the row away from ptMax, which
            // happens when scale is negative, the step's sign is flipped. val1 makes this flip
            // happen at most once, and the block below shares that flag.
            for (; i < (ptMax.getY() - 1e-05); i += scale) {
                if (MathUtils.abs(ptMax.getY() - i) > lndiff) {
                    if (!val1) {
                        scale = -scale;
                        val1 = true;
                    }
                }

                // get cad polyline
                ItemList<Vector3D> cadPolyline = HatchExporter.transformPoint2(pts, i, ptMin.getX(), ptMax.getX(), getProgressListener());
                PathElement[] refElements = buildPathElements(matrera, t, cadPolyline);

                // add sub paths
                ccomposite.addElements((PathElement[]) refElements);

                // exit if simplify
                if (falsetr && ccomposite.getCount() > 0) {
                    return ccomposite;
                }
            }
        }

        // base point above the range
        if (basePoint.getY() >= ptMax.getY()) {
            // Mirror of the block above. It walks down from the first grid row below ptMax. A base
            // y equal to ptMin takes the first branch and one equal to ptMax takes this one; a
            // degenerate range can satisfy both.
            double num1 = (basePoint.getY() - ptMax.getY()) / scale;
            double lnyloc = ptMax.getY() - scale * (1 - (num1 - TypeUtils.floor(num1)));
            double lndiff = MathUtils.abs(ptMin.getY() - lnyloc);
            double i = lnyloc;

            for (; i > (ptMin.getY() + 1e-05); i -= scale) {
                if (MathUtils.abs(ptMin.getY() - i) > lndiff) {
                    if (!val1) {
                        scale = -scale;
                        val1 = true;
                    }
                }

                // get cad polyline
                ItemList<Vector3D> cadPolyline = HatchExporter.transformPoint2(pts, i, ptMin.getX(), ptMax.getX(), getProgressListener());
                PathElement[] refElements = buildPathElements(matrera, t, cadPolyline);

                // add sub paths
                ccomposite.addElements((PathElement[]) refElements);

                // exit if simplify
                if (falsetr && ccomposite.getCount() > 0) {
                    return ccomposite;
                }
            }
        }

        // all other cases
        if (basePoint.getY() > ptMin.getY() && basePoint.getY() < ptMax.getY()) {
            // The base lies strictly inside the range. Rows run upward from the base row itself.
            // The downward pass then starts one step below, so the base row is drawn only once.
            double absScale = MathUtils.abs(scale);

            // upper part
            double i = basePoint.getY();
            while (i < (ptMax.getY() - 1e-05)) {
                // get cad polyline
                ItemList<Vector3D> cadPolyline = HatchExporter.transformPoint2(pts, i, ptMin.getX(), ptMax.getX(), getProgressListener());
                PathElement[] refElements = buildPathElements(matrera, t, cadPolyline);

                // add sub paths
                ccomposite.addElements((PathElement[]) refElements);

                i += absScale;

                // exit if simplify
                if (falsetr && ccomposite.getCount() > 0) {
                    return ccomposite;
                }
            }

            // lower part
            i = basePoint.getY() - absScale;
            while (i > (ptMin.getY() + 1e-05)) {
                // get cad polyline
                ItemList<Vector3D> cadPolyline = HatchExporter.transformPoint2(pts, i, ptMin.getX(), ptMax.getX(), getProgressListener());
                PathElement[] refElements = buildPathElements(matrera, t, cadPolyline);

                // add sub paths
                ccomposite.addElements((PathElement[]) refElements);

                // exit if simplify
                if (falsetr && ccomposite.getCount() > 0) {
                    return ccomposite;
                }

                i -= absScale;
            }
        }

        return ccomposite;
    }

    /**
     * Build path elements
     *
     * @param matr      Transformation matrix
     * @param transform Hatch transform
     * @param cadPlp    Cad polyline
     * @return An array of collected path elements
     */
    private PathElement[] buildPathElements(Matrix2 matr, Transform2 transform, ItemList<Vector3D> cadPlp) {
        ItemList<Subpath> subpaths = new ItemList<Subpath>();
        // Points are taken in pairs (0,1), (2,3) and so on, each pair becoming one line subpath. A
        // trailing odd point is ignored, and an empty or one-point list gives an empty array.
        for (int i = 0; i < (cadPlp.size() - 1); i += 2) {
            // create subpath
            Subpath als = new Subpath();

            // get transformed points
            Vector3D pt3 = HatchExporter.transformPoint(cadPlp.get_Item(i), matr, transform, getQuality());
            Vector3D pt4 = HatchExporter.transformPoint(cadPlp.get_Item(i + 1), matr, transform, getQuality());

            // create line
            als.appendLine(pt3, pt4);
            subpaths.addItem(als);

            // notify change
            if (getProgressListener() != null) {
                getProgressListener().reportProgress();
            }
        }

        // add sub paths
        PathElement[] refPathElements = subpaths.toArray(new PathElement[0]);
        return refPathElements;
    }

    /**
     * Creates the dashed path.
     *
     * @param gradangle Angle degree
     * @param g         The g.
     * @param pattern   The pattern.
     * @param origin    The origin.
     * @param value     The value.
     * @param t         The t.
     * @param refpts    The refpts.
     * @param closed    Specifies whether the path is closed.
     * @param falsetr   Specifies whether the algorithm should stop processing after all required intersections points are found.
     * @param baspt     The baspt.
     * @return Composite path
     */
    final CompositePath createDashedPath(double gradangle, DrawContext g, CadHatchPatternData pattern, Vector3D origin, double value, Transform2 t, ItemList<Vector3D> refpts, boolean closed, boolean falsetr, Cad2DPoint baspt) {
        // adjust line angle
        double lineAngle = gradangle - pattern.getLineAngle();

        // define double array
        Double[] refarr = null;
        double offset = 0.0;
        int start = 0;
        int count = 0;

        // check scale of the pattern data
        if ((Double) pattern.getDashLengths().get_Item(0) < 0) {
            // get offset
            offset = -(Double) pattern.getDashLengths().get_Item(0);
            start = 1;
            count = 1;

            // adjust array length
            refarr = new Double[MathUtils.maxInt(2, pattern.getDashLengths().size())];
            refarr[pattern.getDashLengths().size() - 1] = offset;
        } else {
            // adjust array length
            refarr = new Double[MathUtils.maxInt(2, pattern.getDashLengths().size())];
        }

        // adjust scale of the pattern data
        double v2 = offset;
        for (int i = 0; i < pattern.getDashLengths().size() - count; i++) {
            Double ref;

            ref = (Double) pattern.getDashLengths().get_Item(i + start);

            refarr[i] = MathUtils.abs(ref);
            v2 = v2 + refarr[i];
        }

        // re-adjust scale of the pattern data
        if ((Double) pattern.getDashLengths().get_Item(0) < 0 && (pattern.getDashLengthCount() == 3 || pattern.getDashLengthCount() == 5 || pattern.getDashLengthCount() == 6)) {
            refarr[pattern.getDashLengthCount() - 2] = refarr[pattern.getDashLengthCount() - 2] + refarr[pattern.getDashLengthCount() - 1];
            Double[][] refarr1 = new Double[][] {refarr};
            ArrayUtils.resize(refarr1, pattern.getDashLengthCount() - 1);
            refarr = refarr1[0];
        }

        // transform the line offset
        Vector3D offset2 = PointTransformer.rotatePoint(new Vector3D(pattern.getLineOffset().getX(), pattern.getLineOffset().getY()), lineAngle, new Vector3D(0, 0), true);

        // remember the offset sign
        boolean isNeg = offset2.getY() < 0;

        // get the scale
        double scale = MathUtils.max(MathUtils.abs(offset2.getY()), MathUtils.abs(0.0001f));

        // adjust scale
        if (isNeg) {
            scale = -scale;
        }

        // adjust scale
        if (MathUtils.abs(lineAngle + 90) < 0.0001f) {
            scale = offset2.getY();
        }

        // adjust scale
        if (MathUtils.abs(lineAngle + 270) < 0.0001f) {
            scale = offset2.getX();
        }

        // transform the basePt
        Vector3D basePt = new Vector3D(baspt.getX(), baspt.getY());
        if (refarr.length > 0) {
            // transform the basePt
            basePt = PointTransformer.rotatePoint(basePt, lineAngle, origin, true);
        }

        // transform the origin
        Vector3D pointTr = new Vector3D(basePt.getX(), basePt.getY());

        // calculate scales
        int scales = TypeUtils.toInt(value);
        // Total pattern length over all rows. For example, 173 rows times a 0.95 period gives
        // 164.35.
        double scaleHatches = value * v2;

        // create composite path
        CompositePath ccomposite = new CompositePath(PatternTypes.fromContext(g));

        // create matra
        Matrix2 matra = new Matrix2();

        // setup rotation
        matra.rotateAt(-lineAngle, origin);

        // get the minimum and maximum values
        Vector3D ptmin = null;
        Vector3D ptmax = null;

        Vector3D[] refptmin = new Vector3D[] {ptmin};
        Vector3D[] refptMax = new Vector3D[] {ptmax};
        ItemList<Vector3D> refptrList = HatchExporter.transformPolyline(refpts, lineAngle, origin, true, refptmin, refptMax);
        ptmin = refptmin[0];
        ptmax = refptMax[0];

        int errLnCount = 0;

        // create state
        HatchExporter.HatchDrawState state = new HatchExporter.HatchDrawState();
        state.setGraphics(g);
        state.setPoints(refptrList);
        // buildHatchElements reads getMinX() as the row angle in degrees and getMinY() as the
        // running row position, so gradangle and the base y go there.
        state.setMinX(gradangle);
        state.setMaxX(ptmin.getX());
        state.setMinY(baspt.getY());
        state.setMaxY(ptmax.getX());
        state.setOrigin(pointTr);
        state.setAngle(scaleHatches);
        state.setDashes(ArrayConverter.toPrimitive(refarr));
        state.setOffset(offset);
        state.setMatrix(matra);
        state.setTransform(t);
        state.setCenter(offset2);
        state.setScale(scale);
        state.setRowCount(scales);
        state.setSegmentCount(1);

        state.setClosed(closed);

        // add sub paths
        boolean[] exitLoop = new boolean[] {false};
        ccomposite.addElements((PathElement[]) buildHatchElements(state, falsetr, exitLoop));
        exitLoop[0] = exitLoop[0];

        // The first pass ended by moving away from the shape or by running out of rows. The pass
        // is repeated from one offset back, with minY reduced by one scale and the step direction
        // reversed (segment count -1), to cover rows on the other side of the base.
        if (exitLoop[0]) {
            // re-setup renderer
            Vector3D pt = new Vector3D(pointTr.getX() - offset2.getX(), pointTr.getY() - offset2.getY());

            // re-adjust min and max values
            state.setMinY(state.getMinY() - scale);

            // re-adjust matra
            state.setOrigin(pt);
            state.setSegmentCount(-1);

            exitLoop[0] = exitLoop[0];

            ccomposite.addElements((PathElement[]) buildHatchElements(state, falsetr, exitLoop));
            exitLoop[0] = exitLoop[0];
        }

        return ccomposite;
    }

    /**
     * Builds the hatch elements.
     *
     * @param state     The hatch draw state.
     * @param simplify  Specifies whether the algorithm should stop processing after all required intersections points are found.
     * @param exitLoop  the flag indicating whether the start scale should be subtracted from the source y-scale upon repeating the operation.
     * @return An array of collected path elements.
     */
    private PathElement[] buildHatchElements(HatchExporter.HatchDrawState state, boolean simplify, boolean[] exitLoop) {
        // initialize variables
        boolean hasPointOfInt = false;
        ItemList<PathElement> startElements = new ItemList<PathElement>();

        // transform angle
        double deg2rad = AngleCalculator.toRadians(state.getMinX());
        double cosv = MathUtils.cos(deg2rad);
        double sinv = MathUtils.sin(deg2rad);

        // get the unit value
        int unitVal = HatchExporter.unitValue(state.getMinX());

        // get the scale
        double scale = HatchExporter.sumOf(state.getDashes());

        // get the average
        final double[] avgXtab = new double[] {0.0};
        final double[] avgYtab = new double[] {0.0};
        KeyValuePair2<double[], double[]> avgTab = HatchExporter.splitCoordinates(state.getPoints(), new PairCallback() {
            public void accumulate(Double avgX, Double avgY) {
                avgXtab[0] += avgX;
                avgYtab[0] += avgY;
            }

            @Override
            public void invoke(Object avgX, Object avgY) {
                accumulate((Double) (Object) avgX, (Double) (Object) avgY);
            }
        }).copy();
        double[] sortArrX = avgTab.getKey();
        double[] sortArrY = avgTab.getValue();
        // Centroid of the boundary points. With no points this divides by zero and yields NaN
        // rather than throwing.
        double fAvgX = avgXtab[0] / sortArrX.length;
        double fAvgY = avgYtab[0] / sortArrY.length;

        // get the origin
        double intervalY = state.getOrigin().getX();
        double intervalX = state.getOrigin().getY();

        // define temp values
        double currentdiffdeg = 0.0f;

        // define required variables
        int segmentsCount = state.getSegmentCount();
        int j = Integer.MAX_VALUE;

        // get the intersection points on the polygon
        int i = 0;
        for (; i < state.getRowCount(); i++) {
            // transform the point A and B
            Vector3D pt0 = PointTransformer.rotateCoordinates(state.getPointA(), state.getMinY(), cosv, sinv, intervalY, intervalX);
            Vector3D pt1 = PointTransformer.rotateCoordinates(state.getPointB(), state.getMinY(), cosv, sinv, intervalY, intervalX);

            // shift the end point by the start point's displacement
            pt1.setX(pt1.getX() + (intervalY - pt0.getX()));
            pt1.setY(pt1.getY() + (intervalX - pt0.getY()));

            // transform the point to get A and B
            Vector3D pt2 = HatchExporter.offsetPoint(intervalY, intervalX, pt1.getX(), pt1.getY(), -state.getAngleOffset());
            Vector3D pt3 = HatchExporter.offsetPoint(pt1.getX(), pt1.getY(), pt2.getX(), pt2.getY(), -state.getAngleOffset() * unitVal);

            // Rows 0 and 1 are compared by their cross product against the point centroid. If row
            // 1 lies farther from the centroid on the same side and row 0 had no hit, the walk is
            // heading away from the shape. exitLoop then asks the caller to repeat in the other
            // direction.
            if (i == 0) {
                currentdiffdeg = AngleCalculator.crossProduct(fAvgX, fAvgY, pt2.getX(), pt2.getY(), pt3.getX(), pt3.getY());
            } else if (i == 1) {
                double currentdiffdeg1 = AngleCalculator.crossProduct(fAvgX, fAvgY, pt2.getX(), pt2.getY(), pt3.getX(), pt3.getY());
                // rows move away from the centre without a hit: repeat in the opposite direction
                if (MathUtils.abs(currentdiffdeg1) > MathUtils.abs(currentdiffdeg) && !hasPointOfInt && MathUtils.sign(currentdiffdeg1) == MathUtils.sign(currentdiffdeg)) {
                    exitLoop[0] = true;
                    return startElements.toArray(new PathElement[0]);
                }
            }

            // compute the intersection point
            double[] refarrayX = sortArrX;
            double[] refarrayY = sortArrY;
            ItemList<Vector3D> linePts = HatchExporter.intersectPolyline(refarrayX, refarrayY, pt2.getX(), pt2.getY(), pt3.getX(), pt3.getY(), getProgressListener());
            sortArrX = refarrayX;
            sortArrY = refarrayY;

            // j records the first row that follows a row with hits. Once hits have started, the
            // first row without any intersection ends the walk, because the shape has been passed.
            if (hasPointOfInt) {
                j = MathUtils.min(j, i);

                if (linePts.size() == 0) {
                    break;
                }
            }

            // get the path elements
            hasPointOfInt = addIntersections(state, linePts, pt2, pt3, startElements, scale);

            intervalY += segmentsCount * state.getCenter().getX();
            intervalX += segmentsCount * state.getCenter().getY();

            // adjust the minimum y value of the scale
            state.setMinY(state.getMinY() + segmentsCount * state.getScale());

            // stop early when simplifying
            if (simplify && startElements.size() > 0) {
                exitLoop[0] = false;
                return startElements.toArray(new PathElement[0]);
            }

            // notify
            notifyProgress();
        }

        // adjust exit loop and return
        exitLoop[0] = (j == 1) || i == state.getRowCount();

        return startElements.toArray(new PathElement[0]);
    }

    /**
     * Add intersections
     *
     * @param state       Draw Hatch method values.
     * @param refpoints   Intersection points
     * @param pt2         Start point
     * @param pt3         End point
     * @param startItems  Start items
     * @param scale       The scale.
     * @return Whether any intersection points were found.
     */
    private boolean addIntersections(HatchExporter.HatchDrawState state, ItemList<Vector3D> refpoints, Vector3D pt2, Vector3D pt3, ItemList<PathElement> startItems, double scale) {
        boolean iPointOfInt = false;
        // Points come in entry/exit pairs along the row. This returns true even for a single
        // point, although no pair is then added.
        if (refpoints.size() > 0) {
            // adjust flag of the intersection points and added all points to the startElnItems
            iPointOfInt = true;

            // transform the point to get A and B
            Vector3D pt5 = HatchExporter.offsetPoint(pt2.getX(), pt2.getY(), pt3.getX(), pt3.getY(), state.getOffset());

            for (int j = 0; j < (refpoints.size() - 1); j += 2) {
                // copy to startElements
                List<PathElement> startElementsIntersect = collectIntersectionElements(state, state.isClosed(), pt2, pt3, refpoints.get_Item(j), refpoints.get_Item(j + 1), scale, pt5);
                startItems.addRange((ItemList<PathElement>) startElementsIntersect);

                // notify
                notifyProgress();
            }
        }

        return iPointOfInt;
    }

    /**
     * Collects the intersection elements.
     *
     * @param state          The hatch draw state.
     * @param closed         The closed.
     * @param pt2            The point 2.
     * @param pt3            The point 3.
     * @param linePt1        The line point 1.
     * @param linePt2        The line point 2.
     * @param scale          The scale.
     * @param newOffset      The new offset.
     * @return A path list of collected elements.
     */
    private List<PathElement> collectIntersectionElements(HatchExporter.HatchDrawState state, boolean closed, Vector3D pt2, Vector3D pt3, Vector3D linePt1, Vector3D linePt2, double scale, Vector3D newOffset) {
        // add dashes
        ItemList<Vector3D> lines = HatchExporter.buildDashSegments(pt2, pt3, linePt1, linePt2, state.getDashes(), scale, state.getOffset(), newOffset, getProgressListener());

        ItemList<PathElement> elems = new ItemList<PathElement>();

        if (lines.size() > 0) {
            // A closed path with a dash limit other than 1 becomes one composite path per span,
            // dashed by its stroke. Otherwise each dash becomes a separate line element.
            if (closed && getDashCountLimit() != 1) {
                // addPolyline
                CompositePath poly = buildPolylinePath(state.getMatrix(), lines,
                        state.getGraphics(), state.getTransform(), state.getDashes(), getQuality());
                elems.add(poly);
            } else {
                // add paths
                PathElement[] poly = buildPathElements(state.getMatrix(), state.getTransform(), lines);
                for (PathElement e : poly) {
                    elems.add(e);
                }
            }
        }

        return elems;
    }

    /**
     * Builds the polyline path.
     *
     * @param matr      The matr.
     * @param points    Points collection
     * @param gDevice   Graphics canvas
     * @param t         The t.
     * @param dashes    Dashes collection
     * @param quality   Quality level
     * @return Composite path
     */
    private CompositePath buildPolylinePath(Matrix2 matr, ItemList<Vector3D> points, DrawContext gDevice, Transform2 t, double[] dashes, QualityLevel quality) {
        // create composite path
        CompositePath composite = new CompositePath();
        composite.setPatternType(PatternTypes.fromContext(gDevice));

        // create path
        Subpath als = new Subpath();
        Subpath als1 = als;
        composite.addSubpath(als);

        // check for shaking line
        boolean check = false;
        float lineLength = 0.0F;

        // get first line segment
        if (points.size() > 1) {
            // check requirements
            Vector3D pt1 = HatchExporter.transformPoint(points.get_Item(0), matr, t, quality);
            Vector3D pt2 = HatchExporter.transformPoint(points.get_Item(1), matr, t, quality);

            // get length
            PointVector b1 = new PointVector(pt1);
            PointVector b2 = new PointVector(pt2);

            lineLength = (float) (PointVector.distance(b1, b2));

            // get transformed forwards
            pt1 = HatchExporter.transformPoint(points.get_Item(0), matr, null, quality);
            pt2 = HatchExporter.transformPoint(points.get_Item(1), matr, null, quality);

            float newLen1 = (float) (PointVector.distance(new PointVector(pt1), new PointVector(pt2)));

            // check for shaking line
            if (MathUtils.abs(newLen1 - lineLength) > 0.0001f) {
                check = true;
            }
        }

        // reset line offset and check the line
        float dash2 = (float) dashes[0];
        float dash3 = (float) dashes[1];
        // Without a length change, the pattern's own dash lengths are used unchanged.
        if (check) {
            // define value
            boolean bfalse = false;
            boolean istruefalse2 = false;

            // check requirements
            for (int i = 0; i < (points.size() - 1); i++) {
                // check requirements
                Vector3D pt1 = HatchExporter.transformPoint(points.get_Item(i), matr, t, quality);
                Vector3D pt2 = HatchExporter.transformPoint(points.get_Item(i + 1), matr, t, quality);

                // check requirements
                Vector3D pt21 = HatchExporter.transformPoint(points.get_Item(i), matr, null, quality);
                Vector3D pt22 = HatchExporter.transformPoint(points.get_Item(i + 1), matr, null, quality);

                // calculate length
                double newLen = PointVector.distance(new PointVector(pt1),
                        new PointVector(pt2));

                // get required values
                double sidelen1 = PointVector.distance(new PointVector(pt21),
                        new PointVector(pt22));

                // get length
                if (MathUtils.abs(sidelen1 - dash2) < 0.0001f) {
                    if (!bfalse) {
                        dash2 = (float) newLen;
                        bfalse = true;

                        // exit loop
                        if (istruefalse2) {
                            break;
                        }
                    }
                }

                // get length
                if (MathUtils.abs(sidelen1 - dash3) < 0.0001f) {
                    if (!istruefalse2) {
                        dash3 = (float) newLen;
                        istruefalse2 = true;

                        // exit if line
                        if (bfalse) {
                            break;
                        }
                    }
                }
            }
        }

        // The stroke dash pattern is set only when there are more than two points. With two points
        // the stroke keeps its default pattern.
        if (points.size() > 2)
        {
            if (composite.getStroke().getDashStyle() == 2 || composite.getStroke().getDashCap() == 2)
            {
                float[] adashes = new float[] { dash2, dash3 };

                // adjust dash pattern
                composite.getStroke().setDashPattern(adashes);
            }
            else
            {
                // adjust dash pattern
                composite.getStroke().setDashPattern(new float [] { dash2, dash3 });
            }
        }

        // adjust line scale
        if (dash2 > 0) {
            // add line offset
            Vector3D startPoint = new Vector3D(points.get_Item(0).getX(), points.get_Item(0).getY());
            // Sorts the caller's list in place. Any later use of points sees the sorted order.
            points.sort(new Comparer() {
                @Override
                public String getDelegateId() {
                    return "Aspose.CAD.Exporters.CadApsEntitiesExporter.CadApsHatchExporter.SortXY(Aspose.Rendering.ApsPoint,Aspose.Rendering.ApsPoint)";
                }

                @Override
                public int compare(Object x, Object y) {
                    Vector3D pointX = (Vector3D) x;
                    Vector3D pointY = (Vector3D) y;
                    return HatchExporter.compareXY(pointX, pointY);
                }
            });

                // check the point x position
                if (MathUtils.abs(points.get_Item(0).getX() - points.get_Item(1).getX()) < 0.0001f) {
                    // compare the vertical value of the two points and add line offset accordingly
                    if (MathUtils.abs(startPoint.getY() - points.get_Item(0).getY()) >
                            MathUtils.abs(startPoint.getY() - points.get_Item(points.size() - 1).getY())) {
                        als1.appendLine(HatchExporter.transformPoint(points.get_Item(points.size() - 1), matr, t, quality), HatchExporter.transformPoint(points.get_Item(0), matr, t, quality));

                        // adjust dash pattern
                        Vector3D pt1 = HatchExporter.transformPoint(points.get_Item(points.size() - 1), matr, t, quality);
                        Vector3D pt2 = HatchExporter.transformPoint(points.get_Item(points.size() - 2), matr, t, quality);
                        float len = (float) (PointVector.distance(new PointVector(pt1), new PointVector(pt2)));
                          // Shifts the dash phase so the first dash ends where the first segment
                          // ends. For example, dash2 5 and a segment length of 2 give an offset of
                          // 3.
                          composite.getStroke().setDashOffset(dash2 - len);
                    } else {
                        // initialise path properties
                        als1.appendLine(HatchExporter.transformPoint(points.get_Item(0), matr, t, quality), HatchExporter.transformPoint(points.get_Item(points.size() - 1), matr, t, quality));

                        // adjust dash pattern
                        Vector3D pt11 = HatchExporter.transformPoint(points.get_Item(0), matr, t, quality);
                        Vector3D pt12 = HatchExporter.transformPoint(points.get_Item(1), matr, t, quality);
                        float len1 = (float) (PointVector.distance(new PointVector(pt11), new PointVector(pt12)));
                        composite.getStroke().setDashOffset(dash2 - len1);
                    }
                } else {
                    als1.appendLine(HatchExporter.transformPoint(points.get_Item(0), matr, t, quality), HatchExporter.transformPoint(points.get_Item(points.size() - 1), matr, t, quality));

                    // adjust dash pattern
                        composite.getStroke().setDashOffset(dash2 - lineLength);
                }
        }

        // exit
        return composite;
    }


    private static final KeyIndex LINEAR_KEY = new KeyIndex("LINEAR");

    /**
     * Retrieves the color pair of a LINEAR hatch.
     *
     * @param hatch - Hatch input object
     * @return color pair associated with the hatch, or null for other hatch types
     */
    public static Color2[] getHatchColors(final CadHatch hatch) {
        Color2 color0;
        Color2 color1;
        // Only a hatch string matching this key gives index 0. Every other string, including an
        // unrecognised one, takes the default branch and returns null.
        switch (LINEAR_KEY.indexOf(hatch.getHatchString())) {
            case 0:
                color0 = null;
                color1 = null;
                // Colours are read only when there are exactly two reserved entries. Otherwise
                // both colours stay null, but the array is still returned.
                if (hatch.getReservedForFutureValues().size() == 2) {
                    if (((CadReservedForFutureValues) hatch.getReservedForFutureValues().get_Item(0)).getAttribute421() != null) {
                        final Color2 tempColor = new Color2(((CadReservedForFutureValues) hatch.getReservedForFutureValues().get_Item(0)).getAttribute421().intValue());
                        // The alpha is forced to 255, so the colour is fully opaque whatever alpha
                        // the stored integer held.
                        color0 = new Color2(255, tempColor);
                    }
                    if (((CadReservedForFutureValues) hatch.getReservedForFutureValues().get_Item(1)).getAttribute421() != null) {
                        final Color2 tempColor2 = new Color2(((CadReservedForFutureValues) hatch.getReservedForFutureValues().get_Item(1)).getAttribute421().intValue());
                        color1 = new Color2(255, tempColor2);
                    }
                }
                return new Color2[]{color0, color1};
            default:
                return null;
        }
    }

    /**
     * Notifies the change
     */
    final void notifyProgress() {
        // change progress
        if (getProgressListener() != null) {
            getProgressListener().reportProgress();
        }
    }

}
