/*
 * Represents a charset at-rule in the style sheet object model. It stores an encoding string,
 * produces its text through CssSerializer and rejects any attempt to set its text.
 */
package com.belvovio.comparison.internal.c.a.h.f.cssom;

import com.belvovio.comparison.internal.c.a.h.c.events.CssCharsetRule;
import com.belvovio.comparison.internal.shaded.vendor.html.dom.css.CssRule;
import com.belvovio.comparison.internal.css.serialize.CssSerializer;
import com.belvovio.comparison.internal.shaded.vendor.html.engine.system.lang.NotSupportedException;
import com.belvovio.comparison.internal.shaded.vendor.html.engine.system.lang.StringUtils;

public class CharsetRule extends RuleBase implements CssCharsetRule {
    private String encoding;

    public CharsetRule(StyleSheet owner, CssRule parent) {
        // Type code 2 is the code RuleFactory maps to this class.
        super(owner, parent, (short) 2);
        // The encoding starts as the empty string rather than null. setEncoding stores whatever it
        // receives, including null.
        encoding = StringUtils.EMPTY;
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
    public String getEncoding() {
        return encoding;
    }

    @Override
    public void setEncoding(String value) {
        encoding = value;
    }
}
