/*
 * Holds an edge record that links vertex, curve and loop objects, and sets the start and end
 * angles of an ellipse curve it links to. load keeps the record's first parameter as the start
 * parameter, which equals later compares. adjustCurveGeometry walks the edge's links in order
 * against the address map. Each Vertex whose last link resolves to a Point2 supplies the start
 * point (the first one found) or the end point (any later one). An EllipseCurve link takes its
 * angles from this edge's own raw text or from those points, so it only gets point-based angles if
 * two points were gathered before it is reached.
 */
package com.belvovio.comparison.internal.cad.brep.topology;

import com.belvovio.comparison.internal.engine.core.cad.format.collections.Container;
import com.belvovio.comparison.internal.engine.core.cad.format.collections.DoubleList;
import com.belvovio.comparison.internal.c.a.cd.f.cache.AngleCalculator;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CurveGeometry;
import com.belvovio.comparison.internal.engine.core.cad.format.globalization.Calendar2;
import com.belvovio.comparison.internal.engine.core.cad.format.reflection.CadAttribute;
import com.belvovio.comparison.internal.engine.core.cad.format.reflection.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

public class Edge extends CadObjectRecord {
    @CadAttribute(Name = "Name")
    @Override
    public String typeName() {
        return "edge";
    }

    /**
     * Set through setStartCoedge, which also points the vertex back at this edge.
     */
    private Vertex startCoedge;
    private Vertex endCoedge;
    private EdgeHolder curve;
    private Coedge loop;

    /**
     * Defaults to 0 and takes the first loaded parameter; it is the only field equals compares
     * beyond the base record.
     */
    private float startParameter;

    private DoubleList parameters = new DoubleList();

    @Override
    public void load(String address, Container br, DoubleList parameters, ItemList<String> refs) {
        super.load(address, br, parameters, refs);
        if (parameters.size() > 0) {
            float startParameter = parameters.get(0);
            this.startParameter = startParameter;
        }
        // Stores the caller's list itself rather than a copy, so later changes to that list show
        // here.
        this.parameters = parameters;
    }

