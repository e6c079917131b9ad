/*
 * Reads a JPEG by first decoding its header with JpegDecoder and then passing the image work to a
 * delegate ImageReader chosen from that header. Setting the input decodes the header at once and
 * picks the delegate, so every other method needs setInput to have succeeded first. The delegate
 * is a reader loaded by reflection for compression types 1 and 4 when it can be built and passes
 * its colour-type check, or a DefaultJpegReader otherwise and as the fallback. Both kinds share
 * the same input, so each is given it after a rewind to offset 0.
 */
package com.belvovio.comparison.internal.jpeg.reader;

import com.belvovio.comparison.internal.imaging.errors.FormatException2;
import com.belvovio.comparison.internal.imaging.core.model.JpegData;
import com.belvovio.comparison.internal.imaging.core.jpeg.DefaultJpegReader;
import com.belvovio.comparison.internal.imaging.core.jpeg.ImageConverter;
import com.belvovio.comparison.internal.imaging.core.jpeg.JpegMetadata;
import com.belvovio.comparison.internal.imaging.core.decoding.JpegDecoder;
import com.belvovio.comparison.internal.imaging.core.disposal.StreamCloser;
import com.belvovio.comparison.internal.imaging.core.sources.ImageSource;
import com.belvovio.comparison.internal.imaging.core.platform.Platform;
import com.belvovio.comparison.internal.imaging.core.streams.ImageResource;
import com.belvovio.comparison.internal.system.array.StringUtil;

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
    /**
     * Shared by the header decoder and whichever delegate is created, so each consumer seeks it
     * back to offset 0 before reading.
     */
    private ImageResource input;
    private ImageSource imageSource = null;
    /**
     * Header data decoded once in readHeader; it drives the delegate choice, the metadata for
     * reflected delegates and the conversion of their images.
     */
    private JpegData jpegInfo;
    /**
     * Receives all size, type and pixel calls; read may replace it with a DefaultJpegReader after
     * a failure.
     */
    private ImageReader delegate;

    public JpegImageReader(ImageReaderSpi originatingProvider) {
        super(originatingProvider);
    }

    @Override
    public void setInput(Object input) {
        // An ImageResource is used as is; an ImageInputStream is wrapped, and a wrapping
        // IOException leaves the input null so the check below rejects it.
        if (input instanceof ImageResource) {
            this.input = (ImageResource) input;
        } else if (input instanceof ImageInputStream) {
            try {
                this.input = Platform.wrapStream((ImageInputStream) input);
            } catch (IOException ex) {
                this.input = null;
            }
        }
        if (this.input == null) {
            throw new IllegalArgumentException("Incorrect input type!");
        }
        // Decoding happens here rather than lazily, so a bad stream fails inside setInput with
        // FormatException2 or an unsupported-compression exception.
        imageSource = new ImageSource(this.input);
        readHeader();
    }

    @Override
    public void dispose() {
        // Each of the source, the decoded data and the delegate is released only if present, and
        // the delegate reference is cleared afterwards.
        if (imageSource != null) {
            StreamCloser.close(imageSource);
        }
        if (this.jpegInfo != null) {
            this.jpegInfo.dispose();
        }
        if (this.delegate != null) {
            this.delegate.dispose();
            this.delegate = null;
        }
    }

    private void readHeader() {
        // Rewinds so that input which has already been read is still decoded from its first byte.
        input.seek(0L, 0);
        this.jpegInfo = (JpegData) (new JpegDecoder()).decode(this.imageSource, null);
        if (this.jpegInfo == null) {
            throw new FormatException2("Unable to read jpeg Image");
        }
        // The quality level is set to 100 on the decoded header before the delegate is chosen; the
        // same header object later feeds JpegMetadata.
        this.jpegInfo.getHeader().setQualityLevel(100);
        this.delegate = this.chooseReader(this.jpegInfo);
    }

    private ImageReader chooseReader(JpegData jpegData) {
        // A thumbnail forces the default reader whatever the compression. Otherwise types 1 and 4
        // try the reflected reader, types 0, 2 and 3 use the default one, and any other value, for
        // example 5, raises ArgumentException3 with that value in the message.
        if (jpegData.getThumbnail() != null) {
            return this.createDefaultReader();
        } else {
            switch (jpegData.getHeader().getCompressionType()) {
                case 1:
                case 4:
                    return this.tryNativeReader();
                case 2:
                    return this.createDefaultReader();
                case 3:
                case 0:
                    return this.createDefaultReader();
                default:
                    throw new com.belvovio.comparison.internal.core.net.system.lang.ArgumentException3(StringUtil.format("Jpeg Compression {0} is not supported", jpegData.getHeader().getCompressionType()));
            }
        }
    }

    private ImageReader tryNativeReader() {
        // Each listed reflection, linkage or I/O failure falls back to the default reader; other
        // runtime exceptions are not caught here and leave setInput.
        try {
            return this.createNativeReader();
        } catch (IOException e) {
            return this.createDefaultReader();
        } catch (NoClassDefFoundError e) {
            return this.createDefaultReader();
        } catch (ClassNotFoundException e) {
            return this.createDefaultReader();
        } catch (InstantiationException e) {
            return this.createDefaultReader();
        } catch (IllegalAccessException e) {
            return this.createDefaultReader();
        } catch (NoSuchMethodException e) {
            return this.createDefaultReader();
        } catch (InvocationTargetException e) {
            return this.createDefaultReader();
        } catch (IllegalAccessError e) {
            return this.createDefaultReader();
        }
    }

    private ImageReader createNativeReader() throws ClassNotFoundException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, IOException {
        // Loaded by name, so a missing class surfaces as ClassNotFoundException or
        // NoClassDefFoundError, both handled in tryNativeReader.
        Class l = Class.forName("com.belvovio.comparison.internal.c.a.s.d.b.a.a.a.a.a.a");
        ImageReader r = (ImageReader) l.getConstructor(ImageReaderSpi.class).newInstance(this.originatingProvider);
        this.input.seek(0L, 0);
        // This reader gets an ImageIO stream cached in memory over the rewound resource, unlike
        // the default reader, which takes the resource itself.
        r.setInput(new MemoryCacheImageInputStream(this.input.toInputStream()));
        // Width and metadata of image 0 are requested only to make the reader parse the stream
        // now, so an IOException appears while fallback is still possible; the results are
        // discarded.
        r.getWidth(0);
        r.getImageMetadata(0);
        // The reflected isTheSameColorType check, given the header's compression type, decides
        // whether this reader is kept; false yields a default reader instead.
        boolean canReadImageData = ((Boolean) l.getMethod("isTheSameColorType", Integer.TYPE).invoke(r, this.jpegInfo.getHeader().getCompressionType()));
        if (canReadImageData == false) {
            return this.createDefaultReader();
        } else {
            return r;
        }
    }

    private DefaultJpegReader createDefaultReader() {
        DefaultJpegReader r = new DefaultJpegReader(this.originatingProvider);
        this.input.seek(0L, 0);
        r.setInput(this.input);
        return r;
    }

    @Override
    public int getNumImages(boolean allowSearch) throws IOException {
        return this.delegate.getNumImages(allowSearch);
    }

    @Override
    public int getWidth(int imageIndex) throws IOException {
        return this.delegate.getWidth(imageIndex);
    }

    @Override
    public int getHeight(int imageIndex) throws IOException {
        return this.delegate.getHeight(imageIndex);
    }

    @Override
    public Iterator<ImageTypeSpecifier> getImageTypes(int imageIndex) throws IOException {
        return this.delegate.getImageTypes(imageIndex);
    }

    @Override
    public IIOMetadata getStreamMetadata() throws IOException {
        return this.delegate.getStreamMetadata();
    }

    @Override
    public IIOMetadata getImageMetadata(int imageIndex) throws IOException {
        // The default reader supplies its own metadata, always for image 0; for the reflected
        // reader the metadata is built from the header decoded in readHeader.
        if (this.delegate instanceof DefaultJpegReader) {
            return this.delegate.getImageMetadata(0);
        } else {
            return new JpegMetadata(this.jpegInfo.getHeader());
        }
    }

    @Override
    public BufferedImage read(int imageIndex, ImageReadParam param) throws IOException {
        try {
            BufferedImage image = this.delegate.read(imageIndex);
            // Images from the reflected reader go through ImageConverter with the decoded data;
            // default-reader images are returned unchanged.
            if (!(this.delegate instanceof DefaultJpegReader)) {
                image = ImageConverter.convert(image, this.jpegInfo);
            }

            return image;
        } catch (Exception e) {
            // A failing reflected reader is replaced for good by a default reader and the read is
            // retried once; exceptions from that retry propagate unwrapped, while a failure of the
            // default reader itself is wrapped in IOException.
            if (!(this.delegate instanceof DefaultJpegReader)) {
                this.delegate = this.createDefaultReader();
                return this.delegate.read(imageIndex);
            } else {
                throw new IOException(e);
            }
        }
    }
}
