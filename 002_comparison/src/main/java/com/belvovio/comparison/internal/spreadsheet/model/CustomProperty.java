/*
 * Holds the name and r:id values read from the attributes of one XML element and writes them back
 * as the attributes of an element with no children. Only attributes carry data. Any child element
 * found inside is skipped, because the lookup table lists attribute names only. The reset and init
 * hooks are empty, so a field that the input never sets keeps Java's default of null.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.formats.spreadsheet.base.util.NameIndex;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.system.ElementBase;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.system.StringUtil;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.system.xml.XmlWriter;

public class CustomProperty extends FormElementBase
{
    /**
     * Taken from the name attribute; stays null when the attribute is absent.
     */
    private String name;
    private String rId;

    @Override
    protected void readContent(XmlReader reader)
    {
        // Compared with the names of type 15 nodes to find the end of this element.
        String startName = reader.getName();

        readAttributes(reader);
        if (reader.isEmpty())
            return;

        boolean skip = false;
        while ((skip && !reader.isFinished() || reader.hasContent())
                && (reader.getNodeType() != 15
                    || !StringUtil.isSameName(reader.getName(), startName)))
        {
            skip = false;

            if (reader.getNodeType() == 1)
            {
                // ATTRIBUTE_NAMES holds only attribute names, so for children named otherwise the
                // lookup matches no case and the default branch skips them.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName()))
                {
                    default:
                        reader.skip();
                        skip = true;
                        break;
                }
            }
        }
    }

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("name",
            "r:id");

    private void readAttributes(XmlReader reader)
    {
        while (reader.hasAttribute())
        {
            // skip predefined namespace
            if (("xmlns".equals(reader.getLocalName())))
                continue;

            // Index 0 is name and index 1 is r:id; any other attribute is ignored.
            switch (ATTRIBUTE_NAMES.indexOf(getAttributeName(reader)))
            {
                case 0:
                    name = reader.getValue();
                    break;

                case 1:
                    rId = reader.getValue();
                    break;
            }
        }
        reader.finishAttributes();
    }

    public CustomProperty(XmlReader reader)
    {
        readElement(reader);
    }

    public CustomProperty()
    {
        init();
    }

    @Override
    protected void resetDefaults()
    {
    }

    @Override
    protected void initChildren()
    {
    }

    @Override
    protected void initLinks()
    {
    }

    @Override
    public void write(String nsp, XmlWriter writer, String name)
    {
        writer.writeStartElement(nsp, name, null);
        // Both attributes are written on every call, name first and then r:id. this.name is needed
        // because the parameter name shadows the field.
        writer.writeAttribute("name", this.name);
        writer.writeAttribute("r:id", rId);
        writer.writeEndElement();
    }

    public abstract static class CustomPropertyVisitor extends ElementBase
    {
    }

    public abstract static class CustomPropertyFactory extends ElementBase
    {
    }
}
