package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.cadcore.base.visitors.CadObjectVisitor;
import com.belvovio.comparison.internal.cadcore.base.attributes.CadDoubleAttribute;
import com.belvovio.comparison.internal.cadcore.base.attributes.CadShortAttribute;
import com.belvovio.comparison.internal.cadcore.base.attributes.CadStringAttribute;
import com.belvovio.comparison.internal.cadcore.base.attributes.CadPoint3DAttribute;
import com.belvovio.comparison.internal.cadcore.base.util.LocalizedFormat;
import com.belvovio.comparison.internal.cadcore.base.util.MemberAlias;
import com.belvovio.comparison.internal.cadcore.system.collections.generic.ItemList;

import java.util.List;

/**
 * Covers AcDbSpline
 **/
public class CadSpline extends CadBaseEntity {
    private static final String subclassMarker = "AcDbSpline";
    /**
     * Default tolerance.
     **/
    private static final double defaultTolerance = 0.0000001;
    /**
     * Spline flag.
     **/
    private short splineFlag;
    /**
     * Degree of the spline curve.
     **/
    private short curveDegree;

    /**
     * Gets the degree of the spline curve.
     *
     * @return The degree.
     **/

    public final int getDegree() {
        // This int degree is a separate field from curveDegree (code 71). Setting one never
        // updates the other.
        return this.degree;
    }

    /**
     * Sets the degree of the spline curve.
     *
     * @param value The degree.
     **/

    public final void setDegree(int value) {
        this.degree = value;
    }

    /**
     * Vector of tangency at start point.
     **/
    private Cad3DPoint startTangent;
    /**
     * Vector of tangency at end point.
     **/
    private Cad3DPoint endTangent;
    /**
     * Number of fit data; -32768 means not set.
     **/
    private short fitPointsNumber = -32768;
    /**
     * Number of control points.
     **/
    private short controlPointsNumber;
    /**
     * Number of knots.
     **/
    private short knotsNumber;
    /**
     * Is rational.
     **/
    private short rational;
    /**
     * Is periodic.
     **/
    private short periodicFlag;
    /**
     * Degree of the spline curve.
     **/
    private int degree;
    /**
     * Knot tolerance.
     **/
    private double knotTolerance = Double.NaN;
    /**
     * Fit tolerance.
     **/
    private double fitTolerance = Double.NaN;
    /**
     * Control point tolerance.
     **/
    private double controlPointTolerance = Double.NaN;
    /**
     * Normal vector group.
     **/
    private Cad3DPoint normalVector;
    /**
     * Knot value (double) [Multiple entities].
     **/
    private ItemList<Double> knotValues;

    /**
     * Gets the spline flags.
     *
     * @return Value
     **/
    public final short getFlags() {
        // These flags are separate from splineFlag (code 70) and carry no group code annotation;
        // the two can disagree.
        return this.flags;
    }

    /**
     * Sets the spline flags.
     *
     * @param value Value.
     **/
    public final void setFlags(short value) {
        this.flags = value;
    }

    /**
     * Spline flags.
     **/
    private short flags;
    /**
     * Attribute 6 value.
     **/
    private String attribute6;
    /**
     * Knot weight (double) [Multiple entities].
     **/
    private ItemList<Double> knotWeights;
    /**
     * Store for control points.
     **/
    private ItemList<Cad3DPoint> controlPointsStore;
    /**
     * Store for Fit points.
     **/
    private ItemList<Cad3DPoint> fitPointsStore;
    /**
     * Attribute 62; -32768 means not set.
     **/
    private short attribute62 = -32768;
    /**
     * Weight parameters.
     **/
    private ItemList<Double> weightParamsStore;

    /**
     * Gets attribute 62.
     *
     * @return Value or null if not set.
     **/

    @MemberAlias(name = "getAttribute62")

    @CadShortAttribute(code = 62, optional = 1, subclass = subclassMarker)
    public final Short getAttribute62() {
        // -32768 (Short.MIN_VALUE) marks code 62 as unset. Storing -32768 directly therefore reads
        // back as null, not as a value.
        if (-32768 == this.attribute62) {
            return null;
        }

        return this.attribute62;
    }

    /**
     * Sets attribute 62; null clears it.
     *
     * @param value The 62 Attribute Value.
     **/

    @MemberAlias(name = "setAttribute62")

