// Stand-in for the word-processing engine's bookmark end (type 10; also named H) as the product
// imports it from internal.core.api.words.
package com.belvovio.comparison.internal.core.api.words;

import com.belvovio.comparison.internal.css.Document3;
import com.belvovio.comparison.internal.css.DocNode;

public class LayoutItem extends DocNode {
    protected String name;

    public LayoutItem(Document3<?> doc) {
        this(doc, "");
    }

    public LayoutItem(Document3<?> doc, String name) {
        super(doc);
        this.name = name;
    }

    @Override
    public int getNodeType() {
        return 10;
    }

    @Override
    protected void copyFields(com.belvovio.comparison.internal.css.DocNode source) {
        name = ((LayoutItem) source).name;
    }

    public String getName() {
        return name;
    }
}
