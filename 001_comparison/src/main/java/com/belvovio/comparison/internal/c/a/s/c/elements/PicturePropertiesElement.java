/*
 * Models a picture's non-visual properties: a preferRelativeResize flag plus optional picLocks and
 * extLst children. The reader constructor fills them from the input. Code building a new element
 * uses createPicLocks, setExtLst and the flag accessors instead. writeTo emits the flag only when
 * it differs from its default and each child only when present, with children under the "a"
 * prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.lib.docs.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.core.lib.docs.system.array.xml.XmlConvertUtil;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;

public class PicturePropertiesElement extends OdfElementBase
{
    private boolean preferRelativeResize;
    private ShapeLocks4 picLocks;
    private ExtensionList4 extLst;
    /**
     * Position 0 is the attribute, and positions 1 and 2 are child local names matched in the
     * child handler.
     */
    private static final NameIndex ATTRIBUTE_NAMES;

    public PicturePropertiesElement(final XmlReader reader) {
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String attrName, final String value) {
                switch (ATTRIBUTE_NAMES.indexOf(attrName)) {
                    case 0: {
                        PicturePropertiesElement.this.preferRelativeResize = XmlConvertUtil.parseBoolean(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader child) {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 1: {
                        PicturePropertiesElement.this.picLocks = new ShapeLocks4(reader);
                        break;
                    }
                    case 2: {
                        PicturePropertiesElement.this.extLst = new ExtensionList4(reader);
                        break;
                    }
                    default: {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    public PicturePropertiesElement() {
        this.initDefaults();
    }

    private void initDefaults() {
        // true is the default, so writeTo omits the attribute unless the flag has been cleared.
        this.preferRelativeResize = true;
    }

    @Override
    public void writeTo(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (!this.preferRelativeResize) {
            // The flag is false in this branch, so the value written is always "0".
            writer.writeAttributeString("preferRelativeResize", this.preferRelativeResize ? "1" : "0");
        }
        if (this.picLocks != null) {
            this.picLocks.writeTo("a", writer, "picLocks");
        }
        if (this.extLst != null) {
            this.extLst.writeTo("a", writer, "extLst");
        }
        writer.writeEndElement();
    }

    /**
     * At most one picLocks is allowed. The first call creates and stores it, and any later call,
     * or a call after one was read, throws DuplicateElementException.
     */
    public final ShapeLocks4 createPicLocks() {
        if (this.picLocks != null) {
            throw new DuplicateElementException("Only one <picLocks> element can be added.");
        }
        return this.picLocks = new ShapeLocks4();
    }

    public final void setExtLst(final ChildContainerElement extLst) {
        // The cast throws ClassCastException for any other ChildContainerElement type. Passing
        // null clears the list, so writeTo skips it.
        this.extLst = (ExtensionList4)extLst;
    }

    public final boolean isPreferRelativeResize() {
        return this.preferRelativeResize;
    }

    public final void setPreferRelativeResize(final boolean value) {
        this.preferRelativeResize = value;
    }

    /**
     * Null until a picLocks child is read or created.
     */
    public final ShapeLocks4 getPicLocks() {
        return this.picLocks;
    }

    public final ChildContainerElement getExtLst() {
        return this.extLst;
    }

    static {
        ATTRIBUTE_NAMES = new NameIndex("preferRelativeResize", "picLocks", "extLst");
    }
}
