/*
 * Places a raster or SVG image into page content during paragraph layout. The drawing source is a
 * cached BufferedImage re-encoded as JPEG, else a stream set with setImageSource, else a file
 * path, with http paths first downloaded by resolveLocalPath. layoutImage sizes the image from
 * fixed or natural size times scale and tests it against the bottom limit. It then builds bounds
 * with computeImageBounds, adds drawing operators and moves the cursor. fileType 1 goes instead to
 * placeImage, which loads SVG. Extra frames of a multi-page image become cloned elements returned
 * through nextPages.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.shaded.render.pd.engine.collections.ArrayList2;
import com.belvovio.comparison.internal.shaded.render.pd.engine.encoding.PointPosition;
import com.belvovio.comparison.internal.shaded.render.pd.engine.formats.FrameDimension;
import com.belvovio.comparison.internal.shaded.render.pd.engine.formats.ImageFormat;
import com.belvovio.comparison.internal.shaded.render.pd.engine.graphics.operators.ContentPart;
import com.belvovio.comparison.internal.shaded.render.pd.engine.graphics.operators.LayoutEngine;
import com.belvovio.comparison.internal.shaded.render.pd.engine.imaging.Bitmap;
import com.belvovio.comparison.internal.shaded.render.pd.engine.imaging.GlyphMetrics;
import com.belvovio.comparison.internal.shaded.render.pd.engine.imaging.Image;
import com.belvovio.comparison.internal.shaded.render.pd.engine.io.ByteBuffer2;
import com.belvovio.comparison.internal.shaded.render.pd.engine.io.FileSpec;
import com.belvovio.comparison.internal.shaded.render.pd.engine.io.FileStreamSpec;
import com.belvovio.comparison.internal.shaded.render.pd.engine.io.FileUtils;
import com.belvovio.comparison.internal.shaded.render.pd.engine.io.StreamTextReader;
import com.belvovio.comparison.internal.shaded.render.pd.engine.runtime.system.ArrayHelper;
import com.belvovio.comparison.internal.shaded.render.pd.engine.runtime.system.DoubleHelper;
import com.belvovio.comparison.internal.shaded.render.pd.engine.runtime.system.ObjectHelper;
import com.belvovio.comparison.internal.shaded.render.pd.engine.runtime.system.StringUtils;
import com.belvovio.comparison.internal.shaded.render.pd.engine.runtime.system.SystemEnvironment;
import com.belvovio.comparison.internal.shaded.render.pd.engine.runtime.system.Uri;
import com.belvovio.comparison.internal.shaded.render.pd.engine.svg.SvgLoader;
import com.belvovio.comparison.internal.shaded.render.pd.engine.util.CssUtils;
import com.belvovio.comparison.internal.shaded.render.pd.engine.util.FontStyleSet;
import com.belvovio.comparison.internal.shaded.render.pd.errors.PartialTrustException;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

/**
 * The class that represents PDF image.
 */
public final class PdfImageElement extends ParagraphProperties {
    private static final Logger logger = Logger.getLogger(PdfImageElement.class.getName());

    private static final FontStyleSet propertyNames;

    static {
        // Records from this logger are not passed to parent handlers, so the exceptions logged
        // below appear only through handlers attached to this logger.
        logger.setUseParentHandlers(false);
        propertyNames = new FontStyleSet("File", "FixWidth", "FixHeight", "ImageScale",
                "IsBlackWhite", "FileType", "Title", "ImageStream");
    }

    /**
     * The file where image is stored.
     */
    private String file;

    /**
     * Gets the name of image file.
     */
    public String getFile() {
        return file;
    }

    /**
     * Sets the name of the image file.
     */
    public void setFile(String file) {
        this.file = file;
        // Clearing the cached bitmap makes the next layout read the new file.
        this.bitmap = null;
    }

    /**
     * The image width.
     */
    private double fixWidth;

    /**
     * Gets the image width.
     */
    public double getFixWidth() {
        return fixWidth;
    }

    /**
     * Sets the image width.
     */
    public void setFixWidth(double fixWidth) {
        this.fixWidth = fixWidth;
    }

    /**
     * The image height.
     */
    private double fixHeight;