    @Override
    public void adjustCurveGeometry(Dictionary2<Integer, CadObjectRecord> cadRoot) {
        Point2 startPoint = null;
        Point2 endPoint = null;
        Container.ElementIterator it = this.getLinks().getEnumerator();
        try {
            while (it.moveNext()) {
                // Each link is an address into cadRoot; addresses missing from the map are
                // skipped.
                int address = TypeUtils.unbox(Integer.valueOf(it.getCurrent()), int.class).intValue();
                if (!cadRoot.containsKey(address)) {
                    continue;
                }
                if (TypeUtils.isInstanceOf(cadRoot.get_Item(Integer.valueOf(address)), Vertex.class)) {
                    Vertex coedge = (Vertex) cadRoot.get_Item(address);
                    // The vertex's point is taken from its last link, and only when that address
                    // exists in the map and holds a Point2.
                    if (cadRoot.containsKey((int) coedge.getLinks().get(coedge.getLinks().size() - 1))) {
                        if (TypeUtils.isInstanceOf(cadRoot.get_Item(Integer.valueOf(coedge.getLinks().get(coedge.getLinks().size() - 1))), Point2.class)) {
                            // The first point found becomes the start point; every later one
                            // overwrites the end point, so with three vertices the end point comes
                            // from the third.
                            if (startPoint == null) {
                                startPoint = (Point2) cadRoot.get_Item(coedge.getLinks().get(coedge.getLinks().size() - 1));
                            } else {
                                endPoint = (Point2) cadRoot.get_Item(coedge.getLinks().get(coedge.getLinks().size() - 1));
                            }
                        }
                    }
                }
                if (TypeUtils.isInstanceOf(cadRoot.get_Item(Integer.valueOf(address)), EllipseCurve.class)) {
                    EllipseCurve el = (EllipseCurve) cadRoot.get_Item(address);
                    // Tokens come from this edge's raw text, not from the ellipse's, split on
                    // single spaces.
                    String[] items = StringUtils.split(this.getRawText(), new String[] { " " }, 1);
                    // Fixes the decimal separator to "." so token parsing does not depend on any
                    // locale default.
                    final Calendar2 settings = new Calendar2();
                    settings.setDecimalSeparator(".");

                    // Records with more than 12 tokens give the start and end angles as tokens 5 and 7.
                    if (items.length > 12) {
                        float startParameter = 0.0F, endParameter = 0.0F;
                        float[] startResult = { 0.0F };
                        float[] endResult = { 0.0F };
                        // Both tokens must parse for the angles to be applied; if either fails,
                        // the ellipse keeps its loaded angles.
                        boolean flag = FloatParser.tryParse(items[5], 167, settings, startResult) && FloatParser.tryParse(items[7], 167, settings, endResult);
                        startParameter = startResult[0];
                        endParameter = endResult[0];
                        if (flag) {
                            el.setStartAngle(startParameter);
                            el.setEndAngle(endParameter);
                        }

                        // Skips the point-based computation below even when parsing failed.
                        continue;
                    }
                    // Needs two points gathered from vertex links that came earlier in the link
                    // order.
                    if (startPoint != null && endPoint != null) {
                        double koef = 1;
                        // Small curves are scaled up so the fixed 0.1 tolerance below stays
                        // proportionate; a radius of 0.25 gives koef = round(4) = 4, and radii of
                        // 1 or more keep koef at 1.
                        if (el.getRadius() < 1) {
                            koef = MathUtils.toDouble(MathUtils.round(1 / el.getRadius(), 0, (short) 1));
                        }

                        HomogeneousPoint point1 = new HomogeneousPoint(startPoint.getX() * koef, startPoint.getY() * koef, startPoint.getZ() * koef);
                        HomogeneousPoint point2 = new HomogeneousPoint(endPoint.getX() * koef, endPoint.getY() * koef, endPoint.getZ() * koef);
                        HomogeneousPoint elCenter = new HomogeneousPoint(el.getCenter().getX() * koef, el.getCenter().getY() * koef, el.getCenter().getZ() * koef);
                        // The reference point lies one unit (times koef) from the center along the
                        // major direction, because getMajorVector divides the major axis by its
                        // length.
                        HomogeneousPoint elMajor = new HomogeneousPoint((el.getCenter().getX() + el.getMajorVector().getX()) * koef, (el.getCenter().getY() + el.getMajorVector().getY()) * koef,
                                (el.getCenter().getZ() + el.getMajorVector().getZ()) * koef);

                        double startAngle = AngleCalculator.getAngle(point1, elCenter, elMajor);
                        double endAngle = AngleCalculator.getAngle(point2, elCenter, elMajor);
                        // The computed angle may have the wrong sign, so the point on the curve at
                        // that angle is compared with the real start point. If it is not within
                        // 0.1 but the point at the negated angle is, the sign is flipped; if
                        // neither matches, the first angle is kept.
                        if (!point1.equalsWithTolerance(CurveGeometry.pointOnCurve((float) (el.getRadius() * koef), el.getRatio(), elCenter, el.getMajorVector(), el.getNormal(), (float) startAngle), 0.1)) {
                            if (point1.equalsWithTolerance(CurveGeometry.pointOnCurve((float) (el.getRadius() * koef), el.getRatio(), elCenter, el.getMajorVector(), el.getNormal(), (float) (-startAngle)), 0.1)) {
                                startAngle = -startAngle;
                            }
                        }

                        // Applies the same sign check to the end point.
                        if (!point2.equalsWithTolerance(CurveGeometry.pointOnCurve((float) (el.getRadius() * koef), el.getRatio(), elCenter, el.getMajorVector(), el.getNormal(), (float) endAngle), 0.1)) {
                            if (point2.equalsWithTolerance(CurveGeometry.pointOnCurve((float) (el.getRadius() * koef), el.getRatio(), elCenter, el.getMajorVector(), el.getNormal(), (float) (-endAngle)), 0.1)) {
                                endAngle = -endAngle;
                            }
                        }

                        el.setStartAngle((float) startAngle);
                        el.setEndAngle((float) endAngle);
                    }
                }
            }
        } finally {
            // Releases the iterator even if a lookup or cast above throws.
            if (TypeUtils.isInstanceOf(it, Disposable.class))
                ((Disposable) it).dispose();
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }

        // Rejects objects that are not edges, even if the base comparison accepted them.
        Edge record = TypeUtils.asType(obj, Edge.class);
        if (record == null) {
            return false;
        }

        return (this.startParameter == record.startParameter);
    }

    /**
     * Hashes only base state, so edges that differ only in start parameter share a hash code while
     * equals still tells them apart.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public final Vertex getStartCoedge() {
        return this.startCoedge;
    }

    /**
     * value must not be null, since its getEdge is called at once. The identity check writes the
     * back-reference only when the vertex points at some other edge.
     */
    public final void setStartCoedge(Vertex value) {
        this.startCoedge = value;
        if (this.startCoedge.getEdge() != this) {
            this.startCoedge.setEdge(this);
        }
    }

    public final Vertex getEndCoedge() {
        return this.endCoedge;
    }

    /**
     * Same back-reference rule as setStartCoedge, applied to the end vertex.
     */
    public final void setEndCoedge(Vertex value) {
        this.endCoedge = value;
        if (this.endCoedge.getEdge() != this) {
            this.endCoedge.setEdge(this);
        }
    }

    /**
     * Same back-reference rule applied to the curve holder; value must not be null.
     */
    public final void setCurve(EdgeHolder value) {
        this.curve = value;
        if (this.curve.getEdge() != this) {
            this.curve.setEdge(this);
        }
    }

    public final Coedge getLoop() {
        return this.loop;
    }

    /**
     * Unlike the other setters, this one sets no back-reference on the loop.
     */
    public final void setLoop(Coedge value) {
        this.loop = value;
    }
}
