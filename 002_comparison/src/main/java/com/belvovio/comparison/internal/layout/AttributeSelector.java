/*
 * Evaluates an attribute selector: it first checks that the context element has the named
 * attribute, then tests each same-named child entry against both the namespace matcher and the
 * operator-specific value rule. One passing entry is enough. describe rebuilds bracket notation
 * from the token name, the operator and the value.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation.engine.system.collections.ArrayList2;
import com.belvovio.comparison.internal.pdf.annotation.engine.system.lang.util.StringUtils;
import java.util.Iterator;

public final class AttributeSelector extends NamespacedSelector {
    /**
     * Right-hand operand of the comparison; the operator cases 3 to 6 read its length or
     * emptiness, so it must be set for those operators.
     */
    public String value;
    /**
     * Operator code 0 to 6, picking the comparison in matchesAttribute and the symbol in describe;
     * any other code never matches.
     */
    public int operator;

    public AttributeSelector(CssToken token) {
        super(token);
    }

    @Override
    public final boolean matches(MatchContext context) {
        Element2 element = context.element;
        // Without the attribute there is nothing to test, so the child scan is skipped.
        if (!hasAttribute(element, this.name)) {
            return false;
        }
        // Collect the attributes whose name equals the selector's name
        ArrayList2<ChildElement> candidates = new ArrayList2<>();
        Iterator children = element.getChildren().iterator();
        while (children.hasNext()) {
            ChildElement el = (ChildElement) children.next();
            if (StringUtils.equalsMode(el.getName(), this.name, (short) 5)) {
                candidates.addItem(el);
            }
        }
        // Returns on the first candidate that passes; if no child name matched, the list is empty
        // and the result is false.
        Iterator it = candidates.iterator();
        while (it.hasNext()) {
            if (matchesAttribute((ChildElement) it.next(), context)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The namespace check runs before the value comparison, so an entry in the wrong namespace
     * fails under every operator, even operator 0.
     */
    private boolean matchesAttribute(ChildElement attr, MatchContext context) {
        if (!this.matcher.matchesValue(attr.getNamespace(), context)) {
            return false;
        }
        String input = attr.getValue();
        switch (this.operator) {
            case 0:
                return true;
            case 1:
                return StringUtils.equals(input, this.value);
            case 2:
                // Word-list match: the input is split on single spaces and each word is compared
                // with comparison mode 4.
                String[] words = StringUtils.split(input, new String[]{" "}, 1);
                // An empty value, or one containing a space, can never equal a single word, so it
                // fails at once.
                if (StringUtils.isEmpty(this.value) || StringUtils.contains(this.value, " ")) {
                    return false;
                }
                for (String w : words) {
                    if (StringUtils.equalsMode(w, this.value, (short) 4)) {
                        return true;
                    }
                }
                return false;
            case 3:
                // Exact-or-hyphen-prefix match: value "en" matches input "en" (equal lengths, mode
                // 4) and "en-US" (prefix, and charAt(2) is '-'), but not "english", where
                // charAt(2) is 'g'.
                if (input.length() < this.value.length()) {
                    return false;
                }
                if (input.length() == this.value.length()) {
                    return StringUtils.equalsMode(input, this.value, (short) 4);
                }
                if (!StringUtils.startsWith(input, this.value, (short) 4)) {
                    return false;
                }
                if (input.charAt(this.value.length()) == '-') {
                    return true;
                }
                return false;
            case 4:
                // For prefix, suffix and substring operators an empty value breaks out of the
                // switch and falls through to false.
                if (!StringUtils.isEmpty(this.value)) {
                    return StringUtils.startsWith(input, this.value, (short) 4);
                }
                break;
            case 5:
                if (!StringUtils.isEmpty(this.value)) {
                    return StringUtils.endsWith(input, this.value, (short) 4);
                }
                break;
            case 6:
                if (!StringUtils.isEmpty(this.value)) {
                    return StringUtils.contains(input, this.value);
                }
                break;
        }
        return false;
    }

    @Override
    public final String describe() {
        switch (this.operator) {
            case 0:
                return StringUtils.format("[{0}]", new Object[]{this.token.getName()});
            case 1:
                return StringUtils.format("[{0}={1}]", new Object[]{this.token.getName(), this.value});
            case 2:
                return StringUtils.format("[{0}~={1}]", new Object[]{this.token.getName(), this.value});
            case 3:
                return StringUtils.format("[{0}|={1}]", new Object[]{this.token.getName(), this.value});
            case 4:
                return StringUtils.format("[{0}^={1}]", new Object[]{this.token.getName(), this.value});
            case 5:
                return StringUtils.format("[{0}$={1}]", new Object[]{this.token.getName(), this.value});
            case 6:
                return StringUtils.format("[{0}*={1}]", new Object[]{this.token.getName(), this.value});
            default:
                return super.describe();
        }
    }
}
