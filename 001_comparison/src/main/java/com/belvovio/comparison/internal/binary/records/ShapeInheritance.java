/*
 * Builds new geometry sections for a shape and copies cells, controls, connections, transforms and
 * geometry from the shape's master, or from the shape itself when it has no master. The
 * set*Geometry and create* methods write coordinates whose X and Y carry a number, a Width- or
 * Height-relative expression, or both. The inherit* methods resolve each cell's formula through a
 * FormulaEvaluator built on the shared ConnectorState, passing the source number alongside it.
 * Between resolutions the state is refreshed with the shape or flushed, so the order of
 * resolutions and refreshes is part of the behaviour.
 */
package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.binary.records.common.util.FormulaUtils;
import com.belvovio.comparison.internal.binary.records.system.lang.StringUtil;
import com.belvovio.comparison.internal.binary.records.system.lang.drawing.Point2D2;

/**
 * Holder of static helpers with no fields; every method works only on the shape, geometry, path or
 * state passed to it.
 */
class ShapeInheritance {
    public static void setEllipseGeometry(Shape shape, double x, double y, double width, double height) {
        Point2D2 eStart = new Point2D2();
        Geometry2 geom = new Geometry2();
        Ellipse ellipse = new Ellipse();
        ellipse.getX().setValue(width / 2);
        ellipse.getX().getUfe().setExpression("Width*0.5");
        ellipse.getY().getUfe().setExpression("Height*0.5");
        ellipse.getY().setValue(height / 2);
        ellipse.getA().setValue(width);
        ellipse.getA().getUfe().setExpression("Width*1");
        ellipse.getB().setValue(height / 2);
        ellipse.getB().getUfe().setExpression("Height*0.5");
        ellipse.getC().setValue(width / 2);
        ellipse.getC().getUfe().setExpression("Width*0.5");
        ellipse.getD().setValue(height);
        ellipse.getD().getUfe().setExpression("Height*1");
        // The coordinate's IX is one more than the position add returns, while the section's IX on
        // the next line takes that position unchanged; the same split holds for coordinates and
        // sections throughout this class.
        ellipse.setIX(geom.getCoordinates().add(ellipse) + 1);
        geom.setIX(shape.getGeoms().add(geom));
    }

    /**
     * Appends a section that traces linePath as a BeginCoordinate at the first point and a
     * GeometryLineTo for each later point, in array order. The array must hold at least one point,
     * since index 0 is read without a length test. Point values are stored as given, and the
     * expressions restate them as fractions of the current XForm width and height.
     */
    public static void setLinePathGeometry(Shape shape, Point2D2[] linePath) {
        Point2D2 lStart = new Point2D2();
        Geometry2 geom = new Geometry2();
        BeginCoordinate m = new BeginCoordinate();
        m.getX().setValue(linePath[0].getX());
        // A zero width leaves the X cell with its number only and no expression. Example: x 0.5
        // with width 2 gives value 0.5 and the expression Width* followed by
        // FormulaUtils.format(0.25).
        if (shape.getXForm().getWidth().getValue() != 0) {
            m.getX().getUfe().setExpression("Width*" + FormulaUtils.format(m.getX().getValue() / shape.getXForm().getWidth().getValue()));
        }
        m.getY().setValue(linePath[0].getY());
        // Same rule for Y against the XForm height.
        if (shape.getXForm().getHeight().getValue() != 0) {
            m.getY().getUfe().setExpression("Height*" + FormulaUtils.format(m.getY().getValue() / shape.getXForm().getHeight().getValue()));
        }
        m.setIX(geom.getCoordinates().add(m) + 1);
        // Starts at 1 because point 0 is already the begin coordinate; a one-point path yields a
        // section holding only that begin coordinate.
        for (int i = 1; i < linePath.length; i++) {
            GeometryLineTo p = new GeometryLineTo();
            p.getX().setValue(linePath[i].getX());
            // Each line end repeats the zero-size guard used for the start point, tested
            // separately for X and Y.
            if (shape.getXForm().getWidth().getValue() != 0) {
                p.getX().getUfe().setExpression("Width*" + FormulaUtils.format(p.getX().getValue() / shape.getXForm().getWidth().getValue()));
            }
            p.getY().setValue(linePath[i].getY());
            if (shape.getXForm().getHeight().getValue() != 0) {
                p.getY().getUfe().setExpression("Height*" + FormulaUtils.format(p.getY().getValue() / shape.getXForm().getHeight().getValue()));
            }
            p.setIX(geom.getCoordinates().add(p) + 1);
        }
        // The section joins the shape only after all its coordinates have been added to it.
        geom.setIX(shape.getGeoms().add(geom));
    }

    /**
     * Appends a closed square: move to (0,0), then lines to (1,0), (1,1), (0,1) and back to (0,0),
     * five coordinates in all, with plain values and no expressions. The createScaled* methods
     * below multiply such GeometryMoveTo and GeometryLineTo2 values by the XForm width and height.
     */
    public static void setRectangleGeometry(Shape shape) {
        Geometry2 geom = new Geometry2();

        GeometryMoveTo m = new GeometryMoveTo();
        m.getX().setValue(0);
        m.getY().setValue(0);
        m.setIX(geom.getCoordinates().add(m) + 1);

        GeometryLineTo2 p = new GeometryLineTo2();
        p.getX().setValue(1);
        p.getY().setValue(0);
        p.setIX(geom.getCoordinates().add(p) + 1);

        p = new GeometryLineTo2();
        p.getX().setValue(1);
        p.getY().setValue(1);
        p.setIX(geom.getCoordinates().add(p) + 1);

        p = new GeometryLineTo2();
        p.getX().setValue(0);
        p.getY().setValue(1);
        p.setIX(geom.getCoordinates().add(p) + 1);

        // The fifth point repeats the start so the outline ends where it began.
        p = new GeometryLineTo2();
        p.getX().setValue(0);
        p.getY().setValue(0);
        p.setIX(geom.getCoordinates().add(p) + 1);

        geom.setIX(shape.getGeoms().add(geom));
    }

    /**
     * Appends a section made of a BeginCoordinate at the first point and one PolylineSegment
     * ending at the last point, whose string property lists every point. Null or empty input adds
     * nothing to the shape. Unlike setLinePathGeometry, the X and Y expressions are always written
     * as fractions of the XForm width and height.
     */
    public static void setPolylineGeometry(Shape shape, Point2D2[] polyPath) {
        if (polyPath == null || polyPath.length == 0) {
            return;
        }

        Geometry2 geom = new Geometry2();

        BeginCoordinate m = new BeginCoordinate();
        m.getX().setValue(polyPath[0].getX());
        m.getX().getUfe().setExpression("Width*" + FormulaUtils.format(m.getX().getValue() / shape.getXForm().getWidth().getValue()));
        m.getY().setValue(polyPath[0].getY());
        m.getY().getUfe().setExpression("Height*" + FormulaUtils.format(m.getY().getValue() / shape.getXForm().getHeight().getValue()));
        m.setIX(geom.getCoordinates().add(m) + 1);

        // With a single point the segment ends where the begin coordinate sits.
        PolylineSegment p = new PolylineSegment();
        p.getX().setValue(polyPath[polyPath.length - 1].getX());
        p.getX().getUfe().setExpression("Width*" + FormulaUtils.format(p.getX().getValue() / shape.getXForm().getWidth().getValue()));
        p.getY().setValue(polyPath[polyPath.length - 1].getY());
        p.getY().getUfe().setExpression("Height*" + FormulaUtils.format(p.getY().getValue() / shape.getXForm().getHeight().getValue()));
        // The string grows as POLYLINE(1,1, followed by x,y for each point and a closing bracket;
        // two points give POLYLINE(1,1,x0,y0,x1,y1), each number passed through
        // FormulaUtils.format.
        p.getStrProp().setValue("POLYLINE(1,1,");
        for (int i = 0; i < polyPath.length; i++) {
            p.getStrProp().setValue(p.getStrProp().getValue() + FormulaUtils.format(polyPath[i].getX()));
            p.getStrProp().setValue(p.getStrProp().getValue() + ",");
            p.getStrProp().setValue(p.getStrProp().getValue() + FormulaUtils.format(polyPath[i].getY()));
            // The comma after a Y value is left out only for the last point, so the list never
            // ends in a comma before the bracket.
            if (i != polyPath.length - 1) {
                p.getStrProp().setValue(p.getStrProp().getValue() + ",");
            }
        }
        p.getStrProp().setValue(p.getStrProp().getValue() + ")");
        // The finished text becomes the expression as well as the value, and the formula type is
        // set to 139.
        p.getStrProp().getUfe().setExpression(p.getStrProp().getValue());
        p.getStrProp().getUfe().setType(139);
        p.setIX(geom.getCoordinates().add(p) + 1);

        geom.setIX(shape.getGeoms().add(geom));
    }

