package com.belvovio.comparison.internal.core.common.shapes.rendering.imaging.vector.metafiles.emf.plus.iteration;

import com.belvovio.comparison.internal.metafile.MetafileRecord;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

import java.util.Iterator;

/**
 * Defines an enumerator that supports a simple iteration over a {@link DocumentFactory} collection of MetafileRecord items.
 */
public interface SetFontHeaderOp extends Iterator<MetafileRecord> {

    /**
     * Notify iterator of an error with exception details.
     *
     * @param ex The exception that occurred.
     */
    void onError(Exception ex) throws WmfException;
}
