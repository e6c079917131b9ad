/*
 * Represents one keyframe: a key text plus a declaration block owned by this rule. Its text is
 * produced by CssSerializer.
 */
package com.belvovio.comparison.internal.c.a.h.f.cssom;

import com.belvovio.comparison.internal.c.a.h.c.events.CssKeyframeRule;
import com.belvovio.comparison.internal.shaded.vendor.html.dom.css.CssRule;
import com.belvovio.comparison.internal.shaded.vendor.html.dom.css.CssStyleDeclaration;
import com.belvovio.comparison.internal.css.serialize.CssSerializer;
import com.belvovio.comparison.internal.shaded.vendor.html.engine.system.lang.NotSupportedException;

public class KeyframeRule extends RuleBase implements CssKeyframeRule {
    private String keyText;
    private CssStyleDeclaration declaration;

    public KeyframeRule(StyleSheet owner, CssRule parent) {
        // Type code 8 matches the RuleFactory case for this class.
        super(owner, parent, (short) 8);
        // The declaration is bound to this rule as owner and never replaced, so getDeclaration
        // returns the same object on every call.
        declaration = new RuleStyleDeclaration(this);
    }

    @Override
    public String getCSSText() {
        return CssSerializer.serializeRule(this);
    }

    @Override
    public void setCSSText(String value) {
        // Text assignment is refused, so changes go through the declaration instead.
        throw new NotSupportedException();
    }

    @Override
    public String getKeyText() {
        return keyText;
    }

    @Override
    public CssStyleDeclaration getDeclaration() {
        return declaration;
    }
}
