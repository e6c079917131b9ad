// Stand-in for the word-processing engine's field start as the product imports it from
// internal.engine.core.css; see internal.core.api.words.TextXForm.
package com.belvovio.comparison.internal.engine.core.css;

import com.belvovio.comparison.internal.css.Document3;
import com.belvovio.comparison.internal.css.FieldBase;
import com.belvovio.comparison.internal.css.FieldFilter;
import com.belvovio.comparison.internal.css.cS;

public class TextXForm extends cS implements FieldFilter {
    public TextXForm(Document3<?> doc) {
        this(doc, 0);
    }

    public TextXForm(Document3<?> doc, int fieldType) {
        super(doc, fieldType, "\u0013");
    }

    @Override
    public int getNodeType() {
        return 22;
    }

    /** The field this mark starts. */
    @Override
    public FieldBase getField() {
        return new FieldBase(this);
    }
}
