/*
 * Lays out one image on a PDF page and stores its settings as XML attributes. The image bytes come
 * from one of four places: an in-memory stream, a local or downloaded file, a cached
 * BufferedImage, or preloaded pixel data. SVG, DICOM and base64 PNG input is first turned into
 * raster data. The code then applies the EXIF orientation, splits multi-frame images into extra
 * sibling elements, and computes the drawn size from the fixed dimensions, the scale and the space
 * left. layoutWithFragments is the entry point and hands off to layoutSimple when pixel data is
 * preset; both paths end in placeImage, which records the bounds and moves the shared coordinate
 * arrays on. writeAttributes and readAttribute mirror each other through the attributeNames index.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.exceptions.ArgumentException;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg.SVGDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.html.drawing.Size;
import com.belvovio.comparison.internal.c.a.pd.internal.html.drawing.Unit;
import com.belvovio.comparison.internal.vendor.engine.html.rendering.image.ImageRenderingOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.html.rendering.image.ImageRenderer;
import com.belvovio.comparison.internal.c.a.pd.internal.html.rendering.HtmlRenderer;
import com.belvovio.comparison.internal.c.a.pd.internal.util.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.util.NameIndex;
import com.belvovio.comparison.internal.c.a.pd.internal.licensing.LicenseGuard;
import com.belvovio.comparison.internal.c.a.pd.internal.licensing.ImageCache;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.ImageDescriptor;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.ImageLoader;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.ResolutionAwareImage;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.PixelValue;
import com.belvovio.comparison.internal.c.a.pd.internal.dicom.DicomImage;
import com.belvovio.comparison.internal.c.a.pd.internal.external.ExternalImage;
import com.belvovio.comparison.internal.c.a.pd.internal.frames.FrameSource;
import com.belvovio.comparison.internal.c.a.pd.internal.frames.ImageFrame;
import com.belvovio.comparison.internal.c.a.pd.internal.metafiles.FrameCopy;
import com.belvovio.comparison.internal.c.a.pd.internal.imageoptions.DefaultSaveOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.imageoptions.JpegOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.palette.IndexedImage;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.ImageHandle;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.PageCanvas;
import com.belvovio.comparison.internal.c.a.pd.internal.imageformats.SaveFormats;
import com.belvovio.comparison.internal.c.a.pd.internal.imageformats.ExifTag;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeReader;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.FileStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.FileUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.StreamReader;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberRounder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.BooleanFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberExtensions;
import com.belvovio.comparison.internal.formatting.DoubleFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Base64Converter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArrayExtensions;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ShortValues;

import java.awt.Rectangle;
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
 * Class ImageElement represents an image element.
 * 
 */
public final class ImageElement extends BaseElement
{
    /**
     * Shared by all instances; exceptions are logged at INFO level and then either swallowed or
     * rethrown, depending on the method.
     */
    private static final Logger logger = Log.getLogger(ImageElement.class.getName());

    /**
     * Initializes a new instance of the ImageElement class.
     * 
     */
    public ImageElement()
    {
        // A scale of 1 draws the image at its fixed or natural size; writeAttributes leaves out
        // ImageScale while the scale stays 1.
        setScale(1);
        // The type name becomes the XML element name in writeAttributes, so it must be a valid
        // element name.
        setTypeName("Image");
    }

    /**
     * Downloads file from remote source if needed.
     * 
     * @param path
     *            path to file.
     * @return local path to file.
     */
    static String downloadIfRemote(String path)
    {
        try
        {
            // Any path that does not begin with "http" (which includes "https") is returned
            // unchanged, so local files are read in place and never copied.
            if (!StringExtensions.startsWith(path, "http"))
            {
                return path;
            }
            // The remote bytes are decoded into an ImageHandle and saved again locally, so the
            // returned path points at re-encoded data, not at the downloaded bytes.
            ImageHandle refImg = ImageHandle.open(Stream.fromJava(new BufferedInputStream(new URL(path).openStream())));
            try
            {
                // The first choice of local name is the last segment of the URL. If a file with
                // that name already exists, a new temporary .bmp path is used instead so the
                // existing file is not overwritten.
                String fileName = FileUtils.getFileName(path);
                if (new File(fileName).exists())
                {
                    fileName = TempFiles.createTempPath(".bmp");
                }
                refImg.saveAs(fileName);
                // The returned path now names the saved local copy; layoutWithFragments deletes it
                // after layout because the original file path still starts with "http".
                path = fileName;
            }
            catch (Exception e)
            {
                // When saving under the URL-derived name throws, for example because the name is
                // not valid on the local file system, the image is written to a temporary .bmp
                // instead; an IOException from that second save is caught by the outer handlers.
                logger.log(Level.INFO, "Exception occur.", e);
                // Try to create file in temporary directory.
                path = TempFiles.createTempPath(".bmp");
                refImg.saveAs(path);
            }
        }
        catch (SecurityException e)
        {
            logger.log(Level.INFO, "Exception occur.", e);
            // Lack of permission to open the connection or write the file is reported as an
            // ArgumentException, not as the raw SecurityException.
            throw new ArgumentException("Unable to run method in the partial trust environment");
        }
        catch (IOException e)
        {
            logger.log(Level.INFO, "Exception occur.", e);
            // On an I/O failure the result is an empty path, and layoutWithFragments then tries to
            // open a FileStream with it.
            path = "";
        }
        return path;
    }

    /**
     * Renders SVG to a stream.
     * 
     * @param stream
     *            Stream containing SVG data.
     * @param path
     *            Local path to SVG file.
     * 
     * @return Rendered SVG stream.
     */
    private Stream renderSvg(Stream stream, String path)
    {
        // Render SVG to an image stream.
        stream.seek(0, 0);
        // SVGDocument always receives a non-null path; a null path is replaced by ".".
        if (path == null)
        {
            path = ".";
        }
        // The document, the HTML renderer and the image renderer are disposed in nested finally
        // blocks, innermost first, so each is released even when rendering throws.
        SVGDocument svgImg = new SVGDocument(stream, path);
        try
        {
            ImageRenderingOptions options = new ImageRenderingOptions();
            options.setFormat(1);
            // When the SVG root declares a width or a height, the page size is taken from the
            // root's animated width and height values, read as pixels. If only one is declared,
            // the other still comes from the root element's resolved value.
            if (svgImg.getRootElement().getAttributes().getItem("width") != null || svgImg.getRootElement().getAttributes().getItem("height") != null)
            {
                options.getPageSetup().getAnyPage().setSize(new Size(
                    Unit.fromPixels(NumberExtensions.toFloat(svgImg.getRootElement().getWidth().getAnimVal().getValue())),
                    Unit.fromPixels(NumberExtensions.toFloat(svgImg.getRootElement().getHeight().getAnimVal().getValue()))));
            }
            // Both margin attributes are set on the root element before rendering, whatever values
            // it had before.
            svgImg.getRootElement().setAttribute("marginwidth", "auto");
            svgImg.getRootElement().setAttribute("marginheight", "auto");
            HtmlRenderer renderer = new HtmlRenderer();
            try
            {
                // The license check runs before any output stream is created, so a failure here
                // allocates nothing further.
                LicenseGuard.check(svgImg, true, "");
                MemoryStream ms = new MemoryStream();
                // A fixed width or height overrides the SVG's own size because this setSize runs
                // after the first one. These values are in points, while the SVG size is in
                // pixels; when only one fixed value is set, the other dimension becomes zero.
                if (getFixWidth() != 0 || getFixHeight() != 0)
                {
                    options.getPageSetup().getAnyPage().setSize(new Size(Unit.fromPoints((float)getFixWidth()), Unit.fromPoints((float)getFixHeight())));
                }
                
                ImageRenderer svgRenderer = new ImageRenderer(options, ms);
                try
                {
                    renderer.render(svgRenderer, svgImg);
                }
                finally
                {
                    if (svgRenderer != null)
                    {
                        svgRenderer.dispose();
                    }
                }
                // The memory stream is returned without rewinding; layoutWithFragments sets its
                // position to 0 right after the call.
                return ms;
            }
            finally
            {
                if (renderer != null)
                {
                    renderer.dispose();
                }
            }
        }
        finally
        {
            if (svgImg != null)
            {
                svgImg.dispose();
            }
        }
    }

