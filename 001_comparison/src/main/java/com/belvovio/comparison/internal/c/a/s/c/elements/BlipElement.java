/*
 * Models an image reference element with embed and link relationship ids and optional trim, fade,
 * bookmark list and extension list children. Reading takes the ids from "r:embed" and "r:link" and
 * builds each optional child from its local name; anything absent stays empty or null.
 * writeElement always writes the element as p14 in a fixed namespace and declares the "r" and "p"
 * namespaces where the writer has not bound them yet. It then writes only non-empty ids and
 * non-null children. The add methods create a child once and refuse a second, while the set
 * methods replace it freely.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.api.sdk.system.array.text.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class BlipElement extends ElementBase {
    private String embedId;
    private String linkId;
    private RangeEnds trim;
    private IndentSpacingElement fade;
    private Bookmarks bookmarkList;
    private ParagraphContainer extList;
    /**
     * One table serves attributes (indexes 0 and 1) and child names (2 to 5), and the switch cases
     * depend on this order, so inserting a name shifts every later case.
     */
    private static final NameIndex attributeNames = new NameIndex("r:embed", "r:link", "trim", "fade", "bmkLst", "extLst");

    public BlipElement(XmlReader reader)
    {
        // Both ids start as "" so that an absent attribute reads as empty rather than null, which
        // writeElement treats as "leave out".
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch (attributeNames.indexOf(name))
                {
                    case 0:
                        embedId = value;
                        return true;
                    case 1:
                        linkId = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader element)
            {
                // A child whose index is not 2 to 5 returns false and is left to parseChildren; a
                // repeated child replaces the one read before it.
                switch (attributeNames.indexOf(reader.getLocalName()))
                {
                    case 2:
                        trim = new RangeEnds(reader);
                        break;
                    case 3:
                        fade = new IndentSpacingElement(reader);
                        break;
                    case 4:
                        bookmarkList = new Bookmarks(reader);
                        break;
                    case 5:
                        extList = new ParagraphContainer(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public BlipElement()
    {
        initDefaults();
    }

    private void initDefaults()
    {
        embedId = "";
        linkId = "";
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        // The prefix argument is not used: the element is always p14 in this namespace, and its
        // children are written with p14 as well.
        writer.writeStartElement("p14", localName, "http://schemas.microsoft.com/office/powerpoint/2010/main");

        // Declares the relationship namespace here only when no enclosing element has bound it, so
        // nested output does not repeat the declaration.
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
        {
            writer.writeAttributeString("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/presentationml/2006/main") == null)
        {
            writer.writeAttributeString("xmlns", "p", null, "http://schemas.openxmlformats.org/presentationml/2006/main");
        }
        // An empty id counts as unset, whether it is the default or was set to "". A null id is
        // not equal to "" and passes this check.
        if (!"".equals(embedId))
        {
            if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
            {
                writer.writeAttributeString("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            }
            writer.writeAttribute("r:embed", embedId);
        }
        if (!"".equals(linkId))
        {
            if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
            {
                writer.writeAttributeString("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            }
            writer.writeAttribute("r:link", linkId);
        }
        if (trim != null)
        {
            trim.writeElement("p14",writer,"trim");
        }
        if (fade != null)
        {
            fade.writeElement("p14",writer,"fade");
        }
        if (bookmarkList != null)
        {
            bookmarkList.writeElement("p14",writer,"bmkLst");
        }
        if (extList != null)
        {
            extList.writeElement("p14", writer, "extLst");
        }
        writer.writeEndElement();
    }

    
    /**
     * Throws DuplicateElementException if a trim exists from parsing, an earlier add or setTrim;
     * otherwise creates an empty one and returns it for the caller to fill.
     */
    public final RangeEnds addTrim()
    {
        if (trim != null)
        {
            throw new DuplicateElementException("Only one <trim> element can be added.");
        }
        trim = new RangeEnds();
        return trim;
    }

    
    /**
     * Unlike addTrim, this replaces any existing trim without a check; passing null leaves trim
     * out of the output.
     */
    public final void setTrim(RangeEnds value)
    {
        trim = value;
    }

    
    public final IndentSpacingElement addFade()
    {
        if (fade != null)
        {
            throw new DuplicateElementException("Only one <fade> element can be added.");
        }
        fade = new IndentSpacingElement();
        return fade;
    }

    
    public final void setFade(IndentSpacingElement value)
    {
        fade = value;
    }

    
    /**
     * Same duplicate rule as addTrim. The stored ParagraphContainer is returned as a
     * ChildContainerElement.
     */
    public final ChildContainerElement addExtList()
    {
        if (extList != null)
        {
            throw new DuplicateElementException("Only one <extLst> element can be added.");
        }
        extList = new ParagraphContainer();
        return extList;
    }

    
    public final void setEmbedId(String value)
    {
        embedId = value;
    }

    
    public final void setLinkId(String value)
    {
        linkId = value;
    }

    
    public final RangeEnds getTrim()
    {
        return trim;
    }

    
    public final IndentSpacingElement getFade()
    {
        return fade;
    }

    
    /**
     * Null until an extension list is parsed, added or set.
     */
    public final ChildContainerElement getExtList()
    {
        return extList;
    }
}
