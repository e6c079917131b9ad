/*
 * Represents a keyframes at-rule: a name plus a child rule list that holds its keyframes. The list
 * is created empty, and the rule's text is produced by CssSerializer.
 */
package com.belvovio.comparison.internal.c.a.h.f.cssom;

import com.belvovio.comparison.internal.shaded.vendor.html.dom.css.CssKeyframesRule;
import com.belvovio.comparison.internal.shaded.vendor.html.dom.css.CssRule;
import com.belvovio.comparison.internal.shaded.vendor.html.dom.css.CssRuleList;
import com.belvovio.comparison.internal.css.serialize.CssSerializer;
import com.belvovio.comparison.internal.shaded.vendor.html.engine.system.lang.NotSupportedException;

public class KeyframesRule extends RuleBase implements CssKeyframesRule {
    /**
     * The name is null until setName runs.
     */
    private String name;
    /**
     * The list is built in the constructor and never replaced. Children are added through
     * RuleList.add on the object that getRules returns.
     */
    private RuleList rules;

    public KeyframesRule(StyleSheet owner, CssRule parent) {
        // Type code 7 is the code RuleFactory maps to this class.
        super(owner, parent, (short) 7);
        rules = new RuleList();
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
    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    @Override
    public CssRuleList getRules() {
        return rules;
    }
}