    /**
     * Computes image bounds using the horizontal alignment.
     */
    private DoubleRectangle computeBounds(double x, double y, double width, double bottom, HorizontalAlignment alignment,
        double containerWidth, double lineStartX)
    {
        // The offset is measured from x. Right places the right edge at the container width minus
        // the right margin, Center centres the image in the container, and every other alignment
        // uses only the left margin.
        double offset;
        switch (alignment)
        {
            case Right:
                offset = containerWidth - width - getMargin().getRight();
                if (isInLineParagraph())
                {
                    // For inline images the distance already used on the line (x minus lineStartX)
                    // is subtracted, so the position is relative to the line start, not the
                    // cursor. Example: container 500, width 100, right margin 10, x 60, lineStartX
                    // 50 gives offset 380 - 10 = 370, left edge 430 and right edge 530, which is
                    // 10 short of 50 + 500.
                    offset -= x - lineStartX;
                }
                break;
            case Center:
                offset = (containerWidth - width) / 2.0;
                if (isInLineParagraph())
                {
                    // Same line-start correction as for Right: container 500, width 100, x 60,
                    // lineStartX 50 gives offset 200 - 10 = 190, so the image spans 250 to 350,
                    // centred on 50 + 250.
                    offset -= x - lineStartX;
                }
                break;
            default:
                offset = getMargin().getLeft();
                break;
        }
        // The second argument is the current y minus the top margin and the fourth is the bottom
        // passed in by the caller, so the vertical extent ignores the alignment.
        return new DoubleRectangle(offset + x, y - getMargin().getTop(), offset + x + width, bottom);
    }

    /**
     * Cached image data.
     */
    BufferedImage image;
    /**
     * Indicates, that page index set.
     */
    boolean pageIndexSet;
    /**
     * Page index.
     */
    int pageIndex;
    /**
     * Image location in the document.
     */
    private DoubleRectangle bounds;

    /**
     * Gets image location in the document.
     * 
     * @return Bounds.
     */
    final DoubleRectangle getBounds()
    {
        // Set only by placeImage, so it stays null until the element has been laid out once.
        return bounds;
    }
    /**
     * When true, layout marks 1-bit images and all-grey images as black and white.
     */
    private boolean keepSize;

    /**
     * Sets page index.
     */
    void setPageIndex(int value)
    {
        // The flag and the index are passed together to appendStreamContent, so an explicit index
        // of 0 can be told apart from no index.
        pageIndexSet = true;
        pageIndex = value;
    }
    private PageCanvas raster;

    /**
     * Gets internal raster.
     * 
     * @return Raster object.
     */
    final PageCanvas getRaster()
    {
        // When non-null, layout uses this canvas instead of parsing the image stream.
        return raster;
    }
    private String filePath;

    /**
     * Gets a path to image file.
     * 
     * @return Path to image file.
     */
    public String getFilePath()
    {
        return filePath;
    }

    /**
     * Sets path to image file.
     * 
     * @param value
     *            Path to image file.
     */
    public void setFilePath(String value)
    {
        filePath = value;
        // Clearing the cached image makes the next layout read the new file instead of reusing the
        // old pixels.
        image = null;
    }
    /**
     * When non-null, layoutWithFragments goes straight to layoutSimple and ignores the stream, the
     * file path and the image type.
     */
    private PixelBuffer sourceData;

    /**
     * Gets source image data.
     * 
     * @return Source image data.
     */
    public final PixelBuffer getSourceData()
    {
        return sourceData;
    }
    /**
     * Zero means unset, and layout then uses the image's own pixel width; writeAttributes leaves
     * the value out only when it is exactly +0.0.
     */
    private double fixWidth;

    /**
     * Gets fix Width of image.
     * 
     * @return fix Width of image.
     */
    public double getFixWidth()
    {
        return fixWidth;
    }

    /**
     * Sets fix Width of image.
     * 
     * @param value
     *            fix Width of image.
     */
    public void setFixWidth(double value)
    {
        fixWidth = value;
    }
    private double fixHeight;

    /**
     * Gets fix Height of image.
     * 
     * @return fix Height of image.
     */
    public double getFixHeight()
    {
        return fixHeight;
    }

    /**
     * Sets fix Height of image.
     * 
     * @param value
     *            fix Height of image.
     */
    public void setFixHeight(double value)
    {
        fixHeight = value;
    }
    /**
     * Svg, Dicom and Base64 make layout convert the data first; any other value sends the bytes
     * straight to the raster decoding steps.
     */
    private ImageFileType imageType = ImageFileType.Unknown;

    /**
     * Gets type of the image file.
     * 
     * @return Type of the image.
     */
    public ImageFileType getImageType()
    {
        return imageType;
    }

    /**
     * Sets type of the image file.
     * 
     * @param value
     *            Type of the image.
     */
    public void setImageType(ImageFileType value)
    {
        imageType = value;
    }
    /**
     * Multiplies the fixed or natural size during layout. With adjustResolution set, layout may
     * overwrite it, and the new value is kept for later layouts and serialization.
     */
    private double scale = 1;

    /**
     * Gets scale of image.
     * 
     * @return Scale of image.
     */
    public double getScale()
    {
        return scale;
    }

    /**
     * Sets scale of image.
     * 
     * @param value
     *            Scale of image.
     */
    public void setScale(double value)
    {
        scale = value;
    }
    /**
     * Shared with clones made by deepClone, because they take the same stream reference.
     */
    private Stream stream;

    /**
     * Gets a stream with binary image data.
     * 
     * @return Stream with binary image data.
     */
    public InputStream getInputStream()
    {
        // Goes through getStream, so a seekable stream is rewound before it is wrapped.
        return getStream() == null ? null : getStream().toInputStream();
    }

    /**
     * Gets stream with image resource.
     * 
     * @return Stream with image content.
     */
    Stream getStream()
    {
        // Every read through this getter rewinds a seekable stream, so callers always see the
        // whole image; a stream that cannot seek is returned at its current position.
        if (stream != null && stream.canSeek())
        {
            stream.seek(0, 0);
        }
        return stream;
    }

    /**
     * Sets stream with binary image data.
     * 
     * @param value
     *            Stream with binary image data.
     */
    public void setStream(InputStream value)
    {
        // Because storeStream ignores null, passing null keeps the previous stream.
        this.storeStream(Stream.fromJava(value));
    }

