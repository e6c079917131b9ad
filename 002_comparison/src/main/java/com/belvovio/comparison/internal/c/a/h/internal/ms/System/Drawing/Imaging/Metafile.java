package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Imaging;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.IEnumerator;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Graphics;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Image;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.RectangleF;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.NotSupportedException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Runtime.InteropServices.ExternalException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.Imaging.ImageCodec;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.Imaging.Metafiles.IMetafileRecord;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.Imaging.Metafiles.MetafileBase;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.Imaging.Metafiles.MetafilesException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.Imaging.Metafiles.WmfMetafile;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Ref;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.IOException;

import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Defines a graphic metafile. Metafile objects are used to record a sequence of graphics operations and then play them back later.
 * They store operations in a device-independent way to render the same appearance on different devices.
 * The metafile can be stored in Windows enhanced metafile format (EMF) or Windows metafile format (WMF).
 */
public final class Metafile extends Image {
    /**
     * All size, resolution, format and record operations delegate to this object. It must be set
     * before initializeImage runs.
     */
    private MetafileBase internalMetafile;

    /**
     * Used by deepClone to wrap a metafile that is already loaded, without parsing a stream again.
     */
    private Metafile(MetafileBase metafile) {
        internalMetafile = metafile;
        initializeImage();
    }

    /**
     * Initializes a new instance of the Metafile class from the specified data stream.
     *
     * @param stream A Stream object which contains the metafile data.
     */
    public Metafile(Stream stream) {
        // Check the stream
        if (stream == null) {
            // A null stream and an empty stream raise different exception types. An empty stream
            // is rejected before any parse is attempted.
            throw new ArgumentException("stream");
        } else if (stream.getLength() == 0) {
            throw new ExternalException("stream");
        }

        // Try to load the metafile
        try {
            // internalMetafile is assigned before initializeImage because that method reads it.
            internalMetafile = MetafileBase.load(stream.toInputStream());
            initializeImage();
        } catch (MetafilesException e) {
            // If the metafile can not be parsed, throw ArgumentException instead of the internal MetafilesException
            throw new ArgumentException(e.getMessage(), e);
        }
    }

    /**
     * Gets the height, in pixels, of the image.
     */
    @Override
    public int getHeight() {
        return internalMetafile.getHeight();
    }

    /**
     * Gets the width, in pixels, of the image.
     */
    @Override
    public int getWidth() {
        return internalMetafile.getWidth();
    }

    /**
     * Gets the bounding rectangle of the image in the specified unit.
     */
    @Override
    public RectangleF getBounds(Ref<Integer> pageUnit) {
        return new RectangleF(internalMetafile.getX(), internalMetafile.getY(), getWidth(), getHeight());
    }

    /**
     * Gets the horizontal resolution, in pixels per inch, of the image.
     */
    @Override
    public float getHorizontalResolution() {
        return internalMetafile.getHorizontalResolution();
    }

    /**
     * Gets the vertical resolution, in pixels per inch, of the image.
     */
    @Override
    public float getVerticalResolution() {
        return internalMetafile.getVerticalResolution();
    }

    // Initializes the underlying image using the internal metafile.
    private void initializeImage() {
        FrameDimension resolution = FrameDimension.getResolution();
        ImageFormat format = internalMetafile.isWmf() ? ImageFormat.getWmf() : ImageFormat.getEmf();
        // WMF uses the header DPI for both axes. EMF reads the resolutions through the getters,
        // which delegate to internalMetafile.
        super.initialize(new PlainImage((java.awt.Image) internalMetafile.getImage(),
                null, format, internalMetafile.isWmf() ? ((WmfMetafile) internalMetafile).getDpi() : getHorizontalResolution(),
                internalMetafile.isWmf() ? ((WmfMetafile) internalMetafile).getDpi() : getVerticalResolution(), resolution), false);
    }

    /**
     * Provides a MetafileHeader that corresponds to this metafile.
     *
     * @return A MetafileHeader that contains information about this metafile.
     */
    public MetafileHeader getMetafileHeader() {
        return new MetafileHeader(internalMetafile);
    }

    /**
     * Prepares the graphics context before a record is played.
     *
     * @param g Graphics context to modify.
     */
    public void beforePlayRecord(Graphics2D g) {
        internalMetafile.beforePlayRecord(g);
    }

    /**
     * Restores the graphics context after a record is played.
     *
     * @param g Graphics context to modify.
     */
    public void afterPlayRecord(Graphics2D g) {
        internalMetafile.afterPlayRecord(g);
    }

    /**
     * Renders the metafile record.
     *
     * @param recordType the type of record
     * @param record     the metafile record
     * @param g          the Graphics context to render the record into
     */
    public void playRecord(int recordType, IMetafileRecord record, Graphics g) {
        // The given type must match the record's own id; a mismatch throws before anything is
        // drawn.
        if (recordType == record.getId()) {
            internalMetafile.playRecord(recordType, record, g.getNativeObject());
        } else {
            throw new ArgumentException("wrong record type");
        }
    }

