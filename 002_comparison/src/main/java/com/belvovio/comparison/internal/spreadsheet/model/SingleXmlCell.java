/*
 * Reads and writes one XML element that carries the mapId, xpath, denormalized and xmlDataType
 * attributes plus an optional extLst child. readContent reads the attributes first, then builds an
 * ExtensionList for an extLst child and skips every other child. write always emits mapId, xpath
 * and xmlDataType, emits denormalized only when it is true, and writes extLst last when present.
 * initChildren sets up a visitor that stores a given ExtensionList through setExtLst.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.spreadsheet.base.collections.BitOps;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.collections.NameIndex;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.system.ElementBase;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.system.StringUtil;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.system.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.system.xml.XmlWriter;

/// <summary>
/// Single cell Mapping class
/// </summary>
public class SingleXmlCell extends FormElementBase
{
    public abstract static class ElementListenerBase extends ElementBase
    {

    }

    public abstract static class ElementChildBase extends ElementBase
    {

    }

    // Element and attribute keys
    private static final NameIndex attributeKeys = new NameIndex
    (
        "extLst",
        "mapId",
        "xpath",
        "denormalized",
        "xmlDataType"
    );

    // Simple attributes
    private long mapId;
    private String xpath;
    /**
     * false is the reset default and write omits it, so only true is ever written, as 1.
     */
    private boolean denormalized;
    /**
     * Unlike denormalized, this is written even while it still holds the 0 set by resetDefaults.
     */
    private int xmlDataType;

    // Child elements
    private ExtensionList extLst;

    @Override
    protected void readContent(XmlReader reader)
    {
        // Kept so the loop can stop on event type 15 carrying this element's own name.
        String startName = reader.getName();
        readAttributes(reader);

        if (reader.isEmptyElement())
            return;

        boolean skip = false;
        // After skipElement, the node the reader stops on is handled next without calling
        // hasNextChild; if it is the element's end, the loop stops there.
        while ((skip && (!reader.isEndOfElement())) || (!skip && reader.hasNextChild()))
        {
            skip = false;

            if (reader.getEventType() == 1)
            {
                // Shares attributeKeys with readAttributes, but only index 0, extLst, is treated
                // as a child here. A child named mapId or xpath therefore takes the default branch
                // and is skipped.
                switch (attributeKeys.indexOf(reader.getName()))
                {
                    case 0:
                        // Built from the reader at this child. A second extLst child would replace
                        // the first, since the field is simply reassigned.
                        extLst = new ExtensionList(reader);
                        break;

                    default:
                        reader.skipElement();
                        skip = true;
                        break;
                }
            }
            else if ((reader.getEventType() == 15) && StringUtil.sameName(reader.getName(), startName))
                return;
        }
    }

    private void readAttributes(XmlReader reader)
    {
        while (reader.nextAttribute())
        {
            if ("xmlns".equals(reader.getAttributeName()))
                continue;

            // Cases 1 to 4 follow the name order in attributeKeys. Case 0 is left out because
            // extLst is handled only as a child, so an extLst attribute, like any unknown key,
            // matches no case and is dropped.
            switch (attributeKeys.indexOf(getAttributeKey(reader)))
            {
                case 1:
                    // The value is decoded by ValueConverter before BitOps.parseUnsigned reads it,
                    // and the result is kept in a long.
                    mapId = BitOps.parseUnsigned(ValueConverter.decode(reader.getAttributeValue()), 11);
                    break;

                case 2:
                    xpath = reader.getAttributeValue();
                    break;

                case 3:
                    denormalized = ValueConverter.parseBool(reader.getAttributeValue());
                    break;

                case 4:
                    xmlDataType = XmlDataTypeCodec.parse(reader.getAttributeValue());
                    break;
            }
        }

        reader.finishAttributes();
    }

    public SingleXmlCell(XmlReader reader)
    {
        readElement(reader);
    }

    public SingleXmlCell()
    {
        init();
    }

    @Override
    protected void resetDefaults()
    {
        // mapId and xpath are not reset here, so they keep whatever they already held.
        denormalized = false;
        xmlDataType = 0x00000000; 
    }

    @Override
    protected void initChildren()
    {
        // The provider declares no members of its own.
        childListener = new ExtensionList.ExtensionProvider()
        {

        };

        // apply hands the given ExtensionList to setExtLst, replacing any extLst already read.
        extLstListener = new ExtensionList.ExtensionVisitor()
        {
            @Override
            public void apply(ExtensionList extensionList)
            {
                setExtLst(extensionList);
            }
        };
    }

    @Override
    protected void initLinks()
    {
        // No links
    }

    @Override
    public void write(String ns, XmlWriter writer, String localName)
    {
        // Attributes are written before the extLst child because they belong to the start tag.
        writer.writeStartElement(ns, localName, null);

        // mapId and xpath are written unconditionally, whatever their values.
        writer.writeAttribute("mapId", ValueConverter.formatLong(mapId));
        writer.writeAttribute("xpath", xpath);

        // The inner choice can only pick 1 here, since the if already requires true.
        if (denormalized)
            writer.writeAttribute("denormalized", denormalized ? "1" : "0");

        writer.writeAttribute("xmlDataType", XmlDataTypeCodec.format(xmlDataType));

        // Written with namespace argument ssml under the name extLst, the same name readContent
        // looks for.
        if (extLst != null)
            extLst.write("ssml", writer, "extLst");

        writer.writeEndElement();
    }
    private ExtensionList.ExtensionProvider childListener;
    private ExtensionList.ExtensionVisitor extLstListener;
    private void setExtLst(ExtensionList extLst)
    {
        this.extLst = extLst;
    }
}
