/*
 * Turns SVG transform attribute text into matrices, and computes matrices that map a view box onto
 * a viewport. applyTransform reads an element's transform attribute and passes it to
 * parseTransform. parseTransform uses splitTransforms to break the text into named PathSegment
 * steps, then composes them into an EncodingHelper, which MatrixConverter turns into a Matrix for
 * the target. computeViewBoxTransform and computeAspectMatrix each separately fit a view box to a
 * viewport according to a preserveAspectRatio-style value. parseTransform and computeAspectMatrix
 * both dispatch on positions in the shared TRANSFORM_KEYWORDS table.
 */
package com.belvovio.comparison.internal.c.a.cd.f.svgmarkers;

import com.belvovio.comparison.internal.imaging.InsertMode;
import com.belvovio.comparison.internal.core.formats.drawing.engine.collections.Cache;
import com.belvovio.comparison.internal.core.formats.drawing.engine.common.KeyIndex;
import com.belvovio.comparison.internal.core.formats.drawing.engine.common.TypeUtils;
import com.belvovio.comparison.internal.core.formats.drawing.engine.conversion.MatrixConverter;
import com.belvovio.comparison.internal.core.formats.drawing.engine.dom.ElementContext;
import com.belvovio.comparison.internal.core.formats.drawing.engine.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.core.formats.drawing.engine.geometry.Matrix;
import com.belvovio.comparison.internal.core.formats.drawing.engine.globalization.CultureInfo2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.render.commands.Border;
import com.belvovio.comparison.internal.render.commands.Box;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.TextItem;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.StringChecks;
import com.belvovio.comparison.internal.core.formats.drawing.engine.transforms.EncodingHelper;

public class SvgTransformParser {
    /**
     * Resolves arguments that may carry units: translate offsets, three-argument rotate centres
     * and matrix e and f; angles, scale, shear, skew and matrix a to d are parsed as plain floats
     * instead.
     */
    private LengthResolver lengthParser;

    SvgTransformParser(LengthResolver lengthParser) {
        this.lengthParser = lengthParser;
    }

    /**
     * Parses with the current culture and writes the value into result[0], so result needs at
     * least one element; the return value tells whether parsing succeeded.
     */
    static boolean tryParseFloat(String value, float[] result) {
        return FloatParser.tryParse(value, 164, CultureInfo2.getCulture(), result);
    }

    /**
     * Wraps tryParseFloat with a one-element buffer so callers get a plain float, falling back to
     * defaultValue when the text does not parse.
     */
    static float parseFloatOrDefault(String value, float defaultValue) {
        float[] result;
        return tryParseFloat(value, result = new float[1]) ? result[0] : defaultValue;
    }

    static float parseFloat(String value) {
        return parseFloatOrDefault(value, 0.0F);
    }

    /**
     * Only CompositePath, Subpath and TextItem targets receive the matrix; any other PathElement
     * is left unchanged, although the attribute is still parsed.
     */
    final void applyTransform(ElementContext context, PathElement target, Border tracker) {
        String transform = context.getAttributes().get("transform").toString();
        // parseTransform takes a Border, so the tracker's owner is passed on rather than the
        // tracker itself.
        Matrix transformMatrix = MatrixConverter.toMatrix(parseTransform(transform, tracker.getOwner()));
        if (TypeUtils.isInstanceOf(target, CompositePath.class)) {
            ((CompositePath) target).applyTransform(transformMatrix);
        } else if (TypeUtils.isInstanceOf(target, Subpath.class)) {
            ((Subpath) target).applyTo(transformMatrix);
        } else if (TypeUtils.isInstanceOf(target, TextItem.class)) {
            ((TextItem) target).setTransform(transformMatrix);
        }
    }

