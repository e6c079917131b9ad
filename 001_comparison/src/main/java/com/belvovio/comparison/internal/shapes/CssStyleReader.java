/*
 * Turns CSS-style properties held by a tag context into paragraph and text-run formatting objects.
 * applyParagraphProperties and applyRunProperties are the entry points. They read each property by
 * name through the small readers at the end of the file, which return a caller-chosen default when
 * the property is absent, and through CssValueParser for compound values. Fill and outline groups
 * are read by building property names from a prefix plus fixed suffixes, then going down into the
 * color, gradient and color-transform readers. Order matters in applyRunProperties: the text fill
 * is read before plain color, and the font shorthand runs last so its settings win.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.common.colors.ColorRef;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.CssValueParser;
import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;
import com.belvovio.comparison.internal.core.net.system.lang.ArgumentNullException2;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.StringUtil;

/**
 * Holds only static helpers and static option tables, so it keeps no state between calls; every
 * result is written straight into the format object passed in.
 */
class CssStyleReader {
    private static final char[] escapeChars = new char[]{39, 92, 10};
    /**
     * Point sizes picked by parseFontSize for the keyword levels; the keyword table maps onto the
     * first six entries.
     */
    static final float[] fontSizes = new float[]{7.5F, 10.0F, 12.0F, 14.0F, 18.0F, 24.0F, 36.0F};
    /**
     * Option tables for readEnumOption, which turns a listed name into that table's index and
     * otherwise returns the caller's default.
     */
    private static final EnumValues directionOptions = new EnumValues(-1, true, new String[]{"inherit", "ltr", "rtl"});
    private static final EnumValues alignmentOptions = new EnumValues(-1, true, new String[]{"inherit", "left", "center", "right", "justify"});
    private static final EnumValues punctuationWrapOptions = new EnumValues(0, true, new String[]{"simple", "hanging"});
    private static final EnumValues fillTypeOptions = new EnumValues(1, true, new String[]{"solid", "gradient"});
    private static final EnumValues themeColorOptions = new EnumValues(0, true, new String[]{"background1", "text1", "background2", "text2", "accent1", "accent2", "accent3", "accent4", "accent5", "accent6", "hyperlink", "followedhyperlink", "stylecolor", "dark1", "light1", "dark2", "light2"});
    private static final EnumValues shadeTypeOptions = new EnumValues(0, true, new String[]{"linear", "path-rect", "path-circle", "path-shape"});
    private static final EnumValues yesNoOptions = new EnumValues(0, true, new String[]{"no", "yes"});
    private static final EnumValues dashStyleOptions = new EnumValues(0, true, new String[]{"solid", "dotgel", "dashgel", "longdashgel", "dashdotgel", "longdashdotgel", "longdashdotdotgel", "dashsys", "dotsys", "dashdotsys", "dashdotdotsys"});
    private static final EnumValues lineJoinOptions = new EnumValues(0, true, new String[]{"round", "bevel", "miter"});
    private static final EnumValues lineCapOptions = new EnumValues(0, true, new String[]{"round", "square", "flat"});
    private static final EnumValues compoundLineOptions = new EnumValues(0, true, new String[]{"simple", "double", "thinthick", "thickthin", "triple"});
    private static final EnumValues penAlignmentOptions = new EnumValues(0, true, new String[]{"center", "inset"});
    private static final EnumValues verticalAlignOptions = new EnumValues(0, true, new String[]{"inherit", "baseline", "bottom", "middle", "sub", "super", "text-bottom", "text-top", "top"});
    private static final EnumValues tabAlignOptions = new EnumValues(0, true, new String[]{"left", "center", "right", "decimal"});
    // Keywords and their numeric aliases, mapped pairwise onto fontSizes in parseFontSize
    private static final NameIndex fontSizeKeywords = new NameIndex("x-small", "xx-small", "1", "small", "2", "medium", "3", "large", "4", "x-large", "5", "xx-large", "6", "1em");

