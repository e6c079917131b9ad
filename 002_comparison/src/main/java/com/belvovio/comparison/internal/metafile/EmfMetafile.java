/*
 * Reads an EMF stream into a list of records with its header, computes the picture's pixel bounds,
 * and replays those records through a renderer. Parsing happens once, in the constructor, and the
 * record list is then fixed because addRecord always throws. Playback runs either in one call
 * through play, which uses only the caller's transform, or step by step through beginPlayback,
 * playRecord and endPlayback. Those three share the renderer and iterator stored in fields, so
 * they must be called in that order. Resolution and bounds all come from the header's device and
 * millimeter sizes.
 */
package com.belvovio.comparison.internal.metafile;

import com.belvovio.comparison.internal.imaging.vector.RenderSettings;
import com.belvovio.comparison.internal.imaging.vector.core.records.operations.SetFontHeaderOp;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.imaging.vector.core.records.iteration.ClearStateOp;
import com.belvovio.comparison.internal.imaging.vector.core.records.iteration.StartOp;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.TiffWriteContext;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.BaseRecord;
import com.belvovio.comparison.internal.metafile.records.comment.GdiCommentRecord;
import com.belvovio.comparison.internal.graphics.vector.support.backend.drawing.core.impl.canvas.metafile.format.emf.document.EmfHeader;
import com.belvovio.comparison.internal.graphics.vector.support.backend.drawing.core.impl.canvas.metafile.format.emf.document.PaletteRecord;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.drawing.state.GraphicsRenderer;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.imaging.vector.metafile.model.RectangleValue;
import com.belvovio.comparison.internal.imaging.drawing.InvalidPathException;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.BaseRenderer;
import com.belvovio.comparison.internal.drawing.geometry.Matrix;

import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.io.InputStream;
import java.util.Iterator;

public final class EmfMetafile extends Metafile
{
    /**
     * Holds the header and every record parse read; each playback iterator is created from it.
     */
    private ClearStateOp recordList;
    /**
     * renderer and recordIterator are set by beginPlayback and read by playRecord and endPlayback;
     * both stay null until beginPlayback runs.
     */
    private MetafileRenderer renderer;
    private StartOp recordIterator;
    private static byte[] buffer = null;

    private EmfMetafile() { }

    public EmfMetafile(InputStream stream) throws WmfException
    {
        this();
        parse(stream);
    }

    /**
     * Reads the header, then reads records until the reader returns null or a PaletteRecord
     * arrives; that palette record is kept, and nothing after it is read.
     */
    private void parse(InputStream stream) throws WmfException
    {
        com.belvovio.comparison.internal.imaging.vector.metafile.emf.EmfRecordReader reader =
                new com.belvovio.comparison.internal.imaging.vector.metafile.emf.EmfRecordReader();
        reader.setInput(stream);

        EmfHeader header;
        try
        {
            // Any failure here, including a first record that is not an EmfHeader and so fails the
            // cast, becomes the same "header not found" error, and the cause is not attached.
            header = (EmfHeader) reader.readRecord();
            // A header without a positive file size caps reading at 1 << 24, which is 16,777,216
            // bytes.
            if (header.fileSize > 0)
            {
                reader.setMaxLength(header.fileSize);
            }
            else
            {
                reader.setMaxLength(1 << 24);
            }
        }
        catch (Exception e)
        {
            throw new WmfException("EMF header not found.");
        }

        recordList = new ClearStateOp(header);

        for (; ; )
        {
            BaseRecord record = reader.readRecord();
            if (record == null)
            {
                break;
            }
            recordList.add(record);
            if (record instanceof PaletteRecord)
                break;
        }
        // finish runs once, after the last record has been added.
        recordList.finish();

        // Device pixels per millimeter on each axis; a zero millimeter size gives an infinite or
        // NaN scale in double arithmetic, not an exception.
        double scaleX = header.deviceSize.getWidth() / header.millimeters.getWidth();
        double scaleY = header.deviceSize.getHeight() / header.millimeters.getHeight();

        // The frame is in hundredths of a millimeter, so dividing by 100 gives millimeters and the
        // scale turns them into pixels. For example, frame width 21000, device width 1920 and 320
        // mm give 210 mm times 6, which is 1260, and ceil(1260 + 0.5) makes the width 1261. Adding
        // 0.5 before ceil means even an exact size grows by one pixel.
        bounds = new Rectangle2D.Float(
                (float) (header.frame.getX() / 100.0 * scaleX),
                (float) (header.frame.getY() / 100.0 * scaleY),
                (float) Math.ceil(header.frame.getWidth() / 100.0 * scaleX + 0.5f),
                (float) Math.ceil(header.frame.getHeight() / 100.0 * scaleY + 0.5f)
        );
    }

    public EmfHeader getHeader()
    {
        return recordList.getHeader();
    }

