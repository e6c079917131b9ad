/*
 * Models one geometry section of a shape: an index and delete flag, five guide settings, a
 * collection of coordinate rows, fill, stroke and offset flags and an optional segment list.
 * Construction builds a GeomPath node first and then the coordinate collection hung off that node.
 * The GeomPath reports empty through isDefault, while hasReference scans the rows for any formula
 * or value. deepClone makes a field-by-field clone and then hands it to CloneHelper.copyFields.
 */
package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.binary.records.shapes.support.util.DeepCloneable;
import com.belvovio.comparison.internal.binary.records.shapes.support.util.CoordinateCaster;
import com.belvovio.comparison.internal.binary.records.shapes.support.util.StringUtil;
import com.belvovio.comparison.internal.binary.records.shapes.support.util.collections.ByteListUtil;

import java.util.ArrayList;

public class Geometry2 implements DeepCloneable, Cloneable {
    /**
     * Delete flag, and GeometryList.countValid counts a section with the value 2 as deleted.
     */
    private int deleteMode = 0;
    /**
     * Left at Integer.MIN_VALUE until set; isDefault and GeomPath.describe both read it.
     */
    private int index = Integer.MIN_VALUE;
    private int offset = 0;
    private boolean filled = false;
    private boolean stroked = true;
    private ElementContainer path;
    /**
     * For the section to count as default, isEmpty must hold for each of the five guides.
     */
    private AutoGenSetting guide1 = new AutoGenSetting(0, Integer.MIN_VALUE);
    private AutoGenSetting guide2 = new AutoGenSetting(0, Integer.MIN_VALUE);
    private AutoGenSetting guide3 = new AutoGenSetting(0, Integer.MIN_VALUE);
    private AutoGenSetting guide4 = new AutoGenSetting(0, Integer.MIN_VALUE);
    private AutoGenSetting guide5 = new AutoGenSetting(0, Integer.MIN_VALUE);
    private CoordinateCollection coordinates;
    ArrayList items = null;
    /**
     * Stays null until addSegment first runs, so any reader must allow for null.
     */
    ArrayList segments = null;

    /**
     * Builds a section with no parent node, so its GeomPath gets null as parent.
     */
    public Geometry2() {
        this(null);
    }

    /**
     * The path must exist before initCoordinates runs, because the coordinate collection is built
     * from getPath().
     */
    Geometry2(ElementContainer parent) {
        path = new GeomPath(this, parent);
        initCoordinates();
    }

    ElementContainer getPath() {
        return this.path;
    }

    String getName() {
        return "Geom";
    }

    /**
     * Offset, the fill and stroke flags and the segment list play no part here, so a section with
     * only those changed still counts as default and GeomPath.isEmpty reports it as empty.
     */
    boolean isDefault() {
        return deleteMode == 0 && index == Integer.MIN_VALUE && guide1.isEmpty() && guide2.isEmpty() && guide3.isEmpty() &&
                guide4.isEmpty() && coordinates.getCount() == 0 && guide5.isEmpty();
    }

    public int getIX() {
        return index;
    }

    public void setIX(int index) {
        this.index = index;
    }

    public int getDel() {
        return deleteMode;
    }

    public void setDel(int deleteMode) {
        this.deleteMode = deleteMode;
    }

    public CoordinateCollection getCoordinates() {
        return coordinates;
    }

    public AutoGenSetting getGuide1() {
        return guide1;
    }

    public AutoGenSetting getGuide2() {
        return guide2;
    }

    public AutoGenSetting getGuide3() {
        return guide3;
    }

    public AutoGenSetting getGuide4() {
        return guide4;
    }

    public AutoGenSetting getGuide5() {
        return guide5;
    }

