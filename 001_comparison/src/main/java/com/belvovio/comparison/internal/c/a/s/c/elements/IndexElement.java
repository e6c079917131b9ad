/*
 * Holds the settings of an index element: its scope, tab-stop and caption flags, caption sequence
 * name and format, and an optional title template and entry template child. The reader constructor
 * first lets initDefaults set the defaults, then fills fields from attributes and child elements.
 * writeElement writes an attribute only when its field differs from that default or is non-null,
 * then writes the two children with the text prefix. Attribute qualified names and child local
 * names share one NameIndex, whose positions are the switch cases.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.engine.office.runtime.system.common.Convert;
import com.belvovio.comparison.internal.core.engine.office.runtime.system.common.XmlReader;

/**
 * Represents index settings with optional title and entry templates.
 */
public class IndexElement extends OdfElementBase
{
    private int indexScope;
    private boolean relativeTabStopPosition; // boolean 
    private boolean useCaption; // boolean 
    private String captionSequenceName; // string 
    private int captionSequenceFormat; // DataLabelContent
    private TextStyleProps titleTemplate;
    private IndexEntryElement entryTemplate;

    /**
     * Resolved once from the name document. initDefaults starts every index with this scope, and
     * writeElement omits text:index-scope while the scope still equals it.
     */
    public static final int DEFAULT_SCOPE = EntityList.lookup("document");

    /**
     * Initializes a new instance of the <see cref="IndexElement"/> class from a reader.
     * @param reader The source reader.
     */
    public IndexElement(final XmlReader reader)
    {
        initDefaults();

        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String qname, String value)
            {
                // Cases follow positions 0 to 4 of ATTRIBUTE_KEYS, so editing that list means
                // renumbering the cases. The two flags go through Convert.toBoolean and the format
                // through DataLabelContent.indexOf.
                switch (ATTRIBUTE_KEYS.indexOf(qname))
                {
                    case 0: // "text:index-scope"
                        indexScope = EntityList.lookup(value);
                        break;
                    case 1: // "text:relative-tab-stop-position"
                        relativeTabStopPosition = Convert.toBoolean(value);
                        break;
                    case 2: // "text:use-caption"
                        useCaption = Convert.toBoolean(value);
                        break;
                    case 3: // "text:caption-sequence-name"
                        captionSequenceName = value;
                        break;
                    case 4: // "text:caption-sequence-format"
                        captionSequenceFormat = DataLabelContent.indexOf(value);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });

        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader child)
            {
                // A child's local name has no prefix, so it can only match positions 5 or 6. A
                // repeated child overwrites the earlier one, and other children return false and
                // are not kept.
                switch (ATTRIBUTE_KEYS.indexOf(reader.getLocalName()))
                {
                    case 5: // "index-title-template"
                        titleTemplate = new TextStyleProps(reader);
                        break;
                    case 6: // "table-index-entry-template"
                        entryTemplate = new IndexEntryElement(reader);
                        break;
                    default:
                        return false;
                }
                
                return true;
            }
        });
    }

    /**
     * Initializes a new instance of the <see cref="IndexElement"/> class.
     */
    public IndexElement()
    {
        initDefaults();
    }

    /**
     * Initializes default values of the element.
     */
    private void initDefaults()
    {
        indexScope = DEFAULT_SCOPE;
        // Both flags default to true, so writeElement emits them only when they are false, and the
        // value it then writes is the text false.
        relativeTabStopPosition = true;
        useCaption = true;
        captionSequenceFormat = 0;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);

        if (indexScope != DEFAULT_SCOPE)
            writer.writeAttribute("text:index-scope", EntityList.nameOf(indexScope));

        if (!relativeTabStopPosition)
            writer.writeAttribute("text:relative-tab-stop-position",
                relativeTabStopPosition ? "true" : "false");

        if (!useCaption)
            writer.writeAttribute("text:use-caption", useCaption ? "true" : "false");

        // The caption sequence name is written as stored whenever it was set. A caption format of
        // zero counts as unset and is skipped.
        if (captionSequenceName != null)
            writer.writeAttribute("text:caption-sequence-name", captionSequenceName);

        if (captionSequenceFormat != 0)
            writer.writeAttribute("text:caption-sequence-format", DataLabelContent.nameOf(captionSequenceFormat));

        // Children come after all attributes, title template before entry template. Each is
        // written under the text prefix, because the child handler matched only the local name and
        // did not check the prefix it was read with.
        if (titleTemplate != null)
            titleTemplate.writeElement("text", writer, "index-title-template");

        if (entryTemplate != null)
            entryTemplate.writeElement("text", writer, "table-index-entry-template");

        writer.writeEndElement();
    }

    private static final NameIndex ATTRIBUTE_KEYS = new NameIndex(
        "text:index-scope",
        "text:relative-tab-stop-position",
        "text:use-caption",
        "text:caption-sequence-name",
        "text:caption-sequence-format",
        "index-title-template",
        "table-index-entry-template");
}
