/*
 * Renders pages of a wrapped PDF document to images one page at a time, using a 1-based page
 * cursor that saveImage advances. Callers set image size, page box, render settings and the first
 * page, then loop while hasMorePages is true and call saveImage once per page. createRenderer
 * picks a device for the requested codec and rejects any other codec with NotSupportedException.
 * renderPage ignores the cursor and always produces an in-memory PNG built with ImageSize(300),
 * rewound for reading.
 */
package com.belvovio.comparison.internal.c.a.pd.options;

import com.belvovio.comparison.internal.pdf.AnnotationFlags;
import com.belvovio.comparison.internal.pdf.ImageCodec;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.pdf.PageBoxType;
import com.belvovio.comparison.internal.pdf.PdfBridge;
import com.belvovio.comparison.internal.pdf.PdfDocument;
import com.belvovio.comparison.internal.c.a.pd.devices.BmpDevice;
import com.belvovio.comparison.internal.c.a.pd.devices.EmfDevice;
import com.belvovio.comparison.internal.c.a.pd.devices.GifDevice;
import com.belvovio.comparison.internal.c.a.pd.devices.ImageDevice;
import com.belvovio.comparison.internal.c.a.pd.devices.ImageSize;
import com.belvovio.comparison.internal.c.a.pd.devices.JpegDevice;
import com.belvovio.comparison.internal.c.a.pd.devices.PngDevice;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.ImageFormat;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NotSupportedException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;

import java.io.IOException;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Represents PDF image document.
 */
public final class PdfImageDocument extends PdfFacade {

private static final Logger LOGGER = Log.getLogger(PdfImageDocument.class.getName());

/**
 * setImageSize falls back to this same default when it is given a non-positive dimension.
 */
private ImageSize imageSize = new ImageSize(150);
    private int firstPage = 1;
    /**
     * Integer.MAX_VALUE means no explicit last page, and getPageLimit then uses the document's
     * page count; the document constructor replaces it with that count.
     */
    private int lastPage = Integer.MAX_VALUE;
    /**
     * 1-based cursor for the next page saveImage renders; setFirstPage resets it and each rendered
     * page increments it.
     */
    private int currentPage = 1;
    private int resolution = 0;
    private AnnotationFlags renderSettings = new AnnotationFlags();
    private boolean enabled = true;
    private boolean finished = false;
    private PageBoxType pageBox = PageBoxType.CropBox;

   /**
    * Sets the page box.
    *
    * @param value the page box
    **/
    public void setPageBox(PageBoxType value) {
        pageBox = value;
    }

    /**
     * Resolves the codec through PdfBridge.getResources and compares the result by identity with
     * each ImageFormat; only the JPEG device receives the margin argument. TIFF gets its own
     * message that points to the TIFF save methods, and every other unmatched format gets a
     * generic NotSupportedException, so no null device reaches the setters below.
     */
    private ImageDevice createRenderer(ImageCodec format, int width, int height, ImageSize imageSize, int margin)        {
        ImageDevice renderer = null;
        if (PdfBridge.getResources(format) == ImageFormat.getJpeg())
        {
            renderer = (ImageDevice)new JpegDevice(width, height, imageSize, margin);
        }
        else if (PdfBridge.getResources(format) == ImageFormat.getPng())
        {
            renderer = (ImageDevice)new PngDevice(width, height, imageSize);
        }
        else if (PdfBridge.getResources(format) == ImageFormat.getBmp())
        {
            renderer = (ImageDevice)new BmpDevice(width, height, imageSize);
        }
        else if (PdfBridge.getResources(format) == ImageFormat.getGif())
        {
            renderer = (ImageDevice)new GifDevice(width, height, imageSize);
        }
        else if (PdfBridge.getResources(format) == ImageFormat.getEmf())
        {
            renderer = (ImageDevice)new EmfDevice(width, height, imageSize);
        }
        else
        {
            if (PdfBridge.getResources(format) == ImageFormat.getTiff())
            {
                throw new NotSupportedException(StringFormatter.concat(new String[] { "Image format ", format.toString(), " is not supported. SaveAsTIFF methods should be used in order to generate Tiff files." }));
            }
            throw new NotSupportedException(StringFormatter.concat(new String[] { "Image format ", format.toString(), " is not supported" }));
        }

        // Device settings are read from this document's fields when the device is created, so
        // changes to resolution or render settings apply to devices created afterwards.
        renderer.setRotation(getResolution());
        renderer.setMargins(getRenderSettings());
        return renderer;
    }

