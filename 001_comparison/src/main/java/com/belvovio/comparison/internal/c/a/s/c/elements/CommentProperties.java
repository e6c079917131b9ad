/*
 * Holds one boolean attribute, isComment, and two optional child elements, reading them from an
 * XmlReader and writing them back under the "a14" prefix. The reading constructor sets isComment
 * to true first, parses attributes, then builds a ContentPartLocks or ExtensionList4 for each
 * child by local name. On output isComment is left out while it is true, and each child is written
 * only when present.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class CommentProperties extends OdfElementBase {
    private boolean isComment;
    private ContentPartLocks cpLocks;
    private ExtensionList4 extLst;
    /**
     * One index serves both lookups: position 0 is matched only as an attribute, and positions 1
     * and 2 only as child element names.
     */
    private static final NameIndex names = new NameIndex("isComment", "cpLocks", "extLst");

    public CommentProperties(XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (names.indexOf(name)) {
                    case 0:
                        CommentProperties.this.isComment = ValueConvert.parseBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // A second cpLocks or extLst child replaces the object built for the first one.
                switch (names.indexOf(reader.getLocalName())) {
                    case 1:
                        CommentProperties.this.cpLocks = new ContentPartLocks(reader);
                        break;
                    case 2:
                        CommentProperties.this.extLst = new ExtensionList4(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public CommentProperties() {
        initDefaults();
    }

    private void initDefaults() {
        this.isComment = true;
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        writer.writeStartElement(ns, name, null);
        // Reached only when isComment is false, so the attribute is always written as "0".
        if (this.isComment != true) {
            writer.writeAttribute("isComment", this.isComment ? "1" : "0");
        }
        if (this.cpLocks != null) {
            this.cpLocks.writeElement("a14", writer, "cpLocks");
        }
        if (this.extLst != null) {
            this.extLst.writeElement("a14", writer, "extLst");
        }
        writer.writeEndElement();
    }
}
