/*
 * Evaluates the formulas stored on a shape's cells and writes the results back into the cells'
 * values. It also answers connection, glue and dependency queries against the page that the owning
 * shape sits on. Each resolve method builds a FormulaEvaluator over the shared ConnectorState and
 * evaluates either the shape's own formula or, for cells marked "Inh" and for rows the shape
 * lacks, the matching formula of its master shape. ConnectorState.recalculate or recalculateText
 * is called after size cells change, so that later cells such as pins and offsets are evaluated
 * against the new sizes. The page queries read the page's Connect records and layout formulas and
 * return shape IDs as long arrays.
 */
package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.binary.records.system.lang.collections.ByteListUtil;
import com.belvovio.comparison.internal.binary.records.system.lang.StringUtil;
import com.belvovio.comparison.internal.binary.records.system.lang.text.regex.Match;
import com.belvovio.comparison.internal.binary.records.system.lang.text.regex.Regex;
import com.belvovio.comparison.internal.binary.records.common.convert.NumberParser;
import com.belvovio.comparison.internal.binary.records.common.util.ArrayUtil;
import com.belvovio.comparison.internal.binary.records.common.util.FormulaUtils;
import com.belvovio.comparison.internal.binary.records.common.util.TextRun;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

class ShapeFormulaResolver {
    /**
     * Shape whose page, master and glue the instance methods work from; the resolve methods take
     * the shape to change as a separate argument, which may be a child of this owner.
     */
    private Shape owner;

    /**
     * Leaves owner null, so any instance method that reads owner would fail on an instance built
     * this way.
     */
    private ShapeFormulaResolver() {
    }

    public ShapeFormulaResolver(Shape owner) {
        this.owner = owner;
    }

    /**
     * Appends one geometry that traces a closed square from (0,0) through (1,0), (1,1) and (0,1)
     * back to (0,0). The corners are fixed at 0 and 1 whatever width and height are passed in.
     */
    public static void addUnitSquare(double srcWidth, double srcHeight, Shape shape) {
        Geometry2 g = new Geometry2();
        GeometryMoveTo moveTo = new GeometryMoveTo(g.getContext());
        moveTo.getX().setValue(0);
        moveTo.getY().setValue(0);
        GeometryLineTo2 lineTo1 = new GeometryLineTo2(g.getContext());
        lineTo1.getX().setValue(1);
        lineTo1.getY().setValue(0);
        GeometryLineTo2 lineTo2 = new GeometryLineTo2(g.getContext());
        lineTo2.getX().setValue(1);
        lineTo2.getY().setValue(1);
        GeometryLineTo2 lineTo3 = new GeometryLineTo2(g.getContext());
        lineTo3.getX().setValue(0);
        lineTo3.getY().setValue(1);
        GeometryLineTo2 lineTo4 = new GeometryLineTo2(g.getContext());
        lineTo4.getX().setValue(0);
        lineTo4.getY().setValue(0);
        // Segments are added in drawing order, starting with the move, so the path runs
        // counter-clockwise and ends where it began.
        g.getSegments().add(moveTo);
        g.getSegments().add(lineTo1);
        g.getSegments().add(lineTo2);
        g.getSegments().add(lineTo3);
        g.getSegments().add(lineTo4);
        shape.getGeoms().add(g);
    }

    /**
     * Appends one closed rectangle path in absolute units. With srcWidth 2 and srcHeight 1 the
     * points are (0,0), (2,0), (2,1), (0,1) and back to (0,0). It starts with a BeginCoordinate
     * and uses GeometryLineTo segments, whereas addUnitSquare uses GeometryMoveTo and
     * GeometryLineTo2.
     */
    public static void addRectangle(double srcWidth, double srcHeight, Shape shape) {
        Geometry2 g = new Geometry2();
        BeginCoordinate moveTo = new BeginCoordinate(g.getContext());
        moveTo.getX().setValue(0);
        moveTo.getY().setValue(0);
        GeometryLineTo lineTo1 = new GeometryLineTo(g.getContext());
        lineTo1.getX().setValue(srcWidth);
        lineTo1.getY().setValue(0);
        GeometryLineTo lineTo2 = new GeometryLineTo(g.getContext());
        lineTo2.getX().setValue(srcWidth);
        lineTo2.getY().setValue(srcHeight);
        GeometryLineTo lineTo3 = new GeometryLineTo(g.getContext());
        lineTo3.getX().setValue(0);
        lineTo3.getY().setValue(srcHeight);
        GeometryLineTo lineTo4 = new GeometryLineTo(g.getContext());
        lineTo4.getX().setValue(0);
        lineTo4.getY().setValue(0);
        g.getSegments().add(moveTo);
        g.getSegments().add(lineTo1);
        g.getSegments().add(lineTo2);
        g.getSegments().add(lineTo3);
        g.getSegments().add(lineTo4);
        shape.getGeoms().add(g);
    }

    /**
     * Works in two passes over the 2-D transform cells. The first pass evaluates every cell that
     * has its own formula. The second pass handles cells whose formula is exactly "Inh" by
     * evaluating the master shape's formula for the same cell. Width and height are always settled
     * before the pins, with a recalculation in between, so pin formulas that refer to the size see
     * the new values.
     */
    public void resolveXForm(Shape shape, ConnectorState connector) throws Exception {
        // A new evaluator is built for each call, so it sees the ConnectorState as it is at this
        // moment.
        FormulaEvaluator evaluator = new FormulaEvaluator(connector);
        String txtWidth = "";
        if (shape != null && shape.getXForm() != null) {
            if (!shape.getXForm().getWidth().getUfe().isEmpty()) {
                String wf = shape.getXForm().getWidth().getUfe().getFormula();
                int nTextWidthIndex = wf.indexOf("TEXTWIDTH");
                // When the shape's own width formula does not measure text, the master's width
                // formula is checked as well. If the master's formula measures text, that formula
                // is parsed in place of the shape's own.
                if (nTextWidthIndex == -1 && shape.getMasterShape() != null) {
                    nTextWidthIndex = shape.getMasterShape().getXForm().getWidth().getUfe().getFormula().indexOf("TEXTWIDTH");
                    wf = shape.getMasterShape().getXForm().getWidth().getUfe().getFormula();
                }

                // A width formula that measures text is resolved by laying out the text rather
                // than by the evaluator. Either way the connector is recalculated so that height
                // and pin formulas see the new width.
                if (nTextWidthIndex != -1) {
                    resolveTextWidthRef(shape, nTextWidthIndex, connector, wf);
                } else {
                    shape.getXForm().getWidth().setValue(evaluator.evaluate(shape.getXForm().getWidth().getUfe(), shape.getXForm().getWidth().getValue()));
                    connector.recalculate();
                }
            }

            // Only the shape's own height formula is searched for TEXTHEIGHT; unlike width, the
            // master's height formula is not consulted in this first pass.
            if (!shape.getXForm().getHeight().getUfe().isEmpty()) {
                int nTextHeightIndex = shape.getXForm().getHeight().getUfe().getFormula().indexOf("TEXTHEIGHT");
                if (nTextHeightIndex != -1) {
                    resolveTextHeightRef(shape, nTextHeightIndex, connector);
                } else {
                    shape.getXForm().getHeight().setValue(evaluator.evaluate(shape.getXForm().getHeight().getUfe(), shape.getXForm().getHeight().getValue()));
                    connector.recalculate();
                }
            }
            // Pins, local pins and angle are evaluated after the size cells. Nothing is
            // recalculated after them, because no later step in this pass reads them.
            if (!shape.getXForm().getPinX().getUfe().isEmpty()) {
                shape.getXForm().getPinX().setValue(evaluator.evaluate(shape.getXForm().getPinX().getUfe(), shape.getXForm().getPinX().getValue()));
            }
            if (!shape.getXForm().getPinY().getUfe().isEmpty()) {
                shape.getXForm().getPinY().setValue(evaluator.evaluate(shape.getXForm().getPinY().getUfe(), shape.getXForm().getPinY().getValue()));
            }
            if (!shape.getXForm().getLocPinX().getUfe().isEmpty()) {
                shape.getXForm().getLocPinX().setValue(evaluator.evaluate(shape.getXForm().getLocPinX().getUfe(), shape.getXForm().getLocPinX().getValue()));
            }
            if (!shape.getXForm().getLocPinY().getUfe().isEmpty()) {
                shape.getXForm().getLocPinY().setValue(evaluator.evaluate(shape.getXForm().getLocPinY().getUfe(), shape.getXForm().getLocPinY().getValue()));
            }
            if (!shape.getXForm().getAngle().getUfe().isEmpty()) {
                shape.getXForm().getAngle().setValue(evaluator.evaluate(shape.getXForm().getAngle().getUfe(), shape.getXForm().getAngle().getValue()));
            }
        }

        // Second pass: cells that inherit are evaluated from the master's formula for that cell,
        // while the shape's current value is still passed in as the second argument.
        if (shape != null && shape.getXForm() != null) {
            // Width is taken from the master only when the master's width formula does not measure
            // text, because a measured width has already been written in the first pass.
            if ("Inh".equals(shape.getXForm().getWidth().getUfe().getFormula()) && shape.getMasterShape() != null && shape.getMasterShape().getXForm().getWidth().getUfe().getFormula().indexOf("TEXTWIDTH") == -1) {
                shape.getXForm().getWidth().setValue(evaluator.evaluate(shape.getMasterShape().getXForm().getWidth().getUfe(), shape.getXForm().getWidth().getValue()));
            }
            if ("Inh".equals(shape.getXForm().getHeight().getUfe().getFormula()) && shape.getMasterShape() != null && shape.getMasterShape().getXForm().getHeight().getUfe().getFormula().indexOf("TEXTHEIGHT") == -1) {
                shape.getXForm().getHeight().setValue(evaluator.evaluate(shape.getMasterShape().getXForm().getHeight().getUfe(), shape.getXForm().getHeight().getValue()));
            }
            // Recalculates once more between size and position, so that the inherited pins below
            // are evaluated against the inherited width and height.
            connector.recalculate();
            if ("Inh".equals(shape.getXForm().getPinX().getUfe().getFormula()) && shape.getMasterShape() != null) {
                shape.getXForm().getPinX().setValue(evaluator.evaluate(shape.getMasterShape().getXForm().getPinX().getUfe(), shape.getXForm().getPinX().getValue()));
            }
            if ("Inh".equals(shape.getXForm().getPinY().getUfe().getFormula()) && shape.getMasterShape() != null) {
                shape.getXForm().getPinY().setValue(evaluator.evaluate(shape.getMasterShape().getXForm().getPinY().getUfe(), shape.getXForm().getPinY().getValue()));
            }
            if ("Inh".equals(shape.getXForm().getLocPinX().getUfe().getFormula()) && shape.getMasterShape() != null) {
                shape.getXForm().getLocPinX().setValue(evaluator.evaluate(shape.getMasterShape().getXForm().getLocPinX().getUfe(), shape.getXForm().getLocPinX().getValue()));
            }
            if ("Inh".equals(shape.getXForm().getLocPinY().getUfe().getFormula()) && shape.getMasterShape() != null) {
                shape.getXForm().getLocPinY().setValue(evaluator.evaluate(shape.getMasterShape().getXForm().getLocPinY().getUfe(), shape.getXForm().getLocPinY().getValue()));
            }
            if ("Inh".equals(shape.getXForm().getAngle().getUfe().getFormula()) && shape.getMasterShape() != null) {
                shape.getXForm().getAngle().setValue(evaluator.evaluate(shape.getMasterShape().getXForm().getAngle().getUfe(), shape.getXForm().getAngle().getValue()));
            }
        }
    }

