// Stand-in for the note engine's public page type (internal.note.NotePage), which stands nowhere in
// the tree: the base of the engine's page node (internal.document.render.Page), so that a document's
// pages can be listed as NotePage.
package com.belvovio.comparison.internal.note;

import com.belvovio.comparison.internal.document.render.ao;
import com.belvovio.comparison.internal.document.render.NodeType;

public abstract class NotePage extends ao {

    protected NotePage() {
        super(NodeType.Page);
    }
}