    /**
     * Sets stream with image resource.
     * 
     * @param value
     *            Stream with image content.
     */
    void storeStream(Stream value)
    {
        // A null value changes nothing, so the cached image is kept as well; a non-null stream
        // drops the cached image so it is decoded again from the new data.
        if (value != null)
        {
            stream = value;
            image = null;
        }
    }
    /**
     * When true, layout derives the fixed size from the image's DPI and rescales the image to fit
     * the space left.
     */
    private boolean adjustResolution;
    
    /**
     * Adjust resolution
     * 
     * @return true if adjust resolution
     */
    public boolean isAdjustResolution()
    {
        return adjustResolution;
    }
    /**
     * Passed to the image descriptor. Layout may also set it by itself, for 1-bit frames or, with
     * keepSize, for grey images.
     */
    private boolean blackAndWhite;

    /**
     * Gets flag to be converted to black and white.
     * 
     * @return Flag to be converted to black and white.
     */
    public boolean isBlackAndWhite()
    {
        return blackAndWhite;
    }

    /**
     * Sets flag to be converted to black and white.
     * 
     * @param value
     *            Flag to be converted to black and white.
     */
    public void setBlackAndWhite(boolean value)
    {
        blackAndWhite = value;
    }
    /**
     * Written as a nested Title element after the attributes, and read back as a child element by
     * readAttribute.
     */
    private Paragraph title;

    /**
     * Gets title of the image.
     * 
     * @return Title of the image.
     */
    public Paragraph getTitle()
    {
        return title;
    }

    /**
     * Sets title of the image.
     * 
     * @param value
     *            Title of the image.
     */
    public void setTitle(Paragraph value)
    {
        title = value;
    }
    /**
     * Starts as "Image", the same value the constructor sets again.
     */
    private String typeName = "Image";

    /**
     * Gets the name of image element type.
     * 
     * @return image type name string
     */
    final String getTypeName()
    {
        return typeName;
    }

    /**
     * Sets the name of image element type.
     * 
     * @param value
     *            the new type name
     */
    final void setTypeName(String value)
    {
        typeName = value;
    }

