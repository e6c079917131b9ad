/*
 * Mutable holder for one XML attribute's local name, namespace uri, value, qualified name and
 * type, with copy helpers and field-by-field equality.
 */
package com.belvovio.comparison.internal.html.engine.xml;

import com.belvovio.comparison.internal.html.engine.runtime.interop.Struct;
import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.DomUtils;

/**
 * Attribute class
 */
public class Attribute extends Struct {
    public String localName;
    public String uri;
    public String value;
    public String qName;
    public String type;

    /**
     * Overwrites all five fields of target; the string references are shared, not duplicated.
     */
    public void copyTo(Attribute target) {
        target.localName = this.localName;
        target.uri = this.uri;
        target.value = this.value;
        target.qName = this.qName;
        target.type = this.type;
    }

    public Attribute copy() {
        final Attribute result = new Attribute();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean sameAs(Attribute other) {
        return DomUtils.equals(other.localName, this.localName)
                && DomUtils.equals(other.uri, this.uri)
                && DomUtils.equals(other.value, this.value)
                && DomUtils.equals(other.qName, this.qName)
                && DomUtils.equals(other.type, this.type);
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument gives false and the same reference gives true, both before any field is
        // compared.
        if (DomUtils.referenceEquals(null, obj)) {
            return false;
        }
        if (DomUtils.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof Attribute)) {
            return false;
        }
        // The result is true only when all five fields are equal according to DomUtils.equals.
        return sameAs((Attribute) obj);
    }

    /**
     * Both clone and Clone return a fresh Attribute built by copy.
     */
    @Override
    public Object Clone() {
        return copy();
    }
}
