/*
 * Reads and writes a ruby properties element: two known attributes become RubyPosition and
 * RubyAlign codes, every other attribute is kept verbatim as a text ChildElement, and every child
 * element is stored as an Annotation. write replays them in that order: the known attributes only
 * when non-zero, then the extra attributes, then the children. As a result, unknown attributes
 * survive a read followed by a write.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.engine.document.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.engine.document.system.util.NameIndex;
import com.belvovio.comparison.internal.core.engine.document.system.lang.StringUtil;
import com.belvovio.comparison.internal.core.engine.document.system.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.engine.document.system.lang.xml.XmlWriter;

/**
 * Ruby properties
 */
public class RubyProperties extends FormElementBase
{
    /**
     * Ruby position
     */
    private int rubyPosition;

    /**
     * Ruby align
     */
    private int rubyAlign;

    /**
     * Extra attributes
     */
    private ItemList<ChildElement> extraAttributes;

    /**
     * Ruby children
     */
    private ItemList<Annotation> rubyChildren;

    private ChartAxisBase.Factory styleFactory;
    private Annotation.Factory childFactory;
   
    

    /**
     * Holds attribute names only, so the child switch in readXml always takes its default branch.
     */
    private static final NameIndex PROPERTY_NAMES = new NameIndex("style:ruby-position", "style:ruby-align");
    

    @Override
    protected void readXml(XmlReader reader)
    {
        String name = reader.getElementName();
        parseAttributes(reader);
        if (reader.isEmpty())
        {
            return;
        }

        int depth = 0;
        // 15: end element
        while (((depth != 0 && !reader.isEof()) || reader.hasMoreChildren())
                && (reader.getNodeType() != 15 || !StringUtil.isSame(reader.getElementName(), name)))
        {
            depth = 0;
            // 1: element
            if (reader.getNodeType() == 1)
            {
                // Even a child whose name equals one of the two attribute names becomes an
                // Annotation.
                switch (PROPERTY_NAMES.indexOf(reader.getElementName()))
                {
                    default:
                        Annotation item = new Annotation(reader);
                        rubyChildren.addItem(item);
                        break;
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader)
    {
        while (reader.hasNextAttribute())
        {
            // Skipped before the lookup, so these attributes never land in extraAttributes and are
            // not written back as ordinary attributes.
            if ("xmlns".equals(reader.getLocalName()))
            {
                continue;
            }
            switch (PROPERTY_NAMES.indexOf(getAttributeName(reader)))
            {
                case 0:
                    rubyPosition = RubyPosition.parseValue(reader.getAttributeValue());
                    break;
                case 1:
                    rubyAlign = RubyAlign.parseValue(reader.getAttributeValue());
                    break;
                default:
                    // Unknown attributes keep the reader's attribute name and raw value, so write
                    // later reproduces them unchanged.
                    extraAttributes.addItem(ChildElement.ofText(reader.getAttrName(), reader.getAttributeValue()));
                    break;
            }
        }

        reader.closeElement();
    }

    /**
     * Initializes a new instance of the RubyProperties class
     * 
     * @param reader Xml reader
     */
    public RubyProperties(XmlReader reader)
    {
        readElement(reader);
    }

    /**
     * Initializes a new instance of the RubyProperties class
     */
    public RubyProperties()
    {
        init();
    }

    /**
     * Resets all fields to defaults
     */
    @Override
    protected void resetDefaults()
    {
        // 0 is the unset code, and write omits either attribute while it is 0.
        rubyPosition = 0;
        rubyAlign = 0;
        // New lists on each reset drop the extra attributes and children from any earlier read.
        extraAttributes = new ItemList<ChildElement>();
        rubyChildren = new ItemList<Annotation>();
    }

    /**
     * Creates the child element factories
     */
    @Override
    protected void initChildren()
    {
        styleFactory = new ChartAxisBase.Factory()
        {
          
        };
        childFactory = new Annotation.Factory()
        {
        };
    }

    @Override
    protected void initLinks()
    {
    }

    /**
     * Saves properties
     * 
     * @param prefix Prefix
     * @param writer Xml writer
     * @param name Name
     */
    @Override
    public void write(String prefix, XmlWriter writer, String name)
    {
        writer.writeStart(prefix, name, null);
        if (rubyPosition != 0)
        {
            writer.writeAttribute("style:ruby-position", RubyPosition.formatValue(rubyPosition));
        }

        if (rubyAlign != 0)
        {
            writer.writeAttribute("style:ruby-align", RubyAlign.formatValue(rubyAlign));
        }

        for (ChildElement value : extraAttributes)
        {
            // Entries were stored as text by ChildElement.ofText, so the cast to String holds for
            // every entry that parseAttributes added.
            writer.writeAttribute(value.getName(), (String) value.getValue());
        }

        for (Annotation item : rubyChildren)
        {
            item.write("", writer, "");
        }

        writer.writeEndElement();
    }
}
