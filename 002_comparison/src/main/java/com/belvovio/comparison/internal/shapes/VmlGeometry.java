/*
 * Converts a shape's VML-style path text into geometry in two separate ways. parseShapes reads the
 * path string with nextToken and nextNumbers and draws scaled lines and Bezier curves into Path2
 * outlines. applyGeometry sets a preset type from a ShapeGeometry and, when the resulting type is
 * -1 or 0, goes through applyPath and buildPath. buildPath combines adjustments, formula tokens
 * built from named guides, and GeometryPath segments built by PathCommand into one FormulaValue.
 * The shared commandIndex table numbers every command and formula name, and all switch statements
 * depend on its order.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.drawing.shapes.collections.generic.Dictionary;
import com.belvovio.comparison.internal.core.drawing.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.drawing.shapes.system.runtime.BitOps;
import com.belvovio.comparison.internal.core.drawing.shapes.system.runtime.NameIndex;
import com.belvovio.comparison.internal.core.drawing.shapes.system.lang.BoundsChecker;
import com.belvovio.comparison.internal.core.drawing.shapes.system.lang.BulletCharMapper;
import com.belvovio.comparison.internal.core.drawing.shapes.system.lang.Disposable;
import com.belvovio.comparison.internal.core.drawing.shapes.system.lang.HexFormatter;
import com.belvovio.comparison.internal.core.drawing.shapes.system.lang.LongUtil;
import com.belvovio.comparison.internal.core.drawing.shapes.system.lang.StringUtil;
import com.belvovio.comparison.internal.core.drawing.shapes.system.lang.debug.Check;
import com.belvovio.comparison.internal.drawing.geometry.Path2;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;
import com.belvovio.comparison.internal.spreadsheet.model.ColorChoiceBase;
import com.belvovio.comparison.internal.spreadsheet.model.FillInfo;
import com.belvovio.comparison.internal.spreadsheet.model.Formula;
import com.belvovio.comparison.internal.spreadsheet.model.FormulaList;
import com.belvovio.comparison.internal.spreadsheet.model.ShapeGeometry;
import com.belvovio.comparison.internal.spreadsheet.model.ShapeType;
import com.belvovio.comparison.internal.spreadsheet.model.StrokeInfo;

import java.util.Iterator;

/**
 * Stateless holder of static helpers; the only shared state is the immutable commandIndex.
 */
class VmlGeometry {
    /**
     * Position in this list is the switch value used everywhere: m=0, c=1, v=2, l=3, r=4, e=5, val
     * through tan=6..22, nf=23, ns=24, x=25. Inserting or reordering names shifts every case label
     * below, so new names must be appended at the end.
     */
    private static final NameIndex commandIndex = new NameIndex("m", "c", "v", "l", "r", "e", "val", "sum", "prod", "product", "mid", "abs", "min", "max", "if", "mod", "atan",
            "sin",
            "cos",
            "cosatan2",
            "sinatan2",
            "sqrt",
            "tan",
            "nf",
            "ns",
            "x");

