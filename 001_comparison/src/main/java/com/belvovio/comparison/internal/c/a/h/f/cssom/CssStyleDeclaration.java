/*
 * Rule node that passes the type code 2 to RuleBase and stores its CSS text as a plain string.
 * setCSSText keeps the value exactly as given, without parsing, and getCSSText returns it
 * unchanged.
 */
package com.belvovio.comparison.internal.c.a.h.f.cssom;

public class CssStyleDeclaration extends RuleBase implements com.belvovio.comparison.internal.c.a.h.c.events.CssCharsetRule {
    private String cssText;

    public CssStyleDeclaration(final CssStyleSheet sheet, final com.belvovio.comparison.internal.c.a.h.c.events.CssNode parent) {
        super(sheet, parent, (short) 2);
    }

    @Override
    public String getCSSText() {
        return this.cssText;
    }

    @Override
    public void setCSSText(final String value) {
        this.cssText = value;
    }
}
