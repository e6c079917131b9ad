/*
 * Represents a slide master entry with name and id attributes, a slide list that always exists and
 * an optional extension container. writeTo emits name, then id, then the sldLst child and finally
 * extLst when present, with both children under the p prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.EncodingHelper;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class SlideMasterId extends OdfElementBase {
    private String name;
    /**
     * Holds an unsigned 32-bit id in a long. There is no unset marker, so the id defaults to 0 and
     * is always written.
     */
    private long id;
    private SlideList slideList;
    private ParagraphContainer extList;

    private static final NameIndex keys = new NameIndex(new String[]{"name", "id", "sldLst", "extLst"});

    public SlideMasterId(XmlReader reader) {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (keys.indexOf(name)) {
                    case 0:
                        // The field is qualified with SlideMasterId.this because the handler
                        // parameter name shadows it.
                        SlideMasterId.this.name = value;
                        return true;

                    case 1:
                        id = parseUnsignedLong(value);
                        return true;

                    default:
                        return false;
                }
            }
        });

        // An empty SlideList is set before parsing, so input without sldLst still writes one; a
        // sldLst that is read replaces it.
        slideList = new SlideList();
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                switch (keys.indexOf(reader.getLocalName())) {
                    case 2:
                        slideList = new SlideList(reader);
                        return true;

                    case 3:
                        // extList stays null unless the input has an extLst child, and it is
                        // written only in that case.
                        extList = new ParagraphContainer(reader);
                        return true;

                    default:
                        return false;
                }
            }
        });
    }

    public SlideMasterId() {
        slideList = new SlideList();
    }

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    public final long getId() {
        return id;
    }

    public final void setId(long value) {
        id = value;
    }

    /**
     * Returns the held list itself, so changes made to it appear in the next writeTo.
     */
    public final SlideList getSlideList() {
        return slideList;
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String elemName) {
        writer.startElement(prefix, elemName, null);
        writer.writeAttribute("name", name);
        writer.writeAttribute("id", EncodingHelper.formatUnsigned(id));

        // No null check is needed here, because both constructors assign slideList and no setter
        // can clear it.
        slideList.writeTo("p", writer, "sldLst");
        if (extList != null)
            extList.writeTo("p", writer, "extLst");
        writer.endElement();
    }
}
