/*
 * Holds one picture paragraph and places it on a page, taking pixels from a held bitmap, a set
 * stream, or a file path or http URL. layoutImage does the work. It checks that there is vertical
 * room and picks a source stream. It rasterises SVG input or decodes a base64 PNG, then loads a
 * RasterImage. A multi-frame TIFF is split into cloned paragraphs, and the size comes from the
 * fixed dimensions or the natural ones times the scale. Finally the page builds the image
 * operators and the bounds are stored. setFile and setStream clear bitmap, so the next layout
 * reads the new source.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.exceptions.PdfException;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg.SVGDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.html.drawing.Size;
import com.belvovio.comparison.internal.c.a.pd.internal.html.drawing.Unit;
import com.belvovio.comparison.internal.c.a.pd.internal.html.rendering.SvgRenderer;
import com.belvovio.comparison.internal.c.a.pd.internal.html.rendering.image.ImageDevice;
import com.belvovio.comparison.internal.vendor.engine.html.rendering.image.ImageRenderingOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.RasterImage;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.ResolutionImage;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.ColorType;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.fileformats.tiff.TiffFrame;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.fileformats.tiff.TiffImage;
import com.belvovio.comparison.internal.c.a.pd.internal.common.DocumentIdentifier;
import com.belvovio.comparison.internal.c.a.pd.internal.rawdata.RawDataImage;
import com.belvovio.comparison.internal.c.a.pd.internal.saveoptions.JpegSaveOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.saveoptions.PngSaveOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.codecs.BitmapEncoder;
import com.belvovio.comparison.internal.c.a.pd.internal.codecs.ImageCodec;
import com.belvovio.comparison.internal.c.a.pd.internal.codecoptions.ImageOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.NameList;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.svg.SvgPostProcessor;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ConvertHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.PathHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.StreamAdapter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.StreamReader;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * Represents an image paragraph.
 */
public final class Image extends BaseParagraph {

    private static final Logger logger = Logger.getLogger(Image.class.getName());

    static {
        // Turning off parent handlers means the INFO records logged here reach only handlers
        // attached to this logger, not the root console handler.
        logger.setUseParentHandlers(false);
    }

    /**
     * When non-null, layoutImage re-encodes this bitmap instead of reading the stream or file;
     * setFile and setStream reset it to null.
     */
    BufferedImage bitmap;

    /**
     * Stays false until setPageIndex is called; both it and pageIndex are passed unchanged to
     * buildImageOpsWithMask.
     */
    boolean hasPageIndex;

    int pageIndex;

    /**
     * These three are written only at the end of a layoutImage call that places the image, so they
     * keep the previous values after a call that returns false.
     */
    private double renderedHeight;
    private double renderedWidth;
    private Rectangle bounds;

    final Rectangle getBounds() {
        return this.bounds;
    }

    void setPageIndex(int value) {
        hasPageIndex = true;
        pageIndex = value;
    }


    public Image() {
        setImageScale(1.0);
    }

    private String file;

    /**
     * Gets the path to an image file.
     *
     */
    public String getFile() {
        return file;
    }

    /**
     * Sets the path to an image file.
     *
     */
    public void setFile(String value) {
        // Dropping the held bitmap makes the next layout load from this path rather than from
        // stale pixels.
        file = value;
        bitmap = null;
    }

    /**
     * Zero means the loaded image's own width is used. layoutImage can overwrite this with a value
     * derived from the header resolution.
     */
    private double fixWidth;

    /**
     * Gets the width of the image. If value is 0, then actual image width is used.
     *
     */
    public double getFixWidth() {
        return fixWidth;
    }

    /**
     * Sets the width of the image.
     *
     */
    public void setFixWidth(double value) {
        fixWidth = value;
    }

    private double fixHeight;

    /**
     * Gets the height of the image. If value is 0, then actual image height is used.
     *
     */
    public double getFixHeight() {
        return fixHeight;
    }

    /**
     * Sets the height of the image.
     *
     */
    public void setFixHeight(double value) {
        fixHeight = value;
    }

    /**
     * layoutImage treats 1 as SVG to rasterise and 3 as a base64 PNG data URI; any other value
     * loads the stream as a raster image directly.
     */
    private int fileType;

    /**
     * Gets the type of file, one of the {@link ImageFileType} values.
     */
    public int getFileType() {
        return fileType;
    }

