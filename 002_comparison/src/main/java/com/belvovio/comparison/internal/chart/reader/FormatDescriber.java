package com.belvovio.comparison.internal.chart.reader;

import com.belvovio.comparison.internal.codec.io.stream.internal.DoubleMath;
import com.belvovio.comparison.internal.codec.io.stream.internal.FontNameMap;
import com.belvovio.comparison.internal.codec.io.stream.internal.IntEncoder;
import com.belvovio.comparison.internal.codec.io.stream.internal.LocaleInfo;
import com.belvovio.comparison.internal.codec.io.stream.internal.MathUtil;
import com.belvovio.comparison.internal.codec.io.stream.internal.NameTable;
import com.belvovio.comparison.internal.codec.io.stream.internal.RgbColor;
import com.belvovio.comparison.internal.codec.io.stream.internal.StringChecks;
import com.belvovio.comparison.internal.codec.io.stream.internal.StringUtils;

import java.util.HashMap;

final class FormatDescriber {
    private static HashMap<RgbColor, String> colorNames;
    private static final NameTable themeColorNames;

    static {
        FormatDescriber.colorNames = new HashMap<RgbColor, String>();
        IntEncoder.put(FormatDescriber.colorNames, RgbColor.fromRgb(192, 0, 0), "Dark Red");
        IntEncoder.put(FormatDescriber.colorNames, RgbColor.fromRgb(255, 255, 0), "Yellow");
        IntEncoder.put(FormatDescriber.colorNames, RgbColor.fromRgb(255, 0, 0), "Red");
        IntEncoder.put(FormatDescriber.colorNames, RgbColor.fromRgb(0, 176, 80), "Green");
        IntEncoder.put(FormatDescriber.colorNames, RgbColor.fromRgb(146, 208, 80), "Light Green");
        IntEncoder.put(FormatDescriber.colorNames, RgbColor.fromRgb(112, 48, 160), "Purple");
        IntEncoder.put(FormatDescriber.colorNames, RgbColor.fromRgb(0, 32, 96), "Dark Blue");
        IntEncoder.put(FormatDescriber.colorNames, RgbColor.fromRgb(0, 112, 192), "Blue");
        IntEncoder.put(FormatDescriber.colorNames, RgbColor.fromRgb(255, 192, 0), "Orange");
        IntEncoder.put(FormatDescriber.colorNames, RgbColor.fromRgb(0, 0, 0), "Black");
        // The order here must stay in step with the case numbers in colorName.
        themeColorNames = new NameTable("accent1", "accent2", "accent3", "accent4", "accent5", "accent6", "text1", "text2", "background1", "background2");
    }

    /**
     * Parts appear in a fixed order: style name, character, paragraph, then page setup. Empty
     * groups are dropped by appendPart.
     */
    static String describe(final CellPropertiesWrapper props, final DocumentNode document) {
        final StringBuilder sb = new StringBuilder();
        final StylePropertyBag attrs;
        // Key 1000 holds a style id that is looked up by number in the document styles.
        if ((attrs = props.getProperties()).contains(1000)) {
            appendPart(sb, document.getStyles().getStyle((int) attrs.get(1000), false).getName());
        }
        appendPart(sb, describeCharacter(attrs, document));
        appendPart(sb, describeParagraph(attrs, document));
        final TextBoxNode box;
        // Page setup is described only when the bag carries a TextBoxNode.
        if ((box = IntEncoder.getAs(attrs, TextBoxNode.class)) != null) {
            appendPart(sb, describePageSetup(box));
        }
        return sb.toString();
    }

