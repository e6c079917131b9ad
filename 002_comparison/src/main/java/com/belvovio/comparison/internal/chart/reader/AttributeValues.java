/*
 * Keeps two-way tables between shape and chart attribute strings and their integer codes. Each
 * table is a static StringIntMap that the static block at the end fills once. Each attribute gets
 * a parse method (string to code, with its own fallback) and a format method (code to string, with
 * "" as the fallback). Constraint and fill-type names are resolved instead by their position in
 * one NameTable and by switch statements. Pattern fills can also be recognised from DIB bytes: the
 * decoded pixel data is hashed, the hash is looked up to a pattern name, and that name to a
 * pattern code.
 */
package com.belvovio.comparison.internal.chart.reader;

import com.belvovio.comparison.internal.codec.io.stream.internal.StringUtils;
import com.belvovio.comparison.internal.codec.io.stream.internal.NameTable;
import com.belvovio.comparison.internal.codec.io.stream.internal.DibDecoder;
import com.belvovio.comparison.internal.codec.io.stream.internal.StringIntMap;
import com.belvovio.comparison.internal.codec.io.stream.internal.IntEncoder;
import com.belvovio.comparison.internal.codec.io.stream.internal.IntIntMap;
import com.belvovio.comparison.internal.codec.io.stream.internal.DecodedImage;

/// <summary>
/// Maps shape attribute strings to integer values and back, and
/// detects pattern fill codes from DIB images.
/// </summary>
final class AttributeValues {
    private static StringIntMap scriptLanguages = new StringIntMap();
    private static StringIntMap formulaFunctions = new StringIntMap();
    private static StringIntMap colorModes = new StringIntMap();
    private static StringIntMap pasteFormats = new StringIntMap();
    private static StringIntMap alignments = new StringIntMap();
    private static StringIntMap paragraphAlignments = new StringIntMap();
    private static StringIntMap geometryTypes = new StringIntMap();
    private static StringIntMap borderStyles = new StringIntMap();
    private static StringIntMap verticalAlignments = new StringIntMap();
    private static StringIntMap rotationAngles = new StringIntMap();
    /**
     * The only table built with a constructor argument (false). parseDashStyle and formatDashStyle
     * read it exactly as the other pairs read theirs.
     */
    private static StringIntMap dashStyles = new StringIntMap(false);
    private static StringIntMap lineJoins = new StringIntMap();
    private static StringIntMap compoundLines = new StringIntMap();
    private static StringIntMap lineCaps = new StringIntMap();
    private static StringIntMap arrowWidths = new StringIntMap();
    private static StringIntMap arrowLengths = new StringIntMap();
    private static StringIntMap arrowTypes = new StringIntMap();
    private static StringIntMap fillPatterns = new StringIntMap();
    private static StringIntMap axisPlanes = new StringIntMap();
    private static StringIntMap renderModes = new StringIntMap();
    private static StringIntMap effectTypes = new StringIntMap();
    private static StringIntMap segmentTypes = new StringIntMap();
    private static StringIntMap textDirections = new StringIntMap();
    private static StringIntMap textAnchors = new StringIntMap();
    private static StringIntMap wrapTypes = new StringIntMap();
    private static StringIntMap positionSides = new StringIntMap();
    private static StringIntMap connectorShapes = new StringIntMap();
    private static StringIntMap diagramTypes = new StringIntMap();
    private static StringIntMap xyDirections = new StringIntMap();
    private static StringIntMap wrappingModes = new StringIntMap();
    /**
     * parseShapeGuideToken returns -1 for a token not in this table, so callers can tell an
     * unknown token from the registered code 0 of "l".
     */
    private static StringIntMap shapeGuideTokens = new StringIntMap();
    /**
     * Pattern name to pattern code. registerPattern never adds "large grid" here, so code 4 in
     * this table belongs only to "cross".
     */
    private static StringIntMap patternCodes = new StringIntMap();
    /**
     * Pattern name to image-data hash. detectPatternCode searches it in reverse, from hash to
     * name, and patterns registered with hash 0 are never added.
     */
    private static StringIntMap patternNames = new StringIntMap();
    /**
     * Code page to result for formatCodePage, e.g. 127 gives 0; filled in the static block.
     */
    private static IntIntMap codePages = new IntIntMap();
    /**
     * Must stay declared above the static block: static initialisers run in textual order, and
     * registerPattern reads this field while the block runs.
     */
    private static String largeGridPatternName = "large grid";
    /**
     * Assigned last in the static block. It is shared by parseConstraint, which uses indices 0 and
     * 1, and by parseFillType, which uses indices 2 to 7.
     */
    private static final NameTable constraintNames;