    @CadShortAttribute(code = 62, optional = 1, subclass = subclassMarker)
    public final void setAttribute62(Short value) {
        // The Short is unboxed only in the non-null branch, so passing null is accepted and stores
        // the marker.
        this.attribute62 = value == null ? -32768 : value;
    }

    /**
     * Gets attribute 6 value.
     *
     * @return The Attribute Value.
     **/

    @MemberAlias(name = "getAttribute6")

    @CadStringAttribute(code = 6, optional = 1, subclass = subclassMarker)
    public final String getAttribute6() {
        return this.attribute6;
    }

    /**
     * Sets attribute 6 value.
     *
     * @param value The Attribute Value.
     **/

    @MemberAlias(name = "setAttribute6")

    @CadStringAttribute(code = 6, optional = 1, subclass = subclassMarker)
    public final void setAttribute6(String value) {
        this.attribute6 = value;
    }

    /**
     * Vector members start as new points; list stores start null and are created on first access
     * instead.
     */
    public CadSpline() {
        setNormalVector(new Cad3DPoint());
        setStartTangent(new Cad3DPoint());
        setEndTangent(new Cad3DPoint());
    }

    /**
     * Gets type name
     *
     * @return 37 (AcDbSpline)
     **/
    @Override
    public int getTypeName() {
        // A constant override rather than setTypeName, so the type code cannot be changed on an
        // instance.
        return 37;
    }

    /**
     * Gets number of control points.
     **/

    @MemberAlias(name = "getControlPointsNumber")

    @CadShortAttribute(code = 73, optional = 0, subclass = subclassMarker)
    public final short getControlPointsNumber() {
        return this.controlPointsNumber;
    }

    /**
     * Sets number of control points.
     **/

    @MemberAlias(name = "setControlPointsNumber")

    @CadShortAttribute(code = 73, optional = 0, subclass = subclassMarker)
    public final void setControlPointsNumber(short value) {
        this.controlPointsNumber = value;
        if (this.controlPointsNumber > 0) {
            // Only a positive count pre-sizes the store; zero or negative leaves it as it is. The
            // count is never compared with how many points the store actually holds. Calling this
            // also creates the store if it is null.
            getControlPointsStore().setCapacity(this.controlPointsNumber);
        }
    }

    /**
     * Gets number of knots.
     **/

    @MemberAlias(name = "getKnotsNumber")

    @CadShortAttribute(code = 72, optional = 0, subclass = subclassMarker)
    public final short getKnotsNumber() {
        return this.knotsNumber;
    }

    /**
     * Sets number of knots.
     **/

    @MemberAlias(name = "setKnotsNumber")

    @CadShortAttribute(code = 72, optional = 0, subclass = subclassMarker)
    public final void setKnotsNumber(short value) {
        this.knotsNumber = value;
        if (this.knotsNumber > 0) {
            // A positive knot count pre-sizes the knot value store. The knot weight store is not
            // resized, and the count is not checked against the stored values.
            getKnotValuesStore().setCapacity(this.knotsNumber);
        }
    }

    /**
     * Gets the knot tolerance.
     *
     * @return The Tolerance.
     **/

    @MemberAlias(name = "getKnotTolerance")

    @CadDoubleAttribute(code = 42, optional = 1, subclass = subclassMarker, hasDefault = true)
    public final double getKnotTolerance() {
        // A NaN field means "not given" and yields defaultTolerance. A fresh spline returns
        // 0.0000001 here, and storing NaN resets to that default, so this getter never reports
        // absence.
        if (LocalizedFormat.isNaN(this.knotTolerance)) {
            return defaultTolerance;
        } else {
            return this.knotTolerance;
        }
    }

    /**
     * Sets the knot tolerance.
     *
     * @param value The Tolerance.
     **/

    @MemberAlias(name = "setKnotTolerance")

    @CadDoubleAttribute(code = 42, optional = 1, subclass = subclassMarker, hasDefault = true)
    public final void setKnotTolerance(double value) {
        this.knotTolerance = value;
    }

    /**
     * Gets the control point tolerance.
     *
     * @return The Tolerance.
     **/

    @MemberAlias(name = "getControlPointTolerance")