    /**
     * Brings the master's user cells onto the shape in two passes, then flushes the state once.
     * Pass one runs only when the shape has no user cells of its own and appends a copy of every
     * master cell. Pass two walks the shape's cells and, for each whose value expression is
     * exactly Inh, replaces its value with the resolved value of the master cell of the same
     * NameU; a cell with no such master counterpart is left unchanged. Returns at once when there
     * is no master or the master has no user cells.
     */
    public static void inheritUserCells(Shape shape, ConnectorState state) throws Exception {
        if (shape.getMasterShape() == null
                || shape.getMasterShape().getUsers() == null
                || shape.getMasterShape().getUsers().getCount() == 0) {
            return;
        }

        // The master checks here repeat the guard above, which already ensured a master with at
        // least one user cell.
        if ((shape.getUsers() == null
                || shape.getUsers().getCount() == 0)
                && shape.getMasterShape() != null
                && shape.getMasterShape().getUsers().getCount() > 0) {
            UserProperty usrDst;
            // Master cells are copied in master order, each through inheritUserCell.
            for (Object usrSrc : shape.getMasterShape().getUsers()) {
                usrDst = inheritUserCell(shape, (UserProperty) usrSrc, state);
                shape.getUsers().add(usrDst);
            }
        }

        if (shape.getUsers() != null) {
            for (Object usrItem : shape.getUsers()) {
                UserProperty usrMn = (UserProperty) usrItem;
                // The literal comes first, so a null expression simply fails the test; the match
                // is case-sensitive and on the whole expression.
                if ("Inh".equals(usrMn.getValue().getUfev().getExpression())) {
                    UserProperty usrSh = shape.getMasterShape().getUsers().getByNameU(usrMn.getNameU());
                    if (usrSh != null) {
                        UserProperty usr = inheritUserCell(shape, usrSh, state);
                        // Only the value is taken over; the shape cell keeps its own names and
                        // expression.
                        usrMn.getValue().setVal(usr.getValue().getVal());
                    }
                }
            }
        }
        // Flushed once after both passes, not per cell.
        state.flush();
    }

    /**
     * Builds a detached copy of a user cell with both Name and NameU taken from the source NameU.
     * A value accepted by FormulaUtils.isFormula is parsed, resolved with the source formula and
     * re-formatted; if the new text differs from the source text, the copy's value is marked with
     * inherited formulas. Any other value is resolved as text against the shape, and an empty
     * result falls back to the source text. The caller decides where the copy goes.
     */
    private static UserProperty inheritUserCell(Shape shape, UserProperty usr, ConnectorState state) throws Exception {
        UserProperty usrDst = new UserProperty();
        FormulaEvaluator evaluator = new FormulaEvaluator(state);
        usrDst.setName(usr.getNameU());
        usrDst.setNameU(usr.getNameU());
        if (FormulaUtils.isFormula(usr.getValue().getVal())) {
            usrDst.getValue().setVal(FormulaFormatter.format(evaluator.resolve(usr.getValue().getUfev(), FormulaUtils.parse(usr.getValue().getVal()))));
            // Any difference in the text, formatting alone included, triggers the
            // inherited-formula mark; identical text leaves the copy unmarked.
            if (!StringUtil.isEqual(usrDst.getValue().getVal(), usr.getValue().getVal())) {
                FormulasHelper.setInheritedFormulas(usrDst.getValue());
            }
        } else {
            String val = evaluator.resolveText(shape, usr.getValue().getUfev());
            // An empty resolved string counts as no result, so the source text is kept.
            if (val.length() > 0) {
                usrDst.getValue().setVal(val);
            } else {
                usrDst.getValue().setVal(usr.getValue().getVal());
            }
        }
        return usrDst;
    }

    /**
     * Replaces the shape's controls with fresh copies of the master's, in master order. Existing
     * controls are cleared first so repeated calls do not pile up copies; when the master has no
     * controls, the shape's own are left as they are.
     */
    public static void inheritControls(Shape shape, ConnectorState state) throws Exception {
        if (shape.getMasterShape() == null
                || shape.getMasterShape().getControls() == null
                || shape.getMasterShape().getControls().getCount() == 0) {
            return;
        }

        if (shape.getControls() != null) {
            shape.getControls().clear();
        }

        for (Object ctrlSrc : shape.getMasterShape().getControls()) {
            Control ctrl = inheritControl((Control) ctrlSrc, state);
            // IDs are renumbered from the position add returns plus one, so source IDs are not
            // kept.
            ctrl.setID(shape.getControls().add(ctrl) + 1);
        }
    }

    /**
     * X, Y, XDyn and YDyn are resolved from the source formulas, while XCon and YCon are copied as
     * plain numbers without evaluation.
     */
    private static Control inheritControl(Control ctrlSrc, ConnectorState state) throws Exception {
        Control ctrlDst = new Control();
        FormulaEvaluator evaluator = new FormulaEvaluator(state);

        ctrlDst.setName(ctrlSrc.getName());
        ctrlDst.getX().setValue(evaluator.resolve(ctrlSrc.getX().getUfe(), ctrlSrc.getX().getValue()));
        ctrlDst.getY().setValue(evaluator.resolve(ctrlSrc.getY().getUfe(), ctrlSrc.getY().getValue()));
        ctrlDst.getXDyn().setValue(evaluator.resolve(ctrlSrc.getXDyn().getUfe(), ctrlSrc.getXDyn().getValue()));
        ctrlDst.getYDyn().setValue(evaluator.resolve(ctrlSrc.getYDyn().getUfe(), ctrlSrc.getYDyn().getValue()));
        ctrlDst.getXCon().setValue(ctrlSrc.getXCon().getValue());
        ctrlDst.getYCon().setValue(ctrlSrc.getYCon().getValue());

        return ctrlDst;
    }

    /**
     * Sets LocPinX and LocPinY from the master's cells, or from the shape's own cells when it has
     * no master, in which case the shape's own formulas are re-evaluated in place. No state
     * refresh is made before or after.
     */
    public static void inheritLocPin(Shape shape, ConnectorState state) throws Exception {
        FormulaEvaluator evaluator = new FormulaEvaluator(state);
        Shape srcShape = shape.getMasterShape() != null ? shape.getMasterShape() : shape;

        shape.getXForm().getLocPinX().setValue(
                evaluator.resolve(srcShape.getXForm().getLocPinX().getUfe(), srcShape.getXForm().getLocPinX().getValue()));
        shape.getXForm().getLocPinY().setValue(
                evaluator.resolve(srcShape.getXForm().getLocPinY().getUfe(), srcShape.getXForm().getLocPinY().getValue()));
    }

