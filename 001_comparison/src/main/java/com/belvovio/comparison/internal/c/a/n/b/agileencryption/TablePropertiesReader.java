/*
 * Builds a TableProperties from the current object's property set, one property at a time. Scalar
 * codes go through PropertyValues to setters, and a repeated code overwrites the earlier value.
 * Reference codes load child objects through getReader(). Cell formats, borders and paragraphs are
 * read with readObjects and the property's reference count. Header and footer each take the next
 * id dequeued from getObjectReferences(), the same queue every readObjects call receives. Codes it
 * does not recognise go to the inherited handleOperation.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.model.Property;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericList;

class TablePropertiesReader extends ObjectReferenceTracker<TableProperties> {

    /**
     * Unlike ParagraphPropertiesReader, this constructor forwards a node id to
     * ObjectReferenceTracker.
     */
    public TablePropertiesReader(PropertySetSource documentContext, ReaderContext readerContext,
                                 ObjectId nodeId)
    {
        super(documentContext, readerContext, nodeId);
    }

    public TableProperties readTableProperties()
    {
        // The object's own id comes from the document context, not from the constructor's nodeId
        // argument.
        TableProperties properties = new TableProperties(getDocumentContext().getObjectId());

        for (Property property : getDocumentContext().getPropertySet().getProperties())
        {
            switch (property.getPropertyId().getCode())
            {
                case 7200:
                    // The long constants after the reference count recur elsewhere: 393229 is the
                    // constant TablePropertiesWriter updates the table node with, and 1179649 is
                    // also used for header and footer.
                    IGenericList cellFormatOperations = getReader()
                            .readObjects(
                                    getObjectReferences(),
                                    getRevisionId(),
                                    property.getReferenceCount(),
                                    393241L,
                                    393229L,
                                    1179649L);
                    // loadNodes receives the whole list read for this one property.
                    properties.getCellFormat().loadNodes(cellFormatOperations);
                    break;
                case 7199:
                    IGenericList cellBorderOperations = getReader()
                            .readObjects(
                                    getObjectReferences(),
                                    getRevisionId(),
                                    property.getReferenceCount(),
                                    393230L,
                                    393250L,
                                    393233L,
                                    393269L,
                                    393236L);
                    // The border objects are read with five constants and loaded into the set
                    // through loadSet.
                    properties.getCellBorders().loadSet(cellBorderOperations);
                    break;
                case 7206:
                    // Uses 393234, the constant ParagraphPropertiesWriter updates with. addRange
                    // appends, so a second 7206 property extends the list instead of replacing it.
                    IGenericList paragraphOperations = getReader()
                            .readObjects(
                                    getObjectReferences(),
                                    getRevisionId(),
                                    property.getReferenceCount(),
                                    393234L);
                    properties.getCellParagraphs()
                            .addRange(ArrayUtil.castList(ParagraphProperties.class, paragraphOperations));
                    break;
                case 7544:
                    // the reader stores the read object in the first slot
                    DocumentObject[] header = {null};
                    // The id is dequeued before the read, so it is consumed even when
                    // tryReadObject returns false and the header keeps its previous value.
                    if (getReader().tryReadObject((ObjectId)getObjectReferences().dequeue(), header, getRevisionId(), 1179649L))
                    {
                        properties.setHeader((StringProperty)header[0]);
                    }

                    break;
                case 7545:
                    // Follows the header case, using its own one-slot array.
                    DocumentObject[] footer = {null};
                    if (getReader().tryReadObject((ObjectId)getObjectReferences().dequeue(), footer, getRevisionId(), 1179649L))
                    {
                        properties.setFooter((StringProperty)footer[0]);
                    }

                    break;
                case 7546:
                    properties.setExtraData(PropertyValues.getTransform(property).copy());
                    break;
                case 7433:
                    properties.setTableOptions(PropertyValues.getTransform(property).copy());
                    break;
                case 7371:
                    properties.setIndentWidth(PropertyValues.getFloat(property));
                    break;
                case 7171:
                    properties.setFlags(PropertyValues.getByte(property));
                    break;
                case 7220:
                    properties.setHeadingRow(PropertyValues.getBool(property));
                    break;
                // In ParagraphPropertiesReader, codes 7574 and 7643 set keepLines and keepNext;
                // here the same codes set banded and firstColumn, so a code's meaning depends on
                // which reader handles it.
                case 7574:
                    properties.setBanded(PropertyValues.getBool(property));
                    break;
                case 7643:
                    properties.setFirstColumn(PropertyValues.getBool(property));
                    break;
                case 7436:
                    properties.setLastColumn(PropertyValues.getBool(property));
                    break;
                case 7346:
                    properties.setAutoFit(PropertyValues.getBool(property));
                    break;
                case 7348:
                    properties.setSplit(PropertyValues.getBool(property));
                    break;
                default:
                    // The object being built is passed along, so handleOperation can act on it
                    // directly.
                    handleOperation(properties, property);
                    break;
            }
        }

        return properties;
    }

    @Override
    public DocumentObject readObject()
    {
        // Each call builds a new object and reads child references again from the queue.
        return readTableProperties();
    }
}
