/*
 * Exporter that registers a TagMapping at construction and uses a SheetRecordAppender as its node
 * helper. writeHeader writes numbering to the destination, then decodes the source with the
 * configured encoding into a BooleanPair stored on the document.
 */
package com.belvovio.comparison.internal.layout5;

final class RecordHandler extends ShapeExporter {
    public RecordHandler(DocumentContext context) {
        super(context);
        addMapping(new TagMapping());
    }

    @Override
    protected NodeProcessor createHelper() {
        return new SheetRecordAppender(getContext());
    }

    @Override
    protected void writeHeader(ComparisonSession node, ByteSlice source, ByteSlice dest) {
        writeNumbering(node, dest.copy());
        ComparisonElement doc = node.getDocument();
        // Numbering is written before this check, so it happens even when the session has no
        // document.
        if (doc == null) {
            return;
        }
        doc.setValue(TypeTags.objectTag92.getKey(), (Object) new BooleanPair(getSettings().getOptions().getEncoding().decode(source.copy())));
    }
}