    private static String describeCharacter(final PropertyBag attrs, final DocumentNode document) {
        final StringBuilder sb = new StringBuilder();
        final StringBuilder latinFont = new StringBuilder();
        if (attrs.contains(230)) {
            final FontReference fontRef = (FontReference) attrs.get(230);
            final Theme scheme;
            final String fullName = FontReference.resolveName(fontRef, scheme = document.getTheme());
            String fontName = fullName;
            if (fontRef.isThemeFont()) {
                // Headings are chosen only when the byte masked by 0xFF0000 is exactly 1. For
                // example, flags 0x010000 give "+Headings", while 0x020000 or 0 give "+Body".
                fontName = StringUtils.format((((fontRef.getThemeFontFlags() & 0xFF0000) == 0x10000) ? "+Headings ({0})" : "+Body ({0})"), new Object[] { fontName });
            }
            final String defaultFont = getFontName(attrs, scheme);
            final String defaultTheme = getFontName(document.getStyles().getDefaultRunProperties(), scheme);
            // The Latin font is marked as default in three cases: a complex-script font (270) is
            // present, the font from 240 matches the document default run font, or the fallback
            // table maps this name to that default.
            if (attrs.contains(270) || StringUtils.areEqual(defaultFont, defaultTheme) || StringUtils.areEqual(FontNameMap.getDefaults().get(fontName), defaultTheme)) {
                fontName = StringUtils.format("(Default) {0}", new Object[] { fontName });
            }
            appendPart(latinFont, fontName);
        }
        if (attrs.contains(190)) {
            // The stored size is in half-points, and integer division drops an odd half. For
            // example, 23 is shown as "11 pt".
            appendPart(latinFont, StringUtils.format("{0} pt", (int) attrs.get(190) / 2));
        }
        appendFlag(latinFont, attrs, 60, "Bold");
        appendFlag(latinFont, attrs, 70, "Italic");
        if (latinFont.length() > 0) {
            appendPart(sb, StringUtils.format("Font: {0}", latinFont));
        }
        if (attrs.contains(140)) {
            appendPart(sb, underlineName((int) attrs.get(140)));
        }
        if (attrs.contains(450)) {
            appendPart(sb, StringUtils.format("Underline color: {0}", new Object[] { colorName(attrs.get(450), attrs.get(521)) }));
        }
        if (attrs.contains(160)) {
            appendPart(sb, StringUtils.format("Font color: {0}", new Object[] { colorName(attrs.get(160), attrs.get(500)) }));
        }
        // The builder is emptied so the complex-script group does not repeat the Latin font parts
        // already written to sb.
        latinFont.setLength(0);
        if (attrs.contains(270)) {
            final FontReference fontRef2 = (FontReference) attrs.get(270);
            final FontReference fontRef3 = fontRef2;
            final Theme scheme2;
            final String fullName2 = FontReference.resolveName(fontRef2, scheme2 = document.getTheme());
            String fontName2 = fullName2;
            if (fontRef3.isThemeFont()) {
                fontName2 = StringUtils.format((((fontRef3.getThemeFontFlags() & 0xFF0000) == 0x10000) ? "+Headings ({0})" : "+Body ({0})"), new Object[] { fontName2 });
            }
            appendPart(latinFont, fontName2);
        }
        if (attrs.contains(350)) {
            appendPart(latinFont, StringUtils.format("{0} pt", (int) attrs.get(350) / 2));
        }
        appendFlag(latinFont, attrs, 250, "Bold");
        appendFlag(latinFont, attrs, 260, "Italic");
        if (latinFont.length() > 0) {
            appendPart(sb, StringUtils.format("Complex Script Font: {0}", latinFont));
        }
        appendFlag(sb, attrs, 80, "Strikethrough");
        appendFlag(sb, attrs, 300, "Double strikethrough");
        if (attrs.contains(210)) {
            appendPart(sb, verticalAlignmentName((int) attrs.get(210)));
        }
        appendFlag(sb, attrs, 110, "Small caps");
        if (attrs.contains(290)) {
            appendPart(sb, StringUtils.format("Character scale: {0}%", (Integer) attrs.get(290)));
        }
        if (attrs.contains(150)) {
            // Expansion is stored in twips (20 per point) and truncated. For example, 50 is shown
            // as "2 pt".
            appendPart(sb, StringUtils.format("Expanded by {0} pt", (int) attrs.get(150) / 20));
        }
        if (attrs.contains(200)) {
            // Raise is stored in half-points, like the font size.
            appendPart(sb, StringUtils.format("Raised by {0} pt", (int) attrs.get(200) / 2));
        }
        if (attrs.contains(220)) {
            appendPart(sb, StringUtils.format("Kern at {0} pt", (int) attrs.get(220) / 2));
        }
        if (attrs.contains(360)) {
            appendPart(sb, StringUtils.format("Border: {0}", new Object[] { describeBorder("", (BorderLine) attrs.get(360)) }));
        }
        // Highlight is reported by presence only. The colour is not described.
        appendFlagIfSet(sb, attrs, 20, "Highlight");
        final StringBuilder effects;
        // The effects are grouped so that they read as one "Text ..." part.
        appendFlagIfSet(effects = new StringBuilder(), attrs, 825, "Outline");
        appendFlagIfSet(effects, attrs, 810, "Glow");
        appendFlagIfSet(effects, attrs, 820, "Reflection");
        appendFlagIfSet(effects, attrs, 830, "Fill");
        appendFlagIfSet(effects, attrs, 840, "Bevel");
        if (effects.length() > 0) {
            appendPart(sb, StringUtils.format("Text {0}", effects));
        }
        if (attrs.contains(380)) {
            final LocaleInfo style;
            if ((style = createLineStyle((int) attrs.get(380))) != null) {
                appendPart(sb, style.getDisplayName());
            }
        }
        return sb.toString();
    }

