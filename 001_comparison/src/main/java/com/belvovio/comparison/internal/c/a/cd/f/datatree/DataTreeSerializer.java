/*
 * Converts between DataNode trees and nested Dictionary2 maps of raw values, in both directions.
 * Reading starts in buildObject, which creates the node, detects which naming scheme the keys use
 * and feeds each matching value through convertValue into the property setter. convertValue
 * recurses back into buildObject for nested dictionaries and carries the same scheme index down,
 * so a whole subtree uses one scheme. Writing goes through serialize and serializeValue, which
 * read each property getter under the node's own scheme. Strings are written as ASCII bytes and
 * decoded again when the target type is String, so text survives a round trip.
 */
package com.belvovio.comparison.internal.c.a.cd.f.datatree;

import com.belvovio.comparison.internal.lib.common.document.core.CadFormat;
import com.belvovio.comparison.internal.lib.common.document.core.binary.BinaryResource;
import com.belvovio.comparison.internal.lib.common.document.core.containers.Container;
import com.belvovio.comparison.internal.lib.common.document.core.containers.DoubleList2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GeometryHandle;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ScriptInvoker;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.lib.common.document.core.types.TypeUtils;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemCollection;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;

import java.util.Arrays;
import java.util.List;

/**
 * Object tree representation serializer.
 */
public final class DataTreeSerializer {
    /**
     * Reads a set of strings as an object tree.
     *
     * @param tree Parsed strings of a text file.
     * @return Object structure representing the document.
     */
    public static DocumentNode newDocumentNode(Dictionary2<String, Object> tree) { return createInstance(DocumentNode.class, tree); }

    /**
     * Reads a set of strings as an object.
     *
     * @param nodeType Type of the node to return (must inherit from DataNode).
     * @param properties Parsed strings of a text file.
     * @return Object structure representing the document.
     */
    public static <T extends DataNode> T createInstance(Class<T> nodeType, Dictionary2<String, Object> properties) {
        // Passing null generics and tag -1 makes buildObject detect the naming scheme from the
        // top-level keys.
        return (T) TypeUtils.castTo(buildObject(TypeUtils.typeOf(nodeType), properties, null, -1), nodeType);
    }

    /**
     * Serializes an object tree to a set of strings.
     *
     * @param node Any object to be serialized.
     * @return Dictionary of the serialized property values.
     */
    public static Dictionary2<String, Object> serialize(DataNode node) {
        Dictionary2<String, Object> dict = new Dictionary2<String, Object>();
        // Descriptors are written in registration order, and the node's leftover properties are
        // written after them.
        for (DataProperty property : node.getDescriptors()) {
            // A descriptor with no names cannot be keyed, so it is never written.
            if (property.getNames().length == 0)
                continue;

            // The node's index picks the key, so a node read with scheme 1 is written back with
            // its scheme-1 names, for example "0" rather than "DocumentResources".
            String propertyName = property.getNames()[node.getIndex()];
            if(StringUtils.isNullOrEmpty(propertyName)) continue;
            Object value = property.getGetter().get();

            // Only write non-null values.
            if (value == null)
                continue;

            // Nested nodes, lists and strings are turned into dictionaries, ItemLists and byte
            // arrays before they are stored.
            dict.addItem(propertyName, serializeValue(value));
        }

        // Keys that matched no descriptor on read are written back unchanged, so unknown data
        // survives a read/write cycle.
        for (KeyValuePair2<String, Object> pair : node.getProperties()) 
            dict.addItem(pair.getKey(), pair.getValue());

        return dict;
    }