    /**
     * Multiplies both the fixed and the natural dimensions; for example 0.5 turns a 400 px natural
     * height into 200.
     */
    private double imageScale = 1.0;

    /**
     * Gets the scaling factor for a image. Default value is 1.0 (=100%)
     *
     */
    public double getImageScale() {
        return imageScale;
    }

    /**
     * Sets the scaling factor for a image.
     *
     */
    public void setImageScale(double value) {
        imageScale = value;
    }

    private Stream imageStream;

    Stream getSeekedStream() {
        // A seekable stream is rewound to its start and returned as the same instance. A
        // non-seekable one is returned at its current position, and null means no stream was set.
        if (imageStream != null && imageStream.canSeek()) {
            imageStream.seek(0L, 0);
            return imageStream;
        }
        return imageStream;
    }

    /**
     * Sets the Stream from which the image will be loaded.
     *
     */
    public void setImageStream(InputStream value) {
        setStream(Stream.fromJava(value));
    }

    void setStream(Stream value) {
        // A null value is ignored, so the previous stream stays in place; a real one replaces it
        // and discards any held bitmap.
        if (value != null) {
            imageStream = value;
            bitmap = null;
        }
    }

    /**
     * When true and both fixed sizes are zero, layoutImage sets the fixed sizes from the image's
     * horizontal and vertical resolution.
     */
    private boolean applyResolution;

    /**
     * Gets flag to specify whether to apply resolution parameters from image header.
     *
     * @value
     * Value == true apply resolution parameters
     * Value == false apply default image resolution
     */
    public boolean isApplyResolution() {
        return applyResolution;
    }


    private boolean blackWhite;

    /**
     * Gets a flag indicating whether a black and white image will be added.
     *
     * @value
     * Value == true black and white
     * Value == false colored image
     */
    public boolean isBlackWhite() {
        return blackWhite;
    }

    /**
     * Sets a flag indicating whether a black and white image will be added.
     *
     * @param value
     * Value == true black and white
     * Value == false colored image
     */
    public void setBlackWhite(boolean value) {
        blackWhite = value;
    }

    private TextFragment title;

    /**
     * Gets the title of the image.
     *
     */
    public TextFragment getTitle() {
        return title;
    }


    /**
     * Returns non-http paths unchanged. For an http(s) URL it downloads and decodes the image,
     * then saves it to the path PathHelper.getFullPath derives from the URL. If that save throws,
     * it saves to a temporary .bmp instead and returns that file's full path. An IOException
     * yields an empty string, and a SecurityException becomes a PdfException.
     */
    static String resolveFile(String file) {
        try {
            // The prefix test is case-sensitive and also matches https, since that begins with
            // http.
            if (file.startsWith("http")) {
                final ImageCodec image = ImageCodec.open(Stream.fromJava(new BufferedInputStream(new URL(file).openStream())));
                try {
                    image.saveToFile(PathHelper.getFullPath(file));
                } catch (final Exception e) {
                    logger.log(Level.INFO, "Exception occur", e);
                    final String s = MemoryExtender.createTempPath(".bmp");
                    image.saveToFile(s);
                    file = s;
                }

                return PathHelper.getFullPath(file);


            }
        } catch (final SecurityException e) {
            logger.log(Level.INFO, "Exception occur", e);
            throw new PdfException("Unable to run method in the partial trust environment");
        } catch (final IOException e) {
            logger.log(Level.INFO, "Exception occur", e);
            return "";
        }
        return file;
    }