    // Returns null when the id is not accepted.
    private static LocaleInfo createLineStyle(final int id) {
        LocaleInfo style = null;
        try {
            // Any exception from the constructor is swallowed, so an unusable id only leaves the
            // part out.
            style = new LocaleInfo(id, false);
        } catch (final Exception ex) {
        }
        return style;
    }

    private static String getFontName(final PropertyBag props, final Theme fonts) {
        if (!props.contains(240)) {
            return null;
        }
        final FontReference fontRef;
        String fullName;
        // Theme fonts are resolved through the theme. Other fonts use their stored name. The
        // result is null when 240 is absent.
        if ((fontRef = (FontReference) props.get(240)).isThemeFont()) {
            fullName = FontReference.resolveName(fontRef, fonts);
        } else {
            fullName = fontRef.getName();
        }
        final String fontName = fullName;
        return fontName;
    }

    private static String describeParagraph(final PropertyBag attrs, final DocumentNode document) {
        // The unit is read once and used for indents and tab stops. Parts that call twipsToCm stay
        // in cm regardless of this unit.
        final int unit = document.getDocument().getSettings().getViewOptions().getMeasurementUnit();
        final StringBuilder sb = new StringBuilder();
        if (attrs.contains(1020)) {
            appendPart(sb, alignmentName((int) attrs.get(1020)));
        }
        final String indents;
        if (StringChecks.hasText(indents = describeIndents(attrs, unit))) {
            appendPart(sb, StringUtils.format("Indent: {0}", new Object[] { indents }));
        }
        if (attrs.contains(1120)) {
            appendPart(sb, describeNumbering(attrs, document));
        }
        final StringBuilder properties = new StringBuilder();
        if (attrs.contains(1140)) {
            final BorderStyle tabs = (BorderStyle) attrs.get(1140);
            for (int i = 0; i < tabs.getCount(); ++i) {
                appendPart(properties, describeTab(tabs.getAt(i), unit));
            }
            // The label is added only if at least one tab stop produced text.
            if (properties.length() > 0) {
                appendPart(sb, StringUtils.format("Tab stops: {0}", properties));
            }
        }
        // The builder is reused, so it is cleared before the spacing group. It is cleared again
        // before borders.
        properties.setLength(0);
        if (attrs.contains(1200)) {
            // Spacing is stored in twips and truncated to whole points. For example, 150 is shown
            // as 7 pt.
            appendPart(properties, StringUtils.format("Before: {0} pt", (int) attrs.get(1200) / 20));
        }
        if (attrs.contains(1220)) {
            appendPart(properties, StringUtils.format("After: {0} pt", (int) attrs.get(1220) / 20));
        }
        if (properties.length() > 0) {
            appendPart(sb, StringUtils.format("Space {0}", properties));
        }
        if (attrs.contains(1650)) {
            appendPart(sb, StringUtils.format("Line spacing: {0}", new Object[] { describeLineSpacing((LineSpacing) attrs.get(1650)) }));
        }
        appendFlagChoice(sb, attrs, 1270, "Automatically adjust right indent when grid is defined", "Don't automatically adjust right indent when grid is defined");
        appendFlagChoice(sb, attrs, 1022, "Don't add space between paragraphs of the same style", "Add space between paragraphs of the same style");
        appendFlagChoice(sb, attrs, 1470, "Widow/orphan control", "No widow/orphan control");
        appendFlagChoice(sb, attrs, 1060, "Page break before", "No page break before");
        appendFlagChoice(sb, attrs, 1050, "Keep with next", "Don't keep with next");
        appendFlagChoice(sb, attrs, 1040, "Keep lines together", "Don't keep lines together");
        appendFlagChoice(sb, attrs, 1130, "Suppress line numbers", "Don't suppress line numbers");
        appendFlagChoice(sb, attrs, 1410, "Don't hyphenate", "Hyphenate");
        appendFlagChoice(sb, attrs, 1070, "Use Asian rules to control first and last character", "Don't use Asian rules to control first and last character");
        appendFlagChoice(sb, attrs, 1080, "Don't allow text to wrap in the middle of a word", "Allow text to wrap in the middle of a word");
        appendFlagChoice(sb, attrs, 1090, "Allow hanging punctuation", "Don't allow hanging punctuation");
        appendFlagChoice(sb, attrs, 1240, "Adjust space between Latin and Asian text", "Don't adjust space between Latin and Asian text");
        appendFlagChoice(sb, attrs, 1250, "Adjust space between Asian text and numbers", "Don't adjust space between Asian text and numbers");
        appendFlagChoice(sb, attrs, 1260, "Snap to grid", "Don't snap to grid");
        appendFlagChoice(sb, attrs, 1145, "Don't swap indents on facing pages", "Not Don't swap indents on facing pages");
        appendFlagChoice(sb, attrs, 1100, "Compress initial punctuation", "Don't compress initial punctuation");
        properties.setLength(0);
        // Any one of the six border keys is enough. describeBorders itself skips sides that are
        // absent.
        if (attrs.contains(1360) || attrs.contains(1380) || attrs.contains(1350) || attrs.contains(1400) || attrs.contains(1390) || attrs.contains(1370)) {
            appendPart(properties, describeBorders(attrs));
        }
        if (properties.length() > 0) {
            appendPart(sb, StringUtils.format("Border: {0}", properties));
        }
        if (attrs.contains(1460)) {
            appendPart(sb, describeShading((Shading) attrs.get(1460)));
        }
        return sb.toString();
    }

