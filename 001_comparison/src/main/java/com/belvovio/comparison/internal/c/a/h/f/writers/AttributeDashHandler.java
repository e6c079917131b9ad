/*
 * Adjusts the heading under construction from the first character of the token that
 * TokenUtil.skipText returns, then pops the context to finish that heading.
 */
package com.belvovio.comparison.internal.c.a.h.f.writers;

import com.belvovio.comparison.internal.c.a.h.f.elements.MarkdownHeading;
import com.belvovio.comparison.internal.c.a.h.f.nodes.ContentBuilder;
import com.belvovio.comparison.internal.c.a.h.f.markup.TokenUtil;

class AttributeDashHandler extends HtmlHandler {
    @Override
    public void process(ContentBuilder data) {
        MarkdownHeading heading = (MarkdownHeading)data.getContext().getCurrentElement();

        // A leading '-' sets level 2; any other character leaves the level the heading already
        // had.
        if (TokenUtil.skipText(data.getState()).getValue().charAt(0) == '-') {
            heading.setHeadingLevel(2);
        }

        data.getContext().pop();
    }
}