    /**
     * Each subpath runs from an m to its closing e. Only subpaths closed by e reach the result, so
     * drawing after the last e is dropped. A null or empty path gives an empty array.
     */
    public static Path2[] parseShapes(ColorChoiceBase shape, float scaleX, float scaleY) {

        String pathData = shape.getPath();

        if (pathData == null || pathData.length() <= 0) {
            return new Path2[0];
        }

        // Origin and size default to 0,0 and 1000,1000 here, unlike the 10000 default that
        // readBounds uses for the formula path.
        long startX = 0L;
        long startY = 0L;

        // Spaces are stripped and the text is split on commas, so "10, 20" becomes ["10","20"];
        // both parts are required.
        String origin = shape.getCoordOrigin();
        if (origin != null && origin.length() > 0) {
            String[] coord = StringUtil.split(StringUtil.replace(origin, " ", ""), ',');

            startX = LongUtil.parse(coord[0]);
            startY = LongUtil.parse(coord[1]);
        }

        long canvasSizeX = 1000L;
        long canvasSizeY = 1000L;

        String canvasSize = shape.getCoordSize();
        if (canvasSize != null && canvasSize.length() > 0) {
            String[] size = StringUtil.split(StringUtil.replace(canvasSize, " ", ""), ',');

            canvasSizeX = LongUtil.parse(size[0]);
            canvasSizeY = LongUtil.parse(size[1]);
        }

        // Lower-casing lets upper-case commands match the lower-case names in commandIndex.
        pathData = StringUtil.toLower(pathData);

        //---- Parse Path data  -----
        int[] pos = new int[]{0};
        // pos is a one-element array used as a movable cursor shared by nextToken and nextNumbers.
        // After this pair of calls, cmd holds the command and numbers holds its operands.
        String cmd = nextToken(pathData, pos);
        String[] numbers = nextNumbers(pathData, pos);
        int nextPos = pos[0];

        // x and y hold the current point in unscaled path units; each point is scaled only when a
        // segment is emitted.
        Path2 path = null;
        float x = 0, y = 0;

        // Collects finished subpaths in the order their e commands appear.
        ItemList<Path2> paths = new ItemList<Path2>();
        // nextToken returns an empty string once the cursor passes the end of the text, which ends
        // the loop.
        while (cmd.length() > 0) {
            int i = 0;
            switch (commandIndex.indexOf(cmd)) {
                // Moving creates the outline lazily on the first m after an e, but adds no
                // segment; it only sets the current point for the next command.
                case 0: { // m
                    if (path == null) {
                        path = new Path2();
                    }
                    // i walks through this command's operands; each case resets it to 0, and only
                    // commands that loop over operands read more than two.
                    x = BoundsChecker.parse(numbers[i++]);
                    y = BoundsChecker.parse(numbers[i++]);
                    break;
                }
                // Absolute cubic curve: every six operands give control point 1, control point 2
                // and end point, and the segment starts at the current point.
                case 1: { // c
                    while (i < numbers.length) {
                        float x1 = scaleCoordinate(x, startX, canvasSizeX, scaleX);
                        float y1 = scaleCoordinate(y, startY, canvasSizeY, scaleY);
                        float x2 = scaleCoordinate(BoundsChecker.parse(numbers[i++]), startX, canvasSizeX, scaleX);
                        float y2 = scaleCoordinate(BoundsChecker.parse(numbers[i++]), startY, canvasSizeY, scaleY);
                        float x3 = scaleCoordinate(BoundsChecker.parse(numbers[i++]), startX, canvasSizeX, scaleX);
                        float y3 = scaleCoordinate(BoundsChecker.parse(numbers[i++]), startY, canvasSizeY, scaleY);

                        // The end point becomes the new current point, so consecutive groups chain
                        // into one connected curve.
                        x = BoundsChecker.parse(numbers[i++]);
                        y = BoundsChecker.parse(numbers[i++]);

                        // The coordinate order passed to addBezier is start, control 1, control 2,
                        // end, all scaled the same way.
                        path.addBezier(x1, y1, x2, y2, x3, y3, scaleCoordinate(x, startX, canvasSizeX, scaleX), scaleCoordinate(y, startY, canvasSizeY, scaleY));
                    }
                    break;
                }
                // Relative cubic curve: both control points and the end are offsets from the
                // current point at the start of the segment. From (100,100) with 10,0,20,10,30,30,
                // the controls are (110,100) and (120,110), and the end is (130,130).
                case 2: { // v
                    while (i < numbers.length) {
                        float x1 = scaleCoordinate(x, startX, canvasSizeX, scaleX);
                        float y1 = scaleCoordinate(y, startY, canvasSizeY, scaleY);
                        // The offset is added before scaling, so scaling applies to the absolute
                        // position.
                        float x2 = scaleCoordinate(BoundsChecker.parse(numbers[i++]) + x, startX, canvasSizeX, scaleX);
                        float y2 = scaleCoordinate(BoundsChecker.parse(numbers[i++]) + y, startY, canvasSizeY, scaleY);
                        float x3 = scaleCoordinate(BoundsChecker.parse(numbers[i++]) + x, startX, canvasSizeX, scaleX);
                        float y3 = scaleCoordinate(BoundsChecker.parse(numbers[i++]) + y, startY, canvasSizeY, scaleY);

                        // The end is kept unscaled in x4 and y4 so it can become the next current
                        // point.
                        float x4 = x + BoundsChecker.parse(numbers[i++]);
                        float y4 = y + BoundsChecker.parse(numbers[i++]);

                        path.addBezier(x1, y1, x2, y2, x3, y3, scaleCoordinate(x4, startX, canvasSizeX, scaleX), scaleCoordinate(y4, startY, canvasSizeY, scaleY));
                        x = x4;
                        y = y4;
                    }
                    break;
                }
                // Absolute lines: each pair of operands is a vertex, joined to the previous
                // current point.
                case 3: { // l
                    while (i < numbers.length) {
                        float x1 = scaleCoordinate(x, startX, canvasSizeX, scaleX);
                        float y1 = scaleCoordinate(y, startY, canvasSizeY, scaleY);
                        x = BoundsChecker.parse(numbers[i++]);
                        y = BoundsChecker.parse(numbers[i++]);
                        path.addLine(x1, y1, scaleCoordinate(x, startX, canvasSizeX, scaleX), scaleCoordinate(y, startY, canvasSizeY, scaleY));
                    }
                    break;
                }
                // Relative lines: each pair is an offset from the current point, which then moves
                // to the new vertex.
                case 4: { // r
                    while (i < numbers.length) {
                        float x1 = scaleCoordinate(x, startX, canvasSizeX, scaleX);
                        float y1 = scaleCoordinate(y, startY, canvasSizeY, scaleY);
                        float x2 = x + BoundsChecker.parse(numbers[i++]);
                        float y2 = y + BoundsChecker.parse(numbers[i++]);
                        path.addLine(x1, y1, scaleCoordinate(x2, startX, canvasSizeX, scaleX), scaleCoordinate(y2, startY, canvasSizeY, scaleY));
                        x = x2;
                        y = y2;
                    }
                    break;
                }
                // Finishes the subpath and clears path, so the next m starts a fresh outline.
                case 5: { // e
                    paths.addItem(path);
                    path = null;
                    break;
                }
                // Two-letter tokens such as nf and ns, and other letters, are skipped here
                // together with their operands.
                default: {
                    // unknown command
                    break;
                }
            }

            // Puts the cursor back to just after this command's operands before the next command
            // is read.
            pos[0] = nextPos;
            cmd = nextToken(pathData, pos);
            numbers = nextNumbers(pathData, pos);
            nextPos = pos[0];
        }

        // Copies the list into a plain array; an empty list gives a zero-length array.
        Path2[] result = new Path2[paths.size()];
        for (int i1 = 0; i1 < paths.size(); i1++) {
            result[i1] = paths.get_Item(i1);
        }
        return result;
    }

