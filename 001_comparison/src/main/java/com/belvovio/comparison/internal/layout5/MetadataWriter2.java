/*
 * Reads four fields from a stream into the document's values. It keeps the stream in a field for
 * the helper to read and returns that same stream as the result.
 */
package com.belvovio.comparison.internal.layout5;

class MetadataWriter2 extends AbstractValueReader<Object> {
    private com.belvovio.comparison.internal.core.engine.layout.base.io.Stream2 src;

    MetadataWriter2(DocumentContext ctx, ChainBuilder ch) {
        super(ctx, ch, 0x8000L);
    }

    @Override
    public Object readValue(com.belvovio.comparison.internal.core.engine.layout.base.io.Stream2 s, Object arg) {
        // Must be assigned before isCapped runs, because the helper reads from src and not from
        // the parameter.
        src = s;
        isCapped();
        return src;
    }

    private void isCapped() {
        // Reads, in this order, a primary text, a secondary text, an int, and a text mapped
        // through ValueMapper.toAlignment, each stored under its TypeCodes key.
        getDocument().setValue(TypeCodes.TEXT_PRIMARY.getKey(), ParseHelper.getText(
                src, StringDecoder.decode(new byte[]{})));
        getDocument().setValue(TypeCodes.TEXT_SECONDARY.getKey(), ParseHelper.getText(
                src, StringDecoder.decode(new byte[]{})));
        getDocument().setValue(TypeCodes.INT_VALUE.getKey(), getInt(
                src, StringDecoder.decode(new byte[]{})));
        getDocument().setValue(TypeCodes.PARSED_VALUE.getKey(), ValueMapper.toAlignment(
                ParseHelper.getText(src, StringDecoder.decode(new byte[]{}))));
    }

}
