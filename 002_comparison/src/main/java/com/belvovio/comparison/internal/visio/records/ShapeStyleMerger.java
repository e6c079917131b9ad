/*
 * Resolves a diagram shape's effective cells by layering its own values over its master shape and
 * the style sheets reached through fill, line and text style links. A typical public entry point
 * starts from a fresh collection or a clone of the shape's section, then runs a collect step for
 * the shape and then for its master. Collect steps recurse down style-sheet chains and fill only
 * cells isUnset reports empty, so the first level that sets a cell wins. Fields, group,
 * transforms, controls, actions, hyperlinks and scratches collect the master first and let the
 * shape overwrite. The apply methods instead replace cells flagged by hasDefaultOrThemed.
 */
package com.belvovio.comparison.internal.visio.records;

import java.lang.reflect.Method;

/**
 * Merges the cells of a shape with the values it inherits from its style sheets and master shape.
 */
class ShapeStyleMerger {

    // Calls the cell's own "isDefault" method, if it declares one.
    private static boolean isDefaultSet(Object obj) throws Exception {
        // The result starts false and stays false when the runtime class does not declare
        // isDefault, so a class lacking the method is not reported as default by this check.
        boolean result = false;
        Method method = null;
        try {
            Class objClass = obj.getClass();
            // getDeclaredMethod searches only methods declared directly on the runtime class, at
            // any access level, and not inherited ones; an isDefault defined only on a parent type
            // leaves method null and the check false.
            method = objClass.getDeclaredMethod("isDefault");
        } catch (NoSuchMethodException e) {
            result = false;
        }

        if (method != null) {
            // The reflective result is unboxed to a boolean. Exceptions raised by invoke, such as
            // an access failure or an exception thrown inside isDefault, are not caught here and
            // propagate through the throws clause to the merge method that asked.
            boolean invokeResult = (boolean) method.invoke(obj);
            if (invokeResult) result = true;
        }
        return result;
    }

    // Calls the cell's own "isThemed" method, if it declares one.
    private static boolean isThemedSet(Object obj) throws Exception {
        // Same reflective lookup as the default check, but for isThemed: only a method declared on
        // the runtime class itself is found, a missing one yields false, and invocation exceptions
        // propagate to the caller.
        boolean result = false;
        Method method = null;
        try {
            Class objClass = obj.getClass();
            method = objClass.getDeclaredMethod("isThemed");
        } catch (NoSuchMethodException e) {
            result = false;
        }

        if (method != null) {
            boolean invokeResult = (boolean) method.invoke(obj);
            if (invokeResult) result = true;
        }
        return result;
    }

    private static boolean isUnset(Object obj) throws Exception {
        // Passes true, so a themed cell gets no protection and falls through to the per-type
        // marker tests; the fill, gradient, line and character paths can call the two-argument
        // form with false instead.
        return isUnset(obj, true);
    }

    // A cell counts as unset when it is default or still holds its type's "no value" marker.
    private static boolean isUnset(Object obj, boolean mergeIfThemed) throws Exception {
        // A default cell is unset whatever mergeIfThemed says, because this test runs before the
        // themed check; a cell that is both default and themed is therefore still replaceable.
        if (isDefaultSet(obj)) return true;
        // With mergeIfThemed false a themed cell counts as set and the caller keeps it; with true
        // the themed flag is ignored and the value checks below decide. For example a themed
        // IntValue holding 0 is unset under true but kept under false.
        if (isThemedSet(obj) && mergeIfThemed == false) return false;

        boolean result = false;
        if (obj != null) {
            // The branches test the runtime type in order and only the first match runs. An
            // IntValue holding 0 counts as unset, so a stored zero is replaced by an inherited
            // value: output 0 merged with input 1 ends as 1.
            if (obj instanceof IntValue) {
                result = ((IntValue) obj).getValue() == 0;
            } else if (obj instanceof DoubleValue) {
                // A DoubleValue is unset only when it equals this exact literal; any other value,
                // including 0.0, is kept. collectLine writes the same literal into a zero line
                // weight so that a later level can supply the weight.
                result = ((DoubleValue) obj).getValue() == -1.79769313486231570E+308;
            } else if (obj instanceof IntegerValue) {
                // IntegerValue and NumberValue use Integer.MIN_VALUE as their empty marker, so a
                // merge fills them only while they still hold it; mergeStyleRefs tests the same
                // constant on its donor side.
                result = ((IntegerValue) obj).getValue() == Integer.MIN_VALUE;
            } else if (obj instanceof NumberValue) {
                result = ((NumberValue) obj).getValue() == Integer.MIN_VALUE;
            } else if (obj instanceof ColorValue) {
                // A color counts as unset only when its formula contains THEMEVAL() and its value
                // is the empty string; a color without that formula is treated as set even when
                // its value is empty, so inherited colors do not replace it.
                ColorValue color = (ColorValue) obj;
                if (color.getUfe().getFormula().indexOf("THEMEVAL()") != -1) {
                    result = "".equals(color.getValue());
                }
            } else if (obj instanceof String) {
                String str = (String) obj;
            } else if (obj instanceof ShapeShdwType) {
                // ShapeShdwType shares the Integer.MIN_VALUE marker used by the integer cells.
                result = ((ShapeShdwType) obj).getValue() == Integer.MIN_VALUE;
            }
        }

        // An object whose type matches none of the branches is reported as set, unless the
        // reflective default check above already returned true, so merges leave such cells as they
        // are.
        return result;
    }

    /**
     * Builds a new path list from the shape's geometry and its master's, pairing paths by
     * position. Unlike the other entry points it reads the master without a null check, so a shape
     * passed here needs one.
     */
    public static PathList mergeGeometry(Shape instance) throws Exception {
        // The loop runs to the larger of the two path counts; for example 2 instance paths and 3
        // master paths visit positions 0, 1 and 2, with position 2 supplied by the master alone as
        // a clone.
        int maxCount = Math.max(instance.getGeoms().getCount(), instance.getMasterShape().getGeoms().getCount());
        PathList result = new PathList(instance.getContainer());
        for (int i = 0; i < maxCount; i++) {
            Path pi = instance.getGeoms().getPath(i);
            Path pm = instance.getMasterShape().getGeoms().getPath(i);

            // A path present on only one side is deep-cloned whole and not merged; the both-sides
            // case below is the only one that can be adjusted.
            if (pi != null && pm == null) {
                result.addPath((Path) pi.deepClone());
            } else if (pi == null && pm != null) {
                result.addPath((Path) pm.deepClone());
            } else if (pi != null && pm != null) {
                // The instance path is cloned before merging so mergePath works on a copy; the
                // master path is only read, and its one-sided coordinates are cloned as they are
                // taken.
                Path rp = mergePath((Path) pi.deepClone(), pm);
                // The adjustment applies only when the merged path and the master both hold
                // exactly one move and one line segment, compared through the counts of their move
                // and line collections.
                if (pm.getCoordinates().getMoveToCol().getCount() == rp.getCoordinates().getMoveToCol().getCount() &&
                        pm.getCoordinates().getLineToCol().getCount() == rp.getCoordinates().getLineToCol().getCount() &&
                        rp.getCoordinates().getMoveToCol().getCount() == 1 &&
                        rp.getCoordinates().getLineToCol().getCount() == 1) {
                    MoveSegment rpm = rp.getCoordinates().getMoveToCol().getMoveTo(0);
                    MoveSegment pmm = pm.getCoordinates().getMoveToCol().getMoveTo(0);
                    CurveSegment rpl = rp.getCoordinates().getLineToCol().getLineTo(0);
                    CurveSegment pml = pm.getCoordinates().getLineToCol().getLineTo(0);

                    // When the merged segment is not horizontal, the shape has non-empty Data1,
                    // the move starts at X 0, X changes along the segment, and the master's
                    // segment is horizontal, both merged Y values take the master's move Y. For
                    // example master (0,5)-(10,5) with merged (0,2)-(10,8) becomes (0,5)-(10,5).
                    if (rpm.getY().getValue() != rpl.getY().getValue() &&
                            instance.getData1().length() > 0 &&
                            rpm.getX().getValue() == 0 &&
                            rpm.getX().getValue() != rpl.getX().getValue() &&
                            pmm.getY().getValue() == pml.getY().getValue()) {
                        rpm.getY().setValue(pmm.getY().getValue());
                        rpl.getY().setValue(pmm.getY().getValue());
                    }
                }
                // Second fix-up: when the master holds two moves and three lines with a move at
                // position 2, the merged path's second move is turned into a line segment at
                // position 2. It reads the merged path's second move, so it expects the merged
                // path to follow the master's layout.
                if (pm.getCoordinates().getMoveToCol().getCount() == 2 && pm.getCoordinates().getLineToCol().getCount() == 3 &&
                        pm.getCoordinates().get(2) instanceof MoveSegment) {
                    MoveSegment srcm = rp.getCoordinates().getMoveToCol().getMoveTo(1);
                    // The new line segment copies only the move's IX and its X and Y values;
                    // formulas and other cell state of the move are not carried over.
                    CurveSegment dstl = new CurveSegment();
                    dstl.setIX(srcm.getIX());
                    dstl.getX().setValue(srcm.getX().getValue());
                    dstl.getY().setValue(srcm.getY().getValue());
                    // The move is removed before the line is inserted, so position 2 is counted in
                    // the list without the move.
                    rp.getCoordinates().remove(srcm);
                    rp.getCoordinates().insert(2, dstl);
                }
                result.addPath(rp);
            }
        }
        return result;
    }

    /**
     * Builds a new path on p1's container's parent and takes IX, Del and the five No flags from p1
     * alone, so the master's path-level flags do not reach the result.
     */
    private static Path mergePath(Path p1, Path p2) throws Exception {
        Path result = new Path(p1.getContainer().getParentContainer());
        result.setIX(p1.getIX());
        result.setDel(p1.getDel());
        result.getNoFill().setValue(p1.getNoFill().getValue());
        result.getNoLine().setValue(p1.getNoLine().getValue());
        result.getNoQuickDrag().setValue(p1.getNoQuickDrag().getValue());
        result.getNoShow().setValue(p1.getNoShow().getValue());
        result.getNoSnap().setValue(p1.getNoSnap().getValue());

        // Both counts are raised by one and the loop runs from 1 through the larger value
        // inclusive, looking coordinates up by that number; counts 3 and 5 give lookups 1 to 6. An
        // index where neither lookup finds a coordinate adds nothing.
        int count = Math.max(p1.getCoordinates().getCount() + 1, p2.getCoordinates().getCount() + 1);
        for (int i = 1; i <= count; i++) {
            Coordinate pps = p1.getCoordinates().getCoordinate(i);
            // An instance coordinate whose Del is 2 suppresses its index entirely: the master's
            // coordinate at that index is skipped too, so the master cannot put it back.
            if (pps != null && pps.getDel() == 2) {
                continue;
            }
            Coordinate psi = p2.getCoordinates().getCoordinate(i);
            // A coordinate found on only one side is added as a deep clone and keeps its own IX,
            // unlike the merged case below.
            if (pps != null && psi == null) {
                addCoordinate(result, (Coordinate) pps.deepClone()); //corresponding coordinate is absent
            } else if (pps == null && psi != null) {
                addCoordinate(result, (Coordinate) psi.deepClone()); //corresponding coordinate is absent
            } else if (pps != null && psi != null) {
                Coordinate pp = (Coordinate) pps.deepClone();
                // Cells are merged only when both coordinates have the same concrete class;
                // otherwise the instance clone is added unchanged and the master's coordinate is
                // dropped, so an instance can replace a segment with a different kind.
                if (psi.getClass().equals(pp.getClass())) mergeCoordinate(pp, psi);
                // The merged coordinate's IX is overwritten with addCoordinate's return value plus
                // one; for a coordinate type addCoordinate does not handle, nothing is added and
                // the value comes from the current count.
                pp.setIX(addCoordinate(result, pp) + 1);
            }
        }
        return result;
    }

