/*
 * Contract for file nodes: expose their FileNodeHeader and accept an FndVisitor.
 */
package com.belvovio.comparison.internal.c.a.n.b.fileDataStore;

import com.belvovio.comparison.internal.c.a.n.b.model.ObjectRecord;

public interface ObjectNode
        extends ObjectRecord {
    FileNodeHeader getHeader();

    void accept(FndVisitor visitor);
}
