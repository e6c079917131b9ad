package com.belvovio.comparison.internal.c.a.pd.facades;

import com.belvovio.comparison.internal.c.a.pd.PdfSaveOptions;
import com.belvovio.comparison.internal.c.a.pd.SaveOptions;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Used as the base class for classes that deal with editing of the forms
 *
 */
abstract class AFormEditor extends SaveableFacade implements IFormEditor {
    /**
     * Records go to no parent handler, so they are dropped unless a handler is attached to this
     * logger.
     */
    private static final Logger logger = Logger.getLogger(AFormEditor.class.getName());

    static {
        logger.setUseParentHandlers(false);
    }
    /**
     * Target format for conversion
     */
    protected int convertFormat = 12;
    /**
     * Input file name
     */
    protected String inputName = null;
    /**
     * Output file name
     */
    protected String outputName = null;
    /**
     * Input stream
     */
    protected InputStream inputStream = null;
    /**
     * Output stream
     */
    protected OutputStream outputStream = null;
    /**
     * Form field facade
     */
    private FormFieldFacade fieldFacade = new FormFieldFacade();
    /**
     * String array for new field names
     */
    private String[] fieldNames = null;
    /**
     * Matrix of field values
     */
    private String[][] fieldValues = (String[][]) null;
    /**
     * Default width of form fields.
     */
    private double defaultWidth = 50;
    /**
     * Auto size font of form fields.
     */
    private boolean autoSize = true;
    /**
     * Default border width of form fields.
     */
    private int borderWidth = 1;
    /**
     * Flag - convert document before save operation.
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
     * Default output file name
     */
    protected String defaultOutputName = "result.pdf"; // default output file name

    /**
     * Default fontsize of form fields.
     */
    private double defaultFontSize = 16;

    /**
     * Close input file
     */
    protected void closeInput() {
        // The input stream is closed only when inputName is set. The reference is kept, so a
        // second call closes it again.
        if (inputStream != null && inputName != null) {
            try {
                inputStream.close();
            } catch (IOException ioe) {
                logger.log(Level.INFO, "Exception occur", ioe);
            }

        }
    }

    /**
     * Close output file
     */
    protected void closeOutput() {
        // The output stream is closed only when outputName is set, and the reference is kept.
        if (outputStream != null && outputName != null) {
            try {
                outputStream.close();
            } catch (IOException ioe) {
                logger.log(Level.INFO, "Exception occur", ioe);
            }

        }

    }

    /**
     * Constructor of base abstract class
     */
    public AFormEditor() {

    }

    /**
     * Close the object, close all streams
     */
    @Override
    public  void close() {
        // Base close runs first, then the input stream, then the output stream.
        super.close();
        closeInput();
        closeOutput();

    }

    /**
     * Disposes of this object.
     */
    @Override
    public  void dispose() {
        close();

    }
}