    /**
     * Applies the same two-pass scheme to the begin and end points of a 1-D shape: first the
     * shape's own formulas, then master formulas for any cell marked "Inh". The connector is
     * recalculated once, after all four points are set.
     */
    public void resolveXForm1D(Shape shape, ConnectorState connector) throws Exception {
        FormulaEvaluator evaluator = new FormulaEvaluator(connector);
        if (shape != null && shape.getXForm1D() != null) {
            if (!shape.getXForm1D().getBeginX().getUfe().isEmpty()) {
                shape.getXForm1D().getBeginX().setValue(evaluator.evaluate(shape.getXForm1D().getBeginX().getUfe(), shape.getXForm1D().getBeginX().getValue()));
            }
            if (!shape.getXForm1D().getBeginY().getUfe().isEmpty()) {
                shape.getXForm1D().getBeginY().setValue(evaluator.evaluate(shape.getXForm1D().getBeginY().getUfe(), shape.getXForm1D().getBeginY().getValue()));
            }
            if (!shape.getXForm1D().getEndX().getUfe().isEmpty()) {
                shape.getXForm1D().getEndX().setValue(evaluator.evaluate(shape.getXForm1D().getEndX().getUfe(), shape.getXForm1D().getEndX().getValue()));
            }
            if (!shape.getXForm1D().getEndY().getUfe().isEmpty()) {
                shape.getXForm1D().getEndY().setValue(evaluator.evaluate(shape.getXForm1D().getEndY().getUfe(), shape.getXForm1D().getEndY().getValue()));
            }
        }

        // The inherited pass runs after the own-formula pass, so a cell that carries both a
        // non-empty formula entry and "Inh" ends up with the master's result.
        if (shape != null && shape.getXForm1D() != null) {
            if ("Inh".equals(shape.getXForm1D().getBeginX().getUfe().getFormula()) && shape.getMasterShape() != null) {
                shape.getXForm1D().getBeginX().setValue(evaluator.evaluate(shape.getMasterShape().getXForm1D().getBeginX().getUfe(), shape.getXForm1D().getBeginX().getValue()));
            }
            if ("Inh".equals(shape.getXForm1D().getBeginY().getUfe().getFormula()) && shape.getMasterShape() != null) {
                shape.getXForm1D().getBeginY().setValue(evaluator.evaluate(shape.getMasterShape().getXForm1D().getBeginY().getUfe(), shape.getXForm1D().getBeginY().getValue()));
            }
            if ("Inh".equals(shape.getXForm1D().getEndX().getUfe().getFormula()) && shape.getMasterShape() != null) {
                shape.getXForm1D().getEndX().setValue(evaluator.evaluate(shape.getMasterShape().getXForm1D().getEndX().getUfe(), shape.getXForm1D().getEndX().getValue()));
            }
            if ("Inh".equals(shape.getXForm1D().getEndY().getUfe().getFormula()) && shape.getMasterShape() != null) {
                shape.getXForm1D().getEndY().setValue(evaluator.evaluate(shape.getMasterShape().getXForm1D().getEndY().getUfe(), shape.getXForm1D().getEndY().getValue()));
                // Special case: when the master's EndY formula walks glue, and both the shape's
                // height and EndX are negative, the inherited EndY is divided by 1.45. For
                // example, an evaluated EndY of 2.9 becomes 2.0.
                if (shape.getMasterShape().getXForm1D().getEndY().getUfe().getFormula().indexOf("_WALKGLUE(EndTrigger,BegTrigger,WalkPreference)") != -1 && shape.getXForm().getHeight().getValue() < 0 && shape.getXForm1D().getEndX().getValue() < 0) {
                    shape.getXForm1D().getEndY().setValue(shape.getXForm1D().getEndY().getValue() / 1.45);
                }
            }
        }

        // Recalculation happens even when the shape has no 1-D transform, so callers may rely on
        // it after every call.
        connector.recalculate();
    }

    /**
     * Resolves a width formula that measures text, starting at sheetRefIndex where the TEXTWIDTH
     * keyword begins in refFormula. The argument list is read between the parentheses. For
     * "TEXTWIDTH(Sheet.5!TheText,100)" the list splits into "Sheet.5!TheText" and "100", so the
     * text of the shape whose ID is 5 is measured and the result is written into this shape's
     * width. A bare "TheText" argument measures this shape's own text.
     */
    public void resolveTextWidthRef(Shape shape, int sheetRefIndex, ConnectorState connector, String refFormula) throws Exception {
        VisioShapeConverter fl = new VisioShapeConverter(shape, shape.getPage(), false);
        // The start plus the remaining length is the end of the string, so this is the tail of the
        // formula from the keyword onward.
        String wFormula = refFormula.substring(sheetRefIndex, sheetRefIndex + (refFormula.length() - sheetRefIndex));
        // 9 is the length of "TEXTWIDTH"
        if ("(".equals(wFormula.substring(9, 10))) {
            // Takes the characters after the opening parenthesis up to the index that
            // findClosingBracket returns when asked to search from the parenthesis at index 9.
            String text = wFormula.substring(10, 10 + (FormulaEvaluator.findClosingBracket(wFormula, 9) - 10));
            String[] par = StringUtil.split(text, ',');
            String textRef;
            // Two arguments are needed for the sheet form; a single argument is handled only when
            // it is exactly "TheText".
            if (par.length == 2 && par[0].indexOf("TheText") != -1) {
                if (par[0].startsWith("Sheet.")) {
                    // Drops the six characters of "Sheet." so that the text before "!" is the
                    // sheet number.
                    textRef = par[0].substring(6);
                    int offset = 0;
                    int ix = textRef.indexOf("!");
                    if (ix != -1) {
                        // Reads the text before "!". For "5!TheText", ix is 1 and sIx is "5";
                        // non-numeric text before "!" is ignored and nothing is measured.
                        String sIx = textRef.substring(offset, offset = offset + ix);
                        if (FormulaUtils.isNumber(sIx)) {
                            int nSheetIx = (int) FormulaUtils.parseNumber(sIx);
                            if (shape.getPage() != null) {
                                // The lookup also searches child shapes, so a reference to a shape
                                // nested in a group resolves too.
                                Shape sheetShape = shape.getPage().getShapes().getShapeIncludingChild(nSheetIx);

                                // The referenced sheet's text is measured, and the result is
                                // written into this shape's width.
                                VisioShapeConverter sheetFl = new VisioShapeConverter(sheetShape, shape.getPage(), false);
                                computeTextWidth(sheetFl, shape);
                                connector.recalculate();
                            }
                        }
                    }
                } else if ("TheText".equals(par[0])) {
                    // An unqualified "TheText" measures this shape's own text with the converter
                    // created at the top of the method.
                    computeTextWidth(fl, shape);
                    connector.recalculate();
                }
            } else if (par.length == 1 && "TheText".equals(par[0])) {
                // A single "TheText" argument is treated exactly like the two-argument unqualified
                // form.
                computeTextWidth(fl, shape);
                connector.recalculate();
            }
        }
    }

    /**
     * Sets the shape's width from the text laid out by the given converter. The width starts from
     * the two horizontal margins plus a fixed 1/40, and each run's character spacing value is then
     * added to it. The converter may belong to another shape, so the text of one sheet can size a
     * different shape.
     */
    public void computeTextWidth(VisioShapeConverter formulaEvaluator, Shape shape) throws Exception {
        int fieldCount = 0;
        TextInfo tb = formulaEvaluator.getTextInfo();
        // Margin cells that are null fall back to 1/18. Set margins are divided by the converter's
        // page scale, so a margin of 0.2 at scale 2 counts as 0.1.
        float topMargin = !tb.getMarginLeft().isNull() ? (float) tb.getMarginLeft().getValue() / formulaEvaluator.getPageScale() : 1 / 18f;
        float endMargin = !tb.getMarginRight().isNull() ? (float) tb.getMarginRight().getValue() / formulaEvaluator.getPageScale() : 1 / 18f;
        // With both margins null the starting width is 1/18 + 1/18 + 1/40, about 0.136.
        shape.getXForm().getWidth().setValue(topMargin + endMargin + 1 / 40f);
        // Lays the text out at 96 with a factor of 1 before the runs are read; textLayout.content
        // is filled by this layout call.
        ShapeTextLayout textLayout = new ShapeTextLayout(formulaEvaluator, 96, 1, null, null);
        textLayout.layout(formulaEvaluator.getTextBlock2());
        String text = formulaEvaluator.getTextBlock2().getTextStorage().getString();
        String lineText = "";
        String runText = "";
        String resultText = "";
        int ix = 0;
        // Multi-line text: the longest line sets a limit on how many runs contribute, and the run
        // loop starts at the longest run.
        if (text.indexOf('\n') != -1) {
            int ixInLine = 1;
            // The longest line is kept; on equal lengths the first one wins because the comparison
            // is strict.
            for (String textLine : StringUtil.split(text, '\n')) {
                if (textLine.length() > lineText.length())
                    lineText = textLine;
            }

            int ixRunLine = 0;
            // Finds the index of the longest run; on equal lengths the earlier run wins.
            for (int ir = 0; ir < textLayout.content.getRuns().getCount(); ir++) {
                TextRun run = textLayout.content.getRuns().get(ir);
                if (run.getText().length() > runText.length()) {
                    runText = run.getText();
                    ixRunLine = ir;
                }
            }

            // With text fields present, accumulation starts at the first run, because field text
            // changes the run boundaries.
            if (shape.getFields().getCount() > 0)
                ixRunLine = 0;

            // Appends runs from the chosen start, adding each run's character spacing to the width
            // until the limit below stops the loop.
            for (int ir = ixRunLine; ir < textLayout.content.getRuns().getCount(); ir++) {
                TextRun run = textLayout.content.getRuns().get(ir);
                resultText += run.getText();
                // Stops once the collected run text is longer than the longest line, but only when
                // the shape has no fields. For example, with a longest line of 10 characters and
                // runs of 6 and 7 characters, only the first run's spacing is added.
                if (lineText.length() > 0 && resultText.length() > lineText.length() && shape.getFields().getCount() == 0)
                    return;

                shape.getXForm().getWidth().setValue(shape.getXForm().getWidth().getValue() + run.getCharSpacing().getValue());
            }
        } else {
            // Single-line text: every run's spacing is added. lineText is still empty here, so the
            // length check inside does not end the loop.
            for (TextRun run : textLayout.content.getRuns()) {
                resultText += run.getText();
                if (lineText.length() > 0 && resultText.length() > lineText.length())
                    return;

                shape.getXForm().getWidth().setValue(shape.getXForm().getWidth().getValue() + run.getCharSpacing().getValue());
            }
        }
    }

    /**
     * Resolves a height formula that measures text, in the same way resolveTextWidthRef handles
     * width, but it reads the formula from the shape's own height cell. Only the two-argument form
     * is handled: "Sheet.N!TheText,..." measures the shape with ID N, and "TheText,..." measures
     * this shape.
     */
    public void resolveTextHeightRef(Shape shape, int sheetRefIndex, ConnectorState connector) throws Exception {
        // The start plus the remaining length is the end of the formula, so this is the tail from
        // the TEXTHEIGHT keyword onward.
        String wFormula = shape.getXForm().getHeight().getUfe().getFormula().substring(sheetRefIndex, sheetRefIndex + (shape.getXForm().getHeight().getUfe().getFormula().length() - sheetRefIndex));
        // 10 is the length of "TEXTHEIGHT"
        if ("(".equals(wFormula.substring(10, 11))) {
            // Characters after the parenthesis at index 10, up to the index findClosingBracket
            // returns.
            String text = wFormula.substring(11, 11 + (FormulaEvaluator.findClosingBracket(wFormula, 10) - 11));
            String[] par = StringUtil.split(text, ',');
            // A single-argument form such as "TEXTHEIGHT(TheText)" matches none of the branches
            // and leaves the height unchanged.
            if (par.length == 2 && par[0].indexOf("TheText") != -1) {
                String textRef = "";
                int offset = 0;
                if (par[0].startsWith("Sheet.")) {
                    textRef = par[0].substring(6);
                    int ix = textRef.indexOf("!");
                    if (ix != -1) {
                        String sIx = textRef.substring(offset, offset = offset + ix);
                        if (FormulaUtils.isNumber(sIx)) {
                            int nSheetIx = (int) FormulaUtils.parseNumber(sIx);
                            if (shape.getPage() != null) {
                                Shape sheetShape = shape.getPage().getShapes().getShapeIncludingChild(nSheetIx);

                                // The referenced sheet's text is laid out, and the resulting
                                // height is written to this shape, not to the referenced one.
                                VisioShapeConverter fl = new VisioShapeConverter(sheetShape, shape.getPage(), false);
                                setTextHeight(fl, shape);
                                connector.recalculate();
                            }
                        }
                    }
                } else if ("TheText".equals(par[0])) {
                    // The converter for this shape is built only in this branch, unlike the width
                    // path, which builds it before parsing.
                    VisioShapeConverter fl = new VisioShapeConverter(shape, shape.getPage(), false);
                    setTextHeight(fl, shape);
                    connector.recalculate();
                }
            }
        }
    }

    /**
     * Computes a text height without writing it to the shape and publishes it to the connector
     * under two variable names. The result is the vertical margins plus 1.2 times each run's
     * metric height. With both margins null (1/18 each) and runs 0.2 and 0.15 high, the result is
     * 0.111 + 0.24 + 0.18, about 0.531.
     */
    public double computeTextHeight(VisioShapeConverter formulaEvaluator, Shape shape, ConnectorState connector) throws Exception {
        double dblHeight = 0;
        if (formulaEvaluator.getTextBlock2() != null) {
            String text = "";
            text = formulaEvaluator.getShape().getPureText();

            // Empty text, or text that is only a line break, leaves the height at 0 and publishes
            // no variables.
            if (text.length() > 0 && !"\r\n".equals(text)) {
                TextInfo tb = formulaEvaluator.getTextInfo();
                float topMargin = !tb.getMarginTop().isNull() ? (float) tb.getMarginTop().getValue() / formulaEvaluator.getPageScale() : 1 / 18f;
                float endMargin = !tb.getMarginBottom().isNull() ? (float) tb.getMarginBottom().getValue() / formulaEvaluator.getPageScale() : 1 / 18f;
                // When both margins resolve to zero the start stays 0, which is the same sum
                // written without the addition.
                if (topMargin == 0 && endMargin == 0)
                    dblHeight = 0;
                else
                    dblHeight = topMargin + endMargin;

                ShapeTextLayout textLayout = new ShapeTextLayout(formulaEvaluator, 96, 1, null, null);
                textLayout.layout(formulaEvaluator.getTextBlock2());
                for (TextRun run : textLayout.content.getRuns()) {
                    // Each run adds its height times 1.2, so three runs of 0.1 add 0.36.
                    dblHeight += run.getMetrics().getHeight() * 1.2;
                }

                // Both the unqualified and the Sheet-qualified form of the call are registered, so
                // formulas written either way read this value; the qualified key uses this shape's
                // ID, not the converter's shape.
                connector.setVariable("TEXTHEIGHT(TheText,Width)", dblHeight);
                connector.setVariable("TEXTHEIGHT(Sheet." + shape.getID() + "!TheText,Width)", dblHeight);
            }
        }

        return dblHeight;
    }