    /**
     * Maps a path coordinate into output space: subtract the origin, multiply by the scale, divide
     * by the coordinate size. Example: coordinate 500, origin 0, size 1000, scale 200 gives
     * 500*200/1000 = 100.
     */
    private static float scaleCoordinate(float coordinate, float start, long size, float scale) {
        return ((coordinate - start) * scale / size);
    }

    /**
     * Returns the next command name and moves the cursor past it, or returns an empty string at
     * the end of the text.
     */
    private static String nextToken(String path, int[] pos) {
        if (pos[0] < 0 || pos[0] >= path.length())
            return StringUtil.EMPTY;
        // Skips separators in the order spaces, commas, spaces, so leftovers such as " , " between
        // commands are passed over.
        while (pos[0] < path.length() && path.charAt(pos[0]) == ' ')
            pos[0]++;
        while (pos[0] < path.length() && path.charAt(pos[0]) == ',')
            pos[0]++;
        while (pos[0] < path.length() && path.charAt(pos[0]) == ' ')
            pos[0]++;

        if (pos[0] >= path.length()) {
            return StringUtil.EMPTY;
        }

        // A token starting with n, a, q or w is read as two characters (for example nf or ns),
        // clamped to the end of the string. Any other character is a one-letter command.
        int cmdStart = pos[0];
        char currentChar = path.charAt(pos[0]);
        if (currentChar == 'n' || currentChar == 'a' || currentChar == 'q' || currentChar == 'w') {
            pos[0] = Math.min(pos[0] + 2, path.length());
            return StringUtil.substring(path, cmdStart, pos[0] - cmdStart);
        }

        pos[0]++;
        return BulletCharMapper.toString(currentChar);
    }

    /**
     * Reads the operand run after a command and splits it into strings. Returns null when the
     * cursor is at or past the end, so commands at the end of the text get no operands.
     */
    private static String[] nextNumbers(String path, int[] pos) {
        if (pos[0] < 0 || pos[0] >= path.length())
            return null;

        while (pos[0] < path.length() && path.charAt(pos[0]) == ' ')
            pos[0]++;

        if (pos[0] >= path.length())
            return null;

        // The run starts at the cursor, before any leading commas, so those commas become part of
        // the text that is split.
        int cmdStart = pos[0];
        while (pos[0] < path.length() && path.charAt(pos[0]) == ',')
            pos[0]++;

        while (pos[0] < path.length() && path.charAt(pos[0]) == ' ')
            pos[0]++;

        // The '.' sentinel stops the scan at the end of the text, because '.' is not an accepted
        // operand character. Digits, '-', commas and spaces are the only characters consumed.
        char currentChar = pos[0] < path.length() ? path.charAt(pos[0]) : '.';
        while ((currentChar >= '0' && currentChar <= '9') || currentChar == '-' || currentChar == ',' || currentChar == ' ') {
            pos[0]++;

            if (pos[0] >= path.length())
                break;

            currentChar = path.charAt(pos[0]);
        }

        // Spaces are removed before splitting on commas. For " 10,20 " followed by l, the result
        // is ["10","20"].
        String numbers = StringUtil.replace(StringUtil.substring(path, cmdStart, pos[0] - cmdStart), " ", "");
        String[] arrNumbers = StringUtil.split(numbers, ',');
        for (int i = 0; i < arrNumbers.length; i++) {
            // Empty fields between commas read as zero, so "10,,20" gives ["10","0","20"].
            if (arrNumbers[i].length() == 0)
                arrNumbers[i] = "0";
        }

        return arrNumbers;
    }

