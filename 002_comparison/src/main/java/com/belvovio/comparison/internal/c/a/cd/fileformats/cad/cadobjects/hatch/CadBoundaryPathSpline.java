/*
 * Stores a spline edge of a hatch boundary path (degree, rational and periodic flags, knots, 2D
 * control and fit points, weights and optional tangents) and converts it to a CadSpline. The List
 * getters and setters convert to and from the GenericList stores through toJava and fromJava,
 * while the Store accessors hand over the lists directly. The count fields are set apart from the
 * lists, and toCadBaseEntity relies on them to decide whether to convert points. A tangent of
 * (NaN, NaN) means "not set".
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch;

import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.p.Disposable;
import com.belvovio.comparison.internal.c.a.cd.f.p.DoubleUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSpline;
import com.belvovio.comparison.internal.c.a.cd.j.DoublePoint;
import com.belvovio.comparison.internal.c.a.cd.l.b.a.GenericList;

import java.util.Iterator;
import java.util.List;

/**
 * Represents a spline in HatchBoundaryPath.
 */
public class CadBoundaryPathSpline implements ICadBoundaryPathEntity {
    /**
     * Degree of the spline
     */
    private int degree;
    /**
     * Rational
     */
    private short rational;
    /**
     * Periodic
     */
    private short periodirc;
    /**
     * Number of knots
     */
    private short knotsNumber;
    /**
     * Knot values
     */
    private GenericList<Double> knotValues;
    /**
     * Number of control points
     */
    private short controlPointsNumber;
    /**
     * 2D Control Points
     */
    private GenericList<DoublePoint> controlPoints;
    /**
     * Weight parameters
     */
    private GenericList<Double> weightParams;
    /**
     * Number of fit data
     */
    private short fitPointsNumber;
    /**
     * Fit data
     */
    private GenericList<DoublePoint> fitPoints;
    /**
     * Start Tangent
     */
    private DoublePoint startTangent = new DoublePoint(Double.NaN, Double.NaN);
    /**
     * End Tangent
     */
    private DoublePoint endTangent = new DoublePoint(Double.NaN, Double.NaN);

    /**
     * Initializes a new instance of the {@link CadBoundaryPathSpline} class.
     */
    public CadBoundaryPathSpline() {
    }

    /**
     * Gets the degree.
     */
    public final int getDegree() {
        return degree;
    }

    /**
     * Sets the degree.
     */
    public final void setDegree(int value) {
        degree = value;
    }


    /**
     * Gets the rational.
     */
    public final short getRational() {
        return rational;
    }

    /**
     * Sets the rational.
     */
    public final void setRational(short value) {
        rational = value;
    }


    /**
     * Gets the periodirc.
     */
    public final short getPeriodirc() {
        return periodirc;
    }

    /**
     * Sets the periodirc.
     */
    public final void setPeriodirc(short value) {
        periodirc = value;
    }

    /**
     * Gets the knots number.
     */

    public final short getKnotsNumber() {
        return knotsNumber;
    }

    /**
     * Sets the knots number.
     */
    public final void setKnotsNumber(short value) {
        knotsNumber = value;
    }

    /**
     * Gets the knot values.
     */
    public final List<Double> getKnotValues() {
        // Converts the current store on each call, and the store stays null until one of the knot
        // setters runs, because the constructor does not create it.
        return GenericList.toJava(getKnotValueStore());
    }

    /**
     * Returns the stored list object itself, and toCadBaseEntity passes this same object to the
     * new CadSpline.
     */
    public final GenericList<Double> getKnotValueStore() {
        return knotValues;
    }

    /**
     * Sets the knot values.
     */
    public final void setKnotValues(List<Double> value) {
        this.setKnotValueStore(GenericList.fromJava(value));
    }

    public final void setKnotValueStore(GenericList<Double> value) {
        knotValues = value;
    }

    /**
     * Gets the control points number.
     */
    public final short getControlPointsNumber() {
        return controlPointsNumber;
    }

    /**
     * Sets the control points number.
     */
    public final void setControlPointsNumber(short value) {
        controlPointsNumber = value;
    }


    /**
     * Gets the control points.
     */
    public final List<DoublePoint> getControlPoints() {
        return GenericList.toJava(getControlPointStore());
    }

    public final GenericList<DoublePoint> getControlPointStore() {
        return controlPoints;
    }

    /**
     * Sets the control points.
     */
    public final void setControlPoints(List<DoublePoint> value) {
        this.setControlPointStore(GenericList.fromJava(value));
    }

    public final void setControlPointStore(GenericList<DoublePoint> value) {
        controlPoints = value;
    }

    /**
     * Get weight params.
     */
    public final List<Double> getWeightParams() {
        return GenericList.toJava(getWeightParamStore());
    }

    public final GenericList<Double> getWeightParamStore() {
        return weightParams;
    }

