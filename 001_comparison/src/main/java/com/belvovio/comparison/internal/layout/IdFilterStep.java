/*
 * Writes the style sets of type 0x6003C or 0x20046 for one page, taken from the last revision
 * dictionaries listed for that page. PageStep writes it under a new id, ahead of the page's
 * per-revision StyleStep records.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.PropertySetSource;
import com.belvovio.comparison.internal.core.document.render.base.common.ArrayUtils;
import com.belvovio.comparison.internal.core.document.render.base.common.ExtendedGuid;
import com.belvovio.comparison.internal.revision.records.AbstractRevisionSetBuilder;
import com.belvovio.comparison.internal.revision.records.IRevisionDictionaries;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectIdHolder;
import com.belvovio.comparison.internal.core.document.render.system.collections.Generic.List;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;

class IdFilterStep extends AbstractRevisionSetBuilder<LayoutContext> {

    /**
     * Dictionaries of the page's last listed revision. Its source map supplies the styles and its
     * flag map is passed to writeObjects.
     */
    private final IRevisionDictionaries styles;

    public IdFilterStep(LayoutContext context, ExtendedGuid pageId) {
        super(context);
        // The page id must be a key of the model's page tables. PageStep only passes guids it got
        // from those keys.
        styles = ((DocumentModel) this.context.getContext()).getPageTables().get(pageId.copy()).getLast();
    }

    @Override
    protected void collectRecords(List<ObjectNode> records) {
        context.getRecordReader().writeObjects(records, selectByIds(0x6003CL, 0x20046L), new ObjectIdHolder[0], styles.getFlagMap());
    }

    /**
     * Keeps a source when indexOf finds its type id among the boxed ids, e.g.
     * selectByIds(0x6003CL, 0x20046L) keeps the sources of those two types. A null styles set
     * yields an empty array.
     */
    private PropertySetSource[] selectByIds(long... ids) {
        List<PropertySetSource> styleList = new List<PropertySetSource>();
        if (this.styles != null) {
            for (PropertySetSource style : this.styles.getSourceMap().getValues()) {
                // Keep the styles whose type id is one of the given ids; no ids keeps all.
                if (ids.length == 0 || ArrayUtils.indexOf(ArrayUtils.box(ids), style.getTypeId()) != -1) {
                    styleList.addItem(style);
                }
            }
        }
        return styleList.toArray(new PropertySetSource[0]);
    }
}
