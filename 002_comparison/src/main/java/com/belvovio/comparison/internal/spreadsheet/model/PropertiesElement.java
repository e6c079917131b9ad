/*
 * Holds the ordered list of property and list-property children of a form properties element, each
 * wrapped in a ChildElement that records its element name. readContent walks the children, builds
 * an OdfFormProperty or ListBoxControl for each recognised name and appends it, skipping anything
 * else. createProperty appends a new empty child on demand and is reached through the factory
 * built in initChildren. write replays the list in order, choosing the concrete type from each
 * recorded name.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.odf.spreadsheet.system.collections.ItemList;
import com.belvovio.comparison.internal.office.odf.spreadsheet.runtime.util.NameIndex;
import com.belvovio.comparison.internal.office.odf.spreadsheet.runtime.core.ElementBase;
import com.belvovio.comparison.internal.office.odf.spreadsheet.runtime.core.InvalidElementException;
import com.belvovio.comparison.internal.office.odf.spreadsheet.runtime.core.StringUtil;
import com.belvovio.comparison.internal.office.odf.spreadsheet.runtime.core.xml.XmlReader;
import com.belvovio.comparison.internal.office.odf.spreadsheet.runtime.core.xml.XmlWriter;

/**
 * Element "properties"
 *            
 */
public class PropertiesElement extends FormElementBase
{
    /**
     * Keeps read and creation order, and write emits children in this same order; each entry's
     * name decides the cast used when writing.
     */
    private ItemList<ChildElement> properties;

    private ChildElement.ActionFactory propertyFactory;

    @Override
    protected void readContent(XmlReader reader)
    {
        final String entryName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement())
        {
            return;
        }

        // Children; after a skip the reader already stands on the next node.
        // Node types: 1 element, 15 end element
        boolean processed = false;
        while ((processed && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getName(), entryName)))
        {
            processed = false;
            if (reader.getNodeType() == 1)
            {
                // Only the local part after the colon is looked up, so property and list-property
                // are accepted under any prefix.
                switch (PROPERTY_ELEMENTS.indexOf(reader.getName().substring(reader.getName().indexOf(':') + 1)))
                {
                    case 0:
                    {
                        OdfFormProperty property = new OdfFormProperty(reader);
                        // The wrapper name is stored unprefixed, which write relies on to pick the
                        // element type.
                        this.properties.addItem(ChildElement.ofProperty("property", property));
                        continue;
                    }
                    case 1:
                    {
                        ListBoxControl listProperty = new ListBoxControl(reader);
                        this.properties.addItem(ChildElement.ofListProperty("list-property", listProperty));
                        continue;
                    }
                    default:
                        // Unrecognised children are dropped; processed tells the loop condition
                        // that the reader is already on the next node.
                        reader.skip();
                        processed = true;
                        continue;
                }
            }
        }
    }

    private static final NameIndex PROPERTY_ELEMENTS = new NameIndex("property",
            "list-property");

    /**
     * The element has no attributes of its own to read.
     */
    private void readAttributes(XmlReader reader)
    {
    }

    public PropertiesElement(XmlReader reader)
    {
        readElement(reader);
    }

    public PropertiesElement()
    {
        init();
    }

    @Override
    protected void resetDefaults()
    {
        // Each reset starts a fresh empty list, discarding previously collected children.
        properties = new ItemList<>();
    }

    @Override
    protected void initChildren()
    {
        // The factory delegates to createProperty, so every child made through it is also added to
        // this element's list.
        propertyFactory = new ChildElement.ActionFactory()
        {
            @Override
            public ChildElement createChild(String qualifiedName)
            {
                return PropertiesElement.this.createProperty(qualifiedName);
            }
        };
    }

    @Override
    protected void initLinks()
    {
    }

    @Override
    public void write(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        // Contents
        for (ChildElement item : this.properties)
        {
            // The recorded name selects the cast; a name matching neither entry falls through the
            // switch and produces no output.
            switch (PROPERTY_ELEMENTS.indexOf(item.getName()))
            {
                case 0:
                    OdfFormProperty odfFormProperty = (OdfFormProperty) item.getElement();
                    // Both child kinds are written under the form prefix with their stored local
                    // name.
                    odfFormProperty.write("form", writer, item.getName());
                    break;
                case 1:
                    ListBoxControl listBoxControl = (ListBoxControl) item.getElement();
                    listBoxControl.write("form", writer, item.getName());
                    break;
            }
        }
        writer.writeEndElement();
    }

    private ChildElement createProperty(String qualifiedName)
    {
        ChildElement childElement;

        // The name is looked up as given, without prefix stripping, so only "property" or
        // "list-property" match; anything else, such as "form:property", raises
        // InvalidElementException before the list changes.
        switch (PROPERTY_ELEMENTS.indexOf(qualifiedName))
        {
            case 0:
                childElement = ChildElement.ofProperty("property",
                        new OdfFormProperty());
                break;
            case 1:
                childElement = ChildElement.ofListProperty("list-property",
                        new ListBoxControl());
                break;
            default:
                throw new InvalidElementException(StringUtil.concatValues("Wrong element: ",
                        qualifiedName));
        }
        // The new child is appended before returning, so the entry handed back is already part of
        // the list.
        properties.addItem(childElement);
        return childElement;
    }

    public static abstract class PropertyContent extends ElementBase
    {
    }

    public abstract static class PropertyMarker extends ElementBase
    {
    }
}
