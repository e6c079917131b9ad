/*
 * Plugs into VertexTransformer as a converter that turns each EntitySource it is given into a new
 * EntityHandle, the package's Entity implementation.
 */
package com.belvovio.comparison.internal.imaging;

import com.belvovio.comparison.internal.c.a.cd.f.qu.VertexTransformer;
import com.belvovio.comparison.internal.c.a.cd.f.wa.EntitySource;

class EntityHandleConverter extends VertexTransformer.Converter<EntitySource, Entity> {
    @Override
    public EntityHandle convert(EntitySource source) {
        return new EntityHandle(source);
    }
}
