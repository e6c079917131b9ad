package com.belvovio.comparison.internal.binary.records;

/// <summary>
/// This class describes a FieldRecord subclass with a field size of 12.
/// </summary>
class SizedFieldRecord extends FieldRecord {
    /// <summary>
    /// Initializes a new instance of the <see cref='SizedFieldRecord'/> class.
    /// </summary>
    /// <param name="data" type="[B">
    /// <para>
    /// The data.
    /// </para>
    /// </param>
    /// <param name="index" type="int">
    /// <para>
    /// The index.
    /// </para>
    /// </param>
    /// <param name="factory" type="SimpleFieldsFactory">
    /// <para>
    /// The factory.
    /// </para>
    /// </param>
    public SizedFieldRecord(byte[] data, int index, SimpleFieldsFactory factory) {
        // Both constructors pass straight to FieldRecord; the only difference is the field size.
        super(
                data, index, factory);
    }

    /// <summary>
    /// Initializes a new instance of the <see cref='SizedFieldRecord'/> class.
    /// </summary>
    /// <param name="length" type="int">
    /// <para>
    /// The length.
    /// </para>
    /// </param>
    /// <param name="factory" type="SimpleFieldsFactory">
    /// <para>
    /// The factory.
    /// </para>
    /// </param>
    public SizedFieldRecord(int length, SimpleFieldsFactory factory) {
        super(length, factory);
    }

    /// <summary>
    /// This function gets the field size.
    /// </summary>
    /// <value>
    /// The field size.
    /// </value>
    @Override
    protected int getFieldSize() {
        // The size is constant and does not depend on the data or length given to the constructor.
        return 12;
    }
}