    /**
     * Composes the steps from splitTransforms into one EncodingHelper, in the order they appear in
     * the text. Any RuntimeException discards every step and returns a freshly constructed
     * EncodingHelper. For example, a matrix step holding only two values throws when it is indexed
     * at parameters[2].
     */
    final EncodingHelper parseTransform(String transform, Border tracker) {
        try {
            EncodingHelper result = new EncodingHelper();
            Cache<PathSegment> segments = splitTransforms(transform, tracker.getOwner());
            for (int i = 0; i < segments.size(); i++) {
                PathSegment segment = segments.get(i);
                String instruction = segment.command;
                float[] parameters = segment.coordinates;
                // The position in TRANSFORM_KEYWORDS selects the operation; any index without a
                // case, including the alignment keywords at 6 to 14, is skipped.
                switch (TRANSFORM_KEYWORDS.indexOf(instruction)) {
                    case 0:
                        result.rotate(parameters[0]);
                        break;
                    case 1:
                        result.translate(parameters[0], parameters[1]);
                        break;
                    case 2:
                        result.scale(parameters[0], parameters[1]);
                        break;
                    case 3:
                        result.shear(parameters[0], parameters[1]);
                        break;
                    // skew arguments are angles in degrees, converted to shear factors through
                    // their tangent; skew values of 45 and 0 give shear(1, 0).
                    case 4:
                        result.shear(
                                (float) MathUtils.tan(parameters[0] / 180.0f * Math.PI),
                                (float) MathUtils.tan(parameters[1] / 180.0f * Math.PI));
                        break;
                    case 5:
                        // The six values a, b, c, d, e, f go to the EncodingHelper constructor in
                        // that order, and the result is multiplied into the accumulated transform.
                        result.multiply(
                                new EncodingHelper(parameters[0], parameters[1],
                                        parameters[2], parameters[3],
                                        parameters[4], parameters[5]));
                        break;
                }
            }
            return result;
        } catch (RuntimeException ex) {
            return new EncodingHelper();
        }
    }

    /**
     * Splitting on the six transform names leaves only the argument chunks: "translate(10,20)
     * rotate(45)" yields "(10,20) " and "(45)". Each chunk is then located in the original text so
     * the name in front of it can be recovered. Segments are inserted at an increasing index,
     * which keeps them in text order.
     */
    final Cache<PathSegment> splitTransforms(String transform, Border tracker) {
        Cache<PathSegment> result = new Cache<PathSegment>();
        String[] transformations = StringUtils.split(transform, new String[] { "rotate", "translate", "scale", "shear", "skew", "matrix" }, 1);
        int index = 0;
        int nameStart = 0;
        int argsEnd = 0;
        for (int i = 0; i < transformations.length; i++) {
            String t = transformations[i];

            // Blank pieces carry no arguments and are skipped.
            if (StringUtils.trim(t).length() == 0) {
                continue;
            }

            // The search starts at the end of the previous chunk so that repeated argument text
            // resolves to the right place. In "scale(2) rotate(2)", the second "(2)" is found at
            // index 15 rather than 5.
            int argsStart = transform.indexOf(t, argsEnd);
            argsEnd = argsStart + t.length();

            // Find start of transformation.
            for (int j = argsStart; j >= 0; j--) {
                // Stops at the nearest space, comma or ')' before the chunk, or else at position
                // 0. In "translate(10,20)rotate(45)", the second chunk stops at the ')' at index
                // 15.
                nameStart = j;
                if (transform.charAt(j) == ' ' || transform.charAt(j) == ',' || transform.charAt(j) == ')') {
                    break;
                }
            }

            // The third argument is a length, argsStart - nameStart. The slice still includes the
            // delimiter that stopped the scan, so it is trimmed and its brackets are removed,
            // turning ")rotate" into "rotate".
            String name = StringUtils.replace(
                    StringUtils.replace(
                            StringUtils.trim(StringUtils.substring(transform, nameStart, argsStart - nameStart)),
                            "(", StringUtils.EMPTY),
                    ")", StringUtils.EMPTY);
            String data = StringUtils.trim(
                    StringUtils.replace(
                            StringUtils.replace(t, "(", StringUtils.EMPTY),
                            ")", StringUtils.EMPTY));

            // flag is false only for translate and matrix, whose offsets go through the length
            // resolver; all other names parse plain numbers.
            boolean flag = false == "translate".equals(name) && false == "matrix".equals(name);

            // Arguments may be separated by commas, spaces or both.
            String[] parameters = StringUtils.split(data, new String[] { ", ", " ", "," }, 1);

            if (parameters.length <= 2) {
                double x = flag ? parseFloat(parameters[0]) : lengthParser.parseLength(parameters[0], StringUtils.EMPTY, null);
                // With one argument, x is reused for y, so scale(2) becomes (2, 2) and rotate(45)
                // stores (45, 45); parseTransform reads only the first value of a rotate.
                double y = x;

                if (parameters.length > 1) {
                    y = flag ? parseFloat(parameters[1]) : lengthParser.parseLength(parameters[1], StringUtils.EMPTY, null);
                } else if ("translate".equals(name)) {
                    // translate with one argument moves along x only, so translate(5) becomes (5,
                    // 0).
                    y = 0;
                }

                result.insert(index++, new PathSegment(name, new float[] { (float) x, (float) y }));
            } else if (parameters.length == 3 && "rotate".equals(name)) {
                // rotate(angle, cx, cy) turns about a centre by expanding into three steps:
                // rotate(90 10 20) yields translate(10, 20), rotate(90), translate(-10, -20).
                // Other names with three or more arguments, apart from matrix, add no segment.
                result.insert(
                        index++,
                        new PathSegment(
                                "translate",
                                new float[]
                        {
                                (float) lengthParser.parseLength(parameters[1], StringUtils.EMPTY, null),
                                (float) lengthParser.parseLength(parameters[2], StringUtils.EMPTY, null)
                        }));
                result.insert(index++, new PathSegment("rotate", new float[] { parseFloat(parameters[0]) }));
                result.insert(
                        index++,
                        new PathSegment(
                                "translate",
                                new float[]
                        {
                                (float) -lengthParser.parseLength(parameters[1], StringUtils.EMPTY, null),
                                (float) -lengthParser.parseLength(parameters[2], StringUtils.EMPTY, null)
                        }));
            } else if ("matrix".equals(name)) {
                // Only the first six arguments are read. a and d fall back to 1 and b and c to 0
                // when they fail to parse, while e and f are resolved as lengths.
                result.insert(
                        index++,
                        new PathSegment(
                                "matrix",
                                new float[]
                        {
                                parseFloatOrDefault(parameters[0], 1F),
                                parseFloat(parameters[1]),
                                parseFloat(parameters[2]),
                                parseFloatOrDefault(parameters[3], 1F),
                                (float) lengthParser.parseLength(parameters[4], StringUtils.EMPTY, null),
                                (float) lengthParser.parseLength(parameters[5], StringUtils.EMPTY, null)
                        }));
            }
        }
        return result;
    }