    /**
     * Builds a node of outputType from a dictionary. When tag is -1 the scheme is detected here;
     * otherwise the caller's scheme is used.
     */
    private static Object buildObject(GeometryHandle outputType, Dictionary2<String, Object> properties, GeometryHandle[] generics, int tag) {
        // Default type
        if (outputType == TypeUtils.typeOf(Object.class)) {
            // A property typed as Object keeps nested data as a plain dictionary built from the
            // input, not as a node.
            return new Dictionary2<String, Object>(properties);
        } else if (!outputType.inheritsFrom(TypeUtils.typeOf(DataNode.class))) {
            // Any type that is neither Object nor a DataNode subtype yields null, so the setter
            // receives null.
            return null;
        }

        // Instantiate the desired type.
        DataNode instance;
        // When generics are present, generics[0] is passed as the only constructor argument. This
        // matches ResourceNode's constructor that takes a GeometryHandle.
        if (generics == null || generics.length <= 0)
            instance = (DataNode) ScriptInvoker.createInstance(outputType, new Object[0]);
        else
            instance = (DataNode) ScriptInvoker.createInstance(outputType, new Object[]{generics[0]});
        // Collects the entries that have no matching descriptor. The collection replaces the
        // node's properties after the loop.
        Dictionary2<String, Object> unbound = new Dictionary2<String, Object>();

        DataProperty[] descriptors = instance.getDescriptors();

        // Once detected, the tag is passed to every nested value, so the whole subtree uses one
        // scheme. If no key matches, the first scheme is used.
        if (tag == -1)
            tag = findColumnIndex(properties.getKeys(), descriptors);
        // No key matched any descriptor name, for example with an empty dictionary, so scheme 0 is
        // used.
        if (tag == -1)
            tag = 0;
        // The index is stored on the node so that serialize later writes keys in the same scheme.
        instance.setIndex(tag);

        // Maps the scheme's name to its descriptor. For example, with tag 1 on a DocumentNode, "0"
        // maps to resources and "1" maps to objects.
        Dictionary2<String, DataProperty> mapping = indexDescriptors(descriptors, tag);

        // Set available properties.
        for (KeyValuePair2<String, Object> pair : properties) {
            // One-element array used as an out parameter for tryGetValue.
            DataProperty[] target = new DataProperty[1];
            boolean result = mapping.tryGetValue(pair.getKey(), target);
            DataProperty propertyInfo = target[0];
            if (result) {
                Object value = convertValue(pair.getValue(), propertyInfo.getType(), propertyInfo.getTypes(), tag);
                propertyInfo.getSetter().set(value);
            } else {
                // An unmatched key keeps its raw, unconverted value.
                unbound.set_Item(pair.getKey(), pair.getValue());
            }
        }
        // Replaces the empty dictionary that the node constructor set.
        instance.setProperties(unbound);

        return instance;
    }

    /**
     * Turns a raw parsed value into the property's type. Scalars, byte data and DoubleList2 pass
     * through unchanged, and any other value type throws.
     */
    private static Object convertValue(Object value, GeometryHandle outputType, GeometryHandle[] generics, int tag) {
        if (TypeUtils.isInstance(value, Dictionary2.class)) {
            // A nested dictionary becomes a node, or stays a dictionary for Object, and inherits
            // the parent's scheme index.
            return buildObject(outputType, (Dictionary2) value, generics, tag);
        } else if (TypeUtils.isInstance(value, DoubleList2.class)) {
            return value;
        } else if (TypeUtils.isInstance(value, ItemList.class)) {
            ItemList list = (ItemList) value;

            // Specialized double arrays
            if (outputType.getJavaClass() == DoubleList2.class) {
                // A list of numbers becomes a DoubleList2 sized to the list. Each element is
                // converted as Double and then cast, so a non-Double element fails the cast.
                DoubleList2 target = new DoubleList2(list.size());
                for(Object subValue : list) {
                    Object converted = convertValue(subValue, TypeUtils.typeOf(Double.class), null, tag);
                    target.add((Double)converted);
                }
                return target;
            }

            // Generic lists
            Object output = ScriptInvoker.createInstance(outputType, new Object[0]);
            // Other lists become a new instance of outputType, which is cast to List. Each element
            // takes generics[0] as its type and the remaining generics as its own, so
            // [ResourceNode, X] builds ResourceNode elements with X as their generic.
            for (Object subValue : list) {
                Object converted = convertValue(subValue, generics[0], Arrays.copyOfRange(generics, 1, generics.length), tag);
                ((List) output).add(converted);
            }
            return output;
        } else if(TypeUtils.isInstance(value, BinaryResource.class)) {
        	return value;
        } else if (TypeUtils.isInstance(value, byte[].class)) {
            // Bytes are decoded as ASCII only when the target is String. Otherwise the raw bytes
            // are kept.
            if (outputType == TypeUtils.typeOf(String.class)) {
                return CadFormat.AsciiDecoder.getInstance().getString(TypeUtils.asType(value, byte[].class));
            }
            return value;
        } else if (TypeUtils.isInstance(value, Integer.class)) {
            return value;
        } else if (TypeUtils.isInstance(value, Double.class)) {
            return value;
        } else if (TypeUtils.isInstance(value, Boolean.class)) {
            return value;
        }

        // Reached only for value types not handled above. Reading fails here, whereas writing only
        // logs in the same case.
        String typeName = ObjectUtils.getType(value).getName();
        throw new UnsupportedOperationException("Unknown type: " + typeName);
    }

