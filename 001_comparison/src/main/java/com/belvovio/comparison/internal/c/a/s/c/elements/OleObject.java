/*
 * Reads and writes an element describing an object by an identifier, a label, an optional language
 * and relationship ids for embedding and linking. The reading constructor takes all of these from
 * attributes and skips any children. writeElement writes the id as an upper-case GUID in braces
 * and checks that a label is present. It writes r:embed and r:link only when they are non-empty,
 * declaring the relationships namespace under the prefix r when the writer has no prefix for it.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.common.shapes.engine.diagnostics.Trace;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Identifier;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class OleObject extends OdfElementBase
{
    private Identifier id = new Identifier(); // ID
    private String label;
    private String lang;
    /**
     * The empty string set by initDefaults stands for no relationship; writeElement tests for ""
     * rather than for null.
     */
    private String embedId;
    private String linkId;

    public OleObject(final XmlReader reader)
    {
        initDefaults();

        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch ( ATTRIBUTES.indexOf(name) )
                {
                    case 0:
                        // Replaces the current Identifier with a new one built from the attribute
                        // text.
                        id = new Identifier(value);
                        return true;
                    case 1:
                        label = value;
                        return true;
                    case 2:
                        lang = value;
                        return true;
                    case 3:
                        embedId = value;
                        return true;
                    case 4:
                        linkId = value;
                        return true;
                }
                return false;
            }
        });

        skipChildren(reader);
    }

    public OleObject()
    {
        initDefaults();
    }

    private void initDefaults()
    {
        Identifier.DEFAULT.copyFrom(id);
        embedId = "";
        linkId = "";
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        // The GUID text is upper-cased and wrapped in braces, so a formatted value "ab..." is
        // written as "{AB...}".
        writer.writeAttribute("id", StringUtil.concat("{", StringUtil.toUpper(ValueConverter.formatGuid(id.getValue())), "}"));
        // label has no default, so an element read without a label attribute, or built by the
        // no-arg constructor and never given one, is reported here before the attribute is
        // written.
        Trace.assertWithMessage(label != null, "Required property \"Label\" is uninitialized.");
        writer.writeAttribute("label", label);
        if (lang != null)
            writer.writeAttribute("lang", lang);
        if (!"".equals(embedId))
        {
            // The r: attribute needs its prefix bound, so the namespace is declared on this
            // element only when the writer finds no prefix already in scope for the relationships
            // URI.
            if (writer.findPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
                writer.writeAttributeNs("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            writer.writeAttribute("r:embed", embedId);
        }
        if (!"".equals(linkId))
        {
            // The same check runs again for the link, so r:link gets its prefix even when r:embed
            // is not written.
            if (writer.findPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
                writer.writeAttributeNs("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            writer.writeAttribute("r:link", linkId);
        }
        writer.writeEndElement();
    }

    public final void copyIdTo(Identifier dest)
    {
        // Fills dest from this object's id instead of handing out the held Identifier.
        dest.copyFrom(id);
    }

    public final String getLabel()
    {
        return label;
    }

    public final void setLabel(String label)
    {
        this.label = label;
    }

    public final String getLang()
    {
        return lang;
    }

    public final void setLang(String lang)
    {
        this.lang = lang;
    }

    public final String getEmbedId()
    {
        return embedId;
    }

    public final void setEmbedId(String embedId)
    {
        // Passing "" leaves r:embed out of the output.
        this.embedId = embedId;
    }

    private static final NameIndex ATTRIBUTES = new NameIndex(
        "id", "label", "lang", "r:embed", "r:link");

}
