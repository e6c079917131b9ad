// Stand-in for the word-processing engine's table row as the product imports it from
// internal.core.api.words; see internal.css.TableStyleInfo.
package com.belvovio.comparison.internal.core.api.words;

import com.belvovio.comparison.internal.css.Document3;

public abstract class ShowSetting extends com.belvovio.comparison.internal.engine.core.css.ShowSetting {
    protected ShowSetting(Document3<?> doc) {
        super(doc);
    }
}