    /**
     * Resolves transform cells in three steps: width, pin X, pin Y and height first, then the
     * local pin, then the angle. A state refresh with the shape sits between steps, so each later
     * step is evaluated after the state has been refreshed with the values set just before; moving
     * a cell to another step changes what its formula is resolved against. With no master, the
     * shape's own formulas are re-evaluated.
     */
    public static void inheritXForm(Shape shape, ConnectorState state) throws Exception {
        FormulaEvaluator evaluator = new FormulaEvaluator(state);
        Shape srcShape = shape.getMasterShape() != null ? shape.getMasterShape() : shape;

        shape.getXForm().getWidth().setValue(
                evaluator.resolve(srcShape.getXForm().getWidth().getUfe(), srcShape.getXForm().getWidth().getValue()));
        shape.getXForm().getPinX().setValue(
                evaluator.resolve(srcShape.getXForm().getPinX().getUfe(), srcShape.getXForm().getPinX().getValue()));
        shape.getXForm().getPinY().setValue(
                evaluator.resolve(srcShape.getXForm().getPinY().getUfe(), srcShape.getXForm().getPinY().getValue()));
        shape.getXForm().getHeight().setValue(
                evaluator.resolve(srcShape.getXForm().getHeight().getUfe(), srcShape.getXForm().getHeight().getValue()));

        // Refreshed here so the local pin is resolved after the new width, height and pin are in
        // the state.
        state.refresh(shape);
        shape.getXForm().getLocPinX().setValue(
                evaluator.resolve(srcShape.getXForm().getLocPinX().getUfe(), srcShape.getXForm().getLocPinX().getValue()));
        shape.getXForm().getLocPinY().setValue(
                evaluator.resolve(srcShape.getXForm().getLocPinY().getUfe(), srcShape.getXForm().getLocPinY().getValue()));

        // Refreshed again so the angle comes after the local pin update.
        state.refresh(shape);
        shape.getXForm().getAngle().setValue(
                evaluator.resolve(srcShape.getXForm().getAngle().getUfe(), srcShape.getXForm().getAngle().getValue()));
    }

    /**
     * Updates the shape's text transform from the master's, or its own when it has no master. Only
     * the source's text transform is tested for null, so the shape's must exist. Left, top and
     * width are resolved only when the shape's own cell has a formula; height is resolved unless
     * the master's height expression is exactly TEXTHEIGHT(TheText,TxtWidth). Center X then
     * becomes half the width, center Y half the height only when height has no formula, and right
     * is resolved last.
     */
    public static void inheritTextXForm(Shape shape, ConnectorState state) throws Exception {
        FormulaEvaluator evaluator = new FormulaEvaluator(state);
        Shape srcShape = shape.getMasterShape() != null ? shape.getMasterShape() : shape;

        if (srcShape.getTextXForm() == null) {
            return;
        }

        // The test is on the shape's cell, while the value comes from the source cell.
        if (shape.getTextXForm().getTxtLeft().hasFormula()) {
            shape.getTextXForm().getTxtLeft().setValue(
                    evaluator.resolve(srcShape.getTextXForm().getTxtLeft().getUfe(), srcShape.getTextXForm().getTxtLeft().getValue()));
        }
        if (shape.getTextXForm().getTxtTop().hasFormula()) {
            shape.getTextXForm().getTxtTop().setValue(
                    evaluator.resolve(srcShape.getTextXForm().getTxtTop().getUfe(), srcShape.getTextXForm().getTxtTop().getValue()));
        }

        // Marking inherited formulas on the whole text transform falls between top and width, so
        // it precedes the width, height, center and right updates below.
        FormulasHelper.setInheritedFormulas(shape.getTextXForm());

        if (shape.getTextXForm().getTxtWidth().hasFormula()) {
            shape.getTextXForm().getTxtWidth().setValue(
                    evaluator.resolve(srcShape.getTextXForm().getTxtWidth().getUfe(), srcShape.getTextXForm().getTxtWidth().getValue()));
        }
        // A master height with exactly this expression is skipped, leaving the shape's height
        // value as it was.
        if (!"TEXTHEIGHT(TheText,TxtWidth)".equals(srcShape.getTextXForm().getTxtHeight().getUfe().getExpression())) {
            shape.getTextXForm().getTxtHeight().setValue(
                    evaluator.resolve(srcShape.getTextXForm().getTxtHeight().getUfe(), srcShape.getTextXForm().getTxtHeight().getValue()));
        }

        state.refresh(shape);
        // Example: a text width of 3 gives center X 1.5.
        shape.getTextXForm().getTxtCenterX().setValue(shape.getTextXForm().getTxtWidth().getValue() / 2);
        // When height has a formula, center Y is not set here and keeps its previous value.
        if (!shape.getTextXForm().getTxtHeight().hasFormula()) {
            shape.getTextXForm().getTxtCenterY().setValue(shape.getTextXForm().getTxtHeight().getValue() / 2);
        }

        state.refresh(shape);
        shape.getTextXForm().getTxtRight().setValue(
                evaluator.resolve(srcShape.getTextXForm().getTxtRight().getUfe(), srcShape.getTextXForm().getTxtRight().getValue()));

        // Width and height get empty formulas last, after every value that reads them has been
        // set.
        FormulasHelper.setEmptyFormulas(shape.getTextXForm().getTxtWidth());
        FormulasHelper.setEmptyFormulas(shape.getTextXForm().getTxtHeight());
    }

    /**
     * Appends a copy of every master connection point to the shape, in master order. Unlike
     * inheritControls, the shape's existing connections are not cleared first. Does nothing
     * without a master or when the master has none.
     */
    public static void inheritConnections(Shape shape, ConnectorState state) throws Exception {
        if (shape.getMasterShape() == null
                || shape.getMasterShape().getConnections() == null
                || shape.getMasterShape().getConnections().getCount() == 0) {
            return;
        }

        Connection conAdd;
        for (Object conSrc : shape.getMasterShape().getConnections()) {
            conAdd = inheritConnection((Connection) conSrc, state);
            // IX takes the position add returns as is.
            conAdd.setIX(shape.getConnections().add(conAdd));
        }
    }

    /**
     * Direction, ID and names are copied unchanged, while X and Y are resolved from the source
     * formulas; the copy is then marked with inherited formulas as a whole.
     */
    private static Connection inheritConnection(Connection conSrc, ConnectorState state) throws Exception {
        Connection conDst = new Connection();
        FormulaEvaluator evaluator = new FormulaEvaluator(state);

        conDst.getDirX().setValue(conSrc.getDirX().getValue());
        conDst.getDirY().setValue(conSrc.getDirY().getValue());
        conDst.setID(conSrc.getID());
        conDst.setName(conSrc.getName());
        conDst.setNameU(conSrc.getNameU());
        conDst.getX().setValue(evaluator.resolve(conSrc.getX().getUfe(), conSrc.getX().getValue()));
        conDst.getY().setValue(evaluator.resolve(conSrc.getY().getUfe(), conSrc.getY().getValue()));
        FormulasHelper.setInheritedFormulas(conDst);

        return conDst;
    }

    /**
     * Appends a copy of each master geometry section, in master order, through inheritGeometry.
     * Skips everything when there is no master, the master has no sections, or the shape already
     * holds exactly as many sections as the master; any other count, fewer or more, gets all
     * master sections appended.
     */
    public static void inheritGeometries(Shape shape, ConnectorState state, boolean inheritFlags) throws Exception {
        if (shape.getMasterShape() == null
                || shape.getMasterShape().getGeoms() == null
                || shape.getMasterShape().getGeoms().getCount() == 0) {
            return;
        }

        if (shape.getGeoms() != null
                && shape.getGeoms().getCount() == shape.getMasterShape().getGeoms().getCount()) {
            return;
        }

        for (Object geomItem : shape.getMasterShape().getGeoms()) {
            Geometry2 g = (Geometry2) geomItem;
            // The caller's inheritFlags is honoured only for override sections; others always copy
            // their raw flag values without evaluating flag formulas.
            if (g.isOverride()) {
                inheritGeometry(shape, g, state, inheritFlags);
            } else {
                inheritGeometry(shape, g, state, false);
            }
        }
    }

