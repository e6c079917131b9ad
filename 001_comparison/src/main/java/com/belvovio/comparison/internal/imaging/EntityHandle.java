/*
 * Wraps an EntitySource as an Entity; wrap and the package-private constructor both just store the
 * source in the public final field.
 */
package com.belvovio.comparison.internal.imaging;

import com.belvovio.comparison.internal.c.a.cd.f.wa.EntitySource;

public class EntityHandle implements Entity {
    public final EntitySource source;

    EntityHandle(EntitySource source) {
        this.source = source;
    }

    public static EntityHandle wrap(EntitySource source) {
        return new EntityHandle(source);
    }
}