    /**
     * Keys each descriptor by its name in the given scheme. When two descriptors share a name, the
     * later one wins.
     */
    private static Dictionary2<String, DataProperty> indexDescriptors(DataProperty[] descriptors, int tag) {
        Dictionary2<String, DataProperty> dict = new Dictionary2<String, DataProperty>();
        for (DataProperty descriptor : descriptors) {
            dict.set_Item(descriptor.getNames()[tag], descriptor);
        }
        return dict;
    }

    /**
     * Turns a property value into its raw stored form. Nodes become dictionaries, collections
     * become ItemLists with converted elements, and strings become ASCII bytes.
     */
    private static Object serializeValue(Object value) {
        if (TypeUtils.isInstance(value, DataNode.class)) {
            // A nested node is written under its own stored index, which on read equals the
            // parent's scheme.
            return serialize((DataNode) value);
        } else if (TypeUtils.isInstance(value, byte[].class)) {
            return value;
        } else if (TypeUtils.isInstance(value, ItemCollection.class)) {
            ItemCollection list = (ItemCollection) value;
            ItemList result = new ItemList();
            for (Object subValue : list)
                result.addItem(serializeValue(subValue));
            return result;
        } else if (TypeUtils.isInstance(value, DoubleList2.class)) {
            DoubleList2 list = (DoubleList2) value;
            ItemList result = new ItemList();
            // Each double is boxed and stored as a separate item, and the reader rebuilds the
            // DoubleList2 from these items when the target type is DoubleList2.
            DoubleList2.DoubleCursor cursor = list.getCursor();
            while (cursor.moveNext()) {
                result.addItem(serializeValue(cursor.current()));
            }
            return result;
        } else if (TypeUtils.isInstance(value, Container.class)) {
            return value;
        } else if (TypeUtils.isInstance(value, Dictionary2.class)) {
            return value;
        } else if(TypeUtils.isInstance(value, BinaryResource.class)) {
        	return value;
        } else if (TypeUtils.isInstance(value, String.class)) {
            // Strings are stored as ASCII bytes, and convertValue decodes them back when the
            // target type is String.
            return CadFormat.AsciiDecoder.getInstance().getBytes((String) value);
        } else if (TypeUtils.isInstance(value, Integer.class)) {
            return value;
        } else if (TypeUtils.isInstance(value, Double.class)) {
            return value;
        } else if (TypeUtils.isInstance(value, Boolean.class)) {
            return value;
        }

        // An unknown type is reported on standard error and returned unchanged rather than failing
        // the write.
        String typeName = ObjectUtils.getType(value).getName();
        System.err.println("Txt2DataTreeSerializer.serializeValue: Unknown type: " + typeName);
        return value;
    }

    /**
     * Returns the position in a descriptor's names array of the first key found, checking
     * descriptors in order and keys within each descriptor. For example, keys {"1"} on a
     * DocumentNode miss the first descriptor and match "1" in the second at position 1, giving
     * scheme 1.
     */
    private static int findColumnIndex(Dictionary2.DictionaryKeys<String, Object> names, DataProperty[] items) {
        for (DataProperty item : items) {
            for (String col : names) {
                int index = ArrayUtils.indexOf(item.getNames(), col);
                // The first hit decides the scheme, even if other keys would match a different
                // position.
                if (index >= 0) return index;
            }
        }
        return -1;

    }

    private DataTreeSerializer() {
    }
}