    private static String describePageSetup(final TextBoxNode box) {
        final StringBuilder sb = new StringBuilder();
        // Each value is reported only when its key is present. Margins and sizes are stored in
        // twips and shown in cm.
        if (box.contains(2280)) {
            appendPart(sb, StringUtils.format("Left: {0} cm", twipsToCm(box.getLeftMargin())));
        }
        if (box.contains(2290)) {
            appendPart(sb, StringUtils.format("Right: {0} cm", twipsToCm(box.getRightMargin())));
        }
        if (box.contains(2300)) {
            appendPart(sb, StringUtils.format("Top: {0} cm", twipsToCm(box.getTopMargin())));
        }
        if (box.contains(2310)) {
            appendPart(sb, StringUtils.format("Bottom: {0} cm", twipsToCm(box.getBottomMargin())));
        }
        if (box.contains(2260)) {
            appendPart(sb, StringUtils.format("Width: {0} cm", twipsToCm(box.getPageWidth())));
        }
        if (box.contains(2270)) {
            appendPart(sb, StringUtils.format("Height: {0} cm", twipsToCm(box.getPageHeight())));
        }
        if (box.contains(2350)) {
            appendPart(sb, StringUtils.format("Number of columns: {0}", box.getColumnCount()));
        }
        if (box.contains(2030)) {
            appendPart(sb, StringUtils.format("Section start: {0}", new Object[] { sectionStartName(box.getSectionStart()) }));
        }
        return sb.toString();
    }