    /**
     * Returns true as soon as one master section reports override. The shape must have a master
     * with sections, since they are read without a null test.
     */
    public static boolean hasOverrideGeometry(Shape shape) {
        for (Object g : shape.getMasterShape().getGeoms()) {
            if (((Geometry2) g).isOverride()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates a new section on the shape mirroring geomSrc: flags first, then each coordinate by
     * type, then a second evaluation pass over the new section, then inherited-formula marks. Each
     * coordinate gets values resolved from the source formulas and its X and Y expression text
     * copied, so the copy keeps the source's X and Y formulas. Returns the new section, already
     * attached to the shape.
     */
    private static Geometry2 inheritGeometry(Shape shape, Geometry2 geomSrc, ConnectorState state, boolean inheritFlags) throws Exception {
        Geometry2 geomDst = new Geometry2();
        FormulaEvaluator evaluator = new FormulaEvaluator(state);

        geomDst.getFillFlag().setValue(geomSrc.getFillFlag().getValue());
        geomDst.getStrokeFlag().setValue(geomSrc.getStrokeFlag().getValue());
        geomDst.getExtrusionFlag().setValue(geomSrc.getExtrusionFlag().getValue());
        geomDst.getShadowFlag().setValue(geomSrc.getShadowFlag().getValue());
        // Flag formulas are evaluated only when asked and only for an expression that is non-empty
        // and neither Inh nor No Formula; otherwise the raw values copied above stand.
        if (inheritFlags) {
            if (geomSrc.getFillFlag().getUfe().getExpression().length() > 0
                    && !"Inh".equals(geomSrc.getFillFlag().getUfe().getExpression())
                    && !"No Formula".equals(geomSrc.getFillFlag().getUfe().getExpression())) {
                // A stored 2 is passed to the evaluator as 1, anything else as 0; a result of
                // exactly 1.0 is stored as 2, any other as 1. Example: a stored 2 whose formula
                // resolves to 0 becomes 1 and, differing from the source, is marked inherited.
                double fillFlag = evaluator.resolve(geomSrc.getFillFlag().getUfe(), geomSrc.getFillFlag().getValue() == 2 ? 1 : 0);
                geomDst.getFillFlag().setValue(fillFlag == 1.0d ? 2 : 1);
                if (geomDst.getFillFlag().getValue() != geomSrc.getFillFlag().getValue()) {
                    FormulasHelper.setInheritedFormulas(geomDst.getFillFlag());
                }
            }
            if (geomSrc.getStrokeFlag().getUfe().getExpression().length() > 0
                    && !"Inh".equals(geomSrc.getStrokeFlag().getUfe().getExpression())
                    && !"No Formula".equals(geomSrc.getStrokeFlag().getUfe().getExpression())) {
                double strokeFlag = evaluator.resolve(geomSrc.getStrokeFlag().getUfe(), geomSrc.getStrokeFlag().getValue() == 2 ? 1 : 0);
                geomDst.getStrokeFlag().setValue(strokeFlag == 1.0d ? 2 : 1);
                if (geomDst.getStrokeFlag().getValue() != geomSrc.getStrokeFlag().getValue()) {
                    FormulasHelper.setInheritedFormulas(geomDst.getStrokeFlag());
                }
            }
            if (geomSrc.getExtrusionFlag().getUfe().getExpression().length() > 0
                    && !"Inh".equals(geomSrc.getExtrusionFlag().getUfe().getExpression())
                    && !"No Formula".equals(geomSrc.getExtrusionFlag().getUfe().getExpression())) {
                double extrusionFlag = evaluator.resolve(geomSrc.getExtrusionFlag().getUfe(), geomSrc.getExtrusionFlag().getValue() == 2 ? 1 : 0);
                geomDst.getExtrusionFlag().setValue(extrusionFlag == 1.0d ? 2 : 1);
                if (geomDst.getExtrusionFlag().getValue() != geomSrc.getExtrusionFlag().getValue()) {
                    FormulasHelper.setInheritedFormulas(geomDst.getExtrusionFlag());
                }
            }
            if (geomSrc.getShadowFlag().getUfe().getExpression().length() > 0
                    && !"Inh".equals(geomSrc.getShadowFlag().getUfe().getExpression())
                    && !"No Formula".equals(geomSrc.getShadowFlag().getUfe().getExpression())) {
                double shadowFlag = evaluator.resolve(geomSrc.getShadowFlag().getUfe(), geomSrc.getShadowFlag().getValue() == 2 ? 1 : 0);
                geomDst.getShadowFlag().setValue(shadowFlag == 1.0d ? 2 : 1);
                if (geomDst.getShadowFlag().getValue() != geomSrc.getShadowFlag().getValue()) {
                    FormulasHelper.setInheritedFormulas(geomDst.getShadowFlag());
                }
            }
        }

        // The section joins the shape before the coordinate loop, so the refreshes inside the loop
        // run with it already in the shape's list.
        geomDst.setIX(shape.getGeoms().add(geomDst));
        Coordinate coordAdd;

        // The instanceof chain takes the first matching branch, so if one of these types extends
        // another, the branch order decides which copier runs.
        for (Coordinate coord : geomSrc.getCoordinates()) {
            coordAdd = null;

            // Refreshed before each coordinate, so each is resolved after the ones before it have
            // been added.
            state.refresh(shape);

            if (coord instanceof BeginCoordinate) {
                coordAdd = new BeginCoordinate();
                inheritMoveTo(evaluator, (BeginCoordinate) coordAdd, (BeginCoordinate) coord);
                ((BeginCoordinate) coordAdd).getX().getUfe().setExpression(((BeginCoordinate) coord).getX().getUfe().getExpression());
                ((BeginCoordinate) coordAdd).getY().getUfe().setExpression(((BeginCoordinate) coord).getY().getUfe().getExpression());
                coordAdd.setIX(geomDst.getCoordinates().add((BeginCoordinate) coordAdd) + 1);
            } else if (coord instanceof GeometryLineTo) {
                coordAdd = new GeometryLineTo();
                inheritLineTo(evaluator, (GeometryLineTo) coordAdd, (GeometryLineTo) coord);
                coordAdd.setIX(geomDst.getCoordinates().add((GeometryLineTo) coordAdd) + 1);
                ((GeometryLineTo) coordAdd).getX().getUfe().setExpression(((GeometryLineTo) coord).getX().getUfe().getExpression());
                ((GeometryLineTo) coordAdd).getY().getUfe().setExpression(((GeometryLineTo) coord).getY().getUfe().getExpression());
                // Only an empty X expression on the source line opens this case, yet inside it the
                // Y value can also be overwritten from the height.
                if ((((GeometryLineTo) coord).getX().getUfe().isEmpty()
                        || ((GeometryLineTo) coord).getX().getUfe().getExpression().length() == 0)
                        && shape.getMasterShape() != null) {
                    // a master size written as GUARD(number) takes the shape's own size
                    if (shape.getMasterShape().getXForm().getWidth().getUfe().getExpression().length() > 0
                            && shape.getMasterShape().getXForm().getWidth().getUfe().getExpression().indexOf("GUARD") != -1) {
                        // The substring drops the first six characters and the last one; for
                        // GUARD(2.5), length 10, it takes indexes 6 to 8, the text 2.5, which is
                        // then tested with FormulaUtils.isFormula.
                        if (FormulaUtils.isFormula(shape.getMasterShape().getXForm().getWidth().getUfe().getExpression().substring(6,
                                6 + (shape.getMasterShape().getXForm().getWidth().getUfe().getExpression().length() - 7)))) {
                            ((GeometryLineTo) coordAdd).getX().setValue(shape.getXForm().getWidth().getValue());
                        }
                    }
                    // The height test mirrors the width test and sets Y instead of X.
                    if (shape.getMasterShape().getXForm().getHeight().getUfe().getExpression().length() > 0
                            && shape.getMasterShape().getXForm().getHeight().getUfe().getExpression().indexOf("GUARD") != -1) {
                        if (FormulaUtils.isFormula(shape.getMasterShape().getXForm().getHeight().getUfe().getExpression().substring(6,
                                6 + (shape.getMasterShape().getXForm().getHeight().getUfe().getExpression().length() - 7)))) {
                            ((GeometryLineTo) coordAdd).getY().setValue(shape.getXForm().getHeight().getValue());
                        }
                    }
                }
            } else if (coord instanceof EllipticalArcTo) {
                coordAdd = new EllipticalArcTo();
                inheritEllipticalArcTo(evaluator, (EllipticalArcTo) coordAdd, (EllipticalArcTo) coord);
                coordAdd.setIX(geomDst.getCoordinates().add((EllipticalArcTo) coordAdd) + 1);
                ((EllipticalArcTo) coordAdd).getX().getUfe().setExpression(((EllipticalArcTo) coord).getX().getUfe().getExpression());
                ((EllipticalArcTo) coordAdd).getY().getUfe().setExpression(((EllipticalArcTo) coord).getY().getUfe().getExpression());
            } else if (coord instanceof ArcTo) {
                coordAdd = new ArcTo();
                inheritArcTo(evaluator, (ArcTo) coordAdd, (ArcTo) coord);
                coordAdd.setIX(geomDst.getCoordinates().add((ArcTo) coordAdd) + 1);
                ((ArcTo) coordAdd).getX().getUfe().setExpression(((ArcTo) coord).getX().getUfe().getExpression());
                ((ArcTo) coordAdd).getY().getUfe().setExpression(((ArcTo) coord).getY().getUfe().getExpression());
            } else if (coord instanceof SplineStart) {
                // SplineStart's copier resolves every cell except D, which it copies raw.
                coordAdd = new SplineStart();
                inheritSplineStart(evaluator, (SplineStart) coordAdd, (SplineStart) coord);
                coordAdd.setIX(geomDst.getCoordinates().add((SplineStart) coordAdd) + 1);
                ((SplineStart) coordAdd).getX().getUfe().setExpression(((SplineStart) coord).getX().getUfe().getExpression());
                ((SplineStart) coordAdd).getY().getUfe().setExpression(((SplineStart) coord).getY().getUfe().getExpression());
            } else if (coord instanceof SplineKnot) {
                coordAdd = new SplineKnot();
                inheritSplineKnot(evaluator, (SplineKnot) coordAdd, (SplineKnot) coord);
                coordAdd.setIX(geomDst.getCoordinates().add((SplineKnot) coordAdd) + 1);
                ((SplineKnot) coordAdd).getX().getUfe().setExpression(((SplineKnot) coord).getX().getUfe().getExpression());
                ((SplineKnot) coordAdd).getY().getUfe().setExpression(((SplineKnot) coord).getY().getUfe().getExpression());
            } else if (coord instanceof Ellipse) {
                coordAdd = new Ellipse();
                inheritEllipse(evaluator, (Ellipse) coordAdd, (Ellipse) coord);
                coordAdd.setIX(geomDst.getCoordinates().add((Ellipse) coordAdd) + 1);
                ((Ellipse) coordAdd).getX().getUfe().setExpression(((Ellipse) coord).getX().getUfe().getExpression());
                ((Ellipse) coordAdd).getY().getUfe().setExpression(((Ellipse) coord).getY().getUfe().getExpression());
            } else if (coord instanceof PolylineSegment) {
                coordAdd = new PolylineSegment();
                inheritPolylineTo(evaluator, (PolylineSegment) coordAdd, (PolylineSegment) coord);
                coordAdd.setIX(geomDst.getCoordinates().add((PolylineSegment) coordAdd) + 1);
                ((PolylineSegment) coordAdd).getX().getUfe().setExpression(((PolylineSegment) coord).getX().getUfe().getExpression());
                ((PolylineSegment) coordAdd).getY().getUfe().setExpression(((PolylineSegment) coord).getY().getUfe().getExpression());
            } else if (coord instanceof GeometryMoveTo) {
                coordAdd = new GeometryMoveTo();
                inheritRelMoveTo(evaluator, (GeometryMoveTo) coordAdd, (GeometryMoveTo) coord);
                coordAdd.setIX(geomDst.getCoordinates().add((GeometryMoveTo) coordAdd) + 1);
                ((GeometryMoveTo) coordAdd).getX().getUfe().setExpression(((GeometryMoveTo) coord).getX().getUfe().getExpression());
                ((GeometryMoveTo) coordAdd).getY().getUfe().setExpression(((GeometryMoveTo) coord).getY().getUfe().getExpression());
            } else if (coord instanceof GeometryLineTo2) {
                coordAdd = new GeometryLineTo2();
                inheritRelLineTo(evaluator, (GeometryLineTo2) coordAdd, (GeometryLineTo2) coord);
                coordAdd.setIX(geomDst.getCoordinates().add((GeometryLineTo2) coordAdd) + 1);
                ((GeometryLineTo2) coordAdd).getX().getUfe().setExpression(((GeometryLineTo2) coord).getX().getUfe().getExpression());
                ((GeometryLineTo2) coordAdd).getY().getUfe().setExpression(((GeometryLineTo2) coord).getY().getUfe().getExpression());
            } else if (coord instanceof RelEllipticalArcTo) {
                coordAdd = new RelEllipticalArcTo();
                inheritRelEllipticalArcTo(evaluator, (RelEllipticalArcTo) coordAdd, (RelEllipticalArcTo) coord);
                coordAdd.setIX(geomDst.getCoordinates().add((RelEllipticalArcTo) coordAdd) + 1);
                ((RelEllipticalArcTo) coordAdd).getX().getUfe().setExpression(((RelEllipticalArcTo) coord).getX().getUfe().getExpression());
                ((RelEllipticalArcTo) coordAdd).getY().getUfe().setExpression(((RelEllipticalArcTo) coord).getY().getUfe().getExpression());
            } else if (coord instanceof RelCubicBezTo) {
                coordAdd = new RelCubicBezTo();
                inheritRelCubicBezTo(evaluator, (RelCubicBezTo) coordAdd, (RelCubicBezTo) coord);
                coordAdd.setIX(geomDst.getCoordinates().add((RelCubicBezTo) coordAdd) + 1);
                ((RelCubicBezTo) coordAdd).getX().getUfe().setExpression(((RelCubicBezTo) coord).getX().getUfe().getExpression());
                ((RelCubicBezTo) coordAdd).getY().getUfe().setExpression(((RelCubicBezTo) coord).getY().getUfe().getExpression());
            } else if (coord instanceof RelQuadBezTo) {
                coordAdd = new RelQuadBezTo();
                inheritRelQuadBezTo(evaluator, (RelQuadBezTo) coordAdd, (RelQuadBezTo) coord);
                coordAdd.setIX(geomDst.getCoordinates().add((RelQuadBezTo) coordAdd) + 1);
                ((RelQuadBezTo) coordAdd).getX().getUfe().setExpression(((RelQuadBezTo) coord).getX().getUfe().getExpression());
                ((RelQuadBezTo) coordAdd).getY().getUfe().setExpression(((RelQuadBezTo) coord).getY().getUfe().getExpression());
            } else if (coord instanceof NurbsToCoordinate) {
                coordAdd = new NurbsToCoordinate();
                inheritRelBezTo(evaluator, (NurbsToCoordinate) coordAdd, (NurbsToCoordinate) coord);
                // After the coordinate is added, its extra value gets a new formula of type 138
                // built from the source expression; that expression text is then replaced by the
                // source's extra value, which is also copied as the value.
                coordAdd.setIX(geomDst.getCoordinates().add((NurbsToCoordinate) coordAdd) + 1);
                ((NurbsToCoordinate) coordAdd).getX().getUfe().setExpression(((NurbsToCoordinate) coord).getX().getUfe().getExpression());
                ((NurbsToCoordinate) coordAdd).getY().getUfe().setExpression(((NurbsToCoordinate) coord).getY().getUfe().getExpression());

                ((NurbsToCoordinate) coordAdd).getExtraValue().setUfe(new Formula(138, ((NurbsToCoordinate) coord).getExtraValue().getUfe().getExpression(), ""));
                ((NurbsToCoordinate) coordAdd).getExtraValue().getUfe().setExpression(((NurbsToCoordinate) coord).getExtraValue().getValue());
                ((NurbsToCoordinate) coordAdd).getExtraValue().setValue(((NurbsToCoordinate) coord).getExtraValue().getValue());
            }

            // Any coordinate type not listed above is deep-cloned as it is and added through
            // ShapeMerger.addCoordinate, so no formula is resolved for it here.
            if (coordAdd == null) {
                coordAdd = (Coordinate) coord.deepClone();
                coordAdd.setIX(ShapeMerger.addCoordinate(geomDst, coordAdd) + 1);
            }
        }

        // One more refresh before the second pass, so inheritGeometryFormulas starts once every
        // coordinate exists.
        state.refresh(shape);

        // This re-resolves the fill, stroke and extrusion flags and each listed coordinate type in
        // place, overwriting values set in the loop; flags can change here even when inheritFlags
        // was false.
        inheritGeometryFormulas(shape, geomDst, state);

        // NurbsToCoordinate entries are left without the inherited-formula mark; every other
        // coordinate receives it.
        for (Coordinate coord : geomDst.getCoordinates()) {
            if (coord instanceof NurbsToCoordinate) {
                continue;
            }
            FormulasHelper.setInheritedFormulas(coord);
        }

        return geomDst;
    }

    /**
     * Re-resolves geomSrc's begin and line-to coordinates in place from the matching coordinates
     * of the master's only section. Runs only when the master has exactly one section, geomSrc
     * holds exactly four line-to coordinates, and both sections have the same coordinate count;
     * otherwise nothing changes and no flush happens. Coordinates are paired by IX, and a pair is
     * updated only when both sides are begin coordinates or both are line-tos.
     */
    public static void inheritGeometryValues(Shape shape, Geometry2 geomSrc, ConnectorState state) throws Exception {
        FormulaEvaluator evaluator = new FormulaEvaluator(state);
        Shape masterShape = shape.getMasterShape();

        if (masterShape != null
                && masterShape.getGeoms() != null
                && masterShape.getGeoms().getCount() == 1
                && geomSrc.getCoordinates().getLineToCol().getCount() == 4
                && ((Geometry2) masterShape.getGeoms().get(0)).getCoordinates().getCount() == geomSrc.getCoordinates().getCount()
                ) {
            for (Coordinate coordSrc : geomSrc.getCoordinates()) {
                // Refreshed before each coordinate and flushed once after the loop.
                state.refresh(shape);
                if (coordSrc instanceof BeginCoordinate
                        && ((Geometry2) masterShape.getGeoms().get(0)).getCoordinates().getCoordinateAt(coordSrc.getIX()) instanceof BeginCoordinate) {
                    inheritMoveTo(evaluator, (BeginCoordinate) coordSrc, (BeginCoordinate) ((Geometry2) masterShape.getGeoms().get(0)).getCoordinates().getCoordinateAt(coordSrc.getIX()));
                } else if (coordSrc instanceof GeometryLineTo
                        && ((Geometry2) masterShape.getGeoms().get(0)).getCoordinates().getCoordinateAt(coordSrc.getIX()) instanceof GeometryLineTo) {
                    inheritLineTo(evaluator, (GeometryLineTo) coordSrc, (GeometryLineTo) ((Geometry2) masterShape.getGeoms().get(0)).getCoordinates().getCoordinateAt(coordSrc.getIX()));
                }
            }
            state.flush();
        }

    }

    public static void scanGeometryPoints(Shape shape, Geometry2 geom) {
        Object ptLas = null;
        BeginCoordinate m = null;

        for (Coordinate coord : geom.getCoordinates()) {
            if (coord instanceof BeginCoordinate) {
                m = (BeginCoordinate) coord;
            } else if (coord instanceof GeometryLineTo) {
                GeometryLineTo lineTo = (GeometryLineTo) coord;
            }
        }
    }

    /**
     * Resolves a section's flags, then each coordinate against its own formulas, passing every
     * coordinate as both target and source. The state is refreshed before and flushed after each
     * coordinate, so each is evaluated and committed before the next. NurbsToCoordinate and any
     * unlisted type are passed over. inheritGeometry calls this on each new section.
     */
    public static void inheritGeometryFormulas(Shape shape, Geometry2 geom, ConnectorState state) throws Exception {
        FormulaEvaluator evaluator = new FormulaEvaluator(state);

        inheritGeometryFlags(evaluator, geom);

        for (Coordinate coord : geom.getCoordinates()) {
            state.refresh(shape);
            if (coord instanceof BeginCoordinate) {
                inheritMoveTo(evaluator, (BeginCoordinate) coord, (BeginCoordinate) coord);
            } else if (coord instanceof GeometryLineTo) {
                inheritLineTo(evaluator, (GeometryLineTo) coord, (GeometryLineTo) coord);
            } else if (coord instanceof EllipticalArcTo) {
                inheritEllipticalArcTo(evaluator, (EllipticalArcTo) coord, (EllipticalArcTo) coord);
            } else if (coord instanceof ArcTo) {
                inheritArcTo(evaluator, (ArcTo) coord, (ArcTo) coord);
            } else if (coord instanceof SplineStart) {
                inheritSplineStart(evaluator, (SplineStart) coord, (SplineStart) coord);
            } else if (coord instanceof SplineKnot) {
                inheritSplineKnot(evaluator, (SplineKnot) coord, (SplineKnot) coord);
            } else if (coord instanceof Ellipse) {
                inheritEllipse(evaluator, (Ellipse) coord, (Ellipse) coord);
            } else if (coord instanceof PolylineSegment) {
                inheritPolylineTo(evaluator, (PolylineSegment) coord, (PolylineSegment) coord);
            } else if (coord instanceof GeometryMoveTo) {
                inheritRelMoveTo(evaluator, (GeometryMoveTo) coord, (GeometryMoveTo) coord);
            } else if (coord instanceof GeometryLineTo2) {
                inheritRelLineTo(evaluator, (GeometryLineTo2) coord, (GeometryLineTo2) coord);
            } else if (coord instanceof RelEllipticalArcTo) {
                inheritRelEllipticalArcTo(evaluator, (RelEllipticalArcTo) coord, (RelEllipticalArcTo) coord);
            } else if (coord instanceof RelCubicBezTo) {
                inheritRelCubicBezTo(evaluator, (RelCubicBezTo) coord, (RelCubicBezTo) coord);
            } else if (coord instanceof RelQuadBezTo) {
                inheritRelQuadBezTo(evaluator, (RelQuadBezTo) coord, (RelQuadBezTo) coord);
            }
            state.flush();
        }
    }

    /**
     * Returns the extent of the section's line-to ends as {max X, min X, max Y, min Y}, in that
     * order. All four start at 0, so the origin always lies inside, and with one or no line-to the
     * result is all zeros. Other coordinate types are ignored and values are narrowed to float.
     * Example: ends (2,1), (-1,3) and (0.5,-2) give {2, -1, 3, -2}.
     */
    public static float[] getGeometryBounds(Geometry2 geom) {
        float leftX = 0, rightX = 0, topY = 0, bottomY = 0;

        if (geom.getCoordinates().getLineToCol().getCount() > 1) {
            for (GeometryLineTo line : geom.getCoordinates().getLineToCol()) {
                if (line.getX().getValue() > rightX) {
                    rightX = (float) line.getX().getValue();
                }
                if (line.getX().getValue() < leftX) {
                    leftX = (float) line.getX().getValue();
                }
                if (line.getY().getValue() > topY) {
                    topY = (float) line.getY().getValue();
                }
                if (line.getY().getValue() < bottomY) {
                    bottomY = (float) line.getY().getValue();
                }
            }
        }
        return new float[]{rightX, leftX, topY, bottomY};
    }

    /**
     * Fill, stroke and extrusion flags use the mapping inheritGeometry uses: a stored 2 goes in as
     * 1, anything else as 0, and a result of exactly 1.0 is stored as 2, any other as 1. A flag
     * stored as 0 therefore comes back as 1 unless its formula yields 1.0. The shadow flag is not
     * touched.
     */
    private static void inheritGeometryFlags(FormulaEvaluator evaluator, Geometry2 geom) throws Exception {
        double fillFlag = evaluator.resolve(geom.getFillFlag().getUfe(), geom.getFillFlag().getValue() == 2 ? 1 : 0);
        geom.getFillFlag().setValue(fillFlag == 1.0d ? 2 : 1);
        double strokeFlag = evaluator.resolve(geom.getStrokeFlag().getUfe(), geom.getStrokeFlag().getValue() == 2 ? 1 : 0);
        geom.getStrokeFlag().setValue(strokeFlag == 1.0d ? 2 : 1);
        double extrusionFlag = evaluator.resolve(geom.getExtrusionFlag().getUfe(), geom.getExtrusionFlag().getValue() == 2 ? 1 : 0);
        geom.getExtrusionFlag().setValue(extrusionFlag == 1.0d ? 2 : 1);
    }

    /**
     * Resolves coord's X and Y from coordSrc's formulas and numbers; a null coordSrc means coord
     * is resolved against its own formulas. Every copier below keeps the same null rule.
     */
    private static void inheritMoveTo(FormulaEvaluator evaluator, BeginCoordinate coord, BeginCoordinate coordSrc) throws Exception {
        if (coordSrc == null) {
            coordSrc = coord;
        }

        coord.getX().setValue(evaluator.resolve(coordSrc.getX().getUfe(), coordSrc.getX().getValue()));
        coord.getY().setValue(evaluator.resolve(coordSrc.getY().getUfe(), coordSrc.getY().getValue()));
    }

    /**
     * Public counterpart of the begin-coordinate copier for line ends, also used by
     * inheritGeometryValues.
     */
    public static void inheritLineTo(FormulaEvaluator evaluator, GeometryLineTo coord, GeometryLineTo coordSrc) throws Exception {
        if (coordSrc == null)
            coordSrc = coord;

        coord.getX().setValue(evaluator.resolve(coordSrc.getX().getUfe(), coordSrc.getX().getValue()));
        coord.getY().setValue(evaluator.resolve(coordSrc.getY().getUfe(), coordSrc.getY().getValue()));
    }

    /**
     * Resolves all six cells X, Y, A, B, C and D.
     */
    private static void inheritEllipticalArcTo(FormulaEvaluator evaluator, EllipticalArcTo coord, EllipticalArcTo coordSrc) throws Exception {
        if (coordSrc == null) {
            coordSrc = coord;
        }

        coord.getX().setValue(evaluator.resolve(coordSrc.getX().getUfe(), coordSrc.getX().getValue()));
        coord.getY().setValue(evaluator.resolve(coordSrc.getY().getUfe(), coordSrc.getY().getValue()));
        coord.getA().setValue(evaluator.resolve(coordSrc.getA().getUfe(), coordSrc.getA().getValue()));
        coord.getB().setValue(evaluator.resolve(coordSrc.getB().getUfe(), coordSrc.getB().getValue()));
        coord.getC().setValue(evaluator.resolve(coordSrc.getC().getUfe(), coordSrc.getC().getValue()));
        coord.getD().setValue(evaluator.resolve(coordSrc.getD().getUfe(), coordSrc.getD().getValue()));
    }

    /**
     * Only X, Y and A are resolved.
     */
    private static void inheritArcTo(FormulaEvaluator evaluator, ArcTo coord, ArcTo coordSrc) throws Exception {
        if (coordSrc == null) {
            coordSrc = coord;
        }

        coord.getX().setValue(evaluator.resolve(coordSrc.getX().getUfe(), coordSrc.getX().getValue()));
        coord.getY().setValue(evaluator.resolve(coordSrc.getY().getUfe(), coordSrc.getY().getValue()));
        coord.getA().setValue(evaluator.resolve(coordSrc.getA().getUfe(), coordSrc.getA().getValue()));
    }

    /**
     * X, Y, A, B and C are resolved, while D is copied as a plain number without evaluation.
     */
    private static void inheritSplineStart(FormulaEvaluator evaluator, SplineStart coord, SplineStart coordSrc) throws Exception {
        if (coordSrc == null) {
            coordSrc = coord;
        }

        coord.getX().setValue(evaluator.resolve(coordSrc.getX().getUfe(), coordSrc.getX().getValue()));
        coord.getY().setValue(evaluator.resolve(coordSrc.getY().getUfe(), coordSrc.getY().getValue()));
        coord.getA().setValue(evaluator.resolve(coordSrc.getA().getUfe(), coordSrc.getA().getValue()));
        coord.getB().setValue(evaluator.resolve(coordSrc.getB().getUfe(), coordSrc.getB().getValue()));
        coord.getC().setValue(evaluator.resolve(coordSrc.getC().getUfe(), coordSrc.getC().getValue()));
        coord.getD().setValue(coordSrc.getD().getValue());
    }

    /**
     * X, Y and A only.
     */
    private static void inheritSplineKnot(FormulaEvaluator evaluator, SplineKnot coord, SplineKnot coordSrc) throws Exception {
        if (coordSrc == null) {
            coordSrc = coord;
        }

        coord.getX().setValue(evaluator.resolve(coordSrc.getX().getUfe(), coordSrc.getX().getValue()));
        coord.getY().setValue(evaluator.resolve(coordSrc.getY().getUfe(), coordSrc.getY().getValue()));
        coord.getA().setValue(evaluator.resolve(coordSrc.getA().getUfe(), coordSrc.getA().getValue()));
    }

    /**
     * Resolves all six ellipse cells, X and Y through D.
     */
    private static void inheritEllipse(FormulaEvaluator evaluator, Ellipse coord, Ellipse coordSrc) throws Exception {
        if (coordSrc == null) {
            coordSrc = coord;
        }

        coord.getX().setValue(evaluator.resolve(coordSrc.getX().getUfe(), coordSrc.getX().getValue()));
        coord.getY().setValue(evaluator.resolve(coordSrc.getY().getUfe(), coordSrc.getY().getValue()));
        coord.getA().setValue(evaluator.resolve(coordSrc.getA().getUfe(), coordSrc.getA().getValue()));
        coord.getB().setValue(evaluator.resolve(coordSrc.getB().getUfe(), coordSrc.getB().getValue()));
        coord.getC().setValue(evaluator.resolve(coordSrc.getC().getUfe(), coordSrc.getC().getValue()));
        coord.getD().setValue(evaluator.resolve(coordSrc.getD().getUfe(), coordSrc.getD().getValue()));
    }

    /**
     * The string property is copied as its value only, without evaluation; its expression is not
     * changed here.
     */
    private static void inheritPolylineTo(FormulaEvaluator evaluator, PolylineSegment coord, PolylineSegment coordSrc) throws Exception {
        if (coordSrc == null) {
            coordSrc = coord;
        }

        coord.getX().setValue(evaluator.resolve(coordSrc.getX().getUfe(), coordSrc.getX().getValue()));
        coord.getY().setValue(evaluator.resolve(coordSrc.getY().getUfe(), coordSrc.getY().getValue()));
        coord.getStrProp().setValue(coordSrc.getStrProp().getValue());
    }

    /**
     * X and Y only.
     */
    private static void inheritRelMoveTo(FormulaEvaluator evaluator, GeometryMoveTo coord, GeometryMoveTo coordSrc) throws Exception {
        if (coordSrc == null) {
            coordSrc = coord;
        }

        coord.getX().setValue(evaluator.resolve(coordSrc.getX().getUfe(), coordSrc.getX().getValue()));
        coord.getY().setValue(evaluator.resolve(coordSrc.getY().getUfe(), coordSrc.getY().getValue()));
    }

    /**
     * X and Y only.
     */
    private static void inheritRelLineTo(FormulaEvaluator evaluator, GeometryLineTo2 coord, GeometryLineTo2 coordSrc) throws Exception {
        if (coordSrc == null) {
            coordSrc = coord;
        }

        coord.getX().setValue(evaluator.resolve(coordSrc.getX().getUfe(), coordSrc.getX().getValue()));
        coord.getY().setValue(evaluator.resolve(coordSrc.getY().getUfe(), coordSrc.getY().getValue()));
    }

    /**
     * Resolves all six cells X, Y, A, B, C and D.
     */
    private static void inheritRelEllipticalArcTo(FormulaEvaluator evaluator, RelEllipticalArcTo coord, RelEllipticalArcTo coordSrc) throws Exception {
        if (coordSrc == null) {
            coordSrc = coord;
        }

        coord.getX().setValue(evaluator.resolve(coordSrc.getX().getUfe(), coordSrc.getX().getValue()));
        coord.getY().setValue(evaluator.resolve(coordSrc.getY().getUfe(), coordSrc.getY().getValue()));
        coord.getA().setValue(evaluator.resolve(coordSrc.getA().getUfe(), coordSrc.getA().getValue()));
        coord.getB().setValue(evaluator.resolve(coordSrc.getB().getUfe(), coordSrc.getB().getValue()));
        coord.getC().setValue(evaluator.resolve(coordSrc.getC().getUfe(), coordSrc.getC().getValue()));
        coord.getD().setValue(evaluator.resolve(coordSrc.getD().getUfe(), coordSrc.getD().getValue()));
    }

    /**
     * Resolves all six cells X, Y, A, B, C and D.
     */
    private static void inheritRelCubicBezTo(FormulaEvaluator evaluator, RelCubicBezTo coord, RelCubicBezTo coordSrc) throws Exception {
        if (coordSrc == null) {
            coordSrc = coord;
        }

        coord.getX().setValue(evaluator.resolve(coordSrc.getX().getUfe(), coordSrc.getX().getValue()));
        coord.getY().setValue(evaluator.resolve(coordSrc.getY().getUfe(), coordSrc.getY().getValue()));
        coord.getA().setValue(evaluator.resolve(coordSrc.getA().getUfe(), coordSrc.getA().getValue()));
        coord.getB().setValue(evaluator.resolve(coordSrc.getB().getUfe(), coordSrc.getB().getValue()));
        coord.getC().setValue(evaluator.resolve(coordSrc.getC().getUfe(), coordSrc.getC().getValue()));
        coord.getD().setValue(evaluator.resolve(coordSrc.getD().getUfe(), coordSrc.getD().getValue()));
    }

    /**
     * X, Y, A and B; any other cells are not touched.
     */
    private static void inheritRelQuadBezTo(FormulaEvaluator evaluator, RelQuadBezTo coord, RelQuadBezTo coordSrc) throws Exception {
        if (coordSrc == null) {
            coordSrc = coord;
        }

        coord.getX().setValue(evaluator.resolve(coordSrc.getX().getUfe(), coordSrc.getX().getValue()));
        coord.getY().setValue(evaluator.resolve(coordSrc.getY().getUfe(), coordSrc.getY().getValue()));
        coord.getA().setValue(evaluator.resolve(coordSrc.getA().getUfe(), coordSrc.getA().getValue()));
        coord.getB().setValue(evaluator.resolve(coordSrc.getB().getUfe(), coordSrc.getB().getValue()));
    }

    /**
     * Resolves X, Y, A, B, C and D of a NurbsToCoordinate; only inheritGeometry calls it.
     */
    private static void inheritRelBezTo(FormulaEvaluator evaluator, NurbsToCoordinate coord, NurbsToCoordinate coordSrc) throws Exception {
        if (coordSrc == null) {
            coordSrc = coord;
        }

        coord.getX().setValue(evaluator.resolve(coordSrc.getX().getUfe(), coordSrc.getX().getValue()));
        coord.getY().setValue(evaluator.resolve(coordSrc.getY().getUfe(), coordSrc.getY().getValue()));
        coord.getA().setValue(evaluator.resolve(coordSrc.getA().getUfe(), coordSrc.getA().getValue()));
        coord.getB().setValue(evaluator.resolve(coordSrc.getB().getUfe(), coordSrc.getB().getValue()));
        coord.getC().setValue(evaluator.resolve(coordSrc.getC().getUfe(), coordSrc.getC().getValue()));
        coord.getD().setValue(evaluator.resolve(coordSrc.getD().getUfe(), coordSrc.getD().getValue()));
    }

    /**
     * Builds a begin coordinate on the section's node whose X and Y expressions multiply Width and
     * Height by the given values, leaving the numeric values unset. The number is joined with Java
     * string concatenation, so 0.5 gives Width*0.5 and 1 gives Width*1.0.
     */
    public static BeginCoordinate createMoveTo(GeometryMoveTo m, Geometry2 geom) {
        BeginCoordinate elemSrc = new BeginCoordinate(geom.getNode());

        elemSrc.getX().getUfe().setExpression("Width*" + m.getX().getValue());
        elemSrc.getY().getUfe().setExpression("Height*" + m.getY().getValue());
        return elemSrc;
    }

    /**
     * Same expressions as createMoveTo, plus values computed now: with width 4 and X 0.25 the
     * value is 1.0 and the expression Width*0.25.
     */
    public static BeginCoordinate createScaledMoveTo(GeometryMoveTo m, Geometry2 geom, XForm xForm) {
        BeginCoordinate elemSrc = new BeginCoordinate(geom.getNode());

        elemSrc.getX().getUfe().setExpression("Width*" + m.getX().getValue());
        elemSrc.getX().setValue(xForm.getWidth().getValue() * m.getX().getValue());
        elemSrc.getY().getUfe().setExpression("Height*" + m.getY().getValue());
        elemSrc.getY().setValue(xForm.getHeight().getValue() * m.getY().getValue());
        return elemSrc;
    }

    /**
     * Line-end counterpart of createMoveTo; expressions only, no values.
     */
    public static GeometryLineTo createLineTo(GeometryLineTo2 p, Geometry2 geom) {
        GeometryLineTo elemSrc = new GeometryLineTo(geom.getNode());
        elemSrc.getX().getUfe().setExpression("Width*" + p.getX().getValue());
        elemSrc.getY().getUfe().setExpression("Height*" + p.getY().getValue());
        return elemSrc;
    }

    /**
     * Example: height 2 and Y 0.75 give the Y value 1.5 and the expression Height*0.75.
     */
    public static GeometryLineTo createScaledLineTo(GeometryLineTo2 p, Geometry2 geom, XForm xForm) {
        GeometryLineTo elemSrc = new GeometryLineTo(geom.getNode());
        elemSrc.getX().getUfe().setExpression("Width*" + p.getX().getValue());
        elemSrc.getX().setValue(xForm.getWidth().getValue() * p.getX().getValue());
        elemSrc.getY().getUfe().setExpression("Height*" + p.getY().getValue());
        elemSrc.getY().setValue(xForm.getHeight().getValue() * p.getY().getValue());
        return elemSrc;
    }

    /**
     * Sets expressions for X, Y, A and B only, with A scaled by Width and B by Height; C and D are
     * left as constructed.
     */
    public static EllipticalArcTo createEllipticalArcTo(RelEllipticalArcTo a, Geometry2 geom) {
        EllipticalArcTo elemSrc = new EllipticalArcTo(geom.getNode());
        elemSrc.getX().getUfe().setExpression("Width*" + a.getX().getValue());
        elemSrc.getY().getUfe().setExpression("Height*" + a.getY().getValue());
        elemSrc.getA().getUfe().setExpression("Width*" + a.getA().getValue());
        elemSrc.getB().getUfe().setExpression("Height*" + a.getB().getValue());
        return elemSrc;
    }

    /**
     * Example: width 4, height 2, A 0.5 and B 0.5 give A 2.0 and B 1.0, next to expressions
     * Width*0.5 and Height*0.5.
     */
    public static EllipticalArcTo createScaledEllipticalArcTo(RelEllipticalArcTo a, Geometry2 geom, XForm xForm) {
        EllipticalArcTo elemSrc = new EllipticalArcTo(geom.getNode());
        elemSrc.getX().getUfe().setExpression("Width*" + a.getX().getValue());
        elemSrc.getX().setValue(xForm.getWidth().getValue() * a.getX().getValue());
        elemSrc.getY().getUfe().setExpression("Height*" + a.getY().getValue());
        elemSrc.getY().setValue(xForm.getHeight().getValue() * a.getY().getValue());
        elemSrc.getA().getUfe().setExpression("Width*" + a.getA().getValue());
        elemSrc.getA().setValue(xForm.getWidth().getValue() * a.getA().getValue());
        elemSrc.getB().getUfe().setExpression("Height*" + a.getB().getValue());
        elemSrc.getB().setValue(xForm.getHeight().getValue() * a.getB().getValue());
        return elemSrc;
    }

    /**
     * Only end-point expressions are carried over; the source's A to D cells are not copied.
     */
    public static NurbsToCoordinate createCubicBezTo(RelCubicBezTo b, Geometry2 geom) {
        NurbsToCoordinate elemSrc = new NurbsToCoordinate(geom.getNode());
        elemSrc.getX().getUfe().setExpression("Width*" + b.getX().getValue());
        elemSrc.getY().getUfe().setExpression("Height*" + b.getY().getValue());
        return elemSrc;
    }

    /**
     * Same for the quadratic form; the source's A and B cells are not copied.
     */
    public static NurbsToCoordinate createQuadBezTo(RelQuadBezTo b, Geometry2 geom) {
        NurbsToCoordinate elemSrc = new NurbsToCoordinate(geom.getNode());
        elemSrc.getX().getUfe().setExpression("Width*" + b.getX().getValue());
        elemSrc.getY().getUfe().setExpression("Height*" + b.getY().getValue());
        return elemSrc;
    }

}
