package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation.engine.system.lang.util.AnnotationException;
import com.belvovio.comparison.internal.pdf.annotation.engine.system.lang.util.StringUtils;
import com.belvovio.comparison.internal.pdf.annotation.engine.system.regex.Regex;

/**
 * Matches an input element with a non-empty pattern attribute whose value satisfies that pattern.
 * An input with no value, or an empty one, counts as matching. Elements other than input, and
 * inputs without a pattern, never match.
 */
public final class InputPatternSelector extends PseudoArgumentSelector {
    public InputPatternSelector(CssToken token) {
        super(token);
    }

    @Override
    public final boolean matches(MatchContext context) {
        if (!StringUtils.equals(context.element.getLocalName(), "input") || !hasAttribute(context.element, "pattern")) {
            return false;
        }
        String pattern = getAttribute(context.element, "pattern");
        if (StringUtils.isEmpty(pattern)) {
            return false;
        }
        if (!hasAttribute(context.element, "value")) {
            return true;
        }
        String value = getAttribute(context.element, "value");
        if (StringUtils.isEmpty(value)) {
            return true;
        }
        try {
            // If the pattern cannot be compiled or run, the AnnotationException is logged and the
            // element does not match.
            return new Regex(pattern).match(value).isSuccess();
        } catch (AnnotationException exc) {
            CssEngine.log(exc);
            return false;
        }
    }
}
