/*
 * Defines three int codes for how a resource is embedded, None as 0, Stream as 1 and Embedded as
 * 2, and registers them by name with the base enum support through a nested wrapper.
 */
package com.belvovio.comparison.internal.c.a.i.k.svg;

import com.belvovio.comparison.internal.c.a.i.core.EnumBase;

public final class ResourceEmbedding extends EnumBase {
    public static final int NONE = 0;
    public static final int STREAM = 1;
    public static final int EMBEDDED = 2;

    static {
        register(new ResourceEmbeddingEnum());
    }

    private ResourceEmbedding() {
    }

    private static final class ResourceEmbeddingEnum extends EnumConstantWrapper {
        ResourceEmbeddingEnum() {
            super(ResourceEmbedding.class, Integer.class);
            addConstant("None", 0L);
            addConstant("Stream", 1L);
            addConstant("Embedded", 2L);
        }
    }
}
