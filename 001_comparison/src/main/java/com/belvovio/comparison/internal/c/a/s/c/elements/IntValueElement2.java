package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.core.formats.runtime.system.xml.XmlReader;

/**
 * Element with a single enumerated value written as the w:val attribute.
 */
public class IntValueElement2 extends OdfElementBase {

    private int value;

    /**
     * Loads instance from given reader.
     */
    public IntValueElement2(final XmlReader reader) {
        /*	Default values	*/
        initDefaults();
        // Only the name listed in VALUE_NAMES is taken, and its text goes through SdtLock.parse.
        parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (VALUE_NAMES.indexOf(name)) {
                    case 0:
                        IntValueElement2.this.value = SdtLock.parse(value);
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });
        // Children are skipped, not stored, so writeTo never writes any.
        skipChildren(reader);
    }

    /**
     * Initializes new instance
     */
    public IntValueElement2() {
        /*	Default values	*/
        initDefaults();
    }

    /**
     * Initializes default values
     */
    private void initDefaults() {
        value = 0;
    }

    /**
     * Writes element to given writer.
     *
     * @param writer    Writer
     * @param namespace Namespace
     * @param leadTag   Tag to use
     */
    @Override
    public void writeTo(final String namespace, final XmlWriter writer, final String leadTag) {
        writer.writeStartElement(namespace, leadTag, null);
        // A value of 0, default or parsed, writes the element with no w:val attribute.
        if (value != 0) {
            writer.writeAttribute("w:val", SdtLock.toText(value));
        }
        writer.writeEndElement();
    }

    /**
     * Name of attribute.
     */
    private static final NameIndex VALUE_NAMES = new NameIndex("w:val");
}
