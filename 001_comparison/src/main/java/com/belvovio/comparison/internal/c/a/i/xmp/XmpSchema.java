package com.belvovio.comparison.internal.c.a.i.xmp;

import com.belvovio.comparison.internal.shaded.vendor.lib.system.Disposable;
import com.belvovio.comparison.internal.shaded.vendor.lib.system.collections.generic.Enumerable;
import com.belvovio.comparison.internal.shaded.vendor.lib.system.collections.generic.Enumerator;
import com.belvovio.comparison.internal.shaded.vendor.lib.system.collections.generic.KeyValuePair;
import com.belvovio.comparison.internal.shaded.vendor.lib.system.collections.generic.LayoutRenderer;
import com.belvovio.comparison.internal.shaded.vendor.lib.xmp.types.ButtonRecordData;
import com.belvovio.comparison.internal.shaded.vendor.lib.xmp.types.XmpXmlWritable;
import com.belvovio.comparison.internal.shaded.vendor.lib.xmp.types.basic.ContentSource;
import com.belvovio.comparison.internal.shaded.vendor.lib.xmp.types.basic.XmpBoolean;
import com.belvovio.comparison.internal.shaded.vendor.lib.xmp.types.basic.XmpInteger;
import com.belvovio.comparison.internal.shaded.vendor.lib.xmp.types.basic.XmpText;
import com.belvovio.comparison.internal.shaded.vendor.lib.xmp.types.extended.XmpGuid;
import com.belvovio.comparison.internal.shaded.vendor.lib.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.shaded.vendor.lib.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.shaded.vendor.lib.internal.Exceptions.FormatException;
import com.belvovio.comparison.internal.shaded.vendor.lib.internal.escaping.TextEscaper;
import com.belvovio.comparison.internal.shaded.vendor.lib.internal.runtime.Activator;
import com.belvovio.comparison.internal.c.a.i.metadata.DeepCloneable;
import com.belvovio.comparison.internal.shaded.vendor.lib.internal.runtime.ObjectComparer;
import com.belvovio.comparison.internal.shaded.vendor.lib.internal.runtime.StringComparer;
import com.belvovio.comparison.internal.shaded.vendor.lib.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.shaded.vendor.lib.internal.text.PropertyWriter;
import com.belvovio.comparison.internal.shaded.vendor.lib.internal.typing.TypeCaster;
import com.belvovio.comparison.internal.shaded.vendor.lib.internal.xml.XmlDocument;
import com.belvovio.comparison.internal.shaded.vendor.lib.internal.xml.XmlElement;

import java.util.Iterator;

/**
 * Class represents schema (namespace) in Xmp metadata packet
 */
public class XmpSchema implements Enumerable<KeyValuePair<String, Object>>, XmpSerializable {
    /**
     * Schema prefix
     */
    protected final String prefix;
    /**
     * Namespace URI associated with schema prefix
     */
    protected final String namespaceUri;
    /**
     * Property collection represented in the form name-value;
     * the value can be simple or complex object;
     */
    protected LayoutRenderer<String, Object> properties;
    /**
     * The collection of accompanied namespaces related to complex types;
     * e.g. if schema is 'xmp' then complex namespaces might be 'stRef', 'stJob', 'stDim' etc.
     */
    private final LayoutRenderer<String, String> complexTypeNamespaces;

    /**
     * Created lazily on first use and then reused. Only values whose text starts with the XML
     * declaration prefix need it.
     */
    private XmlDocument documentFactory;

    /**
     * Creates new instance of type with specific prefix and Namespace URI
     *
     * @param prefix       Schema prefix
     * @param namespaceUri Namespace URI
     */
    public XmpSchema(String prefix, String namespaceUri) {
        // Neither value is validated here. The prefix is also used to skip this schema's own entry
        // among the complex type namespaces.
        this.prefix = prefix;
        this.namespaceUri = namespaceUri;

        // Both maps use the default string comparer for keys. Re-adding a key through set_Item
        // replaces the value instead of adding a second entry.
        this.properties = new LayoutRenderer<String, Object>(StringComparer.getDefault());
        this.complexTypeNamespaces = new LayoutRenderer<String, String>(StringComparer.getDefault());
    }

