/*
 * Column for resource views that holds its text converter in a helper. Field initializers run
 * after super(title, width), so the holder's initializer sets converter to a
 * DelegatingTextConverter wrapping the holder before the constructor stores the given converter in
 * it.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.lib.core.projects.private_.helpers.BaseHelper;

public final class ResourceViewColumn extends ViewColumn {
    ResourceToColumnTextConverter converter;

    public ResourceViewColumn(String title, int width, ResourceToColumnTextConverter converter, int field) {
        this(title, width, converter);
        // Assigns the field directly instead of calling setField, so the converter passed in is
        // kept rather than replaced by the one looked up for that field.
        this.field = field;
    }

    public ResourceViewColumn(String title, int width, ResourceToColumnTextConverter converter) {
        super(title, width);
        this.converterHolder.setValue(converter);
    }

    private int field;
    private final BaseHelper<ResourceToColumnTextConverter> converterHolder = new BaseHelper<ResourceToColumnTextConverter>() {
        {
            ResourceViewColumn.this.converter = new DelegatingTextConverter(this);
        }
    };

    public void setField(int field) {
        this.field = field;
        this.converterHolder.setValue(ResourceFieldConverters.forField(field));
    }
}