    /**
     * Writes every paragraph setting on each call; absent properties become NaN or -1, not left
     * untouched, except tab stops, which are only appended to. containerWidth only scales tab
     * positions read by parseLength.
     */
    public static void applyParagraphProperties(StyleTracker.TagContext context, ParagraphFormat paragraph, float containerWidth, float defaultMarginTop, float defaultMarginBottom) {
        // The default also goes through the halving, so a default top margin of 20 yields a
        // space-before of 10, the same as an explicit value of 20.
        paragraph.setSpaceBefore(readEmOrPercent(context, "margin-top", defaultMarginTop) / 2.0F);
        // NaN here marks "not set", since readEmOrPercent also returns the default for "normal"
        // and "auto".
        paragraph.setLineSpacing(readEmOrPercent(context, "line-height", Float.NaN));
        paragraph.setSpaceAfter(readEmOrPercent(context, "margin-bottom", defaultMarginBottom) / 2.0F);
        // readNumber returns NaN for an absent property or for "auto".
        paragraph.setIndent(readNumber(context, "text-indent", Float.NaN));
        paragraph.setMarginLeft(readNumber(context, "margin-left", Float.NaN));
        paragraph.setMarginRight(readNumber(context, "margin-right", Float.NaN));
        // -1 results when the property is absent or names no listed option.
        paragraph.setAlignment(readEnumOption(context, "text-align", alignmentOptions, -1));
        paragraph.setDirection((byte)readEnumOption(context, "direction", directionOptions, -1));
        paragraph.setPunctuationWrap((byte)readEnumOption(context, "punctuation-wrap", punctuationWrapOptions, -1));
        String tabStopsText = context.getProperty("tab-stops");
        if (tabStopsText != null) {
            // The current alignment starts at left (0) and applies to every later position until
            // another alignment word changes it.
            int alignment = 0;
            CssValueParser parser = new CssValueParser(tabStopsText);

            // Each entry is a position (relative or absolute) or an alignment word applying to the following positions
            while(true) {
                // Each failed parse attempt rewinds to this position, so the next interpretation
                // starts from the same place.
                int startPos = parser.getPosition();
                float offset = parser.parseLength(Float.NaN);
                if (!FloatHelper.isNaN(offset)) {
                    // Values read by parseLength are scaled by the container width over 100; a
                    // container width of 400 and a value of 25 give a stop at 100.
                    paragraph.getTabStops().add(new TabStop(containerWidth / 100.0 * offset, alignment));
                    continue;
                } else {
                    parser.setPosition(startPos);
                    // Second attempt: an absolute position in points, used as it is.
                    offset = parser.parsePoints(Float.NaN);
                    if (!FloatHelper.isNaN(offset)) {
                        paragraph.getTabStops().add(new TabStop(offset, alignment));
                        continue;
                    } else {
                        parser.setPosition(startPos);
                        String alignmentWord = parser.readWord();
                        if (alignmentWord != null && !"".equals(alignmentWord)) {
                            // An unknown word is still consumed and keeps the current alignment,
                            // so parsing moves on to the next entry.
                            if (0 == StringUtil.compare(alignmentWord, tabAlignOptions.getName(0), (short)3)) {
                                alignment = 0;
                            } else if (0 == StringUtil.compare(alignmentWord, tabAlignOptions.getName(1), (short)3)) {
                                alignment = 1;
                            } else if (0 == StringUtil.compare(alignmentWord, tabAlignOptions.getName(2), (short)3)) {
                                alignment = 2;
                            } else if (0 == StringUtil.compare(alignmentWord, tabAlignOptions.getName(3), (short)3)) {
                                alignment = 3;
                            }
                            continue;
                        }
                    }
                }
                // Reached only when neither a position nor a word could be read, which ends the
                // list.
                break;
            }
        }

    }

    /**
     * Throws on a null array; callers check that it has at least one entry, and only the first
     * entry is used.
     */
    private static String getFontFamilyName(String[] cssFontNameParts) {
        if (cssFontNameParts == null) {
            throw new ArgumentNullException2("cssFontNameParts");
        } else {
            return cleanFontFamily(cssFontNameParts[0]);
        }
    }

    /**
     * With "\"Arial\",sans-serif" the first comma-separated part is taken and its quotes trimmed,
     * giving Arial. Without a comma past index 0, the input comes back unchanged, quotes included.
     */
    static String cleanFontFamily(String rawFamilyName) {
        String fullName = rawFamilyName;
        if (StringUtil.indexOfChar(rawFamilyName, ',') > 0) {
            String allName = StringUtil.split(rawFamilyName, ',')[0];
            fullName = StringUtil.trimChar(allName, '"');
            if (fullName.length() > 0) {
                return fullName;
            }
        }

        return fullName;
    }

