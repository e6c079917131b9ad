/*
 * A four-sided rectangle value under node kind 26, with public side fields that InsetRectValue
 * reads directly. It serializes as rect(top, right, bottom, left), converts to a CssRect that
 * holds the same side objects, and compares side by side.
 */
package com.belvovio.comparison.internal.css.value;

import com.belvovio.comparison.internal.ext.lib.html.dom.events.CssRect;
import com.belvovio.comparison.internal.c.a.h.c.events.CssUnitValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.ext.lib.html.impl.errors.ErrorFactory;
import com.belvovio.comparison.internal.ext.lib.html.impl.port.system.DomUtils;
import com.belvovio.comparison.internal.ext.lib.html.impl.port.system.ObjectUtil;
import com.belvovio.comparison.internal.ext.lib.html.impl.port.system.StringUtils;
import com.belvovio.comparison.internal.ext.lib.html.impl.port.util.TypeUtils;

public class RectValue extends AbstractCssValue
{
    /**
     * All four sides are public and mutable. Every method dereferences them, so none may be null
     * when text, conversion or equality is used.
     */
    public CssUnitValue top;
    public CssUnitValue right;
    public CssUnitValue bottom;
    public CssUnitValue left;
    
    public RectValue(final CssUnitValue top, final CssUnitValue right, final CssUnitValue bottom, final CssUnitValue left) {
        super(26);
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.left = left;
    }
    
    @Override
	public String getCSSText() {
        return StringUtils.concat("rect(", this.top.getCSSText(), ", ", this.right.getCSSText(), ", ", this.bottom.getCSSText(), ", ", this.left.getCSSText(), ')');
    }
    
    @Override
	public void setCSSText(String value) {
        throw ErrorFactory.unsupported();
    }
    
    @Override
	public CssRect getRectValue() {
        // The CssRect receives these same objects, so sides are shared, not duplicated.
        return new CssRect(this.top, this.right, this.bottom, this.left);
    }    
    
	@Override
	protected boolean setContext(final CssValue context) {
        final RectValue that = TypeUtils.cast(context, RectValue.class);
        if (DomUtils.isSameRef(null, that)) {
            return false;
        }
        if (DomUtils.isSameRef(this, that)) {
            return true;
        }
        // Sides are compared through their own equals in the order top, left, right, bottom; the
        // first mismatch stops the check.
        return ObjectUtil.equals(this.getNodeKind(), that.getNodeKind()) && this.top.equals(that.top) && this.left.equals(that.left) && this.right.equals(that.right) && this.bottom.equals(that.bottom);
    }
}