    /**
     * Only "JavaScript" is registered, giving 4; any other string gets the fallback -1.
     */
    static int parseScriptLanguage(String language) {
        return scriptLanguages.getValue(language, -1);
    }

    private static String formatScriptLanguage(int value) {
        return scriptLanguages.getKey(value, "");
    }

    /**
     * A null attribute stands for an absent value and yields "JavaScript" without a lookup. An
     * Integer is formatted, so 4 gives "JavaScript" and any other integer gives "". Any other type
     * throws IllegalStateException.
     */
    static String scriptLanguageName(Object attr) {
        if (attr == null) {
            return "JavaScript";
        }
        if (attr instanceof Integer) {
            return formatScriptLanguage(((Integer) attr));
        }
        throw new IllegalStateException("Invalid value for script language attribute.");
    }

    /**
     * The fallback 0 is also the code of "sum", so an unknown function name reads back as "sum".
     */
    static int parseFormulaFunction(String formula) {
        return formulaFunctions.getValue(formula, 0);
    }

    static String formatFormulaFunction(int value) {
        return formulaFunctions.getKey(value, "");
    }

    /**
     * The fallback 1 is the code of "auto", so unknown modes become "auto" when formatted again.
     */
    static int parseColorMode(String colorMode) {
        return colorModes.getValue(colorMode, 1);
    }

    static String formatColorMode(int value) {
        return colorModes.getKey(value, "");
    }

    /**
     * The fallback 0 is the code of "Picture".
     */
    static int parsePasteFormat(String formatName) {
        return pasteFormats.getValue(formatName, 0);
    }

    static String formatPasteFormat(int imageFormat) {
        return pasteFormats.getKey(imageFormat, "");
    }

    /**
     * The fallback 0 is the code of "left".
     */
    static int parseAlignment(String alignStr) {
        return alignments.getValue(alignStr, 0);
    }

    static String formatAlignment(int value) {
        return alignments.getKey(value, "");
    }

    /**
     * The fallback 2 is the code of "left"; "stretch-justify" holds 0 here.
     */
    static int parseParagraphAlignment(String paAlign) {
        return paragraphAlignments.getValue(paAlign, 2);
    }

    static String formatParagraphAlignment(int value) {
        return paragraphAlignments.getKey(value, "");
    }

    /**
     * The fallback 0 is the code of "none".
     */
    static int parseGeometryType(String typeStr) {
        return geometryTypes.getValue(typeStr, 0);
    }

    static String formatGeometryType(int value) {
        return geometryTypes.getKey(value, "");
    }

    /**
     * The fallback 0 is the code of "none". No name holds code 4, so formatBorderStyle(4) returns
     * "".
     */
    static int parseBorderStyle(String borderStyle) {
        return borderStyles.getValue(borderStyle, 0);
    }

    static String formatBorderStyle(int value) {
        return borderStyles.getKey(value, "");
    }

    /**
     * The fallback 3 has no registered name, so formatting an unknown string after parsing it
     * yields "".
     */
    static int parseVerticalAlignment(String vertAlign) {
        return verticalAlignments.getValue(vertAlign, 3);
    }

    static String formatVerticalAlignment(int value) {
        return verticalAlignments.getKey(value, "");
    }

    /**
     * Keys are degree strings mapped to ordinal codes: "45" gives 2, not 45. "auto" and any
     * unknown string both give 0.
     */
    static int parseRotationAngle(String angle) {
        return rotationAngles.getValue(angle, 0);
    }