    /**
     * Writes a text-derived height straight into the shape's height cell: the vertical margins
     * (1/18 each when null, scaled by page scale) plus each laid-out run's height and a fixed
     * small increment per run. Unlike computeTextHeight, it does not apply the 1.2 factor and it
     * sets no connector variables.
     */
    public void setTextHeight(VisioShapeConverter formulaEvaluator, Shape shape) throws Exception {
        TextInfo tb = formulaEvaluator.getTextInfo();

        float topMargin = !tb.getMarginTop().isNull() ? (float) tb.getMarginTop().getValue() / formulaEvaluator.getPageScale() : 1 / 18f;
        float endMargin = !tb.getMarginBottom().isNull() ? (float) tb.getMarginBottom().getValue() / formulaEvaluator.getPageScale() : 1 / 18f;
        if (topMargin == 0 && endMargin == 0)
            shape.getXForm().getHeight().setValue(0);
        else
            shape.getXForm().getHeight().setValue(topMargin + endMargin);

        ShapeTextLayout textLayout = new ShapeTextLayout(formulaEvaluator, 96, 1, null, null);
        textLayout.layout(formulaEvaluator.getTextBlock2());
        for (TextRun run : textLayout.content.getRuns()) {
            // Each run adds its metric height plus the fixed increment, so two runs of 0.2 add 0.4
            // plus twice the increment.
            shape.getXForm().getHeight().setValue(shape.getXForm().getHeight().getValue() + run.getMetrics().getHeight() + 1.5499999790336005e-05);
        }

    }

    /**
     * Resolves the line color and line pattern. The color is not evaluated: the RGB triple is read
     * from the formula text and formatted as a color value. The pattern goes through the
     * evaluator.
     */
    public void resolveLine(Shape shape, ConnectorState connector) throws Exception {
        if (!shape.getLine().isNull()) {
            FormulaEvaluator evaluator = new FormulaEvaluator(connector);
            if (!shape.getLine().getLineColor().isNull()) {
                // For a formula such as "RGB(255,0,0)", the text between the first "(" and the
                // first ")" after "RGB" is "255,0,0", which splits into three components.
                int rgbIndex = shape.getLine().getLineColor().getUfe().getFormula().indexOf("RGB");
                if (rgbIndex != -1) {
                    String rgbFormula = shape.getLine().getLineColor().getUfe().getFormula().substring(rgbIndex);
                    int brIndex = rgbFormula.indexOf("(");
                    String[] colors = StringUtil.split(rgbFormula.substring(brIndex + 1, brIndex + 1 + (rgbFormula.indexOf(")") - brIndex - 1)), ',');
                    // Formulas that do not give exactly three comma-separated parts, such as an
                    // RGB call with an alpha argument, leave the color unchanged.
                    if (colors.length == 3) {
                        shape.getLine().getLineColor().setValue(FormulaFormatter.formatColor(Color.fromArgb(NumberParser.parseInt(colors[0]), NumberParser.parseInt(colors[1]), NumberParser.parseInt(colors[2]))));
                    }
                }
            }
            if (!shape.getLine().getLinePattern().isNull()) {
                // The evaluated pattern is truncated to int, so 2.9 becomes 2.
                shape.getLine().getLinePattern().setValue((int) evaluator.evaluate(shape.getLine().getLinePattern().getUfe(), shape.getLine().getLinePattern().getValue()));
            }
        }
    }

    /**
     * Evaluates the master's image formulas into this shape's foreign-image cells. This happens
     * only when the master's image X offset has a formula, and it is done whether or not the shape
     * has formulas of its own.
     */
    public void resolveForeign(Shape shape, ConnectorState connector) throws Exception {
        FormulaEvaluator evaluator = new FormulaEvaluator(connector);
        if (shape.getMasterShape() != null && shape.getMasterShape().getForeign() != null) {
            if (!shape.getMasterShape().getForeign().getImgOffsetX().getUfe().isEmpty()) {
                shape.getForeign().getImgWidth().setValue(evaluator.evaluate(shape.getMasterShape().getForeign().getImgWidth().getUfe(), shape.getForeign().getImgWidth().getValue()));
                shape.getForeign().getImgHeight().setValue(evaluator.evaluate(shape.getMasterShape().getForeign().getImgHeight().getUfe(), shape.getForeign().getImgHeight().getValue()));
                // Image width and height are set and recalculated before the offsets, since
                // offsets usually depend on the image size.
                connector.recalculate();
                shape.getForeign().getImgOffsetX().setValue(evaluator.evaluate(shape.getMasterShape().getForeign().getImgOffsetX().getUfe(), shape.getForeign().getImgOffsetX().getValue()));
                shape.getForeign().getImgOffsetY().setValue(evaluator.evaluate(shape.getMasterShape().getForeign().getImgOffsetY().getUfe(), shape.getForeign().getImgOffsetY().getValue()));
            }
        }
    }

    /**
     * Fills in and evaluates the shape's connection points. When the shape has no connection rows
     * but its master has some, a new row is created for each master row from the master's
     * formulas. All rows the shape then holds are evaluated, with "Inh" cells taking the master
     * row of the same index.
     */
    public void resolveConnections(Shape shape, ConnectorState connector) throws Exception {
        FormulaEvaluator evaluator = new FormulaEvaluator(connector);

        // Rows are copied only when the shape has none at all; if it has even one row, missing
        // master rows are not added.
        if ((shape.getConnections() == null || shape.getConnections().getCount() == 0) && shape.getMasterShape() != null && shape.getMasterShape().getConnections() != null && shape.getMasterShape().getConnections().getCount() > 0) {
            for (Connection s : shape.getMasterShape().getConnections()) {
                Connection c = new Connection(shape.getBehavior());

                if (!s.getX().getUfe().isEmpty()) {
                    c.getX().setValue(evaluator.evaluate(s.getX().getUfe(), s.getX().getValue()));
                    // A copied cell is marked as inherited only when its evaluated value differs
                    // from the master's stored value.
                    if (c.getX().getValue() != s.getX().getValue())
                        FormulasHelper.setInheritedFormulas(c.getX());
                }
                if (!s.getY().getUfe().isEmpty()) {
                    c.getY().setValue(evaluator.evaluate(s.getY().getUfe(), s.getY().getValue()));
                    if (c.getY().getValue() != s.getY().getValue())
                        FormulasHelper.setInheritedFormulas(c.getY());
                }
                // Each copied row is added, whether or not any of its values changed.
                shape.getConnections().add(c);
            }
        }

        // mc holds the master row matched by index; it is assigned only when the master has
        // connections, so it may keep the match from an earlier row.
        Connection mc = null;
        if (shape.getConnections() != null)
            for (Connection s : shape.getConnections()) {

                if (shape.getMasterShape() != null && shape.getMasterShape().getConnections() != null) {
                    // Rows are matched by index, not by position in the collection.
                    mc = shape.getMasterShape().getConnections().getConnectionByIx(s.getIX());
                }
                // A row's own formula takes precedence; the master's formula is used only when the
                // cell is marked "Inh".
                if (!s.getX().getUfe().isEmpty()) {

                    s.getX().setValue(evaluator.evaluate(s.getX().getUfe(), s.getX().getValue()));

                } else if ("Inh".equals(s.getX().getUfe().getFormula()) && shape.getMasterShape() != null && mc != null) {
                    // The master's formula is evaluated in the context of this shape's
                    // ConnectorState, so references resolve against this shape.
                    s.getX().setValue(evaluator.evaluate(mc.getX().getUfe(), s.getX().getValue()));
                }
                if (!s.getY().getUfe().isEmpty()) {
                    s.getY().setValue(evaluator.evaluate(s.getY().getUfe(), s.getY().getValue()));
                } else if ("Inh".equals(s.getY().getUfe().getFormula()) && shape.getMasterShape() != null && mc != null) {
                    s.getY().setValue(evaluator.evaluate(mc.getY().getUfe(), s.getY().getValue()));
                }
            }
    }

    /**
     * Evaluates user-defined cells. When the shape has a master but no user rows of its own, the
     * master's rows are evaluated and the results are written back into the master's own row
     * objects. Otherwise each of the shape's rows is evaluated from its own formula or, when
     * marked "Inh", from the master row of the same name.
     */
    public void resolveUsers(Shape shape, ConnectorState connector) throws Exception {
        FormulaEvaluator evaluator = new FormulaEvaluator(connector);
        if (shape.getMasterShape() != null && (shape.getUsers() == null || shape.getUsers().getCount() == 0)) {
            if (shape.getMasterShape().getUsers() != null) {
                for (Iterator it = shape.getMasterShape().getUsers().iterator(); it.hasNext(); ) {
                    UserProperty u = (UserProperty) it.next();
                    // Only numeric values whose formula unit is not 251 are evaluated; the result
                    // is formatted back to text.
                    if (!u.getValue().getUfev().isEmpty() && FormulaUtils.isNumber(u.getValue().getVal()) && u.getValue().getUfev().getUnit() != 251) {
                        u.getValue().setVal(FormulaUtils.formatNumber(evaluator.evaluate(u.getValue().getUfev(), FormulaUtils.parseNumber(u.getValue().getVal()))));
                        FormulasHelper.setInheritedFormulas(u.getValue());
                    }
                }
            }
        } else if (shape.getUsers() != null) {
            for (Iterator it = shape.getUsers().iterator(); it.hasNext(); ) {
                UserProperty u = (UserProperty) it.next();
                if (!u.getValue().getUfev().isEmpty()) {

                    // Numeric values pass their parsed number to the evaluator as the second
                    // argument; an "Inh" row uses the master row's formula instead of its own.
                    if (FormulaUtils.isNumber(u.getValue().getVal())) {
                        // If the master has no row of this name, the value is left unchanged.
                        if ("Inh".equals(u.getValue().getUfev().getFormula()) && shape.getMasterShape() != null) {
                            UserProperty mu = shape.getMasterShape().getUsers().findUser(u.getName());
                            if (mu != null)
                                u.getValue().setVal(FormulaUtils.formatNumber(evaluator.evaluate(mu.getValue().getUfev(), FormulaUtils.parseNumber(u.getValue().getVal()))));
                        } else
                            u.getValue().setVal(FormulaUtils.formatNumber(evaluator.evaluate(u.getValue().getUfev(), FormulaUtils.parseNumber(u.getValue().getVal()))));
                    } else if (!"Inh".equals(u.getValue().getUfev().getFormula())) {
                        // Non-numeric values are evaluated as text first; when that yields an
                        // empty string, the formula is evaluated as a number with 0 passed in and
                        // the result formatted.
                        String text = evaluator.evaluateText(shape, u.getValue().getUfev());
                        if (text.length() > 0)
                            u.getValue().setVal(text);
                        else
                            u.getValue().setVal(FormulaFormatter.formatNumber(evaluator.evaluate(u.getValue().getUfev(), 0)));
                    }
                } else if ("Inh".equals(u.getValue().getUfev().getFormula()) && shape.getMasterShape() != null) {
                    // A cell with no formula entry but marked "Inh" is evaluated from the master
                    // row of the same name.
                    UserProperty mu = shape.getMasterShape().getUsers().findUser(u.getName());
                    if (mu != null)
                        u.getValue().setVal(FormulaUtils.formatNumber(evaluator.evaluate(mu.getValue().getUfev(), FormulaUtils.parseNumber(u.getValue().getVal()))));
                }
            }
        }
        // Recalculation runs in both branches, and also when the shape has no users at all.
        connector.recalculate();
    }