    /**
     * Fonts, size, colors and decoration are set only when their properties exist, but italic,
     * bold and baseline offset are always written: -1 or NaN means unset. skipFillProps leaves out
     * the highlight and the vertical-align fallback.
     */
    public static void applyRunProperties(StyleTracker.TagContext context, RunFormat run, boolean skipFillProps) {
        String[] fontFamilyAscii = readFontFamilies(context, "mso-ascii-font-family");
        String[] fontFamilyFarEast = readFontFamilies(context, "mso-fareast-font-family");
        String[] fontFamilyBidi = readFontFamilies(context, "mso-bidi-font-family");
        String[] fontFamily = readFontFamilies(context, "font-family");
        // font-family takes precedence over mso-ascii-font-family for the ASCII font; the far-east
        // and bidi fonts have no fallback.
        if (fontFamily != null && fontFamily.length > 0) {
            run.setAsciiFont(new FontDescriptor(getFontFamilyName(fontFamily)));
        } else if (fontFamilyAscii != null && fontFamilyAscii.length > 0) {
            run.setAsciiFont(new FontDescriptor(getFontFamilyName(fontFamilyAscii)));
        }

        if (fontFamilyFarEast != null && fontFamilyFarEast.length > 0) {
            run.setFarEastFont(new FontDescriptor(getFontFamilyName(fontFamilyFarEast)));
        }

        if (fontFamilyBidi != null && fontFamilyBidi.length > 0) {
            run.setBidiFont(new FontDescriptor(getFontFamilyName(fontFamilyBidi)));
        }

        String fontSizeStr = context.getProperty("font-size");
        if (fontSizeStr != null) {
            run.setFontSize(parseFontSize(fontSizeStr));
        }

        // Italic is three-state: -1 when the property is absent, 0 or 1 for known keywords, and
        // unchanged for any other present value.
        String fontStyleStr = context.getProperty("font-style");
        if (fontStyleStr != null) {
            if (0 == StringUtil.compare(fontStyleStr, "normal", (short)3)) {
                run.setItalic((byte)0);
            } else if (0 == StringUtil.compare(fontStyleStr, "italic", (short)3)) {
                run.setItalic((byte)1);
            } else if (0 == StringUtil.compare(fontStyleStr, "oblique", (short)3)) {
                run.setItalic((byte)1);
            }
        } else {
            run.setItalic((byte)-1);
        }

        String fontWeightStr = context.getProperty("font-weight");
        boolean fontWeightFound = false;
        if (fontWeightStr != null) {
            CssValueParser parser = new CssValueParser(fontWeightStr);
            parser.skipWhitespace();
            // A leading digit chooses numeric parsing; anything else is treated as a keyword.
            if (parser.peek() >= '0' && parser.peek() <= '9') {
                int weight = parser.parseInt(-2147483648);
                // The minimum-int sentinel means no integer could be parsed, so bold is marked as
                // unset.
                if (weight == -2147483648) {
                    fontWeightFound = true;
                    run.setBold((byte)-1);
                } else if (weight >= 700) {
                    fontWeightFound = true;
                    run.setBold((byte)1);
                } else {
                    fontWeightFound = true;
                    run.setBold((byte)0);
                }
            } else {
                String weightName = parser.readWord();
                if (0 == StringUtil.compare(weightName, "bold", (short)3)) {
                    fontWeightFound = true;
                    run.setBold((byte)1);
                } else if (0 == StringUtil.compare(weightName, "bolder", (short)3)) {
                    fontWeightFound = true;
                    run.setBold((byte)1);
                } else if (0 == StringUtil.compare(weightName, "normal", (short)3)) {
                    fontWeightFound = true;
                    run.setBold((byte)0);
                } else if (0 == StringUtil.compare(weightName, "lighter", (short)3)) {
                    fontWeightFound = true;
                    run.setBold((byte)0);
                }
            }
        }

        // Covers an absent property and an unknown keyword alike: both leave bold unset (-1).
        if (!fontWeightFound) {
            run.setBold((byte)-1);
        }

        // text-decoration-line is read only when text-decoration is absent.
        String textDecoration = context.getProperty("text-decoration");
        if (textDecoration == null) {
            textDecoration = context.getProperty("text-decoration-line");
        }

        if (textDecoration != null) {
            CssValueParser parser = new CssValueParser(textDecoration);
            // Only the first word is checked; strikethrough and underline (code 2) are the only
            // effects, and other words change nothing.
            String word = parser.readWord();
            if (0 == StringUtil.compare(word, "line", (short)3)) {
                run.setStrikethrough((byte)1);
            } else if (0 == StringUtil.compare(word, "underline", (short)3)) {
                run.setUnderline((byte)2);
            }
        }

        String kerningStr = context.getProperty("mso-font-kerning");
        if (kerningStr != null) {
            CssValueParser parser = new CssValueParser(kerningStr);
            // Gives NaN when no point value can be read.
            run.setKerning(parser.parsePoints(Float.NaN));
        }

        String language = context.getProperty("language");
        if (language != null) {
            run.setLanguage(language);
        }

        // Reads properties such as mso-style-textoutline-type into the run's outline stroke.
        applyOutlineProperties(context, "mso-style-textoutline", run.getOutline());
        applyFillProperties(context, "mso-style-textfill", run.getFill());
        // Plain color is used only when the text-fill step left the fill type at -1; it then
        // forces a solid fill (1) and parses into its solid color.
        if (run.getFill().getFillType() == -1 && context.hasProperty("color")) {
            run.getFill().setFillType((byte)1);
            (new CssValueParser(context.getProperty("color"))).parseColor(run.getFill().getSolidColor());
        }

        // The highlight comes from background-color unless skipFillProps is set.
        if (!skipFillProps && context.hasProperty("background-color")) {
            (new CssValueParser(context.getProperty("background-color"))).parseColor(run.getHighlightColor());
        }

        // mso-text-raise wins and is used as it is; a vertical-align length is used only when it
        // is absent, and with its sign flipped.
        float textShiftCoef = readLength(context, "mso-text-raise", Float.NaN);
        if (!FloatHelper.isNaN(textShiftCoef)) {
            run.setBaselineOffset(textShiftCoef);
        } else if (!skipFillProps) {
            textShiftCoef = readLength(context, "vertical-align", Float.NaN);
            if (!FloatHelper.isNaN(textShiftCoef)) {
                run.setBaselineOffset(-textShiftCoef);
            } else {
                // Keyword offsets: baseline 0, middle 20, super 30, sub -25, and bottom,
                // text-bottom, text-top and top all 40; inherit or absent gives NaN.
                switch(readEnumOption(context, "vertical-align", verticalAlignOptions, -1)) {
                case -1:
                case 0:
                    run.setBaselineOffset(Float.NaN);
                    break;
                case 1:
                    run.setBaselineOffset(0.0F);
                    break;
                case 2:
                case 6:
                    run.setBaselineOffset(40.0F);
                    break;
                case 3:
                    run.setBaselineOffset(20.0F);
                    break;
                case 4:
                    run.setBaselineOffset(-25.0F);
                    break;
                case 5:
                    run.setBaselineOffset(30.0F);
                    break;
                case 7:
                case 8:
                    run.setBaselineOffset(40.0F);
                    break;
                default:
                    break;
                }
            }
        }

        // Runs last, so weight, style, size and family from the font shorthand replace values set
        // above.
        applyFontShorthand(context, run);
    }