    /**
     * a is the clone of the instance coordinate and b the master's, of the same class as mergePath
     * checks; a cell of a that isUnset reports empty takes b's cell. Del and IX are tested for
     * every coordinate kind before the type branches.
     */
    private static void mergeCoordinate(Coordinate a, Coordinate b) throws Exception {
        if (isUnset(a.getDel())) a.setDel(b.getDel());
        if (isUnset(a.getIX())) a.setIX(b.getIX());

        // The instanceof tests run in order and only the first match fills its cells, so a type
        // caught by an earlier test does not get a later branch's fields. b's cell objects go to
        // the setters as returned; these branches make no deepClone.
        if (a instanceof ArcToShape) {
            if (isUnset(((ArcToShape) a).getX())) ((ArcToShape) a).setX(((ArcToShape) b).getX());
            if (isUnset(((ArcToShape) a).getY())) ((ArcToShape) a).setY(((ArcToShape) b).getY());
            if (isUnset(((ArcToShape) a).getA())) ((ArcToShape) a).setA(((ArcToShape) b).getA());
        } else if (a instanceof Ellipse) {
            if (isUnset(((Ellipse) a).getX())) ((Ellipse) a).setX(((Ellipse) b).getX());
            if (isUnset(((Ellipse) a).getY())) ((Ellipse) a).setY(((Ellipse) b).getY());
            if (isUnset(((Ellipse) a).getA())) ((Ellipse) a).setA(((Ellipse) b).getA());
            if (isUnset(((Ellipse) a).getB())) ((Ellipse) a).setB(((Ellipse) b).getB());
            if (isUnset(((Ellipse) a).getC())) ((Ellipse) a).setC(((Ellipse) b).getC());
            if (isUnset(((Ellipse) a).getD())) ((Ellipse) a).setD(((Ellipse) b).getD());
        } else if (a instanceof EllipticalArcTo) {
            if (isUnset(((EllipticalArcTo) a).getX())) ((EllipticalArcTo) a).setX(((EllipticalArcTo) b).getX());
            if (isUnset(((EllipticalArcTo) a).getY())) ((EllipticalArcTo) a).setY(((EllipticalArcTo) b).getY());
            if (isUnset(((EllipticalArcTo) a).getA())) ((EllipticalArcTo) a).setA(((EllipticalArcTo) b).getA());
            if (isUnset(((EllipticalArcTo) a).getB())) ((EllipticalArcTo) a).setB(((EllipticalArcTo) b).getB());
            if (isUnset(((EllipticalArcTo) a).getC())) ((EllipticalArcTo) a).setC(((EllipticalArcTo) b).getC());
            if (isUnset(((EllipticalArcTo) a).getD())) ((EllipticalArcTo) a).setD(((EllipticalArcTo) b).getD());
        } else if (a instanceof ArcSegment) {
            if (isUnset(((ArcSegment) a).getX())) ((ArcSegment) a).setX(((ArcSegment) b).getX());
            if (isUnset(((ArcSegment) a).getY())) ((ArcSegment) a).setY(((ArcSegment) b).getY());
            if (isUnset(((ArcSegment) a).getA())) ((ArcSegment) a).setA(((ArcSegment) b).getA());
            if (isUnset(((ArcSegment) a).getB())) ((ArcSegment) a).setB(((ArcSegment) b).getB());
        } else if (a instanceof CurveSegment) {
            if (isUnset(((CurveSegment) a).getX())) ((CurveSegment) a).setX(((CurveSegment) b).getX());
            if (isUnset(((CurveSegment) a).getY())) ((CurveSegment) a).setY(((CurveSegment) b).getY());
        } else if (a instanceof MoveSegment) {
            if (isUnset(((MoveSegment) a).getX())) ((MoveSegment) a).setX(((MoveSegment) b).getX());
            if (isUnset(((MoveSegment) a).getY())) ((MoveSegment) a).setY(((MoveSegment) b).getY());
        } else if (a instanceof TextDataCoordinate) {
            if (isUnset(((TextDataCoordinate) a).getX())) ((TextDataCoordinate) a).setX(((TextDataCoordinate) b).getX());
            if (isUnset(((TextDataCoordinate) a).getY())) ((TextDataCoordinate) a).setY(((TextDataCoordinate) b).getY());
            if (isUnset(((TextDataCoordinate) a).getA())) ((TextDataCoordinate) a).setA(((TextDataCoordinate) b).getA());
            if (isUnset(((TextDataCoordinate) a).getB())) ((TextDataCoordinate) a).setB(((TextDataCoordinate) b).getB());
            if (isUnset(((TextDataCoordinate) a).getC())) ((TextDataCoordinate) a).setC(((TextDataCoordinate) b).getC());
            if (isUnset(((TextDataCoordinate) a).getD())) ((TextDataCoordinate) a).setD(((TextDataCoordinate) b).getD());
            // Text is taken from b only when a's text value is the empty string and its formula
            // info is blank; text driven by a formula is kept even with an empty value.
            if (((TextDataCoordinate) a).getText().getValue().equals("") && ((TextDataCoordinate) a).getText().getUfe().isBlank())
                ((TextDataCoordinate) a).setText(((TextDataCoordinate) b).getText());
        } else if (a instanceof BinaryDataCoordinate) {
            // The data cell is filled here when isUnset says so; the formula check after the
            // branch chain can replace it again.
            if (isUnset(((BinaryDataCoordinate) a).getX()))
                ((BinaryDataCoordinate) a).setX(((BinaryDataCoordinate) b).getX());
            if (isUnset(((BinaryDataCoordinate) a).getY()))
                ((BinaryDataCoordinate) a).setY(((BinaryDataCoordinate) b).getY());
            if (isUnset(((BinaryDataCoordinate) a).getData()))
                ((BinaryDataCoordinate) a).setData(((BinaryDataCoordinate) b).getData());
        } else if (a instanceof SixValueCoordinate) {
            if (isUnset(((SixValueCoordinate) a).getX())) ((SixValueCoordinate) a).setX(((SixValueCoordinate) b).getX());
            if (isUnset(((SixValueCoordinate) a).getY())) ((SixValueCoordinate) a).setY(((SixValueCoordinate) b).getY());
            if (isUnset(((SixValueCoordinate) a).getA())) ((SixValueCoordinate) a).setA(((SixValueCoordinate) b).getA());
            if (isUnset(((SixValueCoordinate) a).getB())) ((SixValueCoordinate) a).setB(((SixValueCoordinate) b).getB());
            if (isUnset(((SixValueCoordinate) a).getC())) ((SixValueCoordinate) a).setC(((SixValueCoordinate) b).getC());
            if (isUnset(((SixValueCoordinate) a).getD())) ((SixValueCoordinate) a).setD(((SixValueCoordinate) b).getD());
        } else if (a instanceof QuadConvertible) {
            if (isUnset(((QuadConvertible) a).getX())) ((QuadConvertible) a).setX(((QuadConvertible) b).getX());
            if (isUnset(((QuadConvertible) a).getY())) ((QuadConvertible) a).setY(((QuadConvertible) b).getY());
            if (isUnset(((QuadConvertible) a).getA())) ((QuadConvertible) a).setA(((QuadConvertible) b).getA());
            if (isUnset(((QuadConvertible) a).getB())) ((QuadConvertible) a).setB(((QuadConvertible) b).getB());
            if (isUnset(((QuadConvertible) a).getC())) ((QuadConvertible) a).setC(((QuadConvertible) b).getC());
            if (isUnset(((QuadConvertible) a).getD())) ((QuadConvertible) a).setD(((QuadConvertible) b).getD());
        } else if (a instanceof CurveConvertible) {
            if (isUnset(((CurveConvertible) a).getX())) ((CurveConvertible) a).setX(((CurveConvertible) b).getX());
            if (isUnset(((CurveConvertible) a).getY())) ((CurveConvertible) a).setY(((CurveConvertible) b).getY());
        } else if (a instanceof ArcConvertible) {
            if (isUnset(((ArcConvertible) a).getX())) ((ArcConvertible) a).setX(((ArcConvertible) b).getX());
            if (isUnset(((ArcConvertible) a).getY())) ((ArcConvertible) a).setY(((ArcConvertible) b).getY());
        } else if (a instanceof FourValueCoordinate) {
            if (isUnset(((FourValueCoordinate) a).getX())) ((FourValueCoordinate) a).setX(((FourValueCoordinate) b).getX());
            if (isUnset(((FourValueCoordinate) a).getY())) ((FourValueCoordinate) a).setY(((FourValueCoordinate) b).getY());
            if (isUnset(((FourValueCoordinate) a).getA())) ((FourValueCoordinate) a).setA(((FourValueCoordinate) b).getA());
            if (isUnset(((FourValueCoordinate) a).getB())) ((FourValueCoordinate) a).setB(((FourValueCoordinate) b).getB());
        } else if (a instanceof SplineKnot) {
            if (isUnset(((SplineKnot) a).getX())) ((SplineKnot) a).setX(((SplineKnot) b).getX());
            if (isUnset(((SplineKnot) a).getY())) ((SplineKnot) a).setY(((SplineKnot) b).getY());
            if (isUnset(((SplineKnot) a).getA())) ((SplineKnot) a).setA(((SplineKnot) b).getA());
        } else if (a instanceof SplineStart) {
            if (isUnset(((SplineStart) a).getX())) ((SplineStart) a).setX(((SplineStart) b).getX());
            if (isUnset(((SplineStart) a).getY())) ((SplineStart) a).setY(((SplineStart) b).getY());
            if (isUnset(((SplineStart) a).getA())) ((SplineStart) a).setA(((SplineStart) b).getA());
            if (isUnset(((SplineStart) a).getB())) ((SplineStart) a).setB(((SplineStart) b).getB());
            if (isUnset(((SplineStart) a).getC())) ((SplineStart) a).setC(((SplineStart) b).getC());
            if (isUnset(((SplineStart) a).getD())) ((SplineStart) a).setD(((SplineStart) b).getD());
        }

        // Runs after the branch chain: when a's data formula is exactly Inh and b's is non-empty
        // and not Inh, a's data becomes a deep clone of b's. For example a with formula Inh and b
        // with any other non-empty formula takes b's data, even if the isUnset test above had kept
        // a's.
        if (a instanceof BinaryDataCoordinate &&
                ((BinaryDataCoordinate) b).getData().getUfe().getFormula().length() > 0 &&
                !"Inh".equals(((BinaryDataCoordinate) b).getData().getUfe().getFormula()) &&
                "Inh".equals(((BinaryDataCoordinate) a).getData().getUfe().getFormula())) {
            ((BinaryDataCoordinate) a).setData((StrValue) ((BinaryDataCoordinate) b).getData().deepClone());
        }
    }

    /**
     * Dispatches the coordinate to the typed add overload of the path's coordinate collection and
     * returns that overload's result, which mergePath turns into an IX by adding one. The tests
     * run in order and the first match wins; a coordinate matching none is not added and the
     * current count is returned.
     */
    public static int addCoordinate(Path path, Coordinate coordinate) {
        if (coordinate instanceof MoveSegment) return path.getCoordinates().add((MoveSegment) coordinate);
        if (coordinate instanceof CurveSegment) return path.getCoordinates().add((CurveSegment) coordinate);
        if (coordinate instanceof ArcConvertible) return path.getCoordinates().add((ArcConvertible) coordinate);
        if (coordinate instanceof CurveConvertible) return path.getCoordinates().add((CurveConvertible) coordinate);
        if (coordinate instanceof QuadConvertible) return path.getCoordinates().add((QuadConvertible) coordinate);
        if (coordinate instanceof ArcToShape) return path.getCoordinates().add((ArcToShape) coordinate);
        if (coordinate instanceof ArcSegment) return path.getCoordinates().add((ArcSegment) coordinate);
        if (coordinate instanceof Ellipse) return path.getCoordinates().add((Ellipse) coordinate);
        if (coordinate instanceof EllipticalArcTo) return path.getCoordinates().add((EllipticalArcTo) coordinate);
        if (coordinate instanceof SplineStart) return path.getCoordinates().add((SplineStart) coordinate);
        if (coordinate instanceof SplineKnot) return path.getCoordinates().add((SplineKnot) coordinate);
        if (coordinate instanceof BinaryDataCoordinate) return path.getCoordinates().add((BinaryDataCoordinate) coordinate);
        if (coordinate instanceof TextDataCoordinate) return path.getCoordinates().add((TextDataCoordinate) coordinate);
        if (coordinate instanceof SixValueCoordinate) return path.getCoordinates().add((SixValueCoordinate) coordinate);
        if (coordinate instanceof FourValueCoordinate) return path.getCoordinates().add((FourValueCoordinate) coordinate);
        return path.getCoordinates().getCount();
    }

    /**
     * Paragraph rows are folded in this order: shape rows, the shape's text-style chain, master
     * rows, then the master's chain. A row already present is only filled where unset, so the
     * earliest source defining a row and a cell decides it; rows first seen later are added as
     * clones.
     */
    public static ParagraphCollection mergeParagraphs(Shape shape) throws Exception {
        ParagraphCollection result = new ParagraphCollection(shape.getContainer());
        collectParagraphs(result, shape);
        if (shape.getMasterShape() != null)
            collectParagraphs(result, shape.getMasterShape());
        return result;
    }

    /**
     * Rebuilds the whole merged collection on each call, in the same order as mergeParagraphs, and
     * returns the row the fresh collection gives for IX paraLevel.
     */
    public static ParaProps getMergedParagraph(int paraLevel, Shape shape) throws Exception {
        ParagraphCollection mergedParagraphs = new ParagraphCollection(shape.getContainer());
        collectParagraphs(mergedParagraphs, shape);
        if (shape.getMasterShape() != null)
            collectParagraphs(mergedParagraphs, shape.getMasterShape());
        return mergedParagraphs.getParagraphByIX(paraLevel);
    }

    private static void collectParagraphs(ParagraphCollection output, Shape shape) throws Exception {
        // Rows are matched by IX: an existing row is filled from this one through mergeParaProps,
        // and a new IX is added as a deep clone of the source row.
        for (ParaProps cp : (Iterable<ParaProps>) shape.getParas()) {
            ParaProps op = output.getParagraphByIX(cp.getIX());
            if (op != null) {
                mergeParaProps(op, cp);
            } else {
                output.addParagraph((ParaProps) cp.deepClone());
            }
        }
        // The shape's own rows are applied before its text style, so a cell set on the shape beats
        // the same cell from its style sheets.
        collectParagraphs(output, shape.getTextStyle());
    }

    private static void collectParagraphs(ParagraphCollection output, StyleSheet styleSheet) throws Exception {
        // A null or empty sheet ends the recursion; otherwise the sheet's rows are folded in and
        // its text style is followed next, so nearer sheets take precedence over the ones they
        // point to.
        if (styleSheet == null || styleSheet.isEmpty()) return;
        for (ParaProps cp : (Iterable<ParaProps>) styleSheet.getParas()) {
            ParaProps op = output.getParagraphByIX(cp.getIX());
            if (op != null) {
                mergeParaProps(op, cp);
            } else {
                output.addParagraph((ParaProps) cp.deepClone());
            }
        }
        collectParagraphs(output, styleSheet.getTextStyle());
    }

    /**
     * Each output cell that isUnset reports empty takes input's cell object, using the
     * one-argument form so themed cells are filled too; cells already set are kept.
     */
    private static void mergeParaProps(ParaProps output, ParaProps input) throws Exception {
        if (isUnset(output.getBulletStr())) output.setBulletStr(input.getBulletStr());
        if (isUnset(output.getBulletFont())) output.setBulletFont(input.getBulletFont());
        if (isUnset(output.getBullet())) output.setBullet(input.getBullet());
        if (isUnset(output.getFlags())) output.setFlags(input.getFlags());
        if (isUnset(output.getTextPosAfterBullet())) output.setTextPosAfterBullet(input.getTextPosAfterBullet());
        if (isUnset(output.getHorzAlign())) output.setHorzAlign(input.getHorzAlign());
        if (isUnset(output.getIndFirst())) output.setIndFirst(input.getIndFirst());
        if (isUnset(output.getIndLeft())) output.setIndLeft(input.getIndLeft());
        if (isUnset(output.getIndRight())) output.setIndRight(input.getIndRight());
        if (isUnset(output.getSpAfter())) output.setSpAfter(input.getSpAfter());
        if (isUnset(output.getSpBefore())) output.setSpBefore(input.getSpBefore());
        if (isUnset(output.getSpLine())) output.setSpLine(input.getSpLine());
        if (isUnset(output.getBulletFontSize())) output.setBulletFontSize(input.getBulletFontSize());
    }

    /**
     * Same order as paragraphs: shape tab rows, its text-style chain, then the master and its
     * chain; within a matching row, tabs are paired by IX.
     */
    public static TabCollection mergeTabs(Shape shape) throws Exception {
        TabCollection result = new TabCollection(shape.getContainer());
        collectTabs(result, shape);
        if (shape.getMasterShape() != null) {
            collectTabs(result, shape.getMasterShape());
        }
        return result;
    }

    /**
     * Rebuilds the merged tab rows on each call and returns the row with IX paraLevel from that
     * fresh collection.
     */
    public static ListProps getMergedTabs(int paraLevel, Shape shape) throws Exception {
        TabCollection mergedTabs = new TabCollection(shape.getContainer());
        collectTabs(mergedTabs, shape);
        if (shape.getMasterShape() != null) {
            collectTabs(mergedTabs, shape.getMasterShape());
        }
        return mergedTabs.getTabsByIX(paraLevel);
    }

    private static void collectTabs(TabCollection output, Shape input) throws Exception {
        for (ListProps tabs : (Iterable<ListProps>) input.getTabsCollection()) {
            // inputTabs is the row already in output with the same IX, if any; its tabs are merged
            // by IX with this row's, and tabs it lacks are appended as clones.
            ListProps inputTabs = output.getTabsByIX(tabs.getIX());
            if (inputTabs != null) {
                for (ListLevel tab : (Iterable<ListLevel>) tabs) {
                    ListLevel outputTab = inputTabs.getTabByIX(tab.getIX());
                    if (outputTab != null) {
                        mergeListLevel(outputTab, tab);
                    } else {
                        inputTabs.addTab((ListLevel) tab.deepClone());
                    }
                }
            } else {
                // A row new to output is rebuilt as a fresh ListProps on the source shape's
                // container, given the same IX and filled with clones of its tabs, instead of
                // being cloned as a whole.
                ListProps outputTabs = new ListProps(input.getContainer());
                outputTabs.setIX(tabs.getIX());
                for (ListLevel tab : (Iterable<ListLevel>) tabs) {
                    outputTabs.addTab((ListLevel) tab.deepClone());
                }
                output.addTabs(outputTabs);
            }
        }
        // After the shape's own rows its text-style chain is walked, so the shape's tab cells take
        // precedence over its style sheets.
        collectTabs(output, input.getTextStyle());
    }

    private static void collectTabs(TabCollection output, StyleSheet input) throws Exception {
        // A null or empty sheet stops the walk; the same per-IX merge as for shapes is applied
        // before following this sheet's text style.
        if (input == null || input.isEmpty()) return;
        for (ListProps tabs : (Iterable<ListProps>) input.getTabsCollection()) {
            ListProps inputTabs = output.getTabsByIX(tabs.getIX());

            if (inputTabs != null) {
                for (ListLevel tab : (Iterable<ListLevel>) tabs) {
                    ListLevel outputTab = inputTabs.getTabByIX(tab.getIX());
                    if (outputTab != null) {
                        mergeListLevel(outputTab, tab);
                    } else {
                        inputTabs.addTab((ListLevel) tab.deepClone());
                    }
                }
            } else {
                ListProps outputTabs = new ListProps(input.getContainer());
                outputTabs.setIX(tabs.getIX());
                for (ListLevel tab : (Iterable<ListLevel>) tabs) {
                    outputTabs.addTab((ListLevel) tab.deepClone());
                }
                output.addTabs(outputTabs);
            }
        }
        collectTabs(output, input.getTextStyle());
    }

    /**
     * Alignment, leader and position of a are replaced by b's cells only where isUnset reports
     * them empty.
     */
    private static void mergeListLevel(ListLevel a, ListLevel b) throws Exception {
        if (isUnset(a.getAlignment())) a.setAlignment(b.getAlignment());
        if (isUnset(a.getLeader())) a.setLeader(b.getLeader());
        if (isUnset(a.getPosition())) a.setPosition(b.getPosition());
    }

    /**
     * Starts from a clone of the shape's own style refs and climbs the parent chain, letting each
     * ancestor donate only its five scheme and theme indexes. The nearest ancestor is asked first,
     * so it wins over higher ones.
     */
    public static ShapeStyleRefs getInheritedStyleRefs(Shape instance) throws Exception {
        ShapeStyleRefs result = (ShapeStyleRefs) instance.getStyleRefsSection().deepClone();
        while (instance.getParentShape() != null) {
            instance = instance.getParentShape();
            inheritStyleRefs(result, instance);
        }
        // Here instance is the top-most ancestor, or the starting shape if it has no parent, so
        // the style sheets and master consulted are that shape's rather than the starting shape's;
        // they can fill quick style and variation cells the parent walk leaves alone.
        collectStyleRefs(result, instance);
        if (instance.getMasterShape() != null) {
            collectStyleRefs(result, instance.getMasterShape());
        }
        // The working result is cloned once more before returning, so the caller gets an object
        // separate from the one filled above.
        return (ShapeStyleRefs) result.deepClone();
    }