    public double getFixHeight() {
        return fixHeight;
    }

    /**
     * Sets the image height.
     */
    public void setFixHeight(double fixHeight) {
        this.fixHeight = fixHeight;
    }

    /**
     * Only the value 1 is tested: layoutImage then hands the source to placeImage, which reads it
     * as SVG text.
     */
    private int fileType;

    /**
     * Multiplies fixed and natural sizes alike in layoutImage; placeImage does not use it.
     */
    private double scale = 1.0;

    /**
     * Gets the image stream.
     */
    public InputStream getImageStream() {
        return (getImageSource() == null ? null : getImageSource().toInputStream());
    }

    /**
     * The image source that must be placed on the {@link PdfPage}.
     */
    private FileSpec imageSource;

    /**
     * Gets the image source that must be placed on the {@link PdfPage}, rewound to its start when seekable.
     */
    FileSpec getImageSource() {
        // Rewinding lets every reader, including clones sharing the source, start at the first
        // byte.
        if (imageSource != null && imageSource.canSeek()) {
            imageSource.seek(0L, 0);
            return imageSource;
        } else {
            return imageSource;
        }
    }

    /**
     * Sets the image source that must be placed on the {@link PdfPage}.
     */
    void setImageSource(FileSpec input) {
        this.imageSource = input;
        this.bitmap = null;
    }

    private boolean blackWhite;

    public  boolean isBlackWhite() {
        return blackWhite;
    }

    private Annotation format;

    public Annotation getFormat() {
        return format;
    }

    /**
     * The initial image bitmap.
     */
    BufferedImage bitmap;

    /**
     * An http or https path is downloaded and saved at the full path of the URL string, or under a
     * fixed name in the temp folder if that save fails; the full path of the saved copy is
     * returned. Other paths come back unchanged. A SecurityException becomes
     * PartialTrustException; a malformed URL or I/O error is logged and yields an empty string.
     */
    static String resolveLocalPath(String path) {
        try {
            if (path.startsWith("http")) {
                Image sourceImage = Image.fromStream(FileSpec.fromInputStream(
                        new BufferedInputStream(new URL(path).openStream())));

                try {
                    sourceImage.save(FileUtils.getFullPath(path));
                } catch (Exception e) {
                    logger.log(Level.INFO, "Exception occur", e);
                    path = FileUtils.getTempPath() + "acme_temp" + ".bmp";
                    sourceImage.save(path);
                }
                return FileUtils.getFullPath(path);
            }
            return path;
        }
        catch (SecurityException se) {
            logger.log(Level.INFO, "Exception occur", se);
            throw new PartialTrustException("Unable to run method in the partial trust environment");
        } catch (MalformedURLException mue) {
            logger.log(Level.INFO, "Exception occur", mue);
        } catch (IOException ioe) {
            logger.log(Level.INFO, "Exception occur", ioe);
        }
        return "";
    }

    /**
     * Reads the whole source as text and loads it with the SVG loader, resolving relative
     * references against the current directory. A fixed width or height replaces the measured one
     * in the target box, whose top is at currentY; currentY then drops by the measured height.
     * With skipOutput no operators are added.
     */
    private void placeImage(PdfPage page, double[] currentY, double[] currentX,
                                       boolean skipOutput, FileSpec imageSource, String file,
                                       ArrayList2<AppearanceOperation> operations) {
        SvgLoader loader = new SvgLoader(new PdfTextBlock.Options());
        ContentPart image = loader.load(new StreamTextReader(imageSource, PointPosition.getDefault()).readToEnd(), new Uri(new Uri(StringUtils.concat(new String[]{SystemEnvironment.getCurrentDirectory(), "\\"})), file));
        ContentPart part = image;
        LayoutEngine engine = new LayoutEngine();
        GlyphMetrics metrics = engine.measure(part).copy();

        double width = getFixWidth() == 0 ? metrics.getWidth() : getFixWidth();
        double height = getFixHeight() == 0 ? metrics.getHeight() : getFixHeight();

        GlyphMetrics boundsRect = new GlyphMetrics((float)(currentX[0] + getMargin().getLeft()),
               (float)(currentY[0] - height), (float)width, (float)height);

        if (!skipOutput) {
            operations.addRange(page.placeGraphic(part, boundsRect.copy(), true));
        }

        currentY[0] -= (double) metrics.getHeight();
    }

