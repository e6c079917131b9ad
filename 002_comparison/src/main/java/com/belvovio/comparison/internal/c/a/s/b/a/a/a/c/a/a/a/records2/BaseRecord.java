package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.records2;

import com.belvovio.comparison.internal.metafile.MetafileRecord;
import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.drawing.state.GraphicsRenderer;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

import java.io.IOException;

/**
 * Represents a base class for all records.
 */
public abstract class BaseRecord implements MetafileRecord {

    /**
     * Initializes a new instance of the {@link BaseRecord} class.
     */
    protected BaseRecord() {
    }

    /**
     * When overridden in derived class, parses record from the specified byte array.
     *
     * @param buffer byte array to parse.
     * @param recordOffset The start offset of the record's parameters.
     * @param byteCount The size of the record in bytes.
     * @throws WmfException
     */
    public abstract void parse(byte[] buffer, int recordOffset, int byteCount) throws WmfException, IOException;

    /**
     * Gets the type of the record.
     *
     * @return the type of the record.
     */
    @Override
    public abstract int getType();

    /**
     * Performs playback of a record.
     *
     * @param renderer the renderer for drawing.
     * @param metafile the metafile to playback.
     * @param index Current object index.
     *
     * @throws WmfException
     */
    @Override
    public void render(GraphicsRenderer renderer, Metafile metafile, int index) throws WmfException {
    }
}
