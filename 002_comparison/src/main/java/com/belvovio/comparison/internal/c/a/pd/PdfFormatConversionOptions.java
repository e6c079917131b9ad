package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.processing.ConversionContext;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList;

import java.io.OutputStream;

/// <summary>
/// Options according to which the format of a PDF document should be converted.
/// </summary>
///
public class PdfFormatConversionOptions {
    /**
     * Stays null here; no shown method assigns or reads it.
     */
    OutputStream outputStream = null;
    private int format;
    private int action;
    /**
     * Starts at 1; no shown method changes it.
     */
    private int conversionMode = 1;
    private static PdfFormatConversionOptions instance = null;
    private ConversionContext engineContext;
    private IDocument document;
    private boolean contextFlag;
    private boolean alignText = false;
    /**
     * Holds a PuaProcessingStrategy code (0, 1 or 2); it stays 0 until the setter is called.
     */
    private int puaTextProcessingStrategy;
    /**
     * Distinguishes an explicit choice from the default 0. Only setPuaTextProcessingStrategy sets
     * it to true.
     */
    boolean puaStrategySet = false;
    private boolean optimizeFileSize = false;
    /// <summary>
    /// Nonspecification cases
    /// </summary>
    private PdfANonSpecificationFlags nonSpecificationCases = new PdfANonSpecificationFlags();
    ///  <summary>
    /// Symbolic font encoding strategy
    ///  </summary>
    private PdfASymbolicFontEncodingStrategy symbolicFontEncodingStrategy = new PdfASymbolicFontEncodingStrategy();
    ///  <summary>
    /// Rules settings for unicode mapping
    ///  </summary>
    private ToUnicodeProcessingRules unicodeProcessingRules = null;
    ///  Options for embedding fonts into the PDF document.
    private FontEmbeddingOptions fontEmbeddingOptions = new FontEmbeddingOptions();
    ///  <summary>
    /// The ICC profile file name
    ///  </summary>
    private String iccProfileFileName;
    /// <summary>
    ///Contains the list of fonts which are not accessible in the converted document.
    ///  </summary>
    private ErrorList<String> notAccessibleFonts = new ErrorList<String>();
    /// <summary>
    ///  Strategy of aligning individual segments in text blocks
    ///  </summary>
    public byte AlignStrategy;
    /**
     * Bit set of RemoveFontsStrategy values. The constructor sets it to 6 through applyDefaults.
     */
    private byte excludeFontsStrategy;
    /**
     * Defaults to 300; no shown method changes it.
     */
    private int transparencyResolution = 300;

    ///  <summary>
    /// Gets format of a PDF document
    /// </summary>
    public int getFormat() {
        return format;
    }

    /// <summary>
    /// Nonspecification cases
    /// </summary>
    public PdfANonSpecificationFlags getNonSpecificationCases() {
        return nonSpecificationCases;
    }

    ///  <summary>
    /// Gets symbolic font Encoding Strategy of a PDF document
    ///  </summary>
    public PdfASymbolicFontEncodingStrategy getSymbolicFontEncodingStrategy() {
        return symbolicFontEncodingStrategy;
    }

    /// <summary>
    /// Gets value indicating if text content should be aligned
    /// </summary>
    public boolean getAlignText() {
        return alignText;
    }

    public int getPuaTextProcessingStrategy() {
        return puaTextProcessingStrategy;
    }

    /**
     * Records that a strategy was chosen explicitly, even when the value passed is 0.
     */
    public void setPuaTextProcessingStrategy(int value) {
        puaTextProcessingStrategy = value;
        puaStrategySet = true;
    }

    /// <summary>
    /// Gets value indicating whether the file size should be optimized.
    /// </summary>
    public boolean getOptimizeFileSize() {
        return optimizeFileSize;
    }

    /// <summary>
    /// Gets value specifying which remove fonts options should be applied
    /// </summary>
    public byte getExcludeFontsStrategy() {
        return excludeFontsStrategy;
    }

    public void setExcludeFontsStrategy(byte value) {
        excludeFontsStrategy = value;
    }

    /**
     * Tests bit 4 (RemoveDuplicatedFonts). With the default 6 this returns true.
     */
    boolean shouldRemoveDuplicatedFonts() {
        return ((getExcludeFontsStrategy() &
                4) !=
                (byte) 0);
    }

