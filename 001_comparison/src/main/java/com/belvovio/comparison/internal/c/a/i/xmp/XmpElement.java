/*
 * Base for XMP elements that carry an ordered attribute map keyed with the comparer from
 * StringAlignment. Equality compares attributes entry by entry, the hash sums per-attribute hashes
 * so it does not depend on order, and deepClone creates a fresh instance of the runtime class and
 * fills it through copyFrom, which subclasses extend.
 */
package com.belvovio.comparison.internal.c.a.i.xmp;

import com.belvovio.comparison.internal.ext.lib.graphics.errors.LibraryException;
import com.belvovio.comparison.internal.ext.lib.graphics.internal.common.LoadOptions2;
import com.belvovio.comparison.internal.ext.lib.graphics.internal.common.ObjectComparer;
import com.belvovio.comparison.internal.ext.lib.graphics.internal.common.StringAlignment;
import com.belvovio.comparison.internal.ext.lib.graphics.internal.common.StringFormatter;
import com.belvovio.comparison.internal.ext.lib.graphics.internal.util.TypeCaster;
import com.belvovio.comparison.internal.ext.lib.graphics.system.Disposable;
import com.belvovio.comparison.internal.ext.lib.graphics.system.collections.generic.OrderedMap;
import com.belvovio.comparison.internal.ext.lib.graphics.system.collections.generic.ProfileEntry;

import java.util.Iterator;

public abstract class XmpElement implements LoadOptions2<XmpElement> {
    protected final OrderedMap<String, String> attributes = new OrderedMap<String, String>(StringAlignment.getComparer());

    protected XmpElement() {
    }

    /**
     * Keeps one entry per key: a new key is added, and an existing key has its value replaced.
     */
    public void setAttribute(String key, String value) {
        if (!this.attributes.containsKey(key)) {
            this.attributes.addItem(key, value);
        } else {
            this.attributes.set_Item(key, value);
        }
    }

    /**
     * Checks containsKey first, so a missing key returns null.
     */
    public String getAttribute(String key) {
        if (!this.attributes.containsKey(key)) {
            return null;
        } else {
            return this.attributes.get_Item(key);
        }
    }

    public boolean isEqualTo(XmpElement other) {
        if (other == null) {
            return false;
        }

        // A quick check through ObjectComparer comes first; when it fails, the maps are compared
        // by hand.
        if (ObjectComparer.areEqual(this.attributes, other.attributes)) {
            return true;
        }

        if (this.attributes.size() == other.attributes.size()) {
            // Two empty maps are equal.
            if (this.attributes.size() == 0) {
                return true;
            }

            Iterator iterator = this.attributes.iterator();
            try {
                while (iterator.hasNext()) {
                    ProfileEntry attribute = (ProfileEntry) iterator.next();
                    // Each key of this element must exist in the other and its value must match
                    // under StringFormatter.isEqual; together with the equal sizes checked above,
                    // this decides equality.
                    if (!other.attributes.containsKey((String) attribute.getKey())) {
                        return false;
                    }

                    String otherValue = other.attributes.get_Item((String) attribute.getKey());
                    if (!StringFormatter.isEqual((String) attribute.getValue(), otherValue, (short) 5)) {
                        return false;
                    }
                }

                return true;
            } finally {
                // Disposes the iterator only when it is Disposable, even after an early return.
                if (TypeCaster.isAssignable(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof XmpElement)) {
            return false;
        }

        return this.isEqualTo((XmpElement) obj);
    }

    @Override
    public int hashCode() {
        // Summing per-attribute hashes makes the result independent of attribute order; keys and
        // values go through normalizeCase first, and the type-name hash is added at the end, so an
        // element with no attributes hashes to 13 plus that constant.
        int hash = 13;
        Iterator iterator = this.attributes.iterator();
        try {
            while (iterator.hasNext()) {
                ProfileEntry attribute = (ProfileEntry) iterator.next();
                hash += StringFormatter.normalizeCase((String) attribute.getKey()).hashCode()
                        + StringFormatter.normalizeCase((String) attribute.getValue()).hashCode();
            }
        } finally {
            if (TypeCaster.isAssignable(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        hash += "XmpElementBase".hashCode();
        return hash;
    }

    /**
     * Replaces rather than merges: existing attributes are cleared, then each source attribute is
     * added in the source's order.
     */
    public void copyFrom(XmpElement src) {
        this.attributes.clear();
        Iterator iterator = src.attributes.iterator();
        try {
            while (iterator.hasNext()) {
                ProfileEntry attribute = (ProfileEntry) iterator.next();
                this.attributes.addItem((String) attribute.getKey(), (String) attribute.getValue());
            }
        } finally {
            if (TypeCaster.isAssignable(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Needs an accessible no-argument constructor on the runtime class, as XmpMeta has;
     * InstantiationException and IllegalAccessException are rethrown as LibraryException. The copy
     * is filled by copyFrom, so an override such as XmpMeta's also carries its own fields.
     */
    public final XmpElement deepClone() {
        XmpElement element;
        try {
            element = getClass().newInstance();
        } catch (InstantiationException ex) {
            throw new LibraryException(ex.getMessage(), ex);
        } catch (IllegalAccessException ex1) {
            throw new LibraryException(ex1.getMessage(), ex1);
        }

        element.copyFrom(this);
        return element;
    }
}