    /**
     * Renders metafile.
     *
     * @param g         the Graphics context to render the metafile into
     * @param transform transformation matrix
     */
    public void playMetafile(Graphics2D g, AffineTransform transform) {
        try {
            // Failures while playing surface as ArgumentException carrying the internal message.
            internalMetafile.play(g, transform);
        } catch (MetafilesException e) {
            // Report the MetafilesException as an ArgumentException
            throw new ArgumentException(e.getMessage());
        }
    }

    @Override
    public Object deepClone() {
        // Clones the underlying metafile and rebuilds the base image from it, so the copy has its
        // own internalMetafile.
        return new Metafile((MetafileBase) internalMetafile.clone());
    }

    @Override
    protected void internalSave(ImageOutputStream output, ImageCodec ic, EncoderParameters encoderParams,
                                Stream originalStream) {
        // Saving to WMF or EMF throws NotImplementedException before any writer is obtained.
        if (ic.getImageFormat().isMetafileType()) {
            throw new NotImplementedException();
        }

        // define output stream
        try {
            // get image writer
            RenderedImage ri = internalMetafile.getImage();
            ImageWriter imageWriter = ic.getNativeWriter();

            // GIF, TIFF, JPEG and PNG are written to originalStream; every other format is written
            // to output.
            if (ic.getImageFormat().equals(ImageFormat.getGif()) || ic.getImageFormat().equals(ImageFormat.getTiff())
                    || ic.getImageFormat().equals(ImageFormat.getJpeg())
                    || ic.getImageFormat().equals(ImageFormat.getPng())) {
                imageWriter.setOutput(originalStream);
            } else {
                imageWriter.setOutput(output);
            }

            // write image data to the underlying stream
            imageWriter.write(ri);
        } catch (IOException e) {
            // The checked java.io.IOException is rethrown as the library's IOException, keeping
            // the cause.
            throw new com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.IOException(e.getMessage(), e);
        }
    }

    @Override
    public ImageFormat getRawFormat() {
        // Depends only on the loaded metafile kind, so anything that is not WMF reports EMF.
        if (internalMetafile.isWmf()) {
            return ImageFormat.getWmf();
        } else {
            return ImageFormat.getEmf();
        }
    }

    /**
     * Gets the pixel format for this Image object.
     *
     * @return Specifies the pixel format for this Image object.
     */
    @Override
    protected int getInternalPixelFormat() {
        // Bits per pixel of the current image's color model, for example 32 for an ARGB image. It
        // is combined with the image type to select the pixel format.
        int bi = ((BufferedImage) getCurrentImage().getNativeImage()).getColorModel().getPixelSize();
        int pixelFormat = Image.getInternalPixelFormat(((BufferedImage) getNativeObject().getCurrentImage().getNativeImage()).getType(), bi);

        if (pixelFormat == 0 && this.getRawFormat().equals(ImageFormat.getPng())) {
            return 0x26200A;
        }

        return pixelFormat;
    }

    public IEnumerator<IMetafileRecord> getRecordEnumerator() {
        return new RecordEnumerator(internalMetafile);
    }

    /**
     * Appends the metafile record.
     *
     * @param record the metafile record
     */
    public void appendRecord(IMetafileRecord record) {
        internalMetafile.appendRecord(record);
    }

    /**
     * Returns the underlying metafile.
     *
     * @return the underlying metafile
     */
    public MetafileBase getInternalMetafile() {
        return internalMetafile;
    }

    /**
     * The RecordEnumerator is a class that allows enumerating through all the records in a metafile.
     */
    private static class RecordEnumerator implements IEnumerator {
        /**
         * Indexes run from startIndex to endIndex inclusive. With 3 records endIndex is 2; with
         * none it is -1, so reset marks the enumeration as ended at once.
         */
        private int startIndex = 0;
        private int currentIndex;
        private int endIndex;
        private boolean ended;
        private MetafileBase metafile;

        public RecordEnumerator(MetafileBase metafile) {
            this.metafile = metafile;
            this.endIndex = this.startIndex + metafile.getRecordCount() - 1;
            this.reset();
        }

        private void checkState() {
            if (this.currentIndex < this.startIndex) {
                throw new InvalidOperationException("Enumeration has not started.");
            } else if (this.ended) {
                throw new InvalidOperationException("Enumeration has already ended");
            }
        }

        private void advance() {
            ++this.currentIndex;
            this.ended = this.currentIndex > this.endIndex;
        }

        public IMetafileRecord currentRecord() {
            this.checkState();
            return this.metafile.getRecord(this.currentIndex);
        }

        /**
         * Each call advances the position, so call it exactly once before each next(); calling it
         * twice skips a record. Once it returns false it keeps returning false until reset.
         */
        @Override
        public boolean hasNext() {
            if (this.ended) {
                return false;
            }

            this.advance();
            return !this.ended;
        }

        @Override
        public void reset() {
            // Positions one before the first record, so the first hasNext lands on startIndex.
            this.currentIndex = this.startIndex - 1;
            this.ended = this.startIndex > this.endIndex;
        }

        @Override
        public void remove() {
            throw new NotSupportedException("");
        }

        /**
         * Does not advance; it returns the record at the position hasNext moved to. It throws
         * InvalidOperationException before the first hasNext or after the end.
         */
        @Override
        public Object next() {
            return this.currentRecord();
        }
    }
}