    /**
     * Returns true at the first row whose own check succeeds: begin, polyline and move-to rows use
     * hasValues, and every other listed type uses hasFormula, while rows of unlisted types are
     * skipped. The first matching instanceof branch wins, so a subclass of a type listed earlier
     * is checked by that earlier branch. For rows of a LineTo with no formula followed by an ArcTo
     * with a formula, the loop skips the first and returns true at the second, and an empty
     * collection returns false at once.
     */
    boolean hasReference() {
        boolean result = false;
        if (getCoordinates().getCount() == 0) {
            return result;
        } else {
            for (Coordinate coor : getCoordinates()) {
                if (coor instanceof BeginCoordinate) {
                    BeginCoordinate btfCoorItem = CoordinateCaster.cast(coor, BeginCoordinate.class);
                    if (btfCoorItem.hasValues()) {
                        return true;
                    }
                } else if (coor instanceof GeometryLineTo) {
                    GeometryLineTo gltItem = CoordinateCaster.cast(coor, GeometryLineTo.class);
                    if (gltItem.hasFormula()) {
                        return true;
                    }
                } else if (coor instanceof ArcTo) {
                    ArcTo arcToItem = CoordinateCaster.cast(coor, ArcTo.class);
                    if (arcToItem.hasFormula()) {
                        return true;
                    }
                } else if (coor instanceof QuadCurveShape) {
                    QuadCurveShape quadToItem = CoordinateCaster.cast(coor, QuadCurveShape.class);
                    if (quadToItem.hasFormula()) {
                        return true;
                    }
                } else if (coor instanceof Ellipse) {
                    Ellipse ellipItem = CoordinateCaster.cast(coor, Ellipse.class);
                    if (ellipItem.hasFormula()) {
                        return true;
                    }
                } else if (coor instanceof EllipticalArcTo) {
                    EllipticalArcTo ellipToItem = CoordinateCaster.cast(coor, EllipticalArcTo.class);
                    if (ellipToItem.hasFormula()) {
                        return true;
                    }
                } else if (coor instanceof SplineStart) {
                    SplineStart splineStartItem = CoordinateCaster.cast(coor, SplineStart.class);
                    if (splineStartItem.hasFormula()) {
                        return true;
                    }
                } else if (coor instanceof SplineKnot) {
                    SplineKnot splineKnotItem = CoordinateCaster.cast(coor, SplineKnot.class);
                    if (splineKnotItem.hasFormula()) {
                        return true;
                    }
                } else if (coor instanceof PolylineSegment) {
                    PolylineSegment pls = CoordinateCaster.cast(coor, PolylineSegment.class);
                    if (pls.hasValues()) {
                        return true;
                    }
                } else if (coor instanceof NurbsToCoordinate) {
                    NurbsToCoordinate nurItem = CoordinateCaster.cast(coor, NurbsToCoordinate.class);
                    if (nurItem.hasFormula()) {
                        return true;
                    }
                } else if (coor instanceof RelCubicBezTo) {
                    RelCubicBezTo relCbTo = CoordinateCaster.cast(coor, RelCubicBezTo.class);
                    if (relCbTo.hasFormula()) {
                        return true;
                    }
                } else if (coor instanceof RelQuadBezTo) {
                    RelQuadBezTo relQuadTo = CoordinateCaster.cast(coor, RelQuadBezTo.class);
                    if (relQuadTo.hasFormula()) {
                        return true;
                    }
                } else if (coor instanceof GeometryMoveTo) {
                    GeometryMoveTo mt = CoordinateCaster.cast(coor, GeometryMoveTo.class);
                    if (mt.hasValues()) {
                        return true;
                    }
                } else if (coor instanceof GeometryLineTo2) {
                    GeometryLineTo2 glt2 = CoordinateCaster.cast(coor, GeometryLineTo2.class);
                    if (glt2.hasFormula()) {
                        return true;
                    }
                } else if (coor instanceof RelEllipticalArcTo) {
                    RelEllipticalArcTo ereaTo = CoordinateCaster.cast(coor, RelEllipticalArcTo.class);
                    if (ereaTo.hasFormula()) {
                        return true;
                    }
                }
            }
        }
        return result;
    }

    int getOffset() {
        return offset;
    }

    void setOffset(int offset) {
        this.offset = offset;
    }

    boolean isStroked() {
        return stroked;
    }

    void setStroked(boolean stroked) {
        this.stroked = stroked;
    }

    boolean isFilled() {
        return filled;
    }

    void setFilled(boolean filled) {
        this.filled = filled;
    }

    /**
     * Private and run only from the constructor, after path has been set.
     */
    private void initCoordinates() {
        coordinates = new CoordinateCollection(getPath());
    }

    /**
     * Creates the list on the first call, then appends the state through ByteListUtil.
     */
    void addSegment(FormatState fs) {
        if (segments == null) {
            segments = new ArrayList();
        }
        ByteListUtil.add(segments, fs);
    }

    /**
     * Starts from the shallow copy made by memberwiseClone, so at that point every field refers to
     * the same objects as the source, and CloneHelper.copyFields is then applied to that copy.
     */
    @Override
    public Object deepClone() throws Exception {
        Object obj = memberwiseClone();
        CloneHelper.copyFields(obj);
        return obj;
    }

    /**
     * Geometry2 implements Cloneable, so super.clone() does not throw, and the catch only wraps
     * the checked exception.
     */
    protected Object memberwiseClone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Non-static inner node tying the section into the element tree, with emptiness taken from the
     * owning section's isDefault.
     */
    class GeomPath extends ElementContainer {
        private Geometry2 owner;

        GeomPath(Geometry2 owner, ElementContainer parent) {
            super(owner.getName(), parent);
            this.owner = owner;
        }

        @Override
        boolean isEmpty() {
            return owner.isDefault();
        }

        /**
         * Adds the owner's IX in square brackets to the base description, so sibling sections
         * differ by their index.
         */
        @Override
        protected String describe() {
            return super.describe() + StringUtil.format("[{0}]", new Object[]{Integer.valueOf(owner.getIX())});
        }
    }
}
