/*
 * Plugs layout into the revision-state builder: getProxy exposes the LayoutContext, and the root
 * record list comes from a RootLayoutBuilder built on that same context.
 */
package com.belvovio.comparison.internal.layout2;

import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeList;
import com.belvovio.comparison.internal.revision.records.IRevisionContext;
import com.belvovio.comparison.internal.revision.records.RevisionStateBuilder;

public class LayoutStage extends RevisionStateBuilder {

    private LayoutContext context;

    @Override
    protected IRevisionContext getProxy() {
        return context;
    }

    @Override
    protected FileNodeList createRootRecord() {
        return (new RootLayoutBuilder(context)).buildRevisionSet();
    }
}