    @CadDoubleAttribute(code = 43, optional = 1, subclass = subclassMarker, hasDefault = true)
    public final double getControlPointTolerance() {
        // Same NaN-to-default rule as the knot tolerance, for code 43.
        if (LocalizedFormat.isNaN(this.controlPointTolerance)) {
            return defaultTolerance;
        } else {
            return this.controlPointTolerance;
        }
    }

    /**
     * Sets the control point tolerance.
     *
     * @param value The Tolerance.
     **/

    @MemberAlias(name = "setControlPointTolerance")

    @CadDoubleAttribute(code = 43, optional = 1, subclass = subclassMarker, hasDefault = true)
    public final void setControlPointTolerance(double value) {
        this.controlPointTolerance = value;
    }

    /**
     * Gets control points (3 values per point).
     *
     * @return The Store.
     **/
    public final List<Cad3DPoint> getControlPoints() {
        return ItemList.toJava(getControlPointsStore());
    }

    /**
     * Gets the store for control points.
     *
     * @return The Store.
     **/
    public final ItemList<Cad3DPoint> getControlPointsStore() {
        // The store is created lazily, so this getter never returns null. Even after
        // setControlPointsStore(null), the next call hands back a new empty store.
        if (this.controlPointsStore == null) {
            this.controlPointsStore = new ItemList<Cad3DPoint>();
        }

        return this.controlPointsStore;
    }

    /**
     * Sets control points (3 values per point).
     *
     * @param value The Store.
     **/
    public final void setControlPoints(List<Cad3DPoint> value) {
        setControlPointsStore(ItemList.fromJava(value));
    }

    /**
     * Sets the store for control points.
     *
     * @param value The Store.
     **/
    public final void setControlPointsStore(ItemList<Cad3DPoint> value) {
        this.controlPointsStore = value;
    }

    /**
     * Get Attribute 71 Attribute value (the curve degree).
     *
     * @return The Attribute Value.
     **/

    @MemberAlias(name = "getCurveDegree")

    @CadShortAttribute(code = 71, optional = 0, subclass = subclassMarker)
    public final short getCurveDegree() {
        return this.curveDegree;
    }

    /**
     * Set Attribute 71 Attribute value (the curve degree).
     *
     * @param value The Attribute Value.
     **/

    @MemberAlias(name = "setCurveDegree")

    @CadShortAttribute(code = 71, optional = 0, subclass = subclassMarker)
    public final void setCurveDegree(short value) {
        this.curveDegree = value;
    }

    /**
     * Gets Ending Tangent.
     *
     * @return Value of <see cref="EndTangent"/>.
     **/

    @MemberAlias(name = "getEndTangent")

    @CadPoint3DAttribute(xCode = 13, yCode = 23, zCode = 33, optional = 1, subclass = subclassMarker)
    public final Cad3DPoint getEndTangent() {
        return this.endTangent;
    }

    /**
     * Sets the Ending Tangent.
     *
     * @param value of <see cref="EndTangent"/>.
     **/

    @MemberAlias(name = "setEndTangent")

    @CadPoint3DAttribute(xCode = 13, yCode = 23, zCode = 33, optional = 1, subclass = subclassMarker)
    public final void setEndTangent(Cad3DPoint value) {
        this.endTangent = value;
    }

    /**
     * Gets fit points (3 values per point) [Multiple entities].
     *
     * @return Value of <see cref="FitPoints"/>.
     **/
    public final List<Cad3DPoint> getFitPoints() {
        return ItemList.toJava(getFitPointsStore());
    }

    /**
     * Gets the Store for fit Points.
     *
     * @return Value of <see cref="FitPointsStore"/>.
     **/

    public final ItemList<Cad3DPoint> getFitPointsStore() {
        // Lazily created like the control point store; null set through the setter is replaced on
        // next read.
        if (this.fitPointsStore == null) {
            this.fitPointsStore = new ItemList<Cad3DPoint>();
        }

        return this.fitPointsStore;
    }

    /**
     * Sets fit Points (3 values per point) [Multiple entities].
     *
     * @param value of <see cref="FitPoints"/>.
     **/
    public final void setFitPoints(List<Cad3DPoint> value) {
        setFitPointsStore(ItemList.fromJava(value));
    }

    /**
     * Sets the Store for fit Points.
     *
     * @param value of <see cref="FitPointsStore"/>.
     **/
    public final void setFitPointsStore(ItemList<Cad3DPoint> value) {
        this.fitPointsStore = value;
    }