    /**
     * Gets namespace XML value (schema within rdf:Description).
     * For example, [ xmlns:xmp="http://ns.adobe.com/xap/1.0/" ]
     *
     * @return Namespace in XML
     */
    public String getXmlNamespace() {
        // The values are inserted as they are, without escaping. For example, prefix "dc" with URI
        // "u" gives xmlns:dc="u".
        return StringHelper.format("xmlns:{0}=\"{1}\"", new Object[]{this.prefix, this.namespaceUri});
    }

    /**
     * Gets schema prefix
     */
    public String getPrefix() {
        return prefix;
    }

    /**
     * Gets namespace URI associated with schema prefix
     */
    public String getNamespaceUri() {
        return namespaceUri;
    }


    /**
     * Gets key and value as XML
     *
     * @param key Property name
     * @return XML string that represents tag like
     */
    protected String getKeyValueAsXml(String key) {
        Object value = null;

        Object[] valueHolder = {value};
        // A missing key leaves the holder null, which produces an empty element such as
        // <key></key>.
        properties.tryGetValue(key, valueHolder);
        value = valueHolder[0];

        String valueXml = StringHelper.EMPTY;
        if (value != null) {
            // The order of these checks matters. A value implementing both interfaces is written
            // through getXmlValue, not toXml.
            if (TypeCaster.is(value, XmpSerializable.class)) {
                valueXml = ((XmpSerializable) value).getXmlValue();
            } else if (TypeCaster.is(value, XmpXmlWritable.class)) {
                valueXml = ((XmpXmlWritable) value).toXml();
            } else {
                // other values are written through their string representation
                String formattedValue = value.toString();
                // Plain text is escaped. Text that starts with an XML declaration is set as the
                // inner text of a scratch element and read back as inner XML.
                if (!StringHelper.startsWith(formattedValue, "<?xml", (short) 3)) {
                    valueXml = TextEscaper.escape(formattedValue);
                } else {
                    // values starting with an XML declaration go through a temporary element
                    if (documentFactory == null) {
                        documentFactory = new XmlDocument();
                    }
                    XmlElement elem = documentFactory.createElement("temp");
                    elem.setInnerText(formattedValue);
                    valueXml = elem.getInnerXml();
                }
            }
        }

        // The key becomes the tag name unescaped, so it must already be a valid qualified name.
        // For example, key "xmp:Rating" with value "5" gives <xmp:Rating>5</xmp:Rating>.
        return StringHelper.format("<{0}>{1}</{0}>", new Object[]{key, valueXml});
    }

    /**
     * Gets the property keys of the schema.
     *
     * @return The collection of property names.
     */

    public LayoutRenderer.KeyCollection<String, Object> getKeys() {
        return properties.getKeys();
    }

    /**
     * Gets a number of items contained in the schema
     */
    public final int getCount() {
        return properties.size();
    }

    /**
     * Determines whether schema contains specific property key
     *
     * @param key Property name (key)
     * @return true if key is available
     */
    public boolean containsKey(String key) {
        return properties.containsKey(key);
    }

    /**
     * Gets an object related to the provided key; the object can be simple or compex type
     *
     * @param key Property name
     * @return the object
     */
    public Object get_Item(String key) {
        // A missing key and a stored null both return null. Use containsKey or tryGetValue to tell
        // them apart.
        Object value = null;

        Object[] valueHolder = {value};
        properties.tryGetValue(key, valueHolder);
        value = valueHolder[0];

        // extract actual value wrapped into an XMP type class and return actual value (e.g. String)
        if (TypeCaster.is(value, ButtonRecordData.class)) {
            if (TypeCaster.is(value, XmpText.class)) {
                return ((XmpText) value).getValue();
            } else if (TypeCaster.is(value, XmpInteger.class)) {
                return ((XmpInteger) value).getValue();
            } else if (TypeCaster.is(value, ContentSource.class)) {
                return ((ContentSource) value).getDateValue();
            } else if (TypeCaster.is(value, XmpBoolean.class)) {
                return ((XmpBoolean) value).getValue();
            } else if (TypeCaster.is(value, XmpGuid.class)) {
                return ((XmpGuid) value).getGuidValue();
            }
        }

        // convert inner value to Array
        if (TypeCaster.is(value, XmpArray.class)) {
            // Arrays are returned as a string array, not as the stored XmpArray.
            return ((XmpArray) value).toStringArray();
        }

        // in uncertain situation return as is
        return value;
    }