    /**
     * Maps the view box (minX, minY, vbWidth, vbHeight) onto the viewport using an optional defer,
     * an alignment, and meet or slice. Example with the default xMidYMid meet: fitting box 0 0 100
     * 50 into 200 by 200 gives ratios 2 and 4. meet keeps 2, the scaled box is 200 by 100, and
     * centring yields a translation of (0, 50).
     */
    public final Matrix computeViewBoxTransform(float minX, float minY, float vbWidth, float vbHeight, float viewportWidth, float viewportHeight, String aspectRatio) {
        Matrix result = null;
        // Fail fast for degenerate dimensions:
        if (0.0f >= vbWidth || 0.0f >= vbHeight || 0.0f >= viewportWidth || 0.0f >= viewportHeight) {
            // A zero viewport size would make a ratio zero, and a zero box size would make it
            // infinite, so both are rejected.
            throw new ArgumentException2("Dimensions must be positive and non-zero.");
        }

        // Default positioning/scaling when an empty value is provided:
        if (StringChecks.isNullOrEmpty(aspectRatio)) {
            aspectRatio = "xMidYMid meet";
        }

        aspectRatio = StringUtils.trim(aspectRatio);

        // If "defer" is specified, then ignore this item and continue
        // processing with the rest of the value.
        if (StringUtils.startsWith(aspectRatio, "defer", (short) 5)) {
            aspectRatio = StringUtils.trim(StringUtils.substringFrom(aspectRatio, 5));

            // If after any "defer" token, the value is empty, use the default
            // positioning/scaling.
            if (StringUtils.isEmpty(aspectRatio)) {
                aspectRatio = "xMidYMid meet";
            }
        }

        boolean applyProportions;
        boolean applyProportionsByMin;
        String parsedPar;

        // none scales each axis independently and pins the box to the top-left through xMinYMin.
        if (StringUtils.areEqual(aspectRatio, "none", (short) 5)) {
            applyProportions = false;
            parsedPar = "xMinYMin";
            applyProportionsByMin = false;
        } else {
            String[] parts = StringUtils.splitByChars(aspectRatio, new char[] { ' ', '\t' }, (short) 1);

            parsedPar = (parts.length > 0) ? parts[0] : "xMidYMid";

            String proportioning = (parts.length > 1) ? parts[1] : "meet";

            applyProportions = true;

            // An alignment that does not start with x, or that lacks a Y, falls back to xMidYMid.
            if (false == (StringUtils.startsWith(parsedPar, "x", (short) 5) && StringUtils.contains(parsedPar, "Y"))) {
                parsedPar = "xMidYMid";
            }

            // Any second word other than slice, including a missing one, means meet.
            applyProportionsByMin = StringUtils.areEqual(proportioning, "slice", (short) 5);
        }

        float widthRatio = viewportWidth / vbWidth;
        float heightRatio = viewportHeight / vbHeight;

        if (applyProportions) {
            // slice takes the larger ratio so the box covers the viewport and overflows one axis;
            // meet takes the smaller ratio so the box fits entirely.
            float scale = applyProportionsByMin ? MathUtils.max(widthRatio, heightRatio) : MathUtils.min(widthRatio, heightRatio);

            widthRatio = heightRatio = scale;
        }

        float scaledWidth = vbWidth * widthRatio;
        float scaledHeight = vbHeight * heightRatio;
        float scaledX = minX * widthRatio;
        float scaledY = minY * heightRatio;

        // xMin puts the scaled box's left edge at 0, xMax puts its right edge at the viewport
        // width, and anything else centres it.
        float translateX = StringUtils.startsWith(parsedPar, "xMin", (short) 5) ? -scaledX : StringUtils.startsWith(parsedPar, "xMax", (short) 5) ? (viewportWidth - (scaledWidth + scaledX))
                : (viewportWidth / 2.0F) - (scaledX + (scaledWidth / 2.0F));

        // The y part is found with contains rather than a prefix test, since it follows the x part
        // in the alignment.
        float translateY = StringUtils.contains(parsedPar, "YMin") ? -scaledY : StringUtils.contains(parsedPar, "YMax") ? (viewportHeight - (scaledHeight + scaledY))
                : (viewportHeight / 2.0F) - (scaledY + (scaledHeight / 2.0F));

        result = scaleThenTranslate(widthRatio, heightRatio, translateX, translateY);

        return result;
    }

