// Stand-in for the word-processing engine's body node as the product imports it from
// internal.core.api.words; see internal.css.Paragraph.
package com.belvovio.comparison.internal.core.api.words;

import com.belvovio.comparison.internal.css.Document3;

public class Paragraph extends com.belvovio.comparison.internal.css.Paragraph {
    public Paragraph(Document3<?> doc) {
        super(doc);
    }
}
