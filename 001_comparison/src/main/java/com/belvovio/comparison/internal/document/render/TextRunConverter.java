/*
 * Converts one TextStyle into a ParagraphProperties run whose id comes from the factory's run id
 * source, keyed by the style provider, the offset and the run. The charset decides how the font
 * and format are stored, and TextRunDecoder reads the same layout back. A null run gives a null
 * result.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ParagraphProperties;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.document.render.core.text.StringHelper;
import java.nio.charset.StandardCharsets;

class TextRunConverter implements ElementConverter {
    private final TextStyle run;
    private final ObjectId styleProvider;
    private final ShapeFactory context;
    private final int offset;

    public TextRunConverter(TextStyle run, ObjectId styleProvider, int offset, ShapeFactory context) {
        this.run = run;
        this.styleProvider = styleProvider;
        this.offset = offset;
        this.context = context;
    }

    public ParagraphProperties createTextRun() {
        if (this.run != null) {
            ParagraphProperties textRun = new ParagraphProperties(this.context.getRunItems().createId(this.styleProvider, this.offset, this.run));

            // Without a charset the font is stored as the style name and the format is kept
            // unchanged; with a charset the font is stored as the style id.
            if (this.run.getCharset() == null) {
                textRun.setStyleName(this.run.getFont());
                textRun.setTabs(StringHelper.toCharArray(this.run.getFormat()));
            } else {
                // The {0} placeholder is stored as a U+FFFD marker followed by the charset byte.
                textRun.setStyleId(this.run.getFont());
                // ISO-8859-1 maps each of the 256 byte values to exactly one char, so the decoder
                // can restore the byte with a cast. Example: the format "A{0}." becomes A, the
                // marker, the charset char and a full stop, and every {0} is replaced.
                textRun.setTabs(StringHelper.toCharArray(StringHelper.replace(this.run.getFormat(), "{0}",
                        StringHelper.concat(new String[]{"\ufffd", new String(new byte[]{this.run.getCharset().byteValue()}, StandardCharsets.ISO_8859_1)}))));
            }

            textRun.setExtraData(this.run.getFillStyle().copy());
            textRun.setWidowControl(this.run.isBold());
            textRun.setPageBreakBefore(this.run.isItalic());
            textRun.setBorders(this.run.getTextEffects().toColor());
            textRun.setOutlineLevel(StyleNode.fromFontSize(this.run.getSize()));
            textRun.setLeftIndent(this.run.getSpacing());
            // Right indent records whether a charset is absent: 1 without one, 0 with one.
            textRun.setRightIndent(this.run.getCharset() == null ? 1 : 0);
            textRun.setSpacing(this.run.getTracking());
            return textRun;
        }
        return null;
    }

    @Override
    public Object convert() {
        return createTextRun();
    }
}