    /**
     * Sets an object related to the provided key; the object can be simple or compex type
     *
     * @param key   Property name
     * @param value Property value
     */
    public void set_Item(String key, Object value) {
        // Always overwrites. Unlike addValue, this never merges into a container.
        properties.set_Item(key, value);
    }


    /**
     * Adds a property value to the schema
     *
     * @param key   Property name
     * @param value Property value
     */
    public void addValue(String key, String value) {
        // The cast picks the Object overload so this call does not resolve to itself.
        addValue(key, (Object) TypeCaster.as(value, Object.class));
    }

    /**
     * Adds a property value to the schema
     *
     * @param key   Property name
     * @param value Property value
     */
    public void addValue(String key, Object value) {
        // An empty key is rejected the same way as a null key.
        if (StringHelper.isNullOrEmpty(key)) {
            throw new ArgumentNullException("key");
        }

        Object existingValue = null;

        Object[] existingValueHolder = {existingValue};
        boolean exist = tryGetValue(key, existingValueHolder);
        existingValue = existingValueHolder[0];

        // Repeated keys accumulate. For example, adding "a", "b" and "c" under one key ends as a
        // single XmpContainer holding a, b and c in that order.
        if (exist) {
            // The container is already stored under the key, so it is changed in place and no
            // set_Item is needed.
            if (TypeCaster.is(existingValue, XmpContainer.class)) {
                ((XmpContainer) existingValue).addValue(value);
            } else {
                // previous value is scalar, converting the value to a container if, for example, it is rdf:Bag or rdf:Seq property
                XmpContainer container = new XmpContainer();
                container.append(existingValue);
                container.append(value);
                // The scalar is replaced by a container holding the old value first, then the new
                // one.
                set_Item(key, container);
            }
        } else {
            set_Item(key, value);
        }
    }

    /**
     * Gets a property value
     *
     * @param key   Property name
     * @param value Holder for the output value
     * @return true if schema contains the field
     */
    public final boolean tryGetValue(String key, Object[] value) {
        // The caller passes a holder of length at least 1. The found value, or null, is written
        // into slot 0.
        return properties.tryGetValue(key, value);
    }

    /**
     * Removes a property by key
     *
     * @param key Property name
     * @return true if schema contains key
     */
    public boolean remove(String key) {
        // Returns false when the key is absent.
        return properties.removeItemByKey(key);
    }

    /**
     * Removes all scheme's properties
     */
    public void clear() {
        properties.clear();
    }

    /**
     * Sets a property value
     *
     * @param key   Property name
     * @param value Property value that implements {@link XmpSerializable} interface
     */
    public void setValue(String key, XmpSerializable value) {
        set_Item(key, value);
    }

    /**
     * Sets a property value
     *
     * @param key   Property name
     * @param value Property value that implements {@link XmpXmlWritable} interface
     */
    public void setValue(String key, XmpXmlWritable value) {
        this.set_Item(key, value);
    }

   /**
     * Sets a property value
     *
     * @param key   Property name
     * @param value Property value that extends {@link ButtonRecordData}
     */
    public void setXmpTypeValue(String key, ButtonRecordData value) {
        set_Item(key, value);
    }