    /**
     * The offsets are already in viewport units, computed from scaled sizes, so the translation is
     * appended after the scale.
     */
    private static Matrix scaleThenTranslate(float scaleX, float scaleY, float offsetX, float offsetY) {
        Matrix p = new Matrix();

        p.scale(scaleX, scaleY);

        p.translate(offsetX, offsetY, InsertMode.Append);

        return p;
    }

    /**
     * Keeps the result in view box coordinates: it moves the box origin to 0, squeezes one axis,
     * shifts along that axis for the alignment, then moves the origin back. A 200 by 100 box
     * (ratio 2) in a 100 by 100 viewport with xMidYMid scales x by 0.5 and shifts x by (200 - 100)
     * / 2 = 50.
     */
    final Matrix computeAspectMatrix(float viewportWidth, float viewportHeight, Box logicalViewBox, String aspectRatio) {
        Matrix result = new Matrix();

        float vpRatio = viewportWidth / viewportHeight;
        float vbRatio = logicalViewBox.getWidth() / logicalViewBox.getHeight();

        // For none, the matrix is returned as constructed, without the origin moves.
        if ("none".equals(aspectRatio)) {
            return result;
        }

        result.translate(-logicalViewBox.getX(), -logicalViewBox.getY(), InsertMode.Append);

        if (vpRatio < vbRatio) {
            result.scaleWithOrder(vpRatio / vbRatio, 1.0, InsertMode.Append);

            // Positions 9 to 11 are the xMid alignments and 12 to 14 the xMax ones; xMin forms get
            // no shift.
            switch (TRANSFORM_KEYWORDS.indexOf(aspectRatio)) {
                case 9:
                case 10:
                case 11:
                    result.translate(((logicalViewBox.getWidth()) - (vpRatio * logicalViewBox.getHeight())) / 2.0F, 0.0, InsertMode.Append);
                    break;
                case 12:
                case 13:
                case 14:
                    result.translate((logicalViewBox.getWidth()) - (vpRatio * logicalViewBox.getHeight()), 0.0, InsertMode.Append);
                    break;
            }
        } else {
            result.scaleWithOrder(1.0, vbRatio / vpRatio, InsertMode.Append);

            // When the viewport is relatively taller, y is squeezed instead; 7, 10 and 13 are the
            // YMid alignments and 8, 11 and 14 the YMax ones.
            switch (TRANSFORM_KEYWORDS.indexOf(aspectRatio)) {
                case 7:
                case 10:
                case 13:
                    result.translate(0.0, ((logicalViewBox.getHeight()) - ((logicalViewBox.getWidth()) / vpRatio)) / 2.0F, InsertMode.Append);
                    break;
                case 8:
                case 11:
                case 14:
                    result.translate(0.0, (logicalViewBox.getHeight()) - (logicalViewBox.getWidth() / vpRatio), InsertMode.Append);
                    break;
            }
        }

        result.translate(logicalViewBox.getX(), logicalViewBox.getY(), InsertMode.Append);

        return result;
    }

    /**
     * Order fixes the case labels: 0 to 5 are the transform names parseTransform switches on, and
     * 6 to 14 are the alignments used by computeAspectMatrix. Inserting or reordering entries
     * shifts every case.
     */
    private static final KeyIndex TRANSFORM_KEYWORDS = new KeyIndex(new String[]
    {
        "rotate",
        "translate",
        "scale",
        "shear",
        "skew",
        "matrix",
        "xMinYMin",
        "xMinYMid",
        "xMinYMax",
        "xMidYMin",
        "xMidYMid",
        "xMidYMax",
        "xMaxYMin",
        "xMaxYMid",
        "xMaxYMax"
    });
}
