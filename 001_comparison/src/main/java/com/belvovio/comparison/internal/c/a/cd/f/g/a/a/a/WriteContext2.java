/*
 * Fans a dispatch out to every child LayerSet in the owner's children collection, in iteration
 * order, passing each the same state and task info.
 */
package com.belvovio.comparison.internal.c.a.cd.f.g.a.a.a;

import com.belvovio.comparison.internal.c.a.cd.f.tasks.TaskInfo;

import java.util.Iterator;

class WriteContext2 extends LayerSet {

    /**
     * The owner is kept for the life of this object because dispatch reads its children on every
     * call.
     */
    WriteContext2(com.belvovio.comparison.internal.shaded.engine.core.framework.math.data.sources.documents.LayoutRenderer$2 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void dispatch(Object hKeyAlg, TaskInfo byke) {
        Iterator iterator = this.owner.children.iterator();
        while (iterator.hasNext()) {
            LayerSet child = (LayerSet) iterator.next();
            child.dispatch(hKeyAlg,byke);
        }
    }

    final com.belvovio.comparison.internal.shaded.engine.core.framework.math.data.sources.documents.LayoutRenderer$2 owner;
}
