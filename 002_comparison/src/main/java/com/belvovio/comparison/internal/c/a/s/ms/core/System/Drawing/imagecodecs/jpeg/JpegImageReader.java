/*
 * Image I/O reader for JPEG data that first parses the stream itself with JpegDecoder into a
 * JpegInfo, then picks a delegate ImageReader to do the actual decoding. setInput must come first:
 * it stores the input as a DataStream, parses it and chooses the delegate, to which every query
 * and read method forwards. For some compression values a reflectively loaded reader is tried. It
 * falls back to JavaJpegReader when that reader cannot be loaded, rejects the data or reports a
 * different color type, and a failed read with it also switches to JavaJpegReader for good.
 */
package com.belvovio.comparison.internal.c.a.s.ms.core.System.Drawing.imagecodecs.jpeg;

import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.comparison.internal.c.a.s.internal.Entities.DataStream;
import com.belvovio.comparison.internal.c.a.s.internal.streams.StreamHelper;
import com.belvovio.comparison.internal.c.a.s.internal.jpegio.JavaJpegReader;
import com.belvovio.comparison.internal.c.a.s.internal.jpegio.JpegConverter;
import com.belvovio.comparison.internal.c.a.s.internal.jpegio.JpegMetadata;
import com.belvovio.comparison.internal.c.a.s.internal.imaging.ImageInputStreamWrapper;
import com.belvovio.comparison.internal.c.a.s.internal.jpeginfo.JpegInfo;
import com.belvovio.comparison.internal.c.a.s.internal.disposal.Disposer;
import com.belvovio.comparison.internal.c.a.s.internal.decoding.JpegDecoder;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.MemoryCacheImageInputStream;

public class JpegImageReader extends ImageReader {
    private DataStream stream;
    private ImageInputStreamWrapper streamWrapper = null;
    private JpegInfo jpegInfo;
    private ImageReader reader;

    public JpegImageReader(ImageReaderSpi originatingProvider) {
        super(originatingProvider);
    }

    @Override
    public void setInput(Object input) {
        // DataStream input is used directly; an ImageInputStream is converted, and if that
        // conversion throws IOException the stream is set to null and rejected below.
        if (input instanceof DataStream) {
            this.stream = (DataStream) input;
        } else if (input instanceof ImageInputStream) {
            try {
                this.stream = StreamHelper.toDataStream((ImageInputStream) input);
            } catch (IOException e) {
                this.stream = null;
            }
        }
        if (this.stream == null) {
            throw new IllegalArgumentException("Incorrect input type!");
        }
        this.streamWrapper = new ImageInputStreamWrapper(this.stream);
        // Parsing happens immediately, so header errors surface from setInput rather than from
        // later reads.
        readJpegInfo();
    }

    @Override
    public void dispose() {
        // Each resource is released only if it was created, so dispose works before setInput; the
        // delegate reference is also cleared.
        if (this.streamWrapper != null) {
            Disposer.dispose(this.streamWrapper);
        }
        if (this.jpegInfo != null) {
            this.jpegInfo.dispose();
        }
        if (this.reader != null) {
            this.reader.dispose();
            this.reader = null;
        }
    }

    private void readJpegInfo() {
        // Rewinds to the start so decoding sees the whole file even if the stream was already
        // read.
        this.stream.seek(0, 0);
        this.jpegInfo = (JpegInfo) new JpegDecoder().decode(this.streamWrapper, null);
        if (this.jpegInfo == null) {
            throw new com.belvovio.comparison.internal.c.a.s.exceptions.IOException("Unable to read jpeg Image");
        }
        // Quality is forced to 100 in the parsed options, which getImageMetadata later turns into
        // JpegMetadata.
        this.jpegInfo.getOptions().setQuality(100);
        this.reader = createReader(this.jpegInfo);
    }

    private ImageReader createReader(JpegInfo jpegInfo) {
        // An embedded color profile always selects JavaJpegReader; otherwise the compression value
        // picks the delegate, and any value outside 0 to 4 throws ArgumentException.
        if (jpegInfo.getColorProfile() != null) {
            return createJavaReader();
        }
        switch (jpegInfo.getOptions().getCompression()) {
            case 0:
            case 2:
            case 3:
                return createJavaReader();
            case 1:
            case 4:
                return tryCreateOracleReader();
            default:
                throw new ArgumentException(StringUtil.format("Jpeg Compression {0} is not supported", Integer.valueOf(jpegInfo.getOptions().getCompression())));
        }
    }