    /**
     * Lays out block level element.
     * 
     * @param xPos
     *            current x coordinate.
     * @param yDepth
     *            the rightmost coordinate reached.
     * @param yPos
     *            current y coordinate.
     * @param failIfInsufficientSpace
     *            the flag indicating behavior if paragraph overflows 
     *            the page boundaries.
     * @param borderEdge
     *            the border insets.
     * @param rightBoundary
     *            the right boundary.
     * @param bottomMostCoord
     *            the bottom most coord.
     * @param page2
     *            the page
     * @param result
     *            the result
     * @param floating
     *            the floating
     * @param canvas
     *            the canvas
     * @param useMargins
     *            the use margins
     * @param horizontalShadow
     *            receives image elements created for additional frames
     * @param average
     *            the average
     * @param average2
     *            the average2
     * @param levelNumber
     *            the level number
     * @param blockLevelContentLayoutingEventArgs
     *            the line start coordinate
     * @return true if element laid out on page fully or partially
     */
    boolean layoutWithFragments(final double[] xPos, final double[] yDepth, final double[] yPos, boolean failIfInsufficientSpace, BoxInsets borderEdge, double rightBoundary, double bottomMostCoord, Page2 page2, ItemList<PdfObject> result, boolean floating, boolean canvas, boolean useMargins, ZOrderedCollection[] horizontalShadow, double average, double average2, int levelNumber, double blockLevelContentLayoutingEventArgs)
    {
        // Reset first, so the caller finds null unless this call split the image into extra
        // frames.
        horizontalShadow[0] = null;
        // Returns false, and adds nothing to the page, when the current y is already at or below
        // the bottom inset, or at or below the page's bottom margin when margins are not used.
        if ((useMargins && yPos[0] <= borderEdge.getBottom()) || (!useMargins && yPos[0] <= page2.getPageSize().getMargin().getBottom()))
        {
            return false;
        }
        // Preset pixel data takes priority over every other source, and that path is reported as
        // laid out whatever layoutSimple returns.
        if (getSourceData() != null)
        {
            layoutSimple(xPos, yDepth, yPos, failIfInsufficientSpace, borderEdge, rightBoundary, bottomMostCoord, page2, result, floating, canvas, average, average2, levelNumber, blockLevelContentLayoutingEventArgs);
            return true;
        }

        // tempPath is set only when the image comes from the file path; the finally block deletes
        // it only when that path was a URL, so a local source file is never deleted.
        String tempPath = null;
        Stream tempStream = null;
        // When a BufferedImage is cached, no stream is loaded here, and the later steps build
        // their data from the cached image.
        if (image == null)
        {
            if (this.getStream() != null)
            {
                tempStream = getStream();
            }
            else
            {
                tempPath = ImageElement.downloadIfRemote(getFilePath());
                // The bytes are taken through DateFormatter.readStream and the file stream is
                // disposed at once, so later steps use only the returned stream.
                FileStream fs = new FileStream(tempPath, 3, 1);
                try
                {
                    Stream img = DateFormatter.readStream(fs);
                    img.setPosition(0);
                    tempStream = img;
                }
                finally
                {
                    if (fs != null)
                        fs.dispose();
                }
            }
        }

        // The SVG is rasterized before any decoding, and its output replaces the source stream for
        // every later step.
        if (getImageType() == ImageFileType.Svg)
        {
            String tempPathForSvg = getFilePath();
            Stream svg = renderSvg(tempStream, tempPathForSvg);
            tempStream = svg;
            tempStream.setPosition(0);
        }

        boolean isNotJpg = false;
        // DICOM data is read again from the element's stream or file, not from tempStream, and
        // encoded as JPEG at quality 100; that JPEG replaces tempStream.
        if (getImageType() == ImageFileType.Dicom)
        {
            FileStream fileStream = null;
            DicomImage image = null;
            if (this.getStream() != null)
            {
                image = new DicomImage(this.getInputStream());
                ImageCache.cache(image);
            }
            else
            {
                fileStream = new FileStream(this.getFilePath(), 3);
                image = new DicomImage(fileStream.toInputStream());
            }

            try
            {
                MemoryStream memoryStream = new MemoryStream();
                JpegOptions jpgOptions = new JpegOptions();
                jpgOptions.setQuality(100);
                image.save(memoryStream.toOutputStream(), jpgOptions);
                tempStream = memoryStream;
            }
            finally
            {
                if (image != null)
                    image.dispose();
                if (fileStream != null)
                    fileStream.close();
            }
        }
        else if (getImageType() == ImageFileType.Base64)
        {
            // The whole stream is read as text and must start with the PNG data-URI prefix, or an
            // ArgumentException is thrown.
            String base64Str = new StreamReader(tempStream).readAll();
            if (!StringExtensions.startsWith(base64Str, "data:image/png;base64"))
            {
                throw new ArgumentException("Base64 image data is not supported");
            }
            // The prefix is 21 characters; one more skips the comma. For
            // "data:image/png;base64,iVBOR..." decoding starts at index 22.
            final int prefixLength = "data:image/png;base64".length() + 1;
            byte[] buffer = NumberExtensions.fromBase64(StringExtensions.substring(base64Str, prefixLength, (base64Str.length() - prefixLength)));
            MemoryStream memoryStream = new MemoryStream(buffer, 0, buffer.length);
            try
            {
                MemoryStream oStream = new MemoryStream();
                // The decoded PNG is opened and saved again in the default format, so later steps
                // see the same format as the other conversions; the decoded buffer is disposed
                // afterwards.
                ImageHandle image = ImageHandle.open(memoryStream);
                image.save(oStream, SaveFormats.defaultFormat());
                tempStream = oStream;
                tempStream.setPosition(0);
            }
            finally
            {
                if (memoryStream != null)
                    memoryStream.dispose();
            }
        }

        try
        {
            // Set up a format handler for the image data.
            PageCanvas imageFormatHandler = null;
            // Set whenever this method re-encodes the data. When it stays false, the descriptor's
            // metadata is set before the image is appended.
            boolean isReencoded = false;
            try
            {
                if (tempStream != null)
                {
                    tempStream.setPosition(0);
                    try
                    {
                        // A canvas that cannot be built from the stream falls back to ImageLoader:
                        // the data is re-encoded as JPEG at quality 100 and a canvas is built on
                        // that JPEG.
                        imageFormatHandler = this.getRaster() == null ? new PageCanvas(tempStream) : this.getRaster();
                    }
                    catch (Exception e)
                    {
                        tempStream.seek(0, 0);
                        ImageLoader image = ImageLoader.load(tempStream.toInputStream());
                        try
                        {
                            ImageCache.cache(image);
                            MemoryStream memoryStream = new MemoryStream();
                            JpegOptions jpgOptions = new JpegOptions();
                            jpgOptions.setQuality(100);
                            image.save(memoryStream.toOutputStream(), jpgOptions);
                            tempStream = memoryStream;
                            imageFormatHandler = new PageCanvas(tempStream);
                        }
                        finally
                        {
                            image.close();
                        }
                    }
                }
                else if (this.image != null)
                {
                    // Without a stream, the cached BufferedImage is wrapped directly and its
                    // orientation tag is checked the same way.
                    imageFormatHandler = PageCanvas.forImage(this.image);
                }

                // Apply the orientation property (tag 274) to the image data.
                int orientationPropertyIndex = ArrayExtensions.indexOf(ArrayExtensions.toList(imageFormatHandler.getPropertyIds()), Integer.valueOf(274));
                // The index lookup only checks whether tag 274 is present; the tag value itself is
                // read from the canvas below.
                if (orientationPropertyIndex > -1)
                {
                    ExifTag orientationProperty = imageFormatHandler.getProperty(274);
                    // A missing value counts as 0. No case matches 0, so no rotation is applied,
                    // but because 0 is not 1 the data is still re-encoded.
                    int orientation = ShortValues.getOrDefault(orientationProperty.getValue(), 0);
                    // The tag is reset to 1 before saving, so the re-encoded image does not keep
                    // the old orientation next to pixels that have already been turned.
                    orientationProperty.setValue(ShortValues.fromShort((short)1));
                    imageFormatHandler.setProperty(orientationProperty);
                    // Each orientation from 1 to 8 maps to a rotation code; values outside that
                    // range leave the rotation unchanged.
                    switch (orientation)
                    {
                        case 1:
                            imageFormatHandler.setRotation(0);
                            break;
                        case 2:
                            imageFormatHandler.setRotation(4);
                            break;
                        case 3:
                            imageFormatHandler.setRotation(2);
                            break;
                        case 4:
                            imageFormatHandler.setRotation(6);
                            break;
                        case 5:
                            imageFormatHandler.setRotation(5);
                            break;
                        case 6:
                            imageFormatHandler.setRotation(1);
                            break;
                        case 7:
                            imageFormatHandler.setRotation(7);
                            break;
                        case 8:
                            imageFormatHandler.setRotation(3);
                            break;
                    }
                    // Save correct orientation only if it is not normal.
                    if (orientation != 1)
                    {
                        MemoryStream memoryStream = new MemoryStream();
                        imageFormatHandler.save(memoryStream, SaveFormats.defaultFormat());
                        isReencoded = true;
                        // The element's own stream field is never closed here; only intermediate
                        // streams created by this method are closed before being replaced.
                        if (tempStream != stream)
                        {
                            tempStream.close();
                        }
                        tempStream = memoryStream;
                    }
                }
            }
            finally
            {
                // The canvas is always disposed; anything still needed is already saved in
                // tempStream.
                imageFormatHandler.dispose();
            }

            ImageHandle result_imageFormatHandler = null;
            ImageLoader imageFormatHandler2 = null;
            double w_loc;
            double h_loc;
            double tempYPos;

            DoubleRectangle imagePosition;
            ItemList<PdfObject> elemList;

            try
            {
                // With no cached image, the decoder reads the final tempStream, which by now holds
                // any SVG, DICOM, base64 or orientation conversion.
                if (image == null)
                {
                    tempStream.setPosition(0);
                    imageFormatHandler2 = ImageLoader.load(tempStream.toInputStream());
                }
                else
                {
                    MemoryStream memoryStream = new MemoryStream();
                    try
                    {
                        // ImageIO.write returns false when no JPEG writer accepts the image; the
                        // canvas then writes the default format into the same memory stream.
                        // Either way isNotJpg is set, which later sends the image through the
                        // re-encoding branch.
                        if (!ImageIO.write(image, "jpg", memoryStream.toOutputStream()))
                        {
                            PageCanvas fallbackHandler = PageCanvas.forImage(image);
                            fallbackHandler.save(memoryStream, SaveFormats.defaultFormat());
                            fallbackHandler.dispose();
                        }
                        memoryStream.flush();
                        memoryStream.setPosition(0);
                        tempStream = memoryStream;
                        tempStream.setPosition(0);
                        imageFormatHandler2 = ImageLoader.load(tempStream.toInputStream());
                        ImageCache.cache(imageFormatHandler2);
                        isNotJpg = true;

                    }
                    catch (IOException exc)
                    {
                        // After an IOException the decoder stays null, and the next steps that use
                        // it throw; that exception is wrapped below.
                        logger.log(Level.INFO, "Exception occur.", exc);
                    }
                }

                if (isAdjustResolution())
                {
                    // The unset dimensions become physical sizes in points, taken from the image
                    // DPI measured against 72. Example: 600 px at 300 DPI with no fixed size gives
                    // fixWidth 600 / (300 / 72) = 144.
                    double resolution = 72.0;

                    // When one dimension is fixed, an effective resolution is chosen so the other
                    // keeps the aspect ratio. Example: fixHeight 72 on a 600 px image at 300 DPI
                    // gives resolution 36, and a 400 px width then becomes 400 / (300 / 36) = 48.
                    if (DateFormatter.isEqual(getFixWidth(), 0) || (DateFormatter.isEqual(getFixHeight(), 0) && imageFormatHandler2 instanceof ResolutionAwareImage))
                    {
                        if (!DateFormatter.isEqual(getFixHeight(), 0))
                        {
                            resolution = getFixHeight() * ((ResolutionAwareImage)imageFormatHandler2).getVerticalResolution() / imageFormatHandler2.getHeight();
                        }
                        else if (!DateFormatter.isEqual(getFixWidth(), 0))
                        {
                            resolution = getFixWidth() * ((ResolutionAwareImage)imageFormatHandler2).getHorizontalResolution() / imageFormatHandler2.getWidth();
                        }
                    }
                    if (DateFormatter.isEqual(getFixWidth(), 0))
                    {
                        setFixWidth(imageFormatHandler2.getWidth() / (((ResolutionAwareImage)imageFormatHandler2).getHorizontalResolution() / resolution));
                    }
                    if (DateFormatter.isEqual(getFixHeight(), 0))
                    {
                        setFixHeight(imageFormatHandler2.getHeight() / (((ResolutionAwareImage)imageFormatHandler2).getVerticalResolution() / resolution));
                    }
                }

                // Process multiple frames.
                boolean multiframe = false;
                ImageFrame[] frames = null;
                // Only a FrameSource decoder enables frame splitting; an ExternalImage is marked
                // non-JPEG, which sends it through the re-encoding branch.
                if (imageFormatHandler2 != null && imageFormatHandler2 instanceof FrameSource)
                {
                    frames = ((FrameSource)imageFormatHandler2).getFrames();
                    multiframe = true;
                }
                else if (imageFormatHandler2 != null && imageFormatHandler2 instanceof ExternalImage)
                {
                    isNotJpg = true;
                }

                // Split image into separate frames.
                if (multiframe)
                {
                    int framesCount = frames.length;
                    // With several frames, each frame is turned and encoded into its own stream.
                    // Frame 0 replaces tempStream, and each later frame becomes a deep clone of
                    // this element, carrying its own stream, returned through horizontalShadow[0].
                    // A frame that throws a RuntimeException is logged and left out.
                    if (framesCount > 1)
                    {
                        // Computed once for the whole image and copied to every clone.
                        boolean isBlackAndWhite = (1 == imageFormatHandler2.getBitsPerPixel());
                        for (int i = 0; i < framesCount; ++i)
                        {
                            try
                            {
                                isReencoded = true;
                                MemoryStream ms = new MemoryStream();
                                // 1-bit frames are copied with FrameCopy and mark this element
                                // black and white. Other frames become JPEG when the stream's
                                // pixel format is in the supported list, and are otherwise saved
                                // with the default options.
                                if (1 == imageFormatHandler2.getBitsPerPixel())
                                {
                                    applyOrientation(frames[i]);
                                    FrameCopy.copyFrame(frames[i], ms);
                                    frames.clone();
                                    setBlackAndWhite(true);
                                }
                                else
                                {
                                    // Save single frame.
                                    if (isRasterStream(tempStream))
                                    {
                                        ms = saveToStream(applyOrientation(frames[i]));
                                    }
                                    else
                                    {
                                        ms = saveImageToStream(applyOrientation(frames[i]));
                                    }
                                }
                                // isReencoded is already true at this point, so metadata is never
                                // attached for multi-frame images.
                                if (i == 0)
                                    // replace first frame
                                    tempStream = ms;
                                if (i >= 1)
                                {
                                    // Add new image element.
                                    if (horizontalShadow[0] == null)
                                        horizontalShadow[0] = new ZOrderedCollection();

                                    // The clone copies the sizes, scale, path, flags and shared
                                    // stream. storeStream then replaces the stream with this
                                    // frame's data. Its image type stays Unknown, so the SVG,
                                    // DICOM and base64 conversions are not run again on the frame.
                                    ImageElement element = TypeHelper.cast(this.deepClone(), ImageElement.class);
                                    element.storeStream(ms);
                                    element.setBlackAndWhite(isBlackAndWhite);
                                    horizontalShadow[0].add(element);
                                }
                                else
                                {
                                    tempStream = ms;
                                }
                            }
                            catch (RuntimeException exc)
                            {
                                logger.log(Level.INFO, "Exception occur.", exc);
                            }
                        }
                    }
                    else
                    {
                        // A single frame is opened again, turned according to its frame info and
                        // saved back into tempStream. The decoder is then reloaded from the new
                        // data, so the size calculations below see the turned image.
                        tempStream.setPosition(0);
                        ImageHandle image = ImageHandle.open(tempStream);

                        // Apply rotation defined in the frame info.
                        switch (frames[0].getInfo().getOrientation())
                        {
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
                        }

                        tempStream.setPosition(0);
                        if (1 == imageFormatHandler2.getBitsPerPixel())
                        {
                            try
                            {
                                // Writing back into a read-only stream fails; that one case is
                                // recognised by its message text and the data goes into a new
                                // MemoryStream, while any other exception is rethrown.
                                image.save(tempStream, SaveFormats.bilevelFormat());
                            }
                            catch (Exception exc)
                            {
                                if (exc.getMessage().contains("Stream does not support writing."))
                                {
                                    tempStream = new MemoryStream();
                                    image.save(tempStream, SaveFormats.bilevelFormat());
                                }
                                else
                                {
                                    throw exc;
                                }
                            }
                        }
                        else
                        {
                            image.save(tempStream, SaveFormats.defaultFormat());
                        }

                        tempStream.setPosition(0);
                        imageFormatHandler2.close();
                        imageFormatHandler2 = ImageLoader.load(tempStream.toInputStream());
                        tempStream.setPosition(0);
                    }
                }

                // With keepSize, a 1-bit image is marked black and white at once. A
                // resolution-aware image is scanned pixel by pixel and marked only when every
                // pixel has equal red, green and blue values; the scan stops at the first coloured
                // pixel.
                if (this.isKeepSize())
                {
                    if (imageFormatHandler2.getBitsPerPixel() == 1)
                    {
                        this.setBlackAndWhite(true);
                    }
                    else if (imageFormatHandler2 instanceof ResolutionAwareImage)
                    {
                        boolean isGrayscale = true;
                        for (PixelValue pixel : ((ResolutionAwareImage)imageFormatHandler2).loadPixels(imageFormatHandler2.getBounds()))
                        {
                            if (pixel.getB() != pixel.getG() || pixel.getB() != pixel.getR() || pixel.getG() != pixel.getR())
                            {
                                isGrayscale = false;
                                break;
                            }
                        }
                        if (isGrayscale)
                        {
                            this.setBlackAndWhite(true);
                        }
                    }
                }

                // Compute image width and height.
                h_loc = (DateFormatter.isEqual(getFixHeight(), 0) ? imageFormatHandler2.getHeight() : getFixHeight()) * getScale();
                // Each dimension is the fixed value when it is non-zero, or the decoded pixel size
                // otherwise, times the scale. Example: a 200 px tall image with no fixHeight and
                // scale 0.5 gives a height of 100.
                w_loc = (DateFormatter.isEqual(getFixWidth(), 0) ? imageFormatHandler2.getWidth() : getFixWidth()) * getScale();

                // The space between the insets is enforced only when failIfInsufficientSpace is
                // set; otherwise a taller image is rejected later by the bottom check.
                double availableHeight = bottomMostCoord - borderEdge.getBottom() - borderEdge.getTop();
                if (h_loc > availableHeight && failIfInsufficientSpace)
                {
                    h_loc = availableHeight;
                }

                // Check if image fits to page.
                if (h_loc > page2.getPageSize().getHeight() || h_loc > page2.getCropBox().getHeight() && levelNumber == 0)
                {
                    // Because && binds tighter than ||, the page-height test applies at every
                    // level and the crop-box test only at level 0. The height is limited to the
                    // page height, and the flag is forced on so the fit check below cannot reject
                    // the image.
                    failIfInsufficientSpace = true;
                    // Image height can't exceed page height.
                    h_loc = page2.getPageSize().getHeight();
                }

                // Only the width is clipped to the right boundary; the height is left as it is, so
                // the aspect ratio changes unless the adjustResolution step below runs.
                double w = w_loc < rightBoundary ? w_loc : rightBoundary;

                if (isAdjustResolution())
                {
                    // The smaller of the two ratios gives one scale for both sides. Example: fixed
                    // size 300×200 with 150 width and 200 height available gives 0.5 and 1, so the
                    // scale becomes 0.5, the width stays 150 and the height is cut to 100. The new
                    // scale stays on the element.
                    double scaleX = w / getFixWidth();
                    double scaleY = h_loc / getFixHeight();
                    scaleX = (double)NumberRounder.min(scaleX, scaleY);
                    if (NumberRounder.abs(scaleX - getScale()) > Double.MIN_VALUE)
                    {
                        setScale(scaleX);
                        double h = getFixHeight() * getScale();
                        double maxWidth = getFixWidth() * getScale();
                        if (w > maxWidth)
                            w = maxWidth;
                        if (h_loc > h)
                            h_loc = h;
                    }
                }

                // y falls toward the bottom of the page, so the larger of the two values is the
                // higher, stricter limit for the image's bottom edge.
                final double BottomBound = average > average2 ? average : average2;

                // This is the image's bottom edge. Example: yPos 700, height 100 and top margin 10
                // give 590.
                tempYPos = yPos[0] - h_loc - getMargin().getTop();

                // Check if bottom line achieved bottom of the page.
                if (!failIfInsufficientSpace && tempYPos < BottomBound)
                {
                    // Image does not fit to column.
                    return false;
                }
                // Compute coordinates for image using horizontal alignment data.
                imagePosition = computeBounds(xPos[0], yPos[0], w, tempYPos > BottomBound ? tempYPos : BottomBound, getHorizontalAlignment(), rightBoundary, blockLevelContentLayoutingEventArgs);
                // The descriptor reads from tempStream, which is rewound first because the earlier
                // checks may have left it at the end.
                ImageDescriptor imgDesc = new ImageDescriptor();

                tempStream.setPosition(0);
                imgDesc.setSource(tempStream);
                imgDesc.setBlackAndWhite(this.isBlackAndWhite());

                ImageExportSettings imageExportSettings = new ImageExportSettings(IPdfFormatOptions.Normal);
                // Non-JPEG data whose pixel format is not in the supported list is re-encoded with
                // the default options and stored as this element's stream, so later layouts and
                // serialization use the re-encoded bytes. The decoder is closed early because the
                // stream is enough from here on.
                if (isNotJpg && !isRasterStream(tempStream))
                {
                    MemoryStream jpgTempMem = saveImageToStream(imageFormatHandler2);
                    this.storeStream(jpgTempMem);
                    // Don't need imageFormatHandler2 anymore, add image directly.
                    if (imageFormatHandler2 != null)
                    {
                        imageFormatHandler2.close();
                        imageFormatHandler2 = null;
                    }
                    imgDesc.setSource(jpgTempMem);
                    elemList = page2.appendStreamContent(imgDesc, imagePosition, null, imageExportSettings, false, null, pageIndexSet, pageIndex);
                }
                else
                {
                    // True for 1-bit images whose decoder is not an IndexedImage, and it forces
                    // the descriptor to black and white even when the element flag is off.
                    boolean isIndexedBlackAndWhite = !(imageFormatHandler2 instanceof IndexedImage) && 1 == imageFormatHandler2.getBitsPerPixel();
                    if (isIndexedBlackAndWhite)
                    {
                        imgDesc.setBlackAndWhite(true);
                    }
                    ImageDescriptor addImageSettings = imgDesc;
                    if (!isReencoded)
                    {
                        addImageSettings.setMetadata(result_imageFormatHandler);
                    }
                    Stream temp = null;
                    // The extra stream argument is passed only for data marked non-JPEG; JPEG data
                    // goes only through the descriptor source.
                    if (isNotJpg)
                    {
                        temp = tempStream;
                    }
                    elemList = page2.appendStreamContent(addImageSettings, imagePosition, null, imageExportSettings, false, temp, pageIndexSet, pageIndex);
                }
            }
            finally
            {
                // Closes whichever decoder is still open, including one that was replaced or
                // already released in the branches above.
                if (imageFormatHandler2 != null)
                {
                    imageFormatHandler2.close();
                }
            }
            // Runs only after the decoder has been released. elemList and imagePosition are always
            // set on this path, because every early exit returns or throws.
            placeImage(page2, imagePosition, floating, result, elemList, xPos, yPos, w_loc, yDepth, tempYPos, canvas);
            return true;
        }
        catch (Exception ex)
        {
            // Every failure in the layout, checked or unchecked, is logged and wrapped in a
            // RuntimeException; a plain "does not fit" is reported by returning false, not by an
            // exception.
            Log.logError(ex);
            logger.log(Level.INFO, "Exception occur.", ex);
            throw new RuntimeException(ex);
        }
        finally
        {
            // Both TempFiles.deleteTempFile and a direct File.delete are tried, and failures are
            // only logged, so cleanup never hides the layout result or its exception.
            if (tempPath != null && getFilePath().startsWith("http"))
            {
                try
                {
                    TempFiles.deleteTempFile(tempPath);
                    File tempFile = new File(tempPath);
                    if (tempFile.exists())
                    {
                        if (!tempFile.delete())
                        {
                            logger.log(Level.INFO, "Temp file can't be deleted.");
                        }
                    }
                }
                catch (Exception e)
                {
                    logger.log(Level.INFO, "Exception occur.", e);
                }
            }
        }
    }