    /**
     * For each scheme, theme and variation index, ssr1 takes ssr2's value when ssr1 holds 0xFFFE
     * and ssr2 does not hold Integer.MIN_VALUE. For example ssr1 theme 0xFFFE with ssr2 theme 3
     * becomes 3, while ssr2 at Integer.MIN_VALUE leaves 0xFFFE. Quick style cells are not touched.
     */
    public static void mergeStyleRefs(ShapeStyleRefs ssr1, ShapeStyleRefs ssr2) {
        // For the effect scheme the formula is copied along with the value.
        if (ssr1.getEffectSchemeIndex().getValue() == 0xFFFE && ssr2.getEffectSchemeIndex().getValue() != Integer.MIN_VALUE) {
            ssr1.getEffectSchemeIndex().setValue(ssr2.getEffectSchemeIndex().getValue());
            ssr1.getEffectSchemeIndex().getUfe().setFormula(ssr2.getEffectSchemeIndex().getUfe().getFormula());
        }
        ssr1.getEffectSchemeIndex().setValue((ssr1.getEffectSchemeIndex().getValue() == 0xFFFE && ssr2.getEffectSchemeIndex().getValue() != Integer.MIN_VALUE) ?
                ssr2.getEffectSchemeIndex().getValue() : ssr1.getEffectSchemeIndex().getValue());
        // The connector, font, theme, color scheme and variation indexes use the same test but
        // copy the value alone, leaving ssr1's formula as it was.
        ssr1.getConnectorSchemeIndex().setValue((ssr1.getConnectorSchemeIndex().getValue() == 0xFFFE && ssr2.getConnectorSchemeIndex().getValue() != Integer.MIN_VALUE) ?
                ssr2.getConnectorSchemeIndex().getValue() : ssr1.getConnectorSchemeIndex().getValue());
        ssr1.getFontSchemeIndex().setValue((ssr1.getFontSchemeIndex().getValue() == 0xFFFE && ssr2.getFontSchemeIndex().getValue() != Integer.MIN_VALUE) ?
                ssr2.getFontSchemeIndex().getValue() : ssr1.getFontSchemeIndex().getValue());
        ssr1.getThemeIndex().setValue((ssr1.getThemeIndex().getValue() == 0xFFFE && ssr2.getThemeIndex().getValue() != Integer.MIN_VALUE) ?
                ssr2.getThemeIndex().getValue() : ssr1.getThemeIndex().getValue());
        ssr1.getColorSchemeIndex().setValue((ssr1.getColorSchemeIndex().getValue() == 0xFFFE && ssr2.getColorSchemeIndex().getValue() != Integer.MIN_VALUE) ?
                ssr2.getColorSchemeIndex().getValue() : ssr1.getColorSchemeIndex().getValue());
        ssr1.getVariationColorIndex().setValue((ssr1.getVariationColorIndex().getValue() == 0xFFFE && ssr2.getVariationColorIndex().getValue() != Integer.MIN_VALUE) ?
                ssr2.getVariationColorIndex().getValue() : ssr1.getVariationColorIndex().getValue());
        ssr1.getVariationStyleIndex().setValue((ssr1.getVariationStyleIndex().getValue() == 0xFFFE && ssr2.getVariationStyleIndex().getValue() != Integer.MIN_VALUE) ?
                ssr2.getVariationStyleIndex().getValue() : ssr1.getVariationStyleIndex().getValue());
    }

    /**
     * Clones the shape's own refs, fills unset cells from the shape's fill, line and text chains
     * and then from the master and its chains, and returns a further clone. Unlike
     * getInheritedStyleRefs it does not climb parent shapes.
     */
    public static ShapeStyleRefs getStyleRefs(Shape shape) throws Exception {
        ShapeStyleRefs result = (ShapeStyleRefs) shape.getStyleRefsSection().deepClone();
        collectStyleRefs(result, shape);
        if (shape.getMasterShape() != null) {
            collectStyleRefs(result, shape.getMasterShape());
        }
        return (ShapeStyleRefs) result.deepClone();
    }

    /**
     * The table style's own refs are cloned and filled from its fill, line and text chains; the
     * result is returned without the extra clone the shape variants make.
     */
    public static ShapeStyleRefs getTableStyleRefs(TableStyle tableStyle) throws Exception {
        ShapeStyleRefs result = (ShapeStyleRefs) tableStyle.getOwnStyleRefs().deepClone();
        collectStyleRefs(result, tableStyle);
        return result;
    }

    /**
     * The shape's own refs section is applied first, then the fill, line and text chains in that
     * order, so for a cell unset on the shape a value from the fill chain beats the line and text
     * ones.
     */
    private static void collectStyleRefs(ShapeStyleRefs result, Shape shape) throws Exception {
        if (!shape.getStyleRefsSection().isEmpty())
            inheritStyleRefs(result, shape.getStyleRefsSection());
        collectStyleRefs(result, shape.getFillStyle());
        collectStyleRefs(result, shape.getLineStyle());
        collectStyleRefs(result, shape.getTextStyle());
    }

    private static void collectStyleRefs(ShapeStyleRefs result, TableStyle tableStyle) throws Exception {
        if (!tableStyle.getOwnStyleRefs().isEmpty())
            inheritStyleRefs(result, tableStyle.getOwnStyleRefs());
        collectStyleRefs(result, tableStyle.getFillStyle());
        collectStyleRefs(result, tableStyle.getLineStyle());
        collectStyleRefs(result, tableStyle.getTextStyle());
    }

    /**
     * Used for the parent walk: only the connector, font, theme, color scheme and effect scheme
     * indexes are considered, and one is copied as a deep clone only when output lacks it and the
     * ancestor sets it. A null or empty section leaves output untouched.
     */
    private static void inheritStyleRefs(ShapeStyleRefs output, Shape shape) throws Exception {
        ShapeStyleRefs input = shape.getStyleRefsSection();
        if (input == null || input.isEmpty()) return;

        if (isUnset(output.getConnectorSchemeIndex()) && !isUnset(input.getConnectorSchemeIndex()))
            output.setConnectorSchemeIndex((IntegerValue) input.getConnectorSchemeIndex().deepClone());
        if (isUnset(output.getFontSchemeIndex()) && !isUnset(input.getFontSchemeIndex()))
            output.setFontSchemeIndex((IntegerValue) input.getFontSchemeIndex().deepClone());
        if (isUnset(output.getThemeIndex()) && !isUnset(input.getThemeIndex()))
            output.setThemeIndex((IntegerValue) input.getThemeIndex().deepClone());
        if (isUnset(output.getColorSchemeIndex()) && !isUnset(input.getColorSchemeIndex()))
            output.setColorSchemeIndex((IntegerValue) input.getColorSchemeIndex().deepClone());
        if (isUnset(output.getEffectSchemeIndex()) && !isUnset(input.getEffectSchemeIndex()))
            output.setEffectSchemeIndex((IntegerValue) input.getEffectSchemeIndex().deepClone());
    }

    /**
     * A sheet donates its own style refs when non-empty, then its fill, line and text chains are
     * followed; for a sheet whose NameU is Theme the walk stops after its own refs.
     */
    private static void collectStyleRefs(ShapeStyleRefs result, StyleSheet input) throws Exception {
        if (input == null || input.isEmpty()) return;
        if (!input.getSheetStyleRefs().isEmpty())
            inheritStyleRefs(result, input.getSheetStyleRefs());
        if (!"Theme".equals(input.getNameU())) {
            collectStyleRefs(result, input.getFillStyle());
            collectStyleRefs(result, input.getLineStyle());
            collectStyleRefs(result, input.getTextStyle());
        }
    }

    /**
     * Fills each of the seventeen index and quick style cells of output that isUnset reports empty
     * with a deep clone of input's cell. Unlike the parent variant it does not ask whether input's
     * cell is set, so input's marker can be copied in.
     */
    private static void inheritStyleRefs(ShapeStyleRefs output, ShapeStyleRefs input) throws Exception {
        if (isUnset(output.getEffectSchemeIndex())) output.setEffectSchemeIndex((IntegerValue) input.getEffectSchemeIndex().deepClone());
        if (isUnset(output.getConnectorSchemeIndex())) output.setConnectorSchemeIndex((IntegerValue) input.getConnectorSchemeIndex().deepClone());
        if (isUnset(output.getFontSchemeIndex())) output.setFontSchemeIndex((IntegerValue) input.getFontSchemeIndex().deepClone());
        if (isUnset(output.getThemeIndex())) output.setThemeIndex((IntegerValue) input.getThemeIndex().deepClone());

        if (isUnset(output.getQuickStyleLineMatrix())) output.setQuickStyleLineMatrix((IntegerValue) input.getQuickStyleLineMatrix().deepClone());
        if (isUnset(output.getQuickStyleFillColor())) output.setQuickStyleFillColor((IntegerValue) input.getQuickStyleFillColor().deepClone());
        if (isUnset(output.getQuickStyleLineColor())) output.setQuickStyleLineColor((IntegerValue) input.getQuickStyleLineColor().deepClone());
        if (isUnset(output.getQuickStyleFontColor())) output.setQuickStyleFontColor((IntegerValue) input.getQuickStyleFontColor().deepClone());
        if (isUnset(output.getQuickStyleShadowColor())) output.setQuickStyleShadowColor((IntegerValue) input.getQuickStyleShadowColor().deepClone());
        if (isUnset(output.getQuickStyleEffectsMatrix())) output.setQuickStyleEffectsMatrix((IntegerValue) input.getQuickStyleEffectsMatrix().deepClone());
        if (isUnset(output.getQuickStyleFontMatrix())) output.setQuickStyleFontMatrix((IntegerValue) input.getQuickStyleFontMatrix().deepClone());
        if (isUnset(output.getQuickStyleFillMatrix())) output.setQuickStyleFillMatrix((IntegerValue) input.getQuickStyleFillMatrix().deepClone());
        if (isUnset(output.getQuickStyleType())) output.setQuickStyleType((IntegerValue) input.getQuickStyleType().deepClone());
        if (isUnset(output.getQuickStyleVariation())) output.setQuickStyleVariation((IntegerValue) input.getQuickStyleVariation().deepClone());
        if (isUnset(output.getVariationColorIndex())) output.setVariationColorIndex((IntegerValue) input.getVariationColorIndex().deepClone());
        if (isUnset(output.getVariationStyleIndex())) output.setVariationStyleIndex((IntegerValue) input.getVariationStyleIndex().deepClone());
        if (isUnset(output.getColorSchemeIndex())) output.setColorSchemeIndex((IntegerValue) input.getColorSchemeIndex().deepClone());
    }

    /**
     * Defaults mergeIfThemed to true, so themed gradient cells are treated like unset ones and can
     * be filled.
     */
    public static GradientFill mergeFillGradient(Shape shape) throws Exception {
        return mergeFillGradient(shape, true);
    }

    /**
     * Builds an empty gradient on the shape's fill container and fills it from the shape's
     * gradient and fill-style chain, then the master's; with false, themed cells already taken are
     * kept.
     */
    public static GradientFill mergeFillGradient(Shape shape, boolean mergeIfThemed) throws Exception {
        GradientFill result = new GradientFill(shape.getFill().getFillContainer());
        collectFillGradient(result, shape, mergeIfThemed);
        if (shape.getMasterShape() != null)
            collectFillGradient(result, shape.getMasterShape(), mergeIfThemed);
        return result;
    }

    private static void collectFillGradient(GradientFill result, Shape shape, boolean mergeIfThemed) throws Exception {
        // The shape's own gradient is merged with no emptiness check, whereas style-sheet
        // gradients are merged only when not empty.
        mergeGradientFill(result, shape.getFill().getGradientFill(), mergeIfThemed);
        collectFillGradient(result, shape.getFillStyle(), mergeIfThemed);
    }

    private static void collectFillGradient(GradientFill result, StyleSheet styleSheet, boolean mergeIfThemed) throws Exception {
        // A null or empty sheet stops the walk; a sheet's non-empty gradient is merged before its
        // fill style is followed.
        if (styleSheet == null || styleSheet.isEmpty()) return;
        if (!styleSheet.getFill().getGradientFill().isEmpty()) {
            mergeGradientFill(result, styleSheet.getFill().getGradientFill(), mergeIfThemed);
        }
        collectFillGradient(result, styleSheet.getFillStyle(), mergeIfThemed);
    }

    /**
     * Shorthand that treats themed cells as unset; applyFill calls it.
     */
    private static void mergeGradientFill(GradientFill output, GradientFill input) throws Exception {
        mergeGradientFill(output, input, true);
    }

    private static void mergeGradientFill(GradientFill output, GradientFill input, boolean mergeIfThemed) throws Exception {
        // Angle, direction and rotate-with-shape take deep clones of input's cells when output's
        // are unset under the given themed rule.
        if (isUnset(output.getAngle(), mergeIfThemed)) output.setAngle((DoubleValue) input.getAngle().deepClone());
        if (isUnset(output.getDirection(), mergeIfThemed)) output.setDirection((IntegerValue) input.getDirection().deepClone());
        if (isUnset(output.getRotateWithShape(), mergeIfThemed)) output.setRotateWithShape((IntValue) input.getRotateWithShape().deepClone());

        for (GradientStop ci : (Iterable<GradientStop>) input.getStops()) {
            // Stops are paired by the input stop's index: an index below output's stop count
            // merges cell by cell into the stop there, otherwise the input stop is cloned and
            // appended. For example output with 2 stops and input indexes 0, 1, 2 merges the first
            // two and appends the third.
            if (ci.getIndex() < output.getStops().getCount()) {
                GradientStop oi = output.getStops().getStop(ci.getIndex());
                // A null stop at an in-range index is skipped, so that input stop is neither
                // merged nor appended.
                if (oi != null) {
                    if (isUnset(oi.getColor(), mergeIfThemed))
                        oi.setColor((ColorValue) ci.getColor().deepClone());
                    if (isUnset(oi.getPosition(), mergeIfThemed))
                        oi.setPosition((DoubleValue) ci.getPosition().deepClone());
                    if (isUnset(oi.getTransparency(), mergeIfThemed))
                        oi.setTransparency((DoubleValue) ci.getTransparency().deepClone());
                }
            } else {
                output.getStops().addStop((GradientStop) ci.deepClone());
            }
        }
    }

    /**
     * The result starts as a clone of the shape's own text block, so its set cells win; the
     * shape's text-style chain, then the master and its chain, fill the rest.
     */
    public static TextBlockSource mergeTextBlock(Shape shape) throws Exception {
        TextBlockSource result = (TextBlockSource) shape.getTextBlock().deepClone();
        collectTextBlock(result, shape);
        if (shape.getMasterShape() != null)
            collectTextBlock(result, shape.getMasterShape());
        return result;
    }

    private static void collectTextBlock(TextBlockSource result, Shape shape) throws Exception {
        // An empty text block contributes nothing, but the text-style chain is walked regardless.
        if (!shape.getTextBlock().isEmpty())
            mergeTextBlock(result, shape.getTextBlock());
        collectTextBlock(result, shape.getTextStyle());
    }

    private static void collectTextBlock(TextBlockSource result, StyleSheet styleSheet) throws Exception {
        if (styleSheet == null || styleSheet.isEmpty()) return;
        if (!styleSheet.getTextBlock().isEmpty())
            mergeTextBlock(result, styleSheet.getTextBlock());
        collectTextBlock(result, styleSheet.getTextStyle());
    }

    /**
     * Each of the nine text block cells in output that isUnset reports empty takes input's cell
     * object.
     */
    private static void mergeTextBlock(TextBlockSource output, TextBlockSource input) throws Exception {
        if (isUnset(output.getBottomMargin())) output.setBottomMargin(input.getBottomMargin());
        if (isUnset(output.getTextBkgndTrans())) output.setTextBkgndTrans(input.getTextBkgndTrans());
        if (isUnset(output.getLeftMargin())) output.setLeftMargin(input.getLeftMargin());
        if (isUnset(output.getRightMargin())) output.setRightMargin(input.getRightMargin());
        if (isUnset(output.getTextBkgnd())) output.setTextBkgnd(input.getTextBkgnd());
        if (isUnset(output.getDefaultTabStop())) output.setDefaultTabStop(input.getDefaultTabStop());
        if (isUnset(output.getTextDirection())) output.setTextDirection(input.getTextDirection());
        if (isUnset(output.getTopMargin())) output.setTopMargin(input.getTopMargin());
        if (isUnset(output.getVerticalAlign())) output.setVerticalAlign(input.getVerticalAlign());
    }

    public static Fill mergeFill(Shape shape) throws Exception {
        return mergeFill(shape, true);
    }

    /**
     * Starts from a clone of the shape's own fill, then fills from the shape's fill-style chain
     * and the master's fill and chain; passing false keeps themed cells already in the clone.
     */
    public static Fill mergeFill(Shape shape, boolean mergeIfThemed) throws Exception {
        Fill result = (Fill) shape.getFill().deepClone();
        collectFill(result, shape, mergeIfThemed);
        if (shape.getMasterShape() != null)
            collectFill(result, shape.getMasterShape(), mergeIfThemed);
        return result;
    }

    private static void collectFill(Fill result, Shape shape, boolean mergeIfThemed) throws Exception {
        // An undefined fill section is skipped, but the fill-style chain is still followed.
        if (!shape.getFill().isUndefined())
            mergeFillProps(result, shape.getFill(), mergeIfThemed);
        collectFill(result, shape.getFillStyle(), mergeIfThemed);
    }

