package com.belvovio.comparison.internal.c.a.pd.facades;

import com.belvovio.comparison.internal.c.a.pd.CompositingParameters;
import com.belvovio.comparison.internal.c.a.pd.IDocument;
import com.belvovio.comparison.internal.c.a.pd.InternalHelper;
import com.belvovio.comparison.internal.c.a.pd.Page;
import com.belvovio.comparison.internal.c.a.pd.Rectangle;
import com.belvovio.comparison.internal.c.a.pd.TextBuilder;
import com.belvovio.comparison.internal.c.a.pd.internal.collections.DestinationList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 
 * 
 * Use this class to repair a PDF document.
 * 
 * 
 * 
 * 
 * This class implements basic properties of PdfFileMend class
 * 
 **/
public final class PdfFileMend extends SaveableFacade
{
    private static final Logger logger = Logger.getLogger(PdfFileMend.class.getName());
    static
    {
        logger.setUseParentHandlers(false);
    }
    private String inputFile;
    private String outputFile;
    private Stream inputStream;
    private Stream outputBuffer;
    private OutputStream destination;
    private boolean initialized = false;
    private int pageIndex = 0;
    private int pageCount = 0;
    private DestinationList<Integer, TextBuilder> textBuilders = new DestinationList<Integer, TextBuilder>();
    private boolean saved = false;
    
    /**
     * Add an image to a PDF page.
     * 
     * @param imageStream Stream of the image to add.
     * @param pageNumber Page number to add the image to.
     * @param lowerLeftX Lower-left point X coordinate.
     * @param lowerLeftY Lower-left point Y coordinate.
     * @param upperRightX Upper-right point X coordinate.
     * @param upperRightY Upper-right point Y coordinate.
     * 
     * @return True if the image was successfully added to the PDF page.
     **/
    public boolean addImage(InputStream imageStream, int pageNumber, float lowerLeftX, float lowerLeftY, float upperRightX, float upperRightY)
    {
        return addImageToPage(Stream.fromJava(imageStream), pageNumber, lowerLeftX, lowerLeftY, upperRightX, upperRightY, null);
    }
    
    /**
     *  Add an image to a PDF page using the specified image stream, coordinates and
     * compositing parameters.
     * 
     * @param imageStream Stream of images to add.
     * @param pageNumber The number of the page to which the image is added.
     * @param lowerLeftX X coordinate of the lower left point of the bounding rectangle.
     * @param lowerLeftY Y coordinate of the lower left point of the bounding rectangle.
     * @param upperRightX X coordinate of the upper right point of the bounding rectangle.
     * @param upperRightY Y coordinate of the upper right point of the bounding rectangle.
     * @param parameters Compositing parameters
     * 
     * @return True if the image was successfully added to the PDF page.
     **/
    boolean addImageToPage(Stream imageStream, int pageNumber, float lowerLeftX, float lowerLeftY, float upperRightX, float upperRightY, CompositingParameters parameters)
    {
        // A single page is passed on as a one-element array.
        return addImageToPages(imageStream, new int[] { pageNumber }, lowerLeftX, lowerLeftY, upperRightX, upperRightY, parameters);
    }
    
    /**
     *  Add an image to several PDF pages using the specified image stream, coordinates and
     * compositing parameters.
     * 
     * @param imageStream Stream of images to add.
     * @param pageNumbers The numbers of the pages to which the image is added.
     * @param lowerLeftX X coordinate of the lower left point of the bounding rectangle.
     * @param lowerLeftY Y coordinate of the lower left point of the bounding rectangle.
     * @param upperRightX X coordinate of the upper right point of the bounding rectangle.
     * @param upperRightY Y coordinate of the upper right point of the bounding rectangle.
     * @param parameters Compositing parameters
     * 
     * @return True if the image was successfully added to the PDF page.
     **/
    boolean addImageToPages(Stream imageStream, int[] pageNumbers, float lowerLeftX, float lowerLeftY, float upperRightX, float upperRightY, CompositingParameters parameters)
    {
        checkInitialized();
        try
        {
            // The stream is wrapped once and shared by every page in the loop.
            Stream workaround = InternalHelper.wrapStreamForImages(imageStream);
            for (int pageNumber: pageNumbers)
            {
                Page page = getDocument().getPages().get_Item(pageNumber);
                // Rewound for each page so every page reads the image from its first byte.
                workaround.setPosition(0);
                page.addImage(workaround.toInputStream(), new Rectangle(lowerLeftX, lowerLeftY, upperRightX, upperRightY), parameters);
                // Switch a knockout group value of 2 to 1.
                if (page.getGroup() != null && page.getGroup().isKnockout() == 2)
                {
                    page.getGroup().setKnockout(1);
                }
            }
            // True only if every page got the image. An exception stops at that page; earlier
            // pages keep the image, and false is returned.
            return true;
        }
        catch (Exception exception)
        {
            logger.log(Level.INFO, "Exception occur", exception);
        }
        return false;
    }
    
