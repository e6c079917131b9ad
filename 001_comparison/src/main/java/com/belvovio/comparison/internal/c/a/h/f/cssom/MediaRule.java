/*
 * Represents a media at-rule: a media list and a child rule list, both created empty in the
 * constructor. Reading the text goes through CssSerializer. setCSSText, insertRule and deleteRule
 * all throw, so children are added through the RuleList that getRules returns.
 */
package com.belvovio.comparison.internal.c.a.h.f.cssom;

import com.belvovio.comparison.internal.shaded.vendor.html.dom.css.CssMediaList;
import com.belvovio.comparison.internal.shaded.vendor.html.dom.css.CssMediaRule;
import com.belvovio.comparison.internal.shaded.vendor.html.dom.css.CssRule;
import com.belvovio.comparison.internal.shaded.vendor.html.dom.css.CssRuleList;
import com.belvovio.comparison.internal.css.serialize.CssSerializer;
import com.belvovio.comparison.internal.shaded.vendor.html.engine.system.lang.NotSupportedException;

public class MediaRule extends RuleBase implements CssMediaRule {
    private RuleList rules;
    private MediaList mediaList;

    public MediaRule(StyleSheet owner, CssRule parent) {
        // Type code 4 is the code RuleFactory maps to this class.
        super(owner, parent, (short) 4);
        rules = new RuleList();
        mediaList = new MediaList();
    }

    @Override
    public String getCSSText() {
        return CssSerializer.serializeRule(this);
    }

    @Override
    public void setCSSText(String value) {
        throw new NotSupportedException();
    }

    public MediaList getMediaList() {
        return mediaList;
    }

    @Override
    public CssRuleList getRules() {
        return rules;
    }

    @Override
    public long insertRule(String rule, long index) {
        throw new NotSupportedException();
    }

    @Override
    public void deleteRule(long index) {
        throw new NotSupportedException();
    }

    @Override
    public CssMediaList getMedia() {
        // Returns the same MediaList object as getMediaList, typed as the interface.
        return getMediaList();
    }
}
