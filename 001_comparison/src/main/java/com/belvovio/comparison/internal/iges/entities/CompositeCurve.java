/*
 * Holds curve references read from a record and, when drawn, fills the region bounded by one of
 * them. readData stores a first and a last reference, a closed flag and a counted list of further
 * references; getCurves returns the last curve followed by that list. createDrawables follows the
 * last curve, as a CurveOnSurface, down to its CurveList and chains the drawables of each member
 * into one outline, dropping repeated joins. It then triangulates that outline and emits one
 * three-point Polygon per triangle.
 */
package com.belvovio.comparison.internal.iges.entities;

import com.belvovio.comparison.internal.c.a.cd.f.entities2.AbstractEntity;
import com.belvovio.comparison.internal.imaging.iges.entities.Curve2;
import com.belvovio.comparison.internal.imaging.iges.entities.SweptEntity;
import com.belvovio.comparison.internal.core.engine.cad.impl.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.ring.PolygonTriangulator;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.FieldDecoder;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.IntermediateForm;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IDrawableProperties;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IIgesDrawable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.Polygon;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.imaging.Vector3D;

import java.util.Iterator;

public class CompositeCurve extends AbstractEntity implements SweptEntity {
    //region Properties

    private Curve2 firstCurve;
    private boolean closed;
    /**
     * Stays null unless readData read a positive count, so callers of getCurves2 must handle null.
     */
    private ItemList<Curve2> curves;
    private Curve2 lastCurve;

    private void setFirstCurve(Curve2 value) {
        firstCurve = value;
    }

    private void setClosed(boolean value) {
        closed = value;
    }

    /**
     * Curves
     */
    public final ItemList<Curve2> getCurves2() {
        return curves;
    }

    private void setCurves(ItemList<Curve2> value) {
        curves = value;
    }

    /**
     * Last Curve
     */
    public final Curve2 getLastCurve() {
        return lastCurve;
    }

    private void setLastCurve(Curve2 value) {
        lastCurve = value;
    }

    //endregion

    //region Methods

    @Override
    protected int readSize(IntermediateForm record, FieldDecoder decoder) {
        // Returns zero for every record; readData works out how many fields to read from field 3
        // itself.
        return 0;
    }

    @Override
    protected void readData(IntermediateForm record) {
        setFirstCurve(readReference(Curve2.class, record, 1));
        // closed becomes true only when field 2 equals 0; any other value leaves it false.
        setClosed(reader.getIntField(record, 2) == 0);
        int count = reader.getIntField(record, 3);
        setLastCurve(readReference(Curve2.class, record, 4));
        // The list is created only for a positive count, so a count of zero or less leaves
        // getCurves2 returning null instead of an empty list.
        if (count > 0) {
            setCurves(new ItemList<Curve2>());
        }
        // Member references start at field 5; for example, a count of 3 reads fields 5, 6 and 7.
        for (int i = 0; i < count; i++) {
            getCurves2().addItem(
                    readReference(Curve2.class, record, 5 + i));
        }
    }

    //endregion

    @Override
    public final Curve2[] getCurves() {
        // The last curve comes first, then the counted list. A null last curve or a null list is
        // skipped, so the result may be empty but is never null.
        ItemList<Curve2> list = new ItemList<Curve2>();
        if (getLastCurve() != null) {
            list.addItem(getLastCurve());
        }
        if (getCurves2() != null) {
            list.addRange(getCurves2());
        }
        return list.toArray(new Curve2[] {});
    }

