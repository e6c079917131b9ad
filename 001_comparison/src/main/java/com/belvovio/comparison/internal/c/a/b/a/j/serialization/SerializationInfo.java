package com.belvovio.comparison.internal.c.a.b.a.j.serialization;

import com.belvovio.comparison.internal.porting.dotnet.framework.lang.ColorConverter;
import com.belvovio.comparison.internal.runtime.AffineMatrix;
import com.belvovio.comparison.internal.runtime.ArgumentNullException2;
import com.belvovio.comparison.internal.porting.dotnet.framework.runtime.ObjectHelper;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.internal.porting.dotnet.framework.runtime.TypeInfo;

/**
 * Stores all the data needed to serialize or deserialize an object.
 */
public final class SerializationInfo {

    /**
     * values serves lookup by name and getCount. orderedValues is what getEnumerator walks. Each
     * collection holds its own copy of every entry.
     */
    private com.belvovio.comparison.internal.porting.dotnet.framework.runtime.collections.ObjectMap values;
    private com.belvovio.comparison.internal.porting.dotnet.framework.runtime.collections.ByteStreamWrapper orderedValues;
    private String declaringTypeName;
    private String typeName;
    private FormatConverter converter;

    /// <summary>
    /// Creates a new instance of the <see cref="SerializationInfo"/> class.
    /// </summary>
    /// <param name="type">The <see cref="System.Type" /> of the object to serialize or deserialize.</param>
    /// <param name="converter">The formatter converter to use.</param>
    /// <exception cref="System.ArgumentNullException">
    /// <para>The <paramref name="type"/> parameter is null.</para>
    /// <para>-or-</para>
    /// <para>The <paramref name="converter"/> parameter is null.</para>
    /// </exception>
    @AffineMatrix
    public SerializationInfo(TypeInfo type, FormatConverter converter) {
        values = new com.belvovio.comparison.internal.porting.dotnet.framework.runtime.collections.ObjectMap();
        orderedValues = new com.belvovio.comparison.internal.porting.dotnet.framework.runtime.collections.ByteStreamWrapper();

        if (type == null) {
            throw new ArgumentNullException2("type", "Null argument");
        }

        if (converter == null) {
            throw new ArgumentNullException2("converter", "Null argument");
        }

        this.converter = converter;
        // Only the two names are kept; the TypeInfo itself is not stored.
        declaringTypeName = (type.getDeclaringType() != null) ? type.getDeclaringType().getFullName() : null;
        typeName = type.getFullName();
    }

    /// <summary>
    /// Gets the full name of the declaring type of the serialized type.
    /// </summary>
    public String getDeclaringTypeName() {
        return declaringTypeName;
    }

    /// <summary>
    /// Gets the full name of the serialized type.
    /// </summary>
    public String getTypeName() {
        return typeName;
    }

    /// <summary>
    /// Returns the number of members that have been added to this instance.
    /// </summary>
    /// <value>A <see cref="System.Int32"/> containing the number of members associated with this instance.</value>
    public int getCount() {
        // Counts distinct names. A repeated name is rejected on add, so this equals the number of
        // successful adds.
        return values.size();
    }

    /// <summary>
    /// Adds a data item to the <see cref="SerializationInfo"/> specifying item name and item type in which
    /// the item value can be converted.
    /// </summary>
    /// <param name="name">The name of the property to store with this instance.</param>
    /// <param name="value">The property <see cref="System.Object"/> to serialize.</param>
    /// <param name="type">
    /// The property <see cref="System.Type"/> that the item can be converted to. The item can be deserialized
    /// from other type to this type.
    /// </param>
    /// <exception cref="System.ArgumentNullException">
    /// <para>The <paramref name="name"/> parameter is <see langword="null"/>.</para>
    /// <para>-or-</para>
    /// <para>The <paramref name="type"/> parameter is <see langword="null"/>.</para>
    /// </exception>
    /// <exception cref="SerializationException">The <paramref name="name"/> parameter already exists in the <see cref="SerializationInfo"/> container.</exception>

    public void addTypedValue(String name, Object value, TypeInfo type) {
        // A null name or type is rejected, but a null value is allowed.
        if (name == null) {
            throw new ArgumentNullException2("name is null");
        }

        if (type == null) {
            throw new ArgumentNullException2("type is null");
        }

        // A repeated name throws before anything is stored, so both collections stay unchanged.
        if (values.containsKey(name)) {
            throw new SerializationException("Value has been serialized already.");
        }

        SerializedEntry entry = new SerializedEntry(name, type, value);
        // Separate copies keep the two collections independent. The value object inside them is
        // still shared.
        values.addItem(name, entry.copy());
        orderedValues.addItem(entry.copy());
    }

    /// <summary>
    /// Retrieves a data item of a specified type from the <see cref="SerializationInfo"/> using
    /// the specified name.
    /// </summary>
    /// <param name="name">The name of the item retrieved with this instance.</param>
    /// <param name="type">The type of item to retrieve.</param>
    /// <returns>The value associated with the specified name, converted to <paramref name="type"/>
    /// when it is not already an instance of it.
    /// </returns>
    /// <exception cref="System.ArgumentNullException">
    /// <paramref name="name"/> is <see langword="null"/>.
    /// <para>-or-</para>
    /// <paramref name="type"/> is <see langword="null"/>.
    /// </exception>
    /// <exception cref="SerializationException">
    /// <paramref name="name"/> does not exist in the <see cref="SerializationInfo"/>.
    /// </exception>
    public Object getValue(String name, TypeInfo type) {
        if (name == null) {
            throw new ArgumentNullException2("name is null.");
        }

        if (type == null) {
            throw new ArgumentNullException2("type");
        }

        if (!values.containsKey(name)) {
            throw new SerializationException(StringUtil.concat("No element named ", name, " could be found."));
        }

        // Works on a copy so that the stored entry is never handed out.
        SerializedEntry entry = ((SerializedEntry) values.get_Item(name)).copy();

        // The converter runs only for a non-null value that is not already an instance of type. A
        // stored null is returned as is.
        if ((entry.getValue() != null) && !type.isInstance(entry.getValue())) {
            return converter.convert(entry.getValue(), type);
        } else {
            return entry.getValue();
        }
    }

