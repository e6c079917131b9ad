/*
 * Holds a set of optional string attributes plus a code name kept as an Identifier, read from an
 * element's attributes with any child content skipped. Each string stays null unless its attribute
 * is present, and writeContent emits only the non-null ones. The code name is compared with the
 * shared defaultCodeName and written only when it differs, as the hex of its encoded bytes wrapped
 * in braces.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Identifier;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class DocumentProperties extends OdfElementBase {
    private String appName;
    private String lastEdited;
    private String lowestEdited;
    private String rupBuild;
    /**
     * Starts as a fresh Identifier; initFields then overwrites it with the default through
     * assignTo, so an unparsed instance compares equal to defaultCodeName.
     */
    private Identifier codeName = new Identifier();
    /**
     * Shared by every instance as both the starting value and the value that suppresses the
     * codeName attribute on write.
     */
    public final static Identifier defaultCodeName = Identifier.EMPTY.copy();
    private static final NameIndex tags = new NameIndex("appName", "lastEdited",
            "lowestEdited", "rupBuild", "codeName");

    public DocumentProperties(XmlReader reader)
    {
        initFields();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch (tags.indexOf(name))
                {
                    case 0:
                    {
                        appName = value;
                        return true;
                    }
                    case 1:
                    {
                        lastEdited = value;
                        return true;
                    }
                    case 2:
                    {
                        lowestEdited = value;
                        return true;
                    }
                    case 3:
                    {
                        rupBuild = value;
                        return true;
                    }
                    case 4:
                    {
                        // A parsed code name replaces the object rather than assigning into it, so
                        // the instance set up by initFields is dropped.
                        codeName = new Identifier(value);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        // Nested content is skipped and not kept, so only attributes survive a read and write.
        skipChildren(reader);
    }

    public DocumentProperties()
    {
        initFields();
    }

    private void initFields()
    {
        defaultCodeName.assignTo(this.codeName);
    }

    @Override
    public void writeContent(String prefix, XmlWriter writer, String name)
    {
        writer.startElement(prefix, name, null);
        {
            if (appName != null)
            {
                writer.writeAttribute("appName", appName);
            }
            if (lastEdited != null)
            {
                writer.writeAttribute("lastEdited", lastEdited);
            }
            if (lowestEdited != null)
            {
                writer.writeAttribute("lowestEdited", lowestEdited);
            }
            if (rupBuild != null)
            {
                writer.writeAttribute("rupBuild", rupBuild);
            }
            // A code name equal to the default is left out, so reading an element without codeName
            // and writing it back adds none.
            if (Identifier.differs(codeName, defaultCodeName))
            {
                // Encodes a copy of codeName, converts the bytes to hex with StringUtil.toHex, and
                // wraps the result in braces.
                writer.writeAttribute("codeName", StringUtil.concat("{",
                        StringUtil.toHex(ValueConverter.encode(codeName.copy())), "}"));
            }
        }
        writer.endElement();
    }
}
