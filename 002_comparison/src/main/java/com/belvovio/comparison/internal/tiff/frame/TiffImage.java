package com.belvovio.comparison.internal.tiff.frame;

import com.belvovio.comparison.internal.vendor.lib.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.vendor.lib.shapes.runtime.drawing.imaging.raster.codecs.streams.FieldRecord;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.RasterFilter;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.TiffImageBase;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.TiffWriteContext;
import com.belvovio.comparison.internal.vendor.lib.shapes.runtime.drawing.imaging.raster.codecs.streams.handlers.RecordWriter;
import com.belvovio.comparison.internal.vendor.lib.shapes.runtime.drawing.imaging.raster.codecs.streams.handlers.StripHandler;
import com.belvovio.comparison.internal.vendor.lib.shapes.runtime.drawing.imaging.raster.codecs.streams.handlers.StripProcessor;
import com.belvovio.comparison.internal.vendor.lib.shapes.runtime.drawing.imaging.raster.codecs.streams.tiff.frame.writers.EmptyRecord;
import com.belvovio.comparison.internal.vendor.lib.shapes.runtime.drawing.imaging.raster.codecs.streams.tiff.frame.writers.WriterFactory;
import com.belvovio.comparison.internal.vendor.lib.shapes.runtime.system.ArgumentValueException;
import com.belvovio.comparison.internal.vendor.lib.shapes.runtime.system.ArrayHelper;
import com.belvovio.comparison.internal.vendor.lib.shapes.runtime.system.LicenseException;
import com.belvovio.comparison.internal.vendor.lib.shapes.runtime.system.NullArgumentException;
import com.belvovio.comparison.internal.vendor.lib.shapes.runtime.system.io.InputOutputStream;

///<summary>
///Represents the Tiff image with a single or multiple frames (pages).
///</summary>
///<remarks>
/// <para>
/// The <see cref="TiffImage"/> contains one or more frames (pages). There is an active frame, which is set to the first frame initially
/// and can be changed using <see cref="TiffImage.setActiveFrame"/>.
/// </para>
/// <para>
/// When the <see cref="TiffImage"/> is saved, all image frames are saved using their own options.
/// </para>
///</remarks>
public final class TiffImage extends TiffImageBase {
    /**
     * The list order is the order in which the frames are written.
     */
    private final ItemList<TiffFrame> frames = new ItemList<>();
    /**
     * The constructor replaces this with the first frame's byte order; with no frames it stays
     * "II".
     */
    private int byteOrder = 0x4949;
    private TiffFrame activeFrame;

    ///<summary>
    ///Initializes a new instance of the <see cref="TiffImage"/> class with the specified tiff frames.
    ///</summary>
    ///<param name="frames">The tiff image frames array.</param> 
    public TiffImage(TiffFrame[] frames) {
        if (frames == null)
            throw new NullArgumentException("frames");
        if (frames.length > 0) {
            // Frames are added first because setActiveFrame rejects any frame whose parent is not
            // this image.
            addFrames(frames);
            setActiveFrame(frames[0]);
            byteOrder = getActiveFrame().getOptions().getByteOrder();
        }
        // The proxy looks up the active frame at each call, so changing the active frame also
        // redirects strip processing.
        setFrameHandler(new ActiveFrameProxy(this));
    }

    public int getByteOrder() {
        checkNotDisposed();
        return byteOrder;
    }

    ///<summary>
    ///Defines the active frame in the tiff image. 
    ///</summary>
    public TiffFrame getActiveFrame() {
        checkNotDisposed();
        if (activeFrame == null)
            throw new LicenseException("TiffImageException: There is no active frame selected.");

        return activeFrame;
    }

    /**
     * null is accepted and clears the active frame; a non-null frame must already belong to this
     * image.
     */
    public void setActiveFrame(TiffFrame value) {
        checkNotDisposed();
        if ((value != null) && (value.getParent() != this))
            throw new LicenseException("TiffImageException: The active frame cannot be set as it belongs to another image.");

        activeFrame = value;
    }

    ///<summary>
    ///Returns the frames (tiff pages) of the image.
    ///</summary>
    public TiffFrame[] getFrames() {
        checkNotDisposed();
        // Returns a copy; changing the returned array does not change the frame list.
        TiffFrame[] result = new TiffFrame[frames.size()];
        frames.copyToTArray(result, 0);
        return result;
    }