    private static void collectFill(Fill result, StyleSheet styleSheet, boolean mergeIfThemed) throws Exception {
        // A null or empty sheet ends the recursion; a defined sheet fill is merged before its own
        // fill style is followed.
        if (styleSheet == null || styleSheet.isEmpty()) return;
        if (!styleSheet.getFill().isUndefined())
            mergeFillProps(result, styleSheet.getFill(), mergeIfThemed);
        collectFill(result, styleSheet.getFillStyle(), mergeIfThemed);
    }

    /**
     * Fills the ten transform cells of output that isUnset reports empty with input's cell
     * objects; themed cells count as unset here.
     */
    static void mergeComparisonResult(ComparisonResult output, ComparisonResult input) throws Exception {
        if (isUnset(output.getAngle())) output.setAngle(input.getAngle());
        if (isUnset(output.getFlipX())) output.setFlipX(input.getFlipX());
        if (isUnset(output.getFlipY())) output.setFlipY(input.getFlipY());
        if (isUnset(output.getHeight())) output.setHeight(input.getHeight());
        if (isUnset(output.getLocPinX())) output.setLocPinX(input.getLocPinX());
        if (isUnset(output.getLocPinY())) output.setLocPinY(input.getLocPinY());
        if (isUnset(output.getPinX())) output.setPinX(input.getPinX());
        if (isUnset(output.getPinY())) output.setPinY(input.getPinY());
        if (isUnset(output.getResizeMode())) output.setResizeMode(input.getResizeMode());
        if (isUnset(output.getWidth())) output.setWidth(input.getWidth());
    }

    /**
     * Same fill-if-unset rule for the seven text transform cells, with themed cells also treated
     * as unset.
     */
    static void mergeShapeStyleSource(ShapeStyleSource output, ShapeStyleSource input) throws Exception {
        if (isUnset(output.getTxtAngle())) output.setTxtAngle(input.getTxtAngle());
        if (isUnset(output.getTxtHeight())) output.setTxtHeight(input.getTxtHeight());
        if (isUnset(output.getTxtLocPinX())) output.setTxtLocPinX(input.getTxtLocPinX());
        if (isUnset(output.getTxtLocPinY())) output.setTxtLocPinY(input.getTxtLocPinY());
        if (isUnset(output.getTxtPinX())) output.setTxtPinX(input.getTxtPinX());
        if (isUnset(output.getTxtPinY())) output.setTxtPinY(input.getTxtPinY());
        if (isUnset(output.getTxtWidth())) output.setTxtWidth(input.getTxtWidth());
    }

    /**
     * Every test here passes mergeIfThemed through, so a caller asking for false keeps themed fill
     * and shadow cells.
     */
    private static void mergeFillProps(Fill fill, Fill inputFill, boolean mergeIfThemed) throws Exception {
        if (isUnset(fill.getDel(), mergeIfThemed)) fill.setDel(inputFill.getDel());
        if (isUnset(fill.getFillBkgnd(), mergeIfThemed)) fill.setFillBkgnd(inputFill.getFillBkgnd());
        if (isUnset(fill.getFillBkgndTrans(), mergeIfThemed))
            fill.setFillBkgndTrans(inputFill.getFillBkgndTrans());
        if (isUnset(fill.getFillForegnd(), mergeIfThemed)) fill.setFillForegnd(inputFill.getFillForegnd());
        if (isUnset(fill.getFillForegndTrans(), mergeIfThemed))
            fill.setFillForegndTrans(inputFill.getFillForegndTrans());
        if (isUnset(fill.getFillPattern(), mergeIfThemed)) fill.setFillPattern(inputFill.getFillPattern());
        if (isUnset(fill.getShapeShdwObliqueAngle(), mergeIfThemed))
            fill.setShapeShdwObliqueAngle(inputFill.getShapeShdwObliqueAngle());
        if (isUnset(fill.getShapeShdwOffsetX(), mergeIfThemed))
            fill.setShapeShdwOffsetX(inputFill.getShapeShdwOffsetX());
        if (isUnset(fill.getShapeShdwOffsetY(), mergeIfThemed))
            fill.setShapeShdwOffsetY(inputFill.getShapeShdwOffsetY());
        if (isUnset(fill.getShapeShdwScaleFactor(), mergeIfThemed))
            fill.setShapeShdwScaleFactor(inputFill.getShapeShdwScaleFactor());
        if (isUnset(fill.getShapeShdwType(), mergeIfThemed)) fill.setShapeShdwType(inputFill.getShapeShdwType());
        if (isUnset(fill.getShapeShdwShow(), mergeIfThemed)) fill.setShapeShdwShow(inputFill.getShapeShdwShow());
        if (isUnset(fill.getShdwBkgnd(), mergeIfThemed)) fill.setShdwBkgnd(inputFill.getShdwBkgnd());
        if (isUnset(fill.getShdwBkgndTrans(), mergeIfThemed))
            fill.setShdwBkgndTrans(inputFill.getShdwBkgndTrans());
        if (isUnset(fill.getShdwForegnd(), mergeIfThemed)) fill.setShdwForegnd(inputFill.getShdwForegnd());
        if (isUnset(fill.getShdwForegndTrans(), mergeIfThemed))
            fill.setShdwForegndTrans(inputFill.getShdwForegndTrans());
        if (isUnset(fill.getShdwPattern(), mergeIfThemed)) fill.setShdwPattern(inputFill.getShdwPattern());
    }

    public static ShapeFormatProperties mergeLine(Shape shape) throws Exception {
        return mergeLine(shape, true);
    }

    /**
     * Clones the shape's line and fills it from the shape's line-style chain and from the master
     * and its chain, passing the themed rule to each merge.
     */
    public static ShapeFormatProperties mergeLine(Shape shape, boolean mergeIfThemed) throws Exception {
        ShapeFormatProperties result = (ShapeFormatProperties) shape.getLine().deepClone();
        collectLine(result, shape, mergeIfThemed);
        if (shape.getMasterShape() != null)
            collectLine(result, shape.getMasterShape(), mergeIfThemed);
        // If nothing defined the line by then, the diagram's style sheet at position 0 is used as
        // a last source, when the diagram and that sheet exist.
        if (result.isUndefined()) {
            if (shape.getDiagram() != null && shape.getDiagram().getStyleSheets().getStyleSheet(0) != null)
                collectLine(result, shape.getDiagram().getStyleSheets().getStyleSheet(0), mergeIfThemed);
        }
        return result;
    }

    private static void collectLine(ShapeFormatProperties result, Shape shape, boolean mergeIfThemed) throws Exception {
        if (!shape.getLine().isUndefined())
            mergeLineProps(result, shape.getLine(), mergeIfThemed);
        // A line weight of exactly 0 is rewritten to the DoubleValue marker after each shape
        // level, so isUnset sees it as unset and a style sheet further down can supply the weight;
        // a shape weight 0 with a line style weight 0.01 ends as 0.01. If no later level sets it,
        // the marker stays.
        if (result.getLineWeight().getValue() == 0)
            result.getLineWeight().setValue(-1.79769313486231570E+308);
        collectLine(result, shape.getLineStyle(), mergeIfThemed);
    }

    private static void collectLine(ShapeFormatProperties result, StyleSheet styleSheet, boolean mergeIfThemed) throws Exception {
        if (styleSheet == null || styleSheet.isEmpty()) return;
        ShapeFormatProperties line = styleSheet.getLine();
        if (!styleSheet.getLine().isUndefined())
            mergeLineProps(result, line, mergeIfThemed);
        // The line style is followed unless the sheet it points to points back, by ID, to this
        // sheet. For sheet 3 pointing to 5 which points to 3, the walk stops at 3 without visiting
        // 5; a sheet pointing to itself also stops. A null line style passes the check and the
        // recursive call returns at once.
        if (styleSheet.getLineStyle() == null || styleSheet.getLineStyle().getLineStyle() == null ||
                styleSheet.getID() != styleSheet.getLineStyle().getLineStyle().getID())
            collectLine(result, styleSheet.getLineStyle(), mergeIfThemed);
    }

    /**
     * Cells are filled from input when unset under the themed rule; the line pattern is written by
     * value into output's existing cell instead of replacing the cell object.
     */
    private static void mergeLineProps(ShapeFormatProperties output, ShapeFormatProperties input, boolean mergeIfThemed) throws Exception {
        if (isUnset(output.getBeginArrow(), mergeIfThemed)) output.setBeginArrow(input.getBeginArrow());
        if (isUnset(output.getLineColorTrans(), mergeIfThemed)) output.setLineColorTrans(input.getLineColorTrans());
        if (isUnset(output.getDel(), mergeIfThemed)) output.setDel(input.getDel());
        if (isUnset(output.getRounding(), mergeIfThemed)) output.setRounding(input.getRounding());
        if (isUnset(output.getLineColor(), mergeIfThemed)) output.setLineColor(input.getLineColor());
        if (isUnset(output.getLineWeight(), mergeIfThemed)) output.setLineWeight(input.getLineWeight());
        if (isUnset(output.getEndArrowSize(), mergeIfThemed)) output.setEndArrowSize(input.getEndArrowSize());
        if (isUnset(output.getBeginArrowSize(), mergeIfThemed)) output.setBeginArrowSize(input.getBeginArrowSize());
        if (isUnset(output.getEndArrow(), mergeIfThemed)) output.setEndArrow(input.getEndArrow());
        if (isUnset(output.getLinePattern(), mergeIfThemed)) output.getLinePattern().setValue(input.getLinePattern().getValue());
        if (isUnset(output.getLineGradientEnabled(), mergeIfThemed)) output.setLineGradientEnabled(input.getLineGradientEnabled());
    }

    /**
     * Character rows from the shape and its text chain come first, then the master's, each through
     * mergeChars with themed cells treated as unset.
     */
    public static CharCollection mergeCharCollection(Shape shape) throws Exception {
        CharCollection result = new CharCollection(shape.getContainer());
        collectChars(result, shape);
        if (shape.getMasterShape() != null)
            collectChars(result, shape.getMasterShape());
        return result;
    }

    public static Char getMergedChar(int charOrder, Shape shape) throws Exception {
        return getMergedChar(charOrder, shape, true);
    }

    /**
     * Rebuilds the merged character rows on each call and returns a deep clone of the row with IX
     * charOrder, or null when the lookup finds none.
     */
    public static Char getMergedChar(int charOrder, Shape shape, boolean mergeIfThemed) throws Exception {
        Char result;
        CharCollection mergedChars = new CharCollection(shape.getContainer());
        collectChars(mergedChars, shape, mergeIfThemed);
        if (shape.getMasterShape() != null)
            collectChars(mergedChars, shape.getMasterShape(), mergeIfThemed);

        result = mergedChars.getCharByIX(charOrder);
        if (result != null)
            result = (Char) result.deepClone();
        return result;
    }

    private static void collectChars(CharCollection collection, Shape shape) throws Exception {
        collectChars(collection, shape, true);
    }

    // Rows missing in the result are filled from the closest preceding input row.
    private static void mergeChars(CharCollection result, CharCollection chars, boolean mergeIfThemed) throws Exception {
        // maxIX spans both collections so the walk reaches the highest IX on either side; result
        // rows below the first input row are left untouched because prevChar is still null there.
        Char prevChar = null;
        int maxIX = 0;
        for (Char c : (Iterable<Char>) result) {
            maxIX = Math.max(maxIX, c.getIX());
        }
        for (Char c : (Iterable<Char>) chars) {
            maxIX = Math.max(maxIX, c.getIX());
        }

        // Example: result has rows 0 and 1, input has rows 0 and 2, so maxIX is 2. Index 0 fills
        // result row 0 from input row 0, index 1 fills result row 1 from the carried input row 0,
        // and index 2 adds a clone of input row 2 with IX 2.
        for (int ix = 0; ix <= maxIX; ix++) {
            Char resC = result.getCharByIX(ix);
            Char c = chars.getCharByIX(ix);
            if (c != null)
                prevChar = c;
            if (prevChar != null) {
                if (resC == null) {
                    // A missing result row is created from a clone of the carried row with its IX
                    // rewritten to the current index.
                    resC = (Char) prevChar.deepClone();
                    resC.setIX(ix);
                    result.add(resC);
                } else {
                    mergeCharProps(resC, prevChar, mergeIfThemed);
                }
            }
        }
    }

    private static void collectChars(CharCollection result, Shape shape, boolean mergeIfThemed) throws Exception {
        // Shape rows are merged before the text-style chain, so shape cells win over sheet cells.
        mergeChars(result, shape.getChars(), mergeIfThemed);
        collectChars(result, shape.getTextStyle(), mergeIfThemed);
    }

    private static void collectChars(CharCollection result, StyleSheet styleSheet, boolean mergeIfThemed) throws Exception {
        // A null or empty sheet ends the walk; otherwise its rows are merged before its own text
        // style is followed.
        if (styleSheet == null || styleSheet.isEmpty()) return;
        mergeChars(result, styleSheet.getChars(), mergeIfThemed);
        collectChars(result, styleSheet.getTextStyle(), mergeIfThemed);
    }

    /**
     * Each cell of resC that isUnset reports empty under the themed rule takes c's cell object,
     * with two exceptions below.
     */
    private static void mergeCharProps(Char resC, Char c, boolean mergeIfThemed) throws Exception {
        if (isUnset(resC.getAsianFont(), mergeIfThemed))
            resC.setAsianFont(c.getAsianFont());

        if (isUnset(resC.getFontName(), mergeIfThemed))
            resC.setFontName(c.getFontName());

        if (isUnset(resC.getComplexScriptFontName(), mergeIfThemed))
            resC.setComplexScriptFontName(c.getComplexScriptFontName());

        if (isUnset(resC.getCase(), mergeIfThemed))
            resC.setCase(c.getCase());
        if (isUnset(resC.getFlags(), mergeIfThemed))
            resC.setFlags(c.getFlags());
        // Color copies only the value into resC's existing color, leaving its formula in place.
        if (isUnset(resC.getColor(), mergeIfThemed))
            resC.getColor().setValue(c.getColor().getValue());
        if (isUnset(resC.getColorTrans(), mergeIfThemed))
            resC.setColorTrans(c.getColorTrans());
        if (isUnset(resC.getComplexScriptFont(), mergeIfThemed))
            resC.setComplexScriptFont(c.getComplexScriptFont());
        if (isUnset(resC.getComplexScriptSize(), mergeIfThemed))
            resC.setComplexScriptSize(c.getComplexScriptSize());
        if (isUnset(resC.getDblUnderline(), mergeIfThemed))
            resC.setDblUnderline(c.getDblUnderline());
        if (isUnset(resC.getDel(), mergeIfThemed))
            resC.setDel(c.getDel());
        if (isUnset(resC.getDoubleStrikethrough(), mergeIfThemed))
            resC.setDoubleStrikethrough(c.getDoubleStrikethrough());
        if (isUnset(resC.getFont(), mergeIfThemed))
            resC.setFont(c.getFont());
        if (isUnset(resC.getFontScale(), mergeIfThemed))
            resC.setFontScale(c.getFontScale());
        if (isUnset(resC.getHighlight(), mergeIfThemed))
            resC.setHighlight(c.getHighlight());
        if (isUnset(resC.getIX(), mergeIfThemed))
            resC.setIX(c.getIX());
        if (isUnset(resC.getLangID(), mergeIfThemed))
            resC.setLangID(c.getLangID());
        if (isUnset(resC.getLetterspace(), mergeIfThemed))
            resC.setLetterspace(c.getLetterspace());
        if (isUnset(resC.getLocale(), mergeIfThemed))
            resC.setLocale(c.getLocale());
        if (isUnset(resC.getLocalizeFont(), mergeIfThemed))
            resC.setLocalizeFont(c.getLocalizeFont());
        if (isUnset(resC.getOverline(), mergeIfThemed))
            resC.setOverline(c.getOverline());
        if (isUnset(resC.getPerpendicular(), mergeIfThemed))
            resC.setPerpendicular(c.getPerpendicular());
        if (isUnset(resC.getPos(), mergeIfThemed))
            resC.setPos(c.getPos());
        if (isUnset(resC.getRTLText(), mergeIfThemed))
            resC.setRTLText(c.getRTLText());
        // Size is filled only when it is unset and also has a blank formula, so a size driven by a
        // formula is kept even when its value reads as unset.
        if (isUnset(resC.getSize(), mergeIfThemed) && resC.getSize().getUfe().isBlank())
            resC.setSize(c.getSize());
        if (isUnset(resC.getStrikethru(), mergeIfThemed))
            resC.setStrikethru(c.getStrikethru());
        if (isUnset(resC.getStyle(), mergeIfThemed))
            resC.setStyle(c.getStyle());
        if (isUnset(resC.getUseVertical(), mergeIfThemed))
            resC.setUseVertical(c.getUseVertical());
    }

    /**
     * Custom property rows are matched by name, shape first and master second, so the shape's
     * non-empty cells win and the master fills gaps or adds rows the shape lacks.
     */
    public static PropCollection mergeProps(Shape shape) throws Exception {
        PropCollection result = new PropCollection(shape.getContainer());
        collectProps(result, shape);
        if (shape.getMasterShape() != null)
            collectProps(result, shape.getMasterShape());
        return result;
    }

