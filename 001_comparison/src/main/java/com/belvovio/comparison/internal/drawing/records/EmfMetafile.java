/*
 * Holds an EMF metafile as a header plus an array of records, and either writes those records to a
 * stream or replays them onto a Graphics2D through a MetafileRenderer. play runs every record in
 * order with a fresh renderer and then collects the rendered pages. begin, playRecord and end
 * instead drive one record at a time through the renderer kept in a field, so begin must run
 * before playRecord and end. Records cannot be added one by one, because addRecord always throws.
 * Instances are only created inside the class, since the constructor is private.
 */
package com.belvovio.comparison.internal.drawing.records;

import com.belvovio.comparison.internal.lib.base.core.imaging.graphics.formats.geometry.primitives.Rect;
import com.belvovio.comparison.internal.runtime.ArgumentException2;
import com.belvovio.comparison.internal.runtime.InvalidOperationException2;
import com.belvovio.comparison.internal.runtime.UnsupportedLineEndException;
import com.belvovio.comparison.internal.io.Stream2;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.util.Arrays;

/**
 * An EMF metafile made of a header and a list of records.
 */
public final class EmfMetafile extends Metafile
{
    /**
     * Set by begin and used by playRecord and end; it stays null until begin runs.
     */
    private MetafileRenderer renderer;

    /** The metafile records. */
    MetafileRecord[] records = null;

    /** The file header. */
    HeaderRecord header;

    private static byte[] cachedBytes = null;

    private EmfMetafile()
    {

    }

    /** {@inheritDoc} */
    @Override
    public boolean isCompressed()
    {
        return false;
    }

    @Override
    public void addRecord(MetafileElement e)
    {
        throw new UnsupportedLineEndException();
    }

    /**
     * Gets number of records.
     */
    @Override
    public int getRecordCount()
    {
        if (records == null)
            return 0;
        else
            return records.length;
    }

    /**
     * Gets a record.
     */
    @Override
    public MetafileElement getRecord(int index)
    {
        // Indices at or above getRecordCount throw ArgumentException2; with records null the count
        // is 0, so every non-negative index throws.
        if (index >= getRecordCount())
            throw new ArgumentException2("index out of range");
        return records[index];
    }

    /**
     * Gets metafile width in millimeters.
     */
    @Override
    public float getWidthInches()
    {
        // The ratio of pixel width to reference width times 25.4; for example 1000 over 500 gives
        // 50.8.
        return (float) (getHeader().pixelSize.getWidth() / getHeader().referenceSize.getWidth() * 25.4f);
    }

    /**
     * Gets metafile height in millimeters.
     */
    @Override
    public float getHeightInches()
    {
        return (float) (getHeader().pixelSize.getHeight() / getHeader().referenceSize.getHeight() * 25.4f);
    }

    /**
     * Writes metafile records to a stream.
     */
    @Override
    protected void writeRecords(Stream2 stream)
    {
        int maxSize = 0;
        int byteCount = 0;
        int recordCount = 0;

        // This first pass finds the largest aligned record size, the total aligned byte count and
        // the record count, so a single buffer can serve every record.
        for (int i = 0; i < records.length; i++)
        {
            int size = ByteWriter.alignSize(records[i].getSize());
            if (size > maxSize)
                maxSize = size;

            byteCount += size;
            recordCount++;
        }

        // The totals are stored in the header's deviceWidth and deviceHeight fields before any
        // record is written.
        header.deviceWidth = byteCount;
        header.deviceHeight = recordCount;

        // The four spare bytes let the zero fill below run from size to size + 4 without passing
        // the end of the buffer.
        byte[] buffer = new byte[maxSize + 4];
        for (int i = 0; i < records.length; i++)
        {
            MetafileRecord record = records[i];

            int size = record.getSize();
            int paddedSize = ByteWriter.alignSize(size);

            // Each record is laid out as its id at 0, its padded size at 4 and its data from 8.
            ByteWriter.writeInt(buffer, 0, record.getId());
            ByteWriter.writeInt(buffer, 4, paddedSize);

            // The buffer is reused, so bytes left by a longer earlier record would otherwise end
            // up in the padding; for size 10 and padded size 12, bytes 10 to 13 are cleared and
            // writeTo then fills only up to 10.
            if (size < paddedSize)
                Arrays.fill(buffer, size, size + 4, (byte) 0);

            // writeTo returns its end offset, which must equal getSize, so getSize counts the 8
            // header bytes as well.
            if (record.writeTo(buffer, 8) != size)
                throw new AssertionError(
                        "Internal error: EMF record size does not match actual number of bytes written.");
            stream.write(buffer, 0, paddedSize);
        }
    }

    /**
     * Gets metafile bounds.
     */
    @Override
    public Rect getBounds()
    {
        return new Rect(header.bounds.x, header.bounds.y,header.bounds.width,header.bounds.height);
    }

    /**
     * Begins rendering a metafile.
     */
    @Override
    public void begin(Graphics2D g)
    {
        renderer = new MetafileRenderer(g);
    }

    /**
     * Ends rendering a metafile.
     */
    @Override
    public void end(Graphics2D g)
    {
        renderer.finish();
    }

    /**
     * Plays a metafile record.
     */
    @Override
    public void playRecord(int recordIndex, MetafileElement record, Graphics2D g)
    {
        MetafileRecord r = (MetafileRecord) record;
        try
        {
            // The record is always given index 0 here; recordIndex appears only in the error
            // message.
            r.play(renderer, this, 0);
        }
        catch (RecordException ex)
        {
            // The renderer is finished before the wrapped exception is raised.
            renderer.finish();
            throw new InvalidOperationException2("Error playing metafile", new RecordException(
                    "Error rendering record number " + recordIndex, ex));
        }
    }

    /**
     * Plays the metafile.
     */
    @Override
    public void play(Graphics2D g) throws RecordException
    {
        // Each call builds its own renderer, separate from the one that begin stores.
        MetafileRenderer r = new MetafileRenderer(g);
        int i = 0;
        int n = records.length;
        try
        {
            for (i = 0; i < n; i++)
            {
                records[i].play(r, this, i);
            }
        }
        catch (RecordException ex)
        {
            r.finish();
            // i still holds the index of the failing record, so the message names that record.
            throw new RecordException("Error playing metafile", new RecordException("Error rendering record number " +
                    i, ex));
        }
        // Pages are copied from the renderer only after finish; when r.pages is null, the pages
        // field is left as it was.
        r.finish();
        if (r.pages != null)
        {
            int size = r.pages.size();
            pages = new RenderedPage[size];
            for (int pn = 0; pn < size; pn++)
                pages[pn] = (RenderedPage) r.pages.get(pn);
        }
    }

    /**
     * Plays the metafile with a transform.
     */
    @Override
    public void playTransformed(Graphics2D g, AffineTransform transform) throws RecordException
    {
        if (transform == null)
        {
            play(g);
        }
        else
        {
            AffineTransform saved = g.getTransform();
            // The current transform is cloned before concatenate, so the saved one stays unchanged
            // and can be restored after play.
            AffineTransform t = saved;
            if (t == null)
                t = new AffineTransform();
            else
				t = (AffineTransform) t.clone();
            t.concatenate(transform);
            g.setTransform(t);
            play(g);
            g.setTransform(saved);
        }
    }

    /**
     * Gets the header.
     *
     * @return The header.
     */
    public HeaderRecord getHeader()
    {
        return header;
    }


}
