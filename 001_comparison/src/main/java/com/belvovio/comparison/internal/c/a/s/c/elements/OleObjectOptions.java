/*
 * Holds the embed flag and the show setting of an element whose two attributes are read from an
 * XmlReader and written back; child content is skipped. show is kept as an index from
 * ShowCommentsEnum and turned back into its name on writing. Both attributes are omitted from
 * output while they equal their defaults, false and the index of "all".
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.office.model.system.array.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.model.system.array.xml.XmlReader;

public class OleObjectOptions extends OdfElementBase {
    private boolean embed;
    private int show;
    /**
     * Index of "all" in ShowCommentsEnum, computed once when the class loads.
     */
    public static final int DEFAULT_SHOW;
    private static final NameIndex ATTRIBUTE_NAMES;
    
    public OleObjectOptions(final XmlReader xmlReader) {
        this.init();
        this.parseAttributes(xmlReader, new OdfElementBase.AttributeHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                switch (OleObjectOptions.ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0: {
                        OleObjectOptions.this.embed = ValueConverter.parseBoolean(value);
                        return true;
                    }
                    case 1: {
                        // Example: show="all" is stored as DEFAULT_SHOW, so writeElement then
                        // leaves the attribute out.
                        OleObjectOptions.this.show = ShowCommentsEnum.indexOf(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        this.skipChildren(xmlReader);
    }
    
    public OleObjectOptions() {
        this.init();
    }
    
    private void init() {
        this.embed = false;
        this.show = OleObjectOptions.DEFAULT_SHOW;
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter xmlWriter, final String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        if (this.embed) {
            // embed is written only when true, so its value here is always "1".
            xmlWriter.writeAttribute("embed", this.embed ? "1" : "0");
        }
        if (this.show != OleObjectOptions.DEFAULT_SHOW) {
            xmlWriter.writeAttribute("show", ShowCommentsEnum.nameOf(this.show));
        }
        xmlWriter.writeEndElement();
    }
    
    static {
        DEFAULT_SHOW = ShowCommentsEnum.indexOf("all");
        ATTRIBUTE_NAMES = new NameIndex(new String[] { "embed", "show" });
    }
}