    static String formatRotationAngle(int angle) {
        return rotationAngles.getKey(angle, "");
    }

    /**
     * The fallback 0 is "solid"; note the key "1 1", which gives 2.
     */
    static int parseDashStyle(String dashStyle) {
        return dashStyles.getValue(dashStyle, 0);
    }

    static String formatDashStyle(int value) {
        return dashStyles.getKey(value, "");
    }

    /**
     * The fallback 2 is the code of "round".
     */
    static int parseLineJoin(String lineJoinStr) {
        return lineJoins.getValue(lineJoinStr, 2);
    }

    static String formatLineJoin(int value) {
        return lineJoins.getKey(value, "");
    }

    /**
     * The fallback 0 is the code of "single".
     */
    static int parseCompoundLine(String compLine) {
        return compoundLines.getValue(compLine, 0);
    }

    static String formatCompoundLine(int value) {
        return compoundLines.getKey(value, "");
    }

    /**
     * The fallback 2 is the code of "flat"; "round" holds 0 here.
     */
    static int parseLineCap(String lineCapStr) {
        return lineCaps.getValue(lineCapStr, 2);
    }

    static String formatLineCap(int value) {
        return lineCaps.getKey(value, "");
    }

    /**
     * The fallback 1 is the code of "medium".
     */
    static int parseArrowWidth(String arrowWidth) {
        return arrowWidths.getValue(arrowWidth, 1);
    }

    static String formatArrowWidth(int value) {
        return arrowWidths.getKey(value, "");
    }

    /**
     * The fallback 1 is the code of "medium".
     */
    static int parseArrowLength(String arrowLen) {
        return arrowLengths.getValue(arrowLen, 1);
    }

    static String formatArrowLength(int value) {
        return arrowLengths.getKey(value, "");
    }

    /**
     * The fallback 0 is the code of "none".
     */
    static int parseArrowType(String arrowType) {
        return arrowTypes.getValue(arrowType, 0);
    }

    static String formatArrowType(int value) {
        return arrowTypes.getKey(value, "");
    }

    /**
     * The fallback 0 is "solid". The four codes here equal what parseFillType returns for the same
     * names, e.g. "tile" gives 2 in both.
     */
    static int parseFillPattern(String patternName) {
        return fillPatterns.getValue(patternName, 0);
    }

    static String formatFillPattern(int value) {
        return fillPatterns.getKey(value, "");
    }

    /**
     * The fallback 0 is the code of "XY".
     */
    static int parseAxisPlane(String plane) {
        return axisPlanes.getValue(plane, 0);
    }

    static String formatAxisPlane(int value) {
        return axisPlanes.getKey(value, "");
    }

    /**
     * The fallback 0 is the code of "solid".
     */
    static int parseRenderMode(String rMode) {
        return renderModes.getValue(rMode, 0);
    }

    static String formatRenderMode(int mode) {
        return renderModes.getKey(mode, "");
    }

    /**
     * The fallback 0 is the code of "single".
     */
    static int parseEffectType(String type) {
        return effectTypes.getValue(type, 0);
    }

    static String formatEffectType(int value) {
        return effectTypes.getKey(value, "");
    }

    /**
     * The fallback 2 is the code of "oneSegment".
     */
    static int parseSegmentType(String segment) {
        return segmentTypes.getValue(segment, 2);
    }

    static String formatSegmentType(int value) {
        return segmentTypes.getKey(value, "");
    }

    /**
     * The fallback 0 is the code of "horizontal".
     */
    static int parseTextDirection(String direction) {
        return textDirections.getValue(direction, 0);
    }

    static String formatTextDirection(int value) {
        return textDirections.getKey(value, "");
    }

    /**
     * The fallback 0 is the code of "top".
     */
    static int parseTextAnchor(String mode) {
        return textAnchors.getValue(mode, 0);
    }

    static String formatTextAnchor(int value) {
        return textAnchors.getKey(value, "");
    }

