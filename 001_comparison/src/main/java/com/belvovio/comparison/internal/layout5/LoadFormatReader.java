/*
 * Fills an existing comparison node from a stream. A shape reader populates the node first, then
 * seven named values are read in a fixed order and stored on it, each after the progress block's
 * text is set. The identity is resolved through the ancestor element's context from a normalized
 * value plus a byte token looked up from a string value.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.platform.collections.IntegerMap;
import com.belvovio.comparison.internal.layout5.platform.io.Stream2;

/**
 * Reads a node's properties from a stream.
 */
final class LoadFormatReader extends AbstractValueReader<ComparisonNode>
{
    private static final IntegerMap<String, Byte> TOKEN_CODES =
        TokenCodeMap.buildStringToByteMap();

    private final ComparisonElement element;
    private final ShapeTextReader shapeReader;

    public LoadFormatReader(DocumentContext context, ComparisonElement ancestor, ChainBuilder root)
    {
        super(context, root, 8L);
        this.element = ancestor;
        this.shapeReader = new ShapeTextReader(context, root);
    }

    @Override
    public ComparisonNode readValue(Stream2 stream, ComparisonNode into)
    {
        // The node passed in is filled and returned, and no new node is created, so the caller
        // must supply a non-null instance.
        ComparisonNode obj = into;
        this.shapeReader.populate(stream, obj);
        ProgressTracker block = ProgressTracking.addBlock();

        block.setText(StringDecoder2.decode(new byte[] { }));
        obj.setEnabledState(this.getNullableBoolean(stream, StringDecoder2.decode(new byte[] { })).copy());
        block.setText(StringDecoder2.decode(new byte[] { }));
        obj.setPosition(this.getSizeValue(stream, StringDecoder2.decode(new byte[] { })).getDateTime());
        block.setText(StringDecoder2.decode(new byte[] { }));
        obj.setBounds(this.getSizeValue(stream, StringDecoder2.decode(new byte[] { })).getDateTime());
        block.setText(StringDecoder2.decode(new byte[] { }));
        // The token must be read before the identity, because the resolve call below takes it as
        // an argument. The lookup is given the document's locale.
        byte token = CodeLookup.lookupCode(TOKEN_CODES, this.getStringValue(stream, StringDecoder2.decode(new byte[] { })), this.getDocument().getLocale());
        block.setText(StringDecoder2.decode(new byte[] { }));
        obj.setIdentity(this.element.getContext().resolve(this.getNormalizedValue(stream, StringDecoder2.decode(new byte[] { })).getSource(), token).build());
        block.setText(StringDecoder2.decode(new byte[] { }));
        obj.setWeight(this.getDouble(stream, StringDecoder2.decode(new byte[] { })));
        block.setText(StringDecoder2.decode(new byte[] { }));
        obj.setVisibleState(this.getNullableBoolean(stream, StringDecoder2.decode(new byte[] { })).copy());
        // Progress items are cleared only on a normal return. An exception from any read above
        // skips this call.
        ProgressTracking.clearItems();
        return obj;
    }
}
