/*
 * Reads four boolean attributes and six text child elements, and writes them back. The constructor
 * first applies defaults, then parseAttributes overwrites the booleans that are present and
 * parseChildren fills the text fields. Both handlers share one name index: the attribute handler
 * accepts indices 0–3 and the element handler accepts 4–9. writeXml omits any boolean still at its
 * default and any text field that is null, so a no-argument instance writes an element with no
 * attributes or children.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.shared.system.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.office.shared.system.runtime.xml.XmlConvert;

public class HeaderFooter extends OdfElementBase
{
    private boolean differentOddEven;
    private boolean differentFirst;
    private boolean scaleWithDoc;
    private boolean alignWithMargins;
    /**
     * The six text fields have no default and stay null until their element is read. Null means
     * "not present" and suppresses output.
     */
    private String oddHeader;
    private String oddFooter;
    private String evenHeader;
    private String evenFooter;
    private String firstHeader;
    private String firstFooter;

    /**
     * Indices 0–3 are attribute names and 4–9 are child element names. An attribute called
     * oddHeader gets index 4 and is rejected by the attribute handler, just as a child called
     * differentFirst is rejected by the element handler.
     */
    private static final NameIndex headerFooterNames = new NameIndex("differentOddEven", "differentFirst", "scaleWithDoc", "alignWithMargins", "oddHeader", "oddFooter", "evenHeader", "evenFooter", "firstHeader", "firstFooter");

    public HeaderFooter(XmlReader reader)
    {
        // Defaults must be set before parsing, because only attributes that actually appear
        // overwrite them.
        initDefaults();

        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch (headerFooterNames.indexOf(name))
                {
                    case 0:
                        HeaderFooter.this.differentOddEven = XmlConvert.toBoolean(value);
                        return true;

                    case 1:
                        HeaderFooter.this.differentFirst = XmlConvert.toBoolean(value);
                        return true;

                    case 2:
                        HeaderFooter.this.scaleWithDoc = XmlConvert.toBoolean(value);
                        return true;

                    case 3:
                        HeaderFooter.this.alignWithMargins = XmlConvert.toBoolean(value);
                        return true;

                    // Unrecognised attribute names are reported as not handled.
                    default:
                        return false;
                }
            }
        });

        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader current)
            {
                switch (headerFooterNames.indexOf(reader.getLocalName()))
                {
                    case 4:
                        // This assigns rather than appends, so if the element occurs twice the
                        // second occurrence replaces the first; the same holds for all six text
                        // elements.
                        HeaderFooter.this.oddHeader = reader.readString();

                        // Collect the text of all following nodes up to the end element (node type 15)
                        if (!reader.isEmptyElement())
                        {
                            while (reader.getNodeType() != 15)
                            {
                                reader.read();
                                HeaderFooter.this.oddHeader = StringUtil.append(HeaderFooter.this.oddHeader, reader.readString());
                            }
                        }

                        break;

                    case 5:
                        HeaderFooter.this.oddFooter = reader.readString();

                        if (!reader.isEmptyElement())
                        {
                            // Same pattern as oddHeader: start from the first string, then append
                            // the string of each following node until the reader reaches node type
                            // 15.
                            while (reader.getNodeType() != 15)
                            {
                                reader.read();
                                HeaderFooter.this.oddFooter = StringUtil.append(HeaderFooter.this.oddFooter, reader.readString());
                            }
                        }

                        break;

                    case 6:
                        HeaderFooter.this.evenHeader = reader.readString();

                        if (!reader.isEmptyElement())
                        {
                            while (reader.getNodeType() != 15)
                            {
                                reader.read();
                                HeaderFooter.this.evenHeader = StringUtil.append(HeaderFooter.this.evenHeader, reader.readString());
                            }
                        }

                        break;

                    case 7:
                        HeaderFooter.this.evenFooter = reader.readString();

                        if (!reader.isEmptyElement())
                        {
                            while (reader.getNodeType() != 15)
                            {
                                reader.read();
                                HeaderFooter.this.evenFooter = StringUtil.append(HeaderFooter.this.evenFooter, reader.readString());
                            }
                        }

                        break;

                    case 8:
                        HeaderFooter.this.firstHeader = reader.readString();

                        if (!reader.isEmptyElement())
                        {
                            while (reader.getNodeType() != 15)
                            {
                                reader.read();
                                HeaderFooter.this.firstHeader = StringUtil.append(HeaderFooter.this.firstHeader, reader.readString());
                            }
                        }

                        break;

                    case 9:
                        HeaderFooter.this.firstFooter = reader.readString();

                        if (!reader.isEmptyElement())
                        {
                            while (reader.getNodeType() != 15)
                            {
                                reader.read();
                                HeaderFooter.this.firstFooter = StringUtil.append(HeaderFooter.this.firstFooter, reader.readString());
                            }
                        }

                        break;

                    // Any other child name, including the four attribute names, is reported as not
                    // handled.
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Only the defaults are set, and all six text fields stay null.
     */
    public HeaderFooter()
    {
        initDefaults();
    }

    /**
     * These defaults are exactly the values writeXml leaves out: differentOddEven and
     * differentFirst false, scaleWithDoc and alignWithMargins true.
     */
    private void initDefaults()
    {
        differentOddEven = false;
        differentFirst = false;
        scaleWithDoc = true;
        alignWithMargins = true;
    }

    /**
     * Writes booleans as "1"/"0" attributes, then the text children with the "ssml" prefix. The
     * children always come out in the fixed order oddHeader, oddFooter, evenHeader, evenFooter,
     * firstHeader, firstFooter, whatever order they were read in.
     */
    @Override
    public void writeXml(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);

        // Each boolean is written only when it differs from its default. So this value is always
        // "1", and scaleWithDoc and alignWithMargins below are always "0".
        if (differentOddEven)
        {
            writer.writeAttribute("differentOddEven", differentOddEven ? "1" : "0");
        }
        if (differentFirst)
        {
            writer.writeAttribute("differentFirst", differentFirst ? "1" : "0");
        }
        if (!scaleWithDoc)
        {
            writer.writeAttribute("scaleWithDoc", scaleWithDoc ? "1" : "0");
        }
        if (!alignWithMargins)
        {
            writer.writeAttribute("alignWithMargins", alignWithMargins ? "1" : "0");
        }
        // Only null is skipped; any non-null string, including an empty one, is written.
        if (oddHeader != null)
        {
            writeText("ssml", writer, "oddHeader", oddHeader, true);
        }
        if (oddFooter != null)
        {
            writeText("ssml", writer, "oddFooter", oddFooter, true);
        }
        if (evenHeader != null)
        {
            writeText("ssml", writer, "evenHeader", evenHeader, true);
        }
        if (evenFooter != null)
        {
            writeText("ssml", writer, "evenFooter", evenFooter, true);
        }
        if (firstHeader != null)
        { 
            writeText("ssml", writer, "firstHeader", firstHeader, true);
        }
        if (firstFooter != null)
        {
            writeText("ssml", writer, "firstFooter", firstFooter, true);
        }

        writer.writeEndElement();
    }
}
