/*
 * Base of all CSS values: each has an int node kind fixed by its subclass and renders itself as
 * CSS text. equals, isEqual and isNotEqual all end in the overridable setContext. hashCode uses
 * the same kind bits and text, so equal values hash alike.
 */
package com.belvovio.comparison.internal.c.a.h.c.events;

import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.system.lang.TypeUtils;
import com.belvovio.comparison.internal.engine.ported.net.system.StringUtils;
import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.DomUtils;

@Internal
@Exposed
public abstract class CssValue extends EventDispatcher {
    private final int nodeKind;

    protected CssValue(int nodeKind) {
        this.nodeKind = nodeKind;
    }

    /**
     * The same reference, including two nulls, is equal; a null first argument is unequal;
     * otherwise the first value decides through setContext.
     */
    public static boolean isEqual(CssValue value1, CssValue value2) {
        if (DomUtils.referenceEquals(value1, value2)) {
            return true;
        } else if (DomUtils.referenceEquals(value1, null)) {
            return false;
        } else {
            return value1.setContext(value2);
        }
    }

    public static boolean isNotEqual(CssValue value1, CssValue value2) {
        return !isEqual(value1, value2);
    }

    @Exposed
    public abstract String getCSSText();

    @Exposed
    public abstract void setCSSText(String cssText);

    @Exposed
    public int getNodeKind() {
        return this.nodeKind;
    }

    @Override
    public String toString() {
        return this.getCSSText();
    }

    protected boolean setContext(CssValue other) {
        if (DomUtils.referenceEquals(null, other)) {
            return false;
        } else if (DomUtils.referenceEquals(this, other)) {
            return true;
        } else if ((this.nodeKind & '\uffff') != (other.nodeKind & '\uffff')) {
            return false;
        } else {
            return StringUtils.equals(this.getCSSText(), other.getCSSText());
        }
    }

    @Override
    public boolean equals(Object obj) {
        return this.setContext(TypeUtils.castTo(obj, CssValue.class));
    }

    @Override
    public int hashCode() {
        // Multiplication binds before XOR: kind 2 with text hash h gives 794 ^ h.
        return (this.nodeKind & '\uffff') * 397 ^ this.getCSSText().hashCode();
    }
}