    /**
     * Tests bit 1 (RemoveSimilarFontsWithDifferentWidths). With the default 6 this returns false.
     */
    boolean shouldRemoveSimilarFontsWithDifferentWidths() {
        return ((getExcludeFontsStrategy() &
                1) !=
                (byte) 0);
    }

    /**
     * Tests bit 2 (SubsetFonts). With the default 6 this returns true.
     */
    boolean shouldSubsetFonts() {
        return ((getExcludeFontsStrategy() &
                2) !=
                (byte) 0);
    }

    public FontEmbeddingOptions getFontEmbeddingOptions() {
        return fontEmbeddingOptions;
    }

    ///  Obtains instance contains rules settings for unicode mapping registry
    public ToUnicodeProcessingRules getUnicodeProcessingRules() {
        return unicodeProcessingRules;
    }

    ///  Gets the ICC profile file name.
    public String getIccProfileFileName() {
        return iccProfileFileName;
    }

    public int getTransparencyResolution() {
        return transparencyResolution;
    }

    /// <summary>
    /// Initializes PdfFormatConversionOptions instance
    /// </summary>
    /// <param name="format">PDF/A document format</param>
    /// <param name="action">Action, which client application should perform if conversion cannot be performed</param>
    public PdfFormatConversionOptions(int format, int action) {
        this.format = format;
        this.action = action;
        // Runs after format and action are stored and replaces the field default of 0 with the
        // flags of applyDefaults.
        applyDefaults();
    }

    /**
     * Replaces any earlier context, document and flag. Nothing here checks the arguments.
     */
    void setContext(ConversionContext context, IDocument document, boolean uninitiallizedOperationResult) {
        engineContext = context;
        this.document = document;
        contextFlag = uninitiallizedOperationResult;
    }

    /// <summary>
    /// Add's a new font name to be in the not accessible font list
    /// </summary>
    public void addNotAccessibleFont(String fontName) {
        // Keeps the list free of duplicates; adding a name a second time does nothing.
        if (!notAccessibleFonts.containsItem(fontName))
            notAccessibleFonts.addItem(fontName);
    }

    /**
     * 6 is 4 | 2, i.e. RemoveDuplicatedFonts plus SubsetFonts, with
     * RemoveSimilarFontsWithDifferentWidths left off.
     */
    private void applyDefaults() {
        // removes duplicated fonts and subsets fonts by default
        setExcludeFontsStrategy((byte) 6);
    }

    ///  The class specifies flags of non specifications cases for PDF/A
    public static class PdfANonSpecificationFlags {

        private boolean checkDifferentNamesInFontDictionaries;

        public boolean getCheckDifferentNamesInFontDictionaries() {
            return checkDifferentNamesInFontDictionaries;
        }

        public void setCheckDifferentNamesInFontDictionaries(boolean value) {
            checkDifferentNamesInFontDictionaries = value;
        }

        public PdfANonSpecificationFlags() {
            setCheckDifferentNamesInFontDictionaries(false);
        }
    }

    public static class RemoveFontsStrategy extends EnumBase {
        static {
            // Flag values are single bits, so strategies combine with OR, e.g. 4 | 1 = 5.
            EnumBase.register(new EnumBase.FlagsEnumBuilder(RemoveFontsStrategy.class, Byte.class) {
                {
                    addConstant("RemoveDuplicatedFonts", 4);
                    addConstant("RemoveSimilarFontsWithDifferentWidths", 1);
                    addConstant("SubsetFonts", 2);
                }
            });
        }

        private RemoveFontsStrategy() {
        }
    }

    ///  Describes how to process Private Use Areas (PUA) characters
    public static final class PuaProcessingStrategy
            extends EnumBase {
        static {
            // Plain codes, not flags; only one strategy applies at a time.
            EnumBase.register(new EnumBase.EnumBuilder(PuaProcessingStrategy.class, Integer.class) {
                {
                    addConstant("None", 0);
                    addConstant("SurroundPuaTextWithEmptyActualText", 1);
                    addConstant("SubstitutePuaSymbols", 2);
                }
            });
        }

        private PuaProcessingStrategy() {
        }
    }

    ///   Configures the strategy of aligning of individual segments on a line.
    public static final class SegmentAlignStrategy
            extends EnumBase {
        static {
            EnumBase.register(new EnumBase.EnumBuilder(SegmentAlignStrategy.class,
                    Byte.class) {{
                addConstant("None", 0);
                addConstant("RestoreSegmentBounds", 1);
            }});
        }

        private SegmentAlignStrategy() {
        }
    }
}
