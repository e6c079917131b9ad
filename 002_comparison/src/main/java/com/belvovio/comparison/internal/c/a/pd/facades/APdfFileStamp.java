package com.belvovio.comparison.internal.c.a.pd.facades;

import com.belvovio.comparison.internal.c.a.pd.IDocument;
import com.belvovio.comparison.internal.c.a.pd.PdfSaveOptions;
import com.belvovio.comparison.internal.c.a.pd.SaveOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentException2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Logger;

/**
 * Abstract class for stamping PDF files.
 *
 */
abstract class APdfFileStamp extends SaveableFacade implements IPdfFileStamp {
    /**
     * Records go to no parent handler, so they are dropped unless a handler is attached to this
     * logger.
     */
    private static final Logger logger = Logger.getLogger(APdfFileStamp.class.getName());

    static {
        logger.setUseParentHandlers(false);
    }

    protected InputStream inputStream;
    protected OutputStream outputStream;
    protected String outputFile;
    protected String outputFileName;
    /**
     * Scale of original image
     */
    private double scale = 0;
    /**
     * Page No to be operated on
     */
    private int pageNumber = 1;
    private boolean stampApplied = false;
    /**
     * Target format for conversion operation
     */
    protected int convertFormat = 12;
    /**
     * Flag - execute conversion before saving the document.
     */
    protected boolean convertOnSave = false;
    /**
     * Stores save flags
     */
    protected int saveFlags = 0;
    /**
     * Custom save options for conversion.
     */
    protected SaveOptions saveOptions = new PdfSaveOptions();
    /**
     * Default output filename for saving result.
     */
    protected String defaultOutputName = "result.pdf";
    private boolean optimizeSize = false;
    private int firstPage = -1;
    private int stampCount = 0;

    public boolean getOptimizeSize() {
        return optimizeSize;
    }

    @Deprecated
    public String getOutputFile() {
        return outputFileName;
    }

    @Deprecated
    public OutputStream getOutputStream() {
        return outputStream;
    }

    /**
     * Save result and close the object.
     */
    @Override
    public void close() {
        // Closing always writes the result first and then runs the base close. References are
        // cleared afterwards without closing the streams here.
        saveResult();
        super.close();

        outputFile = null;
        outputFileName = null;
        inputStream = null;
        outputStream = null;

    }

    /**
     * Handles the save operation
     */
    protected void saveResult() {
        // The document's update is resumed before any conversion or save.
        prepareDocument();
        getDocument().resumeUpdate();
        if (convertOnSave) {
            Stream msTemp = new MemoryStream();
            try {
                // The conversion result is only checked for success. The temporary stream is
                // disposed even when conversion fails.
                if (!getDocument().convertInternal(msTemp, convertFormat, 1)) {
                    throw new ArgumentException2("File could not be converted into specified format");
                }
            } finally {
                msTemp.dispose();

            }
        }
        IDocument doc = getDocument();
        if (getOptimizeSize()) {
            doc.optimizeResources();

        }
        // An output stream takes precedence over an output file name. When neither is set, nothing
        // is written.
        if (getOutputStream() != null) {
            doc.save(getOutputStream());
        } else if (getOutputFile() != null) {
            doc.save(getOutputFile());

        }
    }

    /**
     * Disposes of this object.
     */
    @Override
    public void dispose() {
        // Same as close(), so disposing also saves the result.
        close();

    }

    /**
     * Default constructor of base class for page stamping
     */
    public APdfFileStamp() {
    }


}
