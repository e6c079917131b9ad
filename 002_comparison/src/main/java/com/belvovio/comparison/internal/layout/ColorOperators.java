/*
 * Writes PDF color operators into a PatternWriter's content and records the chosen paint in the
 * writer's current graphics state node. Each setter checks its input, copies the node at the
 * stack's current position, updates the fill and/or stroke paint, and writes the copy back at the
 * same position. The target is matched case-insensitively against "fill", "stroke" or "both"; any
 * other string leaves the paint unchanged. The gray, RGB, CMYK and spot setters skip the operator
 * when the recorded paint already matches or the writer's mode is 2, but still record the paint.
 * RGB with three equal components is handed to the gray setter.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.engine.document.Pattern;
import com.belvovio.comparison.internal.engine.document.TilingPattern;
import com.belvovio.comparison.internal.shared.platform.pd.runtime.core.system.AnnotationException;
import com.belvovio.comparison.internal.css.parser.CssParser;
import com.belvovio.comparison.internal.shared.platform.pd.runtime.core.system.MathHelper;
import com.belvovio.comparison.internal.shared.platform.pd.runtime.core.system.StringUtils;
import com.belvovio.comparison.internal.shared.platform.pd.runtime.globalization.Culture;
import com.belvovio.comparison.internal.shared.platform.pd.runtime.globalization.CultureInfo;

public final class ColorOperators {

	/**
	 * Culture built from "en-US"; every number in the emitted operators and in the error messages
	 * is formatted through it.
	 */
	public static CultureInfo format = new Culture("en-US", false).getFormat();

    /**
     * Sets a CMYK paint from cmyk[0..3], each component in 0 to 1 with a small tolerance. Fill is
     * written as "c m y k k" and stroke as "c m y k K", and the paint is recorded as kind 2.
     */
    static void setCmykColor(PatternWriter writer, String target, float[] cmyk)
    {
        Culture invariant = new Culture("");

        float c = cmyk[0];
        float m = cmyk[1];
        float y = cmyk[2];
        float k = cmyk[3];
        // The upper limit lets values a hair above 1 through: 1.00001 passes while 1.0001 throws,
        // and any negative component throws.
        float fudge = 1.000015f;

        if (c < 0 || c > fudge || m < 0 || m > fudge || y < 0 || y > fudge || k < 0 || k > fudge)
            throw new AnnotationException("Bogus CMYK color value:", StringUtils.concat(new String[]{MathHelper.format(c, format), ",", MathHelper.format(m, format), ",", MathHelper.format(y, format), ",", MathHelper.format(k, format), "."}));

        GraphicsStateStack stack = writer.getStates();
        // Works on a copy of the node at the current position; the stack only sees the new paint
        // after the set call at the end of the method.
        PatternStateNode state = stack.states[writer.getStates().position].copy();

        if (StringUtils.compare(target, "fill", true, invariant) == 0 || StringUtils.compare(target, "both", true, invariant) == 0)
        {
            // The operator is written only when the recorded fill is not already this exact CMYK
            // color, so two calls with the same four values write one k line. In mode 2 nothing is
            // written, but the paint below is still recorded.
            if ((state.fillPaint.paintKind != 2
                || state.fillPaint.paintValue.cmyk.c != c
                || state.fillPaint.paintValue.cmyk.m != m
                || state.fillPaint.paintValue.cmyk.y != y
                || state.fillPaint.paintValue.cmyk.k != k) && writer.getMode() != 2)
                writer.writeText(StringUtils.concat(new String[]{MathHelper.format(c, format), " ", MathHelper.format(m, format), " ", MathHelper.format(y, format), " ", MathHelper.format(k, format), " k\n"}));

            state.fillPaint.paintKind = 2;
            state.fillPaint.paintValue.cmyk.c = c;
            state.fillPaint.paintValue.cmyk.m = m;
            state.fillPaint.paintValue.cmyk.y = y;
            state.fillPaint.paintValue.cmyk.k = k;
        }

        // Stroke is handled independently of fill, so "both" runs both blocks and can write a k
        // line and a K line.
        if (StringUtils.compare(target, "stroke", true, invariant) == 0 || StringUtils.compare(target, "both", true, invariant) == 0)
        {
            if ((state.strokePaint.paintKind != 2
                || state.strokePaint.paintValue.cmyk.c != c
                || state.strokePaint.paintValue.cmyk.m != m
                || state.strokePaint.paintValue.cmyk.y != y
                || state.strokePaint.paintValue.cmyk.k != k) && writer.getMode() != 2)
                writer.writeText(StringUtils.concat(new String[]{MathHelper.format(c, format), " ", MathHelper.format(m, format), " ", MathHelper.format(y, format), " ", MathHelper.format(k, format), " K\n"}));

            state.strokePaint.paintKind = 2;
            state.strokePaint.paintValue.cmyk.c = c;
            state.strokePaint.paintValue.cmyk.m = m;
            state.strokePaint.paintValue.cmyk.y = y;
            state.strokePaint.paintValue.cmyk.k = k;
        }

        // Stores the updated node back at the position it was read from; if the target matched
        // nothing, the node is rewritten unchanged.
        writer.getStates().set(writer.getStates().position, state.copy());
    }

    /**
     * Sets a gray paint in 0 to 1 with the same tolerance, written as "g" for fill and "G" for
     * stroke and recorded as paint kind 0.
     */
    static void setGrayColor(PatternWriter writer, String target, float gray)
    {
        Culture invariant = new Culture("");
        float fudge = 1.000015f;

        if (gray < 0 || gray > fudge)
            throw new AnnotationException(StringUtils.concat(new String[]{"Bogus gray color value:", MathHelper.format(gray, format)}));

        GraphicsStateStack stack = writer.getStates();
        PatternStateNode state = stack.states[writer.getStates().position].copy();

        if (StringUtils.compare(target, "fill", true, invariant) == 0 || StringUtils.compare(target, "both", true, invariant) == 0)
        {
            // If the fill is already gray 0.5 and 0.5 is requested, nothing is written. A fill
            // recorded as RGB or CMYK always gets a g line, because the kind differs.
            if ((state.fillPaint.paintKind != 0
                || state.fillPaint.paintValue.gray != gray) && writer.getMode() != 2)
                writer.writeText(StringUtils.concat(new String[]{MathHelper.format(gray, format), " g\n"}));

            state.fillPaint.paintKind = 0;
            state.fillPaint.paintValue.gray = gray;
        }

        if (StringUtils.compare(target, "stroke", true, invariant) == 0 || StringUtils.compare(target, "both", true, invariant) == 0)
        {
            if ((state.strokePaint.paintKind != 0
                || state.strokePaint.paintValue.gray != gray) && writer.getMode() != 2)
                writer.writeText(StringUtils.concat(new String[]{MathHelper.format(gray, format), " G\n"}));

            state.strokePaint.paintKind = 0;
            state.strokePaint.paintValue.gray = gray;
        }

        writer.getStates().set(writer.getStates().position, state.copy());
    }

    /**
     * Sets an RGB paint from rgb[0..2], each in 0 to 1 with the same tolerance, written as "rg" or
     * "RG" and recorded as paint kind 1.
     */
    static void setRgbColor(PatternWriter writer, String target, float[] rgb)
    {
        float r = rgb[0];
        float g = rgb[1];
        float b = rgb[2];
        Culture invariant = new Culture("");
        float fudge = 1.000015f;

        if (r < 0 || r > fudge || g < 0 || g > fudge || b < 0 || b > fudge)
            throw new AnnotationException(StringUtils.concat(new String[]{"Bogus RGB color value: (", MathHelper.format(r, format), ",", MathHelper.format(g, format), ",", MathHelper.format(b, format), ")"}));

        // Equal components become a gray paint: (0.2, 0.2, 0.2) writes a g or G operator and
        // records kind 0 rather than kind 1, so a later gray request of 0.2 is seen as unchanged.
        if (r == g && g == b)
        {
            setGrayColor(writer, target, r);
            return;
        }

        GraphicsStateStack stack = writer.getStates();
        PatternStateNode state = stack.states[writer.getStates().position].copy();

        if (StringUtils.compare(target, "fill", true, invariant) == 0 || StringUtils.compare(target, "both", true, invariant) == 0)
        {
            // Same skip rule as the other setters, comparing kind 1 and all three components.
            if ((state.fillPaint.paintKind != 1
                || state.fillPaint.paintValue.rgb.r != r
                || state.fillPaint.paintValue.rgb.g != g
                || state.fillPaint.paintValue.rgb.b != b) && writer.getMode() != 2)
                writer.writeText(StringUtils.concat(new String[]{MathHelper.format(r, format), " ", MathHelper.format(g, format), " ", MathHelper.format(b, format), " rg\n"}));

            state.fillPaint.paintKind = 1;
            state.fillPaint.paintValue.rgb.r = r;
            state.fillPaint.paintValue.rgb.g = g;
            state.fillPaint.paintValue.rgb.b = b;
        }

        if (StringUtils.compare(target, "stroke", true, invariant) == 0 || StringUtils.compare(target, "both", true, invariant) == 0)
        {
            if ((state.strokePaint.paintKind != 1
                || state.strokePaint.paintValue.rgb.r != r
                || state.strokePaint.paintValue.rgb.g != g
                || state.strokePaint.paintValue.rgb.b != b) && writer.getMode() != 2)
                writer.writeText(StringUtils.concat(new String[]{MathHelper.format(r, format), " ", MathHelper.format(g, format), " ", MathHelper.format(b, format), " RG\n"}));

            state.strokePaint.paintKind = 1;
            state.strokePaint.paintValue.rgb.r = r;
            state.strokePaint.paintValue.rgb.g = g;
            state.strokePaint.paintValue.rgb.b = b;
        }

        writer.getStates().set(writer.getStates().position, state.copy());
    }

    /**
     * Sets a paint that refers to color space number csIndex of the writer's font table, with a
     * tint in 0 to 1 using the same tolerance. The paint is recorded as kind 8 with the index and
     * tint.
     */
    static void setSpotColor(PatternWriter writer, String target, int csIndex, float tint)
    {
        Culture invariant = new Culture("");
        float fudge = 1.000015f;

        // With colorSpaceCount 3, indices 0, 1 and 2 pass and 3 throws before any state is read.
        if (csIndex < 0 || csIndex >= writer.getFontTable().colorSpaceCount)
            throw new AnnotationException(StringUtils.concat(new String[]{"Invalid spot color number : ", CssParser.format(csIndex, format)}));

        if (tint < 0 || tint > fudge)
            throw new AnnotationException(StringUtils.concat(new String[]{"Bogus spot color tint value :", MathHelper.format(tint, format)}));

        GraphicsStateStack stack = writer.getStates();
        PatternStateNode state = stack.states[writer.getStates().position].copy();

        if (StringUtils.compare(target, "fill", true, invariant) == 0 || StringUtils.compare(target, "both", true, invariant) == 0)
        {
            // Fill writes "/CS<n> cs <tint> scn", naming the color space resource by CS plus the
            // index. The write is skipped when kind 8 with the same index and tint is already
            // recorded, or in mode 2.
            if ((state.fillPaint.paintKind != 8
                || state.fillPaint.paintValue.spot.colorSpace != csIndex
                || state.fillPaint.paintValue.spot.tint != tint) && writer.getMode() != 2)
                writer.writeText(StringUtils.concat(new String[]{"/CS", CssParser.format(csIndex, format), " cs ", MathHelper.format(tint, format), " scn\n"}));

            state.fillPaint.paintKind = 8;
            state.fillPaint.paintValue.spot.colorSpace = csIndex;
            state.fillPaint.paintValue.spot.tint = tint;
        }

        if (StringUtils.compare(target, "stroke", true, invariant) == 0 || StringUtils.compare(target, "both", true, invariant) == 0)
        {
            if ((state.strokePaint.paintKind != 8
                || state.strokePaint.paintValue.spot.colorSpace != csIndex
                || state.strokePaint.paintValue.spot.tint != tint) && writer.getMode() != 2)
                writer.writeText(StringUtils.concat(new String[]{"/CS", CssParser.format(csIndex, format), " CS ", MathHelper.format(tint, format), " SCN\n"}));

            state.strokePaint.paintKind = 8;
            state.strokePaint.paintValue.spot.colorSpace = csIndex;
            state.strokePaint.paintValue.spot.tint = tint;
        }

        writer.getStates().set(writer.getStates().position, state.copy());
    }

    /**
     * Sets a pattern paint from the writer's pattern table, recorded as paint kind 7 with the
     * pattern index. Unlike the other setters it writes its operators every time, with no check
     * against the recorded paint and none of the writer mode.
     */
    static void setPatternColor(PatternWriter writer, String target, int patternIndex)
    {
        Culture invariant = new Culture("");

        // Valid indices run from 0 to patternCount - 1.
        if (patternIndex < 0 || patternIndex >= writer.getFontTable().patternCount)
            throw new AnnotationException(StringUtils.concat(new String[]{"Invalid pattern number:", CssParser.toString(patternIndex)}));

        // In mode 8 the last entry of the pattern table is rejected; with patternCount 4 that is
        // index 3.
        if (writer.getMode() == 8 && patternIndex == writer.getFontTable().patternCount - 1)
            throw new IllegalStateException("Can't use pattern within its own definition.");

        PatternEntry pattern = writer.getFontTable().patterns[patternIndex];
        GraphicsStateStack stack = writer.getStates();
        PatternStateNode state = stack.states[writer.getStates().position].copy();

        // Pattern type 0 is cast to TilingPattern, and its paint type picks the color space setup.
        // Type 1 goes straight to the Pattern color space. Any other type throws before any
        // operator is written.
        if (pattern.pattern.getPatternType() == 0)
        {
            TilingPattern tiling = (TilingPattern)pattern.pattern;

            if (StringUtils.compare(target, "fill", true, invariant) == 0 || StringUtils.compare(target, "both", true, invariant) == 0)
            {
                // Paint type 1 selects the Pattern color space directly, and paint type 2 first
                // creates a color space resource. Any other paint type writes only the scn line.
                if (tiling.getPaintType() == 1)
                    writer.writeText("/Pattern cs\n");
                else if (tiling.getPaintType() == 2)
                {
                    // A fill currently recorded as kind 8 cannot be combined with a paint-type-2
                    // pattern and throws.
                    if (state.fillPaint.paintKind == 8)
                    {
                        throw new IllegalStateException("Separation NYI for patterns.");
                    }
                    else
                    {
                        // The stack position is lowered by one around the resource creation and
                        // the writes, then raised back, so these calls run against the node below
                        // the current one. The final set still stores the paint at the original
                        // position.
                        writer.getStates().position = writer.getStates().position - 1;

                        // The returned index names the new resource, which is then selected as
                        // "/CS<index> cs".
                        int csIndex = writer.addPatternResource(7, null);

                        writer.writeText(StringUtils.concatObjects(new Object[]{"/CS", Integer.valueOf(csIndex), " cs\n"}));
                        writer.beginTextState(true);
                        writer.writeText(" ");

                        writer.getStates().position = writer.getStates().position + 1;
                    }
                }

                writer.writeText(StringUtils.concat(new String[]{"/P", CssParser.format(patternIndex, format), " scn\n"}));
                state.fillPaint.paintKind = 7;
                state.fillPaint.paintValue.patternIndex = patternIndex;
            }

            // Stroke mirrors the fill branch with the uppercase CS and SCN operators.
            if (StringUtils.compare(target, "stroke", true, invariant) == 0 || StringUtils.compare(target, "both", true, invariant) == 0)
            {
                if (tiling.getPaintType() == 1)
                {
                    writer.writeText("/Pattern CS\n");
                }
                else if (tiling.getPaintType() == 2)
                {
                    if (state.fillPaint.paintKind == 8)
                    {
                        throw new IllegalStateException("Separation NYI for patterns.");
                    }
                    else
                    {
                        writer.getStates().position = writer.getStates().position - 1;

                        int csIndex = writer.addPatternResource(7, null);

                        writer.writeText(StringUtils.concatObjects(new Object[]{"/CS", Integer.valueOf(csIndex), " CS\n"}));
                        writer.beginTextState(true);
                        writer.writeText(" ");

                        writer.getStates().position = writer.getStates().position + 1;
                    }
                }

                writer.writeText(StringUtils.concat(new String[]{"/P", CssParser.format(patternIndex, format), " SCN\n"}));
                state.strokePaint.paintKind = 7;
                state.strokePaint.paintValue.patternIndex = patternIndex;
            }
        }
        else if (pattern.pattern.getPatternType() == 1)
        {
            // Type 1 has no paint-type branch: fill writes "/Pattern cs" then "/P<n> scn", and
            // stroke writes the uppercase forms.
            Pattern shading = pattern.pattern;

            if (StringUtils.compare(target, "fill", true, invariant) == 0 || StringUtils.compare(target, "both", true, invariant) == 0)
            {
                writer.writeText("/Pattern cs\n");
                writer.writeText(StringUtils.concat(new String[]{"/P", CssParser.format(patternIndex, format), " scn\n"}));
                state.fillPaint.paintKind = 7;
                state.fillPaint.paintValue.patternIndex = patternIndex;
            }

            if (StringUtils.compare(target, "stroke", true, invariant) == 0 || StringUtils.compare(target, "both", true, invariant) == 0)
            {
                writer.writeText("/Pattern CS\n");
                writer.writeText(StringUtils.concat(new String[]{"/P", CssParser.format(patternIndex, format), " SCN\n"}));
                state.strokePaint.paintKind = 7;
                state.strokePaint.paintValue.patternIndex = patternIndex;
            }
        }
        else
        {
            throw new IllegalStateException("This Pattern type is not supported");
        }

        // The entry is marked used even when the target matched neither fill nor stroke, and is
        // stored back at the same index of the table.
        pattern.used = true;

        writer.getFontTable().patterns[patternIndex] = pattern;

        writer.getStates().set(writer.getStates().position, state.copy());
    }
}