    /**
     * Gets a schema saved in the XML form.
     * The result might be placed into existing rdf:Description tag
     *
     * @return A schema XML value
     */
    @Override
    public String getXmlValue() {
        // Each property is written on its own line, in key order. A non-empty result therefore
        // starts with '\n', and an empty schema gives an empty string.
        PropertyWriter sb = new PropertyWriter();

        Iterator<String> iterator0 = getKeys().iterator();
        try {
            while (iterator0.hasNext()) {
                String key = iterator0.next();
                sb.appendChar('\n');
                sb.append(getKeyValueAsXml(key));
            }
        } finally {
            // The iterator is disposed even if writing a property throws.
            if (TypeCaster.is(iterator0, Disposable.class)) {
                ((Disposable) iterator0).dispose();
            }
        }
        return sb.toString();
    }

    /**
     * Returns an enumerator that iterates through the collection.
     */
    @Override
    public Enumerator<KeyValuePair<String, Object>> iterator() {
        return properties.iterator();
    }

   /**
     * Copies schema from the instance (cloneable values are deep-cloned, others are linked by reference)
     *
     * @param metadata Source schema to copy from
     */
    public void copyFrom(XmpSchema metadata) {
        // Existing properties are dropped, not merged. The prefix and namespace URI are final, so
        // they keep this schema's values.
        properties.clear();

        Iterator<KeyValuePair<String, Object>> iterator0 = metadata.properties.iterator();
        try {
            while (iterator0.hasNext()) {
                KeyValuePair<String, Object> kvPair = iterator0.next();
                // Deep-cloneable values are cloned. All others stay shared between the source and
                // this schema, so changes to them show in both.
                properties.addItem(kvPair.getKey(), TypeCaster.is(kvPair.getValue(), DeepCloneable.class)
                        ? ((DeepCloneable) kvPair.getValue()).deepClone()
                        : kvPair.getValue());
            }
        } finally {
            if (TypeCaster.is(iterator0, Disposable.class)) {
                ((Disposable) iterator0).dispose();
            }
        }

        // Complex type namespaces are replaced wholesale. They are strings, so a plain copy is
        // enough.
        complexTypeNamespaces.clear();

        Iterator<KeyValuePair<String, String>> iterator1 = metadata.complexTypeNamespaces.iterator();
        try {
            while (iterator1.hasNext()) {
                KeyValuePair<String, String> kvPair = iterator1.next();
                complexTypeNamespaces.addItem(kvPair.getKey(), kvPair.getValue());
            }
        } finally {
            if (TypeCaster.is(iterator1, Disposable.class)) {
                ((Disposable) iterator1).dispose();
            }
        }
    }

    /**
     * Creates a new instance of XmpSchema with deep copy
     *
     * @return Copy of this instance
     */
    public final XmpSchema copy() {
        XmpSchema instance;

        // derived schemas are created by reflection
        if (ObjectComparer.getType(this) == TypeCaster.typeOf(XmpSchema.class)) {
            instance = new XmpSchema(prefix, namespaceUri);
        } else {
            instance = (XmpSchema) Activator.createInstance(ObjectComparer.getType(this), new Object[0]);
        }

        instance.copyFrom(this);
        return instance;
    }

    /**
     * Sets value with xmp:Guid type
     *
     * @param key   Property name
     * @param value Property value
     */
    protected void setXmpGuid(String key, String value) {
        // A value the XmpGuid constructor rejects with ArgumentException is still kept, stored as
        // XmpText. The date and integer setters below follow the same rule.
        try {
            this.setXmpTypeValue(key, new XmpGuid(value));
        } catch (ArgumentException argEx) {
            this.setXmpTypeValue(key, new XmpText(value));
        }
    }

    /**
     * Sets value with xmp:Date type
     *
     * @param key   Property name
     * @param value Property value
     */
    protected void setXmpDate(String key, String value) {
        try {
            this.setXmpTypeValue(key, new ContentSource(value));
        } catch (ArgumentException argEx) {
            this.setXmpTypeValue(key, new XmpText(value));
        }
    }

      /**
     * Sets value with xmp:Integer type
     *
     * @param key   Property name
     * @param value Property value
     */
    protected void setXmpInteger(String key, String value) {
        try {
            this.setXmpTypeValue(key, new XmpInteger(value));
        } catch (ArgumentException argEx) {
            this.setXmpTypeValue(key, new XmpText(value));
        }
    }