    /**
     * Layouts with simple source data.
     */
    private boolean layoutSimple(double[] xPos, double[] yDepth, double[] yPos, boolean allowOverflow, BoxInsets insets,
        double containerWidth, double pageHeight, Page2 page, ItemList<PdfObject> elements, boolean floating,
        boolean clipped, double topSpacing, double bottomSpacing, int columnIndex, double lineStartX)
    {
        // Uses the same sizing rules as the main path, but takes the natural size from the preset
        // pixel data and skips orientation, frame splitting and resolution adjustment.
        double imageHeight = (DateFormatter.isEqual(getFixHeight(), 0) ? getSourceData().getHeight() : getFixHeight()) * getScale();
        double imageWidth = (DateFormatter.isEqual(getFixWidth(), 0) ? getSourceData().getWidth() : getFixWidth()) * getScale();
        double availableHeight = pageHeight - insets.getBottom() - insets.getTop();
        if (imageHeight > availableHeight && allowOverflow)
        {
            imageHeight = availableHeight;
        }
        // The page-height limit applies only when columnIndex is 0, and it disables the bottom
        // check below the same way as in the main path.
        if (imageHeight > page.getPageSize().getHeight() && columnIndex == 0)
        {
            allowOverflow = true;
            imageHeight = page.getPageSize().getHeight();
        }
        // As in the main path, only the width is clipped to the container; the unclipped width is
        // what later moves the cursor.
        double w = imageWidth < containerWidth ? imageWidth : containerWidth;
        final double bound = topSpacing > bottomSpacing ? topSpacing : bottomSpacing;
        double tempYPos = yPos[0] - imageHeight - getMargin().getTop();
        // Returns false, and leaves the page untouched, when the bottom edge would fall below the
        // higher bound and overflow is not allowed.
        if (!allowOverflow && tempYPos < bound)
        {
            return false;
        }
        DoubleRectangle imagePosition = computeBounds(
            xPos[0],
            yPos[0],
            w,
            tempYPos > bound ? tempYPos : bound,
            this.getHorizontalAlignment(),
            containerWidth, lineStartX);
        ImageDescriptor imgDesc = new ImageDescriptor();
        // The pixel data is passed to the descriptor as it is, with no stream conversion.
        imgDesc.setSource(getSourceData());

        ItemList<PdfObject> tmpElementList = page.appendStreamContent(imgDesc, imagePosition, null,
            new ImageExportSettings(IPdfFormatOptions.Normal), false, null, this.pageIndexSet, this.pageIndex);
        placeImage(page, imagePosition, floating, elements, tmpElementList, xPos, yPos, imageWidth, yDepth,
            tempYPos, clipped);
        return true;
    }

