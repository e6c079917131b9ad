/*
 * Renders an image through renderBinarized and writes it as a TIFF through ImageIO. writeOutput
 * may convert the image type when JPEG compression is chosen, builds the tag list, writes through
 * writeImage, releases the rendered source even if writing fails, and then copies the buffer to
 * the output. writeImage sets compression from the options and merges the prepared tags into the
 * writer's native metadata before it writes.
 */
package com.belvovio.comparison.internal.document.render;

import com.aspose.note.internal.twelvemonkeys.imageio.plugins.tiff.q;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ImageUtils;
import com.belvovio.comparison.internal.document.render.core.drawing.ImageSource;
import com.belvovio.comparison.internal.document.render.core.io.MemoryStream;
import com.belvovio.comparison.internal.document.render.core.metadata.IfdEntry;
import com.belvovio.comparison.internal.document.render.core.tiff.Rational;
import com.belvovio.comparison.internal.document.render.core.tiff.TiffEntry;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.MemoryCacheImageOutputStream;

class TiffWriter extends BinarizedImageWriter {
    private final MemoryStream buffer = new MemoryStream();

    public TiffWriter(Context context, OutputStream stream, TiffSaveOptions options) {
        super(context, stream, options);
    }

    @Override
    public void writeOutput() throws IOException {
        ImageSource tiff = renderBinarized();
        BufferedImage i = tiff.getImage();

        // JPEG compression: convert the image type before writing
        if (this.getOptions().getCompression() == 6) {
            if (this.getOptions().getColorMode() == 0) {
                i = ImageUtils.convertImageType(i, 1);
            } else {
                i = ImageUtils.convertImageType(i, 10);
            }
        }

        try {
            ArrayList<IfdEntry> tags = createTagList(i);

            // The branch is chosen by color mode and all three methods end in writeImage; a color
            // mode other than 0, 1 or 2 writes no image.
            switch (this.getOptions().getColorMode()) {
                case 0:
                    writeNone(i, tags);
                    break;
                case 1:
                    writeLzw(i, tags);
                    break;
                case 2:
                    writePackBits(i, tags);
                    break;
            }
        } finally {
            // Runs whether or not writing throws, so the rendered source is always released.
            if (tiff != null) {
                tiff.dispose();
            }
        }

        // Rewinds to the start, then copies the buffer's full length in bytes to the output.
        buffer.seek(0L, 0);
        this.getOutput().write(buffer.getBuffer(), 0, (int)buffer.getLength());
    }

    private ArrayList<IfdEntry> createTagList(BufferedImage i) {
        ArrayList<IfdEntry> ifdEntries = new ArrayList<IfdEntry>();
        // Tags follow TIFF numbering: 256 and 257 are image width and length, stored as LONG (type
        // 4).
        ifdEntries.add(new TiffEntry(256, (short) 4, i.getWidth()));
        ifdEntries.add(new TiffEntry(257, (short) 4, i.getHeight()));

        // resolution stored as a rational with a fixed denominator
        final long rational_one = 131072L;
        Rational dpi = new Rational((long) (getOptions().getResolution() * rational_one + 1), rational_one);
        // 296 is the resolution unit and 282 and 283 are the X and Y resolutions as RATIONAL (type
        // 5). 278 is rows per strip, set to the full height so the image is one strip, 284 is the
        // planar configuration and 274 the orientation; these three are SHORT (type 3).
        ifdEntries.add(new TiffEntry(296, (short) 3, 2));
        ifdEntries.add(new TiffEntry(282, (short) 5, dpi));
        ifdEntries.add(new TiffEntry(283, (short) 5, dpi));
        ifdEntries.add(new TiffEntry(278, (short) 4, i.getHeight()));
        ifdEntries.add(new TiffEntry(284, (short) 3, 2));
        ifdEntries.add(new TiffEntry(274, (short) 3, 1));

        return ifdEntries;
    }

    private void writeNone(BufferedImage i, ArrayList<IfdEntry> tags) throws IOException {
        writeImage(i, tags);
    }

    private void writeLzw(BufferedImage i, ArrayList<IfdEntry> tags) throws IOException {
        writeImage(i, tags);
    }

    private void writePackBits(BufferedImage i, ArrayList<IfdEntry> tags) throws IOException {
        writeImage(i, tags);
    }

    private void writeImage(BufferedImage i, ArrayList<IfdEntry> tags) throws IOException {
        MemoryCacheImageOutputStream imageOut = new MemoryCacheImageOutputStream(getOutput());
        new MemoryStream(64 * 1024);

        ImageWriter writer = ImageIO.getImageWritersByFormatName("tiff").next();
        ImageWriteParam param = writer.getDefaultWriteParam();
        param.setDestinationType(ImageTypeSpecifier.createFromBufferedImageType(i.getType()));
        // Code 0 turns compression off; any other code must be one that getCompressionName knows,
        // or it throws IllegalArgumentException.
        if (getOptions().getCompression() != 0) {

            param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            param.setCompressionType(getCompressionName(getOptions().getCompression()));

            if (getOptions().getCompression() == 6) { // JPEG
                // Quality is a percentage scaled to ImageIO's 0 to 1 range; for example 85 becomes
                // 0.85.
                param.setCompressionQuality(getOptions().getQuality() / 100f);
            }
        } else {
            param.setCompressionMode(ImageWriteParam.MODE_DISABLED);
        }

        writer.setOutput(imageOut);
        IIOMetadata metadata = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(i), param);
        // The prepared tags are merged into the default metadata in the writer's own native
        // format.
        metadata.mergeTree(metadata.getNativeMetadataFormatName(),
                new q(tags).getAsTree(metadata.getNativeMetadataFormatName()));
        writer.write(null, new IIOImage(i, null, metadata), param);
        writer.dispose();
        imageOut.close();
    }

    /**
     * Maps the numeric compression code to an ImageIO TIFF compression type name; unknown codes
     * throw.
     */
    private static String getCompressionName(int compression) {
        switch (compression) {
            case 0:
                return "None";
            case 1:
                return "CCITT RLE";
            case 2:
                return "CCITT T.4";
            case 3:
                return "CCITT T.6";
            case 4:
                return "LZW";
            case 5:
                return "PackBits";
            case 6:
                return "JPEG";
        }
        throw new IllegalArgumentException("Unknown compression");
    }

}