    @Override
    public final IIgesDrawable[] createDrawables(
            IDrawableProperties properties) {
        ItemList<IIgesDrawable> result = new ItemList<IIgesDrawable>();

        // Without a last curve, the result is an empty array.
        if (getLastCurve() != null) {
            // The boundary is first drawn from its curves, then its outline
            // is triangulated into filled polygons
            try {
                // The casts require the last curve to be a CurveOnSurface whose own last curve is
                // a CurveList, with every member a DrawableEntity. A mismatch throws
                // ClassCastException, which the catch below turns into a null return.
                CurveList cs = (CurveList) ((CurveOnSurface) getLastCurve())
                        .getLastCurve();
                ItemList<HomogeneousPoint> points = new ItemList<HomogeneousPoint>();
                Curve2[] curves = cs.getCurves();
                int length = curves.length;
                for (int k = 0; k < length; k++) {
                    for (IIgesDrawable d : ((DrawableEntity) curves[k])
                            .createDrawables(properties)) {
                        ItemList<HomogeneousPoint> lineSegPoints = new ItemList<HomogeneousPoint>(
                                ArrayUtils.asList(d
                                        .getAllPoints()));
                        // When this piece starts where the outline so far ends (within 0.0001 on
                        // each axis), its first point is dropped so the shared join appears only
                        // once.
                        HomogeneousPoint front = lineSegPoints.get_Item(0);
                        if ((points.size() > 0)
                                && isSamePoint(points.get_Item(points
                                .size() - 1), front)) {
                            lineSegPoints.removeAt(0);
                        }
                        points.addRange(lineSegPoints);
                    }
                }

                // the last point may repeat the first one
                if (isSamePoint(points.get_Item(points.size() - 1),
                        points.get_Item(0))) {
                    points.removeAt(points.size() - 1);
                }

                ItemList<Vector3D> polyPoints = new ItemList<Vector3D>();
                Iterator<HomogeneousPoint> it = points.iterator();
                try {
                    while (it.hasNext()) {
                        HomogeneousPoint p = it.next();
                        polyPoints.addItem(new Vector3D(
                                p.getX(), p.getY(), p.getZ()));
                    }
                } finally {
                    // The iterator is disposed in finally, and only if it implements Disposable,
                    // so this also happens when building the Vector3D list throws.
                    if (TypeUtils.isInstanceOf(it, Disposable.class)) {
                        ((Disposable) it).dispose();
                    }
                }

                PolygonTriangulator tr = new PolygonTriangulator();
                tr.triangulate(polyPoints);

                ItemList<Vector3D> triangles = tr.getTriangles();

                // getTriangles is read as a flat list of vertices in groups of three, so triangle
                // n uses entries 3n, 3n+1 and 3n+2.
                for (int i = 0; i < triangles.size(); i += 3) {
                    result.addItem(new Polygon(properties,
                            new HomogeneousPoint[] {
                                    new HomogeneousPoint(triangles.get_Item(i)
                                            .getX(), triangles.get_Item(i)
                                            .getY(), triangles.get_Item(i)
                                            .getZ()),
                                    new HomogeneousPoint(
                                            triangles.get_Item(i + 1).getX(),
                                            triangles.get_Item(i + 1).getY(),
                                            triangles.get_Item(i + 1).getZ()),
                                    new HomogeneousPoint(
                                            triangles.get_Item(i + 2).getX(),
                                            triangles.get_Item(i + 2).getY(),
                                            triangles.get_Item(i + 2).getZ()) }));
                }
            } catch (RuntimeException ex) {
                // Any runtime failure in the steps above, such as a cast, an index or the
                // triangulator, returns null for the whole call rather than the polygons built so
                // far, so callers must accept null.
                return null;
            }
        }
        return result.toArray(new IIgesDrawable[] {});
    }

    private boolean isSamePoint(HomogeneousPoint a, HomogeneousPoint b) {
        // The tolerance is absolute and applies to each axis. Points 0.00005 apart on X and equal
        // on Y and Z count as the same; points exactly 0.0001 apart do not, because the comparison
        // is strict.
        double precision = 0.0001;
        return (MathUtils.abs(a.getX() - b.getX()) < precision)
                && (MathUtils.abs(a.getY() - b.getY()) < precision)
                && (MathUtils.abs(a.getZ() - b.getZ()) < precision);
    }
}
