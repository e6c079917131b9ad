/*
 * Keeps an editable copy of a PDF's catalog entries in a string map and writes that map back when
 * the document is saved. setDocument loads the map from the catalog and skips entries whose key is
 * null or empty. saveToStream first replaces every catalog entry with the map's contents and then
 * writes the document through PdfBridge. save(OutputStream) sends that output through an in-memory
 * buffer, and close drops the map, file name and reason along with the base state.
 */
package com.belvovio.comparison.internal.c.a.pd.options;

import com.belvovio.comparison.internal.pdf.DoubleRectangle;
import com.belvovio.comparison.internal.pdf.PdfBridge;
import com.belvovio.comparison.internal.pdf.PdfDocument;
import com.belvovio.comparison.internal.pdf.Triple;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Represents document for load information about PDF
 */
public final class PdfInfoDocument extends SaveableDocument {

    private static final Logger LOGGER = Log.getLogger(PdfInfoDocument.class.getName());

    private String fileName;
    private InputStream inputStream;
    private boolean initialized;
    private String reason = null;
    private Map<String, String> infoMap;
    private boolean loaded = false;
    private boolean closed = false;

    /**
     * Sets pdf document for this object
     *
     * @param document the document to set.
     */
    @Override
    public void setDocument(PdfDocument document) {
        super.setDocument(document);
        loadInfo();
    }

    /**
     * Needs a document already set; any previous map is discarded and rebuilt, and keys are cast
     * to String, with null or empty keys left out.
     */
    private void loadInfo() {
        checkInitialized();
        initialized = true;
        infoMap = new HashMap<String, String>();
        Iterator iterator = getDocument().getCatalog().iterator();
        while (iterator.hasNext()) {
              KeyValuePair2 item = (KeyValuePair2) iterator.next();
              if (!Triple.isNullOrEmpty((String) item.getKey())) {
                ((Map) infoMap).put(item.getKey(), item.getValue());
              }
            }

        getDocument().getSecurity().get(1);
    }

    @Override
    protected void checkInitialized() {
        // Only a null document counts as uninitialized; the message gets a file suffix and a
        // reason suffix when those fields are set, for example "... (File: a.pdf)" when only a
        // file name is known.
        if (document == null) {
            String message =
        "PdfFileInfo is not initialized. Use constructors with parameters or properties for initialization.";
            if (fileName != null) {
                message = StringFormatter.concat(message, StringFormatter.concat(new String[] {" (File: ", fileName, ")" }));
            }
            if (reason != null) {
                message = StringFormatter.concat(message, StringFormatter.concat(new String[] {" (Reason: ", reason, ")" }));
            }

            throw new InvalidOperationException(message);
        }
    }

   /**
    * Returns height of the specified page. Page numbering starts with 1.
    *
    * @param page the page
    * @return the page height
    **/
    public float getPageHeight(int page)
    {
        checkInitialized();
        // The page's rectangle is rotated by that page's own rotation before the height is read,
        // so the value follows the page's rotation and not the unrotated box; the page number goes
        // straight to the page collection.
        DoubleRectangle rect = getDocument().getSecurity().get(page).getRect();
        rect.rotate(getDocument().getSecurity().get(page).getRotation());
// obtain the height
        double result = rect.getHeight();
        return (float)result;
    }

   /**
    * Returns width of the specified page. Page numbering starts with 1.
    *
    * @param page the page
    * @return the page width
    **/
    public float getPageWidth(int page)
    {
        checkInitialized();
        // Same rotation step as getPageHeight, with the width read afterwards.
        DoubleRectangle rect = getDocument().getSecurity().get(page).getRect();
        rect.rotate(getDocument().getSecurity().get(page).getRotation());
// obtain the width
        double result = rect.getWidth();
        return (float)result;
    }

    @Override
    public void save(OutputStream destStream)
    {
        // Saves into a MemoryStream and rewinds it before copying the bytes. An IOException is
        // logged and rethrown unchecked, and the buffer is always closed.
        Stream stream = null;
        stream = new MemoryStream();
        // saveToStream applies the edited map to the catalog first, so the bytes copied below
        // already include the info changes.
        saveToStream(stream);
        byte[] buffer = null;
        try {
            if (stream.canSeek())
                stream.seek(0L, 0);
            buffer = new byte[stream.toInputStream().available()];
            stream.toInputStream().read(buffer);
            destStream.write(buffer);
        } catch (IOException e) {
            LOGGER.log(Level.INFO, "Exception occur.", e);
            throw new RuntimeException(e);
        } finally {
            if (stream != null)
                stream.close();
        }
    }

    @Override
    void saveToStream(Stream stream)
    {
        // The catalog must be rewritten from infoMap before the document is written out, or edits
        // made to the map would not appear in the output.
        applyInfo();
        PdfBridge.writeDocument(getDocument(), stream);
    }

    private void applyInfo()
    {
        checkInitialized();
        // Because the catalog is cleared first, keys missing from infoMap, including those skipped
        // on load for empty keys, are absent from the saved document.
        getDocument().getCatalog().clear();

        for (Map.Entry<String, String> item : infoMap.entrySet())
        {
            getDocument().getCatalog().add(item.getKey(), item.getValue());
        }
    }

    public PdfInfoDocument()
    {

    }

    public PdfInfoDocument(PdfDocument document)
    {
        super(document);
        initialized = true;
    }

    @Override
    public void close()
    {
        // Base cleanup runs first, and the fields below are then reset so that a later setDocument
        // starts from an empty state.
        super.close();
        inputStream = null;
        fileName = null;
        infoMap = null;
        initialized = false;
        loaded = false;
        reason = null;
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