    /**
     * Reads leading words as weight, style or size and takes whatever text follows them as the
     * family; words it does not recognise are skipped.
     */
    private static void applyFontShorthand(StyleTracker.TagContext context, RunFormat runFormat) {
        String fontShorthand = context.getProperty("font");
        if (fontShorthand != null) {
            CssValueParser parser = new CssValueParser(fontShorthand);
            parser.skipWhitespace();
            String word = "";

            // Leading words set weight, style and size; whatever remains is the font family
            while(!StringUtil.isNullOrEmpty(word = parser.readWord())) {
                if (0 == StringUtil.compare(word, "bold", (short)3)) {
                    runFormat.setBold((byte)1);
                } else if (0 == StringUtil.compare(word, "bolder", (short)3)) {
                    runFormat.setBold((byte)1);
                } else if (0 == StringUtil.compare(word, "normal", (short)3)) {
                    // "normal" always lands here and resets the weight to 0.
                    runFormat.setBold((byte)0);
                } else if (0 == StringUtil.compare(word, "lighter", (short)3)) {
                    runFormat.setBold((byte)0);
                } else if (0 == StringUtil.compare(word, "normal", (short)3)) {
                    runFormat.setItalic((byte)0);
                } else if (0 == StringUtil.compare(word, "italic", (short)3)) {
                    runFormat.setItalic((byte)1);
                } else if (0 == StringUtil.compare(word, "oblique", (short)3)) {
                    runFormat.setItalic((byte)1);
                } else if (StringUtil.endsWith(word, "pt")) {
                    String numberStr = StringUtil.substring(word, 0, word.length() - 2);
                    float[] floatValueArr = new float[]{0.0F};
                    boolean success = FloatHelper.tryParse(numberStr, floatValueArr);
                    float fontSize = floatValueArr[0];
                    if (success) {
                        runFormat.setFontSize(fontSize);
                    }
                }
            }

            // The rest of the string from the parser position, with surrounding quotes trimmed,
            // becomes the family, and one descriptor is shared by the ASCII, far-east and bidi
            // fonts.
            String fontFamily = StringUtil.trimChar(StringUtil.substring(fontShorthand, parser.getPosition(), fontShorthand.length() - parser.getPosition()), '"');
            if (!StringUtil.isNullOrEmpty(fontFamily)) {
                FontDescriptor fontDescriptor = new FontDescriptor(fontFamily);
                runFormat.setAsciiFont(fontDescriptor);
                runFormat.setFarEastFont(fontDescriptor);
                runFormat.setBidiFont(fontDescriptor);
            }
        }

    }

