package com.belvovio.comparison.internal.c.a.pd.facades;

import com.belvovio.comparison.internal.c.a.pd.InternalHelper;
import com.belvovio.comparison.internal.c.a.pd.PdfSaveOptions;
import com.belvovio.comparison.internal.c.a.pd.SaveOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.utils.NameList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentException2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Abstract class of basic DOM manipulations with PDF forms.
 */
abstract class AForm extends SaveableFacade implements IForm {

    /**
     * Input stream
     */
    protected InputStream srcStream = null;
    /**
     * Stream for output file
     */
    protected OutputStream outputStream = null;
    /**
     * Flag - output file should be closed, after all operations complete, because we owning it
     */
    private boolean outputOwned = false;

    protected boolean closeOnSave = false;
    /**
     * Input file name
     */
    protected String srcFileName = null;
    /**
     * Name of destination document
     */
    protected String destFileName = null;

    /**
     * Target format for conversion operation
     */
    protected int convertFormat = 12;

    /**
     * Flag - execute conversion before saving the document.
     */
    protected boolean convertOnSave = false;

    /**
     * Store the save flags
     */
    protected int saveFlags = 0;

    /**
     * Custom save options for conversion.
     */
    protected SaveOptions saveOptions = new PdfSaveOptions();

    /**
     * Default output filename for saving result.
     */
    protected String defaultOutputName = "result.pdf"; // default output file name

    /**
     * Results of form import
     */
    private ErrorList<FormImportResult> importResults = new ErrorList<FormImportResult>();

    /**
     * Names of the XFA field types
     */
    private static final NameList xfaFieldTypes;

    /**
     * Records go to no parent handler, so they are dropped unless a handler is attached to this
     * logger itself.
     */
    private static final Logger logger = Logger.getLogger(AForm.class.getName());

    static {
        logger.setUseParentHandlers(false);
        xfaFieldTypes = new NameList("textEdit", "choiceList", "choiceList_open", "checkButton", "button", "exclGroup",
                "numericEdit", "dateTimeEdit", "signature");
    }

    /**
     * Get input file name
     *
     * @return Returns input file name
     */
    @Deprecated
    public String getSrcFileName() {
        return srcFileName;

    }

    /**
     * Get input stream
     *
     * @return Returns input stream
     */
    public InputStream getSrcStream() {
        return srcStream;

    }

    /**
     * Constructor of base abstract class
     */
    public AForm() {

    }

    /**
     * Closes source document, if it was open, after initialization.
     */
    protected void closeSource() { // close correct stream
        // The stream is closed only when a source file name is set. A stream without one is left
        // open and only the reference is dropped. If no stream is set, srcFileName is left as it
        // is.
        if (getSrcStream() != null) {
            if (getSrcFileName() != null) {
                try {
                    getSrcStream().close();
                } catch (IOException ioe) {
                    logger.log(Level.INFO, "Exception occur", ioe);
                }

            }
            srcStream = null;
            srcFileName = null;

        }

    }

    @Override
    public  void save(String path) {
        // Order matters: prepare, flush cached XFA updates, check conversion, write, then close.
        prepareDocument();
        if (getDocument().getForm().getXFA() != null) {

            getDocument().getForm().getXFA().endCachedUpdates();

        }
        if (convertOnSave) {
            // Conversion writes to a throwaway memory stream and only its success is checked.
            // Failure throws ArgumentException2 before anything is written.
            MemoryStream msTemp = new MemoryStream();
            if (!getDocument().convertInternal(msTemp, convertFormat, 1)) {
                throw new ArgumentException2("File could not be converted into specified format");

            }

        }
        // Saving over the source file, compared ignoring case, first serializes the whole document
        // to memory. The file is opened for writing only after that.
        if (path != null && srcFileName != null && path.equalsIgnoreCase(srcFileName)) {

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            getDocument().save(outputStream);
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(path);
                out.write(outputStream.toByteArray());
            } catch (IOException e) {
                logger.log(Level.INFO, "Exception occur", e);
                // A write failure is rethrown with its message only and the cause is dropped. A
                // failure while closing is only logged.
                throw new RuntimeException(e.getMessage());
            }
            try {
                out.close();
            } catch (IOException ioe) {
                logger.log(Level.INFO, "Exception occur", ioe);
            }
            out = null;
            destFileName = null;

        } else {
            getDocument().save(path);

        }

        // close() disposes the document, so this facade cannot be saved again after this call.
        close();

    }

    /**
     * Saves the document into the given stream.
     */
    @Override
    void saveToStream(Stream outputStream) {
        prepareDocument();
        if (getDocument().getForm().getXFA() != null) {

            getDocument().getForm().getXFA().endCachedUpdates();

        }
        if (convertOnSave) {
            MemoryStream msTemp = new MemoryStream();
            if (!getDocument().convertInternal(msTemp, convertFormat, 1)) {
                throw new ArgumentException2("File could not be converted into specified format");

            }
        }
        // This compares destFileName, not a path argument. Only in this branch is the target
        // stream closed here and destFileName cleared.
        if (destFileName != null && srcFileName != null && destFileName.equalsIgnoreCase(srcFileName)) {

            ByteArrayOutputStream outputStream1 = new ByteArrayOutputStream();
            getDocument().save(outputStream1);

            outputStream.write(outputStream1.toByteArray(), 0, outputStream1.size());
            outputStream.close();
            outputStream1 = null;
            destFileName = null;

        } else {
            InternalHelper.saveDocumentToStream(getDocument(), outputStream);

        }

    }

    /**
     * @param outputStream the output stream
     */
    @Override
    public  void save(OutputStream outputStream) {
        // The whole document is buffered in memory before being copied out. A write failure is
        // logged and rethrown. The caller's stream is not closed, and unlike save(String) this does
        // not call close().
        MemoryStream msTemp = new MemoryStream();
        saveToStream(msTemp);

        try {
            outputStream.write(msTemp.toByteArray());
        } catch (IOException ioe) {
            logger.log(Level.INFO, "Exception occur", ioe);
            throw new RuntimeException(ioe.getMessage(), ioe);
        } finally {
            msTemp.close();

        }

    }

    /**
     * Close the object, close output stream.
     */
    @Override
    public  void close() {

        // Order: source, then an owned output stream, then the document. A stream that is not
        // owned is left open, and document is set to null even when already null.
        closeSource();
        if (outputStream != null && outputOwned) {
            try {
                outputStream.close();
            } catch (IOException ioe) {
                logger.log(Level.INFO, "Exception occur", ioe);

            }
            outputStream = null;

        }
        if (document != null) {
            document.dispose();

        }

        document = null;

    }

    /**
     * Disposes of this object.
     */
    @Override
    public  void dispose() {
        // Same as close().
        close();

    }

    public static class FormImportResult {
    }
}
