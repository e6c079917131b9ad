package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.util.IntStack;
import com.belvovio.comparison.internal.util.MemoryBuffer;

/**
 * Writes RTF output for a single table row including nesting support.
 */
final class RtfTableRowWriter {

    private ConversionContext document;
    private RtfRowPropertyWriter rowPropertyWriter;
    private RtfCellWriter cellWriter;
    private MemoryBuffer rowBuffer;
    private RtfOutputStream bufferedOutput;
    /**
     * Holds one remaining-width value per table entered. A count above 1 means a nested table, and
     * the top value is the base offset for \trleft.
     */
    private IntStack tableStack = new IntStack();
    private int rowIndex;
    private TableRow currentRow;
    /**
     * Row index at the last buffered write. exitTable restores it so numbering continues in the
     * outer table.
     */
    private int savedRowIndex;
    private boolean pendingFlush;

    /**
     * Creates a row writer bound to the given document context.
     */
    RtfTableRowWriter(ConversionContext document) throws Exception {
        this.document = document;
        this.rowPropertyWriter = new RtfRowPropertyWriter(this.document);
        this.cellWriter = new RtfCellWriter(this.document);
        this.rowBuffer = new MemoryBuffer();
        this.bufferedOutput = new RtfBufferedOutput(this.rowBuffer);
    }

    /**
     * Writes the row's control words into a buffer and then copies the buffer to the output.
     *
     * @param row the row to write
     */
    final void writeRowBuffered(TableRow row) throws Exception {
        // Nested rows skip buffering, because appendRow writes them straight to the output.
        if (this.isNested()) {
            return;
        }

        this.currentRow = row;
        this.savedRowIndex = this.rowIndex;
        // Resetting both length and position keeps only this row's words in the buffer.
        this.rowBuffer.setLength(0L);
        this.rowBuffer.setPosition(0L);

        // Flushing before the swap keeps pending text out of the row buffer.
        this.document.getTextWriter().flush();

        RtfOutputStream previousOutput = this.document.getTextWriter().getOutput();
        this.document.getTextWriter().setOutput(this.bufferedOutput);
        this.writeRowControlWords(this.currentRow);
        // Flushing again moves every row word into the buffer before the output is restored and
        // the buffer copied.
        this.document.getTextWriter().flush();
        this.document.getTextWriter().setOutput(previousOutput);
        this.document.getTextWriter().getOutput().writeBuffer(this.rowBuffer);
    }

    /**
     * Appends a row, writing control words and optionally flushing the buffer.
     *
     * @param row the row to append
     */
    final void appendRow(TableRow row) throws Exception {
        if (this.isNested()) {
            this.writeRowControlWords(row);
        } else if (!document.getFormatSettings().getExportCompactSize()) {
            this.flushBuffer();
        }
        this.rowIndex++;
    }

    /**
     * Flushes any accumulated buffer content.
     */
    final void flushPending() throws Exception {
        if (this.pendingFlush) {
            this.flushBuffer();
            this.pendingFlush = false;
        }
    }

    /**
     * Pushes nesting level state before writing a table.
     *
     * @param table the table being entered
     */
    final void enterTable(Table table) {
        this.tableStack.push(table.getRemainingWidth());
        this.rowIndex = 0;
        this.pendingFlush = false;
    }

    /**
     * Restores nesting level state after writing a table.
     */
    final void exitTable() {
        this.tableStack.pop();
        this.rowIndex = this.savedRowIndex;
        // True only when returning to the outermost table. flushPending then rewrites that row's
        // words after the nested table.
        this.pendingFlush = this.tableStack.getCount() == 1;
    }

    private void flushBuffer() throws Exception {
        this.document.getTextWriter().flush();
        this.document.getTextWriter().getOutput().writeBuffer(this.rowBuffer);
    }

    private void writeRowControlWords(TableRow row) throws Exception {
        this.document.getTextWriter().writeControlWord("\\trowd");
        this.document.getTextWriter().writeControlWord("\\irow", this.rowIndex);
        this.document.getTextWriter().writeControlWord("\\irowband", this.rowIndex);
        this.document.getTextWriter().writeFlag("\\lastrow", row.isLastRow());

        TableProperties props = row.getAttrs();
        this.rowPropertyWriter.writeProperties(props, false);
        // Each cell's width is added to a running position. Example: offset 100, overlap 0 and
        // widths 2000 and 3000 give \trleft100, \cellx2100 and \cellx5100.
        int position = this.tableStack.peek() + props.getRowOverlap();
        this.document.getTextWriter().writeControlWord("\\trleft", position);

        for (TableCell cell = row.getFirstCell(); cell != null; cell = (TableCell)cell.getNextSibling()) {
            this.cellWriter.writeCell(cell.collectInheritedAttributes());
            position += cell.getAttributes().getWidth();
            this.document.getTextWriter().writeControlWord("\\cellx", position);
        }
    }

    /**
     * Whether the current row is being written inside a nested table.
     */
    final boolean isNested() {
        // A count of 1 is the outermost table being written.
        return this.tableStack.getCount() > 1;
    }

    /**
     * Current nesting depth of tables being written.
     */
    final int getNestingDepth() {
        return this.tableStack.getCount();
    }
}
