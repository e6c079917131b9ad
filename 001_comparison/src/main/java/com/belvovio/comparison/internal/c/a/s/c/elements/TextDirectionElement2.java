/*
 * Reads an optional dir attribute into an Orientation byte code, ignoring children, and writes it
 * back only when it differs from the horz default.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.engine.shared.platform.system.base.XmlReader;

public class TextDirectionElement2 extends OdfElementBase {
    public TextDirectionElement2(XmlReader reader) {
        // Sets dir to the default before parsing, so a missing attribute means horz.
        resetDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (DIR_NAME.indexOf(name)) {
                    case 0:
                        dir = Orientation.parseOrientation(value);
                        return true;

                    default:
                        return false;
                }
            }
        });
        skipChildren(reader);
    }

    public TextDirectionElement2() {
        resetDefaults();
    }

    private void resetDefaults()
    {
        dir = DEFAULT_DIR;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        // Leaving out the default keeps both horz input and objects built in code free of a dir
        // attribute.
        if (dir != DEFAULT_DIR)
            writer.writeAttribute("dir", Orientation.formatOrientation(dir));
        writer.writeEndElement();
    }

    public final byte getDir() {
        return dir;
    }

    public final void setDir(byte value) {
        dir = value;
    }

    private byte dir;
    /**
     * Computed by parsing horz, so the comparison in writeElement uses the same code that parsing
     * produces for an explicit horz.
     */
    public static final byte DEFAULT_DIR = Orientation.parseOrientation("horz");
    private static final NameIndex DIR_NAME = new NameIndex("dir");
}
