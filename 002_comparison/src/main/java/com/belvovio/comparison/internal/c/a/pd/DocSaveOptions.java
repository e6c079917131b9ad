package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

/**
 * Class used to specify options for DOC conversion.
 */
public class DocSaveOptions extends UnifiedSaveOptions {
    /**
     * 0 is the value RecognitionMode registers as Textbox, the documented default.
     */
    private int mode = 0;
    private float relativeHorizontalProximity = (float) 1.5;
    /**
     * Package-private, with no initializer. The constructor sets it to 0.25 through the setter.
     */
    float maxDistanceBetweenTextLines;
    private boolean recognizeBullets = false;
    private boolean addReturnToLineEnd = true;
    /**
     * Both axes default to 300 dpi and are kept independently.
     */
    private int imageResolutionX = 300;
    private int imageResolutionY = 300;
    /**
     * 0 is DocFormat.Doc. Setting 1 selects DocX.
     */
    private int format = 0;
    /**
     * Public mutable field. It stays null unless a caller assigns a handler.
     */
    public ConversionProgressEventHandler CustomProgressHandler = null;
    boolean compatibilityMode = false;

    public DocSaveOptions() {
        // Fixes the inherited save format for these options before the remaining defaults are
        // applied.
        this.saveFormat = 1;
        // Goes through the setter, so a subclass override of setMaxDistanceBetweenTextLines runs
        // during construction.
        setMaxDistanceBetweenTextLines((float) (0.25));
    }

    /**
     * Returns recognition mode. Default is 'RecognitionMode.Textbox'.
     * 
     * @return Recognition mode
     */
    public int getMode() {
        return mode;
    }

    /**
     * Returns relative horizontal proximity. Default is '1.5'.
     * 
     * @return the relative horizontal proximity
     */
    public float getRelativeHorizontalProximity() {
        return relativeHorizontalProximity;
    }

    /**
     * Returns maximum distance ratio between text lines. Default is '0.25'.
     * 
     * @return the max distance between text lines
     */
    public float getMaxDistanceBetweenTextLines() {
        return maxDistanceBetweenTextLines;
    }

    /**
     * Sets maximum distance ratio between text lines.
     * 
     * @param value the max distance between text lines to set
     */
    public void setMaxDistanceBetweenTextLines(float value) {
        maxDistanceBetweenTextLines = value;
    }

    /**
     * Sets relative horizontal proximity. 
     * @param value the relative horizontal proximity
     */
    public void setRelativeHorizontalProximity(float value) {
        relativeHorizontalProximity = value;
    }

    /**
     * Gets a value indicating whether bulleted lists should be recognized during document parsing. 
     * Default value is <value>false</value>.
     * 
     * @return the additional recognize method
     */
    public boolean isRecognizeBullets() {
        return recognizeBullets;
    }

    /**
     * Gets value indicating wether additional paragraph should be added at the end of each paragraph.
     * Default value is <value>true</value>.
     * 
     * @return the add return to lineend
     */
    public boolean isAddReturnToLineEnd() {
        return addReturnToLineEnd;
    }

    /**
     * Gets image resolution for horizontal axis.
     * Default value is <value>300</value>.
     * 
     * @return image DPI.
     */
    public int getImageResolutionX() {
        return imageResolutionX;
    }

    /**
     * Gets image resolution for vertical axis.
     * Default value is <value>300</value>.
     * 
     * @return image DPI.
     */
    public int getImageResolutionY() {
        return imageResolutionY;
    }

    /**
     * Gets format of output document - for both Doc and Docx formats, available values are 
     * <value>DocFormat.Doc</value> and <value>DocFormat.DocX</value>
     * 
     * @return the output format
     */
    public int getFormat() {
        return format;
    }

    /**
     * Sets format of output document - for both Doc and Docx formats, available values are 
     * <value>DocFormat.Doc</value> and <value>DocFormat.DocX</value>
     * 
     * @param value the output format
     */
    public void setFormat(int value) {
        // Stores any integer without a range check. Only 0 and 1 have names in DocFormat.
        format = value;
    }

    /**
     * Enum Recognition Mode.
     */
    public static final class RecognitionMode extends EnumBase {
        static {
            register(new EnumBuilder(RecognitionMode.class, Integer.class) {
                {
                    addValue("Textbox", 0L);
                    addValue("Flow", 1L);
                }
            });
        }

        private RecognitionMode() {
        }
    }

    public static final class DocFormat extends EnumBase {
        static {
            EnumBase.register(new EnumBase.EnumBuilder(DocFormat.class, Integer.class) {
                {
                    addValue("Doc", 0L);
                    addValue("DocX", 1L);
                }
            });
        }

        private DocFormat() {
        }
    }
}
