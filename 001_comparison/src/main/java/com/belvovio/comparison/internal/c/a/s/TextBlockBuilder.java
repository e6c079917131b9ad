/*
 * Renders text runs as a XAML string. toString builds a wrapping TextBlock whose attributes come
 * from the margin, size and alignment fields, with one Run per text run. Small helpers turn each
 * run's style, fill colors and hyperlink into attribute fragments that are empty when a value is
 * absent, so the format templates can splice them in unconditionally. Each inserted text value
 * passes through escapeAttr, and floats are printed with invariant formatting.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.drawing.ColorRef;
import com.belvovio.comparison.internal.c.a.s.c.formatting.FontStyleFlags;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.ColorFormatUtils;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

/**
 * Builds a XAML TextBlock from text runs with basic styles.
 */
class TextBlockBuilder implements ShapeDescriptor3 {
    private int alignment;

    public final int getAlignment() {
        return this.alignment;
    }

    private ItemList<TextRunInfo> runs;

    public final ItemList<TextRunInfo> getRuns() {
        return this.runs;
    }

    /**
     * When true, buildText emits an extra leading Run holding firstRunText, before the regular Run
     * for that same first item.
     */
    private boolean firstRunStyled;

    public final boolean isFirstRunStyled() {
        return this.firstRunStyled;
    }

    private float marginLeft;

    public final float getMarginLeft() {
        return this.marginLeft;
    }

    private float marginTop;

    public final float getMarginTop() {
        return this.marginTop;
    }

    private float width;

    public final float getWidth() {
        return this.width;
    }

    private float height;

    public final float getHeight() {
        return this.height;
    }

    private String firstRunText;

    @Override
    public String toString() {
        return buildText();
    }

