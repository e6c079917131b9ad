/*
 * Represents a margin at-rule of a page box: a name and a declaration block owned by this rule.
 * Its text is read through CssSerializer.
 */
package com.belvovio.comparison.internal.c.a.h.f.cssom;

import com.belvovio.comparison.internal.shaded.vendor.html.dom.css.CssMarginRule;
import com.belvovio.comparison.internal.shaded.vendor.html.dom.css.CssRule;
import com.belvovio.comparison.internal.shaded.vendor.html.dom.css.CssStyleDeclaration;
import com.belvovio.comparison.internal.css.serialize.CssSerializer;
import com.belvovio.comparison.internal.shaded.vendor.html.engine.system.lang.NotSupportedException;

public class MarginRule extends RuleBase implements CssMarginRule {
    private CssStyle declaration;
    /**
     * The name is not part of the implemented interface and is null until setName runs.
     */
    private String name;

    public MarginRule(StyleSheet owner, CssRule parent) {
        // Type code 9 matches the RuleFactory case for this class.
        super(owner, parent, (short) 9);
        // The declaration is owned by this rule and never replaced. getDeclaration returns it
        // under the interface type.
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

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }
}
