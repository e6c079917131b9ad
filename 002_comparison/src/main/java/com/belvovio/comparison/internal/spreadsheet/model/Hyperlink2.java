/*
 * Models a hyperlink element that carries one relationship id, written as r:link, and an optional
 * extension list child. Reading parses attributes, then walks children until the matching end tag,
 * building an ExtensionList3 for extLst and skipping anything else. The supplier and consumer made
 * in initChildren add or replace the extension list outside read: the supplier creates at most
 * one, and the consumer swaps in a given one.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.core.office.shapes.base.system.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.shapes.base.system.xml.XmlWriter;
import com.belvovio.comparison.internal.core.office.shapes.base.system.InvalidElementException;

public class Hyperlink2 extends FormElementBase
{
    private String linkId;
    /**
     * extList stays null until an extLst child is read or the supplier creates one; write leaves
     * the child out while it is null.
     */
    private ExtensionList3 extList;

    private EffectContainer.EffectContainerFactory extListSupplier;
    private EffectContainer.EffectContainerBase extListConsumer;

    @Override
    protected void read(XmlReader reader)
    {
        String startName = reader.getLocalName();
        this.parseAttributes(reader);
        if (reader.isEmptyElement())
        {
            return;
        }

        boolean done = false;
        // The condition skips read() right after a skip(), because skip() has already advanced to
        // the node that follows the skipped subtree.
        while ((done && !reader.isEof()) || reader.read())
        {
            int type = reader.getNodeType();
            // 15: end element
            if (type == 15 && StringUtil.areEqual(reader.getLocalName(), startName))
            {
                break;
            }

            done = false;
            // 1: start element
            if (type == 1)
            {
                switch (com.belvovio.comparison.internal.spreadsheet.model.Hyperlink2.CHILD_NAMES.indexOf(reader.getLocalName()))
                {
                    // A second extLst child in the input replaces the first, since this path does
                    // not go through createExtList and its one-only check.
                    case 0:
                        extList = new ExtensionList3(reader);
                        continue;
                    default:
                        reader.skip();
                        done = true;
                        continue;
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader)
    {
        for (; reader.moveToNextAttribute(); )
        {
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }

            // CHILD_NAMES mixes the child name at index 0 with the attribute name at index 1, so
            // only an attribute whose name is r:link, as getAttributeName returns it, sets linkId.
            switch (com.belvovio.comparison.internal.spreadsheet.model.Hyperlink2.CHILD_NAMES.indexOf(getAttributeName(reader)))
            {
                case 1:
                    linkId = reader.getValue();
                    continue;
            }
        }

        reader.moveToElement();
    }

    public Hyperlink2(XmlReader reader)
    {
        load(reader);
    }

    public Hyperlink2()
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
        extListSupplier = new EffectContainer.EffectContainerFactory()
        {
            @Override
            public EffectContainer create()
            {
                return com.belvovio.comparison.internal.spreadsheet.model.Hyperlink2.this.createExtList();
            }
        };

        extListConsumer = new EffectContainer.EffectContainerBase()
        {
            @Override
            public void copyFrom(EffectContainer element)
            {
                com.belvovio.comparison.internal.spreadsheet.model.Hyperlink2.this.setExtList(element);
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
        writer.writeAttributeString("r:link", linkId);
        if (extList != null) extList.write("a", writer, "extLst");
        writer.writeEndElement();
    }

    private EffectContainer createExtList()
    {
        if (extList != null)
        {
            // Calling the supplier twice on the same object throws here instead of quietly
            // dropping the first list.
            throw new InvalidElementException("Only one <extLst> element can be added.");
        }

        extList = new ExtensionList3();
        return extList;
    }

    private void setExtList(EffectContainer value)
    {
        // The cast throws ClassCastException if the given container is not an ExtensionList3.
        extList = (ExtensionList3) value;
    }

    public java.lang.String getLinkId()
    {
        return linkId;
    }

    public void setLinkId(java.lang.String value)
    {
        linkId = value;
    }

    private static final NameIndex CHILD_NAMES = new NameIndex("extLst", "r:link");
}