    /**
     * Places image on the page and updates coordinates.
     */
    private void placeImage(Page2 page, DoubleRectangle position, boolean floating, ItemList<PdfObject> elements,
        ItemList<PdfObject> newElements, double[] xPos, double[] yPos, double imageWidth, double[] yDepth,
        double tempYPos, boolean clipped)
    {
        // The hyperlink is written for the final rectangle before anything is added to the element
        // list.
        writeHyperlink(page, position);
        // Keeps a copy, so later changes to the rectangle passed in do not change the stored
        // bounds.
        this.bounds = TypeHelper.cast(position.copy(), DoubleRectangle.class);
        if (!floating)
        {
            // Floating images are appended to the page but left out of the caller's element list.
            elements.addRange(newElements);
        }

        // Apply resulting position and margins.
        if (xPos[0] + imageWidth > yDepth[0])
        {
            // yDepth keeps the rightmost x reached so far; it only grows.
            yDepth[0] = xPos[0] + imageWidth;
        }
        assignCoordinate(xPos, yPos, xPos[0] + imageWidth, tempYPos, clipped);
        if (tempYPos < 0)
        {
            // A negative bottom edge overrides the y that assignCoordinate just set, so the cursor
            // ends at the image bottom even below zero.
            yPos[0] = tempYPos;
        }
    }

