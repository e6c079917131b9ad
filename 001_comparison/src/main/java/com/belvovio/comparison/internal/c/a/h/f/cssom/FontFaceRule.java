/*
 * Represents a font-face at-rule whose only content is a declaration block bound to the rule. Its
 * text is read through CssSerializer and cannot be assigned.
 */
package com.belvovio.comparison.internal.c.a.h.f.cssom;

import com.belvovio.comparison.internal.shaded.vendor.html.dom.css.CssFontFaceRule;
import com.belvovio.comparison.internal.shaded.vendor.html.dom.css.CssRule;
import com.belvovio.comparison.internal.shaded.vendor.html.dom.css.CssStyleDeclaration;
import com.belvovio.comparison.internal.css.serialize.CssSerializer;
import com.belvovio.comparison.internal.shaded.vendor.html.engine.system.lang.NotSupportedException;

public class FontFaceRule extends RuleBase implements CssFontFaceRule {
    private CssStyle declaration;

    public FontFaceRule(StyleSheet owner, CssRule parent) {
        // Type code 5 is the code RuleFactory maps to this class.
        super(owner, parent, (short) 5);
        // The declaration is created with this rule as its owner and kept for the rule's whole
        // life. getDeclaration returns that same object on every call.
        declaration = new RuleStyleDeclaration(this);
    }

    @Override
    public String getCSSText() {
        return CssSerializer.serializeRule(this);
    }

    @Override
    public void setCSSText(String value) {
        throw new NotSupportedException();
    }

    @Override
    public CssStyleDeclaration getDeclaration() {
        return declaration;
    }
}