    private static void collectProps(PropCollection result, Shape shape) throws Exception {
        for (int i = 0; i < shape.getProps().getCount(); i++) {
            Prop ci = shape.getProps().getProp(i);
            Prop oi = result.getPropByName(ci.getName());
            if (oi != null) {
                // Each cell has its own emptiness test: value uses isEmpty, text cells isBlank,
                // flag cells isUndefined. When it passes, the value and the formula, unit, error
                // and state are copied into the existing cell.
                if (oi.getValue().isEmpty()) {
                    oi.getValue().setVal(ci.getValue().getVal());
                    oi.getValue().getUfev().setFormula(ci.getValue().getUfev().getFormula());
                    oi.getValue().getUfev().setUnit(ci.getValue().getUfev().getUnit());
                    oi.getValue().getUfev().setError(ci.getValue().getUfev().getError());
                    oi.getValue().getUfev().setState(ci.getValue().getUfev().getState());
                }
                //Prompt
                if (oi.getPrompt().isBlank()) {
                    oi.getPrompt().setValue(ci.getPrompt().getValue());
                    oi.getPrompt().getUfev().setFormula(ci.getPrompt().getUfev().getFormula());
                    oi.getPrompt().getUfev().setUnit(ci.getPrompt().getUfev().getUnit());
                    oi.getPrompt().getUfev().setError(ci.getPrompt().getUfev().getError());
                    oi.getPrompt().getUfev().setState(ci.getPrompt().getUfev().getState());
                }
                if (oi.getLabel().isBlank()) {
                    oi.getLabel().setValue(ci.getLabel().getValue());
                    oi.getLabel().getUfev().setFormula(ci.getLabel().getUfev().getFormula());
                    oi.getLabel().getUfev().setUnit(ci.getLabel().getUfev().getUnit());
                    oi.getLabel().getUfev().setError(ci.getLabel().getUfev().getError());
                    oi.getLabel().getUfev().setState(ci.getLabel().getUfev().getState());
                }
                if (oi.getDataType().isBlank()) {
                    oi.getDataType().setValue(ci.getDataType().getValue());
                    oi.getDataType().getUfe().setFormula(ci.getDataType().getUfe().getFormula());
                    oi.getDataType().getUfe().setUnit(ci.getDataType().getUfe().getUnit());
                    oi.getDataType().getUfe().setError(ci.getDataType().getUfe().getError());
                    oi.getDataType().getUfe().setState(ci.getDataType().getUfe().getState());
                }
                if (oi.getSortKey().isBlank()) {
                    oi.getSortKey().setValue(ci.getSortKey().getValue());
                    oi.getSortKey().getUfe().setFormula(ci.getSortKey().getUfe().getFormula());
                    oi.getSortKey().getUfe().setUnit(ci.getSortKey().getUfe().getUnit());
                    oi.getSortKey().getUfe().setError(ci.getSortKey().getUfe().getError());
                    oi.getSortKey().getUfe().setState(ci.getSortKey().getUfe().getState());
                }
                if (oi.getFormat().isBlank()) {
                    oi.getFormat().setValue(ci.getFormat().getValue());
                    oi.getFormat().getUfe().setFormula(ci.getFormat().getUfe().getFormula());
                    oi.getFormat().getUfe().setUnit(ci.getFormat().getUfe().getUnit());
                    oi.getFormat().getUfe().setError(ci.getFormat().getUfe().getError());
                    oi.getFormat().getUfe().setState(ci.getFormat().getUfe().getState());
                }
                if (oi.getInvisible().isUndefined()) {
                    oi.getInvisible().setValue(ci.getInvisible().getValue());
                    oi.getInvisible().getUfe().setFormula(ci.getInvisible().getUfe().getFormula());
                    oi.getInvisible().getUfe().setUnit(ci.getInvisible().getUfe().getUnit());
                    oi.getInvisible().getUfe().setError(ci.getInvisible().getUfe().getError());
                    oi.getInvisible().getUfe().setState(ci.getInvisible().getUfe().getState());
                }
                if (oi.getVerify().isUndefined()) {
                    oi.getVerify().setValue(ci.getVerify().getValue());
                    oi.getVerify().getUfe().setFormula(ci.getVerify().getUfe().getFormula());
                    oi.getVerify().getUfe().setUnit(ci.getVerify().getUfe().getUnit());
                    oi.getVerify().getUfe().setError(ci.getVerify().getUfe().getError());
                    oi.getVerify().getUfe().setState(ci.getVerify().getUfe().getState());
                }
                //LangID
                if (oi.getLangID().isUndefined()) {
                    oi.getLangID().setValue(ci.getLangID().getValue());
                    oi.getLangID().getUfe().setFormula(ci.getLangID().getUfe().getFormula());
                    oi.getLangID().getUfe().setUnit(ci.getLangID().getUfe().getUnit());
                    oi.getLangID().getUfe().setError(ci.getLangID().getUfe().getError());
                    oi.getLangID().getUfe().setState(ci.getLangID().getUfe().getState());
                }
                //Calendar
                if (oi.getCalendar().isBlank()) {
                    oi.getCalendar().setValue(ci.getCalendar().getValue());
                    oi.getCalendar().getUfe().setFormula(ci.getCalendar().getUfe().getFormula());
                    oi.getCalendar().getUfe().setUnit(ci.getCalendar().getUfe().getUnit());
                    oi.getCalendar().getUfe().setError(ci.getCalendar().getUfe().getError());
                    oi.getCalendar().getUfe().setState(ci.getCalendar().getUfe().getState());
                }

            } else {
                // A property with a new name is added as the copy createCopy makes, rather than
                // through deepClone.
                result.addProp(ci.createCopy());
            }
        }
    }

    /**
     * User rows are matched by name, shape first then master; an existing row takes the incoming
     * value only while its own value is empty, and unknown names are added as deep clones.
     */
    public static UserCollection mergeUsers(Shape shape) throws Exception {
        UserCollection result = new UserCollection(shape.getContainer());
        collectUsers(result, shape);
        if (shape.getMasterShape() != null)
            collectUsers(result, shape.getMasterShape());
        return result;
    }

    private static void collectUsers(UserCollection result, Shape shape) throws Exception {
        for (int i = 0; i < shape.getUsers().getCount(); i++) {
            UserRecord ci = shape.getUsers().getUser(i);
            UserRecord oi = result.getUserByName(ci.getName());
            if (oi != null) {
                if (oi.getValue().isEmpty()) {
                    oi.getValue().setVal(ci.getValue().getVal());
                    oi.getValue().getUfev().setFormula(ci.getValue().getUfev().getFormula());
                    oi.getValue().getUfev().setUnit(ci.getValue().getUfev().getUnit());
                    oi.getValue().getUfev().setError(ci.getValue().getUfev().getError());
                    oi.getValue().getUfev().setState(ci.getValue().getUfev().getState());
                }
            } else {
                result.addUser((UserRecord) ci.deepClone());
            }
        }
    }

    /**
     * The master's fields are collected first and the shape's second, and collectFields overwrites
     * with each non-empty incoming cell, so the shape wins: master format A and shape format B
     * give B, while an empty shape format leaves A.
     */
    public static FieldCollection mergeFields(Shape shape) throws Exception {
        FieldCollection result = new FieldCollection(shape.getContainer());
        if (shape.getMasterShape() != null)
            collectFields(result, shape.getMasterShape());
        collectFields(result, shape);
        return result;
    }

    private static void collectFields(FieldCollection result, Shape shape) throws Exception {
        for (int i = 0; i < shape.getFields().getCount(); i++) {
            Field ci = shape.getFields().get(i);
            // Fields are matched by IX; a cell is copied with formula, error, state and unit when
            // the incoming one is non-empty, non-blank or defined, and unmatched fields are added
            // as deep clones.
            Field oi = result.getFieldByIX(ci.getIX());
            if (oi != null) {
                //Current value
                if (!ci.getValue().isEmpty()) {
                    oi.getValue().setVal(ci.getValue().getVal());
                    oi.getValue().getUfev().setFormula(ci.getValue().getUfev().getFormula());
                    oi.getValue().getUfev().setError(ci.getValue().getUfev().getError());
                    oi.getValue().getUfev().setState(ci.getValue().getUfev().getState());
                    oi.getValue().getUfev().setUnit(ci.getValue().getUfev().getUnit());
                }
                //Edit Mode
                if (!ci.getEditMode().isUndefined()) {
                    oi.getEditMode().setValue(ci.getEditMode().getValue());
                    oi.getEditMode().getUfe().setFormula(ci.getEditMode().getUfe().getFormula());
                    oi.getEditMode().getUfe().setError(ci.getEditMode().getUfe().getError());
                    oi.getEditMode().getUfe().setState(ci.getEditMode().getUfe().getState());
                    oi.getEditMode().getUfe().setUnit(ci.getEditMode().getUfe().getUnit());
                }
                //Format
                if (!ci.getFormat().isEmpty()) {
                    oi.getFormat().setVal(ci.getFormat().getVal());
                    oi.getFormat().getUfev().setFormula(ci.getFormat().getUfev().getFormula());
                    oi.getFormat().getUfev().setError(ci.getFormat().getUfev().getError());
                    oi.getFormat().getUfev().setState(ci.getFormat().getUfev().getState());
                    oi.getFormat().getUfev().setUnit(ci.getFormat().getUfev().getUnit());
                }
                //Field Type
                if (!ci.getType().isBlank()) {
                    oi.getType().setValue(ci.getType().getValue());
                    oi.getType().getUfe().setFormula(ci.getType().getUfe().getFormula());
                    oi.getType().getUfe().setError(ci.getType().getUfe().getError());
                    oi.getType().getUfe().setState(ci.getType().getUfe().getState());
                    oi.getType().getUfe().setUnit(ci.getType().getUfe().getUnit());
                }
                //UI Category
                if (!ci.getUICat().isUndefined()) {
                    oi.getUICat().setValue(ci.getUICat().getValue());
                    oi.getUICat().getUfe().setFormula(ci.getUICat().getUfe().getFormula());
                    oi.getUICat().getUfe().setError(ci.getUICat().getUfe().getError());
                    oi.getUICat().getUfe().setState(ci.getUICat().getUfe().getState());
                    oi.getUICat().getUfe().setUnit(ci.getUICat().getUfe().getUnit());
                }
                //UI Code
                if (!ci.getUICod().isUndefined()) {
                    oi.getUICod().setValue(ci.getUICod().getValue());
                    oi.getUICod().getUfe().setFormula(ci.getUICod().getUfe().getFormula());
                    oi.getUICod().getUfe().setError(ci.getUICod().getUfe().getError());
                    oi.getUICod().getUfe().setState(ci.getUICod().getUfe().getState());
                    oi.getUICod().getUfe().setUnit(ci.getUICod().getUfe().getUnit());
                }
                //UI Format
                if (!ci.getUIFmt().isUndefined()) {
                    oi.getUIFmt().setValue(ci.getUIFmt().getValue());
                    oi.getUIFmt().getUfe().setFormula(ci.getUIFmt().getUfe().getFormula());
                    oi.getUIFmt().getUfe().setError(ci.getUIFmt().getUfe().getError());
                    oi.getUIFmt().getUfe().setState(ci.getUIFmt().getUfe().getState());
                    oi.getUIFmt().getUfe().setUnit(ci.getUIFmt().getUfe().getUnit());
                }
                //Calendar
                if (!ci.getCalendar().isBlank()) {
                    oi.getCalendar().setValue(ci.getCalendar().getValue());
                    oi.getCalendar().getUfe().setFormula(ci.getCalendar().getUfe().getFormula());
                    oi.getCalendar().getUfe().setError(ci.getCalendar().getUfe().getError());
                    oi.getCalendar().getUfe().setState(ci.getCalendar().getUfe().getState());
                    oi.getCalendar().getUfe().setUnit(ci.getCalendar().getUfe().getUnit());
                }
                //Object Type
                if (!ci.getObjectKind().isBlank()) {
                    oi.getObjectKind().setValue(ci.getObjectKind().getValue());
                    oi.getObjectKind().getUfe().setFormula(ci.getObjectKind().getUfe().getFormula());
                    oi.getObjectKind().getUfe().setError(ci.getObjectKind().getUfe().getError());
                    oi.getObjectKind().getUfe().setState(ci.getObjectKind().getUfe().getState());
                    oi.getObjectKind().getUfe().setUnit(ci.getObjectKind().getUfe().getUnit());
                }
            } else {
                result.add((Field) ci.deepClone());
            }
        }
    }

    /**
     * Connection rows are matched by IX, shape first then master; an existing row keeps its
     * defined cells and takes the master's for the rest.
     */
    public static ConnectionCollection mergeConnections(Shape shape) throws Exception {
        ConnectionCollection result = new ConnectionCollection(shape.getContainer());
        collectConnections(result, shape);
        if (shape.getMasterShape() != null)
            collectConnections(result, shape.getMasterShape());
        return result;
    }

    private static void collectConnections(ConnectionCollection result, Shape shape) throws Exception {
        for (int i = 0; i < shape.getConnections().getCount(); i++) {
            Connection ci = shape.getConnections().get(i);
            Connection oi = result.getConnectionByIX(ci.getIX());
            if (oi != null) {
                mergeConnection(oi, ci);
            } else {
                result.add((Connection) ci.deepClone());
            }
        }
    }

    /**
     * X, Y, the directions and AutoGen take only the incoming value when undefined, and the prompt
     * when blank, without formulas. Del is assigned unconditionally, so for a row in both shape
     * and master the master's Del is the one kept.
     */
    private static void mergeConnection(Connection oi, Connection ci) throws Exception {
        if (oi.getAutoGen().isUndefined()) oi.getAutoGen().setValue(ci.getAutoGen().getValue());
        if (oi.getDirX().isUndefined()) oi.getDirX().setValue(ci.getDirX().getValue());
        if (oi.getDirY().isUndefined()) oi.getDirY().setValue(ci.getDirY().getValue());
        if (oi.getX().isUndefined()) oi.getX().setValue(ci.getX().getValue());
        if (oi.getY().isUndefined()) oi.getY().setValue(ci.getY().getValue());
        if (oi.getPrompt().isBlank()) oi.getPrompt().setValue(ci.getPrompt().getValue());
        oi.setDel(ci.getDel());
    }

    /**
     * Master first, then shape: each defined or non-blank group cell of the later source
     * overwrites, so the shape wins where it sets a cell.
     */
    public static GroupProperties mergeGroup(Shape shape) throws Exception {
        GroupProperties result = new GroupProperties(shape.getContainer());
        if (shape.getMasterShape() != null)
            collectGroup(result, shape.getMasterShape());
        collectGroup(result, shape);
        return result;
    }

    private static void collectGroup(GroupProperties output, Shape shape) throws Exception {
        GroupProperties input = shape.getGroup();
        // Del is assigned without a test, so the shape, collected last, decides it.
        output.setDel(input.getDel());
        if (!input.getSelectMode().isBlank()) {
            // Value, formula, error and state are copied; the unit is not, unlike the transform
            // sections.
            output.getSelectMode().setValue(input.getSelectMode().getValue());
            output.getSelectMode().getUfe().setFormula(input.getSelectMode().getUfe().getFormula());
            output.getSelectMode().getUfe().setError(input.getSelectMode().getUfe().getError());
            output.getSelectMode().getUfe().setState(input.getSelectMode().getUfe().getState());
        }
        if (!input.getDontMoveChildren().isUndefined()) {
            output.getDontMoveChildren().setValue(input.getDontMoveChildren().getValue());
            output.getDontMoveChildren().getUfe().setFormula(input.getDontMoveChildren().getUfe().getFormula());
            output.getDontMoveChildren().getUfe().setError(input.getDontMoveChildren().getUfe().getError());
            output.getDontMoveChildren().getUfe().setState(input.getDontMoveChildren().getUfe().getState());
        }
        if (!input.getDisplayMode().isBlank()) {
            output.getDisplayMode().setValue(input.getDisplayMode().getValue());
            output.getDisplayMode().getUfe().setFormula(input.getDisplayMode().getUfe().getFormula());
            output.getDisplayMode().getUfe().setError(input.getDisplayMode().getUfe().getError());
            output.getDisplayMode().getUfe().setState(input.getDisplayMode().getUfe().getState());
        }
        if (!input.getIsDropTarget().isUndefined()) {
            output.getIsDropTarget().setValue(input.getIsDropTarget().getValue());
            output.getIsDropTarget().getUfe().setFormula(input.getIsDropTarget().getUfe().getFormula());
            output.getIsDropTarget().getUfe().setError(input.getIsDropTarget().getUfe().getError());
            output.getIsDropTarget().getUfe().setState(input.getIsDropTarget().getUfe().getState());
        }
        if (!input.getIsSnapTarget().isUndefined()) {
            output.getIsSnapTarget().setValue(input.getIsSnapTarget().getValue());
            output.getIsSnapTarget().getUfe().setFormula(input.getIsSnapTarget().getUfe().getFormula());
            output.getIsSnapTarget().getUfe().setError(input.getIsSnapTarget().getUfe().getError());
            output.getIsSnapTarget().getUfe().setState(input.getIsSnapTarget().getUfe().getState());
        }
        if (!input.getIsTextEditTarget().isUndefined()) {
            output.getIsTextEditTarget().setValue(input.getIsTextEditTarget().getValue());
            output.getIsTextEditTarget().getUfe().setFormula(input.getIsTextEditTarget().getUfe().getFormula());
            output.getIsTextEditTarget().getUfe().setError(input.getIsTextEditTarget().getUfe().getError());
            output.getIsTextEditTarget().getUfe().setState(input.getIsTextEditTarget().getUfe().getState());
        }
    }

