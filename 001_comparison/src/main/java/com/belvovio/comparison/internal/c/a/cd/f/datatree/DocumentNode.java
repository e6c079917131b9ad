/*
 * Root node holding the resource table and object table as two registered properties. Each
 * property is known by a descriptive key in scheme 0 and a numeric key in scheme 1, so the
 * serializer accepts either form.
 */
package com.belvovio.comparison.internal.c.a.cd.f.datatree;

import com.belvovio.comparison.internal.lib.common.document.core.functions.VertexTransformer.ValueGetter;
import com.belvovio.comparison.internal.lib.common.document.core.objects.ObjectTable;
import com.belvovio.comparison.internal.lib.common.document.core.resources.ResourceTable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ValueSetter;
import com.belvovio.comparison.internal.lib.common.document.core.types.TypeUtils;

// Root node of the tree.
public final class DocumentNode extends DataNode {
    private ResourceTable resources;
    private ObjectTable objects;

    public final ResourceTable getResources() {
        return resources;
    }

    public final void setResources(ResourceTable value) {
        resources = value;
    }

    public final ObjectTable getObjects() {
        return objects;
    }

    public final void setObjects(ObjectTable value) {
        objects = value;
    }

    /**
     * Registration order matters: findColumnIndex checks the resources descriptor before the
     * objects descriptor when detecting the scheme.
     */
    public DocumentNode() {
        // Known as "DocumentResources" in scheme 0 and as "0" in scheme 1, and converted to
        // ResourceTable on read.
        items.addItem(new DataProperty(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getResources();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setResources((ResourceTable) value);
            }
        }, TypeUtils.typeOf(ResourceTable.class), "DocumentResources", "0"));
        // Known as "DocumentObjects" in scheme 0 and as "1" in scheme 1.
        items.addItem(new DataProperty(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getObjects();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setObjects((ObjectTable) value);
            }
        }, TypeUtils.typeOf(ObjectTable.class), "DocumentObjects", "1"));
    }
}
