package com.belvovio.comparison.internal.c.a.i.xmp;

import com.belvovio.comparison.internal.shaded.vendor.lib.system.collections.generic.Enumerable;
import com.belvovio.comparison.internal.shaded.vendor.lib.system.collections.generic.KeyValuePair;
import com.belvovio.comparison.internal.shaded.vendor.lib.system.collections.generic.ObjectList;
import com.belvovio.comparison.internal.c.a.i.metadata.DeepCloneable;
import com.belvovio.comparison.internal.shaded.vendor.lib.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.shaded.vendor.lib.internal.typing.TypeCaster;

import java.util.Iterator;

/**
 * Internal collection of schemas
 */
public final class XmpSchemaCollection implements Enumerable<XmpSchema> {
    /**
     * Schemas are kept in insertion order. addOrMerge keeps at most one schema per namespace URI.
     */
    private final ObjectList<XmpSchema> schemas = new ObjectList<XmpSchema>();

    /**
     * Adds schema into collection if doesn't exist using schema namespace URI.
     * Otherwise merge with exist schema
     *
     * @param schema Schema to add or merge
     */
    public void addOrMerge(XmpSchema schema) {
        if (TypeCaster.is(getByNamespaceUri(schema.getNamespaceUri()), XmpSchema.class)) {
            // namespace is exist but prefix can be different; add properties to the exist schema
            XmpSchema exist = getByNamespaceUri(schema.getNamespaceUri());
            if (exist != null) {
                Iterator<KeyValuePair<String, Object>> iterator0 = schema.iterator();
                while (iterator0.hasNext()) {
                    KeyValuePair<String, Object> kvp = iterator0.next();
                    Object value = kvp.getValue();
                    // Incoming values are deep-cloned where possible so the merged schema does not
                    // share them with the source. They go through addValue, so a repeated key
                    // becomes a container. The incoming prefix and complex type namespaces are not
                    // carried over.
                    if (TypeCaster.is(value, DeepCloneable.class)) {
                        value = ((DeepCloneable) value).deepClone();
                    }

                    exist.addValue(kvp.getKey(), value);
                }
            }
        } else {
            // The schema instance itself is stored, not a copy.
            schemas.addItem(schema);
        }
    }

    /**
     * Gets all schemas in collection
     *
     * @return schemas array
     */
    public XmpSchema[] getAll() {
        // Returns a new array on every call, empty when there are no schemas.
        return schemas.toArray(new XmpSchema[0]);
    }

    /**
     * Finds schema in collection by namespace URI
     *
     * @param namespaceUri the namespace URI value
     * @return instance of schema or null
     */
    public XmpSchema getByNamespaceUri(String namespaceUri) {
        Iterator<XmpSchema> iterator0 = schemas.iterator();
        while (iterator0.hasNext()) {
            XmpSchema pkg = iterator0.next();
            // The first matching schema wins. Null is returned when none matches.
            if (StringHelper.areEqual(pkg.getNamespaceUri(), namespaceUri, (short) 5)) {
                return pkg;
            }
        }
        return null;
    }

    /**
     * Returns an enumerator that iterates through the collection.
     */
    @Override
    public ObjectList.ListEnumerator<XmpSchema> iterator() {
        return schemas.iterator();
    }

    /**
     * Creates a new instance of XmpSchemaCollection with deep copy
     *
     * @return Copy of this instance
     */
    public XmpSchemaCollection cloneCollection() {
        XmpSchemaCollection instance = new XmpSchemaCollection();

        for (XmpSchema schema : this) {
            // Each source schema is copied. Since the source already holds one schema per URI,
            // every addOrMerge here appends.
            instance.addOrMerge(schema.copy());
        }

        return instance;
    }
}
