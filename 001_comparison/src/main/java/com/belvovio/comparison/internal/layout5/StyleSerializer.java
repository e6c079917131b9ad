/*
 * Reads a LabeledOffset from attribute data, the offset and length as numbers and the label as
 * text, each under its own attribute name, filling the passed-in instance and returning that same
 * instance.
 */
package com.belvovio.comparison.internal.layout5;

final class StyleSerializer extends RecordSerializer<LabeledOffset> {
    public StyleSerializer(Document2 stylesLayout, ConversionOptions diagramNode) {
        super(LabeledOffset.class, stylesLayout, diagramNode, 32768L);
    }

    @Override
    public LabeledOffset deserialize(com.belvovio.comparison.internal.layout5.base.parsing.AttributeReader reader, LabeledOffset stylesType) {
        stylesType.setOffset(readNumber(reader, StringDecoder2.decode(new byte[]{})));
        stylesType.setLabel(readText(reader, StringDecoder2.decode(new byte[]{})));
        stylesType.setLength(readNumber(reader, StringDecoder2.decode(new byte[]{})));
        return stylesType;
    }
}