    /**
     * Keywords and their numeric aliases map in pairs (or threes for the smallest) onto fontSizes:
     * x-small, xx-small and "1" give 7.5, small and "2" give 10, and so on up to xx-large and "6",
     * which give 24.
     */
    public static float parseFontSize(String value) {
        switch(fontSizeKeywords.lookup(value)) {
        case 0:
        case 1:
        case 2:
            return fontSizes[0];
        case 3:
        case 4:
            return fontSizes[1];
        case 5:
        case 6:
            return fontSizes[2];
        case 7:
        case 8:
            return fontSizes[3];
        case 9:
        case 10:
            return fontSizes[4];
        case 11:
        case 12:
            return fontSizes[5];
        case 13:
            // "1em" gives NaN, leaving the size unset.
            return Float.NaN;
        default:
            // A bare number is taken as pixels and converted to points
            float[] floatValueArr = new float[]{0.0F};
            boolean success = FloatHelper.tryParse(value, floatValueArr);
            float floatValue = floatValueArr[0];
            if (success) {
                // A bare number is taken as pixels, so "16" becomes 12 points (16 × 0.75).
                return floatValue * 0.75F;
            } else {
                CssValueParser parser = new CssValueParser(value);
                // Otherwise the unit-aware point parser is used; NaN comes back when nothing
                // parses.
                return parser.parsePoints(Float.NaN);
            }
        }
    }

    /**
     * Property names are built from the prefix, so with mso-style-textoutline the solid color is
     * read from mso-style-textoutline-fill-color.
     */
    private static void applyOutlineProperties(StyleTracker.TagContext context, String name, StrokeFormat strokeFormat) {
        strokeFormat.getFill().setFillType((byte)readEnumOption(context, StringUtil.concat(name, "-type"), fillTypeOptions, -1));
        // Fill type 1 reads solid-color properties and 2 reads gradient ones; -1 from an absent or
        // unknown type reads neither.
        switch(strokeFormat.getFill().getFillType()) {
        case 1:
            applyColorProperties(context, StringUtil.concat(name, "-fill"), strokeFormat.getFill().getSolidColor());
            break;
        case 2:
            applyGradientProperties(context, StringUtil.concat(name, "-fill-gradientfill"), strokeFormat.getFill().getGradient());
            break;
        default:
            break;
        }
        // Each stroke style is -1 when its property is absent or unlisted.
        strokeFormat.setDashStyle((byte)readEnumOption(context, StringUtil.concat(name, "-outlinestyle-dash"), dashStyleOptions, -1));
        strokeFormat.setJoinStyle((byte)readEnumOption(context, StringUtil.concat(name, "-outlinestyle-join"), lineJoinOptions, -1));
        strokeFormat.setCapStyle((byte)readEnumOption(context, StringUtil.concat(name, "-outlinestyle-linecap"), lineCapOptions, -1));
        strokeFormat.setCompoundStyle((byte)readEnumOption(context, StringUtil.concat(name, "-outlinestyle-compound"), compoundLineOptions, -1));
        strokeFormat.setPenAlignment((byte)readEnumOption(context, StringUtil.concat(name, "-outlinestyle-align"), penAlignmentOptions, -1));
    }