    private static String sectionStartName(final int id) {
        switch (id) {
            case 2: {
                return "New page";
            }
            case 3: {
                return "Even page";
            }
            case 4: {
                return "Odd page";
            }
            case 0: {
                return "Continuous";
            }
            default: {
                return "";
            }
        }
    }

    private static String describeNumbering(final PropertyBag attrs, final DocumentNode document) {
        final int numberingId = (int) attrs.get(1120);
        final int level = (int) attrs.getOrDefault(1110);
        // Id 0 is checked before any list lookup. It means the paragraph explicitly has no list.
        if (numberingId == 0) {
            return "No bullets or numbering";
        }
        final NumberingList numbering;
        final ListLevel lvlOverride = (numbering = document.getLists().getList(numberingId)).getLevels().getLevel(level);
        final int unit = document.getDocument().getSettings().getViewOptions().getMeasurementUnit();
        // The list position is the left indent plus the first-line offset (negative when hanging).
        // For example, 720 with -360 gives 360 twips.
        final int alignAt = (int) lvlOverride.getParagraphProperties().getOrDefault(1160) + (int) lvlOverride.getParagraphProperties().getOrDefault(1170);
        final StringBuilder properties;
        // Levels are stored from 0 and shown from 1. Every segment but the last ends in " + " so
        // that the segments read as one chain.
        IntEncoder.append(properties = new StringBuilder(), StringUtils.format("Numbered + Level: {0} + ", level + 1));
        IntEncoder.append(properties, StringUtils.format("Numbering Style: {0} + ", new Object[] { numberingStyleName(lvlOverride.getNumberStyle()) }));
        IntEncoder.append(properties, StringUtils.format("Aligned at: {0} + ", new Object[] { formatMeasure(unit, alignAt) }));
        // The tab is shown only when the level has exactly one tab stop, and it is always in cm
        // whatever the document unit is.
        if (lvlOverride.getParagraphProperties().getTabStops() != null && lvlOverride.getParagraphProperties().getTabStops().getCount() == 1) {
            IntEncoder.append(properties, StringUtils.format("Tab after: {0} cm + ", twipsToCm(lvlOverride.getParagraphProperties().getTabStops().getAt(0).getPosition())));
        }
        final int indentAt = (int) lvlOverride.getParagraphProperties().getOrDefault(1160);
        IntEncoder.append(properties, StringUtils.format("Indent at: {0}", new Object[] { formatMeasure(unit, indentAt) }));
        return properties.toString();
    }

    private static String numberingStyleName(final int id) {
        switch (id) {
            case 1: {
                return "I, II, III, ...";
            }
            case 23: {
                return "Bullet";
            }
            case 0: {
                return "1, 2, 3, ...";
            }
            default: {
                return "";
            }
        }
    }

    private static void appendFlag(final StringBuilder sb, final PropertyBag props, final int key, final String name) {
        final Object value;
        // A missing value adds nothing. A present Toggle that is off adds "Not" before the name.
        if ((value = props.get(key)) != null) {
            appendPart(sb, describeToggle((Toggle) value, name));
        }
    }

    private static void appendFlagIfSet(final StringBuilder sb, final PropertyBag props, final int key, final String name) {
        // Only presence counts here. The stored value is never read.
        if (props.contains(key)) {
            appendPart(sb, name);
        }
    }

    private static void appendFlagChoice(final StringBuilder sb, final PropertyBag props, final int key, final String trueString, final String falseString) {
        final Object value;
        // The value must be a Boolean. Any other type fails the cast.
        if ((value = props.get(key)) != null) {
            appendPart(sb, chooseText((boolean) value, trueString, falseString));
        }
    }

