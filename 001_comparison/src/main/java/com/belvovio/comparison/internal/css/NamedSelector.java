/*
 * Selector part, passing 3 to SelectorPart, that keeps a name, a case-insensitivity flag, a
 * wildcard flag and a ValueMatcher for reading by other code.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.StringChecks;

class NamedSelector extends SelectorPart {
    private String name;
    private boolean caseInsensitive;
    private boolean wildcard;
    /**
     * Stored as given and returned by getMatcher; no matching happens in this class.
     */
    private ValueMatcher matcher;

    NamedSelector(final String name, final boolean caseInsensitive, final boolean wildcard, final ValueMatcher matcher) {
        super(3);
        StringChecks.isNotEmpty(name);
        this.name = name;
        this.caseInsensitive = caseInsensitive;
        this.wildcard = wildcard;
        this.matcher = matcher;
    }

    final String getName() {
        return this.name;
    }

    final boolean isCaseInsensitive() {
        return this.caseInsensitive;
    }

    final boolean isWildcard() {
        return this.wildcard;
    }

    final ValueMatcher getMatcher() {
        return this.matcher;
    }
}