    ///<summary>
    ///Gets the width of the <see cref="TiffImage"/> (current active tiff frame). 
    ///</summary>
    ///<returns>The width.</returns>
    @Override
    public int getWidth() {
        checkNotDisposed();
        return getActiveFrame().getWidth();
    }

    ///<summary>
    ///Gets the height of the <see cref="TiffImage"/> (current active tiff frame). 
    ///</summary>
    ///<returns>The height.</returns>
    @Override
    public int getHeight() {
        checkNotDisposed();
        return getActiveFrame().getHeight();
    }

    @Override
    public final boolean isValid() {
        // An empty image counts as valid; the check stops at the first invalid frame.
        TiffFrame[] frames = getFrames();
        boolean valid = true;
        for (int i = 0; i < frames.length; i++) {
            valid = frames[i].isValid();
            if (!valid)
                break;
        }

        return valid;
    }

    @Override
    public final void flush() {
        TiffFrame[] frames = getFrames();
        for (int i = 0; i < frames.length; i++) {
            frames[i].flush();
        }
    }

    ///<summary>
    ///Adds new frames to the Tiff image.
    ///</summary>
    ///<param name="frames">The array of frames.</param>
    public void addFrames(TiffFrame[] frames) {
        checkNotDisposed();
        if (frames == null)
            throw new NullArgumentException("TiffImageException: Frames parameter is null");

        // Every frame is checked before any parent is set, so a rejected array leaves the image
        // unchanged.
        for (int i = 0; i < frames.length; i++) {
            if (frames[i] == null) {
                throw new NullArgumentException("TiffImageException: Frame is null or not TiffFrame type");
            }

            // Frames with no parent, or already owned by this image, are accepted.
            if ((frames[i].getParent() != this) && (frames[i].getParent() != null)) {
                throw new ArgumentValueException("TiffImageException: Frame belongs to other image");
            }
        }

        for (TiffFrame item : frames) {
            item.setParent((RasterFilter) this);
        }

        this.frames.addRange(ArrayHelper.toList(frames));
    }

    @Override
    protected void writeTo(InputOutputStream stream) {
        checkNotDisposed();
        // The whole file uses the image's byte order.
        writeFrames(WriterFactory.createWriter(stream, byteOrder));
    }

    @Override
    protected void onDisposed() {
        checkNotDisposed();
        // The image owns its frames and disposes them. activeFrame is one of them, so it is
        // cleared as well.
        for (TiffFrame frame : frames) {
            frame.dispose();
        }
        frames.clear();
        activeFrame = null;
        super.onDisposed();
    }

    @Override
    protected void processData(TiffWriteContext context,  int[] palette) {
        checkNotDisposed();
        getActiveFrame().processData(context.getStream(), palette);
    }

    private void writeFrames( EmptyRecord writer) {
        checkNotDisposed();
        // The header always goes at byte 0, whatever the stream's current position.
        writer.getStream().seek(0L, 0);
        IfdEntries.writeHeader(writer);
        for (int i = 0; i < frames.size(); i++) {
            final TiffFrame frame = frames.get_Item(i);
            // Only the last frame gets isLast, so the IFD chain ends with a 0 offset. Each frame
            // is written with its own options and rendering tags.
            TiffFrame.writeFrame(frame, writer, i == frames.size() - 1, frame.getOptions(), frame.getRendering());
        }
    }

    /**
     * Forwards each strip-handler call to whichever frame is active at the time of the call.
     */
    private static class ActiveFrameProxy implements StripHandler {
        private final TiffImage owner;

        public ActiveFrameProxy(TiffImage owner) {
            this.owner = owner;
        }

        @Override
        public boolean isReady() {
            return owner.activeFrame.isReady();
        }

        @Override
        public FieldRecord getRecord() {
            return owner.activeFrame.getRecord();
        }

        @Override
        public void processStrips(TiffWriteContext context, StripProcessor processor) {
            owner.checkNotDisposed();
            owner.getActiveFrame().processStrips(context.getStream(), processor);
        }

        @Override
        public void processRecord(TiffWriteContext context, FieldRecord record, RecordWriter writer) {
            owner.checkNotDisposed();
            owner.activeFrame.processRecord(context.getStream(), record, writer);
        }
    }
}