    private static String describeIndents(final PropertyBag props, final int unit) {
        final StringBuilder sb = new StringBuilder();
        if (props.contains(1160)) {
            // The left indent includes the first-line offset (1170), which defaults when absent.
            // It is reported only when 1160 itself is present.
            final int left = (int) props.get(1160) + (int) props.getOrDefault(1170);
            appendPart(sb, StringUtils.format("Left: {0}", new Object[] { formatMeasure(unit, left) }));
        }
        if (props.contains(1150)) {
            appendPart(sb, StringUtils.format("Right: {0}", new Object[] { formatMeasure(unit, (int) props.get(1150)) }));
        }
        int firstLineWidths;
        // A positive offset is a first-line indent and a negative one is hanging, shown as its
        // absolute value. Zero is omitted. For example, -567 is reported as Hanging at about 1 cm.
        // This part is always in cm.
        if (props.contains(1170) && (firstLineWidths = (int) props.get(1170)) != 0) {
            appendPart(sb, StringUtils.format("{0}: {1} cm", (firstLineWidths > 0) ? "First Line" : "Hanging", twipsToCm(Math.abs(firstLineWidths))));
        }
        return sb.toString();
    }

    private static String tabAlignmentName(final int id) {
        switch (id) {
            case 2: {
                return "Right";
            }
            case 6: {
                return "List";
            }
            default: {
                // Any alignment id not listed is reported as Left.
                return "Left";
            }
        }
    }

    private static String describeTab(final CellStyle style, final int unit) {
        // A cleared tab stop is listed as "Not at" its position, and its alignment is not shown.
        if (style.isClear()) {
            return StringUtils.format("Not at {0}", new Object[] { formatMeasure(unit, style.getPosition()) });
        }
        return StringUtils.format("{0}, {1}", new Object[] { formatMeasure(unit, style.getPosition()), tabAlignmentName(style.getAlignment()) });
    }

    private static String describeShading(final Shading shading) {
        final StringBuilder sb = new StringBuilder();
        // Solid pattern (1) shows only the foreground colour, and clear (0) shows only the
        // background. Every other pattern shows both.
        if (shading.getTexture() == 1) {
            appendPart(sb, StringUtils.format("Pattern: {0} ({1})", new Object[] { shadingPatternName(shading.getTexture()), colorName(shading.getForegroundColor(), shading.getForegroundThemeColor()) }));
        } else if (shading.getTexture() == 0) {
            appendPart(sb, StringUtils.format("Pattern: {0} ({1})", new Object[] { shadingPatternName(shading.getTexture()), colorName(shading.getBackgroundColor(), shading.getBackgroundThemeColor()) }));
        } else {
            appendPart(sb, StringUtils.format("Pattern: {0} ({1} Foreground, {2} Background)", new Object[] { shadingPatternName(shading.getTexture()), colorName(shading.getForegroundColor(), shading.getForegroundThemeColor()), colorName(shading.getBackgroundColor(), shading.getBackgroundThemeColor()) }));
        }
        return sb.toString();
    }

    private static String alignmentName(final int id) {
        switch (id) {
            case 1: {
                return "Centered";
            }
            case 2: {
                return "Right";
            }
            case 0: {
                return "Left";
            }
            default: {
                // Unlike the other lookups, an unknown id here prints "?" instead of being
                // dropped.
                return "?";
            }
        }
    }

    private static String describeLineSpacing(final LineSpacing props) {
        // Rule 2 stores 240ths of a line, so 240 is Single, 480 is Double, and 360 is "1.5 lines".
        switch (props.getRule()) {
            case 2: {
                if (props.getValue() == 240) {
                    return "Single";
                }
                if (props.getValue() == 480) {
                    return "Double";
                }
                return StringUtils.format("{0} lines", new Object[] { props.getValue() / 240.0 });
            }
            default: {
                // Other rules store twips. For example, 276 gives 13.8 pt. Rule 1 is "Exactly",
                // and every other rule reads "At least".
                return StringUtils.format("{0} {1} pt", (props.getRule() == 1) ? "Exactly" : "At least", props.getValue() / 20.0);
            }
        }
    }

    private static String verticalAlignmentName(final int id) {
        switch (id) {
            case 1: {
                return "Superscript";
            }
            case 2: {
                return "Subscript";
            }
            case 0: {
                return "Baseline";
            }
            default: {
                return "";
            }
        }
    }

    private static String describeToggle(final Toggle value, final String text) {
        if (value.isOn()) {
            return text;
        }
        return StringUtils.format("Not {0}", new Object[] { text });
    }

    private static String chooseText(final boolean value, final String trueText, final String falseText) {
        if (value) {
            return trueText;
        }
        return falseText;
    }