    /**
     * Rasterises an SVG stream into a new MemoryStream and returns it without rewinding, so the
     * caller must reset its position. The stream is rewound before parsing, and a null file
     * becomes "." as the document's base location.
     */
    private Stream renderSvg(Stream imageStream, String file) {
        final String originalUrl = "";

        imageStream.seek(0L, 0);
        if (file == null) {
            file = ".";
        }
        final SVGDocument document = new SVGDocument(imageStream, file);
        try {
            final ImageRenderingOptions renderingOptions = new ImageRenderingOptions();
            renderingOptions.setFormat(1);
            // If the root has a width or height attribute, the page takes the root's computed size
            // in pixels. The attributes are then set to auto so the drawing fills that page
            // instead of being clipped to its declared box.
            if (document.getRootElement().getAttributes().get_Item("width") != null || document.getRootElement().getAttributes().get_Item("height") != null) {
                renderingOptions.getPageSetup().getAnyPage().setSize(new Size(Unit.fromPixels(ConvertHelper.toFloat(document.getRootElement().getWidth().getAnimVal().getValue())), Unit.fromPixels(ConvertHelper.toFloat(document.getRootElement().getHeight().getAnimVal().getValue()))));
            }

            document.getRootElement().setAttribute("width", "auto");
            document.getRootElement().setAttribute("height", "auto");

            final SvgRenderer renderer = new SvgRenderer();
            try {
                SvgPostProcessor.process(document, true, originalUrl);
                final MemoryStream memoryStream = new MemoryStream();
                // A non-zero fixed width or height overrides the page size, in points. A zero
                // dimension is passed through as zero when only the other is set.
                if (getFixWidth() != 0 || getFixHeight() != 0) {
                    renderingOptions.getPageSetup().getAnyPage().setSize(new Size(Unit.fromPoints((float) getFixWidth()), Unit.fromPoints((float) getFixHeight())));
                }
                final ImageDevice device = new ImageDevice(renderingOptions, memoryStream);
                try {
                    renderer.render(device, document);
                } finally {
                    if (device != null) {
                        device.dispose();
                    }
                }
                return memoryStream;
            } finally {
                if (renderer != null) {
                    renderer.dispose();
                }
            }
        } finally {
            if (document != null) {
                document.dispose();
            }
        }
    }

    /**
     * Offsets the box horizontally inside the available width w: alignment 3 pushes it right, 2
     * centres it, and anything else leaves it at left. For example, w 500 and width 200 centred
     * give x 150. The top edge is lowered by this paragraph's top margin, and height is passed
     * through as given.
     */
    private Rectangle computeRectangle(double left, double top, double width, double height, int olhAlignment, double w) {
        double x = 0;
        switch (olhAlignment) {
            case 3:
                x = w - width;
                break;
            case 2:
                x = (w - width) / 2;
                break;
            default:
        }

        return new Rectangle(left + x, top - this.getMargin().getTop(), left + x + width, height);
    }

