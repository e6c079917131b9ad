/*
 * Applies replayed change records to a writer and a data source: entry mappings and copies go
 * straight to the writer, and each object declaration becomes a new property-set source appended
 * to the data source's objects. It extends ReferenceProcessor, so a ChangeRecorder can drive it.
 */
package com.belvovio.comparison.internal.c.a.n.b.changes;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.PropertySetSource;
import com.belvovio.comparison.internal.c.a.n.b.context.Context;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.model.BodyReferenceData;
import com.belvovio.comparison.internal.c.a.n.b.model.HeaderData;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectDeclaration2;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectPropSet;
import com.belvovio.comparison.internal.core.engine.notes.format.processing.ReferenceProcessor;
import com.belvovio.comparison.internal.c.a.n.b.storage.DataSourceBase;

public class ChangeApplier extends ReferenceProcessor {
    public ChangeApplier(DataSourceBase dataSource, Context context) {
        super(dataSource, context);
    }

    @Override
    public void mapEntry(long first, long second) {
        getWriter().mapEntry(first, second);
    }

    @Override
    public void copyEntries(long first, long second, long third) {
        getWriter().copyEntries(first, second, third);
    }

    @Override
    public void declareObject(HeaderData header, boolean firstFlag, boolean secondFlag, ObjectPropSet propSet) {
        // Resolves the header's reference to an id through the writer, then reuses the body data
        // of the source already registered under that id. When findSource returns null, nothing is
        // created or added, so the declaration is dropped silently.
        ObjectId objectId = getWriter().resolveId(header.getReference());
        PropertySetSource source = getDataSource().findSource(objectId);
        if (source != null) {
            ObjectDeclaration2 declaration = new ObjectDeclaration2(header.getReference(), new BodyReferenceData(source.getBodyData()), firstFlag, secondFlag);
            PropertySetSource created = getStreamFactory().create(declaration, propSet, getCurrentId(), getWriter());
            getDataSource().getObjects().add(created);
        }
    }
}
