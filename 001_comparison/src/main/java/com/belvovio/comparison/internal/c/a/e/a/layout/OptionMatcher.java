package com.belvovio.comparison.internal.c.a.e.a.layout;

import com.belvovio.comparison.internal.c.a.e.a.bm.ComparisonContext;

/**
 * Defines an option matching rule.
 */
public interface OptionMatcher {
    /**
     * Determines whether the rule matches the specified context and options.
     *
     * @param context the context to test
     * @param options the options to test
     * @return {@code true} if the rule matches; otherwise {@code false}.
     */
    boolean matches(ComparisonContext context, com.belvovio.comparison.internal.c.a.e.a.bm.ComparisonOptions options);
    /**
     * Gets the target layout options.
     */
    LayoutOptions getOptions();
}
