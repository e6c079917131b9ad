/*
 * Writes and reads the properties record of a custom XML part, which is an item ID plus a list of
 * schema reference URIs. writeItem emits it through a SizePacker as a datastoreItem element with
 * one schemaRef child per URI. readItem parses the same shape back into a CustomXmlPart with
 * XmlReader2. Both sides use the same names, and readItem matches them by local name through the
 * elementKeys index, so the ds: prefix does not matter when reading.
 */
package com.belvovio.comparison.internal.fields2;

final class CustomXmlItemIo
{
    private static final com.belvovio.comparison.internal.datetime.AttributeIndex elementKeys;
    
    /**
     * The flag b only selects which namespace URI NamespaceUris returns for code 4. Each attribute
     * is written right after its element is opened and before any child element. An empty schema
     * list still writes an empty schemaRefs element.
     */
    static void writeItem(final CustomXmlPart part, final com.belvovio.comparison.internal.datetime.SizePacker sizePacker, final boolean b) {
        sizePacker.startDocument("ds:datastoreItem");
        sizePacker.writeAttribute("ds:itemID", part.getId());
        sizePacker.writeAttribute("xmlns:ds", NamespaceUris.getUri(4, b));
        sizePacker.startElement("ds:schemaRefs");
        for (final String schemaRef : part.getSchemaRefs()) {
            sizePacker.startElement("ds:schemaRef");
            sizePacker.writeAttribute("ds:uri", schemaRef);
            sizePacker.endElement("ds:schemaRef");
        }
        sizePacker.endElement("ds:schemaRefs");
        sizePacker.endDocument();
    }
    
    static void readItem(final com.belvovio.comparison.internal.datetime.Stream stream, final CustomXmlPart part, final Logger2 logger2) throws Exception {
        // An empty stream leaves the part untouched.
        if (stream.getLength() == 0L) {
            return;
        }
        try {
            final XmlReader2 xmlReader2 = new XmlReader2(stream);
            // Reads the attributes of the element the reader starts on; only itemID is kept, and
            // other attributes are passed over.
            while (xmlReader2.moveToNextAttribute()) {
                switch (CustomXmlItemIo.elementKeys.indexOf(xmlReader2.getLocalName())) {
                    case 0: {
                        part.setId(xmlReader2.getValue());
                        continue;
                    }
                }
            }
            // Goes back from the attributes to their element so that its children can be read.
            xmlReader2.moveToElement();
            while (xmlReader2.readChildOf("datastoreItem")) {
                switch (CustomXmlItemIo.elementKeys.indexOf(xmlReader2.getLocalName())) {
                    case 1: {
                        while (xmlReader2.readChildOf("schemaRefs")) {
                            switch (CustomXmlItemIo.elementKeys.indexOf(xmlReader2.getLocalName())) {
                                case 2: {
                                    while (xmlReader2.moveToNextAttribute()) {
                                        switch (CustomXmlItemIo.elementKeys.indexOf(xmlReader2.getLocalName())) {
                                            case 3: {
                                                // URIs are appended in document order to the part's
                                                // existing list.
                                                part.getSchemaRefs().add(xmlReader2.getValue());
                                                continue;
                                            }
                                        }
                                    }
                                    continue;
                                }
                            }
                            // Children of schemaRefs other than schemaRef are skipped whole.
                            xmlReader2.skip();
                        }
                        continue;
                    }
                }
                // Children of datastoreItem other than schemaRefs are skipped whole.
                xmlReader2.skip();
            }
        }
        catch (Exception ex) {
            // Any parse failure becomes a warning rather than an exception, and whatever was read
            // before it stays in the part.
            BorderWriter.reportWarning(logger2, 0, "Error is occurred while parsing Custom XML data.", new Object[0]);
        }
    }
    
    static {
        // The case labels in readItem are positions in this list, so its order must stay 0 itemID,
        // 1 schemaRefs, 2 schemaRef, 3 uri.
        elementKeys = new com.belvovio.comparison.internal.datetime.AttributeIndex(new String[] { "itemID", "schemaRefs", "schemaRef", "uri" });
    }
}
