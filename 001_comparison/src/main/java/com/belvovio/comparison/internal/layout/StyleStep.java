/*
 * Writes one page revision: every style set in that revision's dictionaries, along with the
 * object-id holders from its alias map and its flag map. PageStep builds one per revision id of a
 * page.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.PropertySetSource;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.core.document.render.base.common.ExtendedGuid;
import com.belvovio.comparison.internal.revision.records.AbstractRevisionSetBuilder;
import com.belvovio.comparison.internal.revision.records.IRevisionDictionaries;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectIdHolder;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.core.document.render.system.collections.Generic.List;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;

public class StyleStep extends AbstractRevisionSetBuilder<LayoutContext> {

    /**
     * Dictionaries for one page and revision, looked up once at construction.
     */
    private final IRevisionDictionaries styleSet;

    public StyleStep(LayoutContext context,  ExtendedGuid pageId, ObjectId pageRevisionId) {
        super(context);
        // The page must be a key of the page tables and the revision id a key of its list.
        // PageStep only passes ids read from those tables.
        styleSet = ((DocumentModel) this.context.getContext()).getPageTables().get(pageId.copy()).get(pageRevisionId);
    }

    @Override
    protected void collectRecords(List<ObjectNode> records) {
        context.getRecordReader().writeObjects(records, getStyles(), getParagraphStyles(), styleSet.getFlagMap());
    }

    private PropertySetSource[] getStyles() {
        // Every source is written, unlike in the filtering steps, in the map's value order.
        return ArrayUtil.toArray(PropertySetSource.class, this.styleSet.getSourceMap().getValues());
    }

    private ObjectIdHolder[] getParagraphStyles() {
        return ArrayUtil.toArray(ObjectIdHolder.class, this.styleSet.getAliasMap().getValues());
    }
}