    /**
     * Applies the preset only when geom is given. The custom-path branch runs whenever the
     * resulting type is -1 or 0, including when geom is null, in which case applyPath returns at
     * once and only the adjust values are copied.
     */
    public static void applyGeometry(ShapeBase targetObject, ColorChoiceBase source, ShapeGeometry geom) {
        // Entries in the adjustment list that are empty or fail to parse become 10000.
        long[] adjNumbers = parseLongs(source.getAdjustments(), 10000L);

        if (geom != null) {
            targetObject.setShapeType(EnumConverter.toShapeType(BitOps.convert(geom.getType(), 13)));

            // For shape type 41, the second adjustment is halved, so "5400,21600" becomes
            // [5400,10800] before the preset is applied.
            if (targetObject.getShapeType() == 41 && adjNumbers.length > 1) {
                adjNumbers[1] /= 2;
            }

            // The preset API takes ints, so each long is narrowed with a plain cast.
            int[] fAdjNumbers = new int[adjNumbers.length];
            for (int i = 0; i < adjNumbers.length; i++) {
                fAdjNumbers[i] = (int) adjNumbers[i];
            }

            // The preset is computed against the target's current bounds, so the bounds should be
            // set before this call.
            EnumConverter.applyPreset(targetObject.getGeometryData().getPresetGeometry(), targetObject.getShapeType(), fAdjNumbers, targetObject.getBounds().getWidth(), targetObject.getBounds().getHeight());
        }

        // Types -1 and 0 take the custom-geometry route instead of relying on the preset alone.
        if (targetObject.getShapeType() == -1 || targetObject.getShapeType() == 0) {
            applyPath(targetObject, geom);

            // Copies only as many raw values as both lists have, so extra adjustments on either
            // side are ignored.
            for (int i = 0; i < adjNumbers.length && i < targetObject.getAdjustValues().size(); i++)
                targetObject.getAdjustValues().get(i).setRawValue(adjNumbers[i]);
        }
    }

    /**
     * Does nothing when geom or the target is null.
     */
    private static void applyPath(ShapeBase targetObject, ShapeGeometry geom) {
        if (geom == null || targetObject == null) {
            return;
        }

        try {
            FormulaValue lst = targetObject.getGeometryData().getCustomGeometry();
            // The kind is set to 0 before building, so it stays 0 even if building fails.
            lst.setKind(0);

            // buildPath can throw, for example when a formula has too few operands or an unknown
            // name. No cells, names or references are copied unless the build completes.
            FormulaValue origin = buildPath(geom);

            lst.setCells(origin.getCells());
            lst.setNames(origin.getNames());
            lst.setReferences(origin.getReferences());
        } catch (RuntimeException ex) {
            targetObject.setShapeType(5);
        }
    }

    /**
     * Builds adjustments, formulas and paths from the same source. The two connection sites are
     * the origin and the origin plus the coordinate size: origin 0,0 with size 21600,21600 gives
     * (0,0) and (21600,21600).
     */
    private static FormulaValue buildPath(ColorChoiceBase source) {
        Check.assertTrue(source != null);

        long startX = 0;
        long startY = 0;
        long canvasSizeX = 0;
        long canvasSizeY = 0;

        // One-element arrays act as out-parameters for readBounds.
        long[] refStartX = new long[]{startX};
        long[] refStartY = new long[]{startY};
        long[] refCanvasSizeX = new long[]{canvasSizeX};
        long[] refCanvasSizeY = new long[]{canvasSizeY};
        readBounds(source, refStartX, refStartY, refCanvasSizeX, refCanvasSizeY);
        startX = refStartX[0];
        startY = refStartY[0];
        canvasSizeX = refCanvasSizeX[0];
        canvasSizeY = refCanvasSizeY[0];

        return new FormulaValue(
                buildAdjustments(source),
                buildFormulas(source),
                null,
                null,
                buildPaths(source),
                new ConnectionSite2(startX, startY),
                new ConnectionSite2(startX + canvasSizeX, startY + canvasSizeY));
    }

    /**
     * Makes one guide per adjustment entry, named "adj" plus the hex-formatted index; unparsable
     * entries get the value 10000.
     */
    private static GeometryGuide[] buildAdjustments(ColorChoiceBase source) {
        Check.assertTrue(source != null);

        long[] adjNumbers = parseLongs(source.getAdjustments(), 10000L);
        GeometryGuide[] adjustments = new GeometryGuide[adjNumbers.length];
        for (int i = 0; i < adjustments.length; i++) {
            adjustments[i] = new GeometryGuide(StringUtil.concat("adj", HexFormatter.toString(i)), adjNumbers[i]);
        }
        return adjustments;
    }

