/*
 * Holds the context stream and the revision-dictionary layout tree for a document;
 * ElementListBuilder reads the tree's source, flag and size maps through getLayoutTree.
 */
package com.belvovio.comparison.internal.layout2;

import com.belvovio.comparison.internal.c.a.n.b.context.Context;
import com.belvovio.comparison.internal.revision.records.IRevisionDictionaries;
import com.belvovio.comparison.internal.revision.records.Model;

public class DocumentModel implements Model {

    private Context layoutSettings;
    private IRevisionDictionaries layoutTree;

    @Override
    public Context getStream() {
        return layoutSettings;
    }

    public IRevisionDictionaries getLayoutTree() {
        return layoutTree;
    }
}