     /**
     * Sets value with xmp:Boolean type
     *
     * @param key   Property name
     * @param value Property value
     */
    protected void setXmpBoolean(String key, String value) {
        try {
            // Unlike the other setters, the fallback here catches FormatException. An
            // ArgumentException would propagate to the caller.
            this.setXmpTypeValue(key, new XmpBoolean(value));
        } catch (FormatException formatEx) {
            this.setXmpTypeValue(key, new XmpText(value));
        }
    }

    /**
     * Adds namespace for schema that is corresponded to the special types like 'Text', 'Job' into current schema;
     * different prefixes might be accociated with the types like the 'stRefs','stDim', 'Ingredient' etc
     *
     * @param typePrefix       Namespace prefix related to XMP type
     * @param typeNamespaceUri Namespace URI related to XMP type
     */
    public void addNamespace(String typePrefix, String typeNamespaceUri) {
        // Both parts are required. Adding a prefix that already exists replaces its URI.
        if (StringHelper.isNullOrEmpty(typePrefix)) {
            throw new ArgumentNullException("typePrefix");
        }
        if (StringHelper.isNullOrEmpty(typeNamespaceUri)) {
            throw new ArgumentNullException("typeNamespaceUri");
        }

        complexTypeNamespaces.set_Item(typePrefix, typeNamespaceUri);
    }

    /**
     * Gets namespaces related to complex or types (structures) like 'xmp:Text', 'xmp:Job', 'dc:creator' etc
     *
     * @return string as a sum of namespaces like a key-value pair (prefix-schema)
     */
    String getComplexTypesNamespaces() {
        // No namespaces gives an empty string, so nothing is added to the rdf:Description tag.
        if (complexTypeNamespaces.size() == 0) {
            return StringHelper.EMPTY;
        }

        PropertyWriter result = new PropertyWriter(" ");
        Iterator<KeyValuePair<String, String>> iterator0 = complexTypeNamespaces.iterator();
        while (iterator0.hasNext()) {
            KeyValuePair<String, String> kvPair = iterator0.next();

            // The schema's own prefix is already declared by getXmlNamespace. Writing it again
            // would duplicate the xmlns attribute.
            if (kvPair.getKey().equals(prefix)) {
                continue;
            }
            // Every entry ends with a space, so a non-empty result has a trailing space.
            result.appendFormat("xmlns:{0}=\"{1}\" ", new Object[]{kvPair.getKey(), kvPair.getValue()});
        }

        return result.toString();
    }

    private static Object unwrapValue(Object value) {
        // extract actual value wrapped into ButtonRecordData<T> class and return actual value (e.g. String)
        if (TypeCaster.is(value, ButtonRecordData.class)) {
            if (TypeCaster.is(value, XmpText.class)) {
                return ((XmpText) value).getValue();
            } else if (TypeCaster.is(value, XmpInteger.class)) {
                return ((XmpInteger) value).getValue();
            } else if (TypeCaster.is(value, ContentSource.class)) {
                return ((ContentSource) value).getDateValue();
            } else if (TypeCaster.is(value, XmpBoolean.class)) {
                return ((XmpBoolean) value).getValue();
            } else if (TypeCaster.is(value, XmpGuid.class)) {
                return ((XmpGuid) value).getGuidValue();
            }
        }

        // convert inner value to Array
        if (TypeCaster.is(value, XmpArray.class)) {
            return ((XmpArray) value).toStringArray();
        }

        // in uncertain situation return as is
        return value;
    }


    private String formatXml(String xml) {
        if (!StringHelper.startsWith(xml, "<?xml", (short) 3)) {
            return TextEscaper.escape(xml);
        } else {
            if (documentFactory == null) {
                documentFactory = new XmlDocument();
            }
            XmlElement elem = documentFactory.createElement("temp");
            elem.setInnerText(xml);
            return elem.getInnerXml();
        }
    }
}
