/*
 * Turns effective formatting data of text frames, paragraphs, portions and bullets into inline CSS
 * declaration strings. Each declaration is chosen from numeric type codes such as anchoring,
 * vertical text type, alignment, underline and bullet type. Every method is static and keeps no
 * state, and most build small fragments and join them with single spaces. getPortionCss is the
 * widest, reusing getFontStyleCss, getTextShadowCss and getLineHeightCss, while the paragraph and
 * bullet methods read the first portion, or every portion, of the paragraph held by the render
 * context. getBulletPadding returns numbers rather than CSS, and removeWhitespaceBetweenSpans
 * post-processes generated HTML.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.engine.drawing.collections.generic.ItemList;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.engine.drawing.platform.lang.FloatUtil;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.engine.drawing.system.geometry.RectangleF;
import com.belvovio.comparison.internal.core.engine.drawing.system.geometry.SizeF;
import com.belvovio.comparison.internal.core.engine.drawing.system.regex.Regex;
import com.belvovio.comparison.internal.holder.TypeChecks;

import java.util.Iterator;

/**
 * Builds inline CSS declarations for text frames, paragraphs, portions and bullets.
 */
class TextCssStyles {
    /**
     * Yields an empty string for zero or one column; with more columns, a NaN spacing is written
     * as a gap of 0 rather than as NaN.
     */
    public static String getColumnsCss(TextFrameFormatData format) {
        String css = "";
        if (format.getColumnCount() > 1) {
            float columnSpacing = format.getColumnSpacing();
            css = StringUtil.format("column-count: {0}; column-gap: {1}px;",
                    Integer.valueOf(format.getColumnCount()),
                    Float.valueOf(FloatUtil.isNaN(columnSpacing) ? 0.0F : columnSpacing));
        }
        return css;
    }

    /**
     * Anchor 0 maps to top and 2 to bottom; 1 and every other byte fall through to middle.
     */
    public static String getVerticalAlignCss(byte anchor) {
        switch (anchor) {
            case 0:
                return "vertical-align: top;";
            case 2:
                return "vertical-align: bottom;";
            default:
                return "vertical-align: middle;";
        }
    }