    /**
     * left, maxRight, top and overflow are one-element arrays used as in/out values. Returns false
     * without placing anything when there is no vertical room. On success it returns true and
     * updates left and top, may raise maxRight, and puts any extra TIFF frames into overflow[0] as
     * separate paragraphs.
     */
    boolean layoutImage(double[] left, double[] maxRight, double[] top, boolean isFloat, MarginInfo lastParagraphMargin, double maxYCoordinate, double imageWidth, Page page, ErrorList<Operator> errorList, boolean initial, boolean preLayout, boolean canSplit, Paragraphs[] overflow, double lineWidth, double remainWidth, int horizontalAlignment) {
        String localFile = null;
        Stream stream1 = null;
        overflow[0] = null;
        // The lower limit is the previous paragraph's bottom margin when splitting is allowed,
        // otherwise the page's bottom margin; reaching or passing it means nothing fits.
        if ((canSplit && top[0] <= lastParagraphMargin.getBottom()) || (!canSplit && top[0] <= page.getPageInfo().getMargin().getBottom())) {
            return false;
        }
        // With a held bitmap no source stream is opened here; the bitmap branch below builds one.
        if (this.bitmap == null) {
            if (getSeekedStream() != null) {
                stream1 = getSeekedStream();
            } else {
                // The file is resolved first, so an http URL is downloaded to a local file. That
                // local copy is deleted in the finally block at the end.
                localFile = resolveFile(getFile());
                final StreamAdapter s = new StreamAdapter(localFile, 3, 1);
                try {
                    stream1 = DocumentIdentifier.openStream(s);
                    stream1.setPosition(0);
                } finally {
                    if (s != null) {
                        s.dispose();
                    }
                }
            }
        }
        // An SVG source is replaced by its rendered raster before any raster loading, using the
        // file as the base location.
        if (getFileType() == 1) {
            stream1 = renderSvg(stream1, getFile());
            stream1.setPosition(0);
        }
        boolean rawImage = false;
        // The whole stream is read as text and must start with the PNG data-URI prefix. Adding 1
        // to the 21-character prefix skips the comma, so decoding starts at index 22 and covers
        // length minus 22 characters. Any other text throws PdfException.
        if (getFileType() == 3) {
            final String streamText = new StreamReader(stream1).readToEnd();
            if (StringHelper.startsWith(streamText, "data:image/png;base64")) {
                final int base64PngBaseLength = "data:image/png;base64".length() + 1;
                final byte[] imageStreamData = ConvertHelper.fromBase64(StringHelper.substring(streamText, base64PngBaseLength, streamText.length() - base64PngBaseLength));
                final MemoryStream s = new MemoryStream(imageStreamData, 0, imageStreamData.length);
                try {
                    final MemoryStream stream = new MemoryStream();
                    // The decoded PNG is re-saved through ImageCodec with default options, and
                    // that result becomes the stream loaded below.
                    ImageCodec.open(s).save(stream, ImageOptions.create());
                    stream1 = stream;
                    stream1.setPosition(0);
                } finally {
                    if (s != null) {
                        s.dispose();
                    }
                }
            } else {
                throw new PdfException("Base64 image data is not supported");
            }


        }

        try {
            RasterImage im = null;
            if (this.bitmap == null) {
                long startPosition = 0L;
                stream1.setPosition(0);
                im = RasterImage.load(stream1.toInputStream());
            } else {
                final MemoryStream stream = new MemoryStream();
                try {
                    // ImageIO.write returns false when no JPEG writer accepts this bitmap, and
                    // then BitmapEncoder writes the stream instead. On IOException the error is
                    // only logged and im stays null.
                    if (!ImageIO.write(this.bitmap, "jpg", stream.toOutputStream())) {
                        final BitmapEncoder encoder = BitmapEncoder.forImage(this.bitmap);
                        encoder.encode(stream, ImageOptions.create());
                        encoder.dispose();
                    }
                    stream.flush();
                    stream.setPosition(0);
                    stream1 = stream;
                    stream1.setPosition(0);
                    im = RasterImage.load(stream1.toInputStream());
                    // Pixels from a held bitmap are marked raw so the mask and format checks below
                    // treat them as decoded data rather than an original file.
                    rawImage = true;
                } catch (final IOException e) {
                    logger.log(Level.INFO, "Exception occur", e);
                }
            }
            int firstMaskColorType = 20624;
            int secondMaskColorType = 20625;
            // Only when resolution is requested, no fixed size is set and the image carries DPI.
            // The base 72 is multiplied by the page engine's resolution scale if one exists. Then
            // width equals pixels divided by (dpi / base): 600 px at 144 dpi with base 72 gives
            // 300. Because the fixed sizes are stored, later layouts of this object skip this
            // step.
            if (this.isApplyResolution() && DocumentIdentifier.isEqual(getFixWidth(), 0.0) && DocumentIdentifier.isEqual(getFixHeight(), 0.0) && (Object) im instanceof ResolutionImage) {
                final ResolutionImage res = (ResolutionImage) (im);
                double defaultResolution = 72.0;
                if (page.EnginePage.getPageEngine().getResolution() != null) {
                    defaultResolution *= page.EnginePage.getPageEngine().getResolution().getScale();
                }

                this.setFixWidth(im.getWidth() / (res.getHorizontalResolution() / defaultResolution));
                this.setFixHeight(im.getHeight() / (res.getVerticalResolution() / defaultResolution));
            }
            boolean isMultiFrame = false;
            TiffFrame[] frames = null;
            // Any TIFF goes down the frame path, even a single-frame one; decoded raw data only
            // sets the raw flag.
            if (im != null && im instanceof TiffImage) {
                frames = ((TiffImage) im).getFrames();
                isMultiFrame = true;
            } else if (im != null && im instanceof RawDataImage) {
                rawImage = true;
            }

            if (isMultiFrame) {
                final int length = frames.length;
                if (length > 1) {
                    // Frame 0 replaces the main stream, and each later frame goes into overflow as
                    // a deep clone holding that frame's stream. A RuntimeException skips only that
                    // frame after logging it.
                    for (int i = 0; i < length; i++) {
                        try {
                            MemoryStream frameStream = new MemoryStream();
                            // rotateFrame changes the frame in place and returns the same object,
                            // so frames[i] is already rotated when saved with its own options.
                            // One-bit frames keep their encoding; others become JPEG if the
                            // stream's pixel format is recognised, otherwise PNG.
                            if (1 == im.getBitsPerPixel()) {
                                final TiffFrame rotatedFrame = rotateFrame(frames[i]);
                                frames[i].save(frameStream.toOutputStream(), rotatedFrame.getFrameOptions());
                            } else if (isSupportedStream(stream1)) {
                                final MemoryStream resultStream = frameToStream(rotateFrame(frames[i]));
                                frameStream = resultStream;
                            } else {
                                final MemoryStream resultStream = imageToStream(rotateFrame(frames[i]));
                                frameStream = resultStream;

                            }

                            if (i == 0) {
                                stream1 = frameStream;
                            }
                            if (i >= 1) {
                                if (overflow[0] == null) {
                                    overflow[0] = new Paragraphs();
                                }
                                final Image clone = TypeHelper.castTo(this.deepClone(), Image.class);
                                clone.setStream(frameStream);
                                overflow[0].add(clone);
                            }
                        } catch (final RuntimeException e) {
                            logger.log(Level.INFO, "Exception occur", e);
                        }
                    }
                } else {
                    stream1.setPosition(0);
                    // A single frame is reoriented by the codec instead of frame by frame:
                    // orientation 6, for example, sets codec orientation 1, and unlisted values
                    // leave it unset.
                    final ImageCodec image = ImageCodec.open(stream1);
                    // Map the TIFF orientation tag to the codec orientation.
                    switch (frames[0].getFrameOptions().getOrientation()) {
                        case 1:
                            image.setOrientation(0);
                            break;

                        case 2:
                            image.setOrientation(4);
                            break;

                        case 3:
                            image.setOrientation(2);
                            break;

                        case 4:
                            image.setOrientation(6);
                            break;

                        case 5:
                            image.setOrientation(5);
                            break;

                        case 6:
                            image.setOrientation(1);
                            break;

                        case 7:
                            image.setOrientation(7);
                            break;

                        case 8:
                            image.setOrientation(3);
                            break;
                        default:
                    }

                    // The reoriented image is written back over stream1 from position 0 and then
                    // reloaded, so im and the stream agree for the operators built below.
                    stream1.setPosition(0);
                    image.save(stream1, ImageOptions.create());
                    stream1.setPosition(0);
                    final RasterImage image1 = RasterImage.loadInternal_internalized(stream1);
                    im = image1;
                    stream1.setPosition(0);

                }
            }

            // A zero fixed size means the natural pixel size. Either way it is multiplied by the
            // scale: fixHeight 0, a 400 px image and scale 0.5 give 200.
            double height = DocumentIdentifier.isEqual(getFixHeight(), 0.0) ? im.getHeight() * getImageScale() : getFixHeight() * getImageScale();
            final double width = DocumentIdentifier.isEqual(getFixWidth(), 0.0) ? im.getWidth() * getImageScale() : getFixWidth() * getImageScale();

            // For a floating image taller than the imageWidth argument, the height is cut to that
            // value minus the previous paragraph's top and bottom margins.
            if (height > imageWidth && isFloat) {
                height = imageWidth - lastParagraphMargin.getBottom() - lastParagraphMargin.getTop();
            }
            // remainWidth acts as the lowest allowed y for the image's bottom edge, and it is
            // never below lineWidth.
            if (lineWidth > remainWidth) {
                remainWidth = lineWidth;
            }
            // An image taller than the page's usable height, or than the crop box when the passed
            // alignment is 0, is forced to float and clamped to the usable height.
            if (height > page.getPageInfo().getPureHeight() || (height > page.getCropBox().getHeight() && horizontalAlignment == 0)) {
                isFloat = true;
                height = page.getPageInfo().getPureHeight();
            }

            // maxHeight is the y of the image's bottom edge: top 700, height 200 and top margin 10
            // give 490. A non-floating image whose bottom would fall under the limit is not
            // placed.
            double maxHeight = top[0] - height - this.getMargin().getTop();
            if (!isFloat) {
                if (maxHeight < remainWidth) {
                    return false;
                }
            }

            // maxYCoordinate is used as the available width: it caps the drawn width and is the
            // width that alignment offsets are measured in.
            final double fixW = width < maxYCoordinate ? width : maxYCoordinate;
            final Rectangle bounds = computeRectangle(left[0], top[0], fixW, maxHeight > remainWidth ? maxHeight : remainWidth, this.getHorizontalAlignment(), maxYCoordinate);
            ErrorList<Operator> ops;
            // Raw indexed-colour pixels are saved as JPEG, and the same stream is passed as both
            // image and mask source.
            if (rawImage && im instanceof RawDataImage && ((RawDataImage) im).getRawDataSettings().getColorType().equals(ColorType.getIndexed())) {

                final MemoryStream stream = new MemoryStream();
                im.save_internalized(stream, new JpegSaveOptions());
                stream.setPosition(0);
                ops = page.buildImageOpsWithMask(stream, bounds, new CompositingParameters(0), false, this.isBlackWhite(), stream, hasPageIndex, pageIndex);


            } else {
                // Raw pixels in an unrecognised format are stored back as PNG through setStream.
                // This also clears the bitmap, so later layouts reuse that PNG.
                if (rawImage && !this.isSupportedStream(stream1)) {
                    this.setStream(imageToStream(im));
                    ops = page.buildImageOpsWithMask(getSeekedStream(), bounds, new CompositingParameters(0), false, this.isBlackWhite(), null, hasPageIndex, pageIndex);

                } else {
                    stream1.setPosition(0);
                    // A one-bit image is always emitted as black and white; the stream doubles as
                    // mask source only for raw pixels.
                    ops = page.buildImageOpsWithMask(stream1, bounds, new CompositingParameters(0), false, this.isBlackWhite() || (1 == im.getBitsPerPixel()), rawImage ? stream1 : null, hasPageIndex, pageIndex);


                }
            }

            applyBox(page, bounds);
            this.renderedHeight = height;
            this.renderedWidth = width;
            // A deep copy is kept so later changes to the local rectangle cannot alter the stored
            // bounds.
            this.bounds = TypeHelper.castTo(bounds.deepClone(), Rectangle.class);


            // On the initial pass the layout is only measured; the built operators are added to
            // the page's list only on later passes.
            if (!initial) {
                errorList.addRange(ops);
            }

            if (left[0] + width > maxRight[0]) {
                maxRight[0] = left[0] + width;
            }

            // The cursor advances past the image; a negative bottom edge is also written into top
            // so the caller sees the overflow.
            this.adjustLayout(left, top, left[0] + width, maxHeight, preLayout);
            if (maxHeight < 0) {
                top[0] = maxHeight;
            }

        } finally {
            // Only a file resolved from an http source is removed. The temp-path helper runs
            // first, then any remaining file is deleted, and failures are only logged so cleanup
            // never hides the layout result.
            if (localFile != null && this.getFile().startsWith("http")) {
                try {
                    MemoryExtender.deleteTempFile(localFile);
                    final File file = new File(localFile);
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (final Exception e) {
                    logger.log(Level.INFO, "Exception occur", e);
                }
            }
        }

        return true;
    }

    /**
     * Applies the TIFF orientation tag as a rotate/flip on the given frame in place and returns
     * that same frame. Tag 3, for example, calls rotateFlip(2), and values outside 1 to 8 leave
     * the frame untouched.
     */
    private TiffFrame rotateFrame(TiffFrame frame) {


        final TiffFrame rotatedFrame = frame;
        // Map the TIFF orientation tag to a rotate/flip operation.
        switch (frame.getFrameOptions().getOrientation()) {
            case 1:
                rotatedFrame.rotateFlip(0);
                break;

            case 2:
                rotatedFrame.rotateFlip(4);
                break;

            case 3:
                rotatedFrame.rotateFlip(2);
                break;

            case 4:
                rotatedFrame.rotateFlip(6);
                break;

            case 5:
                rotatedFrame.rotateFlip(5);
                break;

            case 6:
                rotatedFrame.rotateFlip(1);
                break;

            case 7:
                rotatedFrame.rotateFlip(7);
                break;

            case 8:
                rotatedFrame.rotateFlip(3);
                break;
            default:
        }
        return rotatedFrame;

    }

    /**
     * Encodes one frame as JPEG into memory and rewinds it so callers can read from the start.
     */
    private MemoryStream frameToStream(TiffFrame frame) {
        final MemoryStream memoryStream = new MemoryStream();
        frame.save(memoryStream.toOutputStream(), new JpegSaveOptions());
        memoryStream.setPosition(0);
        return memoryStream;
    }

    /**
     * Encodes the whole image as PNG into memory, rewound to position 0.
     */
    private MemoryStream imageToStream(RasterImage image) {
        final MemoryStream memoryStream = new MemoryStream();
        image.save_internalized(memoryStream, new PngSaveOptions());
        memoryStream.setPosition(0);
        return memoryStream;
    }

    /**
     * Rewinds, decodes a single pixel with ImageIO and asks BitmapEncoder for that image's pixel
     * format code. The result is true only if the code is in the accepted set. The stream is left
     * wherever the reader stopped, so callers reset the position before reuse.
     */
    private boolean isSupportedStream(Stream stream) {
        stream.setPosition(0);
        final BufferedImage res = null;
        final BufferedImage bufferedImage = this.readBufferedImage(stream.toInputStream());
        return isKnownFormatCode(getPixelFormat(bufferedImage));
    }

    /**
     * Returns null when no ImageIO reader recognises the data or reading fails with an
     * IOException, which is logged.
     */
    private BufferedImage readBufferedImage(InputStream stream) {
        BufferedImage res = null;
        try {
            final ImageInputStream iis = ImageIO.createImageInputStream(stream);
            try {
                final Iterator<ImageReader> iter = ImageIO.getImageReaders(iis);
                if (iter.hasNext()) {
                    final ImageReader reader = iter.next();
                    // Forward-only seeking and ignored metadata keep the reader from buffering or
                    // parsing more than the pixel it needs.
                    reader.setInput(iis, true, true);
                    final ImageReadParam param = reader.getDefaultReadParam();
                    // Only the top-left pixel is decoded; that is enough to get the colour model
                    // without decoding the whole image.
                    param.setSourceRegion(new java.awt.Rectangle(0, 0, 1, 1));
                    res = reader.read(0, param);
                }
            } finally {
                iis.close();
            }
        } catch (final IOException e) {
            logger.log(Level.INFO, "Exception occur", e);
        }
        return res;
    }

    /**
     * Any exception from the encoder becomes -1, which is not in the accepted set, so such images
     * count as unsupported.
     */
    private int getPixelFormat(BufferedImage image) {
        final BitmapEncoder encoder = BitmapEncoder.forImage(image);
        try {
            return encoder.getPixelFormat();
        } catch (final Exception e) {
            return -1;
        }
    }

    /**
     * Accepts only this fixed set of pixel format codes; any other value, including -1, returns
     * false.
     */
    private static boolean isKnownFormatCode(int formatCode) {
        return formatCode == 262144
                || formatCode == 2097152
                || formatCode == 0
                || formatCode == 1048576
                || formatCode == 397319
                || formatCode == 1052676
                || formatCode == 135173
                || formatCode == 135174
                || formatCode == 196865
                || formatCode == 137224
                || formatCode == 2498570
                || formatCode == 925707
                || formatCode == 139273
                || formatCode == 1060876
                || formatCode == 197634
                || formatCode == 3424269
                || formatCode == 1851406
                || formatCode == 131072
                || formatCode == 65536
                || formatCode == 15
                || formatCode == 524288
                || formatCode == 0;
    }


    /**
     * Copies the sizes, scale, black-and-white flag, file, inline flag, bitmap reference and
     * stream (rewound first). The file type, title, resolution flag and page index are not copied,
     * so frame clones keep file type 0. setStream runs last: when the source has a stream it
     * clears the bitmap just copied.
     */
    @Override
    public Object deepClone() {
        final Image clone = new Image();
        clone.setFixWidth(this.getFixWidth());
        clone.setFixHeight(this.getFixHeight());
        clone.setImageScale(this.getImageScale());
        clone.setBlackWhite(this.isBlackWhite());
        clone.setFile(this.getFile());
        clone.setInLineParagraph(this.isInLineParagraph());
        clone.bitmap = this.bitmap;
        clone.setStream(this.getSeekedStream());

        return clone;
    }

    /**
     * The public property names of this paragraph, in a fixed order.
     */
    private static final NameList propertyNames =
            new NameList("File", "FixWidth", "FixHeight", "ImageScale", "IsBlackWhite", "FileType", "Title", "ImageStream");

}
