// Stand-in for the word-processing engine's field start (type 22) as the product imports it from
// internal.core.api.words; see internal.engine.core.css.TextXForm.
package com.belvovio.comparison.internal.core.api.words;

import com.belvovio.comparison.internal.css.Document3;

public class TextXForm extends com.belvovio.comparison.internal.lib.platform.words.TextXForm {
    public TextXForm(Document3<?> doc) {
        super(doc);
    }

    public TextXForm(Document3<?> doc, int fieldType) {
        super(doc, fieldType);
    }
}