    /**
     * Evaluates text fields to strings. Shapes that already have fields are evaluated in place,
     * with "Inh" fields taking the master field of the same index. Shapes without fields get a new
     * field for each master field that has a formula; the new field holds the evaluated text and
     * is marked "Inh".
     */
    public void resolveFields(Shape shape, ConnectorState connector) throws Exception {
        FormulaEvaluator evaluator = new FormulaEvaluator(connector);
        int ix = 0;
        if (shape.getFields() != null && shape.getFields().getCount() > 0) {
            for (Field c : shape.getFields()) {
                // Only fields with a non-empty formula other than "Inh" use their own formula.
                if ((!c.getValue().getUfev().isEmpty()) && !"Inh".equals(c.getValue().getUfev().getFormula()) && c.getValue().getUfev().getFormula().length() > 0) {
                    String text = evaluator.evaluateText(shape, c.getValue().getUfev());
                    c.getValue().setVal(text);
                } else if ((!c.getValue().getUfev().isEmpty()) && "Inh".equals(c.getValue().getUfev().getFormula())) {
                    // The master field is looked up by this field's index; a missing match leaves
                    // the value unchanged.
                    Field mc = shape.getMasterShape().getFields().findField(c.getIX());
                    if (mc != null) {
                        String text = evaluator.evaluateText(shape, mc.getValue().getUfev());
                        c.getValue().setVal(text);
                    }
                }
            }
        } else {
            // Rebuild branch: it runs when the shape's field collection is null or empty.
            if (shape.getMasterShape() != null && shape.getMasterShape().getFields() != null) {
                for (Field c : shape.getMasterShape().getFields()) {
                    if (!c.getValue().getUfev().isEmpty()) {
                        String text = evaluator.evaluateText(shape, c.getValue().getUfev());
                        // Any existing field with the master's index is removed before the new one
                        // is added, so indexes are not doubled.
                        Field field = shape.getFields().findField(c.getIX());
                        if (field != null)
                            shape.getFields().remove(field);
                        // Each new field gets type 0, unit 231, and the evaluated text as both its
                        // value and its literal.
                        Field f = new Field(shape.getBehavior());
                        f.getType().setValue(0);
                        f.getValue().setVal(text);
                        f.getValue().getUfev().setUnit(231);
                        f.getValue().getUfev().setLiteral(text);
                        // New indexes count up from 0 over the fields actually added, so master
                        // fields with indexes 0 and 2 become 0 and 1 here.
                        f.setIX(ix++);
                        f.getValue().getUfev().setFormula("Inh");
                        shape.getFields().add(f);
                    }
                }
            }
        }
    }

