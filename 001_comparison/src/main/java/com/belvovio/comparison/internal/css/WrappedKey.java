/*
 * Wraps an AttrStore for use as a key. Equality goes through the store's matches call with a null
 * second argument, and the hash is the store's hash code, or 0 for a null store.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.TypeUtil;

class WrappedKey {
    private AttrStore wrapped;

    WrappedKey(AttrStore wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public boolean equals(Object obj) {
        if (TypeUtil.isSameRef(null, obj)) {
            return false;
        } else if (TypeUtil.isSameRef(this, obj)) {
            return true;
        } else if (obj.getClass() != WrappedKey.class) {
            return false;
        } else {
            return this.isEqualTo((WrappedKey) obj);
        }
    }

    private boolean isEqualTo(WrappedKey value) {
        if (TypeUtil.isSameRef(null, value)) {
            return false;
        } else if (TypeUtil.isSameRef(this, value)) {
            return true;
        } else {
            return this.wrapped.matches(value.wrapped, null);
        }
    }

    @Override
    public int hashCode() {
        return this.wrapped != null ? this.wrapped.hashCode() : 0;
    }

    final AttrStore getWrapped() {
        return this.wrapped;
    }
}
