/*
 * Builds merged views of a shape's records by combining the shape's own data with its master shape
 * and the style sheets those shapes point to. Most public merge methods create a fresh target, or
 * deep-clone the shape's own record, and then run a private *Into helper for the shape and another
 * for its master. Several of those helpers walk style sheet chains recursively through
 * getFillStyle, getLineStyle or getTextStyle. Many field merges copy a source value only while the
 * target is still unset as judged by isUnset, so the first source visited wins and call order sets
 * precedence. Collections are matched entry by entry on IX or name, and unmatched source entries
 * are appended as clones, while the apply* methods replace target fields that report a default or
 * themed flag.
 */
package com.belvovio.comparison.internal.binary.records;

import java.lang.reflect.Method;
import java.util.Iterator;

/**
 * Every member is static and the class has no fields, so calls share nothing beyond the objects
 * passed in. isUnset, isDefaultSet and isThemedSet supply the tests most merges rely on. The
 * mergeValue overloads are chosen by a value's static type, and that type decides whether copying
 * depends on the target being unset.
 */
class ShapeMerger
{
    /**
     * Looks up a no-argument method named isDefault declared on the value's runtime class itself,
     * since getDeclaredMethod does not search superclasses, and returns its Boolean result. A
     * class without such a method counts as not default. The value must not be null, because
     * getClass() is called on it. Any exception thrown by invoke reaches the caller through throws
     * Exception.
     */
    private static boolean isDefaultSet(Object value) throws Exception
    {
        Method defaultMethod = null;
        try {
            defaultMethod = value.getClass().getDeclaredMethod("isDefault");
        } catch (java.lang.NoSuchMethodException e) { return false; }
        if (defaultMethod != null) {
            boolean result = (Boolean) defaultMethod.invoke(value);
            if (result) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Same reflective test as isDefaultSet, but for a method named isThemed. isUnset uses it to
     * keep themed values when a caller passes checkThemed false. hasDefaultOrThemed uses it to
     * choose the fields that the apply* methods may overwrite.
     */
    private static boolean isThemedSet(Object value) throws Exception
    {
        Method themedMethod = null;
        try {
            themedMethod = value.getClass().getDeclaredMethod("isThemed");
        } catch (java.lang.NoSuchMethodException e) { return false; }
        if (themedMethod != null) {
            boolean result = (Boolean) themedMethod.invoke(value);
            if (result) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Shorthand for the merges that take no isLocal flag. Passing true means a themed flag never
     * makes a value count as set on its own, so only the default flag and the type markers below
     * decide.
     */
    private static boolean isUnset(Object value) throws Exception {
        return isUnset(value, true);
    }
    /**
     * Returns true if the value is default or still holds its "not set" marker
     */
    private static boolean isUnset(Object value, boolean checkThemed) throws Exception
    {
        // The default flag is checked first and overrides every other test. A value whose
        // isDefault() returns true is unset even if it is also themed or holds an ordinary-looking
        // number. The value must be non-null, since isDefaultSet calls getClass on it.
        if (isDefaultSet(value)) {
            return true;
        }
        // With checkThemed false, which is the isLocal false path of the fill, line, char and
        // gradient merges, a themed value counts as set and is kept. For example, a themed field
        // of a working Fill is then not replaced by the master's. With checkThemed true this
        // branch never returns, and the marker tests below decide.
        if (isThemedSet(value) && !checkThemed) {
            return false;
        }
        
        // A type not matched below leaves result false, so such a value counts as set unless its
        // isDefault method says otherwise.
        boolean result = false;
        String s = null;
        if (value != null) {
            // Each listed type has its own marker value that means not set: 0 for AutoGenSetting,
            // -Double.MAX_VALUE for Dimension2, and Integer.MIN_VALUE for LocaleFormat,
            // ByteConverter and ShapeShdwType. A Dimension2 holding 2.5, for instance, counts as
            // set. The instanceof tests run in this order and the first match decides.
            if (value instanceof AutoGenSetting)
                result =  ((AutoGenSetting) value).getValue() == 0;
            else  if ((value instanceof Dimension2))
                result =  ((Dimension2) value).getValue() == -Double.MAX_VALUE;
            else  if ((value instanceof LocaleFormat))
                result =  ((LocaleFormat) value).getValue() == Integer.MIN_VALUE;
            else  if ((value instanceof ByteConverter))
                result =  ((ByteConverter) value).getValue() == Integer.MIN_VALUE;
            else  if ((value instanceof ColorValue))
            {
                // A ColorValue counts as unset only when its formula text contains THEMEVAL() and
                // its value is the empty string. A color whose formula lacks that text falls
                // through with result false and counts as set, whatever its value.
                // getUfe().getFormula() must not return null, because indexOf is called on it.
                ColorValue cv = (ColorValue) value;
                if ((cv.getUfe().getFormula().indexOf("THEMEVAL()") != -1))
                    return "".equals(cv.getValue());
            }
            else  if ((value instanceof String))
                s = (String) value;
            else  if ((value instanceof ShapeShdwType))
                result =  ((ShapeShdwType) value).getValue() == Integer.MIN_VALUE;
        }
        // Every non-null input reaches this point except a color whose formula holds THEMEVAL(). A
        // String input only reaches the assignment to s, so it keeps result false and counts as
        // set unless it reports default.
        return result;
    }
    
    /**
     * Builds a new GeometryList with one slot per index, up to the longer of the shape's and the
     * master's geometry lists. An index held by one side only gets a deep clone of that geometry.
     * An index held by both gets mergeGeomPair of a clone of the shape's geometry over the
     * master's. With one local geometry and three master geometries, index 0 is merged and indexes
     * 1 and 2 are master clones. The master shape must not be null, because its geometry count is
     * read unconditionally.
     */
    public static GeometryList mergeGeometry(Shape shape) throws Exception
    {
        // fill in missing geoms from the master
        int maxCount = Math.max(shape.getGeoms().getCount(), 
                shape.getMasterShape().getGeoms().getCount());
        GeometryList geoms = new GeometryList(shape.getBehavior());
        // Indexes run from 0. A null from getGeomAt is what sends an index to the single-source
        // branches. An index where both sides are null adds nothing, so the result can be shorter
        // than maxCount.
        for(int i = 0; i < maxCount; i++)
        {
            Geometry2 geom1 = (shape.getGeoms().getGeomAt(i));
            Geometry2 geom2 = (shape.getMasterShape().getGeoms().getGeomAt(i));
            // The result receives a deep clone rather than the shape's or master's own Geometry2
            // object, in both single-source branches.
            if ((geom1 != null) && (geom2 == null))
            {
                geoms.addGeometry((Geometry2) geom1.deepClone());
            }
            else if ((geom1 == null) && (geom2 != null))
            {
                geoms.addGeometry((Geometry2) geom2.deepClone());
            }
            else if ((geom1 != null) && (geom2 != null))
            {
                // mergeGeomPair receives a clone of the shape's geometry rather than the geometry
                // itself. The master geometry is passed as is and is only read, for fill-in values
                // and for cloned coordinates.
                Geometry2 merged = mergeGeomPair((Geometry2) geom1.deepClone(), geom2);
                // a single move/line pair takes the master's Y when the master's line is horizontal
                if (((geom2.getPath().getMoveToCol().getCount() == merged.getPath().getMoveToCol().getCount()) && (geom2.getPath().getLineToCol().getCount() == merged.getPath().getLineToCol().getCount())))
                {
                    // Only a path of exactly one move-to and one line-to is adjusted. The test
                    // above also requires the merged counts to equal the master's, so index 0
                    // exists in both the move and line collections of both paths.
                    if (((merged.getPath().getMoveToCol().getCount() == 1) && (merged.getPath().getLineToCol().getCount() == 1)))
                    {
                        BeginCoordinate mto = (merged.getPath().getMoveToCol().get(0));
                        BeginCoordinate mto2 = (geom2.getPath().getMoveToCol().get(0));

                        GeometryLineTo lto = (merged.getPath().getLineToCol().get(0));
                        GeometryLineTo lto2 = (geom2.getPath().getLineToCol().get(0));

                        // The adjustment needs all of the following: merged move and line Ys that
                        // differ, a non-empty getData1() on the shape, a merged move X of exactly
                        // 0 that differs from the line X, and a master move and line that share
                        // one Y. Worked case: merged move (0, 2) and line (5, 3), with master move
                        // (0, 1) and line (4, 1). Every test passes and both merged Ys become 1,
                        // giving the segment (0, 1) to (5, 1). getData1() must not be null,
                        // because length() is called on it.
                        if ((mto).getY().getValue() != (lto).getY().getValue())
                        {
                            if (((shape.getData1().length() > 0)))
                                if(mto.getX().getValue() == 0d)
                                {
                                    if (mto.getX().getValue() != (lto).getX().getValue())
                                    {
                                        if (mto2.getY().getValue() == lto2.getY().getValue())
                                        {
                                            (mto).getY().setValue(mto2.getY().getValue());
                                            (lto).getY().setValue(mto2.getY().getValue());
                                        }
                                    }
                                }
                        }
                    }
                }

                // the second move of the merged path becomes a line at position 2
                if ((geom2.getPath().getMoveToCol().getCount() == 2) && (geom2.getPath().getLineToCol().getCount() == 3))
                {
                    // Besides the master's counts of two moves and three lines, the master path's
                    // element at position 2 must be a BeginCoordinate. The change itself is made
                    // to the merged path, not to the master.
                    if (geom2.getPath().get(2) instanceof BeginCoordinate)
                    {
                        // The merged path's second move-to, at index 1 of its move collection, is
                        // replaced by a GeometryLineTo carrying the same IX and the numeric X and
                        // Y values set through setValue. The move is removed before insertAt runs,
                        // so position 2 is counted in the path as it stands without that move.
                        BeginCoordinate moveTo = (merged.getPath().getMoveToCol().get(1));
                        GeometryLineTo line = new GeometryLineTo();
                        line.setIX(moveTo.getIX());
                        line.getX().setValue(moveTo.getX().getValue());
                        line.getY().setValue(moveTo.getY().getValue());
                        merged.getPath().remove(moveTo);
                        merged.getPath().insertAt(2, line);
                    }
                }
                // The merged geometry is added only after both adjustments, so the list holds the
                // adjusted form.
                geoms.addGeometry(merged);
            }
        }
        return geoms;
    }

    /**
     * Merges two geometries coordinate by coordinate
     */
    private static Geometry2 mergeGeomPair(Geometry2 geom1, Geometry2 geom2) throws Exception
    {
        // The merged geometry is new and takes its header from the shape's geometry alone: IX, Del
        // and the five flag values. The master's header values are never read here; only
        // coordinates are combined below.
        Geometry2 merged =  new Geometry2(geom1.getBehavior().getFactory());
        merged.setIX(geom1.getIX());
        merged.setDel(geom1.getDel());
        merged.getFillFlag().setValue(geom1.getFillFlag().getValue());
        merged.getStrokeFlag().setValue(geom1.getStrokeFlag().getValue());
        merged.getShowFlag().setValue(geom1.getShowFlag().getValue());
        merged.getArrowFlag().setValue(geom1.getArrowFlag().getValue());
        merged.getTextFlag().setValue(geom1.getTextFlag().getValue());
        // iterate over the coordinates of both geoms, skipping deleted ones
        int count = Math.max(geom1.getPath().getCount() + 1, 
                geom2.getPath().getCount() + 1);
        // Coordinates are addressed from 1, and count is one more than the longer path. With path
        // counts 3 and 5, count is 6 and the loop visits indexes 1 through 6. An index with no
        // coordinate on either side matches no branch and adds nothing.
        for(int i = 1; i <= count; i++)
        {
            Coordinate path1 = (geom1.getPath().getCoordinateAt(i));
            // A shape coordinate whose Del is 2 is skipped before the master is consulted, so the
            // master's coordinate at that index is dropped as well rather than filling the gap. A
            // master coordinate with Del 2 gets no such test and is still used.
            if (((path1 != null) && (path1.getDel() == 2)))
                continue;
            Coordinate path2 = (geom2.getPath().getCoordinateAt(i));
            // When only one side has a coordinate at this index, a deep clone of it is appended
            // with the IX it already carries. The two-sided case below renumbers instead.
            if (((path1 != null) && (path2 == null)))
            {
                ShapeMerger.addCoordinate(merged, (Coordinate) path1.deepClone());
            }
            else if (((path1 == null) && (path2 != null)))
            {
                ShapeMerger.addCoordinate(merged, (Coordinate) path2.deepClone());
            }
            else if (((path1 != null) && (path2 != null)))
            {
                Coordinate merge = (Coordinate) path1.deepClone();
                // Fields are copied from the master only when both coordinates have exactly the
                // same class, by getClass equality rather than instanceof. Otherwise the shape's
                // clone is added unchanged, so a GeometryLineTo over a master ArcTo stays as it
                // was.
                if (path2.getClass().equals(merge.getClass()))
                {
                    copyCoordinateFields(merge, path2);
                }
                // The clone is added first, and its IX is then set to one more than the value
                // addCoordinate returns. This overrides any IX that copyCoordinateFields filled in
                // from the master.
                merge.setIX(addCoordinate(merged, merge) + 1);
            }
        }
        return merged;
    }
    

    
    /**
     * Fills each field of merge that isUnset reports as unset with the matching field of path2,
     * starting with Del and IX and then the fields of the concrete coordinate type. The casts of
     * path2 rely on the caller having checked that both objects share one class, and only the
     * first matching instanceof branch runs. Values go to the setters exactly as path2's getters
     * return them; deepClone is called only in the final PolylineSegment step.
     */
    private static void copyCoordinateFields(Coordinate merge, Coordinate path2) throws Exception
    {

        if (ShapeMerger.isUnset(merge.getDel())) merge.setDel(path2.getDel());
        if (ShapeMerger.isUnset(merge.getIX())) merge.setIX(path2.getIX());
        if (merge instanceof ArcTo)
        {
            if (ShapeMerger.isUnset(((ArcTo) merge).getX())) ((ArcTo) merge).setX(((ArcTo) path2).getX());
            if (ShapeMerger.isUnset(((ArcTo) merge).getY())) ((ArcTo) merge).setY(((ArcTo) path2).getY());
            if (ShapeMerger.isUnset(((ArcTo) merge).getA())) ((ArcTo) merge).setA(((ArcTo) path2).getA());
        }
        else if (merge instanceof Ellipse)
        {

            if (ShapeMerger.isUnset(((Ellipse) merge).getX())) ((Ellipse) merge).setX(((Ellipse) path2).getX());
            if (ShapeMerger.isUnset(((Ellipse) merge).getY())) ((Ellipse) merge).setY(((Ellipse) path2).getY());
            if (ShapeMerger.isUnset(((Ellipse) merge).getA())) ((Ellipse) merge).setA(((Ellipse) path2).getA());
            if (ShapeMerger.isUnset(((Ellipse) merge).getB())) ((Ellipse) merge).setB(((Ellipse) path2).getB());
            if (ShapeMerger.isUnset(((Ellipse) merge).getC())) ((Ellipse) merge).setC(((Ellipse) path2).getC());
            if (ShapeMerger.isUnset(((Ellipse) merge).getD())) ((Ellipse) merge).setD(((Ellipse) path2).getD());
        }
        else if (merge instanceof EllipticalArcTo)
        {

            if (ShapeMerger.isUnset(((EllipticalArcTo) merge).getX())) ((EllipticalArcTo) merge).setX(((EllipticalArcTo) path2).getX());
            if (ShapeMerger.isUnset(((EllipticalArcTo) merge).getY())) ((EllipticalArcTo) merge).setY(((EllipticalArcTo) path2).getY());
            if (ShapeMerger.isUnset(((EllipticalArcTo) merge).getA())) ((EllipticalArcTo) merge).setA(((EllipticalArcTo) path2).getA());
            if (ShapeMerger.isUnset(((EllipticalArcTo) merge).getB())) ((EllipticalArcTo) merge).setB(((EllipticalArcTo) path2).getB());
            if (ShapeMerger.isUnset(((EllipticalArcTo) merge).getC())) ((EllipticalArcTo) merge).setC(((EllipticalArcTo) path2).getC());
            if (ShapeMerger.isUnset(((EllipticalArcTo) merge).getD())) ((EllipticalArcTo) merge).setD(((EllipticalArcTo) path2).getD());
        }
        else if (merge instanceof QuadCurveShape)
        {

            if (ShapeMerger.isUnset(((QuadCurveShape) merge).getX())) ((QuadCurveShape) merge).setX(((QuadCurveShape) path2).getX());
            if (ShapeMerger.isUnset(((QuadCurveShape) merge).getY())) ((QuadCurveShape) merge).setY(((QuadCurveShape) path2).getY());
            if (ShapeMerger.isUnset(((QuadCurveShape) merge).getA())) ((QuadCurveShape) merge).setA(((QuadCurveShape) path2).getA());
            if (ShapeMerger.isUnset(((QuadCurveShape) merge).getB())) ((QuadCurveShape) merge).setB(((QuadCurveShape) path2).getB());
        }
        else if (merge instanceof GeometryLineTo)
        {
            if (ShapeMerger.isUnset(((GeometryLineTo) merge).getX())) ((GeometryLineTo) merge).setX(((GeometryLineTo) path2).getX());
            if (ShapeMerger.isUnset(((GeometryLineTo) merge).getY())) ((GeometryLineTo) merge).setY(((GeometryLineTo) path2).getY());

        }
        else if (merge instanceof BeginCoordinate)
        {
            if (isUnset(((BeginCoordinate) merge).getX())) ((BeginCoordinate) merge).setX(((BeginCoordinate) path2).getX());
            if (isUnset(((BeginCoordinate) merge).getY())) ((BeginCoordinate) merge).setY(((BeginCoordinate) path2).getY());

        }
        else if (merge instanceof NurbsToCoordinate)
        {

            NurbsToCoordinate nt1 = (NurbsToCoordinate) merge;

            if (ShapeMerger.isUnset(nt1.getX())) nt1.setX(((NurbsToCoordinate) path2).getX());
            if (ShapeMerger.isUnset(((NurbsToCoordinate) merge).getY())) nt1.setY(((NurbsToCoordinate) path2).getY());
            if (ShapeMerger.isUnset(nt1.getA())) nt1.setA(((NurbsToCoordinate) path2).getA());
            if (ShapeMerger.isUnset(nt1.getB())) nt1.setB(((NurbsToCoordinate) path2).getB());
            if (ShapeMerger.isUnset(nt1.getC())) nt1.setC(((NurbsToCoordinate) path2).getC());
            if (ShapeMerger.isUnset(nt1.getD())) nt1.setD(((NurbsToCoordinate) path2).getD());
            // The string of a NurbsToCoordinate is not tested with isUnset. It is replaced from
            // the master only when its value is the empty string and its Ufe reports isSet() true,
            // so a non-empty string is kept.
            if (nt1.getStrValue().getValue().equals("") && nt1.getStrValue().getUfe().isSet()) nt1.setStrValue(((NurbsToCoordinate) path2).getStrValue());

        }
        else if (merge instanceof PolylineSegment)
        {
            // After the per-type fills, a PolylineSegment gets one more step at the end of the
            // method. If the master's string property has a non-empty formula other than Inh, and
            // the shape's formula is exactly Inh, the shape's string property is replaced by a
            // deep clone of the master's. This happens even if the isUnset test here left it in
            // place.
            if (isUnset(((PolylineSegment) merge).getX())) ((PolylineSegment) merge).setX(((PolylineSegment) path2).getX());
            if (isUnset(((PolylineSegment) merge).getY())) ((PolylineSegment) merge).setY(((PolylineSegment) path2).getY());
            if (isUnset(((PolylineSegment) merge).getStrProp())) ((PolylineSegment) merge).setStrProp(((PolylineSegment) path2).getStrProp());

        }
        else if (merge instanceof RelCubicBezTo)
        {
            if (ShapeMerger.isUnset(((RelCubicBezTo) merge).getX())) ((RelCubicBezTo) merge).setX(((RelCubicBezTo) path2).getX());
            if (ShapeMerger.isUnset(((RelCubicBezTo) merge).getY())) ((RelCubicBezTo) merge).setY(((RelCubicBezTo) path2).getY());
            if (ShapeMerger.isUnset(((RelCubicBezTo) merge).getA())) ((RelCubicBezTo) merge).setA(((RelCubicBezTo) path2).getA());
            if (ShapeMerger.isUnset(((RelCubicBezTo) merge).getB())) ((RelCubicBezTo) merge).setB(((RelCubicBezTo) path2).getB());
            if (ShapeMerger.isUnset(((RelCubicBezTo) merge).getC())) ((RelCubicBezTo) merge).setC(((RelCubicBezTo) path2).getC());
            if (ShapeMerger.isUnset(((RelCubicBezTo) merge).getD())) ((RelCubicBezTo) merge).setD(((RelCubicBezTo) path2).getD());
        }
        else if (merge instanceof RelEllipticalArcTo)
        {
            if (ShapeMerger.isUnset(((RelEllipticalArcTo) merge).getX())) ((RelEllipticalArcTo) merge).setX(((RelEllipticalArcTo) path2).getX());
            if (ShapeMerger.isUnset(((RelEllipticalArcTo) merge).getY())) ((RelEllipticalArcTo) merge).setY(((RelEllipticalArcTo) path2).getY());
            if (ShapeMerger.isUnset(((RelEllipticalArcTo) merge).getA())) ((RelEllipticalArcTo) merge).setA(((RelEllipticalArcTo) path2).getA());
            if (ShapeMerger.isUnset(((RelEllipticalArcTo) merge).getB())) ((RelEllipticalArcTo) merge).setB(((RelEllipticalArcTo) path2).getB());
            if (ShapeMerger.isUnset(((RelEllipticalArcTo) merge).getC())) ((RelEllipticalArcTo) merge).setC(((RelEllipticalArcTo) path2).getC());
            if (ShapeMerger.isUnset(((RelEllipticalArcTo) merge).getD())) ((RelEllipticalArcTo) merge).setD(((RelEllipticalArcTo) path2).getD());
        }
        else if (merge instanceof GeometryLineTo2)
        {
            if (isUnset(((GeometryLineTo2) merge).getX())) ((GeometryLineTo2) merge).setX(((GeometryLineTo2) path2).getX());
            if (isUnset(((GeometryLineTo2) merge).getY())) ((GeometryLineTo2) merge).setY(((GeometryLineTo2) path2).getY());
        }
        else if (merge instanceof GeometryMoveTo)
        {
            if (isUnset(((GeometryMoveTo) merge).getX()))  ((GeometryMoveTo) merge).setX(((GeometryMoveTo) path2).getX());
            if (isUnset(((GeometryMoveTo) merge).getY()))  ((GeometryMoveTo) merge).setY(((GeometryMoveTo) path2).getY());
        }
        else if (merge instanceof RelQuadBezTo)
        {
            if (isUnset(((RelQuadBezTo) merge).getX())) ((RelQuadBezTo) merge).setX(((RelQuadBezTo) path2).getX());
            if (isUnset(((RelQuadBezTo) merge).getY())) ((RelQuadBezTo) merge).setY(((RelQuadBezTo) path2).getY());
            if (isUnset(((RelQuadBezTo) merge).getA())) ((RelQuadBezTo) merge).setA(((RelQuadBezTo) path2).getA());
            if (isUnset(((RelQuadBezTo) merge).getB())) ((RelQuadBezTo) merge).setB(((RelQuadBezTo) path2).getB());
        }
        else if (merge instanceof SplineKnot)
        {
            if (ShapeMerger.isUnset(((SplineKnot) merge).getX())) ((SplineKnot) merge).setX(((SplineKnot) path2).getX());
            if (ShapeMerger.isUnset(((SplineKnot) merge).getY())) ((SplineKnot) merge).setY(((SplineKnot) path2).getY());
            if (ShapeMerger.isUnset(((SplineKnot) merge).getA())) ((SplineKnot) merge).setA(((SplineKnot) path2).getA());
        }
        else if (merge instanceof SplineStart)
        {
            if (ShapeMerger.isUnset(((SplineStart) merge).getX())) ((SplineStart) merge).setX(((SplineStart) path2).getX());
            if (ShapeMerger.isUnset(((SplineStart) merge).getY())) ((SplineStart) merge).setY(((SplineStart) path2).getY());
            if (ShapeMerger.isUnset(((SplineStart) merge).getA())) ((SplineStart) merge).setA(((SplineStart) path2).getA());
            if (ShapeMerger.isUnset(((SplineStart) merge).getB())) ((SplineStart) merge).setB(((SplineStart) path2).getB());
            if (ShapeMerger.isUnset(((SplineStart) merge).getC())) ((SplineStart) merge).setC(((SplineStart) path2).getC());
            if (ShapeMerger.isUnset(((SplineStart) merge).getD())) ((SplineStart) merge).setD(((SplineStart) path2).getD());
        }
        // an inherited string property takes the master's explicit formula
        if (merge instanceof PolylineSegment && ((PolylineSegment) path2).getStrProp().getUfe().getFormula().length() > 0 && !"Inh".equals(((PolylineSegment) path2).getStrProp().getUfe().getFormula()) && "Inh".equals(((PolylineSegment) merge).getStrProp().getUfe().getFormula()))
        {
            ((PolylineSegment) merge).setStrProp((StrValue) ((PolylineSegment) path2).getStrProp().deepClone());
        }

    }
    
    /**
     * Passes the coordinate to the path's add overload for its type, testing subtypes in the order
     * listed, and returns whatever that add returns. mergeGeomPair adds 1 to the returned value to
     * form the new IX.
     */
    public static int addCoordinate(Geometry2 geometry, Coordinate coord)
    {
        if (coord instanceof BeginCoordinate)
            return geometry.getPath().add((BeginCoordinate) coord);
        else if (coord instanceof GeometryLineTo)
            return geometry.getPath().add((GeometryLineTo) coord);
        else if (coord instanceof GeometryMoveTo)
            return geometry.getPath().add((GeometryMoveTo) coord);
        else if (coord instanceof GeometryLineTo2)
            return geometry.getPath().add((GeometryLineTo2) coord);
        else if (coord instanceof RelEllipticalArcTo)
            return geometry.getPath().add((RelEllipticalArcTo) coord);
        else if (coord instanceof ArcTo)
            return geometry.getPath().add((ArcTo) coord);
        else if (coord instanceof QuadCurveShape)
            return geometry.getPath().add((QuadCurveShape) coord);
        else if (coord instanceof Ellipse)
            return geometry.getPath().add((Ellipse) coord);
        else if (coord instanceof EllipticalArcTo)
            return geometry.getPath().add((EllipticalArcTo) coord);
        else if (coord instanceof SplineStart)
            return geometry.getPath().add((SplineStart) coord);
        else if (coord instanceof SplineKnot)
            return geometry.getPath().add((SplineKnot) coord);
        else if (coord instanceof PolylineSegment)
            return geometry.getPath().add((PolylineSegment) coord);
        else if (coord instanceof NurbsToCoordinate)
            return geometry.getPath().add((NurbsToCoordinate) coord);
        else if (coord instanceof RelCubicBezTo)
            return geometry.getPath().add((RelCubicBezTo) coord);
        else if (coord instanceof RelQuadBezTo)
            return geometry.getPath().add((RelQuadBezTo) coord);
        // A coordinate of any type not listed above is not added, and the current path count is
        // returned instead.
        return geometry.getPath().getCount();
    }
    
    /**
     * Builds a new collection from the shape's paragraphs and text style chain first, then the
     * master's. For a paragraph IX found in several sources, the first source sets each field and
     * later ones only fill fields still unset. Example: shape paragraph 0 has a left indent and no
     * alignment, and master paragraph 0 has both. The result keeps the shape's indent and takes
     * the master's alignment.
     */
    public static ParaCollection mergeParagraphs(Shape shape) throws Exception
    {
        ParaCollection paras = new ParaCollection(shape.getBehavior());
        mergeParagraphsInto(paras, shape);
        // The master is optional here. Without one, only the shape's paragraphs and its style
        // sheets are used.
        if (shape.getMasterShape() != null) 
            mergeParagraphsInto(paras, shape.getMasterShape());
        return paras;
    }

    /**
     * Runs the same full merge as mergeParagraphs on every call and then looks up one IX. A caller
     * needing several indexes repeats the whole merge each time unless it builds the collection
     * once with mergeParagraphs.
     */
    public static ParaFormat getMergedParagraph(int ix, Shape shape) throws Exception
    {
        ParaCollection paras = new ParaCollection(shape.getBehavior());
        mergeParagraphsInto(paras, shape);
        if (shape.getMasterShape() != null) 
            mergeParagraphsInto(paras, shape.getMasterShape());
        
        return paras.getParaByIx(ix);
    }
    
    /**
     * Each source paragraph whose IX is already in the result fills that entry field by field; any
     * other is appended as a deep clone. If one source holds two paragraphs with the same IX, the
     * first is cloned in and the second only fills the clone's unset fields. The shape's own
     * paragraphs go in before its text style chain, so local values take precedence over style
     * sheet values. A null paragraph collection skips straight to the style sheets.
     */
    private static void mergeParagraphsInto(ParaCollection paras, Shape shape) throws Exception {
        if (shape.getParas() != null)
            for (Iterator iterator = shape.getParas().iterator(); iterator.hasNext();) {
                ParaFormat paraFrom = (ParaFormat) iterator.next();
                ParaFormat paraTo = paras.getParaByIx(paraFrom.getIX());
                if (paraTo != null) {
                    mergeParagraph(paraTo, paraFrom);
                    continue;
                }
                paras.addPara((ParaFormat) paraFrom.deepClone());
            }

        mergeParagraphsFromSheet(paras, shape.getTextStyle());
    }
    
    
    /**
     * Merges one text style sheet and then the sheet's own text style, recursing until it meets a
     * null or empty sheet. An empty sheet also ends the walk, since the recursive call sits inside
     * the non-empty test. Each sheet only fills what earlier sources left unset.
     */
    private static void mergeParagraphsFromSheet(ParaCollection paras, StyleSheet textStyle) throws Exception
    {
        if (textStyle == null)  return;
        if (textStyle.isEmpty() == false)
        {
            for (Iterator iterator = textStyle.getParas().iterator(); iterator.hasNext();)
            {
                ParaFormat paraFormat2 = (ParaFormat) iterator.next();

                ParaFormat paraFormat1 = paras.getParaByIx(paraFormat2.getIX());
                if (paraFormat1 != null)
                {
                    mergeParagraph(paraFormat1, paraFormat2);
                    continue;
                }
                paras.addPara((ParaFormat) paraFormat2.deepClone());
            }
            mergeParagraphsFromSheet(paras, textStyle.getTextStyle());
        }
    }

    /**
     * Fills thirteen paragraph fields one by one. Each uses the one-argument isUnset, where only
     * default flags and type markers count. The source field object is passed straight to the
     * setter.
     */
    private static void mergeParagraph(ParaFormat paraTo, ParaFormat paraFrom) throws Exception {
        // fill in values that are still unset in the target
        if (isUnset(paraTo.getFirstLineIndent())) paraTo.setFirstLineIndent(paraFrom.getFirstLineIndent());
        if (isUnset(paraTo.getLeftIndent())) paraTo.setLeftIndent(paraFrom.getLeftIndent());
        if (isUnset(paraTo.getRightIndent())) paraTo.setRightIndent(paraFrom.getRightIndent());
        if (isUnset(paraTo.getAlignment())) paraTo.setAlignment(paraFrom.getAlignment());
        if (isUnset(paraTo.getLineSpacing())) paraTo.setLineSpacing(paraFrom.getLineSpacing());
        if (isUnset(paraTo.getSpaceBefore())) paraTo.setSpaceBefore(paraFrom.getSpaceBefore());
        if (isUnset(paraTo.getSpaceAfter())) paraTo.setSpaceAfter(paraFrom.getSpaceAfter());

        if (isUnset(paraTo.getBulletFlag())) paraTo.setBulletFlag(paraFrom.getBulletFlag());
        if (isUnset(paraTo.getBulletSize())) paraTo.setBulletSize(paraFrom.getBulletSize());
        if (isUnset(paraTo.getBulletFont())) paraTo.setBulletFont(paraFrom.getBulletFont());
        if (isUnset(paraTo.getBulletChar())) paraTo.setBulletChar(paraFrom.getBulletChar());
        if (isUnset(paraTo.getBulletIndex())) paraTo.setBulletIndex(paraFrom.getBulletIndex());
        if (isUnset(paraTo.getWidowControl())) paraTo.setWidowControl(paraFrom.getWidowControl());

    }

    /**
     * Same shape-then-master order as mergeParagraphs. Here the entries are tab models holding
     * runs, and the merge works at run level inside each matched tab.
     */
    public static Tabs mergeTabs(Shape shape) throws Exception {
        Tabs tabs = new Tabs(shape.getBehavior());
        mergeTabsInto(tabs, shape);
        if (shape.getMasterShape() != null) 
            mergeTabsInto(tabs, shape.getMasterShape());
        
        return tabs;
    }

    /**
     * Rebuilds the whole merged tab collection on each call and returns the entry for one IX.
     */
    public static TabModel getMergedTab(int ix, Shape shape) throws Exception {
        Tabs tabs = new Tabs(shape.getBehavior());
        mergeTabsInto(tabs, shape);
        if (shape.getMasterShape() != null) 
            mergeTabsInto(tabs, shape.getMasterShape());
        
        return tabs.getTabByIx(ix);
    }

    /**
     * A source tab whose IX already exists in the result has its runs matched by run IX: a
     * matching run is filled by mergeTab, and a new run is appended as a deep clone. A tab with a
     * new IX becomes a fresh TabModel built with this shape's behavior, holding the source IX and
     * deep clones of all its runs. Example: result tab 1 holds runs 0 and 1, and source tab 1
     * holds runs 1 and 2. Run 1 is filled in and a clone of run 2 is added.
     */
    private static void mergeTabsInto(Tabs tabs, Shape shape) throws Exception{
        if (shape.getTabsCollection() != null)
            for (Iterator tabIterator = shape.getTabsCollection().iterator(); tabIterator.hasNext();) {
                TabModel tabFrom = (TabModel) tabIterator.next();
                TabModel tabTo = tabs.getTabByIx(tabFrom.getIX());
                if ( tabTo != null) {                    
                    for (Iterator runIterator = tabFrom.iterator(); runIterator.hasNext();) {
                        TextRun runFrom = (TextRun) runIterator.next();
                        TextRun runTo = tabTo.getRunByIx(runFrom.getIX());
                        if (runTo != null) {
                            mergeTab(runTo, runFrom);
                            continue;
                        }
                        tabTo.addRun((TextRun) runFrom.deepClone());
                    }
                    continue;
                }
                TabModel tab = new TabModel(shape.getBehavior());
                tab.setIX(tabFrom.getIX());
                Iterator iterator = tabFrom.iterator();
                while (iterator.hasNext())
                    tab.addRun((TextRun) ((TextRun) iterator.next()).deepClone());
                
                tabs.addTab(tab);
        }
        
        // The shape's text style chain is merged after its own tabs, so local tabs and runs take
        // precedence over style sheet ones.
        mergeTabsFromSheet(tabs, shape.getTextStyle());
    }

    /**
     * Same run-level merge for one style sheet and then its text style, recursing until a null or
     * empty sheet. New tabs here are built with the style sheet's behavior rather than a shape's.
     */
    private static void mergeTabsFromSheet(Tabs tabs, StyleSheet textStyle) throws Exception{
        
        if (textStyle == null || textStyle.isEmpty()) return;
        
        for (Iterator tabIterator = textStyle.getTabsCollection().iterator(); tabIterator.hasNext();) {
            TabModel tabFrom = (TabModel) tabIterator.next();
            TabModel tabTo = tabs.getTabByIx(tabFrom.getIX());
            if ( tabTo != null) {                    
                for (Iterator runIterator = tabFrom.iterator(); runIterator.hasNext();) {
                    TextRun runFrom = (TextRun) runIterator.next();
                    TextRun runTo = tabTo.getRunByIx(runFrom.getIX());
                    if (runTo != null) {
                        mergeTab(runTo, runFrom);
                        continue;
                    }
                    tabTo.addRun((TextRun) runFrom.deepClone());
                }
                continue;
            }
            TabModel tab = new TabModel(textStyle.getBehavior());
            tab.setIX(tabFrom.getIX());
            Iterator iterator = tabFrom.iterator();
            while (iterator.hasNext())
                tab.addRun((TextRun) ((TextRun) iterator.next()).deepClone());
            
            tabs.addTab(tab);
        }
        mergeTabsFromSheet(tabs, textStyle.getTextStyle());
    }

    /**
     * Fills a run's text value, flag and kind from the source run wherever the one-argument
     * isUnset reports the target's field unset.
     */
    private static void mergeTab(TextRun tabTo, TextRun tabFrom) throws Exception {
        if (isUnset(tabTo.getTextValue())) tabTo.setTextValue(tabFrom.getTextValue());
        if (isUnset(tabTo.getTextFlag())) tabTo.setTextFlag(tabFrom.getTextFlag());
        if (isUnset(tabTo.getTextKind())) tabTo.setTextKind(tabFrom.getTextKind());

    }
    /**
     * Merge the style props of the shape's parents, the top parent and its master
     */
    public static RichMedia mergeStyleProps(Shape shape) throws Exception
    {
        // The merge starts from a deep clone of the shape's own RichMedia, or of a new one when
        // the shape has none. Later setters act on that clone, not on the shape's RichMedia
        // object.
        RichMedia merged = shape.getRichMediaRef();
        if (merged == null) merged = new RichMedia(shape.getBehavior());
        merged = (RichMedia ) merged.deepClone();

        // take props from each parent while walking up to the top parent
        while (shape.getParentShape() != null)
        {
            // shape is reassigned while climbing. Once the loop ends it names the topmost
            // ancestor, or the original shape if there was no parent. The calls below therefore
            // use that ancestor's RichMedia, style sheets and master rather than the starting
            // shape's. Example: for A inside B inside C, B and C each give only the five fields
            // mergeParentStyleProps handles. C's own props, its fill, line and text sheets, and
            // C's master then fill what remains, and A's sheets and master are never read.
            shape = shape.getParentShape();
            mergeParentStyleProps(merged, shape);
        }

        mergeStylePropsInto(merged, shape);
        if (shape.getMasterShape() != null) 
            mergeStylePropsInto(merged, shape.getMasterShape());
        
        // A second deep clone is returned, so the caller gets a separate object from the working
        // copy.
        return (RichMedia) merged.deepClone();
    }

    /**
     * For each of MediaA, C, D, E, B, P and Q, a merged1 value equal to 65534 is replaced by
     * merged2's value, unless merged2 holds Integer.MIN_VALUE, the marker isUnset uses for
     * LocaleFormat. Example: merged1 MediaC 65534 with merged2 MediaC 12 gives 12, while merged2
     * MediaC at Integer.MIN_VALUE leaves 65534. Only MediaA also takes merged2's formula. merged1
     * is changed in place and merged2 is only read.
     */
    public static void applyDefaultStyleProps(RichMedia merged1, RichMedia merged2) {
        if ((merged1.getMediaA().getValue() == 65534) && (merged2.getMediaA().getValue() != Integer.MIN_VALUE))
        {
            merged1.getMediaA().setValue(merged2.getMediaA().getValue());
            merged1.getMediaA().getUfe().setFormula(merged2.getMediaA().getUfe().getFormula());
        }

        merged1.getMediaA().setValue(((merged1.getMediaA().getValue() == 65534) && ((merged2).getMediaA().getValue() != Integer.MIN_VALUE)) ? (merged2).getMediaA().getValue() :
                (merged1.getMediaA().getValue()));

        merged1.getMediaC().setValue(((merged1.getMediaC().getValue() == 65534) && ((merged2).getMediaC().getValue() != Integer.MIN_VALUE)) ? (merged2).getMediaC().getValue() :
                (merged1.getMediaC().getValue()));

        merged1.getMediaD().setValue(((merged1.getMediaD().getValue() == 65534) && ((merged2).getMediaD().getValue() != Integer.MIN_VALUE)) ? (merged2).getMediaD().getValue() :
                (merged1.getMediaD().getValue()));

        merged1.getMediaE().setValue(((merged1.getMediaE().getValue() == 65534) && ((merged2).getMediaE().getValue() != Integer.MIN_VALUE)) ? (merged2).getMediaE().getValue() :
                (merged1.getMediaE().getValue()));

        merged1.getMediaB().setValue(((merged1.getMediaB().getValue() == 65534) && ((merged2).getMediaB().getValue() != Integer.MIN_VALUE)) ? (merged2).getMediaB().getValue() :
                (merged1.getMediaB().getValue()));

        merged1.getMediaP().setValue(((merged1.getMediaP().getValue() == 65534) && ((merged2).getMediaP().getValue() != Integer.MIN_VALUE)) ? (merged2).getMediaP().getValue() :
                (merged1.getMediaP().getValue()));

        merged1.getMediaQ().setValue(((merged1.getMediaQ().getValue() == 65534) && ((merged2).getMediaQ().getValue() != Integer.MIN_VALUE)) ? (merged2).getMediaQ().getValue() :
                (merged1.getMediaQ().getValue()));
    }
    /**
     * Merge the style props of the shape and its master
     */
    public static RichMedia mergeStylePropsNoParent(Shape shape) throws Exception
    {
        // Unlike mergeStyleProps, this does not climb parents, so the shape's own fill, line and
        // text sheets and its own master are used. The result is again a deep clone of the working
        // copy.
        RichMedia merged = shape.getRichMediaRef();
        if (merged == null) merged = new RichMedia(shape.getBehavior());
        merged = (RichMedia) merged.deepClone();

        mergeStylePropsInto(merged, shape);
        if (shape.getMasterShape() != null) 
            mergeStylePropsInto(merged, shape.getMasterShape());
        
        return (RichMedia) merged.deepClone();
    }    
    /**
     * Merge the style props of an element and its style sheets
     */
    public static RichMedia mergeStyleSheetProps(StyledElement element) throws Exception
    {
        // Works on a deep clone of the element's RichMedia, or of a new one. Only the element's
        // own props and its three style sheet chains are merged, with no master. The working clone
        // itself is returned, without the second clone the Shape versions make.
        RichMedia merged = element.getRichMediaRef();
        if (merged == null) merged = new RichMedia(element.getBehavior());
        merged = (RichMedia) merged.deepClone();
        
        mergeStylePropsInto(merged, element);
        return merged;
    }
    
    /**
     * The shape's own RichMedia is merged only when present and non-empty, followed by the fill,
     * line and text style chains in that order. Because mergeStyleProps fills only unset fields, a
     * field set in several chains keeps the fill chain's value.
     */
    private static void mergeStylePropsInto(RichMedia merged, Shape shape) throws Exception
    {
        if (shape.getRichMediaRef() != null && (shape.getRichMediaRef().isEmpty() == false)) 
            mergeStyleProps(merged, shape.getRichMediaRef());

        mergeStylePropsFromStyleSheet(merged, shape.getFillStyle());
        mergeStylePropsFromStyleSheet(merged, shape.getLineStyle());
        mergeStylePropsFromStyleSheet(merged, shape.getTextStyle());
    }

    /**
     * StyledElement counterpart of the Shape overload, in the same order: own RichMedia when
     * non-empty, then the fill, line and text sheets.
     */
    private static void mergeStylePropsInto(RichMedia merged, StyledElement element) throws Exception
    {
        if (element.getRichMediaRef() != null && (element.getRichMediaRef().isEmpty() == false)) 
            mergeStyleProps(merged, element.getRichMediaRef());

        mergeStylePropsFromStyleSheet(merged, element.getFillStyle());
        mergeStylePropsFromStyleSheet(merged, element.getLineStyle());
        mergeStylePropsFromStyleSheet(merged, element.getTextStyle());
    }
    
    /**
     * Handles only MediaC, D, E, B and A. Each is copied as a deep clone from the parent when the
     * working value is unset and the parent's value is not. The other twelve fields come only from
     * the starting shape's own record or the top ancestor's full merge. A parent with no
     * RichMedia, or an empty one, is skipped.
     */
    private static void mergeParentStyleProps(RichMedia merged, Shape shape) throws Exception {
        
        RichMedia mediaFrom = shape.getRichMediaRef();
        if (mediaFrom == null || (mediaFrom.isEmpty() == true)) return;
        
        RichMedia mediaTo = merged;
        
        if (isUnset(mediaTo.getMediaC()) && (isUnset(mediaFrom.getMediaC()) == false)) 
            mediaTo.setMediaC((LocaleFormat) mediaFrom.getMediaC().deepClone());
        if (isUnset(mediaTo.getMediaD()) && (isUnset(mediaFrom.getMediaD()) == false)) 
            mediaTo.setMediaD((LocaleFormat) mediaFrom.getMediaD().deepClone());
        if (isUnset(mediaTo.getMediaE()) && (isUnset(mediaFrom.getMediaE()) == false)) 
            mediaTo.setMediaE((LocaleFormat) mediaFrom.getMediaE().deepClone());
        if (isUnset(mediaTo.getMediaB()) && (isUnset(mediaFrom.getMediaB()) == false)) 
            mediaTo.setMediaB((LocaleFormat) mediaFrom.getMediaB().deepClone());
        if (isUnset(mediaTo.getMediaA()) && (isUnset(mediaFrom.getMediaA()) == false)) 
            mediaTo.setMediaA((LocaleFormat) mediaFrom.getMediaA().deepClone());
        
    }
    
    /**
     * Merges a sheet's RichMedia when it is non-empty, then recurses into the sheet's fill, line
     * and text sheets. A sheet whose NameU is Theme is the exception: its RichMedia is used, but
     * its linked sheets are not followed. The walk is a tree, so a sheet reachable by two paths is
     * visited twice, and the second visit only fills fields still unset. Recursion ends at null or
     * empty sheets.
     */
    private static void mergeStylePropsFromStyleSheet(RichMedia merged, StyleSheet styleSheet) throws Exception
    {
    
        if (styleSheet == null || styleSheet.isEmpty()) return;        
        if (styleSheet.getRichMedia().isEmpty() == false) 
            mergeStyleProps(merged, styleSheet.getRichMedia());
        if (("Theme".equals(styleSheet.getNameU())) == false)
        {
            mergeStylePropsFromStyleSheet(merged, styleSheet.getFillStyle());
            mergeStylePropsFromStyleSheet(merged, styleSheet.getLineStyle());
            mergeStylePropsFromStyleSheet(merged, styleSheet.getTextStyle());
        }
    }
    
    /**
     * Each of the seventeen fields is replaced by a deep clone of the source's when isUnset
     * reports the working field unset; for a LocaleFormat that means Integer.MIN_VALUE or a
     * default flag. The source's own value is not tested, so an unset source simply replaces one
     * unset value with another.
     */
    private static void mergeStyleProps(RichMedia merged, RichMedia from) throws Exception
    {
        if (isUnset(merged.getMediaA())) merged.setMediaA((LocaleFormat) from.getMediaA().deepClone());
        if (isUnset(merged.getMediaC())) merged.setMediaC((LocaleFormat) from.getMediaC().deepClone());
        if (isUnset(merged.getMediaD())) merged.setMediaD((LocaleFormat) from.getMediaD().deepClone());
        if (isUnset(merged.getMediaE())) merged.setMediaE((LocaleFormat) from.getMediaE().deepClone());
        if (isUnset(merged.getMediaL())) merged.setMediaL((LocaleFormat) from.getMediaL().deepClone());
        if (isUnset(merged.getMediaG())) merged.setMediaG((LocaleFormat) from.getMediaG().deepClone());
        if (isUnset(merged.getMediaK())) merged.setMediaK((LocaleFormat) from.getMediaK().deepClone());
        if (isUnset(merged.getMediaI())) merged.setMediaI((LocaleFormat) from.getMediaI().deepClone());
        if (isUnset(merged.getMediaM())) merged.setMediaM((LocaleFormat) from.getMediaM().deepClone());
        if (isUnset(merged.getMediaF())) merged.setMediaF((LocaleFormat) from.getMediaF().deepClone());
        if (isUnset(merged.getMediaJ())) merged.setMediaJ((LocaleFormat) from.getMediaJ().deepClone());
        if (isUnset(merged.getMediaH())) merged.setMediaH((LocaleFormat) from.getMediaH().deepClone());
        if (isUnset(merged.getMediaN())) merged.setMediaN((LocaleFormat) from.getMediaN().deepClone());
        if (isUnset(merged.getMediaO())) merged.setMediaO((LocaleFormat) from.getMediaO().deepClone());
        if (isUnset(merged.getMediaP())) merged.setMediaP((LocaleFormat) from.getMediaP().deepClone());
        if (isUnset(merged.getMediaQ())) merged.setMediaQ((LocaleFormat) from.getMediaQ().deepClone());
        if (isUnset(merged.getMediaB())) merged.setMediaB((LocaleFormat) from.getMediaB().deepClone());        
    }

    /**
     * isLocal true makes isUnset ignore themed flags, so only default flags and type markers
     * decide which gradient values are replaced.
     */
    public static ColorScheme mergeGradientFill(Shape shape) throws Exception
    {
        return mergeGradientFillOf(shape, true);
    }

    /**
     * With isLocal false, a themed value already in the working scheme counts as set and is kept.
     * The shape's Fill, or a new one, supplies only the context for the new ColorScheme. Gradient
     * values come in through mergeGradientFillInto, shape first and master second.
     */
    public static ColorScheme mergeGradientFillOf(Shape shape, boolean isLocal) throws Exception
    {
        Fill fill = shape.getFill();
        if (fill == null) fill = new Fill(shape.getBehavior());

        ColorScheme merged = new ColorScheme(fill.getContext());  

        mergeGradientFillInto(merged, shape, isLocal);

        if (shape.getMasterShape() != null)
            mergeGradientFillInto(merged, shape.getMasterShape(), isLocal);
        
        return merged;
    }

    /**
     * The shape's own gradient fill, when the shape has a Fill, goes in before its fill style
     * chain, so local gradient values take precedence.
     */
    private static void mergeGradientFillInto(ColorScheme merged, Shape shape, boolean isLocal) throws Exception
    {
        
        if (shape.getFill() != null)
            mergeGradientFillProps(merged, shape.getFill().getGradientFill(), isLocal);

        mergeGradientFillFromSheet( merged, shape.getFillStyle(), isLocal);

    }

    /**
     * Follows only the fill style links between sheets, merging each non-empty gradient fill,
     * until it reaches a null or empty sheet.
     */
    private static void mergeGradientFillFromSheet(ColorScheme merged, StyleSheet styleSheet, boolean isLocal) throws Exception
    {
        
        if (styleSheet == null || styleSheet.isEmpty()) return;

        if (styleSheet.getFill().getGradientFill().isEmpty() == false)
        {
            mergeGradientFillProps(merged, styleSheet.getFill().getGradientFill(), isLocal);
        }
        
        mergeGradientFillFromSheet(merged, styleSheet.getFillStyle(), isLocal);
        
    }

    /**
     * Two-scheme form with isLocal true, used by applyFillStyleSheet to merge a sheet's gradient
     * into a working fill's gradient.
     */
    private static void mergeGradientFill(ColorScheme merged, ColorScheme from) throws Exception
    {
        mergeGradientFillProps(merged, from, true);
    }
    
    /**
     * The three scalar fields are filled from deep clones when unset under the isLocal rule. The
     * source's stops are then merged one by one.
     */
    private static void mergeGradientFillProps(ColorScheme merged , ColorScheme from, boolean isLocal) throws Exception
    {

        if (isUnset(merged.getColorDim(), isLocal)) merged.setColorDim((Dimension2) from.getColorDim().deepClone());
        if (isUnset(merged.getColorLocale(), isLocal)) merged.setColorLocale((LocaleFormat) from.getColorLocale().deepClone());
        if (isUnset(merged.getColorAutoGen(), isLocal)) merged.setColorAutoGen((AutoGenSetting) from.getColorAutoGen().deepClone());

        // must do per Stop
        for (Iterator iterator = from.getStops().iterator(); iterator.hasNext();) {
            MarkupNode stopFrom = (MarkupNode) iterator.next();
            // test position is within parent stops count
            if (stopFrom.getPosition() < merged.getStops().getCount())
            {
                // A stop whose position is below the working count is matched by getStopByIx on
                // that position, and only its color and two dimensions are filled when unset. If
                // no stop is found there, the source stop is skipped, since continue runs either
                // way. A position at or beyond the count appends a deep clone, and the count grows
                // with it. Example: with two working stops and source positions 0 to 3, stops 0
                // and 1 are filled, 2 is appended and the count becomes 3, and 3 is then appended
                // too.
                MarkupNode stopTo = merged.getStops().getStopByIx(stopFrom.getPosition());
                if (stopTo != null)
                {
                    if (isUnset(stopTo.getColor(), isLocal)) stopTo.setColor((ColorValue) stopFrom.getColor().deepClone());
                    if (isUnset(stopTo.getDimA(), isLocal)) stopTo.setDimA((Dimension2) stopFrom.getDimA().deepClone());
                    if (isUnset(stopTo.getDimB(), isLocal)) stopTo.setDimB((Dimension2) stopFrom.getDimB().deepClone());
                }
                continue;
            }
            merged.getStops().add((MarkupNode) stopFrom.deepClone());
        }
        
    }

    /**
     * Merge ShapeSheet properties into a TextBlock
     */
    public static TextBlock mergeTextBlock(Shape shape) throws Exception
    {

        TextBlock merged = shape.getTextBlock();
        if (merged == null) merged =  new TextBlock(shape.getBehavior());
        merged = (TextBlock) merged.deepClone();

        mergeTextBlockInto(merged, shape);

        if (shape.getMasterShape() != null)
            mergeTextBlockInto(merged, shape.getMasterShape());

        return merged;

    }

    /**
     * The shape passed in must have a non-null text block, because isEmpty is called on it without
     * a null test. An empty block is skipped, but the text style chain is still merged.
     */
    private static void mergeTextBlockInto(TextBlock merged, Shape shape) throws Exception
    {

        if ((shape.getTextBlock().isEmpty() == false))
        {
            mergeTextBlockProps(merged, shape.getTextBlock());
        }

        mergeTextBlockFromSheet(merged, shape.getTextStyle());

    }

    /**
     * Recurses through text style links, merging each non-empty text block, until it reaches a
     * null or empty sheet.
     */
    private static void mergeTextBlockFromSheet(TextBlock merged, StyleSheet styleSheet) throws Exception
    {
        
        if (styleSheet == null || styleSheet.isEmpty()) return;

        if ((styleSheet.getTextBlock().isEmpty() == false))
        {
            mergeTextBlockProps(merged, styleSheet.getTextBlock());
        }
        mergeTextBlockFromSheet(merged, styleSheet.getTextStyle());
        
    }

    /**
     * Fills the nine margin fields one by one under the one-argument isUnset rule.
     */
    private static void mergeTextBlockProps(TextBlock merged, TextBlock textBlock) throws Exception
    {
        
        if (isUnset(merged.getMarginD())) merged.setMarginD(textBlock.getMarginD());
        if (isUnset(merged.getMarginG())) merged.setMarginG(textBlock.getMarginG());
        if (isUnset(merged.getMarginA())) merged.setMarginA(textBlock.getMarginA());
        if (isUnset(merged.getMarginB())) merged.setMarginB(textBlock.getMarginB());
        if (isUnset(merged.getMarginF())) merged.setMarginF(textBlock.getMarginF());
        if (isUnset(merged.getMarginI())) merged.setMarginI(textBlock.getMarginI());
        if (isUnset(merged.getMarginH())) merged.setMarginH(textBlock.getMarginH());
        if (isUnset(merged.getMarginC())) merged.setMarginC(textBlock.getMarginC());
        if (isUnset(merged.getMarginE())) merged.setMarginE(textBlock.getMarginE());
        
    }

    /**
     * Merge Fill of shape or master shape.
     */
    public static Fill mergeFillStyle(Shape shape) throws Exception
    {
        // isLocal true means themed flags are ignored, so only default flags and type markers mark
        // a fill field as unset.
        return mergeFillStyleProps(shape, true);
    }

    /**
     * Merge Fill of shape or master shape; unset fill properties are taken from each in turn.
     * @param shape 
     */
    public static Fill mergeFillStyleProps(Shape shape, boolean isLocal) throws Exception
    {
        Fill merged = shape.getFill();  // start with local, unmerged
        if (null == merged) 
            merged = new Fill(shape.getBehavior());
        // Later fill-ins are applied to this deep clone rather than to the shape's own Fill
        // object.
        merged = (Fill) merged.deepClone();

        // The shape and its fill style chain go first, then the master and its chain, so the first
        // source holding a value for a field keeps it.
        mergeFillInto(merged, shape, isLocal);

        if (null != shape.getMasterShape())
            mergeFillInto(merged, shape.getMasterShape(), isLocal);

        return merged;

    }

    private static void mergeFillInto(Fill merged, Shape shape, boolean isLocal) throws Exception
    {
        
        // The shape's Fill contributes only when it is present and reports isSet() false. A Fill
        // reporting isSet() true is passed over, though its fill style chain below is still
        // merged.
        if ((shape.getFill() != null) && !shape.getFill().isSet())
        {
            mergeFillFields(merged, shape.getFill(), isLocal);
        }

        // merge from style sheet next
        mergeFillFromSheet( merged, shape.getFillStyle(), isLocal);
    }

    /**
     * Applies the same isSet() false gate to each sheet's Fill, and recurses through fill style
     * links until a null or empty sheet.
     */
    private static void mergeFillFromSheet(Fill merged, StyleSheet styleSheet, boolean isLocal) throws Exception
    {
        
        if (styleSheet == null || styleSheet.isEmpty()) return;

        if (!styleSheet.getFill().isSet())
        {
            mergeFillFields(merged, styleSheet.getFill(), isLocal);
        }

        mergeFillFromSheet(merged, styleSheet.getFillStyle(), isLocal);


    }

    /**
     * Fills ten XForm fields from another XForm wherever the one-argument isUnset reports them
     * unset. It is package-private, so other classes in this package can call it.
     */
    static void mergeXFormFields(XForm merged, XForm from) throws Exception
    {
        if (isUnset(merged.getPinX())) merged.setPinX(from.getPinX());
        if (isUnset(merged.getPinY())) merged.setPinY(from.getPinY());
        if (isUnset(merged.getWidth())) merged.setWidth(from.getWidth());
        if (isUnset(merged.getAngle())) merged.setAngle(from.getAngle());
        if (isUnset(merged.getFlipX())) merged.setFlipX(from.getFlipX());
        if (isUnset(merged.getLocPinY())) merged.setLocPinY(from.getLocPinY());
        if (isUnset(merged.getHeight())) merged.setHeight(from.getHeight());
        if (isUnset(merged.getLocPinX())) merged.setLocPinX(from.getLocPinX());
        if (isUnset(merged.getOptions())) merged.setOptions(from.getOptions());
        if (isUnset(merged.getFlipY())) merged.setFlipY(from.getFlipY());
    }

    /**
     * Same fill-if-unset rule applied to seven text transform fields.
     */
    static void mergeTextXFormFields(TextXForm merged, TextXForm from) throws Exception
    {
        if (isUnset(merged.getTransformG())) merged.setTransformG(from.getTransformG());
        if (isUnset(merged.getTransformD())) merged.setTransformD(from.getTransformD());
        if (isUnset(merged.getTransformE())) merged.setTransformE(from.getTransformE());
        if (isUnset(merged.getTransformF())) merged.setTransformF(from.getTransformF());
        if (isUnset(merged.getTransformA())) merged.setTransformA(from.getTransformA());
        if (isUnset(merged.getTransformB())) merged.setTransformB(from.getTransformB());
        if (isUnset(merged.getTransformC())) merged.setTransformC(from.getTransformC());
    }

    /**
     * Copies seventeen fill and shadow fields from the source wherever isUnset, under the isLocal
     * rule, reports the working field unset. With isLocal false, a themed working field is kept
     * even when the source has a value.
     */
    private static void mergeFillFields(Fill merged, Fill fill, boolean isLocal) throws Exception
    {
        if (isUnset(merged.getDel(), isLocal)) merged.setDel(fill.getDel());
        if (isUnset(merged.getFillBkgnd(), isLocal)) merged.setFillBkgnd(fill.getFillBkgnd());
        if (isUnset(merged.getFillBkgndTrans(), isLocal)) merged.setFillBkgndTrans(fill.getFillBkgndTrans());
        if (isUnset(merged.getFillForegnd(), isLocal)) merged.setFillForegnd(fill.getFillForegnd());
        if (isUnset(merged.getFillForegndTrans(), isLocal)) merged.setFillForegndTrans(fill.getFillForegndTrans());
        if (isUnset(merged.getFillPattern(), isLocal)) merged.setFillPattern(fill.getFillPattern());
        if (isUnset(merged.getShapeShdwObliqueAngle(), isLocal)) merged.setShapeShdwObliqueAngle(fill.getShapeShdwObliqueAngle());
        if (isUnset(merged.getShapeShdwOffsetX(), isLocal)) merged.setShapeShdwOffsetX(fill.getShapeShdwOffsetX());
        if (isUnset(merged.getShapeShdwOffsetY(), isLocal)) merged.setShapeShdwOffsetY(fill.getShapeShdwOffsetY());
        if (isUnset(merged.getShapeShdwScaleFactor(), isLocal)) merged.setShapeShdwScaleFactor(fill.getShapeShdwScaleFactor());
        if (isUnset(merged.getShapeShdwType(), isLocal)) merged.setShapeShdwType(fill.getShapeShdwType());
        if (isUnset(merged.getShapeShdwShow(), isLocal)) merged.setShapeShdwShow(fill.getShapeShdwShow());
        if (isUnset(merged.getShdwBkgnd(), isLocal)) merged.setShdwBkgnd(fill.getShdwBkgnd());
        if (isUnset(merged.getShdwBkgndTrans(), isLocal)) merged.setShdwBkgndTrans(fill.getShdwBkgndTrans());
        if (isUnset(merged.getShdwForegnd(), isLocal)) merged.setShdwForegnd(fill.getShdwForegnd());
        if (isUnset(merged.getShdwForegndTrans(), isLocal)) merged.setShdwForegndTrans(fill.getShdwForegndTrans());
        if (isUnset(merged.getShdwPattern(), isLocal)) merged.setShdwPattern(fill.getShdwPattern());
    }

    /**
     * Merge LineShape of shape or master shape.
     */
    public static LineShape mergeLine(Shape shape) throws Exception
    {
        // isLocal true, as for mergeFillStyle.
        return mergeLineProps(shape, true);
    }

    /**
     * Merge LineShape of shape or master shape; unset line properties are taken from each in turn,
     * then from the document's first style sheet if the line is still not set.
     * @param shape 
     * @param isLocal 
     */
    public static LineShape mergeLineProps(Shape shape, boolean isLocal) throws Exception
    {
        LineShape merged = shape.getLine();
        if (null == merged) merged = new LineShape(shape.getBehavior());
        merged = (LineShape) merged.deepClone();
            
        // The shape and its line style chain go first, then the master and its chain, so the
        // earliest source with a value for a field keeps it.
        mergeLineInto(merged, shape, isLocal);

        if (shape.getMasterShape() != null)
            mergeLineInto(merged, shape.getMasterShape(), isLocal);
        
        // After the shape and master, the document's style sheet at index 0 and its line style
        // chain are merged as well. That happens only when the working line reports isSet() true,
        // the shape belongs to a diagram, and that sheet exists. getStyleSheetSet() must not
        // return null whenever a diagram is present.
        if (merged.isSet() && shape.getDiagram() != null && shape.getDiagram().getStyleSheetSet().getStyleSheet(0) != null)
            mergeLineFromSheet(merged, shape.getDiagram().getStyleSheetSet().getStyleSheet(0),isLocal);

        return merged;

    }

    private static void mergeLineInto(LineShape merged, Shape shape, boolean isLocal) throws Exception
    {
        // A LineShape contributes only when it is present and reports isSet() false, the same gate
        // the fill merge uses.
        if (shape.getLine() != null && shape.getLine().isSet() == false)
        {
            mergeLineFields(merged, shape.getLine(), isLocal);
        }

        // a zero offset is reset to the unset marker
        if (merged.getXOffset().getValue() == 0.0) merged.getXOffset().setValue(-Double.MAX_VALUE);

        // The zero test above runs after this source's fields are merged and before its line style
        // chain. A 0.0 offset therefore becomes -Double.MAX_VALUE, the value isUnset treats as
        // unset for a Dimension2, and the chain can then fill it. The reset runs again on the
        // master's pass.
        mergeLineFromSheet(merged, shape.getLineStyle(), isLocal);

    }

    private static void mergeLineFromSheet(LineShape merged, StyleSheet styleSheet, boolean isLocal) throws Exception
    {
        if (styleSheet == null || styleSheet.isEmpty()) return;

        LineShape line = styleSheet.getLine();
        if (styleSheet.getLine().isSet() == false)
        {
            mergeLineFields(merged, line, isLocal);
        }
        
        // Recursion into the next line style is skipped when that sheet's own line style carries
        // this sheet's ID, which stops a sheet linked to itself or two sheets linked to each
        // other. Trace: sheet 3 links to sheet 5, and sheet 5 links back to 3. From sheet 3 the
        // test finds ID 3 two steps ahead, so sheet 5 is not merged from here at all.
        if (
                (styleSheet.getLineStyle() == null)||
                (styleSheet.getLineStyle().getLineStyle() == null)||
                (styleSheet.getID() != styleSheet.getLineStyle().getLineStyle().getID())
            )
        {
            mergeLineFromSheet(merged, styleSheet.getLineStyle(), isLocal);
        }

    }

    /**
     * Copies eleven line fields from the source when they are unset under the isLocal rule.
     * LineColor is the exception: only the numeric value is set on the working color object, and
     * its formula is left as it was.
     */
    private static void mergeLineFields(LineShape merged, LineShape line, boolean isLocal) throws Exception
    {
        if (isUnset(merged.getBeginArrow(), isLocal)) merged.setBeginArrow(line.getBeginArrow());
        if (isUnset(merged.getJoinType(), isLocal)) merged.setJoinType(line.getJoinType());
        if (isUnset(merged.getDel(), isLocal)) merged.setDel(line.getDel());
        if (isUnset(merged.getEndArrow(), isLocal)) merged.setEndArrow(line.getEndArrow());
        if (isUnset(merged.getCapType(), isLocal)) merged.setCapType(line.getCapType());
        if (isUnset(merged.getXOffset(), isLocal)) merged.setXOffset(line.getXOffset());
        if (isUnset(merged.getWeight(), isLocal)) merged.setWeight(line.getWeight());
        if (isUnset(merged.getDashType(), isLocal)) merged.setDashType(line.getDashType());
        if (isUnset(merged.getTransparency(), isLocal)) merged.setTransparency(line.getTransparency());
        if (isUnset(merged.getLineColor(), isLocal)) merged.getLineColor().setValue(line.getLineColor().getValue());
        if (isUnset(merged.getMiterLimit(), isLocal)) merged.setMiterLimit(line.getMiterLimit());
    }

    /**
     * Merge the CharCollection of the local shape, master shape then style sheet.
     * Records are indexed by IX.
     */
    public static CharCollection mergeChars(Shape shape) throws Exception
    {
        // The collection starts empty. The shape's characters and text style chain come first,
        // then the master's, all with isLocal true.
        CharCollection merged = new CharCollection(shape.getBehavior());

        mergeCharsInto(merged, shape);

        if (shape.getMasterShape() != null)
            mergeCharsInto(merged, shape.getMasterShape());

        return merged;

    }

    public static Char getMergedChar(int ix, Shape shape) throws Exception
    {
        return getMergedCharProps(ix, shape, true);
    }

    /**
     * Builds the same merged collection as mergeChars but with the given isLocal, then returns a
     * deep clone of the entry at ix, or null if no entry has that IX. An IX with no source
     * character of its own can still have an entry, because carry-forward fills gaps.
     */
    public static Char getMergedCharProps(int ix, Shape shape, boolean isLocal) throws Exception
    {
        CharCollection merged = new CharCollection(shape.getBehavior());

        mergeCharsFromShape(merged, shape, isLocal);
        if (shape.getMasterShape() != null)
            mergeCharsFromShape(merged, shape.getMasterShape(), isLocal);
            

        Char match = merged.getCharByIx(ix);
        return (match != null) ? (Char) match.deepClone() : null;

    }

    private static void mergeCharsInto(CharCollection merged, Shape shape) throws Exception{        
        mergeCharsFromShape(merged, shape, true);
    }

    /**
     * Walks every IX from 0 to the largest IX in either collection. lastProps holds the latest
     * source char at or below the current IX, so a source char covers the following IXs until the
     * next one. Trace with working IXs 0 and 3 and source IXs 0 and 2, so maxIX is 3. IX 0 fills
     * working 0 from source 0, IX 1 adds a clone of source 0 renumbered 1, IX 2 adds a clone of
     * source 2, and IX 3 fills working 3 from source 2.
     */
    private static void mergeCharCollections(CharCollection merged, CharCollection mergeFrom, boolean isLocal) throws Exception
    {

        Char lastProps = null;
        int maxIX = 0;

        // maxIX starts at 0, so IXs below 0 are never visited. With both collections empty the
        // loop still visits IX 0 once and changes nothing, and IXs before the first source char
        // are left alone.
        for( Char c: merged ) 
            maxIX = Math.max(maxIX, c.getIX());
        for( Char c: mergeFrom ) 
            maxIX = Math.max(maxIX, c.getIX());

        for(int ix = 0; ix <= maxIX; ix++)
        {

            Char charTo = merged.getCharByIx(ix);
            Char charFrom = mergeFrom.getCharByIx(ix);

            // Once lastProps is populated, it is applied to each following char until
            // another source char replaces it
            if (charFrom != null) 
                lastProps = charFrom;

            if (lastProps != null)
            {
                if (charTo == null)
                {

                    Char prop = (Char) lastProps.deepClone();
                    // Preserve the ix
                    prop.setIX(ix);
                    merged.add(prop);
                }
                else
                    mergeCharFields(charTo, lastProps, isLocal);
            }
        }        
        
    }
    

    
    /**
     * The shape's own characters are merged before its text style chain, so local character values
     * take precedence over style sheet ones.
     */
    private static void mergeCharsFromShape(CharCollection merged, Shape shape, boolean isLocal) throws Exception
    {
        mergeCharCollections(merged, shape.getChars(), isLocal);

        // merge by nominated style of the style sheet
        mergeCharsFromSheet(merged, shape.getTextStyle(), isLocal);

    }

    /**
     * Recurses through text style links, merging each sheet's characters with the same
     * carry-forward walk, until it reaches a null or empty sheet.
     */
    private static void mergeCharsFromSheet(CharCollection merged, StyleSheet styleSheet, boolean isLocal) throws Exception
    {
        
        if (styleSheet == null || styleSheet.isEmpty())
            return;

        mergeCharCollections(merged, styleSheet.getChars(), isLocal);

        mergeCharsFromSheet(merged, styleSheet.getTextStyle(), isLocal);

    }

    /**
     * Copies each character field from lastProps wherever isUnset, under the isLocal rule, reports
     * the working field unset; IX is included. Color is set by value only, so the working color
     * keeps its formula.
     */
    private static void mergeCharFields(Char merged, Char lastProps, boolean isLocal) throws Exception
    {
        if (isUnset(merged.getAsianFont(), isLocal))merged.setAsianFont(lastProps.getAsianFont());
        if (isUnset(merged.getFontName(), isLocal))merged.setFontName(lastProps.getFontName());
        if (isUnset(merged.getComplexScriptFontName(), isLocal))merged.setComplexScriptFontName(lastProps.getComplexScriptFontName());
        if (isUnset(merged.getCase(), isLocal))merged.setCase(lastProps.getCase());
        if (isUnset(merged.getSpacingValue(), isLocal))merged.setSpacingValue(lastProps.getSpacingValue());
        if (isUnset(merged.getColor(), isLocal))merged.getColor().setValue(lastProps.getColor().getValue());
        if (isUnset(merged.getColorTrans(), isLocal))merged.setColorTrans(lastProps.getColorTrans());
        if (isUnset(merged.getComplexScriptFont(), isLocal))merged.setComplexScriptFont(lastProps.getComplexScriptFont());
        if (isUnset(merged.getComplexScriptSize(), isLocal))merged.setComplexScriptSize(lastProps.getComplexScriptSize());
        if (isUnset(merged.getDblUnderline(), isLocal))merged.setDblUnderline(lastProps.getDblUnderline());
        if (isUnset(merged.getDel(), isLocal))merged.setDel(lastProps.getDel());
        if (isUnset(merged.getDoubleStrikethrough(), isLocal))merged.setDoubleStrikethrough(lastProps.getDoubleStrikethrough());
        if (isUnset(merged.getFont(), isLocal))merged.setFont(lastProps.getFont());
        if (isUnset(merged.getFontScale(), isLocal))merged.setFontScale(lastProps.getFontScale());
        if (isUnset(merged.getHighlight(), isLocal))merged.setHighlight(lastProps.getHighlight());
        if (isUnset(merged.getIX(), isLocal))merged.setIX(lastProps.getIX());
        if (isUnset(merged.getLangID(), isLocal))merged.setLangID(lastProps.getLangID());
        if (isUnset(merged.getLetterspace(), isLocal))merged.setLetterspace(lastProps.getLetterspace());
        if (isUnset(merged.getLocale(), isLocal))merged.setLocale(lastProps.getLocale());
        if (isUnset(merged.getLocalizeFont(), isLocal))merged.setLocalizeFont(lastProps.getLocalizeFont());
        if (isUnset(merged.getOverline(), isLocal))merged.setOverline(lastProps.getOverline());
        if (isUnset(merged.getPerpendicular(), isLocal))merged.setPerpendicular(lastProps.getPerpendicular());
        if (isUnset(merged.getPos(), isLocal))merged.setPos(lastProps.getPos());
        if (isUnset(merged.getRTLText(), isLocal))merged.setRTLText(lastProps.getRTLText());
        // Size has a second condition: the working size must be unset and its Ufe must report
        // isSet() true. If isSet() is false, the size is kept even when it is unset.
        if (isUnset(merged.getSize(), isLocal) && merged.getSize().getUfe().isSet())
            merged.setSize(lastProps.getSize());
        if (isUnset(merged.getStrikethru(), isLocal))merged.setStrikethru(lastProps.getStrikethru());
        if (isUnset(merged.getStyle(), isLocal))merged.setStyle(lastProps.getStyle());
        if (isUnset(merged.getUseVertical(), isLocal))merged.setUseVertical(lastProps.getUseVertical());
        
    }

    /**
     * Starts from an empty Props collection and merges the shape's properties before the master's,
     * matching entries by name.
     */
    public static Props mergeProps(Shape shape) throws Exception
    {
        Props merged = new Props(shape.getBehavior());

        mergePropsInto(merged, shape);

        if (shape.getMasterShape() != null)
            mergePropsInto(merged, shape.getMasterShape());
        
        return merged;

    }


    /**
     * A property whose name is not yet in the result is added as propFrom.copy(). For a name
     * already present, the value is copied with its formula, unit, type and error only when the
     * result's value isEmpty(), so the first source with a value keeps it. Every other part, from
     * Prompt to Calendar, is overwritten from the source whenever the result's part reports
     * isSet() true, or isValid() true for Flags and Calendar. On the master's pass, such parts
     * take the master's data.
     */
    private static void mergePropsInto(Props merged, Shape shape) throws Exception{
            
        if (shape.getProps() != null)
        {
            for(int i = 0; i < shape.getProps().getCount(); i++)
            {
                DocProperty propFrom = (DocProperty) shape.getProps().get(i);
                DocProperty propTo = merged.getPropByName(propFrom.getName());
                if (propTo != null)
                {

                    if (propTo.getValue().isEmpty())
                    {
                        propTo.getValue().setVal(propFrom.getValue().getVal());
                        propTo.getValue().getUfev().setFormula(propFrom.getValue().getUfev().getFormula());
                        propTo.getValue().getUfev().setUnit(propFrom.getValue().getUfev().getUnit());
                        propTo.getValue().getUfev().setFormulaType(propFrom.getValue().getUfev().getFormulaType());
                        propTo.getValue().getUfev().setFormulaError(propFrom.getValue().getUfev().getFormulaError());

                    }
                    if (propTo.getPrompt().isSet())
                    {
                        propTo.getPrompt().setValue(propFrom.getPrompt().getValue());
                        propTo.getPrompt().getUfev().setFormula(propFrom.getPrompt().getUfev().getFormula());
                        propTo.getPrompt().getUfev().setUnit(propFrom.getPrompt().getUfev().getUnit());
                        propTo.getPrompt().getUfev().setFormulaType(propFrom.getPrompt().getUfev().getFormulaType());
                        propTo.getPrompt().getUfev().setFormulaError(propFrom.getPrompt().getUfev().getFormulaError());

                    }
                    if (propTo.getPromptAlt().isSet())
                    {
                        propTo.getPromptAlt().setValue(propFrom.getPromptAlt().getValue());
                        propTo.getPromptAlt().getUfev().setFormula(propFrom.getPromptAlt().getUfev().getFormula());
                        propTo.getPromptAlt().getUfev().setUnit(propFrom.getPromptAlt().getUfev().getUnit());
                        propTo.getPromptAlt().getUfev().setFormulaType(propFrom.getPromptAlt().getUfev().getFormulaType());
                        propTo.getPromptAlt().getUfev().setFormulaError(propFrom.getPromptAlt().getUfev().getFormulaError());

                    }

                    if (propTo.getNote().isSet())
                    {
                        propTo.getNote().setValue(propFrom.getNote().getValue());
                        propTo.getNote().getUfe().setFormula(propFrom.getNote().getUfe().getFormula());
                        propTo.getNote().getUfe().setUnit(propFrom.getNote().getUfe().getUnit());
                        propTo.getNote().getUfe().setFormulaType(propFrom.getNote().getUfe().getFormulaType());
                        propTo.getNote().getUfe().setFormulaError(propFrom.getNote().getUfe().getFormulaError());

                    }
                    if (propTo.getAltText().isSet())
                    {
                        propTo.getAltText().setValue(propFrom.getAltText().getValue());
                        propTo.getAltText().getUfe().setFormula(propFrom.getAltText().getUfe().getFormula());
                        propTo.getAltText().getUfe().setUnit(propFrom.getAltText().getUfe().getUnit());
                        propTo.getAltText().getUfe().setFormulaType(propFrom.getAltText().getUfe().getFormulaType());
                        propTo.getAltText().getUfe().setFormulaError(propFrom.getAltText().getUfe().getFormulaError());

                    }

                    if (propTo.getFlags().isValid())
                    {
                        propTo.getFlags().setValue(propFrom.getFlags().getValue());
                        propTo.getFlags().getUfe().setFormula(propFrom.getFlags().getUfe().getFormula());
                        propTo.getFlags().getUfe().setUnit(propFrom.getFlags().getUfe().getUnit());
                        propTo.getFlags().getUfe().setFormulaType(propFrom.getFlags().getUfe().getFormulaType());
                        propTo.getFlags().getUfe().setFormulaError(propFrom.getFlags().getUfe().getFormulaError());

                    }
                    if (propTo.getPropH().isSet())
                    {
                        propTo.getPropH().setValue(propFrom.getPropH().getValue());
                        propTo.getPropH().getUfe().setFormula(propFrom.getPropH().getUfe().getFormula());
                        propTo.getPropH().getUfe().setUnit(propFrom.getPropH().getUfe().getUnit());
                        propTo.getPropH().getUfe().setFormulaType(propFrom.getPropH().getUfe().getFormulaType());
                        propTo.getPropH().getUfe().setFormulaError(propFrom.getPropH().getUfe().getFormulaError());

                    }
                    if (propTo.getPropI().isSet())
                    {
                        propTo.getPropI().setValue(propFrom.getPropI().getValue());
                        propTo.getPropI().getUfe().setFormula(propFrom.getPropI().getUfe().getFormula());
                        propTo.getPropI().getUfe().setUnit(propFrom.getPropI().getUfe().getUnit());
                        propTo.getPropI().getUfe().setFormulaType(propFrom.getPropI().getUfe().getFormulaType());
                        propTo.getPropI().getUfe().setFormulaError(propFrom.getPropI().getUfe().getFormulaError());

                    }
                    if (propTo.getLangID().isSet())
                    {
                        propTo.getLangID().setValue(propFrom.getLangID().getValue());
                        propTo.getLangID().getUfe().setFormula(propFrom.getLangID().getUfe().getFormula());
                        propTo.getLangID().getUfe().setUnit(propFrom.getLangID().getUfe().getUnit());
                        propTo.getLangID().getUfe().setFormulaType(propFrom.getLangID().getUfe().getFormulaType());
                        propTo.getLangID().getUfe().setFormulaError(propFrom.getLangID().getUfe().getFormulaError());

                    }
                    if (propTo.getCalendar().isValid())
                    {
                        propTo.getCalendar().setValue(propFrom.getCalendar().getValue());
                        propTo.getCalendar().getUfe().setFormula(propFrom.getCalendar().getUfe().getFormula());
                        propTo.getCalendar().getUfe().setUnit(propFrom.getCalendar().getUfe().getUnit());
                        propTo.getCalendar().getUfe().setFormulaType(propFrom.getCalendar().getUfe().getFormulaType());
                        propTo.getCalendar().getUfe().setFormulaError(propFrom.getCalendar().getUfe().getFormulaError());
                    }

                }
                else
                {
                    // copy() is used here, where the other collection merges in this class use
                    // deepClone.
                    merged.addProp(propFrom.copy());
                }
            }
        }
        
    }
    
    /**
     * Merge the User section of a shape and its master.
     */
    public static UserCollection mergeUsers(Shape shape) throws Exception
    {

        // Starts empty and merges the shape's user properties first and the master's second. A
        // name defined on both keeps the shape's value unless that value is empty.
        UserCollection merged = new UserCollection(shape.getBehavior());

        mergeUsersInto(merged, shape);

        if (shape.getMasterShape() != null)
            mergeUsersInto(merged, shape.getMasterShape());
        
        return merged;

    }


    /**
     * Matches by name. A name already present takes its value and formula data from the source
     * only when its value isEmpty(); any other name is appended as a deep clone. A null collection
     * contributes nothing.
     */
    private static void mergeUsersInto(UserCollection merged, Shape shape) throws Exception{
            
        if (shape.getUsers() == null) return;

        for(int i = 0; i < shape.getUsers().getCount(); i++) {
            UserProperty propFrom = (UserProperty) shape.getUsers().get(i);
            UserProperty propTo = merged.getUserByName(propFrom.getName());
            if (propTo != null)
            {
                if (propTo.getValue().isEmpty())
                {
                    propTo.getValue().setVal(propFrom.getValue().getVal());
                    propTo.getValue().getUfev().setFormula((propFrom.getValue().getUfev().getFormula()));
                    propTo.getValue().getUfev().setUnit(propFrom.getValue().getUfev().getUnit());
                    propTo.getValue().getUfev().setFormulaType(propFrom.getValue().getUfev().getFormulaType());
                    propTo.getValue().getUfev().setFormulaError(propFrom.getValue().getUfev().getFormulaError());

                }
            }
            else
            {
                merged.addUser((UserProperty) propFrom.deepClone());
            }
        }
    }
    /**
     * Merge the fields of the master shape with the fields of the shape
     */
    public static FieldCollection mergeFields(Shape shape) throws Exception
    {

        // Here the master's fields are merged first and the shape's second, the reverse of
        // mergeProps. Combined with tests on the source field below, this lets the shape's data
        // overwrite the master's. Example: master field IX 1 with value A and shape field IX 1
        // with value B gives B. If the shape's value were empty, A would stay.
        FieldCollection merged = new FieldCollection(shape.getBehavior());

        if (shape.getMasterShape() != null)
            mergeFieldsInto(merged, shape.getMasterShape());
            
        mergeFieldsInto(merged, shape);
        
        return merged;

    }


    /**
     * Fields are matched by IX, and an unmatched field is appended as a deep clone. For a matched
     * field, each part is copied with its formula data when the source qualifies. Value and Format
     * qualify when the source is non-empty. EditMode, UICat, UICod and UIFmt qualify when the
     * source reports isSet() false. Type, Calendar and ObjectKind qualify when the source reports
     * isValid() false.
     */
    private static void mergeFieldsInto(FieldCollection merged, Shape shape) throws Exception{
            
        if (shape.getFields() == null) return;

         for(int i = 0; i < shape.getFields().getCount(); i++) {
                Field fieldFrom = shape.getFields().get(i);
                Field fieldTo = merged.getFieldByIx(fieldFrom.getIX());
                if (fieldTo != null)
                {
                    if (fieldFrom.getValue().isEmpty() == false)
                    {
                        fieldTo.getValue().setVal(fieldFrom.getValue().getVal());
                        fieldTo.getValue().getUfev().setFormula(fieldFrom.getValue().getUfev().getFormula());
                        fieldTo.getValue().getUfev().setFormulaType(fieldFrom.getValue().getUfev().getFormulaType());
                        fieldTo.getValue().getUfev().setFormulaError(fieldFrom.getValue().getUfev().getFormulaError());
                        fieldTo.getValue().getUfev().setUnit(fieldFrom.getValue().getUfev().getUnit());

                    }   
                    if (fieldFrom.getEditMode().isSet() == false)
                    {
                        fieldTo.getEditMode().setValue(fieldFrom.getEditMode().getValue());
                        fieldTo.getEditMode().getUfe().setFormula(fieldFrom.getEditMode().getUfe().getFormula());
                        fieldTo.getEditMode().getUfe().setFormulaType(fieldFrom.getEditMode().getUfe().getFormulaType());
                        fieldTo.getEditMode().getUfe().setFormulaError(fieldFrom.getEditMode().getUfe().getFormulaError());
                        fieldTo.getEditMode().getUfe().setUnit(fieldFrom.getEditMode().getUfe().getUnit());
                    }   
                    if (fieldFrom.getFormat().isEmpty() == false)
                    {
                        fieldTo.getFormat().setVal(fieldFrom.getFormat().getVal());
                        fieldTo.getFormat().getUfev().setFormula(fieldFrom.getFormat().getUfev().getFormula());
                        fieldTo.getFormat().getUfev().setFormulaType(fieldFrom.getFormat().getUfev().getFormulaType());
                        fieldTo.getFormat().getUfev().setFormulaError(fieldFrom.getFormat().getUfev().getFormulaError());
                        fieldTo.getFormat().getUfev().setUnit(fieldFrom.getFormat().getUfev().getUnit());

                    }
                    if (fieldFrom.getType().isValid() == false)
                    {
                        fieldTo.getType().setValue(fieldFrom.getType().getValue());
                        fieldTo.getType().getUfe().setFormula(fieldFrom.getType().getUfe().getFormula());
                        fieldTo.getType().getUfe().setFormulaType(fieldFrom.getType().getUfe().getFormulaType());
                        fieldTo.getType().getUfe().setFormulaError(fieldFrom.getType().getUfe().getFormulaError());
                        fieldTo.getType().getUfe().setUnit(fieldFrom.getType().getUfe().getUnit());
                    }
                    if (fieldFrom.getUICat().isSet() == false)
                    {
                        fieldTo.getUICat().setValue(fieldFrom.getUICat().getValue());
                        fieldTo.getUICat().getUfe().setFormula(fieldFrom.getUICat().getUfe().getFormula());
                        fieldTo.getUICat().getUfe().setFormulaType(fieldFrom.getUICat().getUfe().getFormulaType());
                        fieldTo.getUICat().getUfe().setFormulaError(fieldFrom.getUICat().getUfe().getFormulaError());
                        fieldTo.getUICat().getUfe().setUnit(fieldFrom.getUICat().getUfe().getUnit());
                    }
                    if (fieldFrom.getUICod().isSet() == false)
                    {
                        fieldTo.getUICod().setValue(fieldFrom.getUICod().getValue());
                        fieldTo.getUICod().getUfe().setFormula(fieldFrom.getUICod().getUfe().getFormula());
                        fieldTo.getUICod().getUfe().setFormulaType(fieldFrom.getUICod().getUfe().getFormulaType());
                        fieldTo.getUICod().getUfe().setFormulaError(fieldFrom.getUICod().getUfe().getFormulaError());
                        fieldTo.getUICod().getUfe().setUnit(fieldFrom.getUICod().getUfe().getUnit());
                    }
                    if (fieldFrom.getUIFmt().isSet() == false)
                    {
                        fieldTo.getUIFmt().setValue(fieldFrom.getUIFmt().getValue());
                        fieldTo.getUIFmt().getUfe().setFormula(fieldFrom.getUIFmt().getUfe().getFormula());
                        fieldTo.getUIFmt().getUfe().setFormulaType(fieldFrom.getUIFmt().getUfe().getFormulaType());
                        fieldTo.getUIFmt().getUfe().setFormulaError(fieldFrom.getUIFmt().getUfe().getFormulaError());
                        fieldTo.getUIFmt().getUfe().setUnit(fieldFrom.getUIFmt().getUfe().getUnit());
                    }
                    if (fieldFrom.getCalendar().isValid() == false)
                    {
                        fieldTo.getCalendar().setValue(fieldFrom.getCalendar().getValue());
                        fieldTo.getCalendar().getUfe().setFormula(fieldFrom.getCalendar().getUfe().getFormula());
                        fieldTo.getCalendar().getUfe().setFormulaType(fieldFrom.getCalendar().getUfe().getFormulaType());
                        fieldTo.getCalendar().getUfe().setFormulaError(fieldFrom.getCalendar().getUfe().getFormulaError());
                        fieldTo.getCalendar().getUfe().setUnit(fieldFrom.getCalendar().getUfe().getUnit());
                    }
                    if (fieldFrom.getObjectKind().isValid() == false)
                    {
                        fieldTo.getObjectKind().setValue(fieldFrom.getObjectKind().getValue());
                        fieldTo.getObjectKind().getUfe().setFormula(fieldFrom.getObjectKind().getUfe().getFormula());
                        fieldTo.getObjectKind().getUfe().setFormulaType(fieldFrom.getObjectKind().getUfe().getFormulaType());
                        fieldTo.getObjectKind().getUfe().setFormulaError(fieldFrom.getObjectKind().getUfe().getFormulaError());
                        fieldTo.getObjectKind().getUfe().setUnit(fieldFrom.getObjectKind().getUfe().getUnit());
                    }

                }
                else
                {
                    merged.add((Field) fieldFrom.deepClone());
                }
            }
        
    }
    /**
     * Merge the connections of the shape with the connections of its master
     */
    public static ConnectionCollection mergeConnections(Shape shape) throws Exception
    {

        // Shape connections go in first and master connections second, matched by IX.
        ConnectionCollection merged = new ConnectionCollection(shape.getBehavior());

        mergeConnectionsInto(merged, shape);

        if (shape.getMasterShape() != null)
            mergeConnectionsInto(merged, shape.getMasterShape());

        return merged;

    }

    /**
     * An unmatched connection is appended as a deep clone, and a matched one goes through
     * mergeConnectionFields. A null collection contributes nothing.
     */
    private static void mergeConnectionsInto(ConnectionCollection merged, Shape shape) throws Exception{
                
        if (shape.getConnections() == null) return;

        for(int i = 0; i < shape.getConnections().getCount(); i++) {
                Connection connectionFrom = shape.getConnections().get(i);
                Connection connectionTo = merged.getConnectionByIx(connectionFrom.getIX());
                if (connectionTo != null)
                {

                    mergeConnectionFields(connectionTo, connectionFrom);
                }
                else
                {
                    merged.add((Connection) connectionFrom.deepClone());
                }
            }        
    }

    /**
     * Six values are overwritten from the source, numbers only without formulas, whenever the
     * result's own field reports isSet() true. Del is overwritten without any test. Since the
     * master is merged second, a connection IX defined on both sides ends up with the master's
     * Del.
     */
    private static void mergeConnectionFields(Connection connectionTo, Connection connectionFrom) throws Exception
    {
        if (connectionTo.getAutoGen().isSet())
        {
            connectionTo.getAutoGen().setValue(connectionFrom.getAutoGen().getValue());
        }

        if (connectionTo.getDirX().isSet())
        {
            connectionTo.getDirX().setValue(connectionFrom.getDirX().getValue());
        }

        if (connectionTo.getDirY().isSet())
        {
            connectionTo.getDirY().setValue(connectionFrom.getDirY().getValue());

        }
        if (connectionTo.getX().isSet())
        {
            connectionTo.getX().setValue(connectionFrom.getX().getValue());
        }
        if (connectionTo.getY().isSet())
        {
            connectionTo.getY().setValue(connectionFrom.getY().getValue());
        }
        if (connectionTo.getPrompt().isSet())
        {
            connectionTo.getPrompt().setValue((connectionFrom.getPrompt().getValue()));
        }
        connectionTo.setDel(connectionFrom.getDel());
        
    }

    /**
     * Merge the group section of the master, then of the shape.
     * @param shape 
     */
    public static GlowFormat mergeGroup(Shape shape) throws Exception
    {
        
        // The master's group goes in first and the shape's second, so the shape's qualifying
        // values overwrite the master's. The result starts as a new GlowFormat.
        GlowFormat merged = new GlowFormat(shape.getBehavior());
        if (shape.getMasterShape() != null)
            mergeGroupInto(merged, shape.getMasterShape());

        mergeGroupInto(merged, shape);

        return merged;

    }

    /**
     * Del is taken from any non-null source group, so the last source with a group sets it. GroupA
     * and GroupD are copied when the source reports isValid() false, and GroupF, GroupC, GroupB
     * and GroupE when it reports isSet() false. Each copy carries the value, formula, formula type
     * and formula error, but not the unit.
     */
    private static void mergeGroupInto(GlowFormat merged, Shape mergeFrom) throws Exception{
            
        GlowFormat groupFrom = mergeFrom.getGroup();

        if (groupFrom == null) return;

        merged.setDel(groupFrom.getDel());
        if (groupFrom.getGroupA().isValid() == false)
        {
            merged.getGroupA().setValue(groupFrom.getGroupA().getValue());
            merged.getGroupA().getUfe().setFormula(groupFrom.getGroupA().getUfe().getFormula());
            merged.getGroupA().getUfe().setFormulaType(groupFrom.getGroupA().getUfe().getFormulaType());
            merged.getGroupA().getUfe().setFormulaError(groupFrom.getGroupA().getUfe().getFormulaError());
        }
        if (groupFrom.getGroupF().isSet() == false)
        {
            merged.getGroupF().setValue(groupFrom.getGroupF().getValue());
            merged.getGroupF().getUfe().setFormula(groupFrom.getGroupF().getUfe().getFormula());
            merged.getGroupF().getUfe().setFormulaType(groupFrom.getGroupF().getUfe().getFormulaType());
            merged.getGroupF().getUfe().setFormulaError(groupFrom.getGroupF().getUfe().getFormulaError());
        }
        if (groupFrom.getGroupD().isValid() == false)
        {
            merged.getGroupD().setValue(groupFrom.getGroupD().getValue());
            merged.getGroupD().getUfe().setFormula(groupFrom.getGroupD().getUfe().getFormula());
            merged.getGroupD().getUfe().setFormulaType(groupFrom.getGroupD().getUfe().getFormulaType());
            merged.getGroupD().getUfe().setFormulaError(groupFrom.getGroupD().getUfe().getFormulaError());
        }
        if (groupFrom.getGroupC().isSet() == false)
        {
            merged.getGroupC().setValue(groupFrom.getGroupC().getValue());
            merged.getGroupC().getUfe().setFormula(groupFrom.getGroupC().getUfe().getFormula());
            merged.getGroupC().getUfe().setFormulaType(groupFrom.getGroupC().getUfe().getFormulaType());
            merged.getGroupC().getUfe().setFormulaError(groupFrom.getGroupC().getUfe().getFormulaError());
        }
        if (groupFrom.getGroupB().isSet() == false)
        {
            merged.getGroupB().setValue(groupFrom.getGroupB().getValue());
            merged.getGroupB().getUfe().setFormula(groupFrom.getGroupB().getUfe().getFormula());
            merged.getGroupB().getUfe().setFormulaType(groupFrom.getGroupB().getUfe().getFormulaType());
            merged.getGroupB().getUfe().setFormulaError(groupFrom.getGroupB().getUfe().getFormulaError());
        }
        if (groupFrom.getGroupE().isSet() == false)
        {
            merged.getGroupE().setValue(groupFrom.getGroupE().getValue());
            merged.getGroupE().getUfe().setFormula(groupFrom.getGroupE().getUfe().getFormula());
            merged.getGroupE().getUfe().setFormulaType(groupFrom.getGroupE().getUfe().getFormulaType());
            merged.getGroupE().getUfe().setFormulaError(groupFrom.getGroupE().getUfe().getFormulaError());
        }
    }
    /**
     * Merge an XForm record with its master. The shape's record takes precedence.
     */
    public static XForm mergeXForm(Shape shape) throws Exception
    {
        // A new XForm takes the master's record and then the shape's. The tests read the source,
        // so the shape's qualifying fields replace the master's, and the shape's Del wins whenever
        // the shape has an XForm.
        XForm merged = new XForm(shape.getBehavior());

        if (shape.getMasterShape() != null)
            mergeXFormInto(merged, shape.getMasterShape());
            
        mergeXFormInto(merged, shape);
        
        return merged;

    }

    /**
     * Copies each of nine fields, with value, formula, type, error and unit, when the source field
     * reports isSet() false. A null XForm contributes nothing, not even Del.
     */
    private static void mergeXFormInto(XForm merged,Shape shape) throws Exception {
        
        XForm xformFrom = shape.getXForm();

        if (xformFrom == null) return;

        merged.setDel(xformFrom.getDel());
        if (xformFrom.getPinX().isSet() == false)
        {
            merged.getPinX().setValue(xformFrom.getPinX().getValue());
            merged.getPinX().getUfe().setFormula(xformFrom.getPinX().getUfe().getFormula());
            merged.getPinX().getUfe().setFormulaType(xformFrom.getPinX().getUfe().getFormulaType());
            merged.getPinX().getUfe().setFormulaError(xformFrom.getPinX().getUfe().getFormulaError());
            merged.getPinX().getUfe().setUnit(xformFrom.getPinX().getUfe().getUnit());
        }
        if (xformFrom.getPinY().isSet() == false)
        {
            merged.getPinY().setValue(xformFrom.getPinY().getValue());
            merged.getPinY().getUfe().setFormula(xformFrom.getPinY().getUfe().getFormula());
            merged.getPinY().getUfe().setFormulaType(xformFrom.getPinY().getUfe().getFormulaType());
            merged.getPinY().getUfe().setFormulaError(xformFrom.getPinY().getUfe().getFormulaError());
            merged.getPinY().getUfe().setUnit(xformFrom.getPinY().getUfe().getUnit());
        }
        if (xformFrom.getWidth().isSet() == false)
        {
            merged.getWidth().setValue(xformFrom.getWidth().getValue());
            merged.getWidth().getUfe().setFormula(xformFrom.getWidth().getUfe().getFormula());
            merged.getWidth().getUfe().setFormulaType(xformFrom.getWidth().getUfe().getFormulaType());
            merged.getWidth().getUfe().setFormulaError(xformFrom.getWidth().getUfe().getFormulaError());
            merged.getWidth().getUfe().setUnit(xformFrom.getWidth().getUfe().getUnit());
        }
        if (xformFrom.getHeight().isSet() == false)
        {
            merged.getHeight().setValue(xformFrom.getHeight().getValue());
            merged.getHeight().getUfe().setFormula(xformFrom.getHeight().getUfe().getFormula());
            merged.getHeight().getUfe().setFormulaType(xformFrom.getHeight().getUfe().getFormulaType());
            merged.getHeight().getUfe().setFormulaError(xformFrom.getHeight().getUfe().getFormulaError());
            merged.getHeight().getUfe().setUnit(xformFrom.getHeight().getUfe().getUnit());
        }

        if (xformFrom.getLocPinX().isSet() == false)
        {
            merged.getLocPinX().setValue(xformFrom.getLocPinX().getValue());
            merged.getLocPinX().getUfe().setFormula(xformFrom.getLocPinX().getUfe().getFormula());
            merged.getLocPinX().getUfe().setFormulaType(xformFrom.getLocPinX().getUfe().getFormulaType());
            merged.getLocPinX().getUfe().setFormulaError(xformFrom.getLocPinX().getUfe().getFormulaError());
            merged.getLocPinX().getUfe().setUnit(xformFrom.getLocPinX().getUfe().getUnit());
        }

        if (xformFrom.getFlipX().isSet() == false)
        {
            merged.getFlipX().setValue(xformFrom.getFlipX().getValue());
            merged.getFlipX().getUfe().setFormula(xformFrom.getFlipX().getUfe().getFormula());
            merged.getFlipX().getUfe().setFormulaType(xformFrom.getFlipX().getUfe().getFormulaType());
            merged.getFlipX().getUfe().setFormulaError(xformFrom.getFlipX().getUfe().getFormulaError());
            merged.getFlipX().getUfe().setUnit(xformFrom.getFlipX().getUfe().getUnit());
        }

        if (xformFrom.getLocPinY().isSet() == false)
        {
            merged.getLocPinY().setValue(xformFrom.getLocPinY().getValue());
            merged.getLocPinY().getUfe().setFormula(xformFrom.getLocPinY().getUfe().getFormula());
            merged.getLocPinY().getUfe().setFormulaType(xformFrom.getLocPinY().getUfe().getFormulaType());
            merged.getLocPinY().getUfe().setFormulaError(xformFrom.getLocPinY().getUfe().getFormulaError());
            merged.getLocPinY().getUfe().setUnit(xformFrom.getLocPinY().getUfe().getUnit());
        }

        if (xformFrom.getFlipY().isSet() == false)
        {
            merged.getFlipY().setValue(xformFrom.getFlipY().getValue());
            merged.getFlipY().getUfe().setFormula(xformFrom.getFlipY().getUfe().getFormula());
            merged.getFlipY().getUfe().setFormulaType(xformFrom.getFlipY().getUfe().getFormulaType());
            merged.getFlipY().getUfe().setFormulaError(xformFrom.getFlipY().getUfe().getFormulaError());
            merged.getFlipY().getUfe().setUnit(xformFrom.getFlipY().getUfe().getUnit());
        }

        if (xformFrom.getAngle().isSet() == false)
        {
            merged.getAngle().setValue(xformFrom.getAngle().getValue());
            merged.getAngle().getUfe().setFormula(xformFrom.getAngle().getUfe().getFormula());
            merged.getAngle().getUfe().setFormulaType(xformFrom.getAngle().getUfe().getFormulaType());
            merged.getAngle().getUfe().setFormulaError(xformFrom.getAngle().getUfe().getFormulaError());
            merged.getAngle().getUfe().setUnit(xformFrom.getAngle().getUfe().getUnit());
        }
    }
    /**
     * Merge an XForm1D record with its master. The shape's record takes precedence.
     */
    public static XForm1D mergeXForm1D(Shape shape) throws Exception
    {

        // Same master-then-shape order as mergeXForm, applied to the BeginX, BeginY, EndX and EndY
        // fields of XForm1D.
        XForm1D merged = new XForm1D(shape.getBehavior());

        if (shape.getMasterShape() != null)
            mergeXForm1DInto(merged, shape.getMasterShape());
            
        mergeXForm1DInto(merged, shape);
        
        return merged;

    }

    /**
     * Copies each of the four fields, with value, formula, type, error and unit, when the source
     * reports isSet() false. Del is taken from any non-null source.
     */
    private static void mergeXForm1DInto(XForm1D merged, Shape shape) throws Exception{
            
        XForm1D xformFrom = shape.getXForm1D();

        if (xformFrom == null) return;

        merged.setDel(xformFrom.getDel());
        if (xformFrom.getBeginX().isSet() == false)
        {
            merged.getBeginX().setValue(xformFrom.getBeginX().getValue());
            merged.getBeginX().getUfe().setFormula(xformFrom.getBeginX().getUfe().getFormula());
            merged.getBeginX().getUfe().setFormulaType(xformFrom.getBeginX().getUfe().getFormulaType());
            merged.getBeginX().getUfe().setFormulaError(xformFrom.getBeginX().getUfe().getFormulaError());
            merged.getBeginX().getUfe().setUnit(xformFrom.getBeginX().getUfe().getUnit());
        }
        if (xformFrom.getBeginY().isSet() == false)
        {
            merged.getBeginY().setValue(xformFrom.getBeginY().getValue());
            merged.getBeginY().getUfe().setFormula(xformFrom.getBeginY().getUfe().getFormula());
            merged.getBeginY().getUfe().setFormulaType(xformFrom.getBeginY().getUfe().getFormulaType());
            merged.getBeginY().getUfe().setFormulaError(xformFrom.getBeginY().getUfe().getFormulaError());
            merged.getBeginY().getUfe().setUnit(xformFrom.getBeginY().getUfe().getUnit());
        }

        if (xformFrom.getEndX().isSet() == false)
        {
            merged.getEndX().setValue(xformFrom.getEndX().getValue());
            merged.getEndX().getUfe().setFormula(xformFrom.getEndX().getUfe().getFormula());
            merged.getEndX().getUfe().setFormulaType(xformFrom.getEndX().getUfe().getFormulaType());
            merged.getEndX().getUfe().setFormulaError(xformFrom.getEndX().getUfe().getFormulaError());
            merged.getEndX().getUfe().setUnit(xformFrom.getEndX().getUfe().getUnit());
        }
        if (xformFrom.getEndY().isSet() == false)
        {
            merged.getEndY().setValue(xformFrom.getEndY().getValue());
            merged.getEndY().getUfe().setFormula(xformFrom.getEndY().getUfe().getFormula());
            merged.getEndY().getUfe().setFormulaType(xformFrom.getEndY().getUfe().getFormulaType());
            merged.getEndY().getUfe().setFormulaError(xformFrom.getEndY().getUfe().getFormulaError());
            merged.getEndY().getUfe().setUnit(xformFrom.getEndY().getUfe().getUnit());
        }

    }

    /**
     * Del comes from the shape's own record only, is set before any merge, and is never taken from
     * the master. The shape is merged first and the master second through the mergeValue
     * overloads, so each field's outcome depends on the overload its type selects. A fill-if-unset
     * overload keeps the shape's value; an overload that copies unconditionally leaves the
     * master's value in place.
     */
    public static GeometryFormat mergeMisc(Shape shape) throws Exception
    {

        GeometryFormat merged = new GeometryFormat(shape.getBehavior());

        if(shape.getMisc() != null)
            merged.setDel(shape.getMisc().getDel());
         
        mergeMiscInto(merged, shape);

        if (shape.getMasterShape() != null)
            mergeMiscInto(merged, shape.getMasterShape());

        return merged;

    }
    /**
     * Merges the twenty-one fields only when the record is present and non-empty. An empty record
     * leaves the result untouched.
     */
    private static void mergeMiscInto(GeometryFormat merged, Shape shape) throws Exception{
        
        if ((shape.getMisc() != null) && (shape.getMisc().isEmpty() == false))
        {
            mergeValue(merged.getMiscA(), shape.getMisc().getMiscA());
            mergeValue(merged.getMiscB(), shape.getMisc().getMiscB());
            mergeValue(merged.getMiscC(), shape.getMisc().getMiscC());
            mergeValue(merged.getMiscD(), shape.getMisc().getMiscD());
            mergeValue(merged.getMiscE(), shape.getMisc().getMiscE());
            mergeValue(merged.getMiscF(), shape.getMisc().getMiscF());
            mergeValue(merged.getMiscG(), shape.getMisc().getMiscG());
            mergeValue(merged.getMiscH(), shape.getMisc().getMiscH());
            mergeValue(merged.getMiscI(), shape.getMisc().getMiscI());
            mergeValue(merged.getMiscJ(), shape.getMisc().getMiscJ());
            mergeValue(merged.getMiscK(), shape.getMisc().getMiscK());
            mergeValue(merged.getMiscL(), shape.getMisc().getMiscL());
            mergeValue(merged.getMiscM(), shape.getMisc().getMiscM());
            mergeValue(merged.getMiscN(), shape.getMisc().getMiscN());
            mergeValue(merged.getMiscO(), shape.getMisc().getMiscO());
            mergeValue(merged.getMiscP(), shape.getMisc().getMiscP());
            mergeValue(merged.getMiscQ(), shape.getMisc().getMiscQ());
            mergeValue(merged.getCalendar(), shape.getMisc().getCalendar());
            mergeValue(merged.getLangID(), shape.getMisc().getLangID());
            mergeValue(merged.getMiscR(), shape.getMisc().getMiscR());
            mergeValue(merged.getMiscS(), shape.getMisc().getMiscS());

        }
    }

    /**
     * Same pattern as mergeMisc: Del comes from the shape only, then the shape's and the master's
     * twenty protection fields go through mergeValue.
     */
    public static Protection mergeProtection(Shape shape) throws Exception
    {

        Protection merged = new Protection(shape.getBehavior());

        if (shape.getProtection() != null)
            merged.setDel(shape.getProtection().getDel());
         
        mergeProtectionInto(merged, shape);

        if (shape.getMasterShape() != null)
            mergeProtectionInto(merged, shape.getMasterShape());

        return merged;

    }

    /**
     * Skips a null or empty record. Otherwise it passes ProtA through ProtT to mergeValue, whose
     * overload decides whether the working field must be unset first.
     */
    private static void mergeProtectionInto(Protection merged, Shape shape) throws Exception{
            
        if ((shape.getProtection() != null) && (shape.getProtection().isEmpty() == false))
        {
            mergeValue(merged.getProtA(), shape.getProtection().getProtA());
            mergeValue(merged.getProtB(), shape.getProtection().getProtB());
            mergeValue(merged.getProtC(), shape.getProtection().getProtC());
            mergeValue(merged.getProtD(), shape.getProtection().getProtD());
            mergeValue(merged.getProtE(), shape.getProtection().getProtE());
            mergeValue(merged.getProtF(), shape.getProtection().getProtF());
            mergeValue(merged.getProtG(), shape.getProtection().getProtG());
            mergeValue(merged.getProtH(), shape.getProtection().getProtH());
            mergeValue(merged.getProtI(), shape.getProtection().getProtI());
            mergeValue(merged.getProtJ(), shape.getProtection().getProtJ());
            mergeValue(merged.getProtK(), shape.getProtection().getProtK());
            mergeValue(merged.getProtL(), shape.getProtection().getProtL());
            mergeValue(merged.getProtM(), shape.getProtection().getProtM());
            mergeValue(merged.getProtN(), shape.getProtection().getProtN());
            mergeValue(merged.getProtO(), shape.getProtection().getProtO());
            mergeValue(merged.getProtP(), shape.getProtection().getProtP());
            mergeValue(merged.getProtQ(), shape.getProtection().getProtQ());
            mergeValue(merged.getProtR(), shape.getProtection().getProtR());
            mergeValue(merged.getProtS(), shape.getProtection().getProtS());
            mergeValue(merged.getProtT(), shape.getProtection().getProtT());

        }
        
    }

    /**
     * Same pattern as mergeMisc for the six event fields, with Del taken from the shape alone.
     */
    public static Event mergeEvent(Shape shape) throws Exception
    {

        Event merged = new Event(shape.getBehavior());

        if(shape.getEvent() != null)
            merged.setDel(shape.getEvent().getDel());
            
        mergeEventInto(merged, shape);

        if (shape.getMasterShape() != null)
            mergeEventInto(merged, shape.getMasterShape());
        
        return merged;

    }    

    private static void mergeEventInto(Event merged, Shape shape) throws Exception{
        
        if ((shape.getEvent() != null) && (shape.getEvent().isEmpty() == false))
        {
            mergeValue(merged.getTheData(), shape.getEvent().getTheData());
            mergeValue(merged.getTheText(), shape.getEvent().getTheText());
            mergeValue(merged.getEventDblClick(), shape.getEvent().getEventDblClick());
            mergeValue(merged.getEventXFMod(), shape.getEvent().getEventXFMod());
            mergeValue(merged.getEventDrop(), shape.getEvent().getEventDrop());
            mergeValue(merged.getEventMultiDrop(), shape.getEvent().getEventMultiDrop());


        }
        
    }

    /**
     * Same pattern for the single Layers field, with Del from the shape alone.
     */
    public static LayerMembership mergeLayerMem(Shape shape) throws Exception
    {

        LayerMembership merged = new LayerMembership(shape.getBehavior());

        if (shape.getLayerMem() != null)
            merged.setDel(shape.getLayerMem().getDel());
         
        mergeLayerMemInto(merged, shape);

        if(shape.getMasterShape() != null)
            mergeLayerMemInto(merged, shape.getMasterShape());
        
        return merged;

    }

    private static void mergeLayerMemInto(LayerMembership merged, Shape shape) throws Exception{
        
        if ((shape.getLayerMem() != null) && (shape.getLayerMem().isEmpty() == false))
        {
            mergeValue(merged.getLayers(), shape.getLayerMem().getLayers());
        }
        
    }

    /**
     * Same pattern for the two help fields, with Del from the shape alone.
     */
    public static Help mergeHelp(Shape shape) throws Exception
    {

        Help merged = new Help(shape.getBehavior());
        if(shape.getHelp() != null)
            merged.setDel(shape.getHelp().getDel());

        mergeHelpInto(merged, shape);

        if(shape.getMasterShape() != null)
            mergeHelpInto(merged, shape.getMasterShape());
        
        return merged;

    }

    private static void mergeHelpInto(Help merged, Shape shape) throws Exception{
            
        if ((shape.getHelp() != null) && (shape.getHelp().isEmpty() == false))
        {
            mergeValue(merged.getHelpLink(), shape.getHelp().getHelpLink());
            mergeValue(merged.getHelpText(), shape.getHelp().getHelpText());

        }
        
    }

    /**
     * Same pattern for the eighteen layout fields, LayoutA through LayoutR, with Del from the
     * shape alone.
     */
    public static Layout mergeLayout(Shape shape) throws Exception
    {

        Layout merged = new Layout(shape.getBehavior());
        if (shape.getLayout() != null)
            merged.setDel(shape.getLayout().getDel());
        
        mergeLayoutInto(merged, shape);

        if (shape.getMasterShape() != null)
            mergeLayoutInto(merged, shape.getMasterShape());
        
        return merged;

    }    

    private static void mergeLayoutInto(Layout merged, Shape shape) throws Exception{
        
        if ((shape.getLayout() != null) && (shape.getLayout().isEmpty() == false))
        {

            mergeValue(merged.getLayoutA(), shape.getLayout().getLayoutA());
            mergeValue(merged.getLayoutB(), shape.getLayout().getLayoutB());
            mergeValue(merged.getLayoutC(), shape.getLayout().getLayoutC());
            mergeValue(merged.getLayoutD(), shape.getLayout().getLayoutD());
            mergeValue(merged.getLayoutE(), shape.getLayout().getLayoutE());
            mergeValue(merged.getLayoutF(), shape.getLayout().getLayoutF());
            mergeValue(merged.getLayoutG(), shape.getLayout().getLayoutG());
            mergeValue(merged.getLayoutH(), shape.getLayout().getLayoutH());
            mergeValue(merged.getLayoutI(), shape.getLayout().getLayoutI());
            mergeValue(merged.getLayoutJ(), shape.getLayout().getLayoutJ());
            mergeValue(merged.getLayoutK(), shape.getLayout().getLayoutK());
            mergeValue(merged.getLayoutL(), shape.getLayout().getLayoutL());
            mergeValue(merged.getLayoutM(), shape.getLayout().getLayoutM());
            mergeValue(merged.getLayoutN(), shape.getLayout().getLayoutN());
            mergeValue(merged.getLayoutO(), shape.getLayout().getLayoutO());
            mergeValue(merged.getLayoutP(), shape.getLayout().getLayoutP());
            mergeValue(merged.getLayoutQ(), shape.getLayout().getLayoutQ());
            mergeValue(merged.getLayoutR(), shape.getLayout().getLayoutR());

        }        
        
    }

    /**
     * Master controls go in first and the shape's second, so the shape's copies overwrite. A
     * control is matched by the source's Name and, failing that, by passing its NameU to the same
     * name lookup.
     */
    public static ControlCollection mergeControls(Shape shape) throws Exception
    {

        ControlCollection merged = new ControlCollection(shape.getBehavior());

        if (shape.getMasterShape() != null)
            mergeControlsInto(merged, shape.getMasterShape());
            
        mergeControlsInto(merged, shape);
        
        return merged;

    }

    /**
     * X, Y, XDyn, YDyn, canGlue and Prompt are copied outright with copyValue when the source
     * reports isSet() false. XCon and YCon go through mergeValue when the source reports isValid()
     * false, so a type with a fill-if-unset overload also needs the result field to be unset.
     * Unmatched controls are appended as deep clones.
     */
    private static void mergeControlsInto(ControlCollection merged, Shape shape) throws Exception{
        
        if (shape.getControls() == null) return;

        for(int i = 0; i < shape.getControls().getCount(); i++) {
            Control controlFrom = shape.getControls().get(i);
            Control controlTo  = merged.getControlFromName(controlFrom.getName());

            // fall back to the universal name
            if (controlTo == null)
                controlTo = merged.getControlFromName(controlFrom.getNameU());

            if (controlTo != null)
            {

                if (controlFrom.getX().isSet() == false)
                    copyValue(controlTo.getX(), controlFrom.getX());
                if (controlFrom.getY().isSet() == false)
                    copyValue(controlTo.getY(), controlFrom.getY());
                if (controlFrom.getXDyn().isSet() == false)
                    copyValue(controlTo.getXDyn(), controlFrom.getXDyn());
                if (controlFrom.getYDyn().isSet() == false)
                    copyValue(controlTo.getYDyn(), controlFrom.getYDyn());
                if (controlFrom.getXCon().isValid() == false)
                    mergeValue(controlTo.getXCon(), controlFrom.getXCon());
                if (controlFrom.getYCon().isValid() == false)
                    mergeValue(controlTo.getYCon(), controlFrom.getYCon());
                if (controlFrom.canGlue().isSet() == false)
                    copyValue(controlTo.canGlue(), controlFrom.canGlue());
                if (controlFrom.getPrompt().isSet() == false)
                    copyValue(controlTo.getPrompt(), controlFrom.getPrompt());
            }
            else
            {
                merged.add((Control) controlFrom.deepClone());
            }
        }
    }

    /**
     * Same master-then-shape order and name-then-NameU matching as mergeControls, applied to the
     * entries of a ShapeList, which are FillFormat objects.
     */
    public static ShapeList mergeActions(Shape shape) throws Exception
    {

        ShapeList merged = new ShapeList(shape.getBehavior());

        if(shape.getMasterShape() != null)
            mergeActionsInto(merged, shape.getMasterShape());
            
        mergeActionsInto(merged, shape);

        return merged;

    }

    /**
     * Copies each of eleven fields outright when the source reports isSet() false. An entry with
     * no match is added as a deep clone.
     */
    private static void mergeActionsInto(ShapeList merged, Shape shape) throws Exception{
        
        if (shape.getActs() == null) return;

        for(int i = 0; i < shape.getActs().getCount(); i++){
            FillFormat actionFrom = (FillFormat) shape.getActs().get(i);
            FillFormat actionTo = merged.getByName(actionFrom.getName());

            // fall back to the universal name
            if (actionTo == null)
                actionTo = merged.getByName(actionFrom.getNameU());

            if (actionTo != null)
            {

                if (actionFrom.getActionA().isSet() == false)
                    copyValue(actionTo.getActionA(), actionFrom.getActionA());
                if (actionFrom.getActionB().isSet() == false)
                    copyValue(actionTo.getActionB(), actionFrom.getActionB());
                if (actionFrom.getActionC().isSet() == false)
                    copyValue(actionTo.getActionC(), actionFrom.getActionC());
                if (actionFrom.getDisabled().isSet() == false)
                    copyValue(actionTo.getDisabled(), actionFrom.getDisabled());
                if (actionFrom.getActionD().isSet() == false)
                    copyValue(actionTo.getActionD(), actionFrom.getActionD());
                if (actionFrom.getActionE().isSet() == false)
                    copyValue(actionTo.getActionE(), actionFrom.getActionE());
                if (actionFrom.getActionF().isSet() == false)
                    copyValue(actionTo.getActionF(), actionFrom.getActionF());
                if (actionFrom.getActionG().isSet() == false)
                    copyValue(actionTo.getActionG(), actionFrom.getActionG());
                if (actionFrom.getTagName().isSet() == false)
                    copyValue(actionTo.getTagName(), actionFrom.getTagName());
                if (actionFrom.getButtonFace().isSet() == false)
                    copyValue(actionTo.getButtonFace(), actionFrom.getButtonFace());
                if (actionFrom.getActionH().isSet() == false)
                    copyValue(actionTo.getActionH(), actionFrom.getActionH());

            }
            else
            {
                merged.addAction((FillFormat) actionFrom.deepClone());
            }
        }
        
    }

    /**
     * Master hyperlinks go in first and the shape's second, matched by name and then by NameU.
     */
    public static Hyperlinks mergeHyperlinks(Shape shape) throws Exception
    {

        Hyperlinks merged = new Hyperlinks(shape.getBehavior());

        if (shape.getMasterShape() != null)
            mergeHyperlinksInto(merged, shape.getMasterShape());
            
        mergeHyperlinksInto(merged, shape);

        return merged;

    }

    /**
     * Copies each of nine hyperlink fields outright when the source reports isSet() false. An
     * unmatched link is appended as a deep clone, and a null collection contributes nothing.
     */
    private static void mergeHyperlinksInto(Hyperlinks merged, Shape shape) throws Exception{
        
        if (shape.getHyperlinks() == null) return;

        for(int i = 0; i < shape.getHyperlinks().getCount(); i++)
        {
            Hyperlink linkFrom = (Hyperlink) shape.getHyperlinks().get(i);
            Hyperlink linkTo = merged.getHyperlinkByName(linkFrom.getName());

            // fall back to the universal name
            if (linkTo == null)
                linkTo = merged.getHyperlinkByName(linkFrom.getNameU());

            if (linkTo != null)
            {

                if (linkFrom.getAddress().isSet() == false)
                    copyValue(linkTo.getAddress(), linkFrom.getAddress());
                if (linkFrom.getDescription().isSet() == false)
                    copyValue(linkTo.getDescription(), linkFrom.getDescription());
                if (linkFrom.getSubAddress().isSet() == false)
                    copyValue(linkTo.getSubAddress(), linkFrom.getSubAddress());
                if (linkFrom.getTarget().isSet() == false)
                    copyValue(linkTo.getTarget(), linkFrom.getTarget());
                if (linkFrom.getHyperlinkFlag().isSet() == false)
                    copyValue(linkTo.getHyperlinkFlag(), linkFrom.getHyperlinkFlag());
                if (linkFrom.getSortKey().isSet() == false)
                    copyValue(linkTo.getSortKey(), linkFrom.getSortKey());
                if (linkFrom.getExtra().isSet() == false)
                    copyValue(linkTo.getExtra(), linkFrom.getExtra());
                if (linkFrom.getHyperlinkText().isSet() == false)
                    copyValue(linkTo.getHyperlinkText(), linkFrom.getHyperlinkText());
                if (linkFrom.getAction().isSet() == false)
                    copyValue(linkTo.getAction(), linkFrom.getAction());

            }
            else
            {
                merged.addHyperlink((Hyperlink) linkFrom.deepClone());
            }
        }
        
    }

    /**
     * Master scratches go in first and the shape's second, matched by IX.
     */
    public static ScratchCollection mergeScratches(Shape shape) throws Exception
    {

        ScratchCollection merged = new ScratchCollection(shape.getBehavior());

        if (shape.getMasterShape() != null)
            mergeScratchesInto(merged, shape.getMasterShape());
            
        mergeScratchesInto(merged, shape);

        return merged;

    }

    private static void mergeScratchFields(Scratch scratchTo, Scratch scratchFrom) throws Exception
    {
        // As in the other collection merges, every test here is on the source scratch. X and Y
        // are copied when the source's isSet() is false. A to D are merged when the source is
        // non-empty.
        if (scratchFrom.getX().isSet() == false)
            copyValue(scratchTo.getX(), scratchFrom.getX());
        if (scratchFrom.getY().isSet() == false)
            copyValue(scratchTo.getY(), scratchFrom.getY());
        if (!scratchFrom.getA().isEmpty())
            mergeValue(scratchTo.getA(), (scratchFrom.getA()));
        if (!scratchFrom.getB().isEmpty())
            mergeValue(scratchTo.getB(), (scratchFrom.getB()));
        if (scratchFrom.getC().isEmpty() == false)
            mergeValue(scratchTo.getC(), (scratchFrom.getC()));
        if (scratchFrom.getD().isEmpty() == false)
            mergeValue(scratchTo.getD(), (scratchFrom.getD()));
    }

    /**
     * A matched scratch goes through mergeScratchFields, and an unmatched one is appended as a
     * deep clone. scratchTo is always an entry of the result, so only result entries are edited. A
     * null collection contributes nothing.
     */
    private static void mergeScratchesInto(ScratchCollection merged, Shape shape) throws Exception{
        
        if (shape.getScratchs() == null) return;

        for(int i = 0; i < shape.getScratchs().getCount(); i++) {
            Scratch scratchFrom = shape.getScratchs().get(i);
            Scratch scratchTo = merged.getScratchByIx(scratchFrom.getIX());

            if (scratchTo != null)
            {
                mergeScratchFields(scratchTo, scratchFrom);
            }
            else
            {
                merged.add((Scratch) scratchFrom.deepClone());
            }
        }
        
    }

    // mergeValue copies when the target is unset (or always, for types without a copyValue);
    // copyValue always copies
    private static void mergeValue(AutoGenSetting merged, AutoGenSetting setting) throws Exception
    {

        // Uses the one-argument isUnset, so themed flags are ignored and an AutoGenSetting counts
        // as unset at 0 or when it reports default.
        if (isUnset(merged))
            copyValue(merged, setting);

    }    
    
    /**
     * Replaces the whole formula with a deep clone of the source's. The ValueProp-style copies
     * below instead write four formula attributes into the existing formula object.
     */
    private static void copyValue(AutoGenSetting merged, AutoGenSetting mergeFrom) throws Exception
    {
        merged.setValue(mergeFrom.getValue());
        merged.setUfe((Formula) mergeFrom.getUfe().deepClone());

    }

    
    /**
     * Unset here means -Double.MAX_VALUE or a default flag.
     */
    private static void mergeValue(Dimension2 merged, Dimension2 setting) throws Exception{

        if (isUnset(merged))
            copyValue(merged, setting);

    }
    private static void copyValue(Dimension2 merged, Dimension2 mergeFrom) throws Exception
    {
        merged.setValue(mergeFrom.getValue());
        merged.setUfe((Formula) mergeFrom.getUfe().deepClone());

    }

    
    /**
     * Unset here means Integer.MIN_VALUE or a default flag.
     */
    private static void mergeValue(LocaleFormat merged, LocaleFormat setting) throws Exception{

        if (isUnset(merged))
            copyValue(merged, setting);

    }    
    private static void copyValue(LocaleFormat merged, LocaleFormat mergeFrom) throws Exception
    {
        merged.setValue(mergeFrom.getValue());
        merged.setUfe((Formula) mergeFrom.getUfe().deepClone());

    }


    /**
     * Copies the value and a cloned formula with no unset test, so every call overwrites the
     * target.
     */
    private static void mergeValue(ConType merged, ConType setting) throws Exception{


            merged.setValue(setting.getValue());

            merged.setUfe((Formula)setting.getUfe().deepClone());

    }    
    private static void mergeValue(Calendar merged, Calendar setting) throws Exception{

        if (isUnset(merged))
            copyValue(merged, setting);

    }    

    private static void copyValue(Calendar merged, Calendar mergeFrom) throws Exception
    {
        merged.setValue(mergeFrom.getValue());
        merged.setUfe((Formula) mergeFrom.getUfe().deepClone());

    }

    private static void mergeValue(ValueProp merged, ValueProp setting) throws Exception
    {
        if (isUnset(merged))
        {

            copyValue(merged, setting);

        }

    }

    /**
     * Copies the value and four formula attributes (formula, type, error, unit) into the existing
     * formula object rather than replacing it.
     */
    private static void copyValue(ValueProp merged, ValueProp mergeFrom) throws Exception
    {
        merged.setValue(mergeFrom.getValue());
        merged.getUfe().setFormula(mergeFrom.getUfe().getFormula());
        merged.getUfe().setFormulaType(mergeFrom.getUfe().getFormulaType());
        merged.getUfe().setFormulaError(mergeFrom.getUfe().getFormulaError());
        merged.getUfe().setUnit(mergeFrom.getUfe().getUnit());
        
    }    
    
    private static void mergeValue(FormatException2 merged, FormatException2 setting) throws Exception
    {
        if (isUnset(merged))
        {

            copyValue(merged, setting);

        }

    }

    private static void copyValue(FormatException2 merged, FormatException2 mergeFrom) throws Exception
    {
        merged.setValue(mergeFrom.getValue());
        merged.getUfe().setFormula(mergeFrom.getUfe().getFormula());
        merged.getUfe().setFormulaType(mergeFrom.getUfe().getFormulaType());
        merged.getUfe().setFormulaError(mergeFrom.getUfe().getFormulaError());
        merged.getUfe().setUnit(mergeFrom.getUfe().getUnit());
        
    }        
    
    private static void mergeValue(FlagProp merged, FlagProp setting) throws Exception{

        if (isUnset(merged))
            copyValue(merged, setting);

    }    

    private static void copyValue(FlagProp merged, FlagProp mergeFrom) throws Exception
    {
        merged.setValue(mergeFrom.getValue());
        merged.getUfe().setFormula(mergeFrom.getUfe().getFormula());
        merged.getUfe().setFormulaType(mergeFrom.getUfe().getFormulaType());
        merged.getUfe().setFormulaError(mergeFrom.getUfe().getFormulaError());
        merged.getUfe().setUnit(mergeFrom.getUfe().getUnit());
        
    }

    private static void mergeValue(ShapePlaceStyle merged, ShapePlaceStyle setting) throws Exception
    {
        if (isUnset(merged))
            copyValue(merged, setting);
    }

    private static void copyValue(ShapePlaceStyle merged, ShapePlaceStyle mergeFrom) throws Exception
    {
        merged.setValue(mergeFrom.getValue());
        merged.getUfe().setFormula(mergeFrom.getUfe().getFormula());
        merged.getUfe().setFormulaType(mergeFrom.getUfe().getFormulaType());
        merged.getUfe().setFormulaError(mergeFrom.getUfe().getFormulaError());
        merged.getUfe().setUnit(mergeFrom.getUfe().getUnit());
    }

    private static void mergeValue(ShapeFixedCode merged, ShapeFixedCode setting) throws Exception
    {
        if (isUnset(merged))
            copyValue(merged, setting);
    }

    private static void copyValue(ShapeFixedCode merged, ShapeFixedCode mergeFrom) throws Exception
    {
        merged.setValue(mergeFrom.getValue());
        merged.getUfe().setFormula(mergeFrom.getUfe().getFormula());
        merged.getUfe().setFormulaType(mergeFrom.getUfe().getFormulaType());
        merged.getUfe().setFormulaError(mergeFrom.getUfe().getFormulaError());
        merged.getUfe().setUnit(mergeFrom.getUfe().getUnit());
    }

    private static void mergeValue(ShapePlowCode merged, ShapePlowCode setting) throws Exception
    {
        if (isUnset(merged))
            copyValue(merged, setting);
    }

    private static void copyValue(ShapePlowCode merged, ShapePlowCode mergeFrom) throws Exception
    {
        merged.setValue(mergeFrom.getValue());
        merged.getUfe().setFormula(mergeFrom.getUfe().getFormula());
        merged.getUfe().setFormulaType(mergeFrom.getUfe().getFormulaType());
        merged.getUfe().setFormulaError(mergeFrom.getUfe().getFormulaError());
        merged.getUfe().setUnit(mergeFrom.getUfe().getUnit());
    }

    private static void mergeValue(ShapeRouteStyle merged, ShapeRouteStyle setting) throws Exception
    {
        if (isUnset(merged))
            copyValue(merged, setting);
    }

    private static void copyValue(ShapeRouteStyle merged, ShapeRouteStyle mergeFrom) throws Exception
    {
        merged.setValue(mergeFrom.getValue());
        merged.getUfe().setFormula(mergeFrom.getUfe().getFormula());
        merged.getUfe().setFormulaType(mergeFrom.getUfe().getFormulaType());
        merged.getUfe().setFormulaError(mergeFrom.getUfe().getFormulaError());
        merged.getUfe().setUnit(mergeFrom.getUfe().getUnit());
    }

    private static void mergeValue(ConFixedCode merged, ConFixedCode setting) throws Exception
    {
        if (isUnset(merged))
            copyValue(merged, setting);
    }

    private static void copyValue(ConFixedCode merged, ConFixedCode mergeFrom) throws Exception
    {
        merged.setValue(mergeFrom.getValue());
        merged.getUfe().setFormula(mergeFrom.getUfe().getFormula());
        merged.getUfe().setFormulaType(mergeFrom.getUfe().getFormulaType());
        merged.getUfe().setFormulaError(mergeFrom.getUfe().getFormulaError());
        merged.getUfe().setUnit(mergeFrom.getUfe().getUnit());
    }

    private static void mergeValue(ConLineJumpCode merged, ConLineJumpCode setting) throws Exception
    {
        if (isUnset(merged))
            copyValue(merged, setting);
    }

    private static void copyValue(ConLineJumpCode merged, ConLineJumpCode mergeFrom) throws Exception
    {
        merged.setValue(mergeFrom.getValue());
        merged.getUfe().setFormula(mergeFrom.getUfe().getFormula());
        merged.getUfe().setFormulaType(mergeFrom.getUfe().getFormulaType());
        merged.getUfe().setFormulaError(mergeFrom.getUfe().getFormulaError());
        merged.getUfe().setUnit(mergeFrom.getUfe().getUnit());
    }

    private static void mergeValue(ConLineJumpStyle merged, ConLineJumpStyle setting) throws Exception
    {
        if (isUnset(merged))
            copyValue(merged, setting);
    }

    private static void copyValue(ConLineJumpStyle merged, ConLineJumpStyle mergeFrom) throws Exception
    {
        merged.setValue(mergeFrom.getValue());
        merged.getUfe().setFormula(mergeFrom.getUfe().getFormula());
        merged.getUfe().setFormulaType(mergeFrom.getUfe().getFormulaType());
        merged.getUfe().setFormulaError(mergeFrom.getUfe().getFormulaError());
        merged.getUfe().setUnit(mergeFrom.getUfe().getUnit());
    }

    private static void mergeValue(ConLineJumpDirX merged, ConLineJumpDirX setting) throws Exception
    {
        if (isUnset(merged))
            copyValue(merged, setting);
    }

    private static void copyValue(ConLineJumpDirX merged, ConLineJumpDirX mergeFrom) throws Exception
    {
        merged.setValue(mergeFrom.getValue());
        merged.getUfe().setFormula(mergeFrom.getUfe().getFormula());
        merged.getUfe().setFormulaType(mergeFrom.getUfe().getFormulaType());
        merged.getUfe().setFormulaError(mergeFrom.getUfe().getFormulaError());
        merged.getUfe().setUnit(mergeFrom.getUfe().getUnit());
    }

    private static void mergeValue(ConLineJumpDirY merged, ConLineJumpDirY setting) throws Exception
    {
        if (isUnset(merged))
            copyValue(merged, setting);
    }

    private static void copyValue(ConLineJumpDirY merged, ConLineJumpDirY mergeFrom) throws Exception
    {
        merged.setValue(mergeFrom.getValue());
        merged.getUfe().setFormula(mergeFrom.getUfe().getFormula());
        merged.getUfe().setFormulaType(mergeFrom.getUfe().getFormulaType());
        merged.getUfe().setFormulaError(mergeFrom.getUfe().getFormulaError());
        merged.getUfe().setUnit(mergeFrom.getUfe().getUnit());
    }

    private static void mergeValue(ShapePlaceFlip merged, ShapePlaceFlip setting) throws Exception
    {
        if (isUnset(merged))
            copyValue(merged, setting);
    }

    private static void copyValue(ShapePlaceFlip merged, ShapePlaceFlip mergeFrom) throws Exception
    {
        merged.setValue(mergeFrom.getValue());
        merged.getUfe().setFormula(mergeFrom.getUfe().getFormula());
        merged.getUfe().setFormulaType(mergeFrom.getUfe().getFormulaType());
        merged.getUfe().setFormulaError(mergeFrom.getUfe().getFormulaError());
        merged.getUfe().setUnit(mergeFrom.getUfe().getUnit());
    }

    private static void mergeValue(ConLineRouteExt merged, ConLineRouteExt setting) throws Exception
    {
        if (isUnset(merged))
            copyValue(merged, setting);
    }

    private static void copyValue(ConLineRouteExt merged, ConLineRouteExt mergeFrom) throws Exception
    {
        merged.setValue(mergeFrom.getValue());
        merged.getUfe().setFormula(mergeFrom.getUfe().getFormula());
        merged.getUfe().setFormulaType(mergeFrom.getUfe().getFormulaType());
        merged.getUfe().setFormulaError(mergeFrom.getUfe().getFormulaError());
        merged.getUfe().setUnit(mergeFrom.getUfe().getUnit());
    }
   
    private static void mergeValue(ChoiceProp merged, ChoiceProp setting) throws Exception
    {
        if (isUnset(merged))
        {

            copyValue(merged, setting);

        }

    }        
    
    private static void copyValue(ChoiceProp merged, ChoiceProp mergeFrom) throws Exception
    {
        merged.setValue(mergeFrom.getValue());
        merged.getUfe().setFormula(mergeFrom.getUfe().getFormula());
        merged.getUfe().setFormulaType(mergeFrom.getUfe().getFormulaType());
        merged.getUfe().setFormulaError(mergeFrom.getUfe().getFormulaError());
        merged.getUfe().setUnit(mergeFrom.getUfe().getUnit());
        
    }    

    /**
     * No unset test: every call replaces the target's value and its formula, the latter with a
     * deep clone.
     */
    private static void mergeValue(StrValue merged, StrValue setting) throws Exception
    {
        merged.setValue(setting.getValue());
        merged.setUfe((Formula) setting.getUfe().deepClone());
    }

    private static void mergeValue(Str2Value merged, Str2Value setting) throws Exception
    {
        if (isUnset(merged))
            copyValue(merged, setting);
    }

    private static void copyValue(Str2Value merged, Str2Value mergeFrom) throws Exception
    {
        merged.setValue(mergeFrom.getValue());
        merged.setUfev((ValueFormula) mergeFrom.getUfev().deepClone());
    }

    /**
     * Overwrites unconditionally. The public formula field is assigned by reference, while the
     * Ufev formula is deep-cloned.
     */
    private static void mergeValue(CellValue merged, CellValue setting) throws Exception
    {
        merged.formula = setting.formula;
        merged.setVal(setting.getVal());
        merged.setUfev((ValueFormula) setting.getUfev().deepClone());
    }

    /**
     * Unconditional: the Integer.MIN_VALUE marker that isUnset knows for this type is not
     * consulted here.
     */
    private static void mergeValue(ByteConverter merged, ByteConverter setting) throws Exception
    {
        merged.setValue(setting.getValue());
        merged.getUfe().setFormula(setting.getUfe().getFormula());
        merged.getUfe().setFormulaType(setting.getUfe().getFormulaType());
        merged.getUfe().setFormulaError(setting.getUfe().getFormulaError());
        merged.getUfe().setUnit(setting.getUfe().getUnit());
    }

    private static void mergeValue(CompoundType merged, CompoundType setting) throws Exception
    {
        merged.setValue(setting.getValue());
        merged.getUfe().setFormula(setting.getUfe().getFormula());
        merged.getUfe().setFormulaType(setting.getUfe().getFormulaType());
        merged.getUfe().setFormulaError(setting.getUfe().getFormulaError());
        merged.getUfe().setUnit(setting.getUfe().getUnit());
    }

    private static void mergeValue(DashProp merged, DashProp setting) throws Exception
    {
        merged.setValue(setting.getValue());
        merged.getUfe().setFormula(setting.getUfe().getFormula());
        merged.getUfe().setFormulaType(setting.getUfe().getFormulaType());
        merged.getUfe().setFormulaError(setting.getUfe().getFormulaError());
        merged.getUfe().setUnit(setting.getUfe().getUnit());
    }

    /**
     * Unconditional copy of the value and four formula attributes, with no THEMEVAL() check like
     * the one isUnset makes for colors.
     */
    private static void mergeValue(ColorValue merged, ColorValue setting) throws Exception
    {
        merged.setValue(setting.getValue());
        merged.getUfe().setFormula(setting.getUfe().getFormula());
        merged.getUfe().setFormulaType(setting.getUfe().getFormulaType());
        merged.getUfe().setFormulaError(setting.getUfe().getFormulaError());
        merged.getUfe().setUnit(setting.getUfe().getUnit());
    }

    private static void mergeValue(ShapeShdwShow merged, ShapeShdwShow setting) throws Exception
    {
        merged.setValue(setting.getValue());
        merged.getUfe().setFormula(setting.getUfe().getFormula());
        merged.getUfe().setFormulaType(setting.getUfe().getFormulaType());
        merged.getUfe().setFormulaError(setting.getUfe().getFormulaError());
        merged.getUfe().setUnit(setting.getUfe().getUnit());
    }

    /**
     * Unconditional as well; the Integer.MIN_VALUE marker isUnset uses for ShapeShdwType plays no
     * part.
     */
    private static void mergeValue(ShapeShdwType merged, ShapeShdwType setting) throws Exception
    {
        merged.setValue(setting.getValue());
        merged.getUfe().setFormula(setting.getUfe().getFormula());
        merged.getUfe().setFormulaType(setting.getUfe().getFormulaType());
        merged.getUfe().setFormulaError(setting.getUfe().getFormulaError());
        merged.getUfe().setUnit(setting.getUfe().getUnit());
    }

    private static void mergeValue(IntProp merged, IntProp setting) throws Exception
    {
        merged.setValue(setting.getValue());
        merged.getUfe().setFormula(setting.getUfe().getFormula());
        merged.getUfe().setFormulaType(setting.getUfe().getFormulaType());
        merged.getUfe().setFormulaError(setting.getUfe().getFormulaError());
        merged.getUfe().setUnit(setting.getUfe().getUnit());
    }

    private static void mergeValue(SizeProp merged, SizeProp setting) throws Exception
    {
        merged.setValue(setting.getValue());
        merged.getUfe().setFormula(setting.getUfe().getFormula());
        merged.getUfe().setFormulaType(setting.getUfe().getFormulaType());
        merged.getUfe().setFormulaError(setting.getUfe().getFormulaError());
        merged.getUfe().setUnit(setting.getUfe().getUnit());
    }

    private static void mergeValue(Style merged, Style setting) throws Exception
    {
        merged.setValue(setting.getValue());
        merged.getUfe().setFormula(setting.getUfe().getFormula());
        merged.getUfe().setFormulaType(setting.getUfe().getFormulaType());
        merged.getUfe().setFormulaError(setting.getUfe().getFormulaError());
        merged.getUfe().setUnit(setting.getUfe().getUnit());
    }
    
    /**
     * Returns true when the value reports isDefault() or isThemed() true. Unlike isUnset it
     * ignores type markers, so a field holding Integer.MIN_VALUE with neither flag is not chosen
     * for replacement. It has the same non-null and reflection rules as isDefaultSet.
     */
    private static boolean hasDefaultOrThemed(Object setting) throws Exception
    {
        boolean hasValue = false;
        if (isDefaultSet(setting)) {
            hasValue = true;
        } else if (isThemedSet(setting)) {
            hasValue = true;
        }
        return hasValue;
    }
    
    /**
     * Replaces each of four style-prop fields of merged that reports default or themed with the
     * sheet's value, changing merged in place. It then recurses into the text style with the same
     * two-step ID guard as mergeLineFromSheet.
     */
    public static void applyStyleSheetProps(StyleProp merged, StyleSheet styleSheet) throws Exception
    {
        if (styleSheet == null || styleSheet.isEmpty()) return;

        if (styleSheet.getStyleProp().isEmpty() == false)
        {
            if (hasDefaultOrThemed(merged.getEnableLineProps()))
                copyValue(merged.getEnableLineProps(), styleSheet.getStyleProp().getEnableLineProps());
            if (hasDefaultOrThemed(merged.getEnableFillProps()))
                copyValue(merged.getEnableFillProps(), styleSheet.getStyleProp().getEnableFillProps());
            if (hasDefaultOrThemed(merged.getEnableTextProps()))
                copyValue(merged.getEnableTextProps(), styleSheet.getStyleProp().getEnableTextProps());
            if (hasDefaultOrThemed(merged.getHideForApply()))
                copyValue(merged.getHideForApply(), styleSheet.getStyleProp().getHideForApply());
        }
        
        if (
                (styleSheet.getTextStyle() == null)||
                (styleSheet.getTextStyle().getTextStyle() == null)||
                (styleSheet.getID() != styleSheet.getTextStyle().getTextStyle().getID())
            ) applyStyleSheetProps(merged, styleSheet.getTextStyle());

    }
    /**
     * For a sheet whose LineShape reports isSet() false, each of thirteen working line fields that
     * reports default or themed is replaced from the sheet. copyValue always writes, mergeValue
     * may still require the working field to be unset, and Index is set directly. The line style
     * chain is then followed with the two-step ID guard, ending at a null or empty sheet.
     */
    public static void applyLineStyleSheet(LineShape merged, StyleSheet styleSheet) throws Exception
    {

        if (styleSheet == null || styleSheet.isEmpty()) return;

        if (styleSheet.getLine().isSet() == false)
        {
            if (hasDefaultOrThemed(merged.getBeginArrow()))
                copyValue(merged.getBeginArrow(), styleSheet.getLine().getBeginArrow());
            if (hasDefaultOrThemed(merged.getEndArrow()))
                copyValue(merged.getEndArrow(), styleSheet.getLine().getEndArrow());
            if (hasDefaultOrThemed(merged.getJoinType()))
                mergeValue(merged.getJoinType(), styleSheet.getLine().getJoinType());
            if (hasDefaultOrThemed(merged.getCapType()))
                mergeValue(merged.getCapType(), styleSheet.getLine().getCapType());
            if (hasDefaultOrThemed(merged.getIndex())) 
                merged.setIndex(styleSheet.getLine().getIndex());
            if (hasDefaultOrThemed(merged.getTransparency()))
                copyValue(merged.getTransparency(), styleSheet.getLine().getTransparency());
            if (hasDefaultOrThemed(merged.getCompound()))
                mergeValue(merged.getCompound(), styleSheet.getLine().getCompound());
            if (hasDefaultOrThemed(merged.getLineColor()))
                mergeValue(merged.getLineColor(), styleSheet.getLine().getLineColor());
            if (hasDefaultOrThemed(merged.getMiterLimit()))
                copyValue(merged.getMiterLimit(), styleSheet.getLine().getMiterLimit());
            if (hasDefaultOrThemed(merged.getDashType()))
                mergeValue(merged.getDashType(), styleSheet.getLine().getDashType());
            if (hasDefaultOrThemed(merged.getXOffset()))
                copyValue(merged.getXOffset(), styleSheet.getLine().getXOffset());
            if (hasDefaultOrThemed(merged.getWeight()))
                copyValue(merged.getWeight(), styleSheet.getLine().getWeight());
            if (hasDefaultOrThemed(merged.getNodeProps()))
                mergeValue(merged.getNodeProps(), styleSheet.getLine().getNodeProps());

        }
        
        if (
                (styleSheet.getLineStyle() == null)||
                (styleSheet.getLineStyle().getLineStyle() == null)||
                (styleSheet.getID() != styleSheet.getLineStyle().getLineStyle().getID())
            ) applyLineStyleSheet(merged, styleSheet.getLineStyle());

    }

    /**
     * Same scheme for fill fields, gated by the sheet's Fill reporting isSet() false. The gradient
     * is merged stop by stop through mergeGradientFill with isLocal true rather than copied.
     * Recursion follows fill style links under the two-step ID guard.
     */
    public static void applyFillStyleSheet(Fill merged, StyleSheet styleSheet) throws Exception
    {

        if (styleSheet == null || styleSheet.isEmpty()) return;

        if (!styleSheet.getFill().isSet())
        {

            if (hasDefaultOrThemed(merged.getFillBkgnd()))
                mergeValue(merged.getFillBkgnd(), styleSheet.getFill().getFillBkgnd());

            if (hasDefaultOrThemed(merged.getFillBkgndTrans()))
                copyValue(merged.getFillBkgndTrans(), styleSheet.getFill().getFillBkgndTrans());

            if (hasDefaultOrThemed(merged.getFillForegnd()))
                mergeValue(merged.getFillForegnd(), styleSheet.getFill().getFillForegnd());

            if (hasDefaultOrThemed(merged.getFillForegndTrans()))
                copyValue(merged.getFillForegndTrans(), styleSheet.getFill().getFillForegndTrans());

            if (hasDefaultOrThemed(merged.getFillPattern()))
                copyValue(merged.getFillPattern(), styleSheet.getFill().getFillPattern());

            if (hasDefaultOrThemed(merged.getIndex())) 
                merged.setIndex(styleSheet.getFill().getIndex());
            if (hasDefaultOrThemed(merged.getGradientFill()))
                mergeGradientFill(merged.getGradientFill(), styleSheet.getFill().getGradientFill());

            if (hasDefaultOrThemed(merged.getShapeShdwBlur()))
                copyValue(merged.getShapeShdwBlur(), styleSheet.getFill().getShapeShdwBlur());

            if (hasDefaultOrThemed(merged.getShapeShdwObliqueAngle()))
                copyValue(merged.getShapeShdwObliqueAngle(), styleSheet.getFill().getShapeShdwObliqueAngle());

            if (hasDefaultOrThemed(merged.getShapeShdwOffsetX()))
                copyValue(merged.getShapeShdwOffsetX(), styleSheet.getFill().getShapeShdwOffsetX());

            if (hasDefaultOrThemed(merged.getShapeShdwOffsetY()))
                copyValue(merged.getShapeShdwOffsetY(), styleSheet.getFill().getShapeShdwOffsetY());

            if (hasDefaultOrThemed(merged.getShapeShdwScaleFactor()))
                copyValue(merged.getShapeShdwScaleFactor(), styleSheet.getFill().getShapeShdwScaleFactor());

            if (hasDefaultOrThemed(merged.getShapeShdwShow()))
                mergeValue(merged.getShapeShdwShow(), styleSheet.getFill().getShapeShdwShow());

            if (hasDefaultOrThemed(merged.getShapeShdwType()))
                mergeValue(merged.getShapeShdwType(), styleSheet.getFill().getShapeShdwType());

            if (hasDefaultOrThemed(merged.getShdwBkgnd()))
                mergeValue(merged.getShdwBkgnd(), styleSheet.getFill().getShdwBkgnd());

            if (hasDefaultOrThemed(merged.getShdwBkgndTrans()))
                copyValue(merged.getShdwBkgndTrans(), styleSheet.getFill().getShdwBkgndTrans());

            if (hasDefaultOrThemed(merged.getShdwForegnd()))
                mergeValue(merged.getShdwForegnd(), styleSheet.getFill().getShdwForegnd());

            if (hasDefaultOrThemed(merged.getShdwForegndTrans()))
                copyValue(merged.getShdwForegndTrans(), styleSheet.getFill().getShdwForegndTrans());

            if (hasDefaultOrThemed(merged.getShdwPattern()))
                copyValue(merged.getShdwPattern(), styleSheet.getFill().getShdwPattern());

        }


        if (
                (styleSheet.getFillStyle() == null)||
                (styleSheet.getFillStyle().getFillStyle() == null)||
                (styleSheet.getID() != styleSheet.getFillStyle().getFillStyle().getID())
            ) applyFillStyleSheet(merged, styleSheet.getFillStyle());

    }    

    /**
     * Applies each sheet's characters through applyCharDefaults, changing merged in place, then
     * recurses into the text style under the two-step ID guard.
     */
    public static void applyCharStyleSheet(CharCollection merged, StyleSheet styleSheet) throws Exception
    {
        if (styleSheet == null || styleSheet.isEmpty()) return;

        applyCharDefaults(merged, styleSheet.getChars());
        
        if (
                (styleSheet.getTextStyle() == null)||
                (styleSheet.getTextStyle().getTextStyle() == null)||
                (styleSheet.getID() != styleSheet.getTextStyle().getTextStyle().getID())
            ) applyCharStyleSheet(merged, styleSheet.getTextStyle());

    }    
    
    /**
     * Uses the same IX walk and carry-forward as mergeCharCollections, so a gap gets a clone of
     * the latest source char renumbered to the gap's IX. For a working char that exists, a field
     * is replaced from lastProps only when it reports default or themed, not when it merely holds
     * an unset marker.
     */
    private static void applyCharDefaults(CharCollection merged, CharCollection charsFrom) throws Exception{
        
        Char propTo, propFrom;
        Char lastProps = null;

        int maxIX = 0;
        // Indexed loops over get(i) find the largest IX on both sides. maxIX starts at 0, so IXs
        // below 0 are never visited.
        for(int i = 0; i < merged.getCount(); i++)
            maxIX = Math.max(maxIX, merged.get(i).getIX());
        for(int i = 0; i < charsFrom.getCount(); i++)
            maxIX = Math.max(maxIX, charsFrom.get(i).getIX());
        
        for(int ix = 0; ix <= maxIX; ix++)
        {
            
            propTo = merged.getCharByIx(ix);
            propFrom = charsFrom.getCharByIx(ix);

            // Once lastProps is populated, it is applied to each following char until
            // another source char replaces it
            if (propFrom != null) lastProps = propFrom;

            if (lastProps != null)
            {
                if (propTo == null)
                {
                    Char prop = (Char) lastProps.deepClone();
                    // Preserve the ix
                    prop.setIX(ix);
                    merged.add(prop);
                }
                else
                {
                    // Most fields are copied with copyValue, which always writes. The rest use
                    // mergeValue, whose overload for the field's type may also require the working
                    // field to be unset.
                    if (hasDefaultOrThemed(propTo.getAsianFont()))
                        copyValue(propTo.getAsianFont(), lastProps.getAsianFont());
                    if (hasDefaultOrThemed(propTo.getAsianFontName()))
                        mergeValue(propTo.getAsianFontName(), lastProps.getAsianFontName());
                    if (hasDefaultOrThemed(propTo.getColor()))
                        mergeValue(propTo.getColor(), lastProps.getColor());
                    if (hasDefaultOrThemed(propTo.getColorTrans()))
                        copyValue(propTo.getColorTrans(), lastProps.getColorTrans());
                    if (hasDefaultOrThemed(propTo.getComplexScriptFont()))
                        copyValue(propTo.getComplexScriptFont(), lastProps.getComplexScriptFont());
                    if (hasDefaultOrThemed(propTo.getComplexScriptFontName()))
                        mergeValue(propTo.getComplexScriptFontName(), lastProps.getComplexScriptFontName());
                    if (hasDefaultOrThemed(propTo.getComplexScriptSize()))
                        copyValue(propTo.getComplexScriptSize(), lastProps.getComplexScriptSize());
                    if (hasDefaultOrThemed(propTo.getDblUnderline()))
                        copyValue(propTo.getDblUnderline(), lastProps.getDblUnderline());
                    if (hasDefaultOrThemed(propTo.getDoubleStrikethrough()))
                        copyValue(propTo.getDoubleStrikethrough(), lastProps.getDoubleStrikethrough());
                    if (hasDefaultOrThemed(propTo.getFont()))
                        copyValue(propTo.getFont(), lastProps.getFont());
                    if (hasDefaultOrThemed(propTo.getFontName()))
                        mergeValue(propTo.getFontName(), lastProps.getFontName());
                    if (hasDefaultOrThemed(propTo.getFontScale()))
                        copyValue(propTo.getFontScale(), lastProps.getFontScale());
                    if (hasDefaultOrThemed(propTo.getHighlight()))
                        copyValue(propTo.getHighlight(), lastProps.getHighlight());
                    if (hasDefaultOrThemed(propTo.getIndexProp()))
                        mergeValue(propTo.getIndexProp(), lastProps.getIndexProp());
                    if (hasDefaultOrThemed(propTo.getLangID()))
                        copyValue(propTo.getLangID(), lastProps.getLangID());
                    if (hasDefaultOrThemed(propTo.getLetterspace()))
                        copyValue(propTo.getLetterspace(), lastProps.getLetterspace());
                    if (hasDefaultOrThemed(propTo.getLocale()))
                        mergeValue(propTo.getLocale(), lastProps.getLocale());
                    if (hasDefaultOrThemed(propTo.getOverline()))
                        copyValue(propTo.getOverline(), lastProps.getOverline());
                    if (hasDefaultOrThemed(propTo.getLocalizeFont()))
                        mergeValue(propTo.getLocalizeFont(), lastProps.getLocalizeFont());
                    if (hasDefaultOrThemed(propTo.getPerpendicular()))
                        mergeValue(propTo.getPerpendicular(), lastProps.getPerpendicular());
                    if (hasDefaultOrThemed(propTo.getPos()))
                        mergeValue(propTo.getPos(), lastProps.getPos());
                    if (hasDefaultOrThemed(propTo.getRTLText()))
                        copyValue(propTo.getRTLText(), lastProps.getRTLText());
                    if (hasDefaultOrThemed(propTo.getSize()))
                        copyValue(propTo.getSize(), lastProps.getSize());
                    if (hasDefaultOrThemed(propTo.getStrikethru()))
                        copyValue(propTo.getStrikethru(), lastProps.getStrikethru());
                    if (hasDefaultOrThemed(propTo.getStyle()))
                        mergeValue(propTo.getStyle(), lastProps.getStyle());
                    if (hasDefaultOrThemed(propTo.getUseVertical()))
                        copyValue(propTo.getUseVertical(), lastProps.getUseVertical());

                }
            }
        }        
        
    }        
    
}