   /**
    * Gets the render settings.
    *
    * @return the render settings
    **/
    public AnnotationFlags getRenderSettings()
    {
        return renderSettings;
    }

    public void setRenderSettings(AnnotationFlags value)
    {
        renderSettings = value;
    }

   /**
    * Gets the resolution.
    *
    * @return the resolution
    **/
    public int getResolution()
    {
        return resolution;
    }

    public void setResolution(int value)
    {
        resolution = value;
    }

   /**
    * Gets the image size.
    *
    * @return the image size
    **/
    public ImageSize getImageSize()
    {
        return imageSize;
    }

    public void setImageSize(ImageSize value)
    {
        // Both dimensions must be positive; for example, a size with X 0 and Y 200 is replaced by
        // ImageSize(150) and is not stored.
        imageSize = value.getX() > 0 && value.getY() > 0 ? value : new ImageSize(150);
    }

   /**
    * Sets the first page to render.
    *
    * @param value the first page
    **/
    public void setFirstPage(int value)
    {
        // Values below 1 are clamped, so 0 and -3 both become page 1, and the cursor restarts
        // there; a call in the middle of a loop makes rendering continue from the new first page.
        firstPage = value < 1 ? 1 : value;
        currentPage = firstPage;
    }

   /**
    * Gets the page limit.
    *
    * @return the page limit
    **/
    public int getPageLimit()
    {
        checkInitialized();
        // Example: a 5-page document opened with the default constructor keeps the sentinel, so
        // the limit is 5, read from the document on each call.
        return lastPage != Integer.MAX_VALUE ? lastPage : getDocument().getSecurity().size();
    }
    public int getPageCount()
    {
        checkInitialized();
        return getDocument().getSecurity().size();
    }

   /**
    * Determines whether the current rendering has more pages.
    *
    * @return true if has more pages
    **/
    public boolean hasMorePages()
    {
        checkInitialized();
        // With a limit of 5 and a first page of 4, this is true for cursor values 4 and 5 and
        // false after two saveImage calls move the cursor to 6.
        return currentPage <= getPageLimit();
    }

    /**
     * Renders the given page with a new PNG device and rewinds the stream to position 0 so the
     * caller can read it from the start.
     */
    public MemoryStream renderPage(Page2 page)
    {
        MemoryStream output = new MemoryStream();
        ImageSize size = new ImageSize(300);
        PngDevice device = new PngDevice(size);
        device.save(page, output);
        output.seek(0L, 0);
        return output;
    }

   /**
    * Saves the image of the current page to a stream.
    *
    * @param output the output
    * @param format the format
    **/
    public void saveAllImages(OutputStream output, ImageCodec format)
    {
        checkInitialized();
        if (hasMorePages())
        {
            // Width and height of 0 and a quality of 100 are passed through, so each call writes
            // at most the current page and moves the cursor forward by one.
            saveImage(output, format, 0, 0, 100);
        }
    }

    /**
     * Each call renders at most one page and moves the cursor forward by one. When no pages
     * remain, nothing is rendered and zero bytes are written. An IOException is logged and
     * rethrown unchecked.
     */
    public void saveImage(OutputStream output, ImageCodec format, int width, int height, int quality)
    {
        checkInitialized();
        MemoryStream result = new MemoryStream();
        if (hasMorePages())
        {
            ImageDevice render = createRenderer(format, width, height, getImageSize(), quality);
            render.setCropBox(pageBox);
            // The page is looked up by the cursor before the cursor is advanced, so an exception
            // from the device leaves the cursor on the same page.
            render.save(document.getSecurity().get(currentPage), result);
            currentPage++;
        }

        try {
            if (result != null)
                output.write(result.toArray());
            result.close();
        } catch (IOException e) {
            LOGGER.log(Level.INFO, "Exception occur.", e);
            throw new RuntimeException(e);
        }
    }

    public PdfImageDocument()
    {

    }

    public PdfImageDocument(PdfDocument document)
    {
        super(document);
        // Fixes the last page to the page count at construction, while the default constructor
        // keeps the sentinel.
        lastPage = getDocument().getSecurity().size();
    }

    @Override
    public void close()
    {
        super.close();
    }

   /**
    * Disposes the container.
    **/
    @Override
    @Deprecated
    public void dispose()
    {
        close();
    }

}
