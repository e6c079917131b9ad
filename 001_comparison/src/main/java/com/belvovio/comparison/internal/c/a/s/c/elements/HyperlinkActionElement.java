/*
 * Represents an element carrying an id, an enabled flag, a method string, a site identifier,
 * optional content bits and a removed flag. The reader constructor sets defaults, parses each
 * attribute into its typed field and skips children. writeElement asserts that id and method are
 * set and then writes the attributes in a fixed order, leaving out contentBits while it still
 * holds its unset marker.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.system.array.Identifier;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.office.model.runtime.lang.support.Convert;
import com.belvovio.comparison.internal.core.office.model.runtime.lang.support.XmlReader;
import com.belvovio.comparison.internal.core.common.shapes.engine.diagnostics.Trace;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;

/**
 * Element with the id, enabled, method, siteId, contentBits and removed
 * attributes.
 */
public class HyperlinkActionElement extends OdfElementBase {
    private String elementId;
    private boolean enabled;
    private String method;
    /**
     * Always holds an Identifier object: initDefaults and copySiteIdTo copy into it, while parsing
     * a siteId attribute replaces it with a new one.
     */
    private Identifier siteId;
    /**
     * Kept in a long so the full unsigned 32-bit range fits without a sign.
     */
    private long contentBits;
    private boolean removed;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "id", "enabled", "method", "siteId", "contentBits", "removed");

    public HyperlinkActionElement(XmlReader reader) {
        // The Identifier must exist before initDefaults runs, because initDefaults copies EMPTY
        // into this object instead of assigning a new one.
        siteId = new Identifier();
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        elementId = value;
                        return true;
                    case 1:
                        enabled = Convert.toBoolean(value);
                        return true;
                    case 2:
                        method = value;
                        return true;
                    case 3:
                        // A parsed siteId replaces the default object, so a reference taken
                        // earlier through getSiteId no longer reflects this element.
                        siteId = new Identifier(value);
                        return true;
                    case 4:
                        contentBits = parseUnsignedLong(value);
                        return true;
                    case 5:
                        removed = Convert.toBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        skipChildren(reader);
    }

    public HyperlinkActionElement() {
        siteId = new Identifier();
        initDefaults();
    }

    private void initDefaults() {
        Identifier.EMPTY.copyTo(siteId);
        // 0xFFFFFFFF marks unset content bits
        contentBits = 0xFFFFFFFFL;
    }

    @Override
    public void writeElement(String name, XmlWriter writer, String encoding) {
        writer.writeStartElement(name, encoding, null);
        // Id and method have no default; the assertion flags a missing value before its attribute
        // is written.
        Trace
                .assertWithMessage(elementId != null,
                                   "Required property \"Id\" is uninitialized.");
        writer.writeAttribute("id", elementId);
        writer.writeAttribute("enabled", enabled ? "1" : "0");
        Trace
                .assertWithMessage(method != null,
                                   "Required property \"Method\" is uninitialized.");
        writer.writeAttribute("method", method);
        // The site id is always written, wrapped in curly braces, even when it still holds the
        // copy of Identifier.EMPTY.
        writer
                .writeAttribute("siteId",
                                StringUtil.concat("{",
                                                  Convert.valueToString(siteId.getValue()),
                                                  "}"));
        // Only the low 32 bits are compared, so 0xFFFFFFFF and 0x1FFFFFFFF both count as unset and
        // are omitted, while 5 is written.
        if ((contentBits & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer
                    .writeAttribute("contentBits",
                                    Convert.uintToString(contentBits));
        }
        writer.writeAttribute("removed", removed ? "1" : "0");
        writer.writeEndElement();
    }

    public final String getElementId() {
        return elementId;
    }

    public final void setElementId(String value) {
        elementId = value;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean value) {
        enabled = value;
    }

    public final String getMethod() {
        return method;
    }

    public final void setMethod(String value) {
        method = value;
    }

    /**
     * Returns the held Identifier itself, so changing it changes this element.
     */
    public final Identifier getSiteId() {
        return siteId;
    }

    /**
     * Copies the argument's value into this element's siteId; the argument object itself is not
     * kept.
     */
    public final void copySiteIdTo(Identifier value) {
        value.copyTo(siteId);
    }

    public final long getContentBits() {
        return contentBits;
    }

    public final void setContentBits(long value) {
        contentBits = value;
    }

    public final boolean isRemoved() {
        return removed;
    }

    public final void setRemoved(boolean value) {
        removed = value;
    }
}
