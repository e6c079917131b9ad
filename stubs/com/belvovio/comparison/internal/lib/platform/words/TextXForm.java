// Stand-in for the word-processing engine's field start as the product imports it from
// internal.lib.platform.words; see internal.core.api.words.TextXForm.
package com.belvovio.comparison.internal.lib.platform.words;

import com.belvovio.comparison.internal.css.Document3;

public class TextXForm extends com.belvovio.comparison.internal.engine.core.css.TextXForm {
    public TextXForm(Document3<?> doc) {
        super(doc);
    }

    public TextXForm(Document3<?> doc, int fieldType) {
        super(doc, fieldType);
    }
}