    /**
     * Same master-then-shape overwrite for the 2-D transform cells; a defined cell is copied with
     * value, formula, error, state and unit, and Del ends up as the shape's.
     */
    public static ComparisonResult mergeXForm(Shape shape) throws Exception {
        ComparisonResult result = new ComparisonResult(shape.getContainer());
        if (shape.getMasterShape() != null)
            collectXForm(result, shape.getMasterShape());
        collectXForm(result, shape);
        return result;
    }

    private static void collectXForm(ComparisonResult output, Shape input) throws Exception {
        ComparisonResult inputXForm = input.getXForm();
        output.setDel(inputXForm.getDel());
        if (!inputXForm.getAngle().isUndefined()) {
            output.getAngle().setValue(inputXForm.getAngle().getValue());
            output.getAngle().getUfe().setFormula(inputXForm.getAngle().getUfe().getFormula());
            output.getAngle().getUfe().setError(inputXForm.getAngle().getUfe().getError());
            output.getAngle().getUfe().setState(inputXForm.getAngle().getUfe().getState());
            output.getAngle().getUfe().setUnit(inputXForm.getAngle().getUfe().getUnit());
        }
        if (!inputXForm.getFlipX().isUndefined()) {
            output.getFlipX().setValue(inputXForm.getFlipX().getValue());
            output.getFlipX().getUfe().setFormula(inputXForm.getFlipX().getUfe().getFormula());
            output.getFlipX().getUfe().setError(inputXForm.getFlipX().getUfe().getError());
            output.getFlipX().getUfe().setState(inputXForm.getFlipX().getUfe().getState());
            output.getFlipX().getUfe().setUnit(inputXForm.getFlipX().getUfe().getUnit());
        }
        if (!inputXForm.getFlipY().isUndefined()) {
            output.getFlipY().setValue(inputXForm.getFlipY().getValue());
            output.getFlipY().getUfe().setFormula(inputXForm.getFlipY().getUfe().getFormula());
            output.getFlipY().getUfe().setError(inputXForm.getFlipY().getUfe().getError());
            output.getFlipY().getUfe().setState(inputXForm.getFlipY().getUfe().getState());
            output.getFlipY().getUfe().setUnit(inputXForm.getFlipY().getUfe().getUnit());
        }
        if (!inputXForm.getPinX().isUndefined()) {
            output.getPinX().setValue(inputXForm.getPinX().getValue());
            output.getPinX().getUfe().setFormula(inputXForm.getPinX().getUfe().getFormula());
            output.getPinX().getUfe().setError(inputXForm.getPinX().getUfe().getError());
            output.getPinX().getUfe().setState(inputXForm.getPinX().getUfe().getState());
            output.getPinX().getUfe().setUnit(inputXForm.getPinX().getUfe().getUnit());
        }
        if (!inputXForm.getPinY().isUndefined()) {
            output.getPinY().setValue(inputXForm.getPinY().getValue());
            output.getPinY().getUfe().setFormula(inputXForm.getPinY().getUfe().getFormula());
            output.getPinY().getUfe().setError(inputXForm.getPinY().getUfe().getError());
            output.getPinY().getUfe().setState(inputXForm.getPinY().getUfe().getState());
            output.getPinY().getUfe().setUnit(inputXForm.getPinY().getUfe().getUnit());
        }
        if (!inputXForm.getLocPinX().isUndefined()) {
            output.getLocPinX().setValue(inputXForm.getLocPinX().getValue());
            output.getLocPinX().getUfe().setFormula(inputXForm.getLocPinX().getUfe().getFormula());
            output.getLocPinX().getUfe().setError(inputXForm.getLocPinX().getUfe().getError());
            output.getLocPinX().getUfe().setState(inputXForm.getLocPinX().getUfe().getState());
            output.getLocPinX().getUfe().setUnit(inputXForm.getLocPinX().getUfe().getUnit());
        }
        if (!inputXForm.getLocPinY().isUndefined()) {
            output.getLocPinY().setValue(inputXForm.getLocPinY().getValue());
            output.getLocPinY().getUfe().setFormula(inputXForm.getLocPinY().getUfe().getFormula());
            output.getLocPinY().getUfe().setError(inputXForm.getLocPinY().getUfe().getError());
            output.getLocPinY().getUfe().setState(inputXForm.getLocPinY().getUfe().getState());
            output.getLocPinY().getUfe().setUnit(inputXForm.getLocPinY().getUfe().getUnit());
        }
        if (!inputXForm.getWidth().isUndefined()) {
            output.getWidth().setValue(inputXForm.getWidth().getValue());
            output.getWidth().getUfe().setFormula(inputXForm.getWidth().getUfe().getFormula());
            output.getWidth().getUfe().setError(inputXForm.getWidth().getUfe().getError());
            output.getWidth().getUfe().setState(inputXForm.getWidth().getUfe().getState());
            output.getWidth().getUfe().setUnit(inputXForm.getWidth().getUfe().getUnit());
        }
        if (!inputXForm.getHeight().isUndefined()) {
            output.getHeight().setValue(inputXForm.getHeight().getValue());
            output.getHeight().getUfe().setFormula(inputXForm.getHeight().getUfe().getFormula());
            output.getHeight().getUfe().setError(inputXForm.getHeight().getUfe().getError());
            output.getHeight().getUfe().setState(inputXForm.getHeight().getUfe().getState());
            output.getHeight().getUfe().setUnit(inputXForm.getHeight().getUfe().getUnit());
        }
    }

    /**
     * One-dimensional begin and end points follow the same overwrite order, so the shape's defined
     * points replace the master's.
     */
    public static XForm1D mergeXForm1D(Shape shape) throws Exception {
        XForm1D result = new XForm1D(shape.getContainer());
        if (shape.getMasterShape() != null)
            collectXForm1D(result, shape.getMasterShape());
        collectXForm1D(result, shape);
        return result;
    }

    private static void collectXForm1D(XForm1D output, Shape input) throws Exception {
        XForm1D inputXForm = input.getXForm1D();
        output.setDel(inputXForm.getDel());
        if (!inputXForm.getBeginX().isUndefined()) {
            output.getBeginX().setValue(inputXForm.getBeginX().getValue());
            output.getBeginX().getUfe().setFormula(inputXForm.getBeginX().getUfe().getFormula());
            output.getBeginX().getUfe().setError(inputXForm.getBeginX().getUfe().getError());
            output.getBeginX().getUfe().setState(inputXForm.getBeginX().getUfe().getState());
            output.getBeginX().getUfe().setUnit(inputXForm.getBeginX().getUfe().getUnit());
        }
        if (!inputXForm.getBeginY().isUndefined()) {
            output.getBeginY().setValue(inputXForm.getBeginY().getValue());
            output.getBeginY().getUfe().setFormula(inputXForm.getBeginY().getUfe().getFormula());
            output.getBeginY().getUfe().setError(inputXForm.getBeginY().getUfe().getError());
            output.getBeginY().getUfe().setState(inputXForm.getBeginY().getUfe().getState());
            output.getBeginY().getUfe().setUnit(inputXForm.getBeginY().getUfe().getUnit());
        }
        if (!inputXForm.getEndX().isUndefined()) {
            output.getEndX().setValue(inputXForm.getEndX().getValue());
            output.getEndX().getUfe().setFormula(inputXForm.getEndX().getUfe().getFormula());
            output.getEndX().getUfe().setError(inputXForm.getEndX().getUfe().getError());
            output.getEndX().getUfe().setState(inputXForm.getEndX().getUfe().getState());
            output.getEndX().getUfe().setUnit(inputXForm.getEndX().getUfe().getUnit());
        }
        if (!inputXForm.getEndY().isUndefined()) {
            output.getEndY().setValue(inputXForm.getEndY().getValue());
            output.getEndY().getUfe().setFormula(inputXForm.getEndY().getUfe().getFormula());
            output.getEndY().getUfe().setError(inputXForm.getEndY().getUfe().getError());
            output.getEndY().getUfe().setState(inputXForm.getEndY().getUfe().getState());
            output.getEndY().getUfe().setUnit(inputXForm.getEndY().getUfe().getUnit());
        }
    }

    /**
     * Del comes from the shape's own misc section; the shape's cells are merged first and the
     * master's second, skipping empty sections. Whether a cell is filled only when unset or
     * overwritten depends on the mergeValue overload its type selects; overwriting overloads let
     * the master, merged second, replace the shape's value.
     */
    public static MiscProperties mergeMisc(Shape shape) throws Exception {
        MiscProperties result = new MiscProperties(shape.getContainer());
        result.setDel(shape.getMisc().getDel());
        collectMisc(result, shape);
        if (shape.getMasterShape() != null)
            collectMisc(result, shape.getMasterShape());
        return result;
    }

    private static void collectMisc(MiscProperties output, Shape shape) throws Exception {
        MiscProperties input = shape.getMisc();
        if (!input.isEmpty()) {
            mergeValue(output.getNoObjHandles(), input.getNoObjHandles());
            mergeValue(output.getNonPrinting(), input.getNonPrinting());
            mergeValue(output.getNoCtlHandles(), input.getNoCtlHandles());
            mergeValue(output.getNoAlignBox(), input.getNoAlignBox());
            mergeValue(output.getUpdateAlignBox(), input.getUpdateAlignBox());
            mergeValue(output.getHideText(), input.getHideText());
            mergeValue(output.getDynFeedback(), input.getDynFeedback());
            mergeValue(output.getGlueType(), input.getGlueType());
            mergeValue(output.getWalkPreference(), input.getWalkPreference());
            mergeValue(output.getBegTrigger(), input.getBegTrigger());
            mergeValue(output.getEndTrigger(), input.getEndTrigger());
            mergeValue(output.getObjType(), input.getObjType());
            mergeValue(output.getComment(), input.getComment());
            mergeValue(output.getIsDropSource(), input.getIsDropSource());
            mergeValue(output.getNoLiveDynamics(), input.getNoLiveDynamics());
            mergeValue(output.getLocalizeMerge(), input.getLocalizeMerge());
            mergeValue(output.getNoProofing(), input.getNoProofing());
            mergeValue(output.getCalendar(), input.getCalendar());
            mergeValue(output.getLangID(), input.getLangID());
            mergeValue(output.getShapeKeywords(), input.getShapeKeywords());
            mergeValue(output.getDropOnPageScale(), input.getDropOnPageScale());
        }
    }

    public static CharacterProperties mergeProtectionProps(Shape shape) throws Exception {
        CharacterProperties result = new CharacterProperties(shape.getContainer());
        // Protection cells follow the misc order: Del from the shape, shape section before master
        // section, each skipped when empty.
        result.setDel(shape.getProtection().getDel());
        collectProtection(result, shape);
        if (shape.getMasterShape() != null)
            collectProtection(result, shape.getMasterShape());
        return result;
    }

    private static void collectProtection(CharacterProperties output, Shape shape) throws Exception {
        CharacterProperties input = shape.getProtection();
        if (!input.isEmpty()) {
            mergeValue(output.getLockWidth(), input.getLockWidth());
            mergeValue(output.getLockHeight(), input.getLockHeight());
            mergeValue(output.getLockMoveX(), input.getLockMoveX());
            mergeValue(output.getLockMoveY(), input.getLockMoveY());
            mergeValue(output.getLockAspect(), input.getLockAspect());
            mergeValue(output.getLockDelete(), input.getLockDelete());
            mergeValue(output.getLockBegin(), input.getLockBegin());
            mergeValue(output.getLockEnd(), input.getLockEnd());
            mergeValue(output.getLockRotate(), input.getLockRotate());
            mergeValue(output.getLockCrop(), input.getLockCrop());
            mergeValue(output.getLockVtxEdit(), input.getLockVtxEdit());
            mergeValue(output.getLockTextEdit(), input.getLockTextEdit());
            mergeValue(output.getLockFormat(), input.getLockFormat());
            mergeValue(output.getLockGroup(), input.getLockGroup());
            mergeValue(output.getLockCalcWH(), input.getLockCalcWH());
            mergeValue(output.getLockSelect(), input.getLockSelect());
            mergeValue(output.getLockCustProp(), input.getLockCustProp());
            mergeValue(output.getLockFromGroupFormat(), input.getLockFromGroupFormat());
            mergeValue(output.getLockThemeColors(), input.getLockThemeColors());
            mergeValue(output.getLockThemeEffects(), input.getLockThemeEffects());
        }
    }

    public static Event mergeEvents(Shape shape) throws Exception {
        Event result = new Event(shape.getContainer());
        // Event cells use the same shape-then-master order, with Del taken from the shape.
        result.setDel(shape.getEvent().getDel());
        collectEvents(result, shape);
        if (shape.getMasterShape() != null)
            collectEvents(result, shape.getMasterShape());
        return result;
    }

    private static void collectEvents(Event output, Shape shape) throws Exception {
        Event input = shape.getEvent();
        if (!input.isEmpty()) {
            mergeValue(output.getTheData(), input.getTheData());
            mergeValue(output.getTheText(), input.getTheText());
            mergeValue(output.getEventDblClick(), input.getEventDblClick());
            mergeValue(output.getEventXFMod(), input.getEventXFMod());
            mergeValue(output.getEventDrop(), input.getEventDrop());
            mergeValue(output.getEventMultiDrop(), input.getEventMultiDrop());
        }
    }

    public static LayerMembers mergeLayerMembers(Shape shape) throws Exception {
        LayerMembers result = new LayerMembers(shape.getContainer());
        // Layer membership is a single cell merged from the shape and then the master when their
        // sections are not empty.
        result.setDel(shape.getLayerMem().getDel());
        collectLayerMembers(result, shape);
        if (shape.getMasterShape() != null)
            collectLayerMembers(result, shape.getMasterShape());
        return result;
    }

    private static void collectLayerMembers(LayerMembers output, Shape shape) throws Exception {
        LayerMembers input = shape.getLayerMem();
        if (!input.isEmpty()) {
            mergeValue(output.getLayerMember(), input.getLayerMember());
        }
    }

    public static HelpProperties mergeHelp(Shape shape) throws Exception {
        HelpProperties result = new HelpProperties(shape.getContainer());
        result.setDel(shape.getHelp().getDel());
        collectHelp(result, shape);
        if (shape.getMasterShape() != null)
            collectHelp(result, shape.getMasterShape());
        return result;
    }

    private static void collectHelp(HelpProperties output, Shape shape) throws Exception {
        HelpProperties input = shape.getHelp();
        if (!input.isEmpty()) {
            mergeValue(output.getHelpTopic(), input.getHelpTopic());
            mergeValue(output.getCopyright(), input.getCopyright());
        }
    }

    public static ParagraphProperties mergeLayout(Shape shape) throws Exception {
        ParagraphProperties result = new ParagraphProperties(shape.getContainer());
        // Layout cells follow the same shape-then-master order, with Del taken from the shape's
        // layout section.
        result.setDel(shape.getLayout().getDel());
        collectLayout(result, shape);
        if (shape.getMasterShape() != null)
            collectLayout(result, shape.getMasterShape());
        return result;
    }

    private static void collectLayout(ParagraphProperties output, Shape shape) throws Exception {
        ParagraphProperties input = shape.getLayout();
        if (!input.isEmpty()) {
            mergeValue(output.getShapePermeableX(), input.getShapePermeableX());
            mergeValue(output.getShapePermeableY(), input.getShapePermeableY());
            mergeValue(output.getShapePermeablePlace(), input.getShapePermeablePlace());
            mergeValue(output.getShapeFixedCode(), input.getShapeFixedCode());
            mergeValue(output.getShapePlowCode(), input.getShapePlowCode());
            mergeValue(output.getShapeRouteStyle(), input.getShapeRouteStyle());
            mergeValue(output.getConFixedCode(), input.getConFixedCode());
            mergeValue(output.getConLineJumpCode(), input.getConLineJumpCode());
            mergeValue(output.getConLineJumpStyle(), input.getConLineJumpStyle());
            mergeValue(output.getConLineJumpDirX(), input.getConLineJumpDirX());
            mergeValue(output.getConLineJumpDirY(), input.getConLineJumpDirY());
            mergeValue(output.getShapePlaceFlip(), input.getShapePlaceFlip());
            mergeValue(output.getConLineRouteExt(), input.getConLineRouteExt());
            mergeValue(output.getShapeSplit(), input.getShapeSplit());
            mergeValue(output.getShapeSplittable(), input.getShapeSplittable());
            mergeValue(output.getDisplayLevel(), input.getDisplayLevel());
            mergeValue(output.getShapePlaceStyle(), input.getShapePlaceStyle());
            mergeValue(output.getRelationships(), input.getRelationships());
        }
    }

