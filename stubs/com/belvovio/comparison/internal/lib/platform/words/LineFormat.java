// Stand-in for the word-processing engine's field separator (type 23; also named en) as the
// product imports it from internal.lib.platform.words.
package com.belvovio.comparison.internal.lib.platform.words;

import com.belvovio.comparison.internal.css.Document3;
import com.belvovio.comparison.internal.css.cS;

public class LineFormat extends cS {
    public LineFormat(Document3<?> doc) {
        this(doc, 0);
    }

    public LineFormat(Document3<?> doc, int fieldType) {
        super(doc, fieldType, "\u0014");
    }

    @Override
    public int getNodeType() {
        return 23;
    }
}
