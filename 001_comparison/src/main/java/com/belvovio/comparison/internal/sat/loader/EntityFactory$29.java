/*
 * Deferred task that builds an entity with creator from readContext and passes the result,
 * possibly null, to the creator's pushResult.
 */
package com.belvovio.comparison.internal.sat.loader;

import com.belvovio.comparison.internal.network.asyncops.AsyncAction;

class EntityFactory$29 extends AsyncAction {
    ReadContext readContext;
    EntityFactory.EntityCreator creator;

    @Override
    public void execute() {
        this.creator.pushResult(this.creator.create(this.readContext));
    }
}
