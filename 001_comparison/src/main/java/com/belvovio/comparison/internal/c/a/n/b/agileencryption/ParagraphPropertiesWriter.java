/*
 * Turns a ParagraphProperties back into a property list, using the same thirteen codes that
 * ParagraphPropertiesReader reads. It then passes the list, the node id and the constant 393234 to
 * the updater in one update call. The add helpers come from PropertyWriter, and the order in which
 * properties are added differs from the field order.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.b.colors.ColorPresets;
import com.belvovio.comparison.internal.c.a.n.b.colors.ColorValue2;
import com.belvovio.comparison.internal.c.a.n.b.model.Property;
import com.belvovio.comparison.internal.c.a.n.b.model.PropertyList;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List;

class ParagraphPropertiesWriter extends PropertyWriter<ParagraphProperties> {
    public ParagraphPropertiesWriter(StateUpdater transaction)
    {
        super(transaction);
    }

    public void writeParagraphProperties(ParagraphProperties properties)
    {
        List<Property> modifiedProperties = new List<Property>();

        modifiedProperties.addItem(PropertyFactory.createDouble(7546, properties.getExtraData()));
        addString(modifiedProperties, 7178, properties.getStyleId());
        addString(modifiedProperties, 7250, properties.getStyleName());
        // Tabs go in as the stored array, which is still null if the reader never saw code 7194.
        modifiedProperties.addItem(PropertyFactory.createCharArray(7194, properties.getTabs()));

        modifiedProperties.addItem(PropertyFactory.createInt16(7179, properties.getOutlineLevel()));
        // The default preset and the empty colour value are each passed as a fresh copy() rather
        // than as the shared instances.
        addColor(modifiedProperties,
                7180,
                properties.getBorders(),
                ColorPresets.getDefault().copy(),
                ColorValue2.EMPTY.copy());

        addMeasure(modifiedProperties, 7227, properties.getSpacing());
        addMeasure(modifiedProperties, 7351, properties.getLeftIndent());
        addInt(modifiedProperties, 7438, properties.getRightIndent());

        addBool(modifiedProperties, 7172, properties.isWidowControl());
        addBool(modifiedProperties, 7173, properties.isPageBreakBefore());
        addBool(modifiedProperties, 7574, properties.isKeepLines());
        addBool(modifiedProperties, 7643, properties.isKeepNext());

        // 393234 is also the constant TablePropertiesReader passes when reading cell paragraphs.
        getUpdater().update(new PropertyList(modifiedProperties), properties.getNodeId(), 393234L);
    }
}
