/*
 * Parses an optional namespace prefix from a selector token and keeps a matcher that decides
 * whether a namespace URI satisfies that prefix. The constructor splits the token into prefix and
 * name using a shared regex. Subclasses call matchesElement and then add their own name or value
 * checks. Prefix lookups read the style sheet's namespace registry from the match context.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation.engine.system.lang.util.StringUtils;
import com.belvovio.comparison.internal.pdf.annotation.engine.system.regex.RegexMatch;

public class NamespacedSelector extends Selector {
    /**
     * One TokenRule shared by every instance, created on first construction and reused afterwards.
     */
    private static TokenRule cache;
    ValueMatcher matcher;
    String name;

    static final class DefaultNamespaceMatcher extends ValueMatcher {
        private DefaultNamespaceMatcher() {
            super();
        }

        @Override
        public final boolean matchesValue(String value, MatchContext context) {
            if (context.styleSheet == null) {
                return true;
            }
            if (context.styleSheet.registry.entries.containsKey(StringUtils.defaultKey)) {
                return StringUtils.equalsMode(value, context.styleSheet.registry.entries.get_Item(StringUtils.defaultKey),
                        (short) 5);
            }
            return true;
        }
    }

    static final class NamespacePrefixMatcher extends ValueMatcher {
        private final String prefix;

        public NamespacePrefixMatcher(String prefix) {
            super();
            this.prefix = prefix;
        }

        @Override
        public final boolean matchesValue(String value, MatchContext context) {
            if (context.styleSheet != null && context.styleSheet.registry.entries.containsKey(this.prefix)) {
                return StringUtils.equalsMode(value, context.styleSheet.registry.entries.get_Item(this.prefix), (short) 5);
            }
            return false;
        }
    }

    static final class NonEmptyMatcher extends ValueMatcher {
        private NonEmptyMatcher() {
            super();
        }

        @Override
        public final boolean matchesValue(String value, MatchContext context) {
            // Returns true only when the value is empty.
            return StringUtils.isEmpty(value);
        }
    }

    static final class WildcardMatcher extends ValueMatcher {
        private WildcardMatcher() {
            super();
        }

        @Override
        public final boolean matchesValue(String value, MatchContext context) {
            return true;
        }
    }

    abstract static class ValueMatcher {
        public abstract boolean matchesValue(String str, MatchContext matchContext);

        private ValueMatcher() {
        }
    }

    public NamespacedSelector(CssToken token) {
        super(token);
        if (cache == null) {
            cache = TokenRule.create(32);
        }
        String full = token.getText();
        // A leading '[' from attribute-selector tokens is dropped before the prefix regex runs.
        if (!StringUtils.isEmpty(full) && full.charAt(0) == '[') {
            full = StringUtils.substringFrom(full, 1);
        }
        RegexMatch match = cache.regex.match(full);
        String prefix = null;
        if (match.isSuccess()) {
            // The prefix is the matched text minus its final character, and the name is whatever
            // follows the match.
            prefix = StringUtils.substring(match.getValue(), 0, match.getValue().length() - 1);
            full = StringUtils.substringFrom(full, match.getEndIndex());
        }
        this.name = full;
        // No prefix selects the default-namespace rule, "*" accepts any namespace, an empty prefix
        // accepts only an empty namespace, and any other prefix is looked up in the registry.
        if (prefix == null) {
            this.matcher = new DefaultNamespaceMatcher();
        } else if (StringUtils.equals(prefix, "*")) {
            this.matcher = new WildcardMatcher();
        } else if (prefix.length() == 0) {
            this.matcher = new NonEmptyMatcher();
        } else {
            this.matcher = new NamespacePrefixMatcher(prefix);
        }
    }

    @Override
    public boolean matches(MatchContext context) {
        return matchesElement(context.element, context);
    }

    protected final boolean matchesElement(Element2 element, MatchContext context) {
        return this.matcher.matchesValue(element.getNamespace(), context);
    }
}
