/*
 * Renders a positioned, formatted text label as XAML markup through toString. buildXaml opens a
 * word-wrapping Label with AbsoluteLayout bounds and a horizontal alignment. It may add a leading
 * Span for the plain text field, then one styled Span for each run, and closes the markup. Each
 * attribute helper returns an empty string when its value is absent or default, so the format
 * placeholders collapse and the attribute is left out. Text values pass through escapeAttribute
 * before they are placed inside quotes.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.core.drawing.ColorRef;
import com.belvovio.comparison.internal.shapes.core.formats.FontStyleFlags;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.ColorFormatUtils;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

// Builds a XAML Label with one Span per text run.
class XamlLabel implements ShapeDescriptor2 {
    /**
     * 0 maps to Start, 1 to Center and 2 to End; any other value falls back to Start.
     */
    private int horizontalAlignment;
    private ItemList<TextSpan> runs;
    /**
     * When true, the text field is written as an extra first Span ahead of the runs.
     */
    private boolean leadingSpan;
    /**
     * x, y, width and height form the LayoutBounds value in that order, each formatted with the
     * FontStyleFlags format provider.
     */
    private float x;
    private float y;
    private float width;
    private float height;
    private String text;

    public final int getHorizontalAlignment() {
        return this.horizontalAlignment;
    }

    public final ItemList<TextSpan> getRuns() {
        return this.runs;
    }

    public final boolean getLeadingSpan() {
        return this.leadingSpan;
    }

    public final float getX() {
        return this.x;
    }

    public final float getY() {
        return this.y;
    }

    public final float getWidth() {
        return this.width;
    }

    public final float getHeight() {
        return this.height;
    }

    @Override
    public String toString() {
        return buildXaml();
    }

    private String buildXaml() {
        // An empty run list yields an empty string rather than an empty Label, which also keeps
        // the get_Item(0) calls below from running on an empty list.
        if (getRuns().size() < 1) {
            return StringUtil.EMPTY;
        }
        String horizontalTextAlignment = alignmentAttribute();
        // Although computed in the other order, the bounds attribute is placed before the
        // alignment attribute in the opening tag.
        String layoutBounds = layoutBoundsAttribute();
        String xaml = StringUtil.format("<Label LineBreakMode=\"WordWrap\"{0}{1}>\n    <Label.FormattedText>\n        <FormattedString>", new Object[]{layoutBounds, horizontalTextAlignment});
        if (getLeadingSpan()) {
            // The leading Span borrows only font family, size and text color from the first run;
            // bold, italic, underline and background are not applied to it.
            xaml = StringUtil.concat(xaml, StringUtil.format("<Span Text=\"{0}\"{1}{2}{3}/>", escapeAttribute(this.text), fontFamilyAttribute(getRuns().get_Item(0).getFont().getFontFamily()), fontSizeAttribute(getRuns().get_Item(0).getFont().getFontSize()), colorAttribute(getRuns().get_Item(0).getForeground().getColor(), "TextColor")));
        }
        Iterator<TextSpan> enumerator = getRuns().getEnumerator();
        try {
            while (enumerator.hasNext()) {
                TextSpan current = enumerator.next();
                // Despite its name, this variable holds the TextColor attribute, which goes fourth
                // in the Span after family and size.
                String text = colorAttribute(current.getForeground().getColor(), "TextColor");
                String fontFamilyAttr = fontFamilyAttribute(current.getFont().getFontFamily());
                String fontSizeAttr = fontSizeAttribute(current.getFont().getFontSize());
                String fontAttributes = fontAttributesAttribute(current.getFont());
                String textDecorations = decorationAttribute(current.getFont());
                String backgroundColor = colorAttribute(current.getBackground().getColor(), "BackgroundColor");
                // A run with a paragraph style gets an open Span that nests a tap gesture
                // recognizer, while any other run gets a self-closing Span.
                if (current.getParagraphStyle() != null) {
                    String gestures = gestureRecognizerXaml(current.getParagraphStyle());
                    xaml = StringUtil.concat(xaml, StringUtil.format("<Span Text=\"{0}\"{1}{2}{3}{4}{5}{6}>{7}</Span>", escapeAttribute(current.getText()), fontFamilyAttr, fontSizeAttr, text, fontAttributes, textDecorations, backgroundColor, gestures));
                } else {
                    xaml = StringUtil.concat(xaml, StringUtil.format("<Span Text=\"{0}\"{1}{2}{3}{4}{5}{6}/>", escapeAttribute(current.getText()), fontFamilyAttr, fontSizeAttr, text, fontAttributes, textDecorations, backgroundColor));
                }
            }
        } finally {
            // The enumerator is disposed in the finally block, so this runs even when building a
            // Span throws.
            if (TypeChecks.isInstance(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }
        return StringUtil.concat(xaml, "      </FormattedString>\n    </Label.FormattedText>\n</Label>");
    }

    private String layoutBoundsAttribute() {
        return StringUtil.format(" AbsoluteLayout.LayoutBounds=\"{0}, {1}, {2}, {3}\"", FloatHelper.format(this.x, FontStyleFlags.getFormatProvider()), FloatHelper.format(this.y, FontStyleFlags.getFormatProvider()), FloatHelper.format(this.width, FontStyleFlags.getFormatProvider()), FloatHelper.format(this.height, FontStyleFlags.getFormatProvider()));
    }

    private String fontFamilyAttribute(String family) {
        if (StringUtil.isNullOrEmpty(family)) {
            return StringUtil.EMPTY;
        }
        return StringUtil.format(" FontFamily=\"{0}\"", escapeAttribute(family));
    }

    /**
     * A null value gives null back instead of an empty string.
     */
    private static String escapeAttribute(Object value) {
        if (value == null) {
            return null;
        }
        String s = value.toString();
        StringBuilder sb = new StringBuilder(s.length() + 8);
        // A leading "{" would make XAML read the value as a markup extension, so the "{}" escape
        // prefix keeps it literal, turning "{Binding}" into "{}{Binding}".
        if (s.startsWith("{")) {
            sb.append("{}");
        }
        // The five XML special characters become entities, so a<"b" becomes a&lt;&quot;b&quot;.
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                case '\'':
                    sb.append("&apos;");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    private String fontSizeAttribute(float size) {
        // A size of zero leaves the attribute out, so the Label's default size applies.
        if (FloatHelper.isZero(size)) {
            return StringUtil.EMPTY;
        }
        return StringUtil.format(" FontSize=\"{0}\"", FloatHelper.format(size, FontStyleFlags.getFormatProvider()));
    }

    // Writes the color as #AARRGGBB.
    private String colorAttribute(ColorRef colorRef, String attributeName) {
        // A null color or ColorRef.EMPTY leaves the attribute out entirely.
        if (colorRef == null || ColorRef.areEqual(colorRef, ColorRef.EMPTY)) {
            return StringUtil.EMPTY;
        }
        // Each channel becomes two hex digits, so alpha 255, red 255, green 0 and blue 128 give
        // "#FFFF0080".
        return StringUtil.format(" {0}=\"#{1}{2}{3}{4}\"", new Object[]{attributeName, ColorFormatUtils.format(colorRef.getAlpha(), "X2"), ColorFormatUtils.format(colorRef.getRed(), "X2"), ColorFormatUtils.format(colorRef.getGreen(), "X2"), ColorFormatUtils.format(colorRef.getBlue(), "X2")});
    }

    private String fontAttributesAttribute(FontInfo font) {
        if (font == null) {
            return StringUtil.EMPTY;
        }
        // The separator appears only when both flags are set, giving "Bold, Italic", while bold
        // alone gives "Bold".
        String fonts = StringUtil.format(" FontAttributes=\"{0}{1}{2}\"", new Object[]{font.isBold() ? "Bold" : StringUtil.EMPTY, (!font.isBold() || !font.isItalic()) ? StringUtil.EMPTY : ", ", font.isItalic() ? "Italic" : StringUtil.EMPTY});
        // With neither flag set, the built string would be an empty FontAttributes value, so
        // nothing is returned instead.
        if (font.isBold() || font.isItalic()) {
            return fonts;
        }
        return StringUtil.EMPTY;
    }

    private String decorationAttribute(FontInfo font) {
        if (font == null) {
            return StringUtil.EMPTY;
        }
        // Underline is the only decoration produced.
        return font.isUnderline() ? " TextDecorations=\"Underline\"" : StringUtil.EMPTY;
    }

    private String alignmentAttribute() {
        return StringUtil.format(" HorizontalTextAlignment=\"{0}\"", alignmentName(getHorizontalAlignment()));
    }

    private String alignmentName(int align) {
        switch (align) {
            case 0:
                return "Start";
            case 1:
                return "Center";
            case 2:
                return "End";
            default:
                return "Start";
        }
    }

    private String gestureRecognizerXaml(ParagraphStyle paragraphStyle) {
        // The command text is a binding expression and is left unescaped so that it stays a
        // binding, while the paragraph parameter is escaped.
        return StringUtil.format("<Span.GestureRecognizers>\n                    <TapGestureRecognizer Command=\"{0}\" CommandParameter=\"{1}\"/>\n                </Span.GestureRecognizers>", new Object[]{"{Binding ClickCommand}", escapeAttribute(paragraphStyle.getParameter())});
    }
}
