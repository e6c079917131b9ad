/*
 * An XMP value made of two strings.
 */
package com.belvovio.comparison.internal.core.imaging.cad.runtime.photoshop;

import com.belvovio.comparison.internal.core.imaging.cad.runtime.photoshopkeys.PhotoshopKeys;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ApproxComparable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.imaging.cad.runtime.text.TextBuilder;
import com.belvovio.comparison.internal.core.imaging.cad.runtime.util.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.xmpvalue.AbstractXmpValue;

/**
 * This class represents key-value field.
 */
public class KeyValueField extends AbstractXmpValue implements ApproxComparable<KeyValueField> {
    /**
     * Initializes a new instance of the KeyValueField class.
     */
    public KeyValueField(String firstValue, String secondValue) {
        // Both values are stored as given, and null is allowed. Null values are handled in
        // equalsContent and hashCode.
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    /**
     * The no-argument form leaves both values null.
     */
    public KeyValueField() {
        this(null, null);
    }

    /**
     * String representation of data.
     *
     * @return Key-values separated by a line feed symbol.
     */
    @Override
    public String asString() {
        TextBuilder tb = new TextBuilder();
        // Each value is written as <tag>value</tag> followed by a newline. For example, "a" and
        // "b" produce two lines, the first value's element and then the second's.
        tb.appendFormat("<{0}>{1}</{0}>{2}", PhotoshopKeys.FIRST_VALUE, this.firstValue, '\n');
        tb.appendFormat("<{0}>{1}</{0}>{2}", PhotoshopKeys.SECOND_VALUE, this.secondValue, '\n');
        return tb.toString();
    }

    @Override
    public boolean equals(Object o) {
        // After the cast, equalsContent handles the null and same-instance cases.
        return this.equalsContent(TypeUtils.<KeyValueField>cast(o, KeyValueField.class));
    }

    public boolean equalsContent(KeyValueField other) {
        if (ObjectUtils.referenceEquals(null, other)) return false;
        if (ObjectUtils.referenceEquals(this, other)) return true;
        // The order of the values matters: ("a","b") does not equal ("b","a").
        return StringUtils.stringEquals(this.firstValue, other.firstValue) && StringUtils.stringEquals(this.secondValue, other.secondValue);
    }

    @Override
    public int hashCode() {
        // The first hash is multiplied by 397 and XORed with the second, so swapping the values
        // usually changes the hash. Two null values hash to 0.
        return ((this.firstValue != null ? this.firstValue.hashCode() : 0) * 397) ^ (this.secondValue != null ? this.secondValue.hashCode() : 0);
    }

    /**
     * First value.
     */
    private String firstValue;
    /**
     * Second value.
     */
    private String secondValue;
}
