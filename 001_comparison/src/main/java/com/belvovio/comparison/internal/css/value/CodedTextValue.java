/*
 * An immutable CSS value that keeps a short code and the raw text read from a CssReader, and
 * serializes back to that text unchanged. Its node kind is fixed at 3.
 */
package com.belvovio.comparison.internal.css.value;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.ext.lib.html.impl.errors.ErrorFactory;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.ext.lib.html.impl.port.system.DomUtils;
import com.belvovio.comparison.internal.ext.lib.html.impl.port.system.ShortUtil;
import com.belvovio.comparison.internal.ext.lib.html.impl.port.util.TypeUtils;

public class CodedTextValue extends CssValue
{
    private short code;
    private String text;
    
    /**
     * Both fields are copied from the reader's current state at construction, so the reader must
     * already be positioned on the token to capture.
     */
    public CodedTextValue(final CssReader reader) {
        super(3);
        this.code = reader.getCode();
        this.text = reader.getStringValue();
    }
    
    @Override
    public String getCSSText() {
        return this.text;
    }
    
    @Override
	public void setCSSText(String value) {
        throw ErrorFactory.unsupportedAssignment();
    }
    
    /**
     * Both the code and the text are compared.
     */
    @Override
    protected boolean setContext(final CssValue context) {
        // A null result from the cast makes the comparison false; the same instance short-circuits
        // to true before any field is compared.
        final CodedTextValue that = TypeUtils.cast(context, CodedTextValue.class);
        if (DomUtils.isSameRef(null, that)) {
            return false;
        }
        if (DomUtils.isSameRef(this, that)) {
            return true;
        }
        return ShortUtil.equals(this.code, that.code) && java.util.Objects.equals(this.text, that.text);
    }
}
