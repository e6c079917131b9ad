/*
 * Builds an empty rule object with the given style sheet and parent attached. The class is chosen
 * by a numeric type code.
 */
package com.belvovio.comparison.internal.c.a.h.f.cssom;

import com.belvovio.comparison.internal.shaded.vendor.html.dom.css.CssRule;

public class RuleFactory {
    public static RuleFactory create() {
        return new RuleFactory();
    }

    // creates the rule object for the given rule type code
    public CssRule createRule(short type, StyleSheet owner, CssRule parent) {
        // For codes 1 through 9 and 11, the chosen class passes the same code to RuleBase. For
        // example, code 4 yields a MediaRule whose own type code is 4.
        switch (type) {
            case 0:
                return new GenericRule(owner, parent);
            case 1:
                return new StyleRule(owner, parent);
            case 2:
                return new CharsetRule(owner, parent);
            case 3:
                return new ImportRule(owner, parent);
            case 4:
                return new MediaRule(owner, parent);
            case 5:
                return new FontFaceRule(owner, parent);
            case 6:
                return new PageRule(owner, parent);
            case 7:
                return new KeyframesRule(owner, parent);
            case 8:
                return new KeyframeRule(owner, parent);
            case 9:
                return new MarginRule(owner, parent);
            case 11:
                return new CounterStyleRule(owner, parent);
        }

        // Code 10, negative codes and anything above 11 fall through to null, so callers must
        // check the result.
        return null;
    }
}
