/*
 * Wraps a conversion's output. The builder's document and page array are captured at construction,
 * so later setPages calls on the builder do not change what getPages returns.
 */
package com.belvovio.comparison.internal.lib.html.engine.core.conversion;

import com.belvovio.comparison.internal.lib.html.engine.core.layout.pages.Page;
import com.belvovio.comparison.internal.lib.html.engine.core.nodes.DomDocument;
import com.belvovio.comparison.internal.lib.html.engine.core.builders.SetFontNameOp;

public class ConversionResult {
    private DomDocument document;
    private Page[] pages;
    private SetFontNameOp builder;

    public ConversionResult(SetFontNameOp builder) {
        this.builder = builder;
        this.document = builder.getDocument();
        pages = builder.getPages();
    }

    public Page[] getPages() {
        return pages;
    }
}