    /// <summary>
    /// Returns a <see cref="SerializationInfoEnumerator"/> for iterating over the <see cref="SerializationInfo"/>.
    /// </summary>
    /// <returns>
    /// A <see cref="SerializationInfoEnumerator"/> object for iterating over the <see cref="SerializationInfo"/>.
    /// </returns>
    public SerializationInfoEnumerator getEnumerator() {
        // Enumerates orderedValues, not the copies used for lookup by name.
        return new SerializationInfoEnumerator(orderedValues);
    }

    /// <summary>
    /// Adds a 32-bit signed value.
    /// </summary>
    /// <param name="name">The name of the value to serialize.</param>
    /// <param name="value">The 32-bit signed value to serialize.</param>
    public void addInt32(String name, int value) {
        // The int is boxed, but the recorded type is the primitive int type.
        addTypedValue(name, value, ColorConverter.typeOf(int.class));
    }

    /// <summary>
    /// Adds a boolean value.
    /// </summary>
    /// <param name="name">The name of the value to serialize.</param>
    /// <param name="value">The boolean value to serialize.</param>
    public void addBoolean(String name, boolean value) {
        addTypedValue(name, value, ColorConverter.typeOf(boolean.class));
    }

    /// <summary>
    /// Adds a single-precision floating-point value.
    /// </summary>
    /// <param name="name">The name of the value to serialize.</param>
    /// <param name="value">The floating-point value to serialize.</param>
    public void addSingle(String name, float value) {
        addTypedValue(name, value, ColorConverter.typeOf(float.class));
    }

    /// <summary>
    /// Adds a value into the serialization stream; a null value is stored with the Object type.
    /// </summary>
    /// <param name="name">The name to associate with the value to be serialized.</param>
    /// <param name="value">The value to serialize.</param>
    public void addValue(String name, Object value) {
        // A null value has no runtime type, so Object's type is recorded instead.
        if (value == null) {
            addTypedValue(name, value, ColorConverter.typeOf(Object.class));
        } else {
            addTypedValue(name, value, ObjectHelper.getType(value));
        }
    }

    /// <summary>
    /// Retrieves a boolean value from the <see cref="SerializationInfo"/> based on the specified name.
    /// </summary>
    /// <param name="name">The name of the property to retrieve.</param>
    /// <returns>The boolean value associated with name.</returns>
    /// <exception cref="SerializationException">
    /// <paramref name="name"/> does not exist in the <see cref="SerializationInfo"/>.
    /// </exception>
    public boolean getBoolean(String name) {
        Object value = getValue(name, ColorConverter.typeOf(boolean.class));
        // The converter is applied again to the result of getValue, and a stored null reaches
        // toBoolean unchanged.
        return converter.toBoolean(value);
    }

    /// <summary>
    /// Retrieves a 32-bit signed value from the <see cref="SerializationInfo"/> based on the specified name.
    /// </summary>
    /// <param name="name">The name of the property to retrieve.</param>
    /// <returns>The 32-bit signed value associated with name.</returns>
    /// <exception cref="SerializationException">
    /// <paramref name="name"/> does not exist in the <see cref="SerializationInfo"/>.
    /// </exception>
    public int getInt32(String name) {
        Object value = getValue(name, ColorConverter.typeOf(int.class));
        // As with getBoolean, a stored null is passed to toInt32.
        return converter.toInt32(value);
    }

    /// <summary>
    /// Retrieves a single-precision floating-point value from the <see cref="SerializationInfo"/> based on
    /// the specified name.
    /// </summary>
    /// <param name="name">The name of the property to retrieve.</param>
    /// <returns>The floating-point value associated with name.</returns>
    /// <exception cref="SerializationException">
    /// <paramref name="name"/> does not exist in the <see cref="SerializationInfo"/>.
    /// </exception>
    public float getSingle(String name) {
        Object value = getValue(name, ColorConverter.typeOf(float.class));
        // As with getBoolean, a stored null is passed to toSingle.
        return converter.toSingle(value);
    }

    /// <summary>
    /// Retrieves a <see cref="System.String"/> from the <see cref="SerializationInfo"/> based on
    /// the specified name.
    /// </summary>
    /// <param name="name">The name of the property to retrieve.</param>
    /// <returns>The <see cref="System.String"/> value associated with name, or null if the stored value is null.</returns>
    /// <exception cref="SerializationException">
    /// <paramref name="name"/> does not exist in the <see cref="SerializationInfo"/>.
    /// </exception>
    public String getString(String name) {
        Object value = getValue(name, ColorConverter.typeOf(String.class));
        // Unlike the other getters, a null is returned directly without calling the converter.
        return (value == null) ? (null) : converter.toStringValue(value);
    }
}