    private String buildText() {
        // With no runs the result is an empty string, not an empty TextBlock element.
        if (getRuns().size() < 1) {
            return StringUtil.EMPTY;
        }
        String alignKey = buildAlignment();
        String marginKey = buildMargin();
        String sizeKey = buildSize();

        // Attributes appear in the order margin, size, alignment. Each fragment carries its own
        // leading space, so they join without separators.
        String xaml = StringUtil.format("<TextBlock TextWrapping=\"Wrap\"{0}{1}{2}>", marginKey, sizeKey, alignKey);

        if (isFirstRunStyled()) {
            // Only the first run's font family, size and foreground are used here. Its bold,
            // italic, underline and background do not reach the leading Run.
            String fontFamilyKey = fontFamilyAttr(getRuns().get_Item(0).getStyle().getFontFamily());
            String fontSizeKey = fontSizeAttr(getRuns().get_Item(0).getStyle().getFontSize());
            String foregroundKey = colorAttr(getRuns().get_Item(0).getForegroundFill().getColor(), "Foreground");
            xaml = StringUtil.concat(xaml, StringUtil.format("<Run Text=\"{0}\"{1}{2}{3}/>",
                    escapeAttr(firstRunText), fontFamilyKey, fontSizeKey, foregroundKey));
        }

        // Each run, including the first, is written in list order with all seven optional
        // attributes. A run with a hyperlink is wrapped in a Hyperlink element whose NavigateUri
        // is the escaped URI.
        Iterator<TextRunInfo> iterator = getRuns().itemIterator();
        try {
            while (iterator.hasNext()) {
                TextRunInfo r = iterator.next();
                String fontFamilyKey = fontFamilyAttr(r.getStyle().getFontFamily());
                String fontSizeKey = fontSizeAttr(r.getStyle().getFontSize());
                String foregroundKey = colorAttr(r.getForegroundFill().getColor(), "Foreground");
                String boldKey = boldAttr(r.getStyle());
                String italicKey = italicAttr(r.getStyle());
                String underlineKey = underlineAttr(r.getStyle());
                String backgroundKey = colorAttr(r.getBackgroundFill().getColor(), "Background");

                if (r.getHyperlink() != null) {
                    xaml = StringUtil.concat(xaml, StringUtil.format("<Hyperlink NavigateUri=\"{0}\"><Run Text=\"{1}\"{2}{3}{4}{5}{6}{7}{8}/></Hyperlink>",
                            escapeAttr(r.getHyperlink().getUri()), escapeAttr(r.getText()), fontFamilyKey, fontSizeKey, foregroundKey, boldKey, italicKey, underlineKey, backgroundKey));
                } else {
                    xaml = StringUtil.concat(xaml, StringUtil.format("<Run Text=\"{0}\"{1}{2}{3}{4}{5}{6}{7}/>",
                            escapeAttr(r.getText()), fontFamilyKey, fontSizeKey, foregroundKey, boldKey, italicKey, underlineKey, backgroundKey));
                }
            }
        } finally {
            if (TypeChecks.isOfType(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        xaml = StringUtil.concat(xaml, "</TextBlock>");
        return xaml;
    }

    private String buildMargin() {
        // Margin lists left then top, separated by a comma and a space.
        return StringUtil.format(" Margin=\"{0}, {1}\"", new Object[]{
                FloatHelper.toString(getMarginLeft(), FontStyleFlags.getInvariant()),
                FloatHelper.toString(getMarginTop(), FontStyleFlags.getInvariant())
        });
    }

    private String buildSize() {
        return StringUtil.format(" Width=\"{0}\" Height=\"{1}\"", new Object[]{
                FloatHelper.toString(getWidth(), FontStyleFlags.getInvariant()),
                FloatHelper.toString(getHeight(), FontStyleFlags.getInvariant())
        });
    }

    private String fontFamilyAttr(String fontFamily) {
        // A null or empty family omits the attribute entirely.
        if (StringUtil.isNullOrEmpty(fontFamily))
            return StringUtil.EMPTY;
        return StringUtil.format(" FontFamily=\"{0}\"", escapeAttr(fontFamily));
    }

    /**
     * Escapes the five XML special characters so values cannot end the attribute early. For
     * example, a "b" & c becomes a &quot;b&quot; &amp; c. Null is returned unchanged.
     */
    private static String escapeAttr(Object value) {
        if (value == null)
            return null;
        String text = value.toString();
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    private String fontSizeAttr(float fontSizePt) {
        // A NaN size omits the attribute; any other value, zero included, is written.
        if (FloatHelper.isNaN(fontSizePt))
            return StringUtil.EMPTY;
        return StringUtil.format(" FontSize=\"{0}\"", FloatHelper.toString(fontSizePt, FontStyleFlags.getInvariant()));
    }

    private String colorAttr(ColorRef color, String propName) {
        // A null color, or one equal to ColorRef.EMPTY, omits the attribute. Otherwise the value
        // is # followed by alpha, red, green and blue, each formatted with X2, under the name
        // given in propName.
        if (color == null || ColorRef.areEqual(color, ColorRef.EMPTY))
            return StringUtil.EMPTY;
        return StringUtil.format(" {0}=\"#{1}{2}{3}{4}\"", propName,
                ColorFormatUtils.format(color.getA(), "X2"),
                ColorFormatUtils.format(color.getR(), "X2"),
                ColorFormatUtils.format(color.getG(), "X2"),
                ColorFormatUtils.format(color.getB(), "X2"));
    }

    private String boldAttr(TextRunStyle style) {
        // A null style yields no attribute, and a false flag is omitted rather than written as a
        // normal value.
        if (style == null) return StringUtil.EMPTY;
        return style.isBold() ? " FontWeight=\"Bold\"" : StringUtil.EMPTY;
    }

    private String italicAttr(TextRunStyle style) {
        if (style == null) return StringUtil.EMPTY;
        return style.isItalic() ? " FontStyle=\"Italic\"" : StringUtil.EMPTY;
    }

    private String underlineAttr(TextRunStyle style) {
        if (style == null) return StringUtil.EMPTY;
        return style.isUnderline() ? " TextDecorations=\"Underline\"" : StringUtil.EMPTY;
    }

    private String buildAlignment() {
        String name = alignmentName(getAlignment());
        // VerticalAlignment is always Top; only the horizontal part follows the alignment field.
        return StringUtil.format(" HorizontalAlignment=\"{0}\" VerticalAlignment=\"Top\"", name);
    }

    private String alignmentName(int align) {
        // Codes 0, 1 and 2 give Left, Center and Right; any other code falls back to Left.
        switch (align) {
            case 0:
                return "Left";
            case 1:
                return "Center";
            case 2:
                return "Right";
            default:
                return "Left";
        }
    }
}
