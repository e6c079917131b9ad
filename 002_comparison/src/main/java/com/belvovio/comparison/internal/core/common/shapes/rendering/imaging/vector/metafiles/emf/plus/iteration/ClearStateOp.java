/*
 * Builds the record list of an EMF document, starting with its header, and hands out a StartOp
 * that walks those records and the nested operations of comment records. When a comment record
 * with valid magic follows another such comment, its data is appended to the earlier one instead
 * of being stored as a new entry. parseComments asks each valid comment to parse its records.
 */
package com.belvovio.comparison.internal.core.common.shapes.rendering.imaging.vector.metafiles.emf.plus.iteration;

import com.belvovio.comparison.internal.metafile.MetafileRecord;
import com.belvovio.comparison.internal.metafile.records.comment.GdiCommentRecord;
import com.belvovio.comparison.internal.graphics.vector.support.backend.drawing.core.impl.canvas.metafile.format.emf.document.EmfHeader;

/**
 * An emf file constructor.
 */
public class ClearStateOp extends DocumentFactory {

    private EmfHeader header;

    // region Constructor

    public ClearStateOp(EmfHeader header) {
        this.header = header;
        // The header goes through the overridden add; the list is empty at this point, so
        // lastComment returns null and the header becomes the first record.
        add(header);
    }

    // endregion

    // region Methods

    public void parseComments() {
        for (MetafileRecord record : records) {
            if (isComment(record)) {
                ((GdiCommentRecord) record).parseRecords();
            }
        }
    }

    // endregion

    // region Properties

    public EmfHeader getHeader() {
        return header;
    }

    // endregion

    public SetFontHeaderOp createIterator() {
        // StartOp keeps a reference to this same list, so records added after the iterator is made
        // are still reached by it.
        return new StartOp(this);
    }

    // A valid comment record that follows another one is merged into it instead of being added separately.
    @Override
    public void add(MetafileRecord record) {
        GdiCommentRecord last = lastComment();
        if (last != null && isComment(record)) {
            mergeComments((GdiCommentRecord) record, last);
            return;
        }

        super.add(record);
    }

    private GdiCommentRecord lastComment() {
        if (records.size() > 0) {
            MetafileRecord last = records.get(records.size() - 1);
            if (isComment(last)) {
                return (GdiCommentRecord) last;
            }
        }
        return null;
    }

    private boolean isComment(MetafileRecord record) {
        return record instanceof GdiCommentRecord
               && ((GdiCommentRecord) record).hasValidMagic();
    }

    /**
     * Example: last holds 10 bytes and entry holds 8; the new array has 14 bytes, the 10 old ones
     * followed by entry bytes 4 to 7, so the first four bytes of the entry are dropped.
     */
    private void mergeComments(GdiCommentRecord entry, GdiCommentRecord last) {
        byte[] srcData = entry.getData();

        byte[] dstData = last.getData();
        byte[] data = new byte[dstData.length + srcData.length - 4];

        System.arraycopy(dstData, 0, data, 0, dstData.length);
        System.arraycopy(srcData, 4, data, dstData.length, srcData.length - 4);
        last.setData(data);
        // The stored size is kept equal to the length of the merged array.
        last.setDataSize(data.length);
    }
}