    /**
     * Each equation is trimmed and split on single spaces, so the first token is the operation and
     * the rest are operands. The guide table is built once and shared by every formula.
     */
    private static FormulaToken[] buildFormulas(ColorChoiceBase source) {
        Check.assertTrue(source != null);

        // Without a formulas child, the result is an empty array rather than null.
        FormulaList formulaList = (FormulaList) source.getChild("formulas");
        if (formulaList != null) {
            Dictionary<String, Long> guides = buildGuides(source);
            Formula[] rawFormulas = formulaList.getFormulas();
            FormulaToken[] formulas = new FormulaToken[rawFormulas.length];
            for (int i = 0; i < formulas.length; i++) {
                formulas[i] = buildFormula(i,
                        StringUtil.split(
                                StringUtil.trim(rawFormulas[i].getEquation()),
                                ' '),
                        guides);
            }
            return formulas;
        } else {
            return new FormulaToken[0];
        }
    }

    /**
     * Builds the fixed named values that formula operands can refer to by name. Size and origin
     * fall back to 10000 and 0 unless exactly two numbers are present.
     */
    private static Dictionary<String, Long> buildGuides(ColorChoiceBase source) {
        Check.assertTrue(source != null);

        Dictionary<String, Long> guides = new Dictionary<String, Long>();

        long[] sizeNumbers = parseLongs(source.getCoordSize(), 10000L);
        long width = sizeNumbers.length == 2 ? sizeNumbers[0] : 10000L;
        long height = sizeNumbers.length == 2 ? sizeNumbers[1] : 10000L;

        long[] posNumbers = parseLongs(source.getCoordOrigin(), 0);
        long posX = posNumbers.length == 2 ? posNumbers[0] : 0;
        long posY = posNumbers.length == 2 ? posNumbers[1] : 0;

        guides.addItem("width", width);
        guides.addItem("height", height);
        // The centre is the origin plus half the size. Origin 0 with width 21600 gives xcenter
        // 10800.
        guides.addItem("xcenter", posX + (width / 2L));
        guides.addItem("ycenter", posY + (height / 2L));
        guides.addItem("pixellinewidth", 0L);
        // Converts with the 72/96 ratio using integer math: 21600 becomes 16200.
        guides.addItem("pixelwidth", width * 72 / 96);
        guides.addItem("pixelheight", height * 72 / 96);
        // Integer division truncates: width 21600 gives 21600/12700 = 1.
        guides.addItem("emuwidth", width / 12700L);
        guides.addItem("emuheight", height / 12700L);
        // Halves first and then divides: 10800/12700 gives 0.
        guides.addItem("emuwidth2", width / 2L / 12700L);
        guides.addItem("emuheight2", height / 2L / 12700L);

        // The limo pair is added only when the path child gives exactly two numbers; otherwise
        // xlimo and ylimo are not defined.
        ShapeType shapeTypePath = (ShapeType) source.getChild("path");
        if (shapeTypePath != null) {
            long[] limoNumbers = parseLongs(shapeTypePath.getLimo(), 0L);
            if (limoNumbers.length == 2) {
                guides.addItem("xlimo", limoNumbers[0]);
                guides.addItem("ylimo", limoNumbers[1]);
            }
        }

        // When the child is present, its on attribute is resolved with true as the default
        // argument; when the child is absent, both flags are 0.
        StrokeInfo shapeTypeLine = (StrokeInfo) source.getChild("stroke");
        if (shapeTypeLine != null) {
            guides.addItem("linedrawn", ColorChoiceBase.resolveFlag(shapeTypeLine.getOn(), true) ? 1L : 0L);
            guides.addItem("hasstroke", ColorChoiceBase.resolveFlag(shapeTypeLine.getOn(), true) ? 1L : 0L);
        } else {
            guides.addItem("linedrawn", 0L);
            guides.addItem("hasstroke", 0L);
        }

        // Same rule as stroke: the on attribute of the fill child is resolved with true as the
        // default, and a missing child gives 0.
        FillInfo shapeTypeFill = (FillInfo) source.getChild("fill");
        if (shapeTypeFill != null) {
            guides.addItem("hasfill", ColorChoiceBase.resolveFlag(shapeTypeFill.getOn(), true) ? 1L : 0L);
        } else {
            guides.addItem("hasfill", 0L);
        }

        return guides;
    }

