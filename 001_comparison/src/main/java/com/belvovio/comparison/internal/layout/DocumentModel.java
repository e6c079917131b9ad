/*
 * Holds the inputs for building a layout view: reader settings, a default set of revision
 * dictionaries, per-page dictionaries and the document's element ids. All four are set once in the
 * constructor through private setters and are otherwise only read through getters, so the model is
 * not reassigned after construction. buildView wraps the model in a LayoutContext with the given
 * selection and runs LayoutStep over it. The layout steps then read the defaults, page tables and
 * elements back through that context.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.KeyedList;
import com.belvovio.comparison.internal.core.document.render.base.common.ExtendedGuid;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectSpaceIdBytes;
import com.belvovio.comparison.internal.c.a.n.b.model.View;
import com.belvovio.comparison.internal.revision.records.IRevisionDictionaries;
import com.belvovio.comparison.internal.revision.records.Model;
import com.belvovio.comparison.internal.c.a.n.b.context.Context;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.core.document.render.system.collections.Generic.IGenericEnumerable;

public class DocumentModel implements Model {

    private Context settings;
    /**
     * Defaults read by the toolbar's style steps: its source map supplies the styles, its flag map
     * is passed when writing them, and its size map is passed for the first toolbar revision.
     */
    private IRevisionDictionaries defaults;
    // Dictionaries per page, keyed by page id and then by revision id.
    private KeyedList<ExtendedGuid, KeyedList<ObjectId, IRevisionDictionaries>> pageTables;
    /**
     * Element ids that ContentStep writes, one record each.
     */
    private IGenericEnumerable<ObjectSpaceIdBytes> elements;

    @Override
    public Context getSettings()
    {
        return settings;
    }

    private void setSettings(Context settings) {
        this.settings = settings;
    }

    public IRevisionDictionaries getDefaults() {
        return defaults;
    }

    private void setDefaults(IRevisionDictionaries defaults) {
        this.defaults = defaults;
    }

    public KeyedList<ExtendedGuid, KeyedList<ObjectId, IRevisionDictionaries>> getPageTables() {
        return pageTables;
    }

    private void setPageTables(KeyedList<ExtendedGuid, KeyedList<ObjectId, IRevisionDictionaries>> pageTables) {
        this.pageTables = pageTables;
    }

    public IGenericEnumerable<ObjectSpaceIdBytes> getElements() {
        return elements;
    }

    private void setElements(IGenericEnumerable<ObjectSpaceIdBytes> elements) {
        this.elements = elements;
    }

    public DocumentModel(Context settings, IRevisionDictionaries defaults, KeyedList<ExtendedGuid, KeyedList<ObjectId, IRevisionDictionaries>> pageTables, IGenericEnumerable<ObjectSpaceIdBytes> elements) {
        this.setSettings(settings);
        this.setDefaults(defaults);
        this.setPageTables(pageTables);
        this.setElements(elements);
    }

    /**
     * The selection becomes the LayoutContext's revision id. Each call builds a fresh context, so
     * views for different selections never share a context or its codec.
     */
    public View buildView(String selection)
    {
        return new LayoutStep(new LayoutContext(this, selection)).buildState();
    }

}
