/*
 * Deferred build of one entity: its package-visible fields are set before the task runs, and
 * execute() passes them all to the factory's create method.
 */
package com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader;

import com.belvovio.comparison.internal.network.asyncops.AsyncAction;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesdocument.ContextFactory;

class EntityCreateTask extends AsyncAction {

    int entityNumber;
    IntermediateForm first;
    IntermediateForm second;
    FieldDecoder decoder;
    EntityStore store;
    ContextFactory context;
    EntityRegistry.EntityFactory factory;

    @Override
    public void execute() {
        // The built entity goes back to the same factory that created it.
        factory.pushResult(factory.create(entityNumber, first, second, decoder, store, context));
    }
}