    /**
     * Controls are matched by name and then by NameU, master first and shape second; defined cells
     * of the later control are copied over, and unmatched controls are appended as deep clones.
     */
    public static ControlCollection mergeControls(Shape shape) throws Exception {
        ControlCollection result = new ControlCollection(shape.getContainer());
        if (shape.getMasterShape() != null)
            collectControls(result, shape.getMasterShape());
        collectControls(result, shape);
        return result;
    }

    private static void collectControls(ControlCollection output, Shape input) throws Exception {
        for (int itemIx = 0; itemIx < input.getControls().getCount(); itemIx++) {
            Control item = input.getControls().get(itemIx);
            Control controlFromName = output.getControlFromName(item.getName());
            if (controlFromName == null) {
                controlFromName = output.getControlFromName(item.getNameU());
            }
            if (controlFromName != null) {
                if (!item.getX().isUndefined()) copyValue(controlFromName.getX(), item.getX());
                if (!item.getY().isUndefined()) copyValue(controlFromName.getY(), item.getY());
                if (!item.getXDyn().isUndefined()) copyValue(controlFromName.getXDyn(), item.getXDyn());
                if (!item.getYDyn().isUndefined()) copyValue(controlFromName.getYDyn(), item.getYDyn());
                // XCon and YCon go through mergeValue, so whether the master's value is replaced
                // or filled only when unset depends on that overload.
                if (!item.getXCon().isBlank()) mergeValue(controlFromName.getXCon(), item.getXCon());
                if (!item.getYCon().isBlank()) mergeValue(controlFromName.getYCon(), item.getYCon());
                if (!item.canGlue().isUndefined()) copyValue(controlFromName.canGlue(), item.canGlue());
                if (!item.getPrompt().isBlank()) copyValue(controlFromName.getPrompt(), item.getPrompt());
            } else {
                output.add((Control) item.deepClone());
            }
        }
    }

    /**
     * Actions use the same name-then-NameU match and master-then-shape order, copying each defined
     * or non-blank cell of the later action.
     */
    public static ActionCollection mergeActions(Shape shape) throws Exception {
        ActionCollection result = new ActionCollection(shape.getContainer());
        if (shape.getMasterShape() != null)
            collectActions(result, shape.getMasterShape());
        collectActions(result, shape);
        return result;
    }

    private static void collectActions(ActionCollection output, Shape input) throws Exception {
        for (int itemIx = 0; itemIx < input.getActs().getCount(); itemIx++) {
            Action item = input.getActs().getAction(itemIx);
            Action controlFromName = output.getActionByName(item.getName());
            if (controlFromName == null) {
                controlFromName = output.getActionByName(item.getNameU());
            }
            if (controlFromName != null) {
                if (!item.getMenu().isBlank()) copyValue(controlFromName.getMenu(), item.getMenu());
                if (!item.getChecked().isUndefined()) copyValue(controlFromName.getChecked(), item.getChecked());
                if (!item.getReadOnly().isUndefined()) copyValue(controlFromName.getReadOnly(), item.getReadOnly());
                if (!item.getDisabled().isUndefined()) copyValue(controlFromName.getDisabled(), item.getDisabled());
                if (!item.getBeginGroup().isUndefined()) copyValue(controlFromName.getBeginGroup(), item.getBeginGroup());
                if (!item.getInvisible().isUndefined()) copyValue(controlFromName.getInvisible(), item.getInvisible());
                if (!item.getFlyoutChild().isUndefined()) copyValue(controlFromName.getFlyoutChild(), item.getFlyoutChild());
                if (!item.getDefaultAction().isUndefined()) copyValue(controlFromName.getDefaultAction(), item.getDefaultAction());
                if (!item.getTagName().isBlank()) copyValue(controlFromName.getTagName(), item.getTagName());
                if (!item.getButtonFace().isBlank()) copyValue(controlFromName.getButtonFace(), item.getButtonFace());
                if (!item.getSortKey().isBlank()) copyValue(controlFromName.getSortKey(), item.getSortKey());
            } else {
                output.addAction((Action) item.deepClone());
            }
        }
    }

    /**
     * Hyperlinks use the same name-then-NameU match and master-then-shape order, copying each
     * non-blank or defined cell of the later link.
     */
    public static HyperlinkCollection mergeHyperlinks(Shape shape) throws Exception {
        HyperlinkCollection result = new HyperlinkCollection(shape.getContainer());
        if (shape.getMasterShape() != null)
            collectHyperlinks(result, shape.getMasterShape());
        collectHyperlinks(result, shape);
        return result;
    }

    private static void collectHyperlinks(HyperlinkCollection output, Shape input) throws Exception {
        for (int itemIx = 0; itemIx < input.getHyperlinks().getCount(); itemIx++) {
            Hyperlink item = input.getHyperlinks().getHyperlink(itemIx);
            Hyperlink controlFromName = output.getHyperlinkByName(item.getName());
            if (controlFromName == null) {
                controlFromName = output.getHyperlinkByName(item.getNameU());
            }
            if (controlFromName != null) {
                if (!item.getAddress().isBlank()) copyValue(controlFromName.getAddress(), item.getAddress());
                if (!item.getDescription().isBlank()) copyValue(controlFromName.getDescription(), item.getDescription());
                if (!item.getExtraInfo().isBlank()) copyValue(controlFromName.getExtraInfo(), item.getExtraInfo());
                if (!item.getFrame().isBlank()) copyValue(controlFromName.getFrame(), item.getFrame());
                if (!item.getInvisible().isUndefined()) copyValue(controlFromName.getInvisible(), item.getInvisible());
                if (!item.getDefaultLink().isUndefined()) copyValue(controlFromName.getDefaultLink(), item.getDefaultLink());
                if (!item.getNewWindow().isUndefined()) copyValue(controlFromName.getNewWindow(), item.getNewWindow());
                if (!item.getSortKey().isBlank()) copyValue(controlFromName.getSortKey(), item.getSortKey());
                if (!item.getSubAddress().isBlank()) copyValue(controlFromName.getSubAddress(), item.getSubAddress());
            } else {
                output.addHyperlink((Hyperlink) item.deepClone());
            }
        }
    }

    /**
     * Scratch rows are matched by IX, master first and shape second, so the shape's defined cells
     * land last.
     */
    public static ScratchCollection mergeScratches(Shape shape) throws Exception {
        ScratchCollection result = new ScratchCollection(shape.getContainer());
        if (shape.getMasterShape() != null)
            collectScratches(result, shape.getMasterShape());
        collectScratches(result, shape);
        return result;
    }

    /**
     * X and Y are overwritten when defined; A to D are passed to mergeValue only when the incoming
     * cell is not empty.
     */
    private static void mergeScratch(Scratch output, Scratch input) throws Exception {
        if (!input.getX().isUndefined()) copyValue(output.getX(), input.getX());
        if (!input.getY().isUndefined()) copyValue(output.getY(), input.getY());
        if (!input.getA().isEmpty()) mergeValue(output.getA(), input.getA());
        if (!input.getB().isEmpty()) mergeValue(output.getB(), input.getB());
        if (!input.getC().isEmpty()) mergeValue(output.getC(), input.getC());
        if (!input.getD().isEmpty()) mergeValue(output.getD(), input.getD());
    }

    private static void collectScratches(ScratchCollection output, Shape input) throws Exception {
        for (int i = 0; i < input.getScratchs().getCount(); i++) {
            Scratch ci = input.getScratchs().get(i);
            Scratch oi = output.getScratchByIX(ci.getIX());
            if (oi != null)
                mergeScratch(oi, ci);
            else
                output.add((Scratch) ci.deepClone());
        }
    }

    //shape's property inheritance ****************************************************************************************

    private static void mergeValue(IntValue output, IntValue input) throws Exception {
        // The mergeValue overloads come in two kinds: those that call copyValue only when isUnset
        // reports the output empty, and those that copy unconditionally.
        if (isUnset(output)) copyValue(output, input);
    }

    private static void copyValue(IntValue output, IntValue input) throws Exception {
        output.setValue(input.getValue());
        // The unit info is deep-cloned so output receives its own instance rather than input's.
        output.setUfe((UnitInfo) input.getUfe().deepClone());
    }

    private static void mergeValue(DoubleValue output, DoubleValue input) throws Exception {
        if (isUnset(output)) copyValue(output, input);
    }

    private static void copyValue(DoubleValue output, DoubleValue input) throws Exception {
        output.setValue(input.getValue());
        output.setUfe((UnitInfo) input.getUfe().deepClone());
    }

    private static void mergeValue(IntegerValue output, IntegerValue input) throws Exception {
        if (isUnset(output)) copyValue(output, input);
    }

    private static void copyValue(IntegerValue output, IntegerValue input) throws Exception {
        output.setValue(input.getValue());
        output.setUfe((UnitInfo) input.getUfe().deepClone());
    }

    private static void mergeValue(ConType output, ConType input) throws Exception {
        // ConType is copied unconditionally, so a later source overwrites it.
        output.setValue(input.getValue());
        output.setUfe((UnitInfo) input.getUfe().deepClone());
    }

    private static void mergeValue(Calendar output, Calendar input) throws Exception {
        if (isUnset(output)) copyValue(output, input);
    }

    private static void copyValue(Calendar output, Calendar input) throws Exception {
        output.setValue(input.getValue());
        output.setUfe((UnitInfo) input.getUfe().deepClone());
    }

    private static void mergeValue(ShapeValue output, ShapeValue input) throws Exception {
        if (isUnset(output)) copyValue(output, input);
    }

    private static void copyValue(ShapeValue output, ShapeValue input) throws Exception {
        output.setValue(input.getValue());
        // These types copy formula, error, state and unit into output's existing unit info field
        // by field instead of replacing the object.
        output.getUfe().setFormula(input.getUfe().getFormula());
        output.getUfe().setError(input.getUfe().getError());
        output.getUfe().setState(input.getUfe().getState());
        output.getUfe().setUnit(input.getUfe().getUnit());
    }

    private static void mergeValue(ShapeNumber output, ShapeNumber input) throws Exception {
        if (isUnset(output)) copyValue(output, input);
    }

    private static void copyValue(ShapeNumber output, ShapeNumber input) throws Exception {
        output.setValue(input.getValue());
        output.getUfe().setFormula(input.getUfe().getFormula());
        output.getUfe().setError(input.getUfe().getError());
        output.getUfe().setState(input.getUfe().getState());
        output.getUfe().setUnit(input.getUfe().getUnit());
    }

    private static void mergeValue(ShapeText output, ShapeText input) throws Exception {
        if (isUnset(output)) copyValue(output, input);
    }

    private static void copyValue(ShapeText output, ShapeText input) throws Exception {
        output.setValue(input.getValue());
        output.getUfe().setFormula(input.getUfe().getFormula());
        output.getUfe().setError(input.getUfe().getError());
        output.getUfe().setState(input.getUfe().getState());
        output.getUfe().setUnit(input.getUfe().getUnit());
    }

    private static void mergeValue(ShapePlaceStyle output, ShapePlaceStyle input) throws Exception {
        if (isUnset(output)) copyValue(output, input);
    }

    private static void copyValue(ShapePlaceStyle output, ShapePlaceStyle input) throws Exception {
        output.setValue(input.getValue());
        output.getUfe().setFormula(input.getUfe().getFormula());
        output.getUfe().setError(input.getUfe().getError());
        output.getUfe().setState(input.getUfe().getState());
        output.getUfe().setUnit(input.getUfe().getUnit());
    }

    private static void mergeValue(ShapeFixedCode output, ShapeFixedCode input) throws Exception {
        if (isUnset(output)) copyValue(output, input);
    }

    private static void copyValue(ShapeFixedCode output, ShapeFixedCode input) throws Exception {
        output.setValue(input.getValue());
        output.getUfe().setFormula(input.getUfe().getFormula());
        output.getUfe().setError(input.getUfe().getError());
        output.getUfe().setState(input.getUfe().getState());
        output.getUfe().setUnit(input.getUfe().getUnit());
    }

    private static void mergeValue(ShapePlowCode output, ShapePlowCode input) throws Exception {
        if (isUnset(output)) copyValue(output, input);
    }

    private static void copyValue(ShapePlowCode output, ShapePlowCode input) throws Exception {
        output.setValue(input.getValue());
        output.getUfe().setFormula(input.getUfe().getFormula());
        output.getUfe().setError(input.getUfe().getError());
        output.getUfe().setState(input.getUfe().getState());
        output.getUfe().setUnit(input.getUfe().getUnit());
    }

    private static void mergeValue(ShapeRouteStyle output, ShapeRouteStyle input) throws Exception {
        if (isUnset(output)) copyValue(output, input);
    }

    private static void copyValue(ShapeRouteStyle output, ShapeRouteStyle input) throws Exception {
        output.setValue(input.getValue());
        output.getUfe().setFormula(input.getUfe().getFormula());
        output.getUfe().setError(input.getUfe().getError());
        output.getUfe().setState(input.getUfe().getState());
        output.getUfe().setUnit(input.getUfe().getUnit());
    }

    private static void mergeValue(ConFixedCode output, ConFixedCode input) throws Exception {
        if (isUnset(output)) copyValue(output, input);
    }

    private static void copyValue(ConFixedCode output, ConFixedCode input) throws Exception {
        output.setValue(input.getValue());
        output.getUfe().setFormula(input.getUfe().getFormula());
        output.getUfe().setError(input.getUfe().getError());
        output.getUfe().setState(input.getUfe().getState());
        output.getUfe().setUnit(input.getUfe().getUnit());
    }

    private static void mergeValue(ConLineJumpCode output, ConLineJumpCode input) throws Exception {
        if (isUnset(output)) copyValue(output, input);
    }

    private static void copyValue(ConLineJumpCode output, ConLineJumpCode input) throws Exception {
        output.setValue(input.getValue());
        output.getUfe().setFormula(input.getUfe().getFormula());
        output.getUfe().setError(input.getUfe().getError());
        output.getUfe().setState(input.getUfe().getState());
        output.getUfe().setUnit(input.getUfe().getUnit());
    }

    private static void mergeValue(ConLineJumpStyle output, ConLineJumpStyle input) throws Exception {
        if (isUnset(output)) copyValue(output, input);
    }

    private static void copyValue(ConLineJumpStyle output, ConLineJumpStyle input) throws Exception {
        output.setValue(input.getValue());
        output.getUfe().setFormula(input.getUfe().getFormula());
        output.getUfe().setError(input.getUfe().getError());
        output.getUfe().setState(input.getUfe().getState());
        output.getUfe().setUnit(input.getUfe().getUnit());
    }

    private static void mergeValue(ConLineJumpDirX output, ConLineJumpDirX input) throws Exception {
        if (isUnset(output)) copyValue(output, input);
    }

    private static void copyValue(ConLineJumpDirX output, ConLineJumpDirX input) throws Exception {
        output.setValue(input.getValue());
        output.getUfe().setFormula(input.getUfe().getFormula());
        output.getUfe().setError(input.getUfe().getError());
        output.getUfe().setState(input.getUfe().getState());
        output.getUfe().setUnit(input.getUfe().getUnit());
    }

    private static void mergeValue(ConLineJumpDirY output, ConLineJumpDirY input) throws Exception {
        if (isUnset(output)) copyValue(output, input);
    }

    private static void copyValue(ConLineJumpDirY output, ConLineJumpDirY input) throws Exception {
        output.setValue(input.getValue());
        output.getUfe().setFormula(input.getUfe().getFormula());
        output.getUfe().setError(input.getUfe().getError());
        output.getUfe().setState(input.getUfe().getState());
        output.getUfe().setUnit(input.getUfe().getUnit());
    }

    private static void mergeValue(ShapePlaceFlip output, ShapePlaceFlip input) throws Exception {
        if (isUnset(output)) copyValue(output, input);
    }

    private static void copyValue(ShapePlaceFlip output, ShapePlaceFlip input) throws Exception {
        output.setValue(input.getValue());
        output.getUfe().setFormula(input.getUfe().getFormula());
        output.getUfe().setError(input.getUfe().getError());
        output.getUfe().setState(input.getUfe().getState());
        output.getUfe().setUnit(input.getUfe().getUnit());
    }

    private static void mergeValue(ConLineRouteExt output, ConLineRouteExt input) throws Exception {
        if (isUnset(output)) copyValue(output, input);
    }

    private static void copyValue(ConLineRouteExt output, ConLineRouteExt input) throws Exception {
        output.setValue(input.getValue());
        output.getUfe().setFormula(input.getUfe().getFormula());
        output.getUfe().setError(input.getUfe().getError());
        output.getUfe().setState(input.getUfe().getState());
        output.getUfe().setUnit(input.getUfe().getUnit());
    }

    private static void mergeValue(ConValue output, ConValue input) throws Exception {
        if (isUnset(output)) copyValue(output, input);
    }

