/*
 * Holds save options as public fields with defaults, plus two enum-like types registered with
 * EnumBase. The constructors chain: the no-argument form passes document type 1, the one-argument
 * form adds fixedLayout true, and the two-argument form calls UnifiedSaveOptions and stores both
 * values.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

class MhtSaveOptions extends UnifiedSaveOptions {

    public ConversionProgressEventHandler conversionProgressHandler = null;

    /**
     * Gets or sets resolution for images.
     */
    public int imageResolution = 2;

    /**
     * Gets or sets resolution for texts.
     */
    public int fontResolution = 3;

    /**
     * Specifies page borders customization - displayment and color.
     */
    public SaveOptions.BorderInfo borderInfo = null;

    /**
     * Starts at 0 margin unless changed.
     */
    public int pageMargin = 0;

    // User settings
    public final static class HtmlPartsEmbeddingModes extends EnumBase {

        static {
            // Only 0 and 2 are registered, so value 1 has no name in this enum.
            register(new EnumBuilder(HtmlPartsEmbeddingModes.class, Integer.class) {{
                addValue("DontEmbedAnything", 0L);
                addValue("EmbedAll", 2L);
            }});
        }

        private HtmlPartsEmbeddingModes() {
        }
    }

    public static final class FontSavingModes extends EnumBase {

        static {
            // Four saving modes, numbered 0 through 3 in registration order.
            register(new EnumBuilder(FontSavingModes.class, Integer.class) {{
                addValue("AlwaysSaveAsWOFF", 0L);
                addValue("AlwaysSaveAsTTF", 1L);
                addValue("AlwaysSaveAsEOT", 2L);
                addValue("SaveInAllFormats", 3L);
            }});
        }

        private FontSavingModes() {
        }
    }

    /**
     * Set once by the constructor and read nowhere else in this class.
     */
    private int documentType;
    private boolean fixedLayout;

    public boolean exportComments = false;
    public boolean embedResources = false;

    /**
     * Gets or sets page splitting mode
     */
    private int pageSplitMode = 0;

    /**
     * Equivalent to new MhtSaveOptions(1, true).
     */
    public MhtSaveOptions() {
        this(1);
    }

    public MhtSaveOptions(int documentType) {
        this(documentType, true);
    }

    /**
     * Create an instance of MhtSaveOptions
     */
    public MhtSaveOptions(int documentType, boolean fixedLayout) {
        super();
        this.documentType = documentType;
        this.fixedLayout = fixedLayout;
    }
}
