/*
 * Takes a text node's leading whitespace and punctuation, the next character and the punctuation
 * right after it, and appends that prefix to the context buffer. The rule matches only when no
 * such prefix exists and the parent is named before or after.
 */
package com.belvovio.comparison.internal.c.a.h.f.nodeRule;

import com.belvovio.comparison.internal.dom.Text2;
import com.belvovio.comparison.internal.lib.web.html.engine.platform.system.StringUtils;
import com.belvovio.comparison.internal.lib.web.html.engine.platform.system.text.regex.RegexMatch;
import com.belvovio.comparison.internal.lib.web.html.engine.platform.system.text.regex.RegexPattern;
import com.belvovio.comparison.internal.lib.web.html.engine.processing.ProcessingContext;
import com.belvovio.comparison.internal.c.a.h.f.ruleBase.NodeRule;

public class LeadingPunctuationRule extends NodeRule {
    // Leading punctuation, the first other non-space character and the punctuation that directly follows it
    private static final RegexPattern pattern = new RegexPattern("^\\s*(\\p{Pe}|\\p{Pf}|\\p{Pi}|\\p{Po}|\\p{Ps})*[^(\\p{Pe}|\\p{Pf}|\\p{Pi}|\\p{Po}|\\p{Ps}|\\s)]{1}(\\p{Pe}|\\p{Pf}|\\p{Pi}|\\p{Po}|\\p{Ps})*", 0);

    /**
     * Returns the first match, or an empty string for empty, whitespace-only or punctuation-only
     * text; "  (a)." matches whole, as "(" , ")" and "." are punctuation.
     */
    private static String removePattern(String text) {
        RegexMatch regexMatch = pattern.find(text);
        if (regexMatch.hasMatch()) {
            return regexMatch.getValue();
        }
        return StringUtils.EMPTY;
    }

    public boolean processPunctuation(ProcessingContext context) {
        // The root node must be a Text2; the cast fails for any other node.
        String leadingPunctuation = removePattern(((Text2) context.getRootNode()).getTextContent());
        if (!StringUtils.isEmpty(leadingPunctuation)) {
            context.getBuffer().append(leadingPunctuation);
            // A found prefix is consumed into the buffer and the rule reports no match.
            return false;
        } else if ("before".equals(context.getParent().getName()) || "after".equals(context.getParent().getName())) {
            return true;
        }
        return false;
    }

    @Override
    public boolean matches(Object context) {
        return processPunctuation((ProcessingContext) context);
    }
}