    /**
     * Apply orientation.
     */
    private ImageFrame applyOrientation(ImageFrame frame)
    {
        // Changes the frame in place and returns the same object, using the same
        // orientation-to-code mapping as the tag handling in layout; values outside 1 to 8 leave
        // the frame unchanged.
        switch (frame.getInfo().getOrientation())
        {
            case 1:
                frame.rotateFlip(0);
                break;
            case 2:
                frame.rotateFlip(4);
                break;
            case 3:
                frame.rotateFlip(2);
                break;
            case 4:
                frame.rotateFlip(6);
                break;
            case 5:
                frame.rotateFlip(5);
                break;
            case 6:
                frame.rotateFlip(1);
                break;
            case 7:
                frame.rotateFlip(7);
                break;
            case 8:
                frame.rotateFlip(3);
                break;
        }
        return frame;
    }

    /**
     * Returns MemoryStream of specified frame saved as JPEG.
     * 
     * @param image
     *            frame
     * @return MemoryStream
     */
    private MemoryStream saveToStream(ImageFrame image)
    {
        MemoryStream oStream = new MemoryStream();

        // Uses default JpegOptions with no quality set, unlike the quality-100 conversions
        // elsewhere; the stream is rewound for the caller.
        image.save(oStream.toOutputStream(), new JpegOptions());
        oStream.setPosition(0);

        return oStream;
    }

    /**
     * Returns MemoryStream of specified image saved with default options.
     * 
     * @param imageFormatHandler
     *            image
     * @return MemoryStream
     */
    private MemoryStream saveImageToStream(ImageLoader imageFormatHandler)
    {
        MemoryStream oStream = new MemoryStream();
        DefaultSaveOptions imageSaveOptions = new DefaultSaveOptions();
        // The stream is rewound after saving, so it can be stored or decoded at once.
        imageFormatHandler.save(oStream.toOutputStream(), imageSaveOptions);
        oStream.setPosition(0);
        return oStream;
    }

    /**
     * Checks if the pixel format of the stream's image is one of the supported raster formats.
     * 
     * @param tempStream
     *            Input stream
     * @return true if supported
     */
    private boolean isRasterStream(Stream tempStream)
    {
        // Rewinds before and after the probe so the caller can reuse the stream from the start; a
        // null probe result is passed on to getPixelFormat.
        tempStream.setPosition(0);
        BufferedImage image = readImageHeader(tempStream.toInputStream());
        tempStream.setPosition(0);
        return isSupportedFormat(getPixelFormat(image));
    }

    /**
     * Reads the top left pixel of the image in the stream.
     */
    private BufferedImage readImageHeader(InputStream stream)
    {
        BufferedImage image = null;
        try
        {
            // Only the first reader ImageIO offers is used. Decoding is limited to the 1×1
            // top-left region, with forward-only seeking and no metadata, so the pixel format is
            // found without decoding the whole image.
            ImageInputStream iis = ImageIO.createImageInputStream(stream);
            try
            {
                Iterator<ImageReader> iterator = ImageIO.getImageReaders(iis);
                if (iterator.hasNext())
                {
                    ImageReader reader = iterator.next();
                    reader.setInput(iis, true, true);
                    ImageReadParam param = reader.getDefaultReadParam();
                    param.setSourceRegion(new Rectangle(0, 0, 1, 1));
                    image = reader.read(0, param);
                }
            }
            finally
            {
                iis.close();
            }
        }
        catch (IOException e)
        {
            // On an I/O error the result is null, and the error goes to both the class logger and
            // the shared log.
            logger.log(Level.INFO, "Exception occur.", e);
            Log.logError(e);
        }

        return image;
    }

    /**
     * Gets the pixel format of the image.
     * 
     * @param frame
     *            image
     * @return pixel format, or -1 if it can't be determined.
     */
    private int getPixelFormat(BufferedImage frame)
    {
        // Any exception from reading the format becomes -1, which is not in the supported list, so
        // the image counts as unsupported.
        PageCanvas pixelImage = PageCanvas.forImage(frame);
        try
        {
            return pixelImage.getFormat();
        }
        catch (Exception ex)
        {
            return -1;
        }
    }

    /**
     * Checks whether the pixel format is supported.
     * 
     * @param id
     *            pixel format.
     * @return true if the pixel format is supported.
     */
    private static boolean isSupportedFormat(int id)
    {
        // A plain membership test against a fixed list of format ids; anything else, including -1,
        // is unsupported.
        return id == 262144 || id == 2097152 || id == 0 || id == 1048576 || id == 397319 || id == 1052676
            || id == 135173 || id == 135174 || id == 196865 || id == 137224 || id == 2498570 || id == 925707
            || id == 139273 || id == 1060876 || id == 197634 || id == 3424269 || id == 1851406 || id == 131072
            || id == 65536 || id == 15 || id == 524288 || id == 0;

    }