    /**
     * The same type-driven dispatch as the outline fill, without the stroke styles; the caller
     * checks for a fill type of -1 afterwards.
     */
    private static void applyFillProperties(StyleTracker.TagContext context, String name, IFillFormat fillFormat) {
        fillFormat.setFillType((byte)readEnumOption(context, StringUtil.concat(name, "-type"), fillTypeOptions, -1));
        switch(fillFormat.getFillType()) {
        case 1:
            applyColorProperties(context, StringUtil.concat(name, "-fill"), fillFormat.getSolidColor());
            break;
        case 2:
            applyGradientProperties(context, StringUtil.concat(name, "-fill-gradientfill"), fillFormat.getGradient());
            break;
        default:
            break;
        }
    }

    /**
     * Each part is applied on its own when its property exists: explicit color, then theme color
     * index, then alpha, then the transform list.
     */
    private static void applyColorProperties(StyleTracker.TagContext context, String name, ColorFill colorFill) {
        String colorValue = context.getProperty(StringUtil.concat(name, "-color"));
        if (colorValue != null) {
            (new CssValueParser(colorValue)).parseColor(colorFill);
        }

        int themeColorIdx = readEnumOption(context, StringUtil.concat(name, "-themecolor"), themeColorOptions, -1);
        if (themeColorIdx != -1) {
            colorFill.setThemeColor(themeColorIdx);
        }

        float alpha = readLength(context, StringUtil.concat(name, "-alpha"), Float.NaN);
        if (!FloatHelper.isNaN(alpha)) {
            // Alpha is stored as a fraction under transform kind 5, so an alpha of 50 adds 0.5.
            colorFill.getTransforms().add(5, alpha / 100.0F);
        }

        String colorTransformsValue = context.getProperty(StringUtil.concat(name, "-colortransforms"));
        if (colorTransformsValue != null) {
            CssValueParser parser = new CssValueParser(colorTransformsValue);
            applyColorTransforms(parser, colorFill);
        }

    }

    // Reads "name=value" pairs until a non-letter is met; values are in 1/100000 units
    private static void applyColorTransforms(CssValueParser parser, ColorFill colorFill) {
        while(parser.remaining() > 0) {
            parser.skipWhitespace();
            char ch = parser.peek();
            if (ch >= 'A' && ch <= 'Z' || ch >= 'a' && ch <= 'z') {
                String transformName = parser.readWord();
                if (!"".equals(transformName)) {
                    parser.skipWhitespace();
                    // When '=' does not follow the name, the name is dropped and reading goes on
                    // from the next token.
                    if (parser.next() == '=') {
                        int value = parser.parseInt(-2147483648);
                        // A value of 25000 for tint adds 0.25 under kind 0; names not listed below
                        // are read but ignored.
                        if (value != -2147483648) {
                            if (0 == StringUtil.compare(transformName, "tint", (short)3)) {
                                colorFill.getTransforms().add(0, (float)value / 100000.0F);
                            } else if (0 == StringUtil.compare(transformName, "shade", (short)3)) {
                                colorFill.getTransforms().add(1, (float)value / 100000.0F);
                            } else if (0 == StringUtil.compare(transformName, "huem", (short)3)) {
                                colorFill.getTransforms().add(10, (float)value / 100000.0F);
                            } else if (0 == StringUtil.compare(transformName, "sat", (short)3)) {
                                colorFill.getTransforms().add(11, (float)value / 100000.0F);
                            } else if (0 == StringUtil.compare(transformName, "sato", (short)3)) {
                                colorFill.getTransforms().add(12, (float)value / 100000.0F);
                            } else if (0 == StringUtil.compare(transformName, "satm", (short)3)) {
                                colorFill.getTransforms().add(13, (float)value / 100000.0F);
                            } else if (0 == StringUtil.compare(transformName, "lum", (short)3)) {
                                colorFill.getTransforms().add(14, (float)value / 100000.0F);
                            } else if (0 == StringUtil.compare(transformName, "lumo", (short)3)) {
                                colorFill.getTransforms().add(15, (float)value / 100000.0F);
                            } else if (0 == StringUtil.compare(transformName, "lumm", (short)3)) {
                                colorFill.getTransforms().add(16, (float)value / 100000.0F);
                            }
                        }
                    }
                }
            } else {
                break;
            }
        }

    }

