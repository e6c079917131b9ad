/*
 * Models the x:xmpmeta wrapper element: a toolkit string plus the inherited attribute map,
 * rendered as an opening tag with the fixed namespace and toolkit attributes followed by the
 * stored ones. setAttribute refuses the attributes that getXmlValue writes itself, and equality,
 * hashing and copying extend the base versions with the toolkit.
 */
package com.belvovio.comparison.internal.c.a.i.xmp;

import com.belvovio.comparison.internal.ext.lib.graphics.internal.common.LoadOptions2;
import com.belvovio.comparison.internal.ext.lib.graphics.internal.common.StringFormatter;
import com.belvovio.comparison.internal.ext.lib.graphics.internal.text.PropertyWriter;
import com.belvovio.comparison.internal.ext.lib.graphics.internal.util.TypeCaster;
import com.belvovio.comparison.internal.ext.lib.graphics.system.collections.generic.ProfileEntry;

import java.util.Iterator;

public final class XmpMeta extends XmpElement implements XmpSerializable, LoadOptions2<XmpElement> {
    private String toolkit;

    public XmpMeta(String toolkit) {
        this.toolkit = toolkit;
    }

    public XmpMeta() {
        this(null);
    }

    public void setToolkit(String value) {
        this.toolkit = value;
    }

    @Override
    public void setAttribute(String key, String value) {
        // Skips the xmlns:x and x:xmptk keys, and any attribute whose value is the meta namespace,
        // since getXmlValue writes those itself and would otherwise emit them twice.
        if ("xmlns:x".equals(key) || "adobe:ns:meta/".equals(value)) {
            return;
        } else if ("x:xmptk".equals(key)) {
            return;
        }

        super.setAttribute(key, value);
    }

    @Override
    public String getXmlValue() {
        PropertyWriter writer = new PropertyWriter();
        // Toolkit T with one attribute k=v gives <x:xmpmeta xmlns:x="adobe:ns:meta/" x:xmptk="T"
        // k="v" >, each stored attribute carrying a leading and a trailing space.
        writer.appendFormat("<{0} ", new Object[]{"x:xmpmeta"});
        writer.appendFormat("xmlns:x=\"{0}\" ", new Object[]{"adobe:ns:meta/"});
        writer.appendFormat("{0}=\"{1}\"", new Object[]{"x:xmptk", this.toolkit});

        Iterator iterator = this.attributes.iterator();
        while (iterator.hasNext()) {
            ProfileEntry attribute = (ProfileEntry) iterator.next();
            writer.appendFormat(" {0}=\"{1}\" ", new Object[]{attribute.getKey(), attribute.getValue()});
        }

        writer.append(">");
        // No child content is written; the text "{0}" is passed to appendLine between the opening
        // and closing tags.
        writer.appendLine("{0}");
        writer.appendFormat("</{0}>", new Object[]{"x:xmpmeta"});

        return writer.toString();
    }

    public boolean isEqualMeta(XmpMeta other) {
        if (other == null) {
            return false;
        }

        boolean equal = false;
        // Null and empty toolkits count as equal, and a toolkit on only one side makes the
        // elements differ; attributes are compared only after the toolkits match.
        if (StringFormatter.isNullOrEmpty(this.toolkit) && StringFormatter.isNullOrEmpty(other.toolkit)) {
            equal = true;
        } else if (!StringFormatter.isNullOrEmpty(this.toolkit) && !StringFormatter.isNullOrEmpty(other.toolkit)) {
            equal = StringFormatter.isEqual(this.toolkit, other.toolkit, (short) 5);
        } else {
            equal = false;
        }

        if (!equal) {
            return false;
        }

        return this.isEqualTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof XmpMeta)) {
            return false;
        } else {
            return this.isEqualMeta((XmpMeta) obj);
        }
    }

    @Override
    public int hashCode() {
        int hash = 5 * super.hashCode();
        if (this.toolkit != null) {
            hash += this.toolkit.hashCode();
        }

        return hash;
    }

    @Override
    public void copyFrom(XmpElement src) {
        super.copyFrom(src);
        // Attributes are copied from any element, the toolkit only from another XmpMeta.
        if (!TypeCaster.isOfType(src, XmpMeta.class)) {
            return;
        }

        this.toolkit = ((XmpMeta) src).toolkit;
    }
}
