package com.belvovio.comparison.internal.core.common.shapes.rendering.imaging.vector.metafiles.emf.plus.iteration;

import com.belvovio.comparison.internal.metafile.MetafileRecord;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

import java.util.Iterator;

/**
 * Gets an enumerator that supports simple iteration over file contents.
 */
public class Artifact implements SetFontHeaderOp {

    private Iterator<MetafileRecord> iterator;

    public Artifact(SetFontFamilyOp source) {
        // A placeable header takes priority: the file's own records are iterated even if an
        // embedded EMF was found. Without one, the embedded EMF's records are used when present.
        if (source.getPlaceableHeader() != null) {
            iterator = source.records.iterator();
        } else if (source.getMetafile() != null) {
            iterator = source.getMetafile().getRecords();
        } else {
            iterator = source.records.iterator();
        }
    }

    @Override
    public void onError(Exception error) throws WmfException {
        // Unlike StartOp, errors are not skipped. They are rethrown wrapped, which stops
        // iteration.
        throw new WmfException(error);
    }

    @Override
    public boolean hasNext() {
        return this.iterator.hasNext();
    }

    /**
     * Returns the next element in the sequence.
     *
     * @return The next element in the collection.
     * @throws java.util.NoSuchElementException Thrown when there are no more elements in the sequence.
     */
    public MetafileRecord nextRecord() {
        return this.iterator.next();
    }

    @Override
    public void remove() {
        // Delegates to the chosen iterator. For the file's own records, this removes from the
        // source list itself.
        this.iterator.remove();
    }

    @Override
    public MetafileRecord next() {
        return nextRecord();
    }
}