    /**
     * Computes padding from the summed paragraph heights: horizontal text gets a top padding that
     * places the block by anchoring, and vertical text gets a left padding instead. Example:
     * anchoring 2, shape height 200, paragraphs 80 high and margins of 10 and 10 give padding-top
     * 100. If the text is taller than the shape, the padding comes out negative and is written as
     * is.
     */
    public static String getTextFramePaddingCss(TextFrame textFrame, Shape shape) {
        TextFrameFormatData format = textFrame.getTextFrameFormat().getEffective();
        float textHeight = 0.0F;
        // The paragraph iterator is disposed in the finally block when it is Disposable, even if
        // reading a rect throws.
        Iterator iterator = textFrame.getParagraphs().iterator();
        try {
            while (iterator.hasNext()) {
                textHeight += ((Paragraph) (ParagraphItem) iterator.next()).getRect().getHeight();
            }
        } finally {
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // Vertical types 1, 2 and 3 select the vertical branch; every other value, including 0, is
        // treated as horizontal.
        int vertical = format.getTextVerticalType() != 1 && format.getTextVerticalType() != 3
                && format.getTextVerticalType() != 2 ? 0 : 1;
        double paddingTop = 0.0;
        double paddingLeft = 0.0;
        String widthCss = "";
        String flexCss = "";
        String orientationCss = "";
        if (vertical == 0) {
            // Width and left offset come only from a laid-out text body; without one, the width
            // and flex fragments stay empty and left padding stays 0.
            if (ShapeChecks.hasTextBody(shape)) {
                RectangleF bounds = shape.getTextBody()
                        .layout(SizeD.EMPTY.copy(), new SizeD(shape.getWidth(), shape.getHeight())).getBounds();
                double width = bounds.getWidth();
                // Anchoring 1 with a text body centres the text through a flex column whose height
                // is the rounded shape height.
                if (format.getAnchoringType() == 1) {
                    flexCss = StringUtil.format("height: {0}px; display: flex; flex-direction: column; justify-content: center;",
                            Integer.valueOf(TypeChecks.castToInt(Double.valueOf(MathUtil.round(shape.getHeight())),
                            14)));
                }
                // Left padding is the laid-out x offset plus the frame's left margin.
                paddingLeft = bounds.getX() + format.getMarginLeft();
                widthCss = StringUtil.format("width: {0}px;",
                        Integer.valueOf(TypeChecks.castToInt(Double.valueOf(MathUtil.round(width)), 14)));
            }
            // Anchoring 1 splits the free height in two, 2 uses all of it, and other values keep
            // top padding at 0. Example: height 200, text 80 and margins of 10 and 10 give 50 for
            // anchoring 1.
            switch (format.getAnchoringType()) {
                case 1:
                    paddingTop = (shape.getHeight() - textHeight - format.getMarginTop() - format.getMarginBottom()) / 2.0;
                    break;
                case 2:
                    paddingTop = shape.getHeight() - textHeight - format.getMarginTop() - format.getMarginBottom();
                    break;
                default:
                    break;
            }
            // centring by flex layout replaces the top padding
            if (!StringUtil.isNullOrEmpty(flexCss)) {
                paddingTop = 0.0;
            }
        } else {
            // Type 3 forces a 1px-wide box with break-word wrapping; types 1 and 2 use the
            // vertical right-to-left writing mode.
            if (format.getTextVerticalType() == 3) {
                orientationCss = "width: 1px; word-wrap: break-word; white-space: pre-wrap;";
            } else {
                orientationCss = "writing-mode: vertical-rl;";
            }
            // The free width goes to the left so the text sits at the far side: anchoring 0 with
            // type 1 or 3, or anchoring 2 with type 2. Example: width 300, text 60 and margins of
            // 10 and 10 give 220.
            if (format.getAnchoringType() == 0 && (format.getTextVerticalType() == 1 || format.getTextVerticalType() == 3)
                    || format.getAnchoringType() == 2 && format.getTextVerticalType() == 2) {
                paddingLeft = shape.getWidth() - textHeight - format.getMarginLeft() - format.getMarginRight();
            }
            if (format.getAnchoringType() == 1) {
                // Inside this branch the type is never 0, so the paragraph count alone decides:
                // several paragraphs take the full free width and a single one takes half, e.g.
                // (300 - 60 - 20) / 2 = 110.
                if (format.getTextVerticalType() != 0 && textFrame.getParagraphs().getCount() != 1) {
                    paddingLeft = shape.getWidth() - textHeight - format.getMarginLeft() - format.getMarginRight();
                } else {
                    paddingLeft = (shape.getWidth() - textHeight - format.getMarginLeft() - format.getMarginRight()) / 2.0;
                }
            }
            // Type 2 adds a 180 degree rotation on top of vertical-rl.
            if (format.getTextVerticalType() == 2) {
                orientationCss = StringUtil.concat(orientationCss, "transform: rotate(180deg);");
            }
        }
        // Both paddings are emitted even when 0, and are converted to whole pixels through
        // TypeChecks.castToInt.
        String paddingTopCss = StringUtil.format("padding-top: {0}px;",
                Integer.valueOf(TypeChecks.castToInt(Double.valueOf(paddingTop), 14)));
        String paddingLeftCss = StringUtil.format("padding-left: {0}px;",
                Integer.valueOf(TypeChecks.castToInt(Double.valueOf(paddingLeft), 14)));
        // Empty width, flex or orientation fragments are still passed to join in this fixed order.
        return StringUtil.join(" ", new String[]{paddingTopCss, paddingLeftCss, widthCss, flexCss, orientationCss});
    }

    /**
     * Codes 1, 3, 4 and 5 all render centred and 2 renders right; 0 and any unknown code fall back
     * to left.
     */
    public static String getTextAlignCss(int alignment) {
        switch (alignment) {
            case 1:
            case 3:
            case 4:
            case 5:
                return "text-align: center;";
            case 2:
                return "text-align: right;";
            default:
                return "text-align: left;";
        }
    }

    /**
     * Called by getPortionCss with the portion's font height, possibly reduced, and by
     * getParagraphCss with the smallest portion font height. A spacing of exactly 0 takes the
     * percentage branch and yields 0px.
     */
    public static String getLineHeightCss(ParagraphFormatData paragraphFormat, float fontHeight) {
        String css = "";
        String lineHeightCss;
        // negative spacing is an absolute value, positive spacing is a percentage of the font height
        if (paragraphFormat.getSpaceWithin() < 0.0F) {
            // Negating after the cast turns, for example, a spacing of -18 into line-height 18px.
            lineHeightCss = StringUtil.format("line-height: {0}px;",
                    Integer.valueOf(-TypeChecks.castToInt(Float.valueOf(paragraphFormat.getSpaceWithin()), 13)));
        } else {
            // Example: font height 14 and spacing 100 give 1.1428572 x 14 x 100 / 100, about 16px.
            lineHeightCss = StringUtil.format("line-height: {0}px;",
                    Integer.valueOf(TypeChecks.castToInt(
                    Float.valueOf(1.1428572F * fontHeight * paragraphFormat.getSpaceWithin() / 100.0F), 13)));
        }
        return lineHeightCss;
    }

    /**
     * Builds one portion's declarations in a fixed order: font style, family, size, colour,
     * position, decoration, shadow, stroke, letter spacing, caps, white-space, highlight, line
     * height and ligatures. The context must carry a "parentTextFrame" property because the shadow
     * step always reads it. A "paragraph" property is optional and only adds line height.
     */
    public static <T> String getPortionCss(PortionFormatData portionFormat, TextFrameFormatData frameFormat,
            boolean halfShadow, RenderContext<T> context, boolean disableLigatures) {
        // Set when the portion has a link; it suppresses the portion's own underline further down.
        int hasLink = 0;
        float fontHeight = portionFormat.getFontHeight();
        String ligaturesCss = disableLigatures ? "font-variant-ligatures : none;" : "";
        String fillCss = FillCss.build(portionFormat.getFillFormat(), context);
        RenderContext portionContext = TypeChecks.asType(context, RenderContext.class);
        // The context item is read as a Portion, and a link takes its colour from the solid fill
        // of the parent text frame's shape.
        if (portionContext != null && ((Portion) portionContext.getItem()).getPortionFormat().getLink() != null) {
            hasLink = 1;
            String linkColor = CssColors.toCss(((SolidFillData) ((TextFrame) context.getProperties().get("parentTextFrame"))
                    .getParentShape().getShapeFormat().getFillFormat().getEffective()).getColor().toColor());
            // Colour source 0 replaces the fill with a link-coloured background; every link case
            // then appends an underline in the link colour.
            if (((Portion) portionContext.getItem()).getPortionFormat().getLink().getColorSource() == 0) {
                fillCss = StringUtil.format("background-color: {0}; ", linkColor);
            }
            fillCss = StringUtil.concat(fillCss,
                    StringUtil.format("text-decoration: underline solid {0}; ", linkColor));
        }
        String colorCss;
        // A fill written as background-color becomes a plain text colour. Any other fill CSS is
        // kept and clipped to the glyphs through a transparent text fill.
        if (StringUtil.contains(fillCss, "background-color: ")) {
            colorCss = StringUtil.replace(fillCss, "background-color: ", "color: ");
        } else {
            colorCss = StringUtil.concat(fillCss,
                    " -webkit-text-fill-color: transparent; -webkit-background-clip: text;");
        }
        String positionCss = "";
        // Escapement shifts the text by a percentage of the font height and shrinks the font to
        // 67%. Example: height 20 and escapement 30 give top -6px and a 13.4px font, which also
        // feeds the line height below.
        if (portionFormat.getEscapement() != 0.0F) {
            positionCss = StringUtil.format("position: relative; top: {0}px;",
                    CssNumbers.formatSingle(-fontHeight * portionFormat.getEscapement() / 100.0F));
            fontHeight *= 0.67F;
        }
        String decorationCss = "";
        // Strikethrough type 2 is double, and every other non-zero type is solid.
        if (portionFormat.getStrikethroughType() != 0) {
            String unusedStyle = "";
            String lineStyle;
            switch (portionFormat.getStrikethroughType()) {
                case 2:
                    lineStyle = "double";
                    break;
                default:
                    lineStyle = "solid";
                    break;
            }
            decorationCss = StringUtil.format("text-decoration: line-through {0};", lineStyle);
        }
        // Underline styles by code are 3 double, 5-6 dotted, 7-14 dashed, 15-17 wavy and
        // everything else solid. Linked portions skip this step because the link underline was
        // already added to the fill.
        if (portionFormat.getUnderlineType() != 0 && hasLink == 0) {
            String unusedStyle = "";
            String lineStyle;
            switch (portionFormat.getUnderlineType()) {
                case 3:
                    lineStyle = "double";
                    break;
                case 5:
                case 6:
                    lineStyle = "dotted";
                    break;
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                    lineStyle = "dashed";
                    break;
                case 15:
                case 16:
                case 17:
                    lineStyle = "wavy";
                    break;
                default:
                    lineStyle = "solid";
                    break;
            }
            decorationCss = StringUtil.format("text-decoration: underline {0} {1};",
                    new Object[]{lineStyle, CssColors.toCss(((ColorFormat) portionFormat.getUnderlineColor()).getColor().toColor())});
        }
        // The shadow helper receives the context item as a Portion, or null.
        RenderContext shadowContext = TypeChecks.asType(context, RenderContext.class);
        String textShadowCss = getTextShadowCss(portionFormat, frameFormat, halfShadow,
                shadowContext != null ? (Portion) shadowContext.getItem() : null,
                (TextFrame) context.getProperties().get("parentTextFrame"));
        String strokeCss = "";
        // Only fill type 1 produces a stroke; type 2 and every other type leave strokeCss empty.
        if (portionFormat.getOutline().getFill().getFillType() == 1) {
            strokeCss = StringUtil.format("-webkit-text-stroke: {0}px {1};",
                    Double.valueOf(portionFormat.getOutline().getWidth()),
                    CssColors.toCss(((SolidFillFormat) portionFormat.getOutline().getFill()).getColor().toColor()));
        } else if (portionFormat.getOutline().getFill().getFillType() == 2) {
            strokeCss = "";
        }
        String letterSpacingCss = "";
        // Zero spacing emits nothing; any other value, negative included, becomes letter-spacing
        // in px.
        if (portionFormat.getSpacing() != 0.0F) {
            letterSpacingCss = StringUtil.format("letter-spacing: {0}px;", CssNumbers.formatSingle(portionFormat.getSpacing()));
        }
        String fontStyleCss = getFontStyleCss(portionFormat);
        String fontFamilyCss = StringUtil.format("font-family: '{0}';", FontFamilies.resolve(portionFormat, context));
        String fontSizeCss = StringUtil.format("font-size: {0}px;", CssNumbers.formatSingle(fontHeight));
        String capsCss = "";
        // Cap type 2 uppercases the text and type 1 uses small caps; other values add nothing.
        if (portionFormat.getCapType() == 2) {
            capsCss = "text-transform: uppercase;";
        } else if (portionFormat.getCapType() == 1) {
            capsCss = "font-variant: small-caps;";
        }
        String whiteSpaceCss = "white-space: pre-wrap;";
        String lineHeightCss = "";
        // Line height is computed from fontHeight after any escapement reduction, so raised or
        // lowered text gets a smaller line height.
        if (context.getProperties().containsKey("paragraph")) {
            lineHeightCss = getLineHeightCss(((Paragraph) context.getProperties().get("paragraph"))
                    .getParagraphFormat().getEffective(), fontHeight);
        }
        String highlightCss = null;
        // Highlight is added only for a non-empty highlight colour, and it comes after the colour
        // declaration in the joined string.
        if (!((PortionFormatDataImpl) portionFormat).getHighlightColor().isEmpty()) {
            highlightCss = StringUtil.concat(highlightCss,
                    StringUtil.format("background-color: {0};",
                    CssColors.toCss(((PortionFormatDataImpl) portionFormat).getHighlightColor().toColor())));
        }
        return StringUtil.join(" ",
                new String[]{fontStyleCss, fontFamilyCss, fontSizeCss, colorCss, positionCss, decorationCss,
                        textShadowCss, strokeCss, letterSpacingCss, capsCss, whiteSpaceCss, highlightCss,
                        lineHeightCss, ligaturesCss});
    }

    /**
     * Combines up to two text shadows: the portion's own outer shadow, and the outer shadow of the
     * parent frame's shape style when that style's fill type is 0. textFrame is dereferenced
     * unconditionally, so it must not be null. Returns an empty string when neither shadow
     * applies.
     */
    private static String getTextShadowCss(PortionFormatData portionFormat, TextFrameFormatData frameFormat,
            boolean halfShadow, Portion portion, TextFrame textFrame) {
        // Vertical types 1 and 2 mirror the portion shadow offset by -1, and halfShadow halves it.
        // Example: distance 4, direction 0, type 1 and halfShadow true give an x offset of -2 and
        // y 0.
        float scale = (frameFormat.getTextVerticalType() != 1 && frameFormat.getTextVerticalType() != 2 ? 1 : -1)
                * (halfShadow ? 0.5F : 1.0F);
        ItemList shadows = new ItemList<>();
        if (portionFormat.getEffectFormat().getOuterShadow() != null) {
            shadows.addItem(StringUtil.format(" {0}px {1}px {2}px {3}",
                    CssNumbers.formatDouble(scale * portionFormat.getEffectFormat().getOuterShadow().getDistance()
                    * MathUtil.cos(0.017453292519943295 * portionFormat.getEffectFormat().getOuterShadow().getDirection())),
                    CssNumbers.formatDouble(scale * portionFormat.getEffectFormat().getOuterShadow().getDistance()
                    * MathUtil.sin(0.017453292519943295 * portionFormat.getEffectFormat().getOuterShadow().getDirection())),
                    CssNumbers.formatDouble(portionFormat.getEffectFormat().getOuterShadow().getBlurRadius()),
                    CssColors.toCss(((OuterShadowData) portionFormat.getEffectFormat().getOuterShadow())
                    .getShadowColor().toColor())));
        }
        ShapeStyle style = textFrame.getShapeStyle();
        if (style != null) {
            ShadowEffect shadow = style.getEffectFormat().getOuterShadow();
            if (shadow != null) {
                // The style shadow uses the same degree conversion but no scale, so halfShadow and
                // the vertical type do not affect it.
                double offsetX = MathUtil.cos(6.283185307179586 * shadow.getDirection() / 360.0)
                        * shadow.getDistance();
                double offsetY = MathUtil.sin(6.283185307179586 * shadow.getDirection() / 360.0)
                        * shadow.getDistance();
                double blurRadius = shadow.getBlurRadius();
                int spread = 0;
                String color = CssColors.toCss(((SolidFillData) shadow.getShadowColor()).getColor().toColor());
                if (style.getFillFormat().getFillType() == 0) {
                    // The pattern reads the colour from argument {4} and skips {3}, so spread does
                    // not appear in the output.
                    shadows.addItem(StringUtil.format("{0}px {1}px {2}px {4}",
                            CssNumbers.format(offsetX, 1, true), CssNumbers.format(offsetY, 1, true),
                            CssNumbers.format(blurRadius, 1, true), Integer.valueOf(spread), color));
                }
            }
        }
        // Shadows are joined with ", " into one text-shadow property.
        if (shadows.size() > 0) {
            return StringUtil.format("text-shadow: {0};",
                    StringUtil.join(", ", (String[]) shadows.toArray(new String[0])));
        }
        return "";
    }

    /**
     * Line height comes from the smallest effective font height among the paragraph's portions.
     * Example: portions of 12 and 18 use 12.
     */
    public static String getParagraphCss(ParagraphFormatData paragraphFormat, RenderContext<Paragraph> context) {
        String alignCss = getTextAlignCss(paragraphFormat.getAlignment());
        float minFontHeight = Float.MAX_VALUE;
        PortionCollection portions = context.getItem().getPortions();
        Iterator iterator = portions.iterator();
        try {
            while (iterator.hasNext()) {
                float fontHeight = ((Portion) iterator.next()).getPortionFormat().getEffective().getFontHeight();
                if (fontHeight < minFontHeight) {
                    minFontHeight = fontHeight;
                }
            }
        } finally {
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        String lineHeightCss = "";
        // A minimum still at MAX_VALUE means there were no portions, so no line height is
        // computed.
        if (minFontHeight < Float.MAX_VALUE) {
            lineHeightCss = getLineHeightCss(paragraphFormat, minFontHeight);
        }
        // Paragraphs with fewer than two portions and bullet type 0 drop the line height again,
        // leaving only the alignment.
        if (portions.getCount() < 2 && paragraphFormat.getBullet().getType() == 0) {
            lineHeightCss = "";
        }
        return StringUtil.join(" ", new String[]{alignCss, lineHeightCss});
    }

    /**
     * Styles the bullet from the paragraph's first portion. That portion is null when the
     * paragraph has no portions, and then the font size, shadow and portion-based colour stay
     * empty.
     */
    public static <T> String getBulletCss(ParagraphFormatData paragraphFormat, TextFrameFormatData frameFormat,
            boolean halfShadow, RenderContext<T> context) {
        PortionFormatData portionFormat = TypeChecks.asType(context.getItem(), Paragraph.class).getPortions().getCount() == 0 ? null
                : TypeChecks.asType(context.getItem(), Paragraph.class).getPortions().get(0).getPortionFormat().getEffective();
        String fontStyleCss = getFontStyleCss(portionFormat);
        String colorCss = "";
        // Only bullet types 1 and 2 get a colour: a custom bullet colour wins, otherwise the first
        // portion's fill is converted the same way getPortionCss converts it.
        switch (paragraphFormat.getBullet().getType()) {
            case 1:
            case 2:
                if (paragraphFormat.getBullet().hasCustomColor()) {
                    colorCss = StringUtil.format("color: {0};",
                            CssColors.toCss(((ColorFormat) paragraphFormat.getBullet().getColor()).getColor().toColor()));
                    break;
                }
                if (portionFormat != null) {
                    String fillCss = FillCss.build(portionFormat.getFillFormat(), context);
                    if (StringUtil.contains(fillCss, "background-color: ")) {
                        colorCss = StringUtil.replace(fillCss, "background-color: ", "color: ");
                        break;
                    }
                    colorCss = StringUtil.concat(fillCss,
                            " -webkit-text-fill-color: transparent; -webkit-background-clip: text;");
                }
                break;
            default:
                break;
        }
        FontData font = portionFormat != null ? portionFormat.getLatinFont() : null;
        // A custom bullet font replaces the portion's Latin font, except for bullet type 2.
        if (paragraphFormat.getBullet().hasCustomFont() && paragraphFormat.getBullet().getType() != 2) {
            font = paragraphFormat.getBullet().getFont();
        }
        // Same mirroring and halving as in getTextShadowCss, applied here only to the portion's
        // outer shadow.
        float scale = (frameFormat.getTextVerticalType() != 1 && frameFormat.getTextVerticalType() != 2 ? 1 : -1)
                * (halfShadow ? 0.5F : 1.0F);
        String textShadowCss = "";
        if (portionFormat != null && portionFormat.getEffectFormat().getOuterShadow() != null) {
            textShadowCss = StringUtil.format("text-shadow: {0}px {1}px {2}px {3};",
                    CssNumbers.formatDouble(scale * portionFormat.getEffectFormat().getOuterShadow().getDistance()
                    * MathUtil.cos(0.017453292519943295 * portionFormat.getEffectFormat().getOuterShadow().getDirection())),
                    CssNumbers.formatDouble(scale * portionFormat.getEffectFormat().getOuterShadow().getDistance()
                    * MathUtil.sin(0.017453292519943295 * portionFormat.getEffectFormat().getOuterShadow().getDirection())),
                    CssNumbers.formatDouble(portionFormat.getEffectFormat().getOuterShadow().getBlurRadius()),
                    CssColors.toCss(((OuterShadowData) portionFormat.getEffectFormat().getOuterShadow())
                    .getShadowColor().toColor()));
        }
        String fontSizeCss;
        if (portionFormat != null) {
            // Bullet height is a percentage of the portion font height. Example: 80 and 20 give
            // font-size 16px.
            fontSizeCss = StringUtil.format("font-size: {0}px;",
                    CssNumbers.formatSingle(paragraphFormat.getBullet().getHeight() * portionFormat.getFontHeight() / 100.0F));
        } else {
            fontSizeCss = "";
        }
        // The font object itself is formatted into the family name.
        String fontFamilyCss = StringUtil.format("font-family: '{0}';", font);
        return StringUtil.join(" ", new String[]{fontStyleCss, colorCss, textShadowCss, fontSizeCss, fontFamilyCss});
    }

    /**
     * One size value fills both width and height through the repeated {0}.
     */
    public static <T> String getBulletSizeCss(ParagraphFormatData paragraphFormat, RenderContext<T> context) {
        return StringUtil.format("width: {0}px; height: {0}px;", Float.valueOf(getBulletSize(paragraphFormat, context)));
    }

    /**
     * Bullet height percent times the first portion's font height, scaled by 0.75; a paragraph
     * with no portions gives 0. Example: 100 and 20 give 15.
     */
    public static <T> float getBulletSize(ParagraphFormatData paragraphFormat, RenderContext<T> context) {
        float fontHeight = TypeChecks.asType(context.getItem(), Paragraph.class).getPortions().getCount() == 0 ? 0.0F
                : TypeChecks.asType(context.getItem(), Paragraph.class).getPortions().get(0).getPortionFormat().getEffective()
                .getFontHeight();
        return paragraphFormat.getBullet().getHeight() * fontHeight / 100.0F * 0.75F;
    }

    /**
     * Returns the bullet paddings as left, top, right and bottom.
     */
    public static <T> double[] getBulletPadding(ParagraphFormatData paragraphFormat, TextFrame textFrame, SizeF frameSize,
            RenderContext<T> context) {
        // Left and right start as the paragraph margin plus the frame margin, and top and bottom
        // start at 0.
        Paragraph paragraph = TypeChecks.asType(context.getItem(), Paragraph.class);
        TextFrameFormatData format = textFrame.getTextFrameFormat().getEffective();
        float fontHeight = TypeChecks.asType(context.getItem(), Paragraph.class).getPortions().getCount() == 0 ? 0.0F
                : TypeChecks.asType(context.getItem(), Paragraph.class).getPortions().get(0).getPortionFormat().getEffective()
                .getFontHeight();
        double[] padding = {paragraphFormat.getMarginLeft() + format.getMarginLeft(), 0.0,
                paragraphFormat.getMarginRight() + format.getMarginRight(), 0.0};
        // Alignment shifts vertical text along the frame height by the free space between frame
        // height and paragraph width. Example: alignment 1, type 1, height 200 and paragraph width
        // 120 add 40 to the top.
        switch (paragraphFormat.getAlignment()) {
            case 0:
                if (format.getTextVerticalType() == 2) {
                    padding[3] = frameSize.getHeight() - paragraph.getRect().getWidth();
                    break;
                }
                if (format.getTextVerticalType() == 3) {
                    // Type 3 writes the shift as a negative top rather than as a bottom padding.
                    padding[1] = -(frameSize.getHeight() - paragraph.getRect().getWidth());
                }
                break;
            case 1:
            case 3:
            case 4:
            case 5:
                if (format.getTextVerticalType() == 1) {
                    padding[1] += (double) ((frameSize.getHeight() - paragraph.getRect().getWidth()) / 2.0F);
                    break;
                }
                if (format.getTextVerticalType() == 3) {
                    padding[1] = -((frameSize.getHeight() - paragraph.getRect().getWidth()) / 2.0F);
                    break;
                }
                if (format.getTextVerticalType() == 2) {
                    padding[3] += (double) ((frameSize.getHeight() - paragraph.getRect().getWidth()) / 2.0F);
                }
                break;
            case 2:
                if (format.getTextVerticalType() == 1) {
                    padding[1] += (double) (frameSize.getHeight() - paragraph.getRect().getWidth());
                }
                break;
            default:
                break;
        }
        // For type 2, anchoring 1, 3 and 4 put half of the free width into the right padding, and
        // anchoring 2 puts all of it there.
        switch (format.getAnchoringType()) {
            case 1:
            case 3:
            case 4:
                if (format.getTextVerticalType() == 2) {
                    padding[2] = (frameSize.getWidth() - paragraph.getRect().getHeight()) / 2.0F;
                }
                break;
            case 2:
                if (format.getTextVerticalType() == 2) {
                    padding[2] = frameSize.getWidth() - paragraph.getRect().getHeight();
                }
                break;
            default:
                break;
        }
        // Vertical types 1 and 2 with several paragraphs drop the left and right padding.
        if ((format.getTextVerticalType() == 1 || format.getTextVerticalType() == 2) && textFrame.getParagraphs().getCount() > 1) {
            padding[0] = 0.0;
            padding[2] = 0.0;
        }
        // Horizontal text overwrites top and bottom with one shift: -fontHeight / 10 above a font
        // height of 25, otherwise 0. Example: 30 gives -3 on both.
        if (format.getTextVerticalType() == 0) {
            double verticalShift = 0.0;
            if (fontHeight > 25.0F) {
                verticalShift = -fontHeight / 10.0F;
            }
            padding[1] = verticalShift;
            padding[3] = verticalShift;
        }
        return padding;
    }

    /**
     * A null format gives empty bold and italic fragments; the bullet path relies on this for
     * paragraphs without portions.
     */
    private static String getFontStyleCss(PortionFormatData portionFormat) {
        String boldCss = portionFormat != null && portionFormat.isBold() ? "font-weight: bold;" : "";
        String italicCss = portionFormat != null && portionFormat.isItalic() ? "font-style: italic;" : "";
        return StringUtil.join(" ", new String[]{boldCss, italicCss});
    }

    /**
     * Removes whitespace between text ending in span> and a following <span, so a closing span
     * tag, a newline and spaces, then an opening span tag end up adjacent; other whitespace is
     * kept.
     */
    public static String removeWhitespaceBetweenSpans(String html) {
        return Regex.replace(html, "span>\\s+<span", "span><span");
    }
}