    /**
     * The fallback 0 is the code of "square", so an unknown wrap type reads as "square", not
     * "none".
     */
    static int parseWrapType(String type) {
        return wrapTypes.getValue(type, 0);
    }

    static String formatWrapType(int value) {
        return wrapTypes.getKey(value, "");
    }

    /**
     * The empty string is registered as 0, so it and any unknown side both give 0.
     */
    static int parsePositionSide(String side) {
        return positionSides.getValue(side, 0);
    }

    static String formatPositionSide(int value) {
        return positionSides.getKey(value, "");
    }

    /**
     * The fallback 3 is the code of "none".
     */
    static int parseConnectorShape(String value) {
        return connectorShapes.getValue(value, 3);
    }

    static String formatConnectorShape(int value) {
        return connectorShapes.getKey(value, "");
    }

    /**
     * Only 4 and 8 have names. This inverts parseConstraint, e.g. 8 gives "atLeast", which parses
     * back to 8.
     */
    static String formatConstraint(int value) {
        switch (value) {
            case 4:
                return "atMost";
            case 8:
                return "atLeast";
        }
        return "";
    }

    /**
     * "atLeast" is at index 0 and gives 8; "atMost" is at index 1 and gives 4. Every other index,
     * including the fill-type names from index 2 on, falls to 0.
     */
    static int parseConstraint(String opValue) {
        switch (constraintNames.indexOf(opValue)) {
            case 0:
                return 8;
            case 1:
                return 4;
            default:
                return 0;
        }
    }

    /**
     * The fallback -1 has no registered name, so formatting it returns "".
     */
    static int parseDiagramType(String dgmKind) {
        return diagramTypes.getValue(dgmKind, -1);
    }

    static String formatDiagramType(int value) {
        return diagramTypes.getKey(value, "");
    }

    /**
     * Several codes share a name, so this is not undone exactly by parseFillType. For example, 4
     * gives "gradient", which parses to 7. Codes 8, 9 and any other unlisted value give "".
     */
    static String formatFillType(int type) {
        switch (type) {
            case 0:
                return "solid";
            case 1:
                return "pattern";
            case 2:
                return "tile";
            case 3:
                return "frame";
            case 4:
            case 7:
            case 10:
                return "gradient";
            case 5:
            case 6:
                return "gradientRadial";
        }
        return "";
    }