    /**
     * Normalises custom property values according to the unit of their formula. Unit 97 turns the
     * formula into "1" or "0". Unit 111 cuts the value out of the formula text by fixed character
     * positions. Other formulas of the form INDEX(n,Prop.Name.Format) have their index rewritten
     * to match the current value's position in the named property's list.
     */
    public void resolveProps(Shape shape, ConnectorState connector) throws Exception {
        if (shape.getProps() != null) {
            FormulaEvaluator evaluator = new FormulaEvaluator(connector);
            for (Iterator it = shape.getProps().iterator(); it.hasNext(); ) {
                DocProperty c = (DocProperty) it.next();
                if (!c.getValue().getUfev().isEmpty()) {
                    // For unit 97 the value is "1" when the formula, compared case-insensitively,
                    // is TRUE, and "0" for any other non-empty formula.
                    if (c.getValue().getUfev().getUnit() == 97) {
                        if (!StringUtil.areEqual(c.getValue().getUfev().getFormula(), "")) {
                            c.getValue().setVal("TRUE".equals( c.getValue().getUfev().getFormula().toUpperCase()) ? "1" : "0");
                        }
                    } else if (c.getValue().getUfev().getUnit() == 111) {
                        // For unit 111, the value is a fixed slice of the formula text and is not
                        // evaluated.
                        String resultFormula = c.getValue().getUfev().getFormula();

                        if (!StringUtil.areEqual(resultFormula, "")) {
                            int cIndex = resultFormula.indexOf(',');
                            if (cIndex != -1) {
                                // With a comma, the value is the text from index 2 up to one
                                // character before the comma; for a comma at index 7 that is
                                // characters 2 to 5.
                                c.getValue().setVal(resultFormula.substring(2, 2 + (cIndex - 3)));
                            } else {
                                // Without a comma, the first four characters (when the formula
                                // starts with "=") or the first three are dropped, together with
                                // the last character. A 10-character formula starting with "="
                                // yields characters 4 to 8.
                                c.getValue().setVal(resultFormula.startsWith("=") ? resultFormula.substring(4, 4 + (resultFormula.length() - 5)) : resultFormula.substring(3, 3 + (resultFormula.length() - 4)));
                            }
                        }
                    } else {
                        String formula = c.getValue().getUfev().getFormula();
                        if (!StringUtil.areEqual(formula, "") && formula.startsWith("INDEX")) {
                            int kIndex = formula.indexOf(',');
                            int rIndex = formula.indexOf('(');

                            if (kIndex != -1 && rIndex != -1) {
                                // The target is the text after the first comma with the final
                                // character dropped. For "INDEX(0,Prop.Color.Format)" that is
                                // "Prop.Color.Format", which splits into "Prop", "Color" and
                                // "Format".
                                String targetFormula = formula.substring(kIndex + 1, kIndex + 1 + (formula.length() - kIndex - 2));
                                String[] kp = StringUtil.split(targetFormula, '.');
                                if ("Prop".equals(kp[0])) {
                                    DocProperty kk = shape.getInheritProps().findPropByName(kp[1]);
                                    if (kk != null) {
                                        if ("Format".equals(kp[2])) {
                                            String[] kpdata = StringUtil.split(kk.getNote().getValue(), ';');
                                            for (int pk = 0; pk < kpdata.length; pk++) {
                                                // Items of the referenced property's list are
                                                // separated by ";". For the list "A;B;C" and the
                                                // value "B", the formula becomes "INDEX(" +
                                                // formatIndex(1) + ",Prop.Color.Format)"; when the
                                                // value appears more than once, the last match wins.
                                                if (StringUtil.areEqual(kpdata[pk], c.getValue().getVal())) {
                                                    c.getValue().getUfev().setFormula("INDEX(" + FormulaUtils.formatIndex(pk) + "," + formula.substring(kIndex + 1));
                                                }

                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Evaluates four cells of each action row. Each cell stores 2 for true and 1 for false, while
     * the evaluator works with 1 and 0. A stored 2 is passed in as 1, and a result of 1 is stored
     * back as 2; any other result is stored as 1.
     */
    public void resolveActs(Shape shape, ConnectorState connector) throws Exception {
        if (shape.getActs() == null)
            return;

        FormulaEvaluator evaluator = new FormulaEvaluator(connector);
        for (Iterator it = shape.getActs().iterator(); it.hasNext(); ) {
            FillFormat s = (FillFormat) it.next();
            if (!s.getFillPattern().getUfe().isEmpty()) {
                // Example: stored 2, passed in as 1; the formula yields 0, so the cell becomes 1.
                s.getFillPattern().setValue(evaluator.evaluate(s.getFillPattern().getUfe(), s.getFillPattern().getValue() == 2 ? 1 : 0) == 1 ? 2 : 1);
            }
            if (!s.getDisabled().getUfe().isEmpty()) {
                s.getDisabled().setValue(evaluator.evaluate(s.getDisabled().getUfe(), s.getDisabled().getValue() == 2 ? 1 : 0) == 1 ? 2 : 1);
            }
            if (!s.getFillForeground().getUfe().isEmpty()) {
                s.getFillForeground().setValue(evaluator.evaluate(s.getFillForeground().getUfe(), s.getFillForeground().getValue() == 2 ? 1 : 0) == 1 ? 2 : 1);
            }
            if (!s.getFillBackground().getUfe().isEmpty()) {
                s.getFillBackground().setValue(evaluator.evaluate(s.getFillBackground().getUfe(), s.getFillBackground().getValue() == 2 ? 1 : 0) == 1 ? 2 : 1);
            }
        }
    }

    /**
     * Resolves scratch rows in two passes. Rows are first copied from the master when the shape
     * has none, and a copied row is added only when the add flag has been set by some cell that
     * evaluated differently from the master's stored value. Then every row the shape holds is
     * evaluated, with "Inh" formulas replaced by the master row of the same index.
     */
    public void resolveScratches(Shape shape, ConnectorState connector) throws Exception {
        boolean addC = false;
        FormulaEvaluator evaluator = new FormulaEvaluator(connector);

        if ((shape.getScratchs() == null || shape.getScratchs().getCount() == 0) && shape.getMasterShape() != null && shape.getMasterShape().getScratchs() != null && shape.getMasterShape().getScratchs().getCount() > 0) {
            for (Scratch s : shape.getMasterShape().getScratchs()) {
                Scratch c = new Scratch(shape.getBehavior());

                if (!s.getX().getUfe().isEmpty()) {
                    c.getX().setValue(evaluator.evaluate(s.getX().getUfe(), s.getX().getValue()));
                    // Numeric cells count as changed only beyond a tolerance of 0.00001, so
                    // 1.000005 against 1.0 does not set the flag.
                    if (Math.abs(c.getX().getValue() - s.getX().getValue()) > 0.00001)
                        addC = true;
                }
                if (!s.getY().getUfe().isEmpty()) {
                    c.getY().setValue(evaluator.evaluate(s.getY().getUfe(), s.getY().getValue()));
                    if (Math.abs(c.getY().getValue() - s.getY().getValue()) > 0.00001)
                        addC = true;
                }
                if (!s.getA().getUfev().isEmpty()) {
                    Formula f = s.getA().getUfev();
                    // The cell is evaluated only when its formula text is non-empty and its
                    // current value parses as a number; the formatted result is compared with the
                    // master's as text.
                    if (f.getFormula().length() > 0 && FormulaUtils.isNumber(s.getA().getVal())) {
                        c.getA().setVal(FormulaFormatter.formatNumber(evaluator.evaluate(f, FormulaUtils.parseNumber(s.getA().getVal()))));
                        if (!StringUtil.areEqual(c.getA().getVal(), s.getA().getVal())) {
                            FormulasHelper.setInheritedFormulas(c.getA());
                            addC = true;
                        }
                    }
                }
                if (!s.getB().getUfev().isEmpty()) {
                    Formula f = s.getB().getUfev();
                    if (f.getFormula().length() > 0 && FormulaUtils.isNumber(s.getB().getVal()))
                        c.getB().setVal(FormulaFormatter.formatNumber(evaluator.evaluate(f, FormulaUtils.parseNumber(s.getB().getVal()))));

                    // The comparison runs even when the formula was not evaluated, so a new row
                    // whose default value differs from the master's text also counts as changed.
                    if (!StringUtil.areEqual(c.getB().getVal(), s.getB().getVal())) {
                        FormulasHelper.setInheritedFormulas(c.getB());
                        addC = true;
                    }
                }
                if (!s.getC().getUfev().isEmpty()) {
                    Formula f = s.getC().getUfev();
                    if (f.getFormula().length() > 0 && FormulaUtils.isNumber(s.getC().getVal()))
                        c.getC().setVal(FormulaFormatter.formatNumber(evaluator.evaluate(f, FormulaUtils.parseNumber(s.getC().getVal()))));
                    if (!StringUtil.areEqual(c.getC().getVal(), s.getC().getVal())) {
                        FormulasHelper.setInheritedFormulas(c.getC());
                        addC = true;
                    }
                }
                if (!s.getD().getUfev().isEmpty()) {
                    Formula f = s.getD().getUfev();
                    if (f.getFormula().length() > 0 && FormulaUtils.isNumber(s.getD().getVal()))
                        c.getD().setVal(FormulaFormatter.formatNumber(evaluator.evaluate(f, FormulaUtils.parseNumber(s.getD().getVal()))));
                    if (!StringUtil.areEqual(c.getD().getVal(), s.getD().getVal())) {
                        FormulasHelper.setInheritedFormulas(c.getD());
                        addC = true;
                    }
                }
                // Rows that do not set the flag are left out.
                if (addC)
                    shape.getScratchs().add(c);
            }
        }

        // mc is the master row matched by index, used to replace "Inh" formulas below.
        Scratch mc = null;
        if (shape.getScratchs() != null)
            for (Scratch s : shape.getScratchs()) {

                // The lookup assumes the master has a scratch collection whenever a master exists.
                if (shape.getMasterShape() != null)
                    mc = shape.getMasterShape().getScratchs().findScratch(s.getIX());

                if (!s.getX().getUfe().isEmpty()) {
                    s.getX().setValue(evaluator.evaluate(s.getX().getUfe(), s.getX().getValue()));
                }
                if (!s.getY().getUfe().isEmpty()) {
                    s.getY().setValue(evaluator.evaluate(s.getY().getUfe(), s.getY().getValue()));
                }
                if (!s.getA().getUfev().isEmpty()) {
                    // The formula is cloned so that substituting the master's formula text does
                    // not change the formula stored on the shape.
                    Formula f = (Formula) s.getA().getUfev().deepClone();
                    if ("Inh".equals(f.getFormula()) && shape.getMasterShape() != null && mc != null) {
                        f.setFormula(mc.getA().getUfev().getFormula());
                    }
                    // The result is evaluated with 0 passed in as the second argument, not with
                    // the current value.
                    s.getA().setVal(FormulaFormatter.formatNumber(evaluator.evaluate(f, 0)));
                }
                if (!s.getB().getUfev().isEmpty()) {
                    Formula f = (Formula) s.getB().getUfev().deepClone();
                    if ("Inh".equals(f.getFormula()) && shape.getMasterShape() != null && mc != null) {
                        f.setFormula(mc.getB().getUfev().getFormula());
                    }
                    s.getB().setVal(FormulaFormatter.formatNumber(evaluator.evaluate(f, 0)));
                } else if (shape.getMasterShape() != null && mc != null) {
                    // A cell with no formula of its own copies the master row's value text as it
                    // is.
                    s.getB().setVal(mc.getB().getVal());
                }
                if (!s.getC().getUfev().isEmpty()) {
                    Formula f = (Formula) s.getC().getUfev().deepClone();
                    if ("Inh".equals(f.getFormula()) && shape.getMasterShape() != null && mc != null) {
                        f.setFormula(mc.getC().getUfev().getFormula());
                    }
                    s.getC().setVal(FormulaFormatter.formatNumber(evaluator.evaluate(f, 0)));
                } else if (shape.getMasterShape() != null && mc != null) {
                    s.getC().setVal(mc.getC().getVal());
                }
                if (!s.getD().getUfev().isEmpty()) {
                    Formula f = (Formula) s.getD().getUfev().deepClone();
                    if ("Inh".equals(f.getFormula()) && shape.getMasterShape() != null && mc != null) {
                        f.setFormula(mc.getD().getUfev().getFormula());
                    }
                    s.getD().setVal(FormulaFormatter.formatNumber(evaluator.evaluate(f, 0)));
                } else if (shape.getMasterShape() != null && mc != null) {
                    s.getD().setVal(mc.getD().getVal());
                }
            }

        connector.recalculate();
    }

    /**
     * Resolves control handles with the same scheme as connections: rows are copied from the
     * master when the shape has none, and a copied cell is marked inherited when its value
     * changed. Then each of the shape's rows has its position and dynamic cells evaluated.
     */
    public void resolveControls(Shape shape, ConnectorState connector) throws Exception {
        FormulaEvaluator evaluator = new FormulaEvaluator(connector);
        // Rows are copied only when the shape has no controls of its own.
        if ((shape.getControls() == null || shape.getControls().getCount() == 0) && shape.getMasterShape() != null && shape.getMasterShape().getControls() != null && shape.getMasterShape().getControls().getCount() > 0) {
            for (Control s : shape.getMasterShape().getControls()) {
                Control c = new Control(shape.getBehavior());

                if (!s.getX().getUfe().isEmpty()) {
                    c.getX().setValue(evaluator.evaluate(s.getX().getUfe(), s.getX().getValue()));
                    if (c.getX().getValue() != s.getX().getValue())
                        FormulasHelper.setInheritedFormulas(c.getX());
                }
                if (!s.getY().getUfe().isEmpty()) {
                    c.getY().setValue(evaluator.evaluate(s.getY().getUfe(), s.getY().getValue()));
                    if (c.getY().getValue() != s.getY().getValue())
                        FormulasHelper.setInheritedFormulas(c.getY());
                }
                if (!s.getXDyn().getUfe().isEmpty()) {
                    c.getXDyn().setValue(evaluator.evaluate(s.getXDyn().getUfe(), s.getXDyn().getValue()));
                    if (c.getXDyn().getValue() != s.getXDyn().getValue())
                        FormulasHelper.setInheritedFormulas(c.getXDyn());
                }
                if (!s.getYDyn().getUfe().isEmpty()) {
                    c.getYDyn().setValue(evaluator.evaluate(s.getYDyn().getUfe(), s.getYDyn().getValue()));
                    if (c.getYDyn().getValue() != s.getYDyn().getValue())
                        FormulasHelper.setInheritedFormulas(c.getYDyn());
                }

                if (!s.getXCon().getUfe().isEmpty()) {
                    // The two XCon and YCon cells are truncated to int, both when evaluated and
                    // when compared with the master's value.
                    c.getXCon().setValue((int) evaluator.evaluate(s.getXCon().getUfe(), s.getXCon().getValue()));
                    if (c.getXCon().getValue() != s.getXCon().getValue())
                        FormulasHelper.setInheritedFormulas(c.getXCon());
                }
                if (!s.getYCon().getUfe().isEmpty()) {
                    c.getYCon().setValue((int) evaluator.evaluate(s.getYCon().getUfe(), s.getYCon().getValue()));
                    if (c.getYCon().getValue() != s.getYCon().getValue())
                        FormulasHelper.setInheritedFormulas(c.getYCon());
                }

                // Each copied control is added, whatever its values.
                shape.getControls().add(c);

            }
        }

        // The second pass evaluates only X, Y, XDyn and YDyn; XCon and YCon keep the values set
        // during copying.
        if (shape.getControls() != null) {
            for (Control s : shape.getControls()) {
                if (!s.getX().getUfe().isEmpty()) {
                    s.getX().setValue(evaluator.evaluate(s.getX().getUfe(), s.getX().getValue()));

                }
                if (!s.getY().getUfe().isEmpty()) {
                    s.getY().setValue(evaluator.evaluate(s.getY().getUfe(), s.getY().getValue()));
                }
                if (!s.getXDyn().getUfe().isEmpty()) {
                    s.getXDyn().setValue(evaluator.evaluate(s.getXDyn().getUfe(), s.getXDyn().getValue()));
                }
                if (!s.getYDyn().getUfe().isEmpty()) {
                    s.getYDyn().setValue(evaluator.evaluate(s.getYDyn().getUfe(), s.getYDyn().getValue()));
                }
            }
        }

        // Recalculation runs whether or not anything was copied or evaluated.
        connector.recalculate();
    }

    /**
     * Evaluates a formula that refers to a geometry's path. The path is built from the geometry's
     * segments at the given width and height and is published under "Geometry" plus one more than
     * the geometry's index; index 0 gives "Geometry1.Path". The formula is then parsed and run by
     * a fresh FormulaEngine whose only context entry is that path.
     */
    public double evaluatePointAlongPath(Geometry2 g, double width, double height, String formula) throws Exception {
        String geomKey = "Geometry" + (g.getIX() + 1);

        HashMap ctx = new HashMap<>();
        PathBuilder pathBuilder = new PathBuilder();
        // The segments are evaluated at the given width and height, so a path segment at x =
        // Width*0.5 with width 4 sits at 2.
        PathGeometryEvaluator evaluator = new PathGeometryEvaluator(g.getSegments(), width, height);
        pathBuilder = evaluator.buildPath();
        ctx.put(geomKey + ".Path", pathBuilder);

        FormulaEngine engine = new FormulaEngine(ctx);

        // The Number field of the engine's result is returned; the callers below treat NaN as a
        // geometry that did not apply.
        return engine.evaluate(FormulaParser.parse(formula)).Number;
    }

    /**
     * Resolves the text block transform. When the master's text pin Y has a formula, the master's
     * text sizes, pins and local pins are evaluated into this shape first. Then the shape's own
     * formulas are evaluated, with pin formulas that contain POINTALONGPATH measured against the
     * shape's geometries.
     */
    public void resolveTextXForm(Shape shape, ConnectorState connector) throws Exception {
        FormulaEvaluator evaluator = new FormulaEvaluator(connector);
        // The master's text transform is applied only when the master's TxtPinY has a formula; its
        // angle is never taken from the master here.
        if (shape.getMasterShape() != null && shape.getMasterShape().getTextXForm() != null) {
            if (!shape.getMasterShape().getTextXForm().getTxtPinY().getUfe().isEmpty()) {
                shape.getTextXForm().getTxtHeight().setValue(evaluator.evaluate(shape.getMasterShape().getTextXForm().getTxtHeight().getUfe(), shape.getTextXForm().getTxtHeight().getValue()));
                shape.getTextXForm().getTxtWidth().setValue(evaluator.evaluate(shape.getMasterShape().getTextXForm().getTxtWidth().getUfe(), shape.getTextXForm().getTxtWidth().getValue()));
                // Text sizes are recalculated before the pins, because text pins usually refer to
                // TxtWidth and TxtHeight.
                connector.recalculateText();
                shape.getTextXForm().getTxtPinX().setValue(evaluator.evaluate(shape.getMasterShape().getTextXForm().getTxtPinX().getUfe(), shape.getTextXForm().getTxtPinX().getValue()));
                shape.getTextXForm().getTxtPinY().setValue(evaluator.evaluate(shape.getMasterShape().getTextXForm().getTxtPinY().getUfe(), shape.getTextXForm().getTxtPinY().getValue()));

                shape.getTextXForm().getTxtLocPinX().setValue(evaluator.evaluate(shape.getMasterShape().getTextXForm().getTxtLocPinX().getUfe(), shape.getTextXForm().getTxtLocPinX().getValue()));
                shape.getTextXForm().getTxtLocPinY().setValue(evaluator.evaluate(shape.getMasterShape().getTextXForm().getTxtLocPinY().getUfe(), shape.getTextXForm().getTxtLocPinY().getValue()));
            }
        }

        // TxtPinY is resolved before the text sizes below, so it reads the sizes as they stand at
        // that point.
        if (!shape.getTextXForm().getTxtPinY().getUfe().isEmpty()) {
            // The keyword test for TxtPinY ignores case.
            if (shape.getTextXForm().getTxtPinY().getUfe().getFormula().toUpperCase().indexOf("POINTALONGPATH") != -1) {
                double width = shape.getXForm().getWidth().getValue();
                double height = shape.getXForm().getHeight().getValue();
                double val = shape.getTextXForm().getTxtPinY().getValue();
                // Geometries are tried in order until one gives a non-NaN result. If all give NaN,
                // the last result is stored; with no geometries the current value is kept.
                for (Iterator it = shape.getGeoms().iterator(); it.hasNext(); ) {
                    Geometry2 g = (Geometry2) it.next();
                    val = evaluatePointAlongPath(g, width, height, shape.getTextXForm().getTxtPinY().getUfe().getFormula());
                    if (!Double.isNaN(val))
                        break;
                }
                shape.getTextXForm().getTxtPinY().setValue(val);
            } else
                shape.getTextXForm().getTxtPinY().setValue(evaluator.evaluate(shape.getTextXForm().getTxtPinY().getUfe(), shape.getTextXForm().getTxtPinY().getValue()));
        }
        if (!shape.getTextXForm().getTxtPinX().getUfe().isEmpty()) {
            if (shape.getTextXForm().getTxtPinX().getUfe().getFormula().indexOf("POINTALONGPATH") != -1) {
                double width = shape.getXForm().getWidth().getValue();
                double height = shape.getXForm().getHeight().getValue();
                double val = shape.getTextXForm().getTxtPinX().getValue();
                for (Iterator it = shape.getGeoms().iterator(); it.hasNext(); ) {
                    Geometry2 g = (Geometry2) it.next();
                    val = evaluatePointAlongPath(g, width, height, shape.getTextXForm().getTxtPinX().getUfe().getFormula());
                    if (!Double.isNaN(val))
                        break;
                }
                shape.getTextXForm().getTxtPinX().setValue(val);
            } else
                shape.getTextXForm().getTxtPinX().setValue(evaluator.evaluate(shape.getTextXForm().getTxtPinX().getUfe(), shape.getTextXForm().getTxtPinX().getValue()));
        }
        // Each change to the text size triggers recalculateText, so the local pins evaluated
        // afterwards see the new size.
        if (!shape.getTextXForm().getTxtWidth().getUfe().isEmpty()) {
            shape.getTextXForm().getTxtWidth().setValue(evaluator.evaluate(shape.getTextXForm().getTxtWidth().getUfe(), shape.getTextXForm().getTxtWidth().getValue()));
            connector.recalculateText();
        }
        if (!shape.getTextXForm().getTxtHeight().getUfe().isEmpty()) {
            shape.getTextXForm().getTxtHeight().setValue(evaluator.evaluate(shape.getTextXForm().getTxtHeight().getUfe(), shape.getTextXForm().getTxtHeight().getValue()));
            connector.recalculateText();
        }
        if (!shape.getTextXForm().getTxtLocPinX().getUfe().isEmpty()) {
            shape.getTextXForm().getTxtLocPinX().setValue(evaluator.evaluate(shape.getTextXForm().getTxtLocPinX().getUfe(), shape.getTextXForm().getTxtLocPinX().getValue()));
        }
        if (!shape.getTextXForm().getTxtLocPinY().getUfe().isEmpty()) {
            shape.getTextXForm().getTxtLocPinY().setValue(evaluator.evaluate(shape.getTextXForm().getTxtLocPinY().getUfe(), shape.getTextXForm().getTxtLocPinY().getValue()));
        }
        if (!shape.getTextXForm().getTxtAngle().getUfe().isEmpty()) {
            shape.getTextXForm().getTxtAngle().setValue(evaluator.evaluate(shape.getTextXForm().getTxtAngle().getUfe(), shape.getTextXForm().getTxtAngle().getValue()));
        }
    }

    /**
     * Resolves the geometry of a shape and, recursively, of its children. When the owner has a
     * master, a shape that overrides geometry has its geometries replaced by inherited ones, and a
     * 1-D connector has its points scanned. When the owner has no master, each geometry's formulas
     * are inherited with the shape set as the connector's current shape.
     */
    public void resolveGeometries(Shape shape, ConnectorState connector) throws Exception {
        // The branch is chosen by the owner's master, not by the shape passed in, so recursive
        // calls for child shapes follow the owner's case.
        if (owner.getMasterShape() != null) {
            // Replacement applies to shapes whose type is not 0, or to shapes whose master has no
            // more than one shape; geometries are cleared before inheriting so that rows are not
            // doubled.
            if (ShapeInheritance.hasOverrideGeometry(shape) && (shape.getType() != 0 || shape.getMaster() == null || shape.getMaster().getShapes().getCount() <= 1)) {
                if (shape.getGeoms() != null)
                    shape.getGeoms().clear();

                ShapeInheritance.inheritGeometries(shape, connector, true);
            } else if (shape.getOneD() && shape.isConnectorShape()) {
                // Connector shapes keep their geometry, and only their points are scanned.
                for (Iterator it = shape.getGeoms().iterator(); it.hasNext(); ) {
                    Geometry2 g = (Geometry2) it.next();
                    ShapeInheritance.scanGeometryPoints(shape, g);
                }
            }
        } else if (shape.getGeoms() != null) {
            for (Iterator it = shape.getGeoms().iterator(); it.hasNext(); ) {
                Geometry2 g = (Geometry2) it.next();
                // The current shape is set before each geometry, so formulas resolve against the
                // shape that owns the geometry.
                connector.setCurrentShape(shape);
                ShapeInheritance.inheritGeometryFormulas(shape, g, connector);
            }
        }
        // The current shape is reset to the owner after this shape's own geometry is handled.
        connector.setCurrentShape(owner);

        // Children are handled depth-first, each with itself as the current shape, so a nested
        // group is resolved entirely before the next sibling.
        if (shape.getShapes() != null) {
            for (Shape s : shape.getShapes()) {
                connector.setCurrentShape(s);
                if (s.getMasterShape() == null) {

                }
                connector.setCurrentShape(s);
                resolveGeometries(s, connector);
            }
        }
    }

    /**
     * Returns the collection that holds the owner. The owner's parent node must be a
     * ShapeCollectionNode, or the cast throws.
     */
    public ShapeCollection getShapeCollection() {
        return ((ShapeCollection.ShapeCollectionNode) owner.getBehavior().getParent()).getOwner();
    }

    /**
     * Returns the IDs of shapes connected to the 2-D owner through connectors. Direction 1 selects
     * the begin side, 2 the end side, and anything else both sides. A 1-D owner raises an error,
     * and an owner that is not on a page gives null.
     */
    public long[] findConnected(int direction, String categoryName) throws Exception {
        if (owner.getOneD()) {
            ErrorThrower.throwError(ResourceStrings.get("1dshapeerr"));
        }
        DiagramPage page = this.getDiagramPage();
        if (page != null)
            return findConnectedByType(page, direction, categoryName);

        return null;
    }

    /**
     * Returns shapes glued to the owner for the given direction, narrowed to those also glued to
     * targetShape when one is given; null when the owner is not on a page.
     */
    public long[] findConnectedTo(int direction, String categoryName, Shape targetShape) throws Exception {
        DiagramPage page = this.getDiagramPage();
        if (page != null)
            return findGluedShapes(page, direction, categoryName, targetShape);

        return null;
    }

    /**
     * Returns the IDs of page shapes whose layout formula refers to targetShape through a
     * SheetRef, or null when the owner is not on a page.
     */
    public long[] findDependentShapes(Shape targetShape) throws Exception {
        DiagramPage page = this.getDiagramPage();
        if (page != null)
            return findShapesDependingOn(page, targetShape);

        return null;
    }

    /**
     * Parses DEPENDSON references out of the shape's layout cell formula into links to page
     * shapes. A numeric argument sets the priority for the references that follow it; the priority
     * starts at Integer.MIN_VALUE. The result is null when the shape is not on a page or the
     * formula contains no DEPENDSON.
     */
    public DependencyList getDependencies(Shape shape) {
        String formula = shape.getLayout().getLayoutCell().getUfe().getFormula();
        DependencyList result = new DependencyList();
        DependencyLink link = new DependencyLink();
        // The priority carries over between parts and between DEPENDSON calls, so a number applies
        // to every later reference until another number appears.
        int priority = Integer.MIN_VALUE;
        int nDIndex = formula.indexOf("DEPENDSON");
        DiagramPage page = shape.getPage();
        if (page == null)
            return null;
        if (nDIndex != -1) {
            // Splitting on the keyword leaves the text before the first call as the first piece;
            // pieces with neither "." nor "!" add nothing.
            String[] dependencies = formula.split("DEPENDSON");
            for (String depStr : dependencies) {
                // Pieces with a dot are taken as Sheet.N or Name! references; pieces with only "!"
                // are taken as plain name references.
                if (depStr.indexOf('.') != -1) {
                    String[] pt = StringUtil.split(depStr, ',');
                    for (String p : pt) {
                        String text = StringUtil.trim(p, '(');
                        if (FormulaUtils.isNumber(text)) {
                            // Any argument that parses as a number becomes the priority; for
                            // "(3,Sheet.12!Width)" the priority 3 is applied to shape 12.
                            priority = NumberParser.parseInt(text);
                        } else {
                            int offset = 0;
                            int ix = text.indexOf("Sheet.");
                            int ixNext = text.indexOf("!");
                            if (ix != -1 && ixNext != -1) {
                                // For "Sheet.12!Width", ix is 0 and ixNext is 8, so the characters
                                // from 6 to 8, "12", are taken as the shape ID.
                                String spid = text.substring(offset + (ix + 6), offset + (ix + 6) + (ixNext - 6));
                                if (FormulaUtils.isNumber(spid)) {
                                    int pid = NumberParser.parseInt(spid);
                                    link.setShape(page.getShapes().getShape(pid));
                                    link.setPriority(priority);
                                    result.add(link);
                                    // A new link object is started after each add, so every entry
                                    // in the result is a separate link.
                                    link = new DependencyLink();
                                }
                            } else if (ixNext != -1) {
                                // The text before "!" with single quotes trimmed is looked up as a
                                // shape name, including child shapes; names that are not found are
                                // skipped.
                                String shapeText = StringUtil.trim(text.substring(offset, offset = offset + ixNext), '\'');
                                Shape s = page.getShapes().getShapeIncludingChild(shapeText);
                                if (s != null) {
                                    link.setShape(s);
                                    link.setPriority(priority);
                                    result.add(link);
                                    link = new DependencyLink();
                                }
                            }
                        }
                    }
                } else if (depStr.indexOf('!') != -1) {
                    String[] pt = StringUtil.split(depStr, ',');
                    for (String p : pt) {
                        String text = StringUtil.trim(p, '(');
                        if (FormulaUtils.isNumber(text)) {
                            priority = NumberParser.parseInt(text);
                        } else {
                            int offset = 0;
                            int ixNext = text.indexOf("!");
                            if (ixNext != -1) {
                                String sid = text.substring(offset, offset = offset + ixNext);
                                // Here the text before "!" is looked up by getShape directly, and
                                // the link is added even when no shape is found.
                                link.setShape(page.getShapes().getShape(sid));
                                link.setPriority(priority);
                                result.add(link);
                                link = new DependencyLink();
                            }
                        }
                    }
                }
            }

            return result;
        }

        return null;
    }

    /**
     * Returns the priority that the shape's DEPENDSON formula gives to dependentOnShape, or
     * Integer.MIN_VALUE when it is not referenced or is null. Only Sheet.N references are matched,
     * and the priority is the last number seen before the matching reference.
     */
    public int getDependencyPriority(Shape shape, Shape dependentOnShape) {
        String formula = shape.getLayout().getLayoutCell().getUfe().getFormula();
        int priority = Integer.MIN_VALUE;
        if (dependentOnShape == null)
            return priority;
        int nDIndex = formula.indexOf("DEPENDSON");
        if (nDIndex != -1) {
            String[] dependencies = formula.split("DEPENDSON");
            for (String depStr : dependencies) {
                if (depStr.indexOf('.') != -1) {
                    String[] pt = StringUtil.split(depStr, ',');
                    for (String p : pt) {
                        String text = StringUtil.trim(p, '(');
                        if (FormulaUtils.isNumber(text)) {
                            priority = NumberParser.parseInt(text);
                        } else {
                            int offset = 0;
                            int ix = text.indexOf("Sheet.");
                            int ixNext = text.indexOf("!");
                            if (ix != -1 && ixNext != -1) {
                                String spid = text.substring(offset + (ix + 6), offset + (ix + 6) + (ixNext - 6));
                                if (FormulaUtils.isNumber(spid)) {
                                    int pid = NumberParser.parseInt(spid);
                                    // The first reference whose ID equals dependentOnShape's ID
                                    // decides the result.
                                    if (dependentOnShape.getID() == pid)
                                        return priority;
                                }
                            }
                        }
                    }
                }
            }

            return Integer.MIN_VALUE;
        }

        return Integer.MIN_VALUE;
    }

    /**
     * Copies the document font names for the character's main, Asian and complex-script font
     * indexes into the matching name cells; an index that has no font in the document leaves that
     * name unchanged.
     */
    public void copyFontNames(VisioDocument doc, Char c) {
        if (doc.getFonts().getFont(c.getFont().getValue()) != null)
            c.getFontName().setValue(doc.getFonts().getFont(c.getFont().getValue()).getName());

        if (doc.getFonts().getFont(c.getAsianFont().getValue()) != null)
            c.getAsianFontName().setValue(doc.getFonts().getFont(c.getAsianFont().getValue()).getName());

        if (doc.getFonts().getFont(c.getComplexScriptFont().getValue()) != null)
            c.getComplexScriptFontName().setValue(doc.getFonts().getFont(c.getComplexScriptFont().getValue()).getName());
    }

    /**
     * Fills in empty names. A shape without a master gets "Sheet." plus its ID. A mastered shape
     * that already has a name or a universal name is left unchanged. Otherwise a name is derived
     * from the master's name up to its first dot, or from the parent's naming when the parent is
     * itself mastered.
     */
    public static void nameShape(Shape shape) {
        String spid = FormulaUtils.formatNumber(shape.getID());
        // Shapes without a master set Name and NameU independently, so an existing Name is kept
        // while an empty NameU is still filled.
        if (shape.getMaster() == null) {
            if (shape.getName().length() == 0)
                shape.setName("Sheet." + spid);

            if (shape.getNameU().length() == 0)
                shape.setNameU("Sheet." + spid);
        } else {
            // For mastered shapes, either name being set is enough to skip both.
            if (shape.getName().length() > 0 || shape.getNameU().length() > 0)
                return;
            else {
                String mName = shape.getMaster().getName();
                String mNameU = shape.getMaster().getNameU();
                // The parent's names count only when the parent has a master; otherwise they are
                // empty and the master's name is used.
                String pName = shape.getParentShape() != null && shape.getParentShape().getMaster() != null ? shape.getParentShape().getName() : "";
                String pNameU = shape.getParentShape() != null && shape.getParentShape().getMaster() != null ? shape.getParentShape().getNameU() : "";
                int ixName = mName.indexOf(".");
                int ixNameU = mNameU.indexOf(".");
                int ixPName = pName.indexOf(".");
                int ixPNameU = pNameU.indexOf(".");

                // The master name is cut at its first dot, so "Box.3" becomes "Box", and with ID 7
                // the shape is named "Box.7".
                if (ixName != -1) {
                    mName = mName.substring(0, 0 + ixName);
                }

                if (ixNameU != -1) {
                    mNameU = mNameU.substring(0, 0 + ixNameU);
                }

                // Under a mastered parent that still has its default "Sheet.<ID>" name, the shape
                // takes its master shape's name; any other parent name gives the default "Sheet."
                // plus ID.
                if (pName.length() > 0) {
                    if (shape.getParentShape() != null && StringUtil.areEqual(pName, "Sheet." + shape.getParentShape().getID()) && shape.getMasterShape() != null)
                        shape.setName(shape.getMasterShape().getName());
                    else
                        shape.setName("Sheet." + spid);
                } else if (mName.length() > 0)
                    shape.setName(mName + "." + spid);
                else
                    shape.setName("Sheet." + spid);

                if (pNameU.length() > 0) {
                    if (shape.getParentShape() != null && StringUtil.areEqual(pNameU, "Sheet." + shape.getParentShape().getID()) && shape.getMasterShape() != null)
                        shape.setNameU(shape.getMasterShape().getNameU());
                    else
                        shape.setNameU("Sheet." + spid);
                } else if (mNameU.length() > 0) {
                    // A master NameU without a dot is used unchanged, with no ID suffix: "Box"
                    // stays "Box", while "Box.3" becomes "Box.7" for ID 7.
                    if (ixNameU == -1)
                        shape.setNameU(shape.getMaster().getNameU());
                    else
                        shape.setNameU(mNameU + "." + spid);
                } else
                    shape.setNameU("Sheet." + spid);
            }
        }
    }

    /**
     * Connects glue at the owner's begin side first, then at its end side.
     */
    public void connectGlue() throws Exception {
        DiagramPage page = this.getDiagramPage();
        connectBeginGlue(page);
        connectEndGlue(page);
    }

    /**
     * For each shape connected at the owner's end side, connects the owner, that shape and every
     * shape glued to the owner relative to it. Shapes glued at the end side that were not handled
     * this way are then connected with no middle shape. A null list of connected shapes skips both
     * steps.
     */
    private void connectEndGlue(DiagramPage page) throws Exception {
        ArrayList shapeByteList = new ArrayList();
        long[] cs = owner.connectedShapes(2, null);
        if (cs == null)
            return;
        for (long c : cs) {
            Shape cs1d = page.getShapes().findShapeById(c);
            long[] csbegin = owner.gluedShapes(2, null, cs1d);
            for (long p : csbegin) {
                Shape cs2d = page.getShapes().findShapeById(p);
                // At this side the owner is passed first, followed by the connected shape and then
                // the glued shape.
                ConnectorsHelper.connectShapesChecked(owner, cs1d, cs2d, page);
                ByteListUtil.add(shapeByteList, p);
            }
        }

        // The IDs collected above stop a glued shape from being connected twice.
        long[] csGlue = owner.gluedShapes(2, null, null);
        for (long glueShapeId : csGlue) {
            if (!shapeByteList.contains(glueShapeId)) {
                Shape gluedShapeDest = page.getShapes().findShapeById(glueShapeId);
                ConnectorsHelper.connectShapesChecked(owner, null, gluedShapeDest, page);
                ByteListUtil.add(shapeByteList, glueShapeId);
            }
        }
    }

    /**
     * Same two steps as connectEndGlue for the begin side (direction 1), but the connected shape
     * is passed first and the owner second.
     */
    private void connectBeginGlue(DiagramPage page) throws Exception {
        ArrayList shapeByteList = new ArrayList();
        long[] cs = owner.connectedShapes(1, null);
        if (cs == null)
            return;
        for (long c : cs) {
            Shape cs2d = page.getShapes().findShapeById(c);
            long[] csbegin = owner.gluedShapes(1, null, cs2d);
            for (long p : csbegin) {
                Shape cs1d = page.getShapes().findShapeById(p);
                // Argument order here is the connected shape, the owner, then the glued shape,
                // which is the reverse of the end-side call.
                ConnectorsHelper.connectShapesChecked(cs2d, owner, cs1d, page);
                ByteListUtil.add(shapeByteList, p);
            }
        }
        long[] csGlue = owner.gluedShapes(1, null, null);
        for (long glueShapeId : csGlue) {
            if (!shapeByteList.contains(glueShapeId)) {
                Shape gluedShapeDest = page.getShapes().findShapeById(glueShapeId);
                ConnectorsHelper.connectShapesChecked(null, owner, gluedShapeDest, page);
                ByteListUtil.add(shapeByteList, glueShapeId);
            }
        }
    }

    /**
     * Builds the begin and end connection points of a 1-D owner from the page's Connect records;
     * raises an error when the owner is 2-D and gives null when it is not on a page.
     */
    public ConnectorRule getConnectorRule(Shape shape) throws Exception {
        if (!owner.getOneD()) {
            ErrorThrower.throwError("The source object should be a 1-D shape.");
        }

        DiagramPage page = this.getDiagramPage();
        if (page != null)
            return buildConnectorRule(page, shape);

        return null;
    }

    /**
     * Returns the first connection whose X and Y formula texts equal fx and fy, or null when none
     * matches.
     */
    private Connection findConnection(ConnectionCollection connections, String fx, String fy) {
        for (Connection newConnection : connections)
            if ((newConnection.getX().getUfe().getFormula() != null) && StringUtil.areEqual(newConnection.getX().getUfe().getFormula(), fx) && (newConnection.getY().getUfe().getFormula() != null) && StringUtil.areEqual(newConnection.getY().getUfe().getFormula(), fy))
                return newConnection;
        return null;
    }

    /**
     * Deep-clones a connection row and fills X or Y from the master row of the same index when the
     * row's own cell is null, so the clone has usable coordinates.
     */
    private Connection cloneConnection(Shape targetShape, Connection c) throws Exception {
        Connection connectionClone = (Connection) c.deepClone();
        if (c.getX().isNull() && targetShape.getMasterShape() != null && targetShape.getMasterShape().getConnections() != null) {
            Connection theMasterShape = targetShape.getMasterShape().getConnections().getConnectionByIx(c.getIX());
            if (theMasterShape != null)
                connectionClone.getX().setValue(theMasterShape.getX().getValue());
        }

        if (c.getY().isNull() && targetShape.getMasterShape() != null && targetShape.getMasterShape().getConnections() != null) {
            Connection theMasterShape = targetShape.getMasterShape().getConnections().getConnectionByIx(c.getIX());
            if (theMasterShape != null)
                connectionClone.getY().setValue(theMasterShape.getY().getValue());

        }

        return connectionClone;
    }

    /**
     * Scans the page's Connect records whose source is the owner. A BeginX record fills the start
     * side and an EndX record fills the end side. A target cell "Connections.X<n>" picks
     * connection row n-1, and a PinX target picks the connection point facing the connector. Later
     * records for the same side replace earlier ones.
     */
    private ConnectorRule buildConnectorRule(DiagramPage page, Shape shape) throws Exception {
        ConnectorRule connectorRule = new ConnectorRule();
        ArrayList targetSheetIds = new ArrayList();
        for (int i = 0; i < page.getConnectors().getCount(); i++) {
            Connect c = page.getConnectors().get(i);
            // Only records whose source sheet is the owner are used; the shape argument supplies
            // the pin and endpoint values compared below.
            if (owner.getID() == c.getFromSheet()) {
                if ("BeginX".equals(c.getFromCell())) {
                    connectorRule.setStartShapeId(c.getToSheet());
                    Shape targetShape = page.getShapes().getShapeIncludingChild((int) c.getToSheet());

                    String toCell = c.getToCell();
                    // For "Connections.X3" the index is 3, and row 2 of the target's connections
                    // is used.
                    int connIndex = parseConnectionIndex(toCell);
                    if (connIndex != -1) {
                        // Check master shape connections if no shape connections exist.
                        ConnectionCollection connections = targetShape.getInheritConnections();
                        if (connections.getCount() > 0) {
                            // Indexes past the end of the list leave the start connection unset.
                            if (connIndex - 1 < connections.getCount())
                                connectorRule.setStartShapeConnection(cloneConnection(targetShape, connections.get(connIndex - 1)));
                        } else if (targetShape.getMasterShape() != null && targetShape.getMasterShape().getConnections() != null && targetShape.getMasterShape().getConnections().getCount() > 0 && connIndex - 1 < targetShape.getMasterShape().getConnections().getCount()) {
                            // When the target has no inherited rows, the master's row is used
                            // directly, not a clone.
                            connectorRule.setStartShapeConnection(targetShape.getMasterShape().getConnections().get(connIndex - 1));
                        }
                    } else if ("PinX".equals(toCell)) {
                        // A target cell of PinX means glue to the whole shape, so a point is
                        // chosen by alignment. With pins within 0.05 of each other in X, the top
                        // or bottom middle is chosen; with pins aligned in Y, the left or right
                        // middle is chosen.
                        ConnectionCollection connections = targetShape.getInheritConnections();
                        if (connections.getCount() > 0) {
                            double deltaFactor = 0.05;
                            String fx = "";
                            String fy = "";

                            // Aligned in X: the start side takes the point at Height*0 when EndY
                            // is less than EndX, and otherwise the point at Height*1.
                            if (Math.abs(targetShape.getXForm().getPinX().getValue() - shape.getXForm().getPinX().getValue()) < deltaFactor) {
                                if (shape.getXForm1D().getEndY().getValue() < shape.getXForm1D().getEndX().getValue()) {
                                    fx = "Width*0.5";
                                    fy = "Height*0";
                                } else {
                                    fx = "Width*0.5";
                                    fy = "Height*1";
                                }
                            } else if (Math.abs(targetShape.getXForm().getPinY().getValue() - shape.getXForm().getPinY().getValue()) < deltaFactor) {
                                if (shape.getXForm1D().getBeginY().getValue() < shape.getXForm1D().getBeginX().getValue()) {
                                    fx = "Width*0";
                                    fy = "Height*0.5";
                                } else {
                                    fx = "Width*1";
                                    fy = "Height*0.5";
                                }
                            }

                            // When neither pin is aligned, both formulas stay empty, and only a
                            // connection with empty X and Y formulas can match.
                            connectorRule.setStartShapeConnection(findConnection(connections, fx, fy));
                        }
                    }
                } else if ("EndX".equals(c.getFromCell())) {
                    // The end side mirrors the start side, choosing the opposite point for the
                    // same comparison.
                    connectorRule.setEndShapeId(c.getToSheet());
                    Shape targetShape = page.getShapes().getShapeIncludingChild((int) c.getToSheet());

                    String toCell = c.getToCell();
                    int connIndex = parseConnectionIndex(toCell);
                    if (connIndex != -1) {
                        // Check master shape connections if no shape connections exist.
                        ConnectionCollection connections = targetShape.getInheritConnections();
                        if (connections.getCount() > 0) {
                            if (connIndex - 1 < connections.getCount())
                                connectorRule.setEndShapeConnection(cloneConnection(targetShape, connections.get(connIndex - 1)));
                        } else if (targetShape.getMasterShape() != null && targetShape.getMasterShape().getConnections() != null && targetShape.getMasterShape().getConnections().getCount() > 0 && connIndex - 1 < targetShape.getMasterShape().getConnections().getCount()) {
                            connectorRule.setEndShapeConnection(targetShape.getMasterShape().getConnections().get(connIndex - 1));
                        }
                    } else if ("PinX".equals(toCell)) {
                        ConnectionCollection connections = targetShape.getInheritConnections();
                        if (connections.getCount() > 0) {
                            double deltaFactor = 0.05;
                            String fx = "";
                            String fy = "";

                            if (Math.abs(targetShape.getXForm().getPinX().getValue() - shape.getXForm().getPinX().getValue()) < deltaFactor) {
                                if (shape.getXForm1D().getEndY().getValue() < shape.getXForm1D().getEndX().getValue()) {
                                    fx = "Width*0.5";
                                    fy = "Height*1";
                                } else {
                                    fx = "Width*0.5";
                                    fy = "Height*0";
                                }
                            } else if (Math.abs(targetShape.getXForm().getPinY().getValue() - shape.getXForm().getPinY().getValue()) < deltaFactor) {
                                if (shape.getXForm1D().getBeginY().getValue() < shape.getXForm1D().getBeginX().getValue()) {
                                    fx = "Width*1";
                                    fy = "Height*0.5";
                                } else {
                                    fx = "Width*0";
                                    fy = "Height*0.5";
                                }
                            }

                            connectorRule.setEndShapeConnection(findConnection(connections, fx, fy));
                        }
                    }
                }
            }
        }

        return connectorRule;
    }

    /**
     * Returns the number after "Connections.X", or -1 when the cell has no such text or the rest
     * is not numeric. "Connections.X" is 13 characters, so "Connections.X12" gives 12.
     */
    private int parseConnectionIndex(String toCell) {
        int connIndex = -1;
        int ix = toCell.indexOf("Connections.X");
        if (ix != -1) {
            String sIx = toCell.substring(ix + 13);
            if (FormulaUtils.isNumber(sIx)) {
                connIndex = NumberParser.parseInt(sIx);
            }
        }

        return connIndex;
    }

    /**
     * Dispatches on direction; any value other than 1 or 2 is treated as both sides.
     */
    private long[] findConnectedByType(DiagramPage page, int direction, String categoryName) {
        //0 = all, 1 = begin only, 2 = end only
        switch (direction) {
            case 1:
                return findBeginConnected(page, direction, categoryName);
            case 2:
                return findEndConnected(page, direction, categoryName);
            default:
                return findAllConnected(page, categoryName);
        }
    }

    /**
     * For each Connect record i that passes the arrow test, any other record j from the same
     * connector adds its target when record i points at the owner. The ID list may contain
     * repeats.
     */
    private long[] findBeginConnected(DiagramPage page, int direction, String categoryName) {
        ArrayList shapeByteList = new ArrayList();
        for (int i = 0; i < page.getConnectors().getCount(); i++) {
            Shape shape = page.getShapes().getShape(page.getConnectors().get(i).getFromSheet());

            // Record i qualifies in two cases: when it is not the begin cell and the line has no
            // begin arrow or has an end arrow, or when it is not the end cell and the line has a
            // begin arrow but no end arrow.
            if ((direction == 1) && ((!"BeginX".equals(page.getConnectors().get(i).getFromCell()) && (shape != null) && (shape.getLine() != null) && ((shape.getLine().getBeginArrow().getValue() <= 0) || (shape.getLine().getEndArrow().getValue() > 0))) || (!"EndX".equals(page.getConnectors().get(i).getFromCell()) && (shape != null) && (shape.getLine() != null) && (shape.getLine().getBeginArrow().getValue() > 0) && (shape.getLine().getEndArrow().getValue() <= 0)))) {
                for (int j = 0; j < page.getConnectors().getCount(); j++) {
                    if (i == j)
                        continue;
                    collectIfConnected(page, categoryName, shapeByteList, i, j);
                }
            }
        }

        return ArrayUtil.toLongArray(shapeByteList);
    }

    private long[] findEndConnected(DiagramPage page, int direction, String categoryName) {
        ArrayList shapeByteList = new ArrayList();
        for (int i = 0; i < page.getConnectors().getCount(); i++) {
            Shape shape = page.getShapes().getShape(page.getConnectors().get(i).getFromSheet());

            if ((direction == 2) && ((!"EndX".equals(page.getConnectors().get(i).getFromCell()) && (shape != null) && (shape.getLine() != null) && ((shape.getLine().getBeginArrow().getValue() <= 0) || (shape.getLine().getEndArrow().getValue() > 0))) || (!"BeginX".equals(page.getConnectors().get(i).getFromCell()) && (shape != null) && (shape.getLine() != null) && (shape.getLine().getBeginArrow().getValue() > 0) && (shape.getLine().getEndArrow().getValue() <= 0)))) {
                for (int j = 0; j < page.getConnectors().getCount(); j++) {
                    if (i == j)
                        continue;

                    collectIfConnected(page, categoryName, shapeByteList, i, j);
                }
            }
        }
        return ArrayUtil.toLongArray(shapeByteList);
    }

    /**
     * When record i targets the owner and record j exists and comes from the same connector, j's
     * target is collected. That target is the shape at the connector's other end, filtered by
     * category when a category name is given.
     */
    private void collectIfConnected(DiagramPage page, String categoryName, ArrayList shapeByteList, int i, int j) {
        if (page.getConnectors().get(i).getToSheet() == owner.getID())
            if (page.getConnectors().isExist(j) && (page.getConnectors().get(i).getFromSheet() == page.getConnectors().get(j).getFromSheet()))
                if ((categoryName == null) || (categoryName.length() == 0))
                    ByteListUtil.add(shapeByteList, page.getConnectors().get(j).getToSheet());
                else
                    addIfCategoryMatch(page.getShapes().findShapeById(page.getConnectors().get(j).getToSheet()), categoryName, shapeByteList);
    }

    /**
     * Only the records directly before and after i are paired with it, so a connector's two
     * records are expected to sit next to each other in the page's list. At the ends of the list,
     * isExist is consulted for index -1 or for the count.
     */
    private long[] findAllConnected(DiagramPage page, String categoryName) {
        ArrayList shapeByteList = new ArrayList();
        for (int i = 0; i < page.getConnectors().getCount(); i++) {
            collectIfConnected(page, categoryName, shapeByteList, i, i - 1);
            collectIfConnected(page, categoryName, shapeByteList, i, i + 1);
        }

        return ArrayUtil.toLongArray(shapeByteList);
    }

    /**
     * A null shape is skipped; matching shapes are added by their own ID.
     */
    private void addIfCategoryMatch(Shape shape, String categoryName, ArrayList shapeByteList) {
        if (shape != null) {
            if (hasCategory(categoryName, shape)) {
                ByteListUtil.add(shapeByteList, shape.getID());
            }
        }
    }

    /**
     * Categories are read from the "msvShapeCategories" user row as a list separated by ";", and
     * compared for exact, case-sensitive equality.
     */
    private boolean hasCategory(String categoryName, Shape shape) {
        UserProperty userProps = shape.getUsers().findUser("msvShapeCategories");
        if (userProps == null)
            return false;
        String[] categories = StringUtil.split(userProps.getValue().getVal(), ';');
        for (String cat : categories) {
            if (StringUtil.areEqual(categoryName, cat)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Directions 0 to 2 collect connectors glued to a 2-D owner, and 3 to 5 collect shapes that a
     * 1-D owner is glued to. A target shape narrows the result to IDs also glued to it, using
     * direction 3 for a 1-D target and 0 for a 2-D one.
     */
    private long[] findGluedShapes(DiagramPage page, int direction, String categoryName, Shape targetShape) throws Exception {
        ArrayList shapeByteList = null;
        switch (direction) {
            case 0:
            case 1:
            case 2:
                shapeByteList = collectIncoming(page, direction, categoryName);
                break;
            case 3:
            case 4:
            case 5:
                shapeByteList = collectOutgoing(page, direction, categoryName);
                break;
            default:
                break;
        }

        // With no target, or an empty list, the collected IDs are returned as they are.
        if ((targetShape == null) || (shapeByteList.size() == 0))
            return ArrayUtil.toLongArray(shapeByteList);
        else
            return intersect(ArrayUtil.toLongArray(shapeByteList), targetShape.getOneD() ? targetShape.gluedShapes(3, null, null) : targetShape.gluedShapes(0, null, null));
    }

    /**
     * Keeps each ID of array1 once for every equal entry in array2, so [1,2,2] against [2] gives
     * [2,2].
     */
    private long[] intersect(long[] array1, long[] array2) {
        ArrayList shapeByteList = new ArrayList();
        for (long p : array1) {
            for (long n : array2) {
                if (p == n) {
                    ByteListUtil.add(shapeByteList, p);
                }
            }
        }

        return ArrayUtil.toLongArray(shapeByteList);
    }

    /**
     * Gives the sources of Connect records that target a 2-D owner. Direction 1 keeps only records
     * from EndX, 2 only records from BeginX, and 0 keeps all; a 1-D owner gives an empty list.
     */
    private ArrayList collectIncoming(DiagramPage page, int direction, String categoryName) {
        ArrayList shapeResultBytesList = new ArrayList();
        if (owner.getOneD()) {
            return shapeResultBytesList;
        }

        for (int i = 0; i < page.getConnectors().getCount(); i++) {
            // Each matching record adds its source sheet, which is a connector glued to the owner.
            if ((page.getConnectors().get(i).getToSheet() == owner.getID()) && ((direction != 1) || "EndX".equals(page.getConnectors().get(i).getFromCell())) && ((direction != 2) || "BeginX".equals(page.getConnectors().get(i).getFromCell())))
                if ((categoryName == null) || (categoryName.length() == 0))
                    ByteListUtil.add(shapeResultBytesList, page.getConnectors().get(i).getFromSheet());
                else
                    addIfCategoryMatch(page.getShapes().findShapeById(page.getConnectors().get(i).getFromSheet()), categoryName, shapeResultBytesList);
        }

        return shapeResultBytesList;
    }

    /**
     * Gives the targets of Connect records whose source is a 1-D owner. Direction 4 keeps BeginX
     * records, 5 keeps EndX records, and 3 keeps all; a 2-D owner gives an empty list.
     */
    private ArrayList collectOutgoing(DiagramPage page, int direction, String categoryName) {
        ArrayList shapeResultBytesList = new ArrayList();
        if (!owner.getOneD()) {
            return shapeResultBytesList;
        }

        for (int i = 0; i < page.getConnectors().getCount(); i++) {
            if (((direction != 4) || "BeginX".equals(page.getConnectors().get(i).getFromCell())) && ((direction != 5) || "EndX".equals(page.getConnectors().get(i).getFromCell())) && (page.getConnectors().get(i).getFromSheet() == owner.getID()))
                if ((categoryName == null) || (categoryName.length() == 0))
                    ByteListUtil.add(shapeResultBytesList, page.getConnectors().get(i).getToSheet());
                else
                    addIfCategoryMatch(page.getShapes().findShapeById(page.getConnectors().get(i).getToSheet()), categoryName, shapeResultBytesList);
        }

        return shapeResultBytesList;
    }

    /**
     * Follows the last child down through nested group shapes (type 0) and returns the deepest
     * last shape reached. A group whose last child is a plain shape returns that child, and a
     * non-group returns itself.
     */
    static Shape getLastLeaf(Shape shape) {
        if ((shape.getType() == 0) && (shape.getShapes().getCount() > 0)) {
            Shape leaf = shape.getShapes().get(shape.getShapes().getCount() - 1);
            if (leaf.getType() == 0)
                return getLastLeaf(leaf);

            return leaf;
        } else
            return shape;
    }

    /**
     * Collects every page shape whose layout formula uses DEPENDSON and contains a SheetRef to
     * targetShape, either as "Sheet.<ID>!SheetRef" or as "<Name>!SheetRef". A shape that refers to
     * the target more than once is listed once for each match.
     */
    private long[] findShapesDependingOn(DiagramPage page, Shape targetShape) {
        ArrayList shapeByteList = new ArrayList();
        for (Shape otherShape : page.getShapes()) {

            if ((otherShape.getLayout() == null) || (otherShape.getLayout().getLayoutCell().getUfe().getFormula().indexOf("DEPENDSON") == -1))
                continue;

            // Group 1 captures the digits of a Sheet.N reference; group 2 captures a plain name.
            // The match ignores case.
            for (Match m : (Iterable<Match>) new Regex("(?i)\\b(?:(?:Sheet\\.(\\d+))|([A-Za-z_][A-Za-z0-9_]*))!SheetRef\\b", 0).matches(otherShape.getLayout().getLayoutCell().getUfe().getFormula())) {
                // Check if we matched a sheet ID in group 1.
                if (m.getGroups().getGroup(1).isMatched()) {
                    String spid = m.getGroups().getGroup(1).getValue();
                    double shapeId = NumberParser.parseDouble(spid);

                    // The ID is parsed as a double and compared numerically, so "Sheet.007"
                    // matches ID 7.
                    if (targetShape.getID() == shapeId)
                        ByteListUtil.add(shapeByteList, otherShape.getID());
                }
                // Otherwise, check if we matched a shape name in group 2.
                else if (m.getGroups().getGroup(2).isMatched()) {
                    String shapeName = m.getGroups().getGroup(2).getValue();
                    // A plain name matches when it equals either the universal name or the local
                    // name of the target.
                    if (StringUtil.areEqual(targetShape.getNameU(), shapeName) || StringUtil.areEqual(targetShape.getName(), shapeName))
                        ByteListUtil.add(shapeByteList, otherShape.getID());
                }
            }
        }

        return ArrayUtil.toLongArray(shapeByteList);
    }

    /**
     * Replaces the sheet object references ('Sheet.123!') in the specified formula
     * with the name of the referenced shape.
     *
     * @param shape   The current shape object.
     * @param formula Formula to resolve
     * @return Resolved formula
     */
    public static String replaceSheetReferences(Shape shape, String formula) {
        if (shape.getPage() == null)
            return formula;

        // Each "Sheet.N" in the formula is looked up by ID, including child shapes; for example,
        // "Sheet.4!Width" with shape 4 named "Start" becomes "Start!Width".
        for (Match m : (Iterable<Match>) Regex.matches(formula, "Sheet\\.(\\d+)", 0)) {
            if (m.isSuccess()) {
                String spid = m.getGroups().getGroup(1).getValue();
                int nid = NumberParser.parseInt((spid));
                // Lookup errors are swallowed, so a reference that cannot be resolved is left as
                // it was.
                try {
                    Shape sheetShape = shape.getPage().getShapes().getShapeIncludingChild(nid);
                    if (sheetShape != null) {
                        String uname = sheetShape.getName();
                        formula = StringUtil.replace(formula, "Sheet." + spid + "!", uname + "!");
                    }
                } catch (Exception ex) {
                }
            }
        }

        return formula;
    }

    /**
     * Finds the page that contains the owner. An owner inside a master raises an error, and an
     * owner with no page or master ancestor gives null.
     */
    private DiagramPage getDiagramPage() throws Exception {
        DiagramPage page = null;
        ElementContainer container = findContainer();
        if (container instanceof MasterElement.MasterLayerNode) {
            ErrorThrower.throwError(ResourceStrings.get("partofmastererr"));

        } else if (container instanceof DiagramPage.PageLayerNode)
            page = ((DiagramPage.PageLayerNode) container).getPage();
        return page;
    }

    /**
     * Walks up the parent chain from the owner's parent until it finds a master layer or a page
     * layer node; reaching the top without one returns null.
     */
    private ElementContainer findContainer() {
        ElementContainer container = owner.getBehavior().getParent();
        while (container != null) {
            if ((container instanceof MasterElement.MasterLayerNode) || (container instanceof DiagramPage.PageLayerNode))
                return container;

            container = container.getParent();
        }
        return container;
    }
}