    /**
     * Reads the shade type, the geometry that goes with it, then the stop list; stops are appended
     * to whatever the gradient already holds.
     */
    private static void applyGradientProperties(StyleTracker.TagContext context, String name, GradientFill gradientFill) {
        gradientFill.setShadeType((byte)readEnumOption(context, StringUtil.concat(name, "-shadetype"), shadeTypeOptions, -1));
        switch(gradientFill.getShadeType()) {
        case 0:
            // The angle is divided by 60000, so 5400000 becomes 90.
            gradientFill.setAngle(readPercent(context, StringUtil.concat(name, "-shade-linearshade-angle"), Float.NaN) / 60000.0F);
            gradientFill.setScaled((byte)readEnumOption(context, StringUtil.concat(name, "-shade-linearshade-fscaled"), yesNoOptions, -1));
            break;
        case 1:
        case 2:
        case 3:
            // The three path shade types share these fields; the gradient must be a
            // RectGradientFill for the cast below.
            float left = readLength(context, StringUtil.concat(name, "-shade-rectfill-pctleft"), Float.NaN);
            float right = readLength(context, StringUtil.concat(name, "-shade-rectfill-pctright"), Float.NaN);
            float top = readLength(context, StringUtil.concat(name, "-shade-rectfill-pcttop"), Float.NaN);
            float bottom = readLength(context, StringUtil.concat(name, "-shade-rectfill-pctbottom"), Float.NaN);
            ((RectGradientFill)gradientFill).setFillRect(left, top, right - left, bottom - top);
            break;
        default:
            break;
        }

        String stopList = context.getProperty(StringUtil.concat(name, "-stoplist"));
        CssValueParser parser = new CssValueParser(stopList);
        // One opening quote is skipped if present.
        if (parser.peek() == '\'' || parser.peek() == '"') {
            parser.next();
        }

        // Each stop: position, color, optional preset index, alpha and color transforms
        while(parser.remaining() > 0) {
            // A position that fails to parse ends the whole list, including any text left after
            // the last stop.
            float posPercent = parser.parsePercent(Float.NaN);
            if (FloatHelper.isNaN(posPercent)) {
                return;
            }

            ((GradientStops)gradientFill.getStops()).add(posPercent / 100000.0F, ColorRef.getDefault().toColor());
            GradientStop gradientStop = gradientFill.getStops().get(gradientFill.getStops().size() - 1);
            parser.skipWhitespace();
            // Consumes the single separator character between position and color.
            parser.next();
            parser.parseColor(gradientStop.getColor());
            // A non-negative integer after the color is taken as a theme color index.
            int preset = parser.parseInt(-1);
            if (preset >= 0) {
                gradientStop.getColor().setThemeColor(preset);
            }

            parser.skipWhitespace();
            // Stop alpha uses the same 1/100000 scale as positions, so 50000 gives 0.5; when no
            // percent parses the NaN skips the insert.
            float alpha = parser.parsePercent(Float.NaN) / 100000.0F;
            if (!FloatHelper.isNaN(alpha)) {
                // Alpha is inserted at the front of the transform list, ahead of transforms read
                // next.
                gradientStop.getColor().getTransforms().insert(0, 5, alpha);
            }

            applyColorTransforms(parser, (BorderFormat)gradientStop.getColor());
            parser.skipWhitespace();
            if (parser.peek() == 92) {
                parser.next();
            }

            if (parser.peek() == ',') {
                parser.next();
            }
        }
    }