    private static String shadingPatternName(final int id) {
        switch (id) {
            case 1: {
                return "Solid (100%)";
            }
            case 51: {
                return "62.5%";
            }
            case 4: {
                return "20%";
            }
            case 37: {
                return "12.5%";
            }
            case 18: {
                return "Dk Grid";
            }
            case 14: {
                return "Dk Horizontal";
            }
            case 24: {
                return "Lt Grid";
            }
            case 25: {
                return "Lt Trellis";
            }
            case 0: {
                return "Clear";
            }
            default: {
                return "";
            }
        }
    }

    private static String borderStyleName(final int id) {
        switch (id) {
            case 1: {
                return "Single solid line";
            }
            case 10: {
                return "Triple solid lines";
            }
            case 7: {
                return "Dashed (large gap)";
            }
            case 9: {
                return "Dash dot dot";
            }
            case 6: {
                return "Dotted";
            }
            case 22: {
                return "Dashed (small gap)";
            }
            case 23: {
                return "Dash dot (stroked)";
            }
            case 21: {
                return "Double wavy";
            }
            default: {
                return "";
            }
        }
    }

    private static String describeBorders(final PropertyBag props) {
        final StringBuilder sb = new StringBuilder();
        final BorderLine insideHorizontal = (BorderLine) props.get(1390);
        final BorderLine insideVertical = (BorderLine) props.get(1400);
        // The inside borders come first and are listed even when the outer sides collapse into
        // Box.
        appendPart(sb, describeBorder("Between", insideHorizontal));
        appendPart(sb, describeBorder("Bar", insideVertical));
        final BorderLine left = (BorderLine) props.get(1360);
        final BorderLine right = (BorderLine) props.get(1380);
        final BorderLine top = (BorderLine) props.get(1350);
        final BorderLine bottom = (BorderLine) props.get(1370);
        // All four sides alike are reported as one box border.
        if (left != null && sameBorder(left, right) && sameBorder(left, top) && sameBorder(left, bottom)) {
            appendPart(sb, describeBorder("Box", left));
        } else {
            appendPart(sb, describeBorder("Top", top));
            appendPart(sb, describeBorder("Bottom", bottom));
            appendPart(sb, describeBorder("Left", left));
            appendPart(sb, describeBorder("Right", right));
        }
        return sb.toString();
    }

    private static String describeBorder(final String name, final BorderLine border) {
        if (border == null) {
            return "";
        }
        // Line width is printed as stored. A null border gives "", which appendPart drops.
        return StringUtils.format("{0}: ({1}{2}, {3}, {4} pt Line width)", name, border.isShadow() ? "Shadowed " : "", borderStyleName(border.getLineStyle()), colorName(border.getColor(), border.getThemeColor()), border.getLineWidth());
    }

    private static String colorName(final Object obj, final Object nameRef) {
        // A theme colour name, when given, wins over the RGB value. The RGB value is not read in
        // that case.
        if (nameRef == null) {
            RgbColor color;
            // An empty colour means automatic colour.
            if ((color = (RgbColor) obj).isEmpty()) {
                return "Auto";
            }
            final String colorName;
            // Only the ten colours in colorNames get a plain name. Every other colour is printed
            // as RGB components.
            if (StringChecks.hasText(colorName = IntEncoder.get(FormatDescriber.colorNames, (RgbColor) obj))) {
                return colorName;
            }
            return StringUtils.format("Custom Color(RGB({0},{1},{2}))", new Object[] { color.getRed(), color.getGreen(), color.getBlue() });
        } else {
            // The case labels depend on the order in themeColorNames: 0 to 5 are accents, 6 and 7
            // text, 8 and 9 background. Any other index gives "".
            switch (FormatDescriber.themeColorNames.indexOf((String) nameRef)) {
                case 0: {
                    return "Accent 1";
                }
                case 1: {
                    return "Accent 2";
                }
                case 2: {
                    return "Accent 3";
                }
                case 3: {
                    return "Accent 4";
                }
                case 4: {
                    return "Accent 5";
                }
                case 5: {
                    return "Accent 6";
                }
                case 8: {
                    return "Background 1";
                }
                case 9: {
                    return "Background 2";
                }
                case 6: {
                    return "Text 1";
                }
                case 7: {
                    return "Text 2";
                }
                default: {
                    return "";
                }
            }
        }
    }