    /**
     * Maps by position in constraintNames. "solid" at index 2 gives 0, "gradientRadial" at 3 gives
     * 6, "gradient" at 4 gives 7, "pattern" at 5 gives 1, "frame" at 6 gives 3 and "tile" at 7
     * gives 2. "atLeast" and "atMost", at 0 and 1, also give 0, the same as the default.
     */
    static int parseFillType(String name) {
        switch (constraintNames.indexOf(name)) {
            case 0:
                return 0;
            case 1:
                return 0;
            case 2:
                return 0;
            case 3:
                return 6;
            case 4:
                return 7;
            case 5:
                return 1;
            case 6:
                return 3;
            case 7:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * "x y" gives 3, which equals 1 | 2, the codes of "x" and "y". The fallback 0 has no name.
     */
    static int parseXyDirection(String direction) {
        return xyDirections.getValue(direction, 0);
    }

    static String formatXyDirection(int value) {
        return xyDirections.getKey(value, "");
    }

    /**
     * The fallback 3 is the code of "none".
     */
    static int parseWrappingMode(String mode) {
        return wrappingModes.getValue(mode, 3);
    }

    /**
     * Codes 0 ("inline") and 3 ("none") are written as "", so only 1, 2, 4 and 5 produce a name.
     * For example, formatWrappingMode(parseWrappingMode("none")) is "".
     */
    static String formatWrappingMode(int value) {
        switch (value) {
            case 0:
            case 3:
                return "";
            default:
                return wrappingModes.getKey(value, "");
        }
    }

    /**
     * Returns -1 for a token not in the table.
     */
    static int parseShapeGuideToken(String name) {
        return shapeGuideTokens.getValue(name, -1);
    }

    static String formatShapeGuideToken(int value) {
        return shapeGuideTokens.getKey(value, "");
    }

    /**
     * Null input returns 0 without decoding. 0 is also the result when the image matches no
     * registered hash.
     */
    static int detectPatternCode(byte[] dib) throws Exception {
        if (dib == null)
            return 0;
        DibDecoder dibImg = new DibDecoder(dib);
        DecodedImage image;
        try {
            image = dibImg.decode(true);
        } finally {
            // Disposed in finally, so the decoder is released even when decode throws. That
            // exception then leaves the method.
            dibImg.dispose();
        }

        // The pattern is recognised by the hash of the decoded image data.
        int actualImageDataHash = IntEncoder.encode(image.getData()).hashCode();
        // Reverse lookup from hash to name; an unmatched hash gives "", and patternCodes then
        // turns it into 0. The six patterns registered with hash 0 are not in patternNames, so no
        // image can resolve to them.
        String patternName = patternNames.getKey(actualImageDataHash, "").toLowerCase();

        // "large grid" is kept out of patternCodes, so it is matched here.
        if (StringUtils.areEqual(patternName, largeGridPatternName)) {
            return 4;
        }

        int patternCode = patternCodes.getValue(patternName, 0);
        return (int) patternCode;
    }

    static int detectPatternId(byte[] dib) throws Exception {
        // A null or unrecognised DIB gives code 0, which is still passed on to
        // PatternIds.fromPatternCode.
        int code = detectPatternCode(dib);
        return PatternIds.fromPatternCode(code);
    }

    static int formatCodePage(int codePage) {
        // The fallback 3 is also the value for code page 120, so an unknown code page and 120 give
        // the same result.
        return codePages.get(codePage, 3);
    }

    /**
     * Registers a pattern by name in up to two tables. A zero imageHash means the pattern can be
     * found by name only, never from an image.
     */
    private static void registerPattern(String name, int code, int imageHash) {
        // Skipping "large grid" keeps its code 4 from colliding with "cross" in patternCodes;
        // detectPatternCode returns 4 for it directly instead.
        if (!StringUtils.areEqual(name.toLowerCase(), largeGridPatternName)) {
            patternCodes.add(name, code);
        }
        if (imageHash != 0) {
            patternNames.add(name, imageHash);
        }
    }

    static {
        // Runs once at class initialisation, after all the map fields above exist. No other method
        // adds entries, so the tables are fixed from here on.
        wrappingModes.add("none", 3);
        wrappingModes.add("inline", 0);
        wrappingModes.add("square", 2);
        wrappingModes.add("tight", 4);
        wrappingModes.add("topAndBottom", 1);
        wrappingModes.add("through", 5);
        xyDirections.add("x", 1);
        xyDirections.add("y", 2);
        xyDirections.add("x y", 3);
        diagramTypes.add("canvas", 0);
        diagramTypes.add("orgchart", 1);
        diagramTypes.add("radial", 2);
        diagramTypes.add("cycle", 3);
        diagramTypes.add("stacked", 4);
        diagramTypes.add("venn", 5);
        diagramTypes.add("bullseye", 6);
        // "none" is registered as 3 to match parseConnectorShape's fallback.
        connectorShapes.add("none", 3);
        connectorShapes.add("straight", 0);
        connectorShapes.add("elbow", 1);
        connectorShapes.add("curved", 2);
        // The empty string gets its own code, 0.
        positionSides.add("", 0);
        positionSides.add("left", 1);
        positionSides.add("right", 2);
        positionSides.add("largest", 3);
        // Only two names; code 2 ("none") is not the parse fallback, which is 0 ("square").
        wrapTypes.add("none", 2);
        wrapTypes.add("square", 0);
        textAnchors.add("top", 0);
        textAnchors.add("middle", 1);
        textAnchors.add("bottom", 2);
        textAnchors.add("top-center", 3);
        textAnchors.add("middle-center", 4);
        textAnchors.add("bottom-center", 5);
        textAnchors.add("top-baseline", 6);
        textAnchors.add("bottom-baseline", 7);
        textAnchors.add("top-center-baseline", 8);
        textAnchors.add("bottom-center-baseline", 9);
        textDirections.add("horizontal", 0);
        textDirections.add("vertical", 3);
        textDirections.add("vertical-ideographic", 1);
        textDirections.add("horizontal-ideographic", 4);
        // Codes start at 1 for "rightAngle"; the fallback 2 matches "oneSegment".
        segmentTypes.add("oneSegment", 2);
        segmentTypes.add("twoSegment", 3);
        segmentTypes.add("threeSegment", 4);
        segmentTypes.add("rightAngle", 1);
        effectTypes.add("single", 0);
        effectTypes.add("double", 1);
        effectTypes.add("perspective", 2);
        effectTypes.add("shapeRelative", 3);
        effectTypes.add("drawingRelative", 4);
        effectTypes.add("emboss", 5);
        renderModes.add("solid", 0);
        renderModes.add("wireFrame", 1);
        renderModes.add("boundingCube", 2);
        axisPlanes.add("XY", 0);
        axisPlanes.add("ZX", 1);
        axisPlanes.add("YZ", 2);
        fillPatterns.add("solid", 0);
        fillPatterns.add("tile", 2);
        fillPatterns.add("pattern", 1);
        fillPatterns.add("frame", 3);
        arrowTypes.add("none", 0);
        arrowTypes.add("classic", 2);
        arrowTypes.add("block", 1);
        arrowTypes.add("diamond", 3);
        arrowTypes.add("oval", 4);
        arrowTypes.add("open", 5);
        arrowLengths.add("short", 0);
        arrowLengths.add("medium", 1);
        arrowLengths.add("long", 2);
        arrowWidths.add("narrow", 0);
        arrowWidths.add("medium", 1);
        arrowWidths.add("wide", 2);
        lineCaps.add("flat", 2);
        lineCaps.add("square", 1);
        lineCaps.add("round", 0);
        compoundLines.add("single", 0);
        compoundLines.add("thinThin", 1);
        compoundLines.add("thinThick", 3);
        compoundLines.add("thickThin", 2);
        compoundLines.add("thickBetweenThin", 4);
        lineJoins.add("round", 2);
        lineJoins.add("bevel", 0);
        lineJoins.add("miter", 1);
        dashStyles.add("solid", 0);
        dashStyles.add("shortDash", 1);
        // The dash key "1 1" is a literal string and is looked up as written.
        dashStyles.add("1 1", 2);
        dashStyles.add("shortDashDot", 3);
        dashStyles.add("shortDashDotDot", 4);
        dashStyles.add("dot", 5);
        dashStyles.add("dash", 6);
        dashStyles.add("longDash", 7);
        dashStyles.add("dashDot", 8);
        dashStyles.add("longDashDot", 9);
        dashStyles.add("longDashDotDot", 10);
        rotationAngles.add("auto", 0);
        rotationAngles.add("30", 1);
        rotationAngles.add("45", 2);
        rotationAngles.add("60", 3);
        rotationAngles.add("90", 4);
        verticalAlignments.add("top", 0);
        verticalAlignments.add("center", 1);
        verticalAlignments.add("bottom", 2);
        borderStyles.add("none", 0);
        borderStyles.add("single", 1);
        borderStyles.add("thick", 2);
        borderStyles.add("double", 3);
        borderStyles.add("hairline", 5);
        borderStyles.add("dot", 6);
        borderStyles.add("dash", 7);
        borderStyles.add("dotDash", 8);
        borderStyles.add("dashDotDot", 9);
        borderStyles.add("triple", 10);
        borderStyles.add("thinThickSmall", 11);
        borderStyles.add("thickThinSmall", 12);
        borderStyles.add("thickBetweenThinSmall", 13);
        borderStyles.add("thinThick", 14);
        borderStyles.add("thickThin", 15);
        borderStyles.add("thickBetweenThin", 16);
        borderStyles.add("thinThickLarge", 17);
        borderStyles.add("thickThinLarge", 18);
        borderStyles.add("thickBetweenThinLarge", 19);
        borderStyles.add("wave", 20);
        borderStyles.add("doubleWave", 21);
        borderStyles.add("dashedSmall", 22);
        borderStyles.add("dashDotStroked", 23);
        borderStyles.add("threeDEmboss", 24);
        borderStyles.add("threeDEngrave", 25);
        borderStyles.add("HTMLOutset", 26);
        borderStyles.add("HTMLInset", 27);
        geometryTypes.add("none", 0);
        geometryTypes.add("rect", 3);
        geometryTypes.add("segments", 1);
        geometryTypes.add("custom", 2);
        paragraphAlignments.add("left", 2);
        paragraphAlignments.add("right", 3);
        paragraphAlignments.add("center", 1);
        paragraphAlignments.add("justify", 5);
        paragraphAlignments.add("letter-justify", 4);
        paragraphAlignments.add("stretch-justify", 0);
        alignments.add("left", 0);
        alignments.add("center", 1);
        alignments.add("right", 2);
        pasteFormats.add("Bitmap", 1);
        pasteFormats.add("Html", 2);
        pasteFormats.add("Picture", 0);
        pasteFormats.add("Rtf", 3);
        pasteFormats.add("Text", 4);
        pasteFormats.add("Unicode", 5);
        colorModes.add("auto", 1);
        colorModes.add("black", 8);
        colorModes.add("blackTextAndLines", 6);
        colorModes.add("highContrast", 7);
        colorModes.add("color", 0);
        colorModes.add("grayScale", 2);
        colorModes.add("grayOutline", 5);
        colorModes.add("undrawn", 10);
        colorModes.add("inverseGray", 4);
        colorModes.add("lightGrayScale", 3);
        colorModes.add("white", 9);
        formulaFunctions.add("abs", 3);
        formulaFunctions.add("atan2", 8);
        formulaFunctions.add("cos", 10);
        formulaFunctions.add("cosatan2", 11);
        formulaFunctions.add("ellipse", 15);
        formulaFunctions.add("if", 6);
        formulaFunctions.add("max", 5);
        formulaFunctions.add("mid", 2);
        formulaFunctions.add("min", 4);
        formulaFunctions.add("mod", 7);
        formulaFunctions.add("prod", 1);
        formulaFunctions.add("sin", 9);
        formulaFunctions.add("sinatan2", 12);
        formulaFunctions.add("sqrt", 13);
        formulaFunctions.add("sum", 0);
        formulaFunctions.add("sumangle", 14);
        formulaFunctions.add("tan", 16);
        scriptLanguages.add("JavaScript", 4);
        shapeGuideTokens.add("m", 2);
        shapeGuideTokens.add("l", 0);
        shapeGuideTokens.add("c", 1);
        shapeGuideTokens.add("x", 3);
        shapeGuideTokens.add("e", 4);
        shapeGuideTokens.add("nf", 170);
        shapeGuideTokens.add("ns", 171);
        shapeGuideTokens.add("ae", 161);
        shapeGuideTokens.add("al", 162);
        shapeGuideTokens.add("at", 163);
        shapeGuideTokens.add("ar", 164);
        shapeGuideTokens.add("wa", 165);
        shapeGuideTokens.add("wr", 166);
        shapeGuideTokens.add("qx", 167);
        shapeGuideTokens.add("qy", 168);
        shapeGuideTokens.add("qb", 169);
        shapeGuideTokens.add("ha", 172);
        shapeGuideTokens.add("hb", 173);
        shapeGuideTokens.add("hc", 174);
        shapeGuideTokens.add("hd", 175);
        shapeGuideTokens.add("he", 176);
        shapeGuideTokens.add("hf", 177);
        shapeGuideTokens.add("hg", 178);
        shapeGuideTokens.add("hh", 179);
        shapeGuideTokens.add("hi", 180);
        shapeGuideTokens.add("hj", 181);
        shapeGuideTokens.add("hk", 182);
        // The key is the argument to formatCodePage and the value is its result.
        codePages.add(127, 0);
        codePages.add(122, 1);
        codePages.add(119, 2);
        codePages.add(120, 3);
        codePages.add(121, 4);
        codePages.add(124, 6);
        codePages.add(126, 7);
        codePages.add(828, 9);
        codePages.add(118, 11);
        codePages.add(123, 12);
        codePages.add(125, 13);
        codePages.add(4140, 8);
        codePages.add(4141, 5);
        codePages.add(4142, 10);
        // Hash 0: "cross" goes only into patternCodes, with code 4.
        registerPattern("cross", 4, 0);
        registerPattern("dashed downward diagonal", 30, 708767958);
        registerPattern("dashed horizontal", 32, -902166618);
        registerPattern("dashed upward diagonal", 31, 1943013054);
        registerPattern("dashed vertical", 33, 907995120);
        registerPattern("diagonal brick", 38, 1442594541);
        registerPattern("diagonal cross", 5, 0);
        registerPattern("divot", 42, 584574198);
        registerPattern("dark downward diagonal", 20, 703509273);
        registerPattern("dark horizontal", 29, -1645040544);
        registerPattern("dark upward diagonal", 21, 1516936182);
        registerPattern("dark vertical", 28, -1484066896);
        registerPattern("downward diagonal", 3, 0);
        registerPattern("dotted diamond", 44, -738923971);
        registerPattern("dotted grid", 43, 1695561988);
        registerPattern("horizontal", 0, 0);
        registerPattern("horizontal brick", 39, 1723978230);
        registerPattern("large checker board", 50, 577586775);
        registerPattern("large confetti", 35, 400097116);
        registerPattern("light downward diagonal", 18, -233870241);
        registerPattern("light horizontal", 25, -2144098250);
        registerPattern("light upward diagonal", 19, -516687836);
        registerPattern("light vertical", 24, -1060290979);
        registerPattern("narrow horizontal", 27, 811627745);
        registerPattern("narrow vertical", 26, 971821860);
        registerPattern("open diamond", 51, -1273002823);
        registerPattern("5%", 6, -612221790);
        registerPattern("10%", 7, -120615383);
        registerPattern("20%", 8, -1500494643);
        registerPattern("25%", 9, 2062819310);
        registerPattern("30%", 10, -1266175546);
        registerPattern("40%", 11, 1597532706);
        registerPattern("50%", 12, 146870144);
        registerPattern("60%", 13, -1074143645);
        registerPattern("70%", 14, 1811227497);
        registerPattern("75%", 15, -69754362);
        registerPattern("80%", 16, 732808692);
        registerPattern("90%", 17, -679324745);
        registerPattern("plaid", 41, -842645683);
        registerPattern("shingle", 45, 1346777725);
        registerPattern("small checker board", 49, -1374783248);
        registerPattern("small confetti", 34, 1379582820);
        registerPattern("small grid", 48, -1324759092);
        registerPattern("solid diamond", 52, 1673964194);
        registerPattern("sphere", 47, -1815305409);
        registerPattern("trellis", 46, 1984576894);
        registerPattern("upward diagonal", 2, 0);
        registerPattern("vertical", 1, 0);
        registerPattern("wave", 37, 652020124);
        registerPattern("wide downward diagonal", 22, 136926604);
        registerPattern("wide upward diagonal", 23, 1944184317);
        registerPattern("weave", 40, -1278091726);
        registerPattern("zig zag", 36, -1753090367);
        // Added last and kept out of patternCodes, so only its hash is stored; detectPatternCode
        // maps it to 4 by name.
        registerPattern("large grid", 4, -550909115);
        // The order is significant: parseConstraint reads indices 0–1 and parseFillType reads
        // indices 2–7, so reordering changes what both methods return.
        constraintNames = new NameTable(new String[]{"atLeast", "atMost", "solid", "gradientRadial", "gradient",
                "pattern", "frame", "tile"});
    }
}