    /**
     * A load, reflection or I/O failure while building the reflective reader falls back to
     * JavaJpegReader instead of propagating.
     */
    private ImageReader tryCreateOracleReader() {
        try {
            return createOracleReader();
        } catch (IOException e) {
            return createJavaReader();
        } catch (NoClassDefFoundError e) {
            return createJavaReader();
        } catch (ClassNotFoundException e) {
            return createJavaReader();
        } catch (InstantiationException e) {
            return createJavaReader();
        } catch (IllegalAccessException e) {
            return createJavaReader();
        } catch (NoSuchMethodException e) {
            return createJavaReader();
        } catch (InvocationTargetException e) {
            return createJavaReader();
        }
    }

    private ImageReader createOracleReader() throws ClassNotFoundException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, IOException {
        Class<?> cls = Class.forName("com.belvovio.comparison.internal.c.a.s.ms.core.System.Drawing.imagecodecs.jpeg.oracle.OracleJpegImageReader");
        ImageReader imageReader = (ImageReader) cls.getConstructor(ImageReaderSpi.class).newInstance(this.originatingProvider);
        this.stream.seek(0, 0);
        imageReader.setInput(new MemoryCacheImageInputStream(this.stream.toInputStream()));
        // Querying width and metadata makes the reflective reader parse now, so an IOException
        // from unreadable data happens here and triggers the fallback rather than surfacing in
        // read.
        imageReader.getWidth(0);
        imageReader.getImageMetadata(0);
        // The reflective reader is kept only if its isTheSameColorType method accepts the
        // compression value parsed by JpegDecoder.
        if (!((Boolean) cls.getMethod("isTheSameColorType", Integer.TYPE).invoke(imageReader, Integer.valueOf(this.jpegInfo.getOptions().getCompression()))).booleanValue()) {
            return createJavaReader();
        }
        return imageReader;
    }

    private JavaJpegReader createJavaReader() {
        JavaJpegReader javaJpegReader = new JavaJpegReader(this.originatingProvider);
        // Each delegate gets the stream rewound to position 0, since readJpegInfo already consumed
        // it.
        this.stream.seek(0, 0);
        javaJpegReader.setInput(this.stream);
        return javaJpegReader;
    }

    @Override
    public int getNumImages(boolean allowSearch) throws IOException {
        return this.reader.getNumImages(allowSearch);
    }

    @Override
    public int getWidth(int imageIndex) throws IOException {
        return this.reader.getWidth(imageIndex);
    }

    @Override
    public int getHeight(int imageIndex) throws IOException {
        return this.reader.getHeight(imageIndex);
    }

    @Override
    public Iterator<ImageTypeSpecifier> getImageTypes(int imageIndex) throws IOException {
        return this.reader.getImageTypes(imageIndex);
    }

    @Override
    public IIOMetadata getStreamMetadata() throws IOException {
        return this.reader.getStreamMetadata();
    }

    @Override
    public IIOMetadata getImageMetadata(int imageIndex) throws IOException {
        // JavaJpegReader supplies its own metadata for image 0 whatever index is asked; for the
        // other delegate, metadata is built from the parsed options.
        if (this.reader instanceof JavaJpegReader) {
            return this.reader.getImageMetadata(0);
        }
        return new JpegMetadata(this.jpegInfo.getOptions());
    }

    @Override
    public BufferedImage read(int imageIndex, ImageReadParam param) throws IOException {
        try {
            BufferedImage image = this.reader.read(imageIndex);
            // Output of the reflective reader goes through JpegConverter with the parsed info;
            // JavaJpegReader output is returned as is.
            if (!(this.reader instanceof JavaJpegReader)) {
                image = JpegConverter.convert(image, this.jpegInfo);
            }
            return image;
        } catch (Exception e) {
            // On any exception the reflective reader is replaced by JavaJpegReader for this and
            // later calls, and the read is retried once; a JavaJpegReader failure is wrapped in
            // IOException.
            if (!(this.reader instanceof JavaJpegReader)) {
                this.reader = createJavaReader();
                return this.reader.read(imageIndex);
            }
            throw new IOException(e);
        }
    }
}