    private static String underlineName(final int id) {
        switch (id) {
            case 1: {
                return "Underline";
            }
            case 3: {
                return "Double underline";
            }
            case 4: {
                return "Dotted underline";
            }
            case 6: {
                return "Thick underline";
            }
            case 7: {
                return "Dashed underline";
            }
            case 9: {
                return "Dot-dash underline";
            }
            case 10: {
                return "Dot-dot-dash underline";
            }
            case 11: {
                return "Wave underline";
            }
            case 43: {
                return "Wave double underline";
            }
            default: {
                return "";
            }
        }
    }

    /**
     * Every part goes through here. Null or blank text is skipped, and ", " is written only
     * between parts. So "A" then "" then "B" gives "A, B", and any describer that returns ""
     * leaves no trace.
     */
    private static void appendPart(final StringBuilder sb, final String text) {
        if (!StringChecks.hasText(text)) {
            return;
        }
        if (sb.length() > 0) {
            IntEncoder.append(sb, ", ");
        }
        IntEncoder.append(sb, text);
    }

    private static boolean sameBorder(final BorderLine b1, final BorderLine b2) {
        // Either side being null counts as different. Width uses a tolerance, while style,
        // spacing, shadow, colour and theme fields must match exactly. getColor() is dereferenced
        // here.
        return b1 != null && b2 != null && (b1.getLineStyle() == b2.getLineStyle() && DoubleMath.nearlyEqual(b1.getLineWidth(), b2.getLineWidth()) && b1.getColor().equals(b2.getColor()) && b1.getSpacing() == b2.getSpacing() && b1.isShadow() == b2.isShadow() && StringUtils.areEqual(b1.getThemeColor(), b2.getThemeColor()) && StringUtils.areEqual(b1.getThemeTint(), b2.getThemeTint()) && StringUtils.areEqual(b1.getThemeShade(), b2.getThemeShade()));
    }

    // 56.69... twips per millimetre, rounded to two decimals in centimetres.
    private static double twipsToCm(final int twips) {
        // Divides by twips per millimetre, then by 10 to get centimetres. For example, 1440 twips
        // is 25.4 mm, reported as 2.54 cm.
        return MathUtil.round(twips / 56.69291338582678 / 10.0, 2);
    }

    /**
     * The unit codes map as follows: 0 is inches (1440 twips each), 2 is millimetres, 1 is
     * centimetres, 4 is picas (240 twips each) and 3 is points (20 twips each). For example, 720
     * twips in unit 3 is 36.0. Any other code gives NaN.
     */
    private static double convertToUnit(final int unit, final int twips) {
        switch (unit) {
            case 0: {
                return twips / 1440.0;
            }
            case 2: {
                return twips / 56.69291338582678;
            }
            case 1: {
                return twips / 566.9291338582677;
            }
            case 4: {
                return twips / 240.0;
            }
            case 3: {
                return twips / 20.0;
            }
            default: {
                return Double.NaN;
            }
        }
    }

    /**
     * Rounding depends on the unit: one decimal for mm and pi, two for cm and inches, none for pt.
     * An unknown unit gives empty text, so appendPart drops it when it is passed on alone.
     */
    private static String formatMeasure(final int unit, final int twips) {
        final double measure = convertToUnit(unit, twips);
        switch (unit) {
            case 2: {
                return StringUtils.format("{0} mm", new Object[] { MathUtil.round(measure, 1) });
            }
            case 1: {
                return StringUtils.format("{0} cm", new Object[] { MathUtil.round(measure, 2) });
            }
            case 4: {
                return StringUtils.format("{0} pi", new Object[] { MathUtil.round(measure, 1) });
            }
            case 3: {
                return StringUtils.format("{0} pt", new Object[] { MathUtil.round(measure, 0) });
            }
            case 0: {
                return StringUtils.format("{0}\"", new Object[] { MathUtil.round(measure, 2) });
            }
            default: {
                return "";
            }
        }
    }
}