    private static void copyValue(ConValue output, ConValue input) throws Exception {
        output.setValue(input.getValue());
        output.getUfe().setFormula(input.getUfe().getFormula());
        output.getUfe().setError(input.getUfe().getError());
        output.getUfe().setState(input.getUfe().getState());
        output.getUfe().setUnit(input.getUfe().getUnit());
    }

    private static void mergeValue(StrValue output, StrValue input) throws Exception {
        // StrValue is overwritten unconditionally with input's value and a cloned unit info.
        output.setValue(input.getValue());
        output.setUfe((UnitInfo) input.getUfe().deepClone());
    }

    private static void mergeValue(Str2Value output, Str2Value input) throws Exception {
        if (isUnset(output)) copyValue(output, input);
    }

    private static void copyValue(Str2Value output, Str2Value input) throws Exception {
        output.setValue(input.getValue());
        // Str2Value carries extended unit info, cloned as a whole.
        output.setUfev((UnitInfoEx) input.getUfev().deepClone());
    }

    private static void mergeValue(ValueHolder output, ValueHolder input) throws Exception {
        // ValueHolder copies its tag field as well as its value and cloned extended info, with no
        // unset test.
        output.tag = input.tag;
        output.setVal(input.getVal());
        output.setUfev((UnitInfoEx) input.getUfev().deepClone());
    }

    private static void mergeValue(NumberValue output, NumberValue input) throws Exception {
        // The remaining overloads overwrite with no unset test; their callers decide when to call
        // them.
        output.setValue(input.getValue());
        output.getUfe().setFormula(input.getUfe().getFormula());
        output.getUfe().setError(input.getUfe().getError());
        output.getUfe().setState(input.getUfe().getState());
        output.getUfe().setUnit(input.getUfe().getUnit());
    }

    private static void mergeValue(CompoundType output, CompoundType input) throws Exception {
        output.setValue(input.getValue());
        output.getUfe().setFormula(input.getUfe().getFormula());
        output.getUfe().setError(input.getUfe().getError());
        output.getUfe().setState(input.getUfe().getState());
        output.getUfe().setUnit(input.getUfe().getUnit());
    }

    private static void mergeValue(ColorValue output, ColorValue input) throws Exception {
        output.setValue(input.getValue());
        output.getUfe().setFormula(input.getUfe().getFormula());
        output.getUfe().setError(input.getUfe().getError());
        output.getUfe().setState(input.getUfe().getState());
        output.getUfe().setUnit(input.getUfe().getUnit());
    }

    private static void mergeValue(ShapeShdwShow output, ShapeShdwShow input) throws Exception {
        output.setValue(input.getValue());
        output.getUfe().setFormula(input.getUfe().getFormula());
        output.getUfe().setError(input.getUfe().getError());
        output.getUfe().setState(input.getUfe().getState());
        output.getUfe().setUnit(input.getUfe().getUnit());
    }

    private static void mergeValue(ShapeShdwType output, ShapeShdwType input) throws Exception {
        output.setValue(input.getValue());
        output.getUfe().setFormula(input.getUfe().getFormula());
        output.getUfe().setError(input.getUfe().getError());
        output.getUfe().setState(input.getUfe().getState());
        output.getUfe().setUnit(input.getUfe().getUnit());
    }

    private static void mergeValue(CopyOptions output, CopyOptions input) throws Exception {
        output.setValue(input.getValue());
        output.getUfe().setFormula(input.getUfe().getFormula());
        output.getUfe().setError(input.getUfe().getError());
        output.getUfe().setState(input.getUfe().getState());
        output.getUfe().setUnit(input.getUfe().getUnit());
    }

    private static void mergeValue(StyleValue output, StyleValue input) throws Exception {
        output.setValue(input.getValue());
        output.getUfe().setFormula(input.getUfe().getFormula());
        output.getUfe().setError(input.getUfe().getError());
        output.getUfe().setState(input.getUfe().getState());
        output.getUfe().setUnit(input.getUfe().getUnit());
    }

    private static void mergeValue(Style output, Style input) throws Exception {
        output.setValue(input.getValue());
        output.getUfe().setFormula(input.getUfe().getFormula());
        output.getUfe().setError(input.getUfe().getError());
        output.getUfe().setState(input.getUfe().getState());
        output.getUfe().setUnit(input.getUfe().getUnit());
    }

    private static boolean hasDefaultOrThemed(Object obj) throws Exception {
        // True when the cell reports isDefault or isThemed through its own declared methods;
        // unlike isUnset it ignores marker values, so a cell holding a marker with neither flag is
        // left in place by the apply methods.
        boolean result = false;
        if (isDefaultSet(obj)) result = true;
        else if (isThemedSet(obj)) result = true;
        return result;
    }

    /**
     * Walks input's text-style chain and, at each non-empty sheet with a non-empty style prop,
     * replaces the four enable and hide cells of output that are default or themed; output is
     * changed in place.
     */
    public static void mergeStyleProp(StyleProp output, StyleSheet input) throws Exception {
        if (input == null || input.isEmpty()) return;
        if (!input.getStyleProp().isEmpty()) {
            if (hasDefaultOrThemed(output.getEnableLineProps()))
                copyValue(output.getEnableLineProps(), input.getStyleProp().getEnableLineProps());
            if (hasDefaultOrThemed(output.getEnableFillProps()))
                copyValue(output.getEnableFillProps(), input.getStyleProp().getEnableFillProps());
            if (hasDefaultOrThemed(output.getEnableTextProps()))
                copyValue(output.getEnableTextProps(), input.getStyleProp().getEnableTextProps());
            if (hasDefaultOrThemed(output.getHideForApply()))
                copyValue(output.getHideForApply(), input.getStyleProp().getHideForApply());
        }
        // Stop when the style sheet refers to itself.
        if (input.getTextStyle() == null || input.getTextStyle().getTextStyle() == null ||
                input.getID() != input.getTextStyle().getTextStyle().getID())
            mergeStyleProp(output, input.getTextStyle());
    }

    /**
     * Replaces in place each line cell of output that is default or themed with the matching cell
     * of the sheet's line; Kind is assigned through its setter rather than copied cell by cell.
     */
    public static void applyLine(ShapeFormatProperties output, StyleSheet input) throws Exception {
        if (input == null || input.isEmpty()) return;
        if (!input.getLine().isUndefined()) {
            if (hasDefaultOrThemed(output.getBeginArrow())) copyValue(output.getBeginArrow(), input.getLine().getBeginArrow());
            if (hasDefaultOrThemed(output.getRounding())) copyValue(output.getRounding(), input.getLine().getRounding());
            if (hasDefaultOrThemed(output.getLineColorTrans())) mergeValue(output.getLineColorTrans(), input.getLine().getLineColorTrans());
            if (hasDefaultOrThemed(output.getLineColor())) mergeValue(output.getLineColor(), input.getLine().getLineColor());
            if (hasDefaultOrThemed(output.getKind())) output.setKind(input.getLine().getKind());
            if (hasDefaultOrThemed(output.getEndArrow())) copyValue(output.getEndArrow(), input.getLine().getEndArrow());
            if (hasDefaultOrThemed(output.getCompoundType())) mergeValue(output.getCompoundType(), input.getLine().getCompoundType());
            if (hasDefaultOrThemed(output.getLinePattern())) mergeValue(output.getLinePattern(), input.getLine().getLinePattern());
            if (hasDefaultOrThemed(output.getLineGradientEnabled())) copyValue(output.getLineGradientEnabled(), input.getLine().getLineGradientEnabled());
            if (hasDefaultOrThemed(output.getBeginArrowSize())) copyValue(output.getBeginArrowSize(), input.getLine().getBeginArrowSize());
            if (hasDefaultOrThemed(output.getLineWeight())) copyValue(output.getLineWeight(), input.getLine().getLineWeight());
            if (hasDefaultOrThemed(output.getEndArrowSize())) copyValue(output.getEndArrowSize(), input.getLine().getEndArrowSize());
            if (hasDefaultOrThemed(output.getLineCap())) mergeValue(output.getLineCap(), input.getLine().getLineCap());

        }
        // Same ID check as collectLine: the line style is skipped when its own line style has this
        // sheet's ID, which also stops a sheet pointing to itself.
        if (input.getLineStyle() == null || input.getLineStyle().getLineStyle() == null ||
                input.getID() != input.getLineStyle().getLineStyle().getID())
            applyLine(output, input.getLineStyle());
    }

    /**
     * Same pattern for fill and shadow cells; the gradient is merged through mergeGradientFill
     * with themed stops treated as unset.
     */
    public static void applyFill(Fill output, StyleSheet input) throws Exception {
        if (input == null || input.isEmpty()) return;
        if (!input.getFill().isUndefined()) {
            if (hasDefaultOrThemed(output.getFillBkgnd())) mergeValue(output.getFillBkgnd(), input.getFill().getFillBkgnd());
            if (hasDefaultOrThemed(output.getFillBkgndTrans())) copyValue(output.getFillBkgndTrans(), input.getFill().getFillBkgndTrans());
            if (hasDefaultOrThemed(output.getFillForegnd())) mergeValue(output.getFillForegnd(), input.getFill().getFillForegnd());
            if (hasDefaultOrThemed(output.getFillForegndTrans())) copyValue(output.getFillForegndTrans(), input.getFill().getFillForegndTrans());
            if (hasDefaultOrThemed(output.getFillPattern())) copyValue(output.getFillPattern(), input.getFill().getFillPattern());
            if (hasDefaultOrThemed(output.getKind())) output.setKind(input.getFill().getKind());
            if (hasDefaultOrThemed(output.getGradientFill())) mergeGradientFill(output.getGradientFill(), input.getFill().getGradientFill());
            if (hasDefaultOrThemed(output.getShapeShdwBlur())) copyValue(output.getShapeShdwBlur(), input.getFill().getShapeShdwBlur());
            if (hasDefaultOrThemed(output.getShapeShdwObliqueAngle())) copyValue(output.getShapeShdwObliqueAngle(), input.getFill().getShapeShdwObliqueAngle());
            if (hasDefaultOrThemed(output.getShapeShdwOffsetX())) copyValue(output.getShapeShdwOffsetX(), input.getFill().getShapeShdwOffsetX());
            if (hasDefaultOrThemed(output.getShapeShdwOffsetY())) copyValue(output.getShapeShdwOffsetY(), input.getFill().getShapeShdwOffsetY());
            if (hasDefaultOrThemed(output.getShapeShdwScaleFactor())) copyValue(output.getShapeShdwScaleFactor(), input.getFill().getShapeShdwScaleFactor());
            if (hasDefaultOrThemed(output.getShapeShdwShow())) mergeValue(output.getShapeShdwShow(), input.getFill().getShapeShdwShow());
            if (hasDefaultOrThemed(output.getShapeShdwType())) mergeValue(output.getShapeShdwType(), input.getFill().getShapeShdwType());
            if (hasDefaultOrThemed(output.getShdwBkgnd())) mergeValue(output.getShdwBkgnd(), input.getFill().getShdwBkgnd());
            if (hasDefaultOrThemed(output.getShdwBkgndTrans())) copyValue(output.getShdwBkgndTrans(), input.getFill().getShdwBkgndTrans());
            if (hasDefaultOrThemed(output.getShdwForegnd())) mergeValue(output.getShdwForegnd(), input.getFill().getShdwForegnd());
            if (hasDefaultOrThemed(output.getShdwForegndTrans())) copyValue(output.getShdwForegndTrans(), input.getFill().getShdwForegndTrans());
            if (hasDefaultOrThemed(output.getShdwPattern())) copyValue(output.getShdwPattern(), input.getFill().getShdwPattern());

        }
        // Same ID check on the fill-style links before recursing.
        if (input.getFillStyle() == null || input.getFillStyle().getFillStyle() == null ||
                input.getID() != input.getFillStyle().getFillStyle().getID())
            applyFill(output, input.getFillStyle());
    }

    /**
     * Applies the sheet's character rows, then follows its text style unless that style's text
     * style has this sheet's ID.
     */
    public static void applyChars(CharCollection output, StyleSheet input) throws Exception {
        if (input == null || input.isEmpty()) return;
        applyChars(output, input.getChars());
        if (input.getTextStyle() == null || input.getTextStyle().getTextStyle() == null ||
                input.getID() != input.getTextStyle().getTextStyle().getID())
            applyChars(output, input.getTextStyle());
    }

    private static void applyChars(CharCollection output, CharCollection resC) throws Exception {
        Char prevChar = null;
        int maxIX = 0;
        int ix;
        // Both collections are scanned by position to find the highest IX; output IXs 0 and 1 with
        // sheet IXs 0 and 3 give maxIX 3, and indexes 2 and 3 then take clones of sheet rows 0 and
        // 3.
        for (ix = 0; ix < output.getCount(); ix++) {
            Char oc = output.get(ix);
            maxIX = Math.max(maxIX, oc.getIX());
        }
        for (ix = 0; ix < resC.getCount(); ix++) {
            Char c = resC.get(ix);
            maxIX = Math.max(maxIX, c.getIX());
        }
        for (ix = 0; ix <= maxIX; ix++) {
            Char oc = output.getCharByIX(ix);
            Char c = resC.getCharByIX(ix);
            if (c != null) prevChar = c;
            if (prevChar != null) {
                // As in mergeChars, a missing output row is a clone of the carried sheet row with
                // its IX rewritten; an existing row has its default or themed cells replaced one
                // by one.
                if (oc == null) {
                    oc = (Char) prevChar.deepClone();
                    oc.setIX(ix);
                    output.add(oc);
                } else {
                    if (hasDefaultOrThemed(oc.getAsianFont())) copyValue(oc.getAsianFont(), prevChar.getAsianFont());
                    if (hasDefaultOrThemed(oc.getAsianFontName())) mergeValue(oc.getAsianFontName(), prevChar.getAsianFontName());
                    if (hasDefaultOrThemed(oc.getColor())) mergeValue(oc.getColor(), prevChar.getColor());
                    if (hasDefaultOrThemed(oc.getColorTrans())) copyValue(oc.getColorTrans(), prevChar.getColorTrans());
                    if (hasDefaultOrThemed(oc.getComplexScriptFont())) copyValue(oc.getComplexScriptFont(), prevChar.getComplexScriptFont());
                    if (hasDefaultOrThemed(oc.getComplexScriptFontName())) mergeValue(oc.getComplexScriptFontName(), prevChar.getComplexScriptFontName());
                    if (hasDefaultOrThemed(oc.getComplexScriptSize())) copyValue(oc.getComplexScriptSize(), prevChar.getComplexScriptSize());
                    if (hasDefaultOrThemed(oc.getDblUnderline())) copyValue(oc.getDblUnderline(), prevChar.getDblUnderline());
                    if (hasDefaultOrThemed(oc.getDoubleStrikethrough())) copyValue(oc.getDoubleStrikethrough(), prevChar.getDoubleStrikethrough());
                    if (hasDefaultOrThemed(oc.getFont())) copyValue(oc.getFont(), prevChar.getFont());
                    if (hasDefaultOrThemed(oc.getFontName())) mergeValue(oc.getFontName(), prevChar.getFontName());
                    if (hasDefaultOrThemed(oc.getFontScale())) copyValue(oc.getFontScale(), prevChar.getFontScale());
                    if (hasDefaultOrThemed(oc.getHighlight())) copyValue(oc.getHighlight(), prevChar.getHighlight());
                    if (hasDefaultOrThemed(oc.getScriptFontName())) mergeValue(oc.getScriptFontName(), prevChar.getScriptFontName());
                    if (hasDefaultOrThemed(oc.getLangID())) copyValue(oc.getLangID(), prevChar.getLangID());
                    if (hasDefaultOrThemed(oc.getLetterspace())) copyValue(oc.getLetterspace(), prevChar.getLetterspace());
                    if (hasDefaultOrThemed(oc.getLocale())) mergeValue(oc.getLocale(), prevChar.getLocale());
                    if (hasDefaultOrThemed(oc.getOverline())) copyValue(oc.getOverline(), prevChar.getOverline());
                    if (hasDefaultOrThemed(oc.getLocalizeFont())) mergeValue(oc.getLocalizeFont(), prevChar.getLocalizeFont());

                    if (hasDefaultOrThemed(oc.getPerpendicular())) mergeValue(oc.getPerpendicular(), prevChar.getPerpendicular());
                    if (hasDefaultOrThemed(oc.getPos())) mergeValue(oc.getPos(), prevChar.getPos());
                    if (hasDefaultOrThemed(oc.getRTLText())) copyValue(oc.getRTLText(), prevChar.getRTLText());
                    if (hasDefaultOrThemed(oc.getSize())) copyValue(oc.getSize(), prevChar.getSize());
                    if (hasDefaultOrThemed(oc.getStrikethru())) copyValue(oc.getStrikethru(), prevChar.getStrikethru());
                    if (hasDefaultOrThemed(oc.getStyle())) mergeValue(oc.getStyle(), prevChar.getStyle());
                    if (hasDefaultOrThemed(oc.getUseVertical())) copyValue(oc.getUseVertical(), prevChar.getUseVertical());
                }
            }
        }
    }
}
