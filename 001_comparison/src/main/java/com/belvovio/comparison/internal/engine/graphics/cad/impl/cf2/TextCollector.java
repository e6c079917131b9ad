/*
 * Collects the distinct cleaned-up strings of visited text elements into a list supplied by the
 * caller, while drawn elements fall to the inherited empty callback and are ignored.
 */
package com.belvovio.comparison.internal.engine.graphics.cad.impl.cf2;

import com.belvovio.comparison.internal.engine.graphics.cad.fileformats.cf2.CF2Text;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.engine.graphics.cad.impl.text.TextKeys;
import com.belvovio.comparison.internal.collections3.ItemList;

public class TextCollector extends ElementVisitor {
    /**
     * Owned by the caller; strings are appended to it in place.
     */
    private ItemList<String> texts;

    public TextCollector(ItemList<String> texts) {
        this.texts = texts;
    }

    @Override
    public void visitText(CF2Text text) {
        if (text == null)
            return;

        String key = StringUtils.trimChars(
                TextKeys.normalize(
                        TextKeys.unwrap(text.getContaint())
                )
                , new char[]{'\0'});

        // Text that cleans up to nothing, or to null, adds no entry.
        if (StringUtils.isNullOrEmpty(key))
            return;

        // A string already present is not added again, so the list keeps first-seen order without
        // repeats.
        if (!texts.containsItem(key))
            texts.addItem(key);
    }
}