    /**
     * Returns null when the property is absent; otherwise the array has at least one entry, since
     * the last name is always added, and that entry may be empty, as after a trailing comma.
     */
    static String[] readFontFamilies(StyleTracker.TagContext context, String name) {
        String familyValue = context.getProperty(name);
        if (familyValue == null) {
            return null;
        } else {
            CssValueParser parser = new CssValueParser(familyValue);
            ItemList<String> result = new ItemList();
            String familyName = "";
            String word;

            // Tokens are joined with single spaces until a comma ends the family name
            while(!"".equals(word = parser.readToken())) {
                familyName = StringUtil.append(familyName, word);
                // A space is kept between tokens only when whitespace follows the token, so
                // multi-word names keep single spaces before trimming.
                if (parser.peek() == ' ' && familyName.length() > 0) {
                    familyName = StringUtil.append(familyName, " ");
                }

                parser.skipWhitespace();
                if (parser.peek() == ',') {
                    result.addItem(StringUtil.trim(familyName));
                    familyName = "";
                    parser.next();
                }
            }

            result.addItem(StringUtil.trim(familyName));
            return (String[])result.toArray(new String[0]);
        }
    }

    /**
     * "auto" counts as absent; any other value goes to parseNumber with no default, so a failed
     * parse gives whatever parseNumber returns.
     */
    static float readNumber(StyleTracker.TagContext context, String name, float defaultValue) {
        String value = context.getProperty(name);
        if (value != null && !"auto".equals(value)) {
            CssValueParser parser = new CssValueParser(value);
            return parser.parseNumber();
        } else {
            return defaultValue;
        }
    }

    /**
     * The default is used both when the property is absent and when the parser cannot read a
     * percent.
     */
    private static float readPercent(StyleTracker.TagContext context, String name, float defaultValue) {
        String value = context.getProperty(name);
        if (value == null) {
            return defaultValue;
        } else {
            CssValueParser parser = new CssValueParser(value);
            return parser.parsePercent(defaultValue);
        }
    }

    /**
     * Same pattern as readPercent, but read through parseLength.
     */
    private static float readLength(StyleTracker.TagContext context, String name, float defaultValue) {
        String value = context.getProperty(name);
        if (value == null) {
            return defaultValue;
        } else {
            CssValueParser parser = new CssValueParser(value);
            return parser.parseLength(defaultValue);
        }
    }

    /**
     * Returns percentages through parsePercentage, em values scaled by 100, and plain numbers
     * negated; absent, "normal" and "auto" give the default.
     */
    private static float readEmOrPercent(StyleTracker.TagContext context, String name, float defaultValue) {
        String value = context.getProperty(name);
        if (value != null && !"normal".equals(value) && !"auto".equals(value)) {
            CssValueParser parser = new CssValueParser(value);
            // var(name, fallback): use the referenced property if present, else the fallback
            if (StringUtil.indexOf(value, "var") >= 0) {
                parser.readWord();
                String[] args = parser.readArguments();
                // The first argument names another property; when it is absent, the second
                // argument is used as the literal value, so the var form needs two arguments in
                // that case.
                if (context.hasProperty(args[0])) {
                    value = context.getProperty(args[0]);
                } else {
                    value = args[1];
                }

                parser = new CssValueParser(value);
            }

            // Checked on the substituted value, and before the em test, so a value containing both
            // is read as a percentage.
            if (StringUtil.indexOf(value, "%") >= 0) {
                return parser.parsePercentage();
            } else if (StringUtil.indexOf(value, "em") > 0) {
                return parser.parseNumber() * 100.0F;
            } else {
                // A plain number comes back with its sign flipped, so "12" gives -12.
                return -parser.parseNumber();
            }
        } else {
            return defaultValue;
        }
    }

    /**
     * Looks the value up only after contains succeeds, so unlisted names and absent properties
     * both give the default.
     */
    private static int readEnumOption(StyleTracker.TagContext context, String name, EnumValues options, int defaultValue) {
        String value = context.getProperty(name);
        return value != null && options.contains(value) ? options.getIndex(value) : defaultValue;
    }
}
