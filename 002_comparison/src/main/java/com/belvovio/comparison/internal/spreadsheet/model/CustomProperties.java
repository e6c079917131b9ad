/*
 * Collects the customPr children of one XML element into an ordered list of CustomProperty objects
 * and writes them back in the same order. Reading walks the children until node type 15 with the
 * starting element's name. It builds a CustomProperty for each customPr and skips anything else.
 * The wrapper recognizes no attributes of its own. write always emits the wrapper element, even
 * when the list is empty, under the caller's namespace and name, while the children always go out
 * as ssml customPr.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.formats.spreadsheet.base.util.NameIndex;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.system.ElementBase;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.system.StringUtil;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.system.xml.XmlWriter;
import com.belvovio.comparison.internal.core.formats.spreadsheet.collections.generic.ItemList;

import java.util.Iterator;

public class CustomProperties extends FormElementBase
{
    private ItemList<CustomProperty> customProperties;

    private CustomProperty.CustomPropertyFactory factory;
    private CustomProperty.CustomPropertyVisitor visitor;

    @Override
    protected void readContent(XmlReader reader)
    {
        // Used in the loop test so that only the closing node with this name ends the loop.
        String startName = reader.getName();

        readAttributes(reader);
        if (reader.isEmpty())
            return;

        boolean skip = false;
        // When the previous pass skipped a child, hasContent is not called and only isFinished is
        // checked; in all other passes hasContent decides whether to continue.
        while ((skip && !reader.isFinished() || reader.hasContent())
                && (reader.getNodeType() != 15
                    || !StringUtil.isSameName(reader.getName(), startName)))
        {
            skip = false;

            if (reader.getNodeType() == 1)
            {
                switch (ELEMENT_NAMES.indexOf(reader.getName()))
                {
                    case 0:
                        // The CustomProperty constructor reads the whole child from the same
                        // reader before the loop continues.
                        CustomProperty customProperty = new CustomProperty(reader);
                        customProperties.addItem(customProperty);
                        break;

                    default:
                        reader.skip();
                        skip = true;
                        break;
                }
            }
        }
    }

    private static final NameIndex ELEMENT_NAMES = new NameIndex("customPr");

    private void readAttributes(XmlReader reader)
    {
    }

    public CustomProperties(XmlReader reader)
    {
        readElement(reader);
    }

    public CustomProperties()
    {
        init();
    }

    @Override
    protected void resetDefaults()
    {
        // Each call replaces the list with a new empty one rather than clearing the old list.
        customProperties = new ItemList<CustomProperty>();
    }

    @Override
    protected void initChildren()
    {
        factory = new CustomProperty.CustomPropertyFactory()
        {
        };
        visitor = new CustomProperty.CustomPropertyVisitor()
        {
        };
    }

    @Override
    protected void initLinks()
    {
    }

    @Override
    public void write(String nsp, XmlWriter writer, String name)
    {
        writer.writeStartElement(nsp, name, null);
        Iterator itr = customProperties.iterator();
        while (itr.hasNext())
        {
            CustomProperty property = (CustomProperty) itr.next();
            // Child names are fixed here, so a list read under another element name is still
            // written as customPr.
            property.write("ssml", writer, "customPr");
        }
        writer.writeEndElement();
    }

    /**
     * Only this visitor declares a visit method; the factory type below declares none.
     */
    public abstract static class CustomPropertiesVisitor extends ElementBase
    {
        public abstract void visit(CustomProperties tag);
    }

    public abstract static class CustomPropertiesFactory extends ElementBase
    {
    }
}