    /**
     * Set weight params.
     */
    public final void setWeightParams(List<Double> value) {
        this.setWeightParamStore(GenericList.fromJava(value));
    }

    public final void setWeightParamStore(GenericList<Double> value) {
        weightParams = value;
    }

    /**
     * Gets the fit points number.
     */
    public final short getFitPointsNumber() {
        return fitPointsNumber;
    }

    /**
     * Sets the fit points number.
     */
    public final void setFitPointsNumber(short value) {
        fitPointsNumber = value;
    }

    /**
     * Get fit points
     */
    public final List<DoublePoint> getFitPoints() {
        return GenericList.toJava(getFitPointStore());
    }


    public final GenericList<DoublePoint> getFitPointStore() {
        return fitPoints;
    }

    /**
     * Set fit points.
     */
    public final void setFitPoints(List<DoublePoint> value) {
        this.setFitPointStore(GenericList.fromJava(value));
    }

    public final void setFitPointStore(GenericList<DoublePoint> value) {
        fitPoints = value;
    }

    /**
     * Gets the start tangent, or null when it is not set.
     */
    public final DoublePoint getStartTangent() {
        // Returns null only when both coordinates are NaN, so a point such as (NaN, 2.0) is
        // returned unchanged.
        return (DoubleUtils.isNaN(startTangent.getX()) && DoubleUtils.isNaN(startTangent.getY())) ? null : startTangent;
    }

    /**
     * Sets the start tangent.
     */
    public final void setStartTangent(DoublePoint value) {
        // A null argument is replaced by the (NaN, NaN) marker, so the field is never null and the
        // getter can read its coordinates safely.
        startTangent = value != null ? value : new DoublePoint(Double.NaN, Double.NaN);
    }

    /**
     * Gets the end tangent, or null when it is not set.
     */
    public final DoublePoint getEndTangent() {
        return (DoubleUtils.isNaN(endTangent.getX()) && DoubleUtils.isNaN(endTangent.getY())) ? null : endTangent;
    }

    /**
     * Sets the end tangent.
     */
    public final void setEndTangent(DoublePoint value) {
        endTangent = value != null ? value : new DoublePoint(Double.NaN, Double.NaN);
    }


    @Override
    public final CadEntityBase toCadBaseEntity() {

        // The capacity comes from the count field, not from the size of the stored list.
        GenericList<Cad3DPoint> controlPoints = new GenericList<Cad3DPoint>(getControlPointsNumber());
        // The count acts as the guard. With a count of 0 the result stays empty even if the store
        // holds points. With a positive count, every stored point is converted, so a count of 2
        // over 3 stored points yields 3.
        if (getControlPointsNumber() > 0) {
            Iterator<DoublePoint> iterator = getControlPointStore().iterator();
            try {
                while (iterator.hasNext()) {
                    DoublePoint controlPoint = iterator.next();
                    // Each 2D control point becomes a new Cad3DPoint in the z = 0 plane.
                    controlPoints.addItem(new Cad3DPoint(controlPoint.getX(), controlPoint.getY(), 0));
                }
            } finally {
                // Runs even if the loop throws, and disposes the iterator only when it implements
                // Disposable.
                if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        // Fit points go through the same count-guarded copy as the control points, into their own
        // list.
        GenericList<Cad3DPoint> fitPoints = new GenericList<Cad3DPoint>(getFitPointsNumber());
        if (getFitPointsNumber() > 0) {
            Iterator<DoublePoint> iterator = getFitPointStore().iterator();
            try {
                while (iterator.hasNext()) {
                    DoublePoint fitPoint = iterator.next();
                    fitPoints.addItem(new Cad3DPoint(fitPoint.getX(), fitPoint.getY(), 0));
                }
            } finally {
                if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }


        CadSpline newSpline = new CadSpline();
        newSpline.setDegree(getDegree());
        newSpline.setRational(getRational());
        newSpline.setPeriodirc(getPeriodirc());
        newSpline.setKnotsNumber(getKnotsNumber());
        // The knot and weight stores are handed over as the same list objects this edge holds,
        // while control and fit points are passed as the newly built lists.
        newSpline.setKnotValueStore(getKnotValueStore());
        newSpline.setControlPointsNumber(getControlPointsNumber());
        newSpline.setControlPointStore(controlPoints);
        newSpline.setWeightParamStore(getWeightParamStore());
        newSpline.setFitPointsNumber(getFitPointsNumber());
        newSpline.setFitPointStore(fitPoints);
        // An unset tangent becomes a default Cad3DPoint, and a set one is rebuilt from its x and y
        // through the two-argument constructor.
        newSpline.setStartTangent(getStartTangent() != null ? new Cad3DPoint(getStartTangent().getX(), getStartTangent().getY()) : new Cad3DPoint());
        newSpline.setEndTangent(getEndTangent() != null ? new Cad3DPoint(getEndTangent().getX(), getEndTangent().getY()) : new Cad3DPoint());
        return newSpline;
    }
}