    /**
     * Gets the number of fit points.
     *
     * @return Value of <see cref="FitPointsNumber"/>.
     **/

    @MemberAlias(name = "getFitPointsNumber")

    @CadShortAttribute(code = 74, optional = 1, subclass = subclassMarker, hasDefault = true)
    public final short getFitPointsNumber() {
        // An unset fit count (-32768) reads as 0, so callers cannot tell "not given" from an
        // explicit zero.
        if (this.fitPointsNumber == -32768) {
            return 0;
        }

        return this.fitPointsNumber;
    }

    /**
     * Sets the number of fit points.
     *
     * @param value of <see cref="FitPointsNumber"/>.
     **/

    @MemberAlias(name = "setFitPointsNumber")

    @CadShortAttribute(code = 74, optional = 1, subclass = subclassMarker, hasDefault = true)
    public final void setFitPointsNumber(short value) {
        this.fitPointsNumber = value;
        // Unlike the control point and knot counts, this count reaches setCapacity without a
        // positive check. This call also creates the fit store if it is still null.
        getFitPointsStore().setCapacity(this.fitPointsNumber);
    }

    /**
     * Gets the fit tolerance.
     *
     * @return Value of <see cref="FitTolerance"/>.
     **/

    @MemberAlias(name = "getFitTolerance")

    @CadDoubleAttribute(code = 44, optional = 1, subclass = subclassMarker, hasDefault = true)
    public final double getFitTolerance() {
        // Same NaN-to-default rule, for code 44.
        if (LocalizedFormat.isNaN(this.fitTolerance)) {
            return defaultTolerance;
        } else {
            return this.fitTolerance;
        }
    }

    /**
     * Sets the fit tolerance.
     *
     * @param value of <see cref="FitTolerance"/>.
     **/

    @MemberAlias(name = "setFitTolerance")

    @CadDoubleAttribute(code = 44, optional = 1, subclass = subclassMarker, hasDefault = true)
    public final void setFitTolerance(double value) {
        this.fitTolerance = value;
    }

    /**
     * Gets the knot values (one value per knot) [Multiple entities].
     *
     * @return Value of <see cref="KnotValues"/>.
     **/
    public final List<Double> getKnotValues() {
        return ItemList.toJava(getKnotValuesStore());
    }

    /**
     * Gets the knot values store.
     *
     * @return Value.
     **/
    public final ItemList<Double> getKnotValuesStore() {
        // Lazily created, so getKnotValues always gets a list. A null set earlier becomes an empty
        // store here.
        if (this.knotValues == null) {
            this.knotValues = new ItemList<Double>();
        }

        return this.knotValues;
    }

    /**
     * Sets the knot values (one value per knot) [Multiple entities].
     *
     * @param value of <see cref="KnotValues"/>.
     **/
    public final void setKnotValues(List<Double> value) {
        setKnotValuesStore(ItemList.fromJava(value));
    }

    /**
     * Sets the knot values store.
     *
     * @param value of <see cref="KnotValues"/>.
     **/
    public final void setKnotValuesStore(ItemList<Double> value) {
        this.knotValues = value;
    }

    /**
     * Gets the knot weight (one value per knot) [Multiple entities].
     *
     * @return Value.
     **/
    public final List<Double> getKnotWeight() {
        return ItemList.toJava(getKnotWeightsStore());
    }

    /**
     * Gets the knot weight store.
     *
     * @return Value.
     **/
    public final ItemList<Double> getKnotWeightsStore() {
        // Lazily created on first read; its size is independent of knotsNumber.
        if (this.knotWeights == null) {
            this.knotWeights = new ItemList<Double>();
        }

        return this.knotWeights;
    }

    /**
     * Sets the knot weight (one value per knot) [Multiple entities].
     *
     * @param value Value.
     **/
    public final void setKnotWeight(List<Double> value) {
        setKnotWeightsStore(ItemList.fromJava(value));
    }

    /**
     * Sets the knot weight store.
     *
     * @param value Value.
     **/
    public final void setKnotWeightsStore(ItemList<Double> value) {
        this.knotWeights = value;
    }

    /**
     * Gets is periodic flag.
     *
     * @return Value.
     **/
    public final short getPeriodirc() {
        // Kept apart from bit 2 of splineFlag; changing either leaves the other untouched.
        return this.periodicFlag;
    }

