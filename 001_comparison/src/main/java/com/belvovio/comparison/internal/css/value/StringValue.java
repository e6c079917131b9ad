/*
 * A text CSS value whose node kind is chosen at construction: 21 for identifiers and 23 for
 * strings. It serializes to the stored text exactly, with nothing added, and exposes the same text
 * through getStringValue. Equality needs the same node kind and equal text.
 */
package com.belvovio.comparison.internal.css.value;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.ext.lib.html.impl.errors.ErrorFactory;
import com.belvovio.comparison.internal.ext.lib.html.impl.port.system.DomUtils;
import com.belvovio.comparison.internal.ext.lib.html.impl.port.system.ObjectUtil;
import com.belvovio.comparison.internal.ext.lib.html.impl.port.system.StringUtils;
import com.belvovio.comparison.internal.ext.lib.html.impl.port.util.TypeUtils;

public class StringValue extends AbstractCssValue
{
    private String value;
    
    /**
     * Defaults the kind to 21, which is what createIdentifier relies on.
     */
    public StringValue(final String value) {
        this(value, 21);
        this.value = value;
    }
    
    public StringValue(final String value, final int type) {
        super(type);
        this.value = value;
    }
    
	public static StringValue createIdentifier(final String value) {
        return new StringValue(value);
    }
    
    /**
     * Kind 23 keeps a string apart from an identifier with the same text in equality, although
     * both serialize identically.
     */
    public static StringValue createString(final String value) {
        return new StringValue(value, 23);
    }
    
    /**
     * No quotes or escaping are added, so a string value prints exactly as stored.
     */
    @Override
	public String getCSSText() {
        return this.value;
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
        final StringValue that = TypeUtils.cast(context, StringValue.class);
        if (DomUtils.isSameRef(null, that)) {
            return false;
        }
        if (DomUtils.isSameRef(this, that)) {
            return true;
        }
        return ObjectUtil.equals(this.getNodeKind(), that.getNodeKind()) && StringUtils.equalsText(this.value, that.value);
    }
}
