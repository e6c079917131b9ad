/*
 * Reads and writes a person entry with id, name, initials, userId and providerId attributes and an
 * optional extLst child. The guid field is allocated once and set from Identifier.EMPTY through
 * copyTo. The reading constructor may replace it with an Identifier parsed from the id attribute,
 * while setGuid copies into the existing instance. writeElement wraps the id in braces, always
 * writes name, userId and providerId, and writes initials and extLst only when present.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Identifier;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class Person extends OdfElementBase {
    /**
     * Allocated at declaration so initGuid and setGuid have an instance to copy into.
     */
    private Identifier guid = new Identifier();
    private String name;
    private String initials;
    private String userId;
    private String providerId;
    private ParagraphContainer extLst;

    /**
     * Cases 0 to 4 are attribute names and case 5 is the only child name; the two handlers match
     * them separately.
     */
    private static final NameIndex attributeNames = new NameIndex(
        "id",
        "name",
        "initials",
        "userId",
        "providerId",
        "extLst");

    public Person(final XmlReader reader) {
        initGuid();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override public boolean handleAttribute(String attrName, String attrValue) {
                switch (attributeNames.indexOf(attrName)) {
                case 0:
                    // Replaces the guid instance instead of copying into it, so the object set up
                    // by initGuid is discarded when an id attribute is present.
                    guid = new Identifier(attrValue);
                    return true;
                case 1:
                    name = attrValue;
                    return true;
                case 2:
                    initials = attrValue;
                    return true;
                case 3:
                    userId = attrValue;
                    return true;
                case 4:
                    providerId = attrValue;
                    return true;
                default:
                    return false;
                }
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override public boolean handleElement(XmlReader elementReader) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                case 5:
                    // extLst is kept as a ParagraphContainer and written back under the "p188"
                    // prefix.
                    extLst = new ParagraphContainer(reader);
                    return true;
                default:
                    return false;
                }
            }
        });
    }

    public Person() {
        initGuid();
    }

    private void initGuid() {
        Identifier.EMPTY.copyTo(guid);
    }

    @Override
    public void writeElement(final String namespace, final XmlWriter writer, final String localName) {
        writer.writeStartElement(namespace, localName, null);
        // The id text is built as "{", then the normalized string of the GUID value, then "}", so
        // the GUID always appears in braces on output.
        writer.writeAttribute("id",
            StringUtil.concatThree("{", StringUtil.normalizeText(ValueConverter.convertToString(guid.getValue())), "}"));
        writer.writeAttribute("name", name);

        if (initials != null) {
            writer.writeAttribute("initials", initials);
        }

        writer.writeAttribute("userId", userId);
        writer.writeAttribute("providerId", providerId);
        if (extLst != null) {
            extLst.writeElement("p188", writer, "extLst");
        }

        writer.writeEndElement();
    }

    public final Identifier getGuid() {
        return guid;
    }

    /**
     * Copies the argument into the held Identifier instead of storing the argument itself.
     */
    public final void setGuid(Identifier value) {
        value.copyTo(guid);
    }

    public final String getName() {
        return name;
    }

    public final void setName(final String value) {
        name = value;
    }

    public final String getInitials() {
        return initials;
    }

    public final void setInitials(final String value) {
        initials = value;
    }

    public final String getUserId() {
        return userId;
    }

    public final void setUserId(final String value) {
        userId = value;
    }

    public final String getProviderId() {
        return providerId;
    }

    public final void setProviderId(final String value) {
        providerId = value;
    }
}