    /**
     * Turns one split equation into a token named "g_" plus the hex index, holding a byte opcode
     * and three operand slots. Operators with fewer operands fill unused slots with constants.
     */
    private static FormulaToken buildFormula(int index, String[] formulaText, Dictionary<String, Long> guides) {
        Check.assertTrue(formulaText != null);
        Check.assertTrue(guides != null);

        // A missing operand throws ArrayIndexOutOfBoundsException, which applyPath catches.
        switch (commandIndex.indexOf(formulaText[0])) {
            case 6: { // val
                // val fills the slots as 0, the value, and 50000.
                return new FormulaToken(StringUtil.concat("g_", HexFormatter.toString(index)), (byte) 11, 0L, resolveValue(formulaText[1], guides), 50000L);
            }
            case 7: { // sum
                return new FormulaToken(StringUtil.concat("g_", HexFormatter.toString(index)), (byte) 1, resolveValue(formulaText[1], guides), resolveValue(formulaText[2], guides), resolveValue(formulaText[3], guides));
            }
            case 8: // prod
            case 9: { // product
                return new FormulaToken(StringUtil.concat("g_", HexFormatter.toString(index)), (byte) 0, resolveValue(formulaText[1], guides), resolveValue(formulaText[2], guides), resolveValue(formulaText[3], guides));
            }
            case 10: { // mid
                // mid passes the two operands plus the constant 2 as its third slot.
                return new FormulaToken(StringUtil.concat("g_", HexFormatter.toString(index)), (byte) 2, resolveValue(formulaText[1], guides), resolveValue(formulaText[2], guides), 2L);
            }
            case 11: { // abs
                return new FormulaToken(StringUtil.concat("g_", HexFormatter.toString(index)), (byte) 4, resolveValue(formulaText[1], guides), 0L, 0L);
            }
            case 12: { // min
                return new FormulaToken(StringUtil.concat("g_", HexFormatter.toString(index)), (byte) 9, resolveValue(formulaText[1], guides), resolveValue(formulaText[2], guides), 0L);
            }
            case 13: { // max
                return new FormulaToken(StringUtil.concat("g_", HexFormatter.toString(index)), (byte) 8, resolveValue(formulaText[1], guides), resolveValue(formulaText[2], guides), 0L);
            }
            case 14: { // if
                return new FormulaToken(StringUtil.concat("g_", HexFormatter.toString(index)), (byte) 3, resolveValue(formulaText[1], guides), resolveValue(formulaText[2], guides), resolveValue(formulaText[3], guides));
            }
            case 15: { // mod
                return new FormulaToken(StringUtil.concat("g_", HexFormatter.toString(index)), (byte) 10, resolveValue(formulaText[1], guides), resolveValue(formulaText[2], guides), resolveValue(formulaText[3], guides));
            }
            case 16: { // atan
                return new FormulaToken(StringUtil.concat("g_", HexFormatter.toString(index)), (byte) 5, resolveValue(formulaText[1], guides), resolveValue(formulaText[2], guides), 0L);
            }
            case 17: { // sin
                return new FormulaToken(StringUtil.concat("g_", HexFormatter.toString(index)), (byte) 13, resolveValue(formulaText[1], guides), resolveValue(formulaText[2], guides), 0L);
            }
            case 18: { // cos
                return new FormulaToken(StringUtil.concat("g_", HexFormatter.toString(index)), (byte) 7, resolveValue(formulaText[1], guides), resolveValue(formulaText[2], guides), 0L);
            }
            case 19: { // cosatan2
                return new FormulaToken(StringUtil.concat("g_", HexFormatter.toString(index)), (byte) 6, resolveValue(formulaText[1], guides), resolveValue(formulaText[2], guides), resolveValue(formulaText[3], guides));
            }
            case 20: { // sinatan2
                return new FormulaToken(StringUtil.concat("g_", HexFormatter.toString(index)), (byte) 12, resolveValue(formulaText[1], guides), resolveValue(formulaText[2], guides), resolveValue(formulaText[3], guides));
            }
            case 21: { // sqrt
                return new FormulaToken(StringUtil.concat("g_", HexFormatter.toString(index)), (byte) 14, resolveValue(formulaText[1], guides), 0L, 0L);
            }
            case 22: { // tan
                return new FormulaToken(StringUtil.concat("g_", HexFormatter.toString(index)), (byte) 15, resolveValue(formulaText[1], guides), resolveValue(formulaText[2], guides), 0L);
            }
            // Names not listed, including the path-command entries of commandIndex, are rejected.
            default: {
                throw new FormatException("Can't read Vml geometry formula");
            }
        }
    }

    private static long resolveValue(String value, Dictionary<String, Long> guides) {
        Check.assertTrue(!StringUtil.isNullOrEmpty(value));
        Check.assertTrue(guides != null);

        value = StringUtil.toLower(value);

        if (guides.containsKey(value)) {
            return guides.get_Item(value).longValue();
        }

        // References are encoded as offsets from fixed bases
        if (value.charAt(0) == '#') {
            // Example: "#2" gives 27273042316901 + 2 = 27273042316903.
            return 27273042316901L + LongUtil.parse(StringUtil.substringFrom(value, 1));
        }

        // The same negative base is used by PathCommand.parseNumber, so '@' operands in paths and
        // in formulas share one encoding. Example: "@3" gives -27273042329615.
        if (value.charAt(0) == '@') {
            return -27273042329612L - LongUtil.parse(StringUtil.substringFrom(value, 1));
        }

        // A value that is not a guide name, does not start with '#' or '@', and is not a number
        // makes the parse throw, which applyPath catches.
        return LongUtil.parse(value);
    }

