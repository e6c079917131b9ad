/*
 * Fills a ChangeRecord from a stream. The constructor hands the base serializer
 * ChangeRecord.class, the context, the options and 32768. readEntry then reads hint, source, kind
 * and label in a fixed order.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.stream.Stream2;

final class CellEntryReader extends RecordSerializer<ChangeRecord> {
    public CellEntryReader(DocumentContext dctx, ChainBuilder options) {
        super(ChangeRecord.class, dctx, options, 32768L);
    }

    @Override
    public ChangeRecord readEntry(Stream2 stream, ChangeRecord signature) {
        ChangeRecord mapRec = signature;
        mapRec.setHint(LayoutUtils.extractValue(ElementUtils.getText(stream, StringDecoder.decode(new byte[] {}))));
        mapRec.setSource(ElementUtils.getText(stream, StringDecoder.decode(new byte[] {})));
        mapRec.setKind(com.belvovio.comparison.internal.layout5.base.Defaults.IntFormatter.parse(ElementUtils.getText(stream, StringDecoder.decode(new byte[] {}))));
        mapRec.setLabel(LayoutUtils.readLabel(stream));
        return mapRec;
    }
}
