/*
 * Output settings whose index is set from options.getLevel() at construction and can be reset
 * through setIndex.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.output.HtmlOptions;

public class ComparisonSection extends OutputSettings {

    private int index;

    ComparisonSection(Context content, HtmlOptions options) {
        super(content, options);
        setIndex(options.getLevel());
    }

    final void setIndex(int value) {
        index = value;
    }
}
