/*
 * Serializes a sheet's comments into an in-memory record stream and hands it to
 * BinaryPackageWriter as one part. The constructor numbers the distinct authors. writeRecords then
 * emits a start record, the author list, the comment list and the end record. Both lists read the
 * same author map, so a comment's author index matches that author's position in the list written
 * before it. write consumes the stream by closing and clearing it, so each instance writes one
 * part.
 */
package com.belvovio.comparison.internal.chart.layout;

import com.belvovio.comparison.internal.chart.layout.base.util.io.MemoryStream;
import com.belvovio.comparison.internal.chart.layout.support.output.PartOutput;

import java.util.HashMap;
import java.util.LinkedHashMap;

class CommentsWriter {
    private BinaryPackageWriter writer;
    private MemoryStream stream;
    private SheetContext sheetContext;

    private HashMap authorIndexes;

    CommentsWriter(BinaryPackageWriter writer, SheetContext sheetContext) throws Exception {
        this.writer = writer;
        this.sheetContext = sheetContext;
        this.stream = new MemoryStream();
        // LinkedHashMap keeps insertion order, so iterating its keys yields authors in index
        // order; for comments by A, B, A the map is A→0, B→1.
        this.authorIndexes = new LinkedHashMap();

        int index = 0;

        // Maps each distinct author to its position in the author list, in order of first
        // appearance. Later duplicates keep that first position.
        while (index < sheetContext.sheet.getComments().getCount()) {
            Comment comment = sheetContext.sheet.getComments().get(index);
            if (this.authorIndexes.get(comment.getAuthor()) == null) {
                this.authorIndexes.put(comment.getAuthor(), this.authorIndexes.size());
            }
            ++index;
        }
    }

    void write(String partName, PartOutput output) throws Exception {
        this.writeRecords();
        BinaryPackageWriter.writePart(partName, this.stream, output);
        this.stream.close();
        this.stream = null;
    }

    void writeRecords() throws Exception {
        (new BinaryRecord(628)).writeTo(this.stream);
        this.writeAuthors();
        this.writeCommentList();
        (new BinaryRecord(629)).writeTo(this.stream);
    }

    private void writeAuthors() throws Exception {
        (new BinaryRecord(630)).writeTo(this.stream);
        // Every distinct author is written, in the order of the indexes used by the comment records.
        for (Object author : this.authorIndexes.keySet()) {
            (new CommentAuthorRecord((String) author)).writeTo(this.stream);
        }
        (new BinaryRecord(631)).writeTo(this.stream);
    }

    private void writeCommentList() throws Exception {
        (new BinaryRecord(633)).writeTo(this.stream);

        int index = 0;

        while (index < this.sheetContext.sheet.getComments().getCount()) {
            Comment comment = this.sheetContext.sheet.getComments().get(index);
            this.writeComment(comment);
            ++index;
        }

        (new BinaryRecord(634)).writeTo(this.stream);
    }

    /**
     * Each comment becomes its author-index record, then a text record only when the rich text has
     * text, then a closing 636 record.
     */
    private void writeComment(Comment comment) throws Exception {
        (new CommentRecord(((Integer) this.authorIndexes.get(comment.getAuthor())).intValue(), comment)).writeTo(this.stream);
        if (comment.getRichText().getText() != null) {
            CommentTextRecord textRecord = new CommentTextRecord();
            textRecord.setContent(comment.getRichText(), this.sheetContext.context);
            textRecord.writeTo(this.stream);
        }

        (new BinaryRecord(636)).writeTo(this.stream);
    }
}
