/*
 * Writes a selection of the default style sets: those of type 0x60007 or 0x20031 unchanged, and
 * those of type 0x60008 as copies without property 13378. It uses the defaults' flag map and no
 * object-id holders. ToolbarStep writes it as the first of its two default-style revisions, with
 * the defaults' size map.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.PropertySetSource;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectIdHolder;
import com.belvovio.comparison.internal.c.a.n.b.model.Property;
import com.belvovio.comparison.internal.c.a.n.b.model.PropertyList;
import com.belvovio.comparison.internal.revision.records.AbstractRevisionSetBuilder;
import com.belvovio.comparison.internal.core.document.render.system.collections.Generic.List;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.core.document.render.base.TextRun.MathUtil;

class SelectedStylesStep extends AbstractRevisionSetBuilder<LayoutContext> {

    public SelectedStylesStep(LayoutContext context) {
        super(context);
    }

    @Override
    protected void collectRecords(List<ObjectNode> records) {
        context.getRecordReader().writeObjects(records, getFilteredStyles(), new ObjectIdHolder[0], context.getContext().getDefaults().getFlagMap());
    }

    private PropertySetSource[] getFilteredStyles() {
        List<PropertySetSource> styleList = new List<PropertySetSource>();
        for (PropertySetSource style : context.getContext().getDefaults().getSourceMap().getValues()) {
            if (style.getTypeId() == 0x60007 || style.getTypeId() == 0x20031) {
                styleList.addItem(style);
            }
            // A separate if rather than else. The type sets don't overlap, so each source is added
            // at most once.
            if (style.getTypeId() == 0x60008) {
                // Copy the style without the property with ID 13378.
                List<Property> styles = new List<Property>();
                for (Property child : style.getProperties().getChildren()) {
                    // Filters by property id and keeps order, e.g. properties 13377, 13378 and
                    // 13379 leave 13377 and 13379.
                    if (child.getPropertyId().getId() != 13378) {
                        styles.addItem(child);
                    }
                }

                // The copy keeps the original object id, type id, references and data. Only the
                // property list is rebuilt, with its count taken from the kept properties through
                // encodeCount with 9. The source style itself is not modified.
                PropertySetSource cleanStyle = new PropertySetSource(style.getObjectId(), new PropertyList(MathUtil.encodeCount(styles.size(), 9), styles), style.getTypeId(), style.getObjectReferences(), style.getSpaceReferences(), style.getContextReferences(), style.getData());
                styleList.addItem(cleanStyle);
            }
        }
        return styleList.toArray(new PropertySetSource[0]);
    }
}
