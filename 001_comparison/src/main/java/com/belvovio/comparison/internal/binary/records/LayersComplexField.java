/*
 * Complex field that differs from ComplexFieldBase only in its "Layers." format pattern. One
 * constructor reads from a byte stream at a position, the other takes explicit values, and both
 * pass everything to the base class.
 */
package com.belvovio.comparison.internal.binary.records;

/**
 * The layers complex field
 */
class LayersComplexField extends ComplexFieldBase
{
    public LayersComplexField(byte[] stream, int position, ComplexFieldsFactory complexFieldsFactory)
    {
        super(stream, position, complexFieldsFactory);
    }

    public LayersComplexField(int shapeModifier, int fieldCategory, int fieldType, ComplexFieldsFactory complexFieldsFactory)
    {
        super(shapeModifier, fieldCategory, fieldType, complexFieldsFactory);
    }

    @Override
    protected String getFormatPattern()
    {
        return "Layers.{0}{1}";
    }
}
