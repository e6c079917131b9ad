/*
 * Reads one sheet's comment records from a record stream and adds them to that sheet's comment
 * collection. Author records fill a list in stream order. Each comment record creates a comment at
 * the top-left cell of its area and looks up its author by index in that list. Each text record
 * fills the rich text of the comment created last. The loop runs until the end record, and any
 * other record is skipped by its length.
 */
package com.belvovio.comparison.internal.chart.layout;

import com.belvovio.comparison.internal.chart.layout.base.util.ByteConverter;
import com.belvovio.comparison.internal.chart.layout.base.util.collections.ListUtil;

import java.util.ArrayList;

class CommentsReader {
    private BinaryPackageReader reader;
    private EvalContext context;
    private StyleTable styles;

    private RecordStream stream;
    private int recordType;

    private byte[] recordData;
    private int recordLength;

    /**
     * Author names in the order they were read. A comment record's 32-bit index points into this
     * list, so an author must be read before the comments that use it.
     */
    private ArrayList authors;

    private SheetEntry sheetEntry;

    private WorkbookContext2 sheet;

    CommentsReader(BinaryPackageReader reader) {
        this.reader = reader;
        this.context = reader.context;
        this.styles = reader.styles;
        this.authors = new ArrayList();
    }

    void read(SheetEntry sheetEntry, RecordStream stream) throws Exception {
        this.stream = stream;
        this.sheetEntry = sheetEntry;
        this.sheet = sheetEntry.sheet;

        Comment comment = null;

        while (true) {
            this.recordType = this.stream.readRecordType();
            // 629 ends the comments part, 632 is an author, 635 starts a comment, 637 holds its text
            switch (this.recordType) {
                case 629:
                    // Skips one byte after the end record's type, then stops; any later records in
                    // the stream are left unread.
                    this.stream.skip(1L);
                    return;
                case 632:
                    this.recordData = this.reader.readRecordData(this.stream);
                    String author = RecordHelper.readString(this.recordData, 0);
                    ListUtil.add(this.authors, author);
                    break;
                case 635:
                    this.recordData = this.reader.readRecordData(this.stream);
                    int authorIndex = ByteConverter.toInt32(this.recordData, 0);
                    CellArea area = RecordHelper.readCellArea(this.recordData, 4);
                    // add returns the position of the new comment, and get fetches it so that a
                    // following text record can fill it.
                    comment = this.sheet.getComments().get(this.sheet.getComments().add(area.StartRow, area.StartColumn));
                    // An index outside the list, such as 3 when two authors were read, or a
                    // negative one, leaves the comment without an author.
                    if (authorIndex < this.authors.size() && authorIndex >= 0) {
                        comment.setAuthor((String) this.authors.get(authorIndex));
                    }
                    break;
                case 637:
                    this.recordData = this.reader.readRecordData(this.stream);
                    RecordHelper.readRichText(this.context.getSettings(), this.styles.getFonts(), comment.getRichText(), this.recordData, 0);
                    break;
                default:
                    this.recordLength = this.stream.readRecordLength();
                    this.stream.skip(this.recordLength);
            }
        }
    }
}
