/*
 * Rebuilds a TextStyle from the first ParagraphProperties in a list, the reverse of
 * TextRunConverter; an empty list gives null, and runs after the first are ignored. The charset is
 * read from the marker in the tab text, not from the right indent.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.DefaultValues;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ParagraphProperties;
import com.belvovio.comparison.internal.document.render.core.drawing.ColorValue2;
import com.belvovio.comparison.internal.document.render.core.text.StringHelper;
import com.belvovio.comparison.internal.document.render.system.collections.Generic.IGenericList;

class TextRunDecoder implements Provider {
    private final IGenericList<ParagraphProperties> runs;

    public TextRunDecoder(IGenericList<ParagraphProperties> runs) {
        this.runs = runs;
    }

    public final TextStyle createRun() {
        ParagraphProperties item = ArrayUtil.firstOrNull(this.runs);
        if (item != null) {
            TextStyle run;
            String text = StringHelper.fromCharArray(item.getTabs());
            int index = StringHelper.indexOf(text, '\ufffd');
            // An empty or null style name falls back to the style id, matching the two ways the
            // converter stores the font.
            String nameOrId = StringHelper.isNullOrEmpty(item.getStyleName()) ? item.getStyleId() : item.getStyleName();
            // An outline level of 0 is read as 20 before the conversion to a font size.
            int fontSize = StyleNode.toFontSize(item.getOutlineLevel() == 0 ? 20 : item.getOutlineLevel());
            if (index > -1) {
                // A U+FFFD marker followed by the charset byte stands for the {0} placeholder.
                char charset = text.charAt(index + 1);
                // Only the first marker is restored: the marker and the char after it are cut out
                // and {0} is inserted in their place. The marker must be followed by a char.
                String format = StringHelper.insert(StringHelper.remove(text, index, 2), index,
                        "{0}");

                run = new TextStyle(format, (byte) charset, nameOrId,
                        fontSize);
            } else {
                run = new TextStyle(text, nameOrId, fontSize);
            }

            run.setFillStyle(item.getExtraData());
            run.setBold(item.isWidowControl());
            run.setItalic(item.isPageBreakBefore());
            // A border color equal to ColorValue2.EMPTY is replaced by the default text effects.
            run.setTextEffects(ColorValue2.areEqual(item.getBorders(),
                    ColorValue2.EMPTY) ? DefaultValues.defaultSettings()
                    : item.getBorders());
            run.setSpacing(item.getLeftIndent());
            run.setTracking(item.getSpacing());
            return run;
        }
        return null;
    }

    @Override
    public Object provide() {
        return createRun();
    }
}
