package com.belvovio.comparison.internal.core.common.shapes.rendering.imaging.vector.metafiles.emf.plus.iteration;

import com.belvovio.comparison.internal.metafile.MetafileRecord;
import com.belvovio.comparison.internal.metafile.records.comment.GdiCommentRecord;
import com.belvovio.comparison.internal.core.common.shapes.rendering.imaging.vector.metafiles.emf.plus.records.operations.ContinuedOperation;
import com.belvovio.comparison.internal.core.common.shapes.rendering.imaging.vector.metafiles.emf.plus.records.operations.EndOperation;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.core.common.shapes.rendering.util.NotSupportedException;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

import java.util.List;
import java.util.NoSuchElementException;

/**
 * Main records iterator.
 */
public class StartOp implements SetFontHeaderOp {

    /**
     * Stores list of all the records.
     */
    private List<MetafileRecord> records;

    /**
     * Stores list of nested records related to the current {@link GdiCommentRecord}.
     */
    private List<Operation> commentRecords;

    private int index = 0;
    private int subIndex = 0;


    /**
     * Initializes a new instance of the {@link StartOp} class for the specified object constructor.
     *
     * @param source The object constructor to iterate over.
     */
    public StartOp(ClearStateOp source) {
        // Shares the source's list rather than copying it, so records added later are seen by this
        // iterator.
        this.records = source.records;
    }

    @Override
    public boolean hasNext() {
        // Only the main index is checked. The current comment stays at that index until its nested
        // records are used up, so they count as remaining.
        return hasMainRecord();
    }

    /**
     * Checks if the enumeration has more elements.
     *
     * @return True if the enumeration has more elements, otherwise false.
     */
    private boolean hasMainRecord() {
        return index < records.size();
    }

    /**
     * Checks if the enumeration has more nested elements.
     *
     * @return True if the enumeration has more elements, otherwise false.
     */
    private boolean hasSubRecord() {
        return subIndex < commentRecords.size();
    }


    @Override
    public void onError(Exception error) throws WmfException {
        // Drops any nested records left in the current comment and moves past it.
        skipMainRecord();
    }

    /**
     * Returns the next element in the sequence.
     *
     * @return The next element in the collection.
     * @throws NoSuchElementException Thrown when there are no more elements in the sequence.
     */
    public MetafileRecord nextRecord() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }

        // A non-null commentRecords means iteration is inside a comment's nested list.
        if (commentRecords == null) {
            return nextMainRecord();
        }
        return nextSubRecord();
    }


    /**
     * Moves to the next main element.
     *
     * @return The current {@link MetafileRecord}.
     */
    private MetafileRecord nextMainRecord() {
        MetafileRecord record = records.get(index);

        // A comment with parsed nested records is never returned itself. Its first nested
        // operation is returned in its place.
        if (record instanceof GdiCommentRecord) {
            GdiCommentRecord entry = (GdiCommentRecord) record;
            if (entry.getRecords() != null) {
                enterComment(entry);
                return nextSubRecord();
            }
        }

        index++;
        return record;
    }

    /**
     * Moves to the next nested element.
     *
     * @return The current {@link Operation}.
     */
    private MetafileRecord nextSubRecord() {
        // Checks look at the operation returned by the previous call (subIndex - 1). So a
        // ContinuedOperation or EndOperation takes effect on the call after the one that returns
        // it.
        if (subIndex > 0) {
            Operation record = commentRecords.get(subIndex - 1);

            // A ContinuedOperation that ends the nested list skips to the next main record.
            if (record instanceof ContinuedOperation && !hasSubRecord()) {
                skipMainRecord();
                return nextRecord();
            }

            // An EndOperation jumps to the final main record, so that record is the only one left,
            // unless the current record is the final one.
            if (record instanceof EndOperation) {
                if (index < records.size() - 1) {
                    jumpToLastRecord();
                } else {
                    skipMainRecord();
                }
                return nextRecord();
            }

            // When the nested list runs out, every main record up to the next parsed comment is
            // skipped. If no such comment exists, the final record is returned next.
            if (!hasSubRecord()) {
                findNextComment();
                return nextRecord();
            }
        }

        Operation record = commentRecords.get(subIndex);
        subIndex++;
        return record;
    }

    /**
     * Initializes the iterator object for list of the nested elements enumeration.
     */
    private void enterComment(GdiCommentRecord entry) {
        subIndex = 0;
        commentRecords = entry.getRecords();
    }

    /**
     * Resets the iterator for list of the nested elements enumeration.
     */
    private void resetSubRecords() {
        subIndex = 0;
        commentRecords = null;
    }

    /**
     * Skips the current main record.
     */
    private void skipMainRecord() {
        resetSubRecords();
        index++;
    }

    /**
     * Skips to the next available comment.
     */
    private GdiCommentRecord findNextComment() {
        resetSubRecords();

        int start = index;
        index++;
        while (index < records.size()) {
            MetafileRecord record = records.get(index);
            if (record instanceof GdiCommentRecord) {
                GdiCommentRecord entry = (GdiCommentRecord) record;
                if (entry.getRecords() != null) {
                    return entry;
                }
            }

            index++;
        }

        // No later comment has nested records, so only the final record remains, unless the
        // current record was the final one.
        if (start < records.size() - 1) {
            jumpToLastRecord();
        }
        return null;
    }

    /**
     * Moves to the last main record.
     */
    private void jumpToLastRecord() {
        resetSubRecords();
        // On an empty list this sets index to -1.
        index = records.size() - 1;
    }


    @Override
    public void remove() {
        throw new NotSupportedException("'remove' is not supported");
    }

    @Override
    public MetafileRecord next() {
        return nextRecord();
    }
}
