/*
 * A url() CSS value under node kind 22. It wraps the stored text in url( and ) for serialization,
 * and getStringValue returns the bare text.
 */
package com.belvovio.comparison.internal.css.value;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.ext.lib.html.impl.errors.ErrorFactory;
import com.belvovio.comparison.internal.ext.lib.html.impl.port.system.DomUtils;
import com.belvovio.comparison.internal.ext.lib.html.impl.port.system.ObjectUtil;
import com.belvovio.comparison.internal.ext.lib.html.impl.port.system.StringUtils;
import com.belvovio.comparison.internal.ext.lib.html.impl.port.util.TypeUtils;

public class UrlValue extends AbstractCssValue
{
    private String value;
    
    public UrlValue(final String value) {
        super(22);
        this.value = value;
    }
    
    @Override
	public String getCSSText() {
        // The value is inserted as is, so "a.png" becomes "url(a.png)" with no quoting or
        // escaping.
        return StringUtils.concat("url(", this.value, ')');
    }
    
    @Override
	public void setCSSText(String value) {
        throw ErrorFactory.unsupported();
    }
    
    @Override
	public String getStringValue() {
        return this.value;
    }
    
    @Override
    protected boolean setContext(final CssValue context) {
        final UrlValue that = TypeUtils.cast(context, UrlValue.class);
        if (DomUtils.isSameRef(null, that)) {
            return false;
        }
        if (DomUtils.isSameRef(this, that)) {
            return true;
        }
        // Only the node kind and the bare text are compared, not the serialized form.
        return ObjectUtil.equals(this.getNodeKind(), that.getNodeKind()) && StringUtils.equalsText(this.value, that.value);
    }
}
