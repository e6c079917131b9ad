/*
 * Reads a smartTag element into a StyleCollection node added to the document tree. The element and
 * uri attributes are stored on the node, and each attr entry inside smartTagPr becomes a
 * SmartTagProperty. Every other child is read as content through SdtTextReader while the node is
 * current. startNode at the start and endNode at the end bracket this work, so content nested in
 * the tag ends up inside the node.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;
import com.belvovio.comparison.internal.common.StringUtil;

final class SmartTagReader
{
    /**
     * A single index serves both attribute and element names. Position 1, uri, is matched for the
     * smartTag attribute and for the attr attribute alike.
     */
    private final static AttributeIndex SMART_TAG_NAMES = new AttributeIndex("element", 
                                                                             "uri", 
                                                                             "smartTagPr", 
                                                                             "attr", 
                                                                             "name", 
                                                                             "val");
    static void readSmartTag(ElementReader context)
        throws Exception{
        StyleCollection smartTag = new StyleCollection(context.getDocument());
        context.startNode(smartTag);

        XmlReader2 reader = context.getReader();
        // A repeated attribute overwrites the earlier one, so the last element or uri value wins.
        while (reader.moveToNextAttribute())
        {
            switch (SMART_TAG_NAMES.indexOf(reader.getLocalName()))
            {
                case /*element*/0:
                    smartTag.setElement(reader.getValue());
                    break;

                case /*uri*/1:
                    smartTag.setUri(reader.getValue());
                    break;
            }
        }

        // Leaves the attribute list so that readNextChild can walk the child elements.
        reader.moveToElement();

        while (reader.readNextChild("smartTag"))
        {
            switch (SMART_TAG_NAMES.indexOf(reader.getLocalName()))
            {
                case /*smartTagPr*/2:
                    while (reader.readNextChild("smartTagPr"))
                    {
                        switch (SMART_TAG_NAMES.indexOf(reader.getLocalName()))
                        {
                            case /*attr*/3:
                                // These start as empty strings, so an attr without uri or val
                                // still yields a property with empty values.
                                String name = "";
                                String namespaceUri = "";
                                String value = "";
                                while (reader.moveToNextAttribute())
                                {
                                    switch (SMART_TAG_NAMES.indexOf(reader.getLocalName()))
                                    {
                                        case /*name*/4:
                                            name = reader.getValue();
                                            break;

                                        case /*uri*/1:
                                            namespaceUri = reader.getValue();
                                            break;

                                        case /*val*/5:
                                            value = reader.getValue();
                                            break;
                                    }
                                }

                                // An attr whose name is empty or absent is dropped. For example,
                                // name="" val="x" adds nothing.
                                if (StringUtil.isNotEmpty(name))
                                    smartTag.getProperties().add(new SmartTagProperty(name, namespaceUri, value));
                                break;

                            default:
                                // Children of smartTagPr other than attr are skipped.
                                reader.skipUnknownElement();
                                break;
                        }
                    }
                    break;

                default:
                    // Any child other than smartTagPr is read as content into the smartTag node,
                    // which is current at this point.
                    SdtTextReader.readContent(context);
                    break;
            }
        }

        // Closes the smartTag node opened at the start, passing node type 27.
        context.endNode(27);
    }
}
