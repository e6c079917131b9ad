package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.PropertySection;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.SettingsBlock;
import com.belvovio.comparison.internal.document.render.base.context.ContentSource;
import com.belvovio.comparison.internal.c.a.n.b.context.DefaultGuids;
import com.belvovio.comparison.internal.document.render.base.context.LayoutDefinition;
import com.belvovio.comparison.internal.document.render.base.lang.ExtendedGuid;
import com.belvovio.comparison.internal.document.render.system.collections.Generic.IGenericEnumerable;

class ExportTreeBuilder implements ElementConverter {
    private ShapeFactory converter;

    private StyleEntry source;
    private IGenericEnumerable<DisplayStyle> items;

    public SettingsBlock buildTree() {
        LayoutDefinition layout = new LayoutDefinition(
                DefaultGuids.ROOT_GUID.getId(),
                DefaultGuids.TYPE_GUID.getId(),
                source.getRenderer(),
                ExtendedGuid.DEFAULT_SCHEME.getId());
        layout.setVersion(27L);

        SettingsBlock model = new SettingsBlock(ContentSource.createEmpty());
        model.setLayout(layout);
        model.setEnabled(source.isVisible());
        model.setDefaults(source.getColorSpec());

        // Each cell's convert result must be a PropertySection, or the cast throws
        // ClassCastException. The code page is set after adding, so it is the item's 1-based
        // position: the third item gets 3.
        for (DisplayStyle display : items) {
            PropertySection item = (PropertySection) converter.createCell(display).convert();
            model.getItems().addItem(item);
            item.setCodePage(model.getItems().size());
        }

        return model;
    }

    @Override
    public Object convert() {
        return buildTree();
    }
}
