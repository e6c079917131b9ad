/*
 * An XMP value holding a marker and a label. asString writes each one as a child element, and
 * equality and hashing use both fields.
 */
package com.belvovio.comparison.internal.core.imaging.cad.runtime.dynamicmedia;

import com.belvovio.comparison.internal.core.imaging.cad.runtime.dynamicmediakeys.DynamicMediaKeys;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ApproxComparable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.imaging.cad.runtime.text.TextBuilder;
import com.belvovio.comparison.internal.core.imaging.cad.runtime.util.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.xmpvalue.AbstractXmpValue;

public final class Reference2 extends AbstractXmpValue implements ApproxComparable<Reference2> {
    private Marker marker;
    private String label;

    @Override
    public String asString() {
        TextBuilder tb = new TextBuilder();
        // Each line takes the form <tag>text</tag> followed by a newline, with the tag name used
        // for both the opening and closing element. The marker text comes from its toString.
        tb.appendFormat("<{0}>{1}</{0}>{2}", DynamicMediaKeys.MARKER, this.marker.toString(), '\n');
        tb.appendFormat("<{0}>{1}</{0}>{2}", DynamicMediaKeys.LABEL, this.label, '\n');
        return tb.toString();
    }

    public boolean equalsReference(Reference2 other) {
        if (ObjectUtils.referenceEquals(null, other)) return false;
        if (ObjectUtils.referenceEquals(this, other)) return true;
        // References are equal only when the markers match through objectsEqual and the labels
        // match as strings, so two references with the same label but different markers are
        // unequal.
        return ObjectUtils.objectsEqual(this.marker, other.marker) && StringUtils.stringEquals(this.label, other.label);
    }

    @Override
    public boolean equals(Object o) {
        // Null and same-instance checks come before the cast, so equalsReference only sees a
        // distinct object.
        if (ObjectUtils.referenceEquals(null, o)) return false;
        if (ObjectUtils.referenceEquals(this, o)) return true;
        return this.equalsReference(TypeUtils.<Reference2>cast(o, Reference2.class));
    }

    @Override
    public int hashCode() {
        // The marker hash is multiplied by 397 and XORed with the label hash. For example, a
        // marker hash of 1 with a null label gives 397 ^ 0 = 397.
        return ((this.marker != null ? this.marker.hashCode() : 0) * 397) ^ (this.label != null ? this.label.hashCode() : 0);
    }
}