    /**
     * Shifts the image inside maxWidth: alignment 2 centres it, 3 pushes it right, other values
     * leave it at left. Example: maxWidth 200 and width 120 give an offset of 40 for 2 and 80 for
     * 3. The second coordinate is top less the element's top margin; the fourth is the height
     * argument as passed.
     */
    private Rectangle2 computeImageBounds(double left, double top, double width, double height, int alignment, double maxWidth) {
        double xOffset = 0;
        switch (alignment) {
            case 2:
                xOffset = (maxWidth - width) / 2;
                break;
            case 3:
                xOffset = maxWidth - width;
                break;
        }
        return new Rectangle2(
                xOffset + left,
                top - getMargin().getTop(),
                xOffset + left + width,
                height
        );
    }

    /**
     * Returns false, drawing nothing, when currentY is already at the bottom limit or the image
     * does not fit and has no fixed height; otherwise returns true after adding operators (unless
     * skipOutput) and updating maxX and the cursor.
     */
    boolean layoutImage(double[] currentX, double[] maxX, double[] currentY, boolean emptyLineHeight, Margins margins, double width, double height, PdfPage page, ArrayList2<AppearanceOperation> operations, boolean skipOutput, boolean keepWithNext, boolean newLine, Page2[] nextPages, double yOffset) {
        // Cleared first so any pages reported come only from this call.
        nextPages[0] = null;

        // A new line is checked against the given margins, a continued line against the page's own
        // bottom margin.
        if ((newLine && currentY[0] <= margins.getBottom()) || (!newLine && currentY[0] <= page.getPageSettings().getMargin().getBottom())) {
            return false;
        }

        String tempFile = null;
        FileSpec imgSource = null;

        // With a cached bitmap no source is opened here; it is built from the bitmap below.
        if (bitmap == null) {
            if (getImageSource() != null) {
                imgSource = getImageSource();
            } else {
                tempFile = resolveLocalPath(getFile());
                imgSource = new FileStreamSpec(tempFile, 3, 1);
            }
        }

        try {
            if (fileType == 1) {
                placeImage(page, currentY, currentX, skipOutput, imgSource, getFile(), operations);
                return true;
            }

            Image image;
            if (bitmap == null) {
                long position = 0;
                image = new Bitmap(imgSource);
            } else {
                // The cached bitmap is wrapped as the image and re-encoded as JPEG to serve as the
                // drawing source; an encoding failure is only logged.
                image = Bitmap.fromBufferedImage(bitmap);
                ByteArrayOutputStream ms2 = new ByteArrayOutputStream();
                try {
                    ImageIO.write(bitmap, "jpg", ms2);
                    ms2.flush();
                    imgSource = new ByteBuffer2(ms2.toByteArray());
                }catch (IOException ie){
                    logger.log(Level.INFO, "Exception occur", ie);
                }

            }

            // The image is multi-page when one of its frame dimensions equals the page dimension's
            // GUID.
            boolean multipart = false;
            for (int i = 0; i < ArrayHelper.wrap(image.getFrameDimensions()).getLength()
                    && !multipart; i++) {
                if (ObjectHelper.areEqual(FrameDimension.getPage().getGuid(),
                        image.getFrameDimensions()[i])) {
                    multipart = true;
                }
            }
            if (multipart) {
                int count = image.getFrameCount(FrameDimension.getPage());

                if (count > 1) {
                    for (int i = 0; i < count; i++) {
                        try {
                            image.selectActiveFrame(FrameDimension.getPage(), i);
                            ByteBuffer2 ms = new ByteBuffer2();
                            image.writeTo(ms, ImageFormat.getDefaultFormat());
                            // Frame 0 stays with this element; each later frame is written to a
                            // buffer and given to a clone collected in nextPages[0] for the
                            // caller. A frame that fails is logged and skipped.
                            if (i >= 1) {
                                if (nextPages[0] == null) {
                                    nextPages[0] = new Page2();
                                }
                                PdfImageElement element = CssUtils.cast(deepClone(),  PdfImageElement.class);
                                element.setImageSource(ms);
                                nextPages[0].add(element);
                            }
                        } catch (RuntimeException re) {
                            logger.log(Level.INFO, "Exception occur", re);
                        }
                    }
                }
            }

            // Example: a natural height of 400 with no fixed height and scale 1.0 gives 400; a
            // fixed height of 150 gives 150.
            double imgHeight = DoubleHelper.areEqual(getFixHeight(), 0) ? image.getHeight() * scale : getFixHeight() * scale;
            double imgWidth = DoubleHelper.areEqual(getFixWidth(), 0) ? image.getWidth() * scale : getFixWidth() * scale;

            // Only when the line is empty or output is skipped is a too-tall image shrunk to the
            // height minus top and bottom margins.
            if (imgHeight > height && (emptyLineHeight || skipOutput)) {
                imgHeight = height - margins.getBottom() - margins.getTop();
            }

            // Example: element bottom margin 20, page bottom margin 36 and no new line give 36; a
            // yOffset of 50 raises it to 50.
            double bottomLimit = margins.getBottom() < (page.getPageSettings().getMargin().getBottom()) && !newLine
                    ? page.getPageSettings().getMargin().getBottom() : margins.getBottom();

            if (yOffset > bottomLimit) {
                bottomLimit = yOffset;
            }

            // An image taller than the page's usable height is placed regardless instead of being
            // deferred, as no page's usable height could hold it.
            if (imgHeight > page.getPageSettings().getPureHeight()) {
                emptyLineHeight = true;
            }

            // Example: currentY 700, height 400 and top margin 10 give y = 290, which passes a
            // bottom limit of 36.
            double y = ((currentY[0] - imgHeight) - getMargin().getTop());

            if (!emptyLineHeight && y < bottomLimit && getFixHeight() == 0) {
                return false;
            }

            double maxWidth = imgWidth < width ? imgWidth : width;
            // The bottom edge passed on is y, or the bottom limit when y is below it.
            Rectangle2 boundsRect = computeImageBounds(currentX[0], currentY[0], maxWidth, y > bottomLimit ? y : bottomLimit, getHorizontalAlignment(), width);

            ArrayList2<AppearanceOperation> imageOperations = page.drawImage(imgSource, boundsRect, new RenderSettings(0),
                    false, isBlackWhite());
            // The border is applied even when skipOutput suppresses the image operators.
            applyBorder(page, boundsRect);

            if (!skipOutput) {
                operations.addRange(imageOperations);
            }

            if (currentX[0] + imgWidth > maxX[0]) {
                maxX[0] = currentX[0] + imgWidth;
            }

            setCoordinate(currentX, currentY, currentX[0] + imgWidth, y, keepWithNext);

            // A negative y replaces whatever setCoordinate stored.
            if (y < 0) {
                currentY[0] = y;
            }
        } finally {
            // The source is disposed only when this element opened it itself (no image source
            // set); a copy downloaded for an http file is deleted afterwards.
            if (getImageStream() == null) {
                imgSource.dispose();
            }

            if ((tempFile != null) && getFile().startsWith("http")) {
                try {
                    File localFile = new File(tempFile);
                    localFile.delete();
                } catch (Exception e) {
                    logger.log(Level.INFO, "Exception occur", e);
                }
            }
        }

        return true;
    }

    /**
     * Creates a copy of the element.
     */
    @Override
    public Object deepClone() {
        // Copies sizes, scale, black-and-white, file and in-line flag; fileType and format are not
        // copied. Because setImageSource runs last and clears bitmap, the copy ends without a
        // bitmap and shares this element's image source, rewound when seekable.
        PdfImageElement copy = new PdfImageElement();
        copy.setFixWidth(getFixWidth());
        copy.setFixHeight(getFixHeight());
        copy.scale = scale;
        copy.blackWhite = blackWhite;
        copy.setFile(getFile());
        copy.setInLineParagraph(isInLineParagraph());
        copy.bitmap = bitmap;
        copy.imageSource = imageSource;
        copy.setImageSource(getImageSource());
        return copy;
    }
}