    /**
     * Returns a deep clone of this instance.
     * 
     * @return the ImageElement.
     */
    @Override
    public Object deepClone()
    {
        // Only the properties set below are copied. Everything else keeps its defaults: the image
        // type stays Unknown, the title is null, adjustResolution is false and there is no preset
        // pixel data.
        ImageElement elem = new ImageElement();
        elem.setFixWidth(getFixWidth());
        elem.setFixHeight(getFixHeight());
        elem.setScale(getScale());
        elem.setBlackAndWhite(isBlackAndWhite());
        elem.setFilePath(getFilePath());
        elem.setInLineParagraph(isInLineParagraph());
        // Assigned after setFilePath, because setFilePath clears the cached image.
        elem.image = image;
        // storeStream runs after the image assignment. When a stream exists it clears the cached
        // image again, so such a clone draws from the shared stream.
        elem.storeStream(getStream());
        elem.setKeepSize(isKeepSize());
        return elem;
    }
    /**
     * The index positions must match the case labels in readAttribute, from 0 for File to 7 for
     * ImageStream; reordering this list changes how every attribute is parsed.
     */
    private static final NameIndex attributeNames = new NameIndex(
        "File",
        "FixWidth",
        "FixHeight",
        "ImageScale",
        "IsBlackWhite",
        "FileType",
        "Title",
        "ImageStream");

    /**
     * Writes xml attribute.
     * 
     * @param writer
     *            Xml writer
     */
    @Override
    protected void writeAttributes(AttributeWriter writer)
    {
        // The element is named by typeName, and attributes are written only when they differ from
        // their defaults, which keeps the output short.
        writer.writeStartElement(getTypeName());

        if (!StringExtensions.isEqual(getFilePath(), (String) null))
        {
            writer.writeAttribute("File", getFilePath());
        }

        // Comparing raw bits leaves out only +0.0; any other value, including -0.0, is written.
        if (Double.doubleToRawLongBits(getFixWidth()) != 0L)
        {
            writer.writeAttribute("FixWidth", DoubleFormatter.format(getFixWidth()));
        }

        if (Double.doubleToRawLongBits(getFixHeight()) != 0L)
        {
            writer.writeAttribute("FixHeight", DoubleFormatter.format(getFixHeight()));
        }

        if (getScale() != 1)
        {
            writer.writeAttribute("ImageScale", DoubleFormatter.format(getScale()));
        }

        if (isBlackAndWhite())
        {
            writer.writeAttribute("IsBlackWhite", BooleanFormatter.format(isBlackAndWhite()));
        }

        if (getImageType() != ImageFileType.Unknown)
        {
            // The image type is stored as its numeric enum value, which readAttribute turns back
            // with ImageFileType.fromValue.
            writer.writeAttribute("FileType", Base64Converter.toText(NumberExtensions.toInt(TypeHelper.toValue(getImageType()))));
        }

        // Create copy of stream in memory stream
        if (getStream() != null)
        {
            MemoryStream memStr = new MemoryStream();
            // getStream rewinds the stream first, so the whole image is copied and base64-encoded
            // even after earlier reads.
            DateFormatter.copyStream(getStream(), memStr);

            writer.writeAttribute("ImageStream", NumberExtensions.toBase64String(memStr.toArray()));
        }
        else
        {
            // With no stream, the cached image is embedded as JPEG, or in the canvas default
            // format when ImageIO has no suitable writer.
            if (this.image != null)
            {
                MemoryStream memStr = new MemoryStream();
                PageCanvas imgHandler = PageCanvas.forImage(this.image);

                boolean isSupportedImageFormat;
                MemoryStream temp_mem = new MemoryStream();
                try
                {
                    isSupportedImageFormat = ImageIO.write(this.image, "jpg", temp_mem.toOutputStream());
                    if (!isSupportedImageFormat)
                    {
                        PageCanvas fallbackHandler = PageCanvas.forImage(this.image);
                        fallbackHandler.save(temp_mem, SaveFormats.defaultFormat());
                        fallbackHandler.dispose();
                    }
                    temp_mem.flush();
                    temp_mem.setPosition(0);
                    memStr = temp_mem;
                }
                catch (IOException exc)
                {
                    // After an IOException, memStr is still the empty stream created above, so
                    // ImageStream is written with an empty base64 value.
                    logger.log(Level.INFO, "Exception occur.", exc);
                }
                MemoryStream temp = new MemoryStream();
                DateFormatter.copyStream(memStr, temp);
                writer.writeAttribute("ImageStream", NumberExtensions.toBase64String(temp.toArray()));
                imgHandler.dispose();
            }
        }

        // The base class attributes follow this element's own attributes; the title is written as
        // a child element after all attributes.
        super.writeAttributes(writer);

        if (getTitle() != null)
        {
            writer.writeStartElement("Title");
            getTitle().writeXml(writer);
            writer.writeEndElement();
        }
        // Close the open tag
        writer.writeEndElement();
    }

    /**
     * Read data from attributes.
     * 
     * @param reader
     */
    @Override
    protected void readAttribute(AttributeReader reader)
    {
        // Each attribute is matched by name through attributeNames, and names not in the list go
        // to the base class.
        int count = reader.getCount();
        for (int i = 0; i < count; i++)
        {
            reader.moveTo(i);
            switch (attributeNames.indexOf(reader.getName()))
            {
                case 0: // "File":
                    setFilePath(reader.getValue());
                    break;
                case 1: // "FixWidth":
                    setFixWidth(NumberExtensions.toDouble(reader.getValue()));
                    break;
                case 2: // "FixHeight":
                    setFixHeight(NumberExtensions.toDouble(reader.getValue()));
                    break;
                case 3: // "ImageScale":
                    setScale(NumberExtensions.toDouble(reader.getValue()));
                    break;
                case 4: // "IsBlackWhite":
                    setBlackAndWhite(NumberExtensions.toBoolean(reader.getValue()));
                    break;
                case 5: // "FileType":
                    setImageType(ImageFileType.fromValue(NumberExtensions.toInt(reader.getValue())));
                    break;
                case 6: // "Title":
                    getTitle().readXml(reader);
                    break;
                case 7: // "ImageStream":
                    // An embedded image becomes a memory stream and replaces the cached image, so
                    // layout decodes from these bytes.
                    MemoryStream ms = new MemoryStream(NumberExtensions.fromBase64(reader.getValue()));
                    storeStream(ms);
                    break;
                default:
                    super.readAttribute(reader);
                    break;
            }
        }

        // After a Title child has been read, isEmptyElement makes the loop look again at the node
        // where the reader stopped, without moving on first.
        boolean isEmptyElement = false;

        while (isEmptyElement || reader.hasNextElement())
        {
            isEmptyElement = false;
            // Node type 1 is an element and 15 an end element; other node types are skipped by
            // moving to the next node.
            switch (reader.getNodeType())
            {
                case 1: // element
                    switch (attributeNames.indexOf(reader.getName()))
                    {
                        case 6: // "Title":
                            setTitle(new Paragraph());
                            getTitle().readXml(reader);
                            isEmptyElement = true;
                            break;
                        default:
                            // Any child element other than Title ends reading, leaving the reader
                            // on that element for the caller.
                            return;
                    }
                    break;
                case 15: // end element
                    return;
            }
        }

    }

    /**
     * Sets the keep-size flag.
     * 
     * @param value
     */
    public void setKeepSize(boolean value)
    {
        // Read during layout only; it is not included in the XML attributes.
        keepSize = value;
    }

    /**
     * Gets the keep-size flag. When set, black-and-white and grayscale images
     * are marked as black and white during layout.
     * 
     * @return keep-size flag
     */
    public boolean isKeepSize()
    {
        // Copied by deepClone, so frame clones check for black-and-white the same way.
        return keepSize;
    }
}
