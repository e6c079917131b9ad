/*
 * Reads inline content: runs, hyperlinks, annotations, subdocument links, math blocks and declared
 * custom XML elements. readContent walks every child of the current element and calls readElement
 * on each one. readElement dispatches by local name and falls back to readContent for wrappers it
 * does not recognise, so their children are flattened into the current container. Custom elements
 * become a node that keeps their namespace, name and attributes, and their children are then read
 * the same way. HyperlinkReader and BodyReader call back into these methods, so reading is
 * mutually recursive.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;
import com.belvovio.comparison.internal.datetime.UriUtil;

final class ContentReader {
    /**
     * Positions 0 to 5 select element handlers in readElement; position 6, "st", is only matched
     * against attribute names in readUnknownElement.
     */
    private static final AttributeIndex tagIndex = new AttributeIndex("annotation", "subDoc", "r", "hlink", "oMath", "oMathPara", "st");

    static void readContent(ElementReader elementReader) throws Exception {
        XmlReader2 reader;
        (reader = elementReader.getReader()).advance();

        // The parent's local name is captured once after advance; every pass runs readElement on
        // the current child until the reader leaves that parent, and the loop body stays empty
        // because readElement does the consuming.
        for(String localName = reader.getLocalName(); reader.isElement(localName); readElement(elementReader)) {
        }

    }

    static void readElement(ElementReader elementReader) throws Exception {
        XmlReader2 reader;
        switch(tagIndex.indexOf((reader = elementReader.getReader()).getLocalName())) {
            case 0:
                ObjectReader.readObject(elementReader);
                break;
            case 1:
                // A missing link attribute is passed as an empty string, and the link is resolved
                // relative to the document's original file name before being wrapped in a
                // hyperlink node.
                String link = UriUtil.resolve(((Document2)elementReader.getDocument()).getOriginalFileName(), reader.getAttribute("link", ""));
                elementReader.getContainer().add(new HyperlinkNode(elementReader.getDocument(), link));
                break;
            case 2:
                ContentReader2.readRun(elementReader);
                break;
            case 3:
                HyperlinkReader.readHyperlink(elementReader);
                break;
            case 4:
            case 5:
                // Math elements are accepted only in fragment mode; in a full document read they
                // stop the whole read with IllegalStateException rather than being skipped.
                if (elementReader.isFragmentMode()) {
                    switch(tagIndex.indexOf(elementReader.getReader().getLocalName())) {
                        case 4:
                            WordMlReader.readDataPart(elementReader);
                            break;
                        case 5:
                            WordMlReader.readDataBlock(elementReader);
                            break;
                        default:
                            elementReader.getReader().skip();
                            return;
                    }
                } else {
                    throw new IllegalStateException("Unexpected token for WordML");
                }
                break;
            default:
                // Declared custom elements are kept as their own node; anything else is first
                // tried as a run with empty run properties, and only if that fails is it descended
                // into so its children are still read.
                if (elementReader.isCustomXmlElement()) {
                    readUnknownElement(elementReader);
                } else if (!ContentReader2.tryReadRun(elementReader, new RunProperties())) {
                    readContent(elementReader);
                }
        }

    }

    private static void readUnknownElement(ElementReader elementReader) throws Exception {
        XmlReader2 reader = elementReader.getReader();
        StyleCollection customXml;
        (customXml = new StyleCollection(elementReader.getDocument())).setUri(reader.getNamespaceURI());
        customXml.setElement(reader.getLocalName());
        elementReader.applyContent(customXml);

        // Every attribute except "st" is copied with its local name, namespace and value onto the
        // custom node, in the order the reader yields them.
        while(reader.nextAttribute()) {
            switch(tagIndex.indexOf(reader.getLocalName())) {
                case 6:
                    break;
                default:
                    NamedAttribute attribute = new NamedAttribute(reader.getLocalName(), reader.getNamespaceURI(), reader.getValue());
                    customXml.getAttributes().add(attribute);
            }
        }

        // Children are read only after the node has been applied, so they are added beneath it;
        // resetState closes that scope afterwards.
        readContent(elementReader);
        elementReader.resetState(27);
    }
}
