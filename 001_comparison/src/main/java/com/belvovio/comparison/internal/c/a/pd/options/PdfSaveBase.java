/*
 * Shared saving logic for PDF savers. Before writing, any pending form update is applied and, when
 * convertFormat is set, the document is converted to pdfFormat; a failed conversion throws
 * InvalidUnitException. A save whose target path equals inputPath, ignoring case, goes through an
 * in-memory copy; other saves go straight to the document or through PdfBridge. save(String) ends
 * by calling close, which runs dispose: an input opened from a path is closed, an owned output is
 * closed, and the document is disposed and set to null. save(OutputStream) buffers through
 * saveToStream and leaves the document open.
 */
package com.belvovio.comparison.internal.c.a.pd.options;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.pdf.ArchiveAction;
import com.belvovio.comparison.internal.pdf.AttachmentDisposition;
import com.belvovio.comparison.internal.pdf.BorderedFormat;
import com.belvovio.comparison.internal.pdf.DefaultLayoutOptions;
import com.belvovio.comparison.internal.pdf.PdfBridge;
import com.belvovio.comparison.internal.pdf.PdfFormat;
import com.belvovio.comparison.internal.c.a.pd.internal.utils.NameIndex;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidUnitException;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

abstract class PdfSaveBase extends SaveableDocument implements Savable {

    private static final Logger logger = Log.getLogger(PdfSaveBase.class.getName());
    protected java.io.InputStream input = null;
    protected OutputStream output = null;
    /**
     * Read in dispose: output is closed there only when this flag is true.
     */
    private boolean ownsOutput = false;
    protected boolean fastWebView = false;
    protected String inputPath = null;
    protected String outputPath = null;
    /**
     * Target version, read only when convertFormat is true.
     */
    protected PdfFormat pdfFormat = PdfFormat.v_1_7;
    protected boolean convertFormat = false;
    protected AttachmentDisposition fileMode = AttachmentDisposition.Inline;
    protected BorderedFormat layoutOptions = new DefaultLayoutOptions();
    protected String defaultOutputName = "result.pdf";
    private ItemList<Handle> items = new ItemList<Handle>();
    private static final NameIndex FIELD_TYPES = new NameIndex("textEdit", "choiceList", "choiceList_open", "checkButton", "button", "exclGroup", "numericEdit", "dateTimeEdit", "signature");

    /**
     * Gets the input document path for conversion
     *
     * @return the input document path for conversion
     */
    @Deprecated
    public String getInputPath() {
        return this.inputPath;
    }

    public java.io.InputStream getInput() {
        return this.input;
    }

    /**
     * Constructor
     */
    public PdfSaveBase() {
    }

    /**
     * Closes the input stream if it was opened from a path and clears the input.
     */
    protected void toIntArray() {
        // Does nothing when no input is held. The stream is closed only when inputPath is also
        // set; an input without a path is dropped without closing. Close failures are logged, and
        // both fields are cleared either way.
        if (this.getInput() != null) {
            if (this.getInputPath() != null) {
                try {
                    this.getInput().close();
                } catch (java.io.IOException ex) {
                    logger.log(Level.INFO, "Exception occur.", ex);
                }
            }
            this.input = null;
            this.inputPath = null;
        }
    }

    /**
     * @param outputFile Output filename
     */
    @Override
    public void save(String outputFile) {
        this.checkDocument();
        // Pending form edits are applied first so that they are part of what gets written.
        if (this.getDocument().getForms().getPendingUpdate() != null) {
            this.getDocument().getForms().getPendingUpdate().apply();
        }
        if (this.convertFormat) {
            MemoryStream stream = new MemoryStream();
            // The conversion result is checked before any output is created; false stops the save
            // with InvalidUnitException.
            if (!this.getDocument().loadFrom(stream, this.pdfFormat, ArchiveAction.None)) {
                throw new InvalidUnitException("File could not be converted into specified format");
            }
        }
        // Same-file case, compared ignoring case: the whole document is serialized to memory
        // before FileOutputStream opens the file, and so truncates it, while it may still back the
        // input.
        if (((outputFile != null) && (inputPath != null)) && outputFile.equalsIgnoreCase(inputPath)) {
            // Workaround: Copy stream
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            this.getDocument().save(stream);
            FileOutputStream dst = null;
            try {
                dst = new FileOutputStream(outputFile);
                dst.write(stream.toByteArray());
            } catch (IOException ex) {
                logger.log(Level.INFO, "Exception occur.", ex);
                // Only the message is kept in the RuntimeException; the IOException itself goes to
                // the log.
                throw new RuntimeException(ex.getMessage());
            } finally {
                try {
                    if (dst != null) {
                        dst.close();
                    }
                } catch (IOException ex) {
                    logger.log(Level.INFO, "Exception occur.", ex);
                }
            }
            stream = null;
            outputPath = null;
        } else {
            this.getDocument().save(outputFile);
        }
        // close disposes the document and sets it to null, so a path save ends this object's use
        // of its document.
        close();
    }

    /**
     * Saves document into a Stream.
     *
     * @param stream target stream
     */
    @Override
    void saveToStream(Stream stream) {
        this.checkDocument();
        if (this.getDocument().getForms().getPendingUpdate() != null) {
            this.getDocument().getForms().getPendingUpdate().apply();
        }
        if (this.convertFormat) {
            MemoryStream stm = new MemoryStream();
            if (!this.getDocument().loadFrom(stm, this.pdfFormat, ArchiveAction.None)) {
                throw new InvalidUnitException("File could not be converted into specified format");
            }
        }
        // save into memory stream
        // allows saving with same input and output file
        if (((outputPath != null) && (inputPath != null)) && outputPath.equalsIgnoreCase(inputPath)) {
            // Workaround: Copy stream
            ByteArrayOutputStream tempStream = new ByteArrayOutputStream();
            // Unlike save(String), the same-file test here uses the outputPath field. The buffered
            // bytes are written with an explicit length, and this branch then closes the target
            // stream itself.
            this.getDocument().save(tempStream);
            stream.write(tempStream.toByteArray(), 0, tempStream.size());
            stream.close();
            tempStream = null;
            outputPath = null;
        } else {
            // All other cases hand the document and the target stream to PdfBridge.
            PdfBridge.writeDocument(this.getDocument(), stream);
        }
    }

    /**
     * @param outputStream Stream to save result
     */
    @Override
    public void save(OutputStream outputStream) {
        // The caller's stream is written but not closed. An IOException is logged and
        // rethrown as a RuntimeException.
        MemoryStream stream = new MemoryStream();
        // The document is rendered into a memory buffer first; only then is the caller's stream
        // written, in a single write call.
        saveToStream(stream);
        try {
            outputStream.write(stream.toArray());
        } catch (IOException ex) {
            logger.log(Level.INFO, "Exception occur.", ex);
            throw new RuntimeException(ex.getMessage());
        } finally {
            // The buffer is closed whether or not the write succeeded.
            stream.close();
        }
    }

    /**
     * Dispose this object and free resources associated with it.
     */
    @Override
    @Deprecated
    public void dispose() {
        // Order: release the input, close an owned output, then dispose the document. Each step
        // checks for null, so a second call finds nothing left to release.
        this.toIntArray();
        if ((this.output != null) && this.ownsOutput) {
            try {
                this.output.close();
            } catch (java.io.IOException ex) {
                logger.log(Level.INFO, "Exception occur.", ex);
            }

            this.output = null;
        }
        if (document != null) {
            document.dispose();
        }
        document = null;
    }

    @Override
    public void close() {
        // close and dispose are the same operation.
        dispose();
    }

    public static class Handle {
    }
}