    /**
     * Sets is periodic flag.
     *
     * @param value Value.
     **/
    public final void setPeriodirc(short value) {
        this.periodicFlag = value;
    }

    /**
     * Gets the is rational spline flag.
     *
     * @return Value.
     **/
    public final short getRational() {
        // Kept apart from bit 4 of splineFlag; no sync between them.
        return this.rational;
    }

    /**
     * Sets the is rational spline flag.
     *
     * @param value Value.
     **/
    public final void setRational(short value) {
        this.rational = value;
    }

    /**
     * Gets the spline flag (bit-coded value).
     * 1 = Closed spline
     * 2 = Periodic spline
     * 4 = Spline Rational
     * 8 = Spline Planar
     * 16 = Spline is linear
     *
     * @return Value.
     **/

    @MemberAlias(name = "getSplineFlag")

    @CadShortAttribute(code = 70, optional = 0, subclass = subclassMarker)
    public final short getSplineFlag() {
        return this.splineFlag;
    }

    /**
     * Sets the spline flag (bit-coded value).
     * 1 = Closed spline
     * 2 = Periodic spline
     * 4 = Spline Rational
     * 8 = Spline Planar
     * 16 = Spline is linear
     *
     * @param value Value.
     **/

    @MemberAlias(name = "setSplineFlag")

    @CadShortAttribute(code = 70, optional = 0, subclass = subclassMarker)
    public final void setSplineFlag(short value) {
        this.splineFlag = value;
    }

    /**
     * Gets the starting tangent.
     *
     * @return Value of <see cref="StartTangent"/>.
     **/

    @MemberAlias(name = "getStartTangent")

    @CadPoint3DAttribute(xCode = 12, yCode = 22, zCode = 32, optional = 1, subclass = subclassMarker)
    public final Cad3DPoint getStartTangent() {
        return this.startTangent;
    }

    /**
     * Sets the starting tangent.
     *
     * @param value Value.
     **/

    @MemberAlias(name = "setStartTangent")

    @CadPoint3DAttribute(xCode = 12, yCode = 22, zCode = 32, optional = 1, subclass = subclassMarker)
    public final void setStartTangent(Cad3DPoint value) {
        this.startTangent = value;
    }

    /**
     * Gets weight Parameters (Optional -Only present if Rational is set).
     *
     * @return Value.
     **/
    public final List<Double> getWeightParams() {
        return ItemList.toJava(getWeightParamsStore());
    }

    /**
     * Gets the weight Parameters (Optional -Only present if Rational is set) store.
     *
     * @return Value.
     **/
    public final ItemList<Double> getWeightParamsStore() {
        // Lazily created and returned whatever the rational flag or bit 4 of splineFlag holds;
        // nothing here links them.
        if (this.weightParamsStore == null) {
            this.weightParamsStore = new ItemList<Double>();
        }

        return this.weightParamsStore;
    }

    /**
     * Sets the weight Parameters (Optional -Only present if Rational is set).
     *
     * @param value Value.
     **/
    public final void setWeightParams(List<Double> value) {
        setWeightParamsStore(ItemList.fromJava(value));
    }

    /**
     * Sets the weight Parameters (Optional -Only present if Rational is set) store.
     *
     * @param value Value.
     **/
    public final void setWeightParamsStore(ItemList<Double> value) {
        this.weightParamsStore = value;
    }

    /**
     * Gets the normal vector.
     *
     * @return The NormalVector.
     **/

    @MemberAlias(name = "getNormalVector")

    @CadPoint3DAttribute(xCode = 210, yCode = 220, zCode = 230, optional = 1, subclass = subclassMarker)
    public final Cad3DPoint getNormalVector() {
        return this.normalVector;
    }

    /**
     * Sets the normal vector.
     *
     * @param value The NormalVector.
     **/

    @MemberAlias(name = "setNormalVector")

    @CadPoint3DAttribute(xCode = 210, yCode = 220, zCode = 230, optional = 1, subclass = subclassMarker)
    public final void setNormalVector(Cad3DPoint value) {
        this.normalVector = value;
    }

    @Override
    public void accept(CadObjectVisitor visitor) {
        // Double dispatch: the visitor receives this object through its spline overload.
        visitor.visitSpline(this);
    }
}
