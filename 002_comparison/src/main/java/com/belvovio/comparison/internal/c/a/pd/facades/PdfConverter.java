/*
 * Facade that renders document pages to images one at a time, using a cursor (currentPage) that
 * walks from startPage to the end page. Callers loop on hasNextImage and getNextImage. Each call
 * builds an image device for the requested format, applies the form presentation mode, rendering
 * options, resolution and coordinate type, renders the current page into a memory buffer, copies
 * the buffer to the destination and advances the cursor. Setting the start page resets the cursor,
 * so it belongs before iteration starts. A separate helper renders any single page to PNG at 300
 * dpi without moving the cursor.
 */
package com.belvovio.comparison.internal.c.a.pd.facades;

import com.belvovio.comparison.internal.c.a.pd.IDocument;
import com.belvovio.comparison.internal.c.a.pd.ImageType;
import com.belvovio.comparison.internal.c.a.pd.InternalHelper;
import com.belvovio.comparison.internal.c.a.pd.Page;
import com.belvovio.comparison.internal.c.a.pd.RenderingOptions;
import com.belvovio.comparison.internal.c.a.pd.devices.BmpDevice;
import com.belvovio.comparison.internal.c.a.pd.devices.EmfDevice;
import com.belvovio.comparison.internal.c.a.pd.devices.GifDevice;
import com.belvovio.comparison.internal.c.a.pd.devices.ImageDevice;
import com.belvovio.comparison.internal.c.a.pd.devices.JpegDevice;
import com.belvovio.comparison.internal.c.a.pd.devices.PngDevice;
import com.belvovio.comparison.internal.c.a.pd.devices.Resolution;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.ImageFormat;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NotSupportedException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class PdfConverter extends Facade
{
    private static final Logger logger = Logger.getLogger(PdfConverter.class.getName());

    static
    {
        logger.setUseParentHandlers(false);
    }

    private Resolution resolution = new Resolution(150);
    private int startPage = 1;
    /**
     * Integer.MAX_VALUE marks that no end was fixed, and getEndPage then falls back to the
     * document's page count.
     */
    private int endPage = Integer.MAX_VALUE;
    /**
     * One-based page cursor; getNextImage advances it and setStartPage resets it.
     */
    private int currentPage = 1;
    private int formPresentationMode = 0;
    private RenderingOptions renderingOptions = new RenderingOptions();
    private boolean antiAlias = true;
    private boolean preserveOriginal = false;
    private int coordinateType = 1;

    public void setCoordinateType(int value)
    {
        coordinateType = value;
    }

    /**
     * The format's image-type info is compared by identity against each supported format, and any
     * other format throws, with a dedicated hint for TIFF. Width, height and resolution pass
     * through unchanged, and only the JPEG device receives the quality.
     */
    private ImageDevice createDevice(ImageType format, int width, int height, Resolution dpi, int imageQuality)
    {
        ImageDevice result = null;
        if (InternalHelper.getImageTypeInfo(format) == ImageFormat.jpeg())
        {
            result = new JpegDevice(width, height, dpi, imageQuality);
        }
        else if (InternalHelper.getImageTypeInfo(format) == ImageFormat.png())
        {
            result = new PngDevice(width, height, dpi);
        }
        else if (InternalHelper.getImageTypeInfo(format) == ImageFormat.bmp())
        {
            result = new BmpDevice(width, height, dpi);
        }
        else if (InternalHelper.getImageTypeInfo(format) == ImageFormat.gif())
        {
            result = new GifDevice(width, height, dpi);
        }
        else if (InternalHelper.getImageTypeInfo(format) == ImageFormat.emf())
        {
            result = new EmfDevice(width, height, dpi);
        }
        else
        {
            if (InternalHelper.getImageTypeInfo(format) == ImageFormat.tiff())
            {
                throw new NotSupportedException(StringHelper.concat(new String[]{"Image format ", format.toString(), " is not supported. SaveAsTIFF methods should be used in order to generate Tiff files."}));
            }
            throw new NotSupportedException(StringHelper.concat(new String[]{"Image format ", format.toString(), " is not supported"}));
        }
        result.setFormPresentationMode(getFormPresentationMode());
        result.setRenderingOptions(getRenderingOptions());
        return result;
    }

    public RenderingOptions getRenderingOptions()
    {
        return renderingOptions;
    }

    public void setRenderingOptions(RenderingOptions value)
    {
        this.renderingOptions = value;
    }

    public int getFormPresentationMode()
    {
        return formPresentationMode;
    }

    public void setFormPresentationMode(int value)
    {
        this.formPresentationMode = value;
    }

    public Resolution getResolution()
    {
        return resolution;
    }

    public void setResolution(Resolution value)
    {
        // If either axis is not positive, the whole value is replaced with new Resolution(150);
        // for example, an X of 0 with a Y of 300 is not kept.
        this.resolution = (value.getX() > 0 && value.getY() > 0) ? value : new Resolution(150);
    }

    public void setStartPage(int value)
    {
        // Values below 1 clamp to 1, so 0 or -5 both start at page 1, and the cursor restarts at
        // the new start page.
        startPage = (value < 1) ? 1 : value;
        currentPage = startPage;
    }

    public int getEndPage()
    {
        checkInitialized();
        if (endPage != Integer.MAX_VALUE)
        {
            return endPage;
        }
        return getDocument().getPages().size();
    }

    public int getPageCount()
    {
        checkInitialized();
        return getDocument().getPages().size();
    }

    public boolean hasNextImage()
    {
        checkInitialized();
        // With no fixed end page and a 10-page document, pages 1 through 10 are available; after
        // the tenth image currentPage is 11 and this returns false.
        return currentPage <= getEndPage();
    }

    public MemoryStream convertPageToPNGMemoryStream(Page page)
    {
        MemoryStream stream = new MemoryStream();
        Resolution resolution = new Resolution(300);
        ImageDevice device = new PngDevice(resolution);
        device.processInternal(page, stream);
        // Rewinds so the caller reads the rendered PNG from its first byte.
        stream.seek(0, 0);
        return stream;
    }

    public void getNextImage(OutputStream destination, ImageType format)
    {
        checkInitialized();
        if (hasNextImage())
        {
            // Passes zero width and height and quality 100 to the device; this overload writes
            // nothing once no page remains.
            getNextImage(destination, format, 0, 0, 100);
        }
    }

    public void getNextImage(OutputStream destination, ImageType format, int imageWidth, int imageHeight, int imageQuality)
    {
        checkInitialized();
        MemoryStream memstr = new MemoryStream();
        // When no page remains, the buffer stays empty, a zero-length array is written and the
        // cursor does not move.
        if (hasNextImage())
        {
            ImageDevice device = createDevice(format, imageWidth, imageHeight, getResolution(), imageQuality);
            device.setCoordinateType(coordinateType);
            // Pages are looked up by the one-based cursor.
            device.processInternal(document.getPages().get_Item(currentPage), memstr);
            currentPage++;
        }

         try {
             if (memstr != null) {
                 destination.write(memstr.toByteArray());
             }
             memstr.close();
         } catch (IOException e) {
             // Write failures are logged and rethrown to the caller.
             logger.log(Level.INFO, "Exception occur", e);
             throw new UncheckedIOException(e);
         }
     }
    
     /**
      * Initializes an Empty instance of the PdfConverter class.
      **/
     public PdfConverter()
     {
     }
     
     /**
      *  Initializes an instance of the PdfConverter class with specified PDF document.
      * 
      * @param document  PDF document.
      **/
     public PdfConverter(IDocument document)
     {
         super(document);
         // This constructor fixes the end page at the page count at construction, so pages added
         // later are never reached. The no-argument constructor leaves it unset, and getEndPage
         // resolves it on each call.
         endPage = getDocument().getPages().size();
     }
     
     @Override
     public void close()
     {
         super.close();
     }
    
     @Override
     public void dispose()
     {
         // dispose does the same work as close.
         close();
     }
}
