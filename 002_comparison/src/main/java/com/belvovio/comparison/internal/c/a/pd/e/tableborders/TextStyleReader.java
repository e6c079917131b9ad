/*
 * Derives text formatting from a FontSource's computed style: a bit set for bold, italic,
 * underline and line-through, a font size, and a font-family string. Keyword sizes come from a
 * lazily built table keyed by keyword index. Other sizes are parsed by CssLengthParser relative to
 * a 16.0 default, and an empty family list yields a fixed name.
 */
package com.belvovio.comparison.internal.c.a.pd.e.tableborders;

import com.belvovio.comparison.internal.shaded.lib.render.engine.style.model.TextDecorationLine;
import com.belvovio.comparison.internal.shaded.lib.render.engine.style.model.ElementContext;
import com.belvovio.comparison.internal.shaded.lib.render.engine.style.model.ContentCounter;
import com.belvovio.comparison.internal.shaded.lib.render.engine.nodes.FontSource;
import com.belvovio.comparison.internal.core.impl.pdf.engine.html.CssLengthParser;
import com.belvovio.comparison.internal.shaded.lib.render.engine.text.strings.StringUtils;
import com.belvovio.comparison.internal.shaded.lib.render.engine.collections.FieldMap;

public class TextStyleReader {
    /**
     * Public and not final, so any code can change it; it serves as both the parser's starting
     * value and its base size.
     */
    public static float DEFAULT_FONT_SIZE = 16.0F;
    private static FieldMap<Integer, Float> FONT_SIZE_TABLE;
    private ContentCounter style;
    private FontSource source;

    public TextStyleReader(FontSource source) {
        this.source = source;
        // The computed style is read once here, and every getter works from this stored reference.
        this.style = source.getComputedStyle();
    }

    public ContentCounter getStyle() {
        return this.style;
    }

    /**
     * Valid indexes are the keys of the table, 0 through 7.
     */
    static float fontSizeForIndex(int index) {
        return ((Float) getFontSizeTable().get_Item(index)).floatValue();
    }

    // font sizes for the size keyword indexes
    static FieldMap<Integer, Float> getFontSizeTable() {
        // Built on the first call and kept in the static field for all later readers.
        if (FONT_SIZE_TABLE == null) {
            FieldMap table = new FieldMap();
            table.addItem(Integer.valueOf(0), Float.valueOf(7.5F));
            table.addItem(Integer.valueOf(1), Float.valueOf(7.5F));
            table.addItem(Integer.valueOf(2), Float.valueOf(10.0F));
            table.addItem(Integer.valueOf(3), Float.valueOf(14.0F));
            table.addItem(Integer.valueOf(4), Float.valueOf(16.0F));
            table.addItem(Integer.valueOf(5), Float.valueOf(18.0F));
            table.addItem(Integer.valueOf(6), Float.valueOf(24.0F));
            table.addItem(Integer.valueOf(7), Float.valueOf(36.0F));
            FONT_SIZE_TABLE = table;
        }

        return FONT_SIZE_TABLE;
    }

    // bit flags: 1 bold, 2 italic or oblique, 4 underline, 8 line-through
    public int getFlags() {
        int result = 0;

        if (getStyle().getFont().getStyle().equals(ElementContext.ITALIC) || getStyle().getFont().getStyle().equals(ElementContext.OBLIQUE))
            result |= 2;

        if (getStyle().getTextDecoration().getLine().equals(TextDecorationLine.UNDERLINE))
            result |= 4;

        if (getStyle().getTextDecoration().getLine().equals(TextDecorationLine.LINE_THROUGH))
            result |= 8;
        // Example: weight 700 with an italic style gives 1 | 2 = 3, while weight 600 sets no bold
        // bit.
        if (getStyle().getFont().getWeight().getNumericValue() >= 700)
            result |= 1;

        return result;
    }

    public float getFontSize() {
        // Keyword sizes skip parsing and read the table by the keyword's index.
        if (getStyle().getFont().getSize().isKeyword())
            return fontSizeForIndex(getStyle().getFont().getSize().getKeyword().getValue());
        // The one-element array is the parser's output slot, seeded with the default size.
        float[] sizeContainer = {Float.valueOf(DEFAULT_FONT_SIZE).floatValue()};
        boolean valid = CssLengthParser.parseLengthWithContext(getStyle().getFont().getSize().toString(), sizeContainer, DEFAULT_FONT_SIZE, this.source);
        float fontSize = sizeContainer[0];
        if (valid)
            return fontSize;
        // A size that cannot be parsed falls back to 14.0, not to the 16.0 default.
        return 14.0F;
    }

    public String getFontName() {
        // An empty family list yields a fixed name; otherwise all families are joined with commas
        // and then normalized.
        if (this.style.getFont().getFamilies().size() == 0)
            return "Times New Roman";
        String[] tokens = new String[getStyle().getFont().getFamilies().size()];
        getStyle().getFont().getFamilies().copyToTArray(tokens, 0);
        String result = StringUtils.join(",", tokens);
        return StringUtils.normalize(result);
    }
}