    /**
     * Builds the paths in two passes: first the text is cut into commands at lower-case letters,
     * then the commands are replayed into segment lists that are emitted at each e.
     */
    private static GeometryPath[] buildPaths(ColorChoiceBase source) {
        Check.assertTrue(source != null);

        ItemList<PathCommand> commands = new ItemList<PathCommand>();
        String command = null;

        // Index where the current command's argument text begins.
        int lastCommand = 0;

        String buffer = source.getPath();
        buffer = buffer != null ? buffer : "";

        // The path text is not lower-cased here, so upper-case letters are kept as argument text.
        for (int i = 0; i < buffer.length(); i++) {
            char c = buffer.charAt(i);
            // A new letter closes the previous command, whose arguments are the text between the
            // two letters.
            if (PathCommand.isLowerCase(c)) {
                if (command != null) {
                    int length = i - lastCommand;
                    String commandArgs = length == 0 ? "" : StringUtil.substring(buffer, lastCommand, length);
                    commands.addItem(new PathCommand(command, commandArgs));
                    command = null;
                }
                // Letters listed in isCommandLetter take one character; any other lower-case
                // letter starts a two-character name such as nf or ns.
                if (PathCommand.isCommandLetter(c)) { //one letter
                    command = BulletCharMapper.toString(c);
                    lastCommand = i + 1;
                } else { // 2 letters
                    command = StringUtil.substring(buffer, i, 2);
                    i++;
                    lastCommand = i + 1;
                }
            }
        }

        // The final command is stored with an empty argument string, whatever text follows it.
        if (command != null) {
            commands.addItem(new PathCommand(command, ""));
        }

        //Process commands
        ItemList<GeometryPath> paths = new ItemList<GeometryPath>();
        // Uses the 10000 default size through readBounds; the size is passed to every
        // GeometryPath.
        long startX = 0;
        long startY = 0;
        long canvasSizeX = 0;
        long canvasSizeY = 0;
        long[] refStartX = new long[]{startX};
        long[] refStartY = new long[]{startY};
        long[] refCanvasSizeX = new long[]{canvasSizeX};
        long[] refCanvasSizeY = new long[]{canvasSizeY};
        readBounds(source, refStartX, refStartY, refCanvasSizeX, refCanvasSizeY);
        startX = refStartX[0];
        startY = refStartY[0];
        canvasSizeX = refCanvasSizeX[0];
        canvasSizeY = refCanvasSizeY[0];
        // Fill and stroke start on for each subpath and are switched off by nf or ns until the
        // next e.
        boolean fill = true;
        boolean stroke = true;

        // Segment types and their coordinates are collected in parallel, one entry per segment
        // type, with zero or more coordinates each.
        ItemList<Byte> pathTypes = new ItemList<Byte>();
        ItemList<Long> pathPoints = new ItemList<Long>();

        Iterator<PathCommand> iterator = commands.getEnumerator();
        try {
            while (iterator.hasNext()) {
                PathCommand pathCommand = iterator.next();
                switch (commandIndex.indexOf(pathCommand.getCommand())) {
                    // Emits the collected segments as one path with the current flags, then clears
                    // the lists and turns both flags back on for the next subpath.
                    case 5: // end (not closing path)
                    {
                        GeometryPath path = new GeometryPath(ChecksumFormat.toByteArray(pathTypes), ChecksumFormat.toLongArray(pathPoints), canvasSizeX, canvasSizeY, fill ? (byte) 1 : (byte) 0, stroke, true);
                        paths.addItem(path);

                        pathTypes.clear();
                        pathPoints.clear();
                        stroke = fill = true;
                        break;
                    }
                    case 23: // nf
                    {
                        fill = false;
                        break;
                    }
                    case 24: // ns
                    {
                        stroke = false;
                        break;
                    }
                    // All other commands append their own segments. Commands with no case in
                    // appendSegments add nothing.
                    default: {
                        pathCommand.appendSegments(pathTypes, pathPoints);
                    }
                }
            }
        } finally {
            // The enumerator is disposed even when a command throws, for example on a short
            // argument list.
            if (BitOps.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Segments after the last e are never emitted.
        return paths.toArray(new GeometryPath[0]);
    }

    /**
     * Writes the size, defaulting to 10000, and the origin, defaulting to 0, into the arrays. Each
     * pair is used only when exactly two numbers are present.
     */
    private static void readBounds(ColorChoiceBase source, long[] refStartX, long[] refStartY, long[] refCanvasSizeX, long[] refCanvasSizeY) {
        long[] sizeNumbers = parseLongs(source.getCoordSize(), 10000L);
        refCanvasSizeX[0] = sizeNumbers.length == 2 ? sizeNumbers[0] : 10000L;
        refCanvasSizeY[0] = sizeNumbers.length == 2 ? sizeNumbers[1] : 10000L;

        long[] posNumbers = parseLongs(source.getCoordOrigin(), 0L);
        refStartX[0] = posNumbers.length == 2 ? posNumbers[0] : 0;
        refStartY[0] = posNumbers.length == 2 ? posNumbers[1] : 0;
    }

    /**
     * Parses a comma-separated list, ignoring spaces. Null or empty input gives an empty array,
     * and each bad or empty entry becomes defValue: "21600,,abc" with default 10000 gives
     * [21600,10000,10000].
     */
    static long[] parseLongs(String numbers, long defValue) {
        if (StringUtil.isNullOrEmpty(numbers)) {
            return new long[0];
        }

        String[] stringNumbers = StringUtil.split(StringUtil.replace(numbers, " ", ""), ',');

        long[] longNumbers = new long[stringNumbers.length];
        for (int i = 0; i < longNumbers.length; i++) {
            long[] outResult = new long[]{0L};
            // Empty entries skip parsing entirely; tryParse reports failure instead of throwing.
            boolean result = !StringUtil.isNullOrEmpty(stringNumbers[i]) && LongUtil.tryParse(stringNumbers[i], outResult);
            long outValue = outResult[0];
            if (result) {
                longNumbers[i] = outValue;
            } else {
                longNumbers[i] = defValue;
            }
        }

        return longNumbers;
    }

    /**
     * One path command and its raw argument text, turned into segment entries when replayed.
     */
    private static class PathCommand {
        /**
         * Stored in lower case so lookups in commandIndex match.
         */
        private final String command;

        public final String getCommand() {
            return command;
        }

        /**
         * Raw text between this command's letter and the next one.
         */
        private final String arguments;

        public PathCommand(String command, String arguments) {
            this.command = StringUtil.toLower(command);
            this.arguments = arguments;
        }

        public static boolean isCommandLetter(char c) {
            return c == 'm' || c == 'l' || c == 'c' || c == 'x' || c == 'e' || c == 't' || c == 'r' || c == 'v';
        }

        /**
         * True only for ASCII letters a through z.
         */
        public static boolean isLowerCase(char c) {
            return c >= 97 && c <= 122;
        }

        /**
         * Appends segments by command: l adds type 2 per pair, c adds type 5 per six values, x
         * adds type 0 with no data, and m adds type 1 with its first pair. Other commands add
         * nothing.
         */
        public final void appendSegments(ItemList<Byte> segmentTypes, ItemList<Long> segmentDatas) {
            long[] args = parseArgs();

            switch (commandIndex.indexOf(command)) {
                // An odd argument count makes args[i + 1] go out of range and throw.
                case 3: // l
                {
                    for (int i = 0; i < args.length; i += 2) {
                        segmentTypes.addItem((byte) 2);
                        segmentDatas.addItem(args[i]);
                        segmentDatas.addItem(args[i + 1]);
                    }

                    break;
                }
                // Each group of six is two control points and an end point, all absolute.
                case 1: // c
                {
                    for (int i = 0; i < args.length; i += 6) {
                        segmentTypes.addItem((byte) 5);
                        segmentDatas.addItem(args[i]);
                        segmentDatas.addItem(args[i + 1]);
                        segmentDatas.addItem(args[i + 2]);
                        segmentDatas.addItem(args[i + 3]);
                        segmentDatas.addItem(args[i + 4]);
                        segmentDatas.addItem(args[i + 5]);
                    }

                    break;
                }
                // x closes the figure and carries no coordinates.
                case 25: // x
                {
                    segmentTypes.addItem((byte) 0);
                    break;
                }
                // Only the first pair is used; any further values after m are ignored.
                case 0: // m
                {
                    segmentTypes.addItem((byte) 1);
                    segmentDatas.addItem(args[0]);
                    segmentDatas.addItem(args[1]);
                    break;
                }
            }
        }

        private long[] parseArgs() {
            ItemList<Long> argsBuffer = new ItemList<Long>();
            int startIndex = 0;
            boolean isNegate = false;

            for (int i = 0; i < arguments.length(); i++) {
                char c = arguments.charAt(i);
                // In "@1@2", the second '@' closes the field "1" as a reference before starting
                // the next one.
                if (c == '@') {
                    if (i > startIndex) {
                        argsBuffer.addItem(parseNumber(startIndex, i, isNegate));
                    }
                    startIndex = i + 1;
                    isNegate = true;
                } else if (c == ',' || c == ' ') {
                    argsBuffer.addItem(parseNumber(startIndex, i, isNegate));
                    startIndex = i + 1;
                    isNegate = false;
                }
            }

            // The text after the last separator is always added, so an empty argument string gives
            // [0].
            argsBuffer.addItem(parseNumber(startIndex, arguments.length(), isNegate));

            return ChecksumFormat.toLongArray(argsBuffer);
        }

        /**
         * An empty range gives 0. A reference field gives the negative base minus the parsed
         * value, matching the encoding used by resolveValue.
         */
        private long parseNumber(int startIndex, int endIndex, boolean isNegate) {
            int length = endIndex - startIndex;

            if (length == 0) {
                return 0;
            }

            long value = LongUtil.parse(StringUtil.substring(arguments, startIndex, length));

            if (isNegate) {
                return -27273042329612L - value;
            } else {
                return value;
            }
        }
    }
}
