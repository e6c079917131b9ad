package com.belvovio.comparison.internal.c.a.b.a.j.serialization;

import com.belvovio.comparison.internal.runtime.AffineMatrix;
import com.belvovio.comparison.internal.porting.dotnet.framework.runtime.SerializableAttribute;
import com.belvovio.comparison.internal.porting.dotnet.framework.runtime.collections.LayerSet;

/**
 * Base class holding an object id registry and a collection for serialization handlers.
 */
@AffineMatrix
@SerializableAttribute
public abstract class SerializationHandler implements HeaderOnlyRecordData {
    /**
     * Both collections are created per instance, so each handler has its own registry and pending
     * fixups.
     */
    protected ObjectIdRegistry objectIds = new ObjectIdRegistry();
    protected LayerSet pendingFixups = new LayerSet();

    protected SerializationHandler() {
    }
}
