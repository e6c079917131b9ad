/*
 * Writes the default style sets whose type id is 0x60008 or 0x20030, using the defaults' flag map
 * and no object-id holders. ToolbarStep writes it as its second revision, with the
 * SelectedStylesStep revision as the previous one.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.PropertySetSource;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectIdHolder;
import com.belvovio.comparison.internal.revision.records.AbstractRevisionSetBuilder;
import com.belvovio.comparison.internal.core.document.render.system.collections.Generic.List;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;

public class FilteredStylesStep extends AbstractRevisionSetBuilder<LayoutContext> {

    public FilteredStylesStep(LayoutContext context) {
        super(context);
    }

    @Override
    protected void collectRecords(List<ObjectNode> records) {
        context.getRecordReader().writeObjects(records, getSpecialStyles(), new ObjectIdHolder[0], context.getContext().getDefaults().getFlagMap());
    }

    private PropertySetSource[] getSpecialStyles() {
        List<PropertySetSource> styleList = new List<PropertySetSource>();
        // Scans every source in the defaults' source map in value order. With no match the array
        // is empty, and writeObjects receives no style sets.
        for (PropertySetSource style : this.context.getContext().getDefaults().getSourceMap().getValues()) {
            if (style.getTypeId() == 0x60008 || style.getTypeId() == 0x20030) {
                styleList.addItem(style);
            }
        }

        return styleList.toArray(new PropertySetSource[0]);
    }
}
