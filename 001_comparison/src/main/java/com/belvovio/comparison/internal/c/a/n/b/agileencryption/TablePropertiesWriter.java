/*
 * Writes a TableProperties as a property list plus the ids of its child objects, then makes one
 * updateWithChildren call for the table node with the constant 393229. The header and footer
 * references, cell formats, cell borders and cell paragraphs add entries to both shared lists.
 * Each cell paragraph gets its own update before the table's call. The transforms, flags, indent
 * width and six booleans become plain properties under the codes TablePropertiesReader reads.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.b.TextRun.MathUtil;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.model.Property;
import com.belvovio.comparison.internal.c.a.n.b.model.PropertyList;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericCollection;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List;

class TablePropertiesWriter extends PropertyWriter<TableProperties> {
    public TablePropertiesWriter(StateUpdater transaction)
    {
        super(transaction);
    }

    public void writeTableProperties(TableProperties properties)
    {
        // Child ids collect here in the order the helpers add them, and are passed to
        // updateWithChildren alongside the properties.
        List<ObjectId> objectIds = new List<ObjectId>();
        List<Property> modifiedProperties = new List<Property>();

        modifiedProperties.addItem(PropertyFactory.createDouble(7546, properties.getExtraData()));

        addReference(modifiedProperties, objectIds, properties.getFooter(), 7545);
        addReference(modifiedProperties, objectIds, properties.getHeader(), 7544);

        modifiedProperties.addItem(
                PropertyFactory.createDouble(7433, properties.getTableOptions().copy()));
        modifiedProperties.addItem(PropertyFactory.createByte(7171, properties.getFlags()));
        modifiedProperties.addItem(PropertyFactory.createFloat(7371, properties.getIndentWidth()));

        addChildNodes(modifiedProperties, objectIds, properties.getCellFormat());
        addNodeSet(modifiedProperties, objectIds, properties.getCellBorders());

        writeParagraphs(modifiedProperties, objectIds, properties.getCellParagraphs());

        addBool(modifiedProperties, 7346, properties.isAutoFit());
        addBool(modifiedProperties, 7348, properties.isSplit());
        addBool(modifiedProperties, 7436, properties.isLastColumn());
        addBool(modifiedProperties, 7220, properties.isHeadingRow());
        addBool(modifiedProperties, 7574, properties.isBanded());
        addBool(modifiedProperties, 7643, properties.isFirstColumn());

        getUpdater().updateWithChildren(
                new PropertyList(modifiedProperties),
                properties.getNodeId(),
                393229L,
                objectIds);
    }

    /**
     * Adds nothing for an empty list, so no 7206 property is written and a later read leaves the
     * paragraph list empty.
     */
    private void writeParagraphs(IGenericCollection<Property> properties, IGenericCollection<ObjectId> updatedNodeIds, IGenericCollection<ParagraphProperties> paragraphs)
    {
        if (paragraphs.size() == 0)
        {
            return;
        }

        // The count passes through MathUtil.convertInt with 9 before being stored as an unsigned
        // 64-bit property.
        properties.addItem(PropertyFactory.createUInt64(7206, MathUtil.convertInt(
                paragraphs.size(),
                9)));

        // The paragraph writer uses the same StateUpdater, so each paragraph update is issued
        // before this table's updateWithChildren.
        ParagraphPropertiesWriter paragraphWriter = new ParagraphPropertiesWriter(getUpdater());
        for (ParagraphProperties paragraph : paragraphs)
        {
            // Each id is appended before its paragraph is written, which keeps the ids in list
            // order.
            updatedNodeIds.addItem(paragraph.getNodeId());
            paragraphWriter.writeParagraphProperties(paragraph);
        }
    }

}