    @Override
    public void close()
    {
        // Pending output is flushed while the document is still open, before the base close.
        flushAndRelease();
        super.close();
    }
    
    /**
     * Order: flush text writers, write the output (buffer, then file, then destination if never
     * saved), close owned streams, clear references, and dispose the document.
     */
    private void flushAndRelease()
    {
        releaseSegmenters();
        if (outputBuffer != null)
        {
            // The document is saved into the buffer, then the buffer is copied to destination.
            save(outputBuffer.toOutputStream());
            if (destination != null)
            {
                try {
                    if(outputBuffer.canSeek()) {
                        outputBuffer.seek(0, 0);
                    }
                    byte[] buffer=new byte[outputBuffer.toInputStream().available()];
                    outputBuffer.toInputStream().read(buffer);
                    destination.write(buffer);
                } catch (IOException e) {
                    logger.log(Level.INFO, "Exception occur", e);
                }
                finally {
                    if (outputBuffer != null) {
                        outputBuffer.close();
                    }
                }
            }
        }
        else if (outputFile != null)
        {
            save(outputFile);
        }
        else if (!this.saved && destination != null)
        {
            document.save(destination);
        }
        try
        {
            // Streams are closed here only when the matching file name is also set.
            if ((inputFile != null) && (inputStream != null))
            {
                inputStream.close();
            }
            if ((outputFile != null) && (outputBuffer != null))
            {
                outputBuffer.close();
            }
        }
        catch (Exception exception)
        {
            logger.log(Level.INFO, "Exception occur", exception);
        }
        inputFile = null;
        outputFile = null;
        inputStream = null;
        outputBuffer = null;
        if (document != null)
        {
            document.dispose();
        }
    }
    
    private void releaseSegmenters()
    {
        // Throws if no document is loaded, so save and close fail on an empty instance.
        checkInitialized();
        if (textBuilders.size() > 0)
        {
            Iterator iterator = textBuilders.getKeys().iterator();
            while (iterator.hasNext())
            {
                int pageNumber = (int) iterator.next();
                // Flushes each page's pending text into the page before any save.
                textBuilders.get(pageNumber).getSegmenter().getWriter().flush();
            }
        }
        // Cleared so a later save or close does not flush the same builders again.
        textBuilders.clear();
    }
    
    @Override
    public void dispose()
    {
        close();
        if (document != null)
        {
            document.dispose();
        }
    }
    
    @Override
    public void save(String destFile)
    {
        releaseSegmenters();
        if (document != null)
        {
            document.save(destFile);
            // Marks the document as saved so flushAndRelease does not save it again to
            // destination.
            this.saved = true;
        }
    }

    @Override
    public void save(OutputStream destStream)
    {
        releaseSegmenters();
        if (document != null)
        {
            document.save(destStream);
            this.saved = true;
        }
    }
    
    /**
     * Initializes an Empty instance of the PdfFileMend class.
     **/
    public PdfFileMend()
    {
        super();
    }

    @Override
    public IDocument getDocument()
    {
        // Returns the field directly, so the result is null for an empty instance.
        return document;
    }
    
    public PdfFileMend(IDocument document)
    {
        super(document);
    }
}
