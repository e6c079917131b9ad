/*
 * Adapts HtmlDiffFormatter to the TokenTransformer contract by turning each space in a token into
 * an &nbsp; entity.
 */
package com.belvovio.comparison.internal.c.a.pd.diff.formatters;

import com.belvovio.comparison.internal.c.a.pd.internal.text.Token;
import com.belvovio.comparison.internal.c.a.pd.internal.text.TokenTransformer;

class HtmlLineTransformer extends TokenTransformer {
    HtmlDiffFormatter formatter;

    @Override
    public String transform(Token input) {
        // formatter has no default, so it must be assigned before transform runs.
        return formatter.toHtmlSpaces(input);
    }
}
