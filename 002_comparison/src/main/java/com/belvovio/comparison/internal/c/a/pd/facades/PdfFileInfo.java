package com.belvovio.comparison.internal.c.a.pd.facades;

import com.belvovio.comparison.internal.c.a.pd.IDocument;
import com.belvovio.comparison.internal.c.a.pd.InternalHelper;
import com.belvovio.comparison.internal.c.a.pd.Rectangle;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 
 * 
 * Use this class to read and write PDF file properties such as DateCreated, DateModified, Title, or Author. In addition, the PdfFileInfo class lets you retrieve PDF document dimensions.
 * 
 * 
 * 
 * This class represents basic properties in PdfFileInfo class
 * 
 **/
public final class PdfFileInfo extends SaveableFacade
{
    private static final Logger logger = Logger.getLogger(PdfFileInfo.class.getName());
    static
    {
        logger.setUseParentHandlers(false);
    }
    private String reason = null;
    private boolean loaded = false;
    private String fileName;
    private InputStream inputStream;
    private Map<String, String> customData;
    private boolean hasSource;
    
    /**
     * Adds the file name and reason when known, for example "... (File: a.pdf) (Reason: r)",
     * before throwing.
     */
    @Override
    protected void checkInitialized()
    {
        if (document == null)
        {
            String text = "PdfFileInfo is not initialized. Use constructors with parameters or properties for initialization.";
            if (fileName != null)
            {
                text = StringHelper.concat(text, StringHelper.concat(new String[]{" (File: ", fileName, ")"}));
            }
            if (reason != null)
            {
                text = StringHelper.concat(text, StringHelper.concat(new String[]{" (Reason: ", reason, ")"}));
            }
            throw new InvalidOperationException(text);
        }
    }
    
    /**
     * Initializes an Empty instance of the PdfFileInfo class.
     **/
    public PdfFileInfo()
    {
        super();
        loaded = false;
    }
    
    /**
     * Gets the height of the PDF document page.
     * 
     * @param pageNumber The page number.
     * 
     * 
     * @return The PDF document page height.
     **/
    public float getPageHeight(int pageNumber)
    {
        checkInitialized();
        // The rectangle is rotated by the page's rotation first, so the height reported is the
        // rotated one.
        Rectangle rect = getDocument().getPages().get_Item(pageNumber).getRect();
        rect.rotate(getDocument().getPages().get_Item(pageNumber).getRotate());
        return (float) rect.getHeight();
    }
    
    /**
     * Gets the width of the PDF document page.
     * 
     * @param pageNumber The page number.
     * 
     * 
     * @return The PDF document page width.
     **/
    public float getPageWidth(int pageNumber)
    {
        checkInitialized();
        // Same rotation as getPageHeight, applied to the width.
        Rectangle rect = getDocument().getPages().get_Item(pageNumber).getRect();
        rect.rotate(getDocument().getPages().get_Item(pageNumber).getRotate());
        return (float) rect.getWidth();
    }
    
    @Override
    public void save(OutputStream destStream)
    {
        // The whole document is built in memory first, then copied to destStream.
        Stream dataStream = new MemoryStream();
        writeTo(dataStream);

        try {
            if(dataStream.canSeek()) {
                dataStream.seek(0, 0);
            }
            byte[] buffer=new byte[dataStream.toInputStream().available()];
            dataStream.toInputStream().read(buffer);
            destStream.write(buffer);

        } catch (IOException e) {
            // IO errors are logged and rethrown; the buffer is still closed in finally.
            logger.log(Level.INFO, "Exception occur", e);
            throw new RuntimeException(e.getMessage(), e);
        }
        finally {
            if (dataStream != null) {
                dataStream.close();
            }
        }
    }
    
    @Override
    void writeTo(Stream dataStream)
    {
        // Custom data must be pushed into the document info before each save.
        refreshCustomData();
        InternalHelper.saveDocumentToStream(getDocument(), dataStream);
    }
    
    private void refreshCustomData()
    {
        checkInitialized();
        if (customData == null)
        {
            return;
        }
        // Existing custom entries are cleared first, so the map alone decides what is written;
        // keys removed from the map disappear from the output.
        getDocument().getInfo().clearCustomData();
        Iterator iterator = customData.entrySet().iterator();
        while (iterator.hasNext())
        {
            Map.Entry<String, String> entry = (Map.Entry<String, String>) iterator.next();
            getDocument().getInfo().addItem(entry.getKey(), entry.getValue());
        }
    }
    
    /**
     *  Initializes a new instance of the PdfFileInfo class with the 
     * specified Document object. The class is to read and write properties of
     *  the specified PDF document.
     * 
     * @param document An existing document initialized somewhere else.
     **/
    public PdfFileInfo(IDocument document)
    {
        super(document);
    }
    
    /**
     * Releases unmanaged resources held by the internal Document
     *  object.
     **/
    @Override
    public void close()
    {
        // After the base close, source and custom-data state are dropped so the instance keeps no
        // stream or file reference.
        super.close();
        inputStream = null;
        fileName = null;
        customData = null;
        hasSource = false;
        loaded = false;
        reason = null;
    }

    @Override
    public void dispose()
    {
        close();
    }
}