    /**
     * Looks only at the first GdiCommentRecord. If it has valid magic and its first nested record
     * is a SetFontHeaderOp, that version is returned packed as major << 12 plus minor, so 1 and 2
     * give 4098. Any other first comment, or no comment at all, falls back to the header's version
     * field.
     */
    public int getPaletteIndex()
    {
        for (MetafileRecord record : recordList.getRecords())
        {
            if (!(record instanceof GdiCommentRecord))
            {
                continue;
            }
            GdiCommentRecord comment = (GdiCommentRecord) record;
            if (comment.hasValidMagic() && comment.getRecords() != null && !comment.getRecords().isEmpty())
            {
                Operation operation = (Operation) comment.getRecords().get(0);
                if (operation instanceof SetFontHeaderOp)
                {
                    SetFontHeaderOp fontHeader = (SetFontHeaderOp) operation;
                    return (fontHeader.getVersion().getMajor() << 12) + fontHeader.getVersion().getMinor();
                }
            }
            break;
        }
        return getHeader().version;
    }

    @Override
    public boolean isRasterized()
    {
        return false;
    }

    @Override
    public float getDpiX()
    {
        // Pixels per millimeter times 25.4 millimeters per inch; 6 pixels per millimeter gives
        // about 152.4 dpi.
        return (float) (getHeader().deviceSize.getWidth() / getHeader().millimeters.getWidth() *
                25.399999618530273);
    }

    @Override
    public float getDpiY()
    {
        return (float) (getHeader().deviceSize.getHeight() / getHeader().millimeters.getHeight() *
                25.399999618530273);
    }

    /**
     * Built from the header's own bounds rectangle, not from the bounds field computed in parse.
     */
    public TiffWriteContext getBounds2()
    {
        return new TiffWriteContext(getHeader().bounds.x, getHeader().bounds.y,
                getHeader().bounds.width, getHeader().bounds.height);
    }

    /**
     * Returns the identity unless both DPI values are below the RenderSettings thresholds. In that
     * case it scales the frame's pixel size onto the integer width and height. With the 1260 frame
     * width above and an integer width of 1261, the x scale is 1261 / 1260, about 1.0008.
     */
    private AffineTransform computeTransform()
    {
        AffineTransform transform = new AffineTransform();

        if ((getDpiY() < RenderSettings.getDpiYThreshold())
                && (getDpiX() < RenderSettings.getDpiXThreshold()))
        {
            EmfHeader header = getHeader();

            double hScale = header.deviceSize.getWidth() / header.millimeters.getWidth();
            double vScale = header.deviceSize.getHeight() / header.millimeters.getHeight();
            float frameWidth = (float) (header.frame.getWidth() / 100.0 * hScale);
            float frameHeight = (float) (header.frame.getHeight() / 100.0 * vScale);
            transform = AffineTransform.getScaleInstance(
                    (float) getIntWidth() / frameWidth,
                    (float) getIntHeight() / frameHeight);
        }
        return transform;
    }

    /**
     * A given transform is changed in place: the computed transform is pre-concatenated, so it
     * applies after the caller's. With null, the computed transform is used alone, and
     * beginPlayback only ever passes null.
     */
    private MetafileRenderer createRenderer(BaseRenderer baseRenderer, AffineTransform transform)
    {
        AffineTransform transform2 = computeTransform();
        if (transform == null)
            transform = transform2;
        else
            transform.preConcatenate(transform2);
        return new MetafileRenderer(baseRenderer, Matrix.wrap(transform));
    }

    @Override
    public Iterator<MetafileRecord> beginPlayback(BaseRenderer baseRenderer)
    {
        renderer = createRenderer(baseRenderer, null);
        // Creates a fresh iterator, so each playback starts from the first record.
        recordIterator = (StartOp) recordList.createIterator();
        return recordIterator;
    }

    @Override
    public void endPlayback(BaseRenderer baseRenderer)
    {
        renderer.finishPage();
    }

    /**
     * Ignores n and baseRenderer, draws with the renderer stored by beginPlayback, and always
     * passes 0 as the record index.
     */
    @Override
    public void playRecord(int n, MetafileRecord record, BaseRenderer baseRenderer)
    {
        playOne(record, renderer, recordIterator, 0);
    }

    /**
     * Unlike beginPlayback, the renderer here uses only the caller's transform, without
     * computeTransform.
     */
    @Override
    public void play(BaseRenderer baseRenderer, AffineTransform transform) throws WmfException
    {
        GraphicsRenderer renderer =
                new MetafileRenderer(baseRenderer, Matrix.wrap(transform));
        com.belvovio.comparison.internal.imaging.vector.core.records.iteration.SetFontHeaderOp iterator =
                recordList.createIterator();
        int recordNumber = 0;
        try
        {
            for (int i = 0; iterator.hasNext(); i++)
            {
                playOne(iterator.next(), renderer, iterator, i);
            }
        }
        catch (WmfException e)
        {
            throw new WmfException("Error playing metafile",
                    new WmfException(
                            "Error rendering record number " + recordNumber, e));
        }
        finally
        {
            // The page is finished whether playback succeeds or throws.
            renderer.finishPage();
        }
        // Text runs gathered by the renderer are copied into outputs; when textRuns is null,
        // outputs keeps its earlier value.
        if (renderer.textRuns != null)
        {
            int size = renderer.textRuns.size();
            outputs = new RectangleValue[size];
            for (int i = 0; i < size; i++)
            {
                outputs[i] = renderer.textRuns.get(i);
            }
        }
    }

    /**
     * Each call returns a new iterator over the same record list.
     */
    public Iterator<MetafileRecord> getRecords()
    {
        return recordList.createIterator();
    }

    @Override
    public void addRecord(MetafileRecord record)
    {
        throw new InvalidPathException();
    }
}
