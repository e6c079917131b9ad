package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.exceptions.PdfException;
import com.belvovio.comparison.internal.c.a.pd.text.FontSourceCollection;

import java.io.InputStream;

/**
 * Provides options that control how the HTML file is created.
 */
public class HtmlSaveOptions extends UnifiedSaveOptions {
    /**
     * Handler of conversion progress events.
     */
    public UnifiedSaveOptions.ConversionProgressEventHandler CustomProgressHandler = null;
    /**
     * One of the {@link AntialiasingProcessingType} values.
     */
    public int AntialiasingProcessing = 0;
    /**
     * Specifies whether text blocks that have a transparent color are saved.
     */
    public boolean SaveTransparentTexts = false;
    /**
     * Specifies whether text blocks that use the "Shadowed" rendering mode are saved as transparent texts.
     */
    public boolean SaveShadowedTextsAsTransparentTexts = false;
    /**
     * Default 0 is AlwaysSaveAsWOFF in FontSavingModes.
     */
    public int FontSavingMode = 0;
    public SaveOptions.BorderInfo PageBorderIfAny = null;
    public int LettersPositioningMethod = 1;
    /**
     * Numbers of pages which are explicitly included into the resulting HTML.
     */
    public int[] ExplicitListOfSavedPages;
    /**
     * Names of fonts which are excluded from saving.
     */
    public String[] ExcludeFontNameList;
    /**
     * documentType and fixedLayout are assigned only in the constructor, so they cannot change
     * after construction.
     */
    private int documentType;
    private boolean fixedLayout;
    /**
     * Defaults to 96 and is never reassigned in this class.
     */
    private int imageResolution = 96;
    private String defaultFontName;
    /**
     * If not null, the strategy saves resources and returns the URL by which the HTML references the saved resource.
     */
    public ResourceSavingStrategy CustomResourceSavingStrategy = null;
    /**
     * If not null, the strategy saves the CSS.
     */
    public CssSavingStrategy CustomCssSavingStrategy = null;
    /**
     * If not null, the strategy saves the HTML markup.
     */
    public HtmlPageMarkupSavingStrategy CustomHtmlSavingStrategy = null;
    /**
     * If not null, the strategy makes the URLs by which the HTML references the CSS files.
     * When <b>SplitCssIntoPages</b> is set, it must return a format string containing "{0}" for the page number.
     */
    public CssUrlMakingStrategy CustomStrategyOfCssUrlCreation = null;
    private boolean compressSvgGraphicsIfAny;
    public String SpecialFolderForSvgImages = null;
    public String SpecialFolderForAllImages = null;
    /**
     * Both split flags default to false. Both are rejected for stream output and under
     * EmbedAllIntoHtml, and SplitCssIntoPages also requires SplitIntoPages when saving to a file.
     */
    private boolean splitCssIntoPages;
    public String CssClassNamesPrefix;
    private boolean splitIntoPages;
    /**
     * Default 2 is NoEmbedding. It is the only mode that can pass stream validation, because
     * stream output needs all three custom strategies while modes 0 and 1 require the CSS
     * strategies to be null.
     */
    public int PartsEmbeddingMode = 2;
    /**
     * Default 0 is WriteAllHtml in HtmlMarkupGenerationModes.
     */
    public int HtmlMarkupGenerationMode = 0;
    /**
     * Default 1 is AsExternalPngFilesReferencedViaSvg, so choosing EmbedAllIntoHtml without also
     * setting this to 2 fails validation.
     */
    public int RasterImagesSavingMode = 1;
    public boolean RemoveEmptyAreasOnTopAndBottom = false;
    /**
     * Created at construction and never reassigned here, so getFontSources never returns null.
     */
    private FontSourceCollection fontSources = new FontSourceCollection();
    /**
     * Holds a FontEncodingRules value, which is registered with Byte as its underlying type. The
     * constructor sets it to 0, which is Default.
     */
    public byte FontEncodingStrategy;
    public boolean PagesFlowTypeDependsOnViewersScreenSize;
    public boolean TrySaveTextUnderliningAndStrikeoutingInCss = false;
    private int additionalMarginWidthInPoints = 0;
    private boolean useZOrder = false;
    private boolean convertMarkedContentToLayers;
    private float minimalLineWidth;
    private boolean preventGlyphsGrouping;
    private int processingBatchSize;
    private boolean simpleTextboxModeGrouping = false;
    /**
     * Package-private state that starts at 0. resetPendingState puts it back to 0.
     */
    private int pendingState;

    /**
     * Initializes a new instance of the HtmlSaveOptions class.
     */
    public HtmlSaveOptions() {
        // Same as HtmlSaveOptions(1, true).
        this(1);
    }

    /**
     * Initializes a new instance of the HtmlSaveOptions class.
     * @param documentType Type of the document to be saved.
     */
    public HtmlSaveOptions(int documentType) {
        // The layout is fixed unless the two-argument constructor is used.
        this(documentType, true);
    }

    /**
     * Initializes a new instance of the HtmlSaveOptions class.
     * @param documentType Type of the document to be saved.
     * @param fixedLayout Whether the layout of the HTML page is fixed.
     */
    public HtmlSaveOptions(int documentType, boolean fixedLayout) {
        // This goes through the public setter, so a subclass that overrides
        // setConvertMarkedContentToLayers sees this call before its own fields are initialised.
        setConvertMarkedContentToLayers(false);
        // Overwrites the inherited saveFormat with 3 before the fields of this class are set.
        saveFormat = 3;
        this.documentType = documentType;
        this.fixedLayout = fixedLayout;
        FontEncodingStrategy = 0;
    }

    /**
     * Gets the type of the document.
     */
    public int getDocumentType() {
        return documentType;
    }

    /**
     * Gets a value indicating whether SVG elements should be compressed.
     */
    public boolean getCompressSvgGraphicsIfAny() {
        return compressSvgGraphicsIfAny;
    }

    /**
     * Gets a value indicating whether CSS should be split to pages.
     */
    public boolean getSplitCssIntoPages() {
        return splitCssIntoPages;
    }

    /**
     * Gets a value indicating whether the document should be split into pages.
     */
    public boolean getSplitIntoPages() {
        return splitIntoPages;
    }

    /**
     * Gets a value indicating whether layout of HTML page should be fixed.
     */
    public boolean getFixedLayout() {
        return fixedLayout;
    }

    /**
     * Gets resolution of image elements in the resulting HTML page.
     */
    public int getImageResolution() {
        return imageResolution;
    }

    /**
     * Gets name of the default font.
     */
    public String getDefaultFontName() {
        return defaultFontName;
    }

    /**
     * Gets collection of font sources.
     */
    public FontSourceCollection getFontSources() {
        return fontSources;
    }

    /**
     * Checks that the options are consistent; throws PdfException if not.
     * @param toStream true if the result is saved to a stream
     */
    void validate(boolean toStream) {
        // Mode rules are checked first, then the rules for the output target. The first rule that
        // fails throws PdfException and no option is modified.
        switch (PartsEmbeddingMode) {
            // Everything goes into one HTML, so page or CSS splitting, custom CSS or resource
            // strategies, non-embedded images and image folders are all rejected.
            case 0: // EmbedAllIntoHtml
                if (getSplitIntoPages()) {
                    throw new PdfException("If selected mode of embedding of all resources into one HTML(PartsEmbeddingModes.EmbedAllIntoHtml), " + "splitting of result into pages not allowed. Please set HtmlSaveOptions.SplitIntoPages to 'false'");
                }
                if (getSplitCssIntoPages()) {
                    throw new PdfException("If selected mode of embedding of all resources into one HTML(PartsEmbeddingModes.EmbedAllIntoHtml), " + "splitting of CSSes for pages not allowed, please set HtmlSaveOptions.SplitCssIntoPages to 'false'");
                }
                if (CustomCssSavingStrategy != null) {
                    throw new PdfException("If selected mode of embedding into HTML(PartsEmbeddingModes.EmbedAllIntoHtml), " + "custom CSS saving stategy not allowed and must be null! Please set HtmlSaveOptions.CustomCssSavingStrategy=null!'");
                }
                if (CustomStrategyOfCssUrlCreation != null) {
                    throw new PdfException("If selected mode of embedding CSSes into HTML(PartsEmbeddingModes.EmbedAllIntoHtml), " + "custom CSS URL creation strategy not allowed and must be null! Please set HtmlSaveOptions.CustomStrategyOfCssUrlCreation=null!'");
                }
                if (CustomResourceSavingStrategy != null) {
                    throw new PdfException("If selected mode of embedding of external resources into HTML (PartsEmbeddingModes.EmbedAllIntoHtml), " + "custom resource saving strategy not allowed and must be null! Please set HtmlSaveOptions.CustomResourceSavingStrategy=null!'");
                }
                // Only 2 (AsEmbeddedPartsOfPngPageBackground) is accepted.
                if (RasterImagesSavingMode != 2) { // AsEmbeddedPartsOfPngPageBackground
                    throw new PdfException("If selected mode of embedding into HTML (PartsEmbeddingModes.EmbedAllIntoHtml), " + "images can be saved only as embedded PNGs, " + "so, please use HtmlSaveOptions.RasterImagesSavingMode=RasterImagesSavingModes.AsEmbeddedPartsOfPngPageBackground!");
                }
                // Null and empty strings both count as unset. Any other folder name is rejected,
                // and the same applies to the SVG folder below.
                if (!com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper.isNullOrEmpty(SpecialFolderForAllImages)) {
                    throw new PdfException(com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper.concat(new String[]{"If selected mode of embedding of images into HTML(PartsEmbeddingModes.EmbedAllIntoHtml), " + "images will be saved only as PNGs embedded in HTML, so, setting HtmlSaveOptions.SpecialFolderForAllImages='", SpecialFolderForAllImages, "'  not allowed. Please use HtmlSaveOptions.SpecialFolderForAllImages=null!"}));
                }
                if (!com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper.isNullOrEmpty(SpecialFolderForSvgImages)) {
                    throw new PdfException(com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper.concat(new String[]{"If selected mode of embedding of images into HTML(PartsEmbeddingModes.EmbedAllIntoHtml), " + "images will be saved only as PNGs embedded in HTML, so, setting HtmlSaveOptions.SpecialFolderForSvgImage='", SpecialFolderForSvgImages, "'  not allowed. Please use HtmlSaveOptions.SpecialFolderForSvgImages=null!"}));
                }
                break;
            // EmbedCssOnly still allows splitting and a custom resource strategy. Only the two CSS
            // strategies must be null.
            case 1: // EmbedCssOnly
                if (CustomCssSavingStrategy != null) {
                    throw new PdfException("If selected mode of embedding Csses into HTML(PartsEmbeddingModes.EmbedOnlyCss), " + "custom CSS saving stategy not allowed and must be null! Please set HtmlSaveOptions.CustomCssSavingStrategy=null!'");
                }
                if (CustomStrategyOfCssUrlCreation != null) {
                    throw new PdfException("If selected mode of embedding Csses into HTML(PartsEmbeddingModes.EmbedOnlyCss), " + "custom CSS URL creation strategy not allowed and must be null! Please set HtmlSaveOptions.CustomStrategyOfCssUrlCreation=null!'");
                }
                break;
            case 2: // NoEmbedding
                break;
            // Any value outside 0 to 2 is rejected, so PartsEmbeddingModes must keep these
            // numbers.
            default: 
                throw new PdfException("Unexpected  PartsEmbeddingMode detected (14)!");

        }

        // toStream selects which target-specific rules apply after the mode rules pass.
        if (toStream) {
            validateStreamSaving();
        } else {
            validateFileSaving();
        }
    }

    /**
     * Validates parameters for stream saving.
     */
    private void validateStreamSaving() {
        // Stream output requires all three custom strategies and allows neither kind of page
        // splitting.
        if ((CustomStrategyOfCssUrlCreation != null) && (CustomCssSavingStrategy != null) && (CustomResourceSavingStrategy != null)) {
            if (getSplitIntoPages()) {
                throw new PdfException("Inconsistent saving options detected : 'SplitIntoPages'  may not be 'true' when requested saving to stream!");
            }
            if (getSplitCssIntoPages()) {
                throw new PdfException("Inconsistent saving options detected : 'SplitCssIntoPages'  may not be 'true' when requested saving to stream!");
            }
        } else {
            throw new PdfException("Inconsistent saving options detected : 'CustomStrategyOfCssUrlCreation','CustomCssSavingStrategy','CustomResourceSavingStrategy' may not be null when requested saving to stream!");
        }
    }

    /**
     * Validates parameters for file saving.
     */
    private void validateFileSaving() {
        // The XOR fails when exactly one of the two CSS strategies is set, for example a URL
        // strategy without a saving strategy.
        if (((CustomStrategyOfCssUrlCreation == null) ^ (CustomCssSavingStrategy == null))) {
            throw new PdfException("Inconsistent saving options detected : 'CustomStrategyOfCssUrlCreation' and 'CustomCssSavingStrategy' must be both set or both unset");
        }
        // Per-page CSS is accepted only together with page splitting.
        if (getSplitCssIntoPages() && !getSplitIntoPages()) {
            throw new PdfException("Inconsistent saving options detected : 'SplitCssIntoPages' can be 'true' only if  'SplitIntoPages' also is 'true'!");
        }
        if (getSplitCssIntoPages() && (CustomStrategyOfCssUrlCreation != null)) {
            // The URL strategy is called once here with a fresh request whose cancel flag is
            // false, so any side effects of the strategy happen during validation.
            CssUrlRequestInfo info = new CssUrlRequestInfo();

            // The returned string must contain the literal {0}. For example, "css/page_{0}.css"
            // becomes "css/page_3.css" for page 3, and a string without the placeholder would give
            // every page the same URL.
            if (com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper.indexOf(CustomStrategyOfCssUrlCreation.invoke(info), "{0}") == -1) {
                throw new PdfException("Inconsistent saving options detected : if 'SplitCssIntoPages' set as 'true' and 'CustomStrategyOfCssUrlCreation' set, then 'CustomStrategyOfCssUrlCreation()' " + "must return formatting string like this one : 'SomeTargetLocation-page_{0}.css' that can be used with String.Format() method" + " to generate URL for this or that page number!");
            }
        }
    }

    /**
     * Gets the additional margin width in points.
     */
    public int getAdditionalMarginWidthInPoints() {
        return additionalMarginWidthInPoints;
    }

    /**
     * Gets a value indicating whether Z order is used.
     */
    public boolean getUseZOrder() {
        return useZOrder;
    }

    /**
     * Gets a value indicating whether marked content is converted to layers.
     */
    public boolean getConvertMarkedContentToLayers() {
        return convertMarkedContentToLayers;
    }

    /**
     * Public setter that the constructor also calls.
     */
    public void setConvertMarkedContentToLayers(boolean value) {
        convertMarkedContentToLayers = value;
    }

    /**
     * Gets the minimal line width.
     */
    public float getMinimalLineWidth() {
        return minimalLineWidth;
    }

    /**
     * Gets a value indicating whether glyphs grouping is prevented.
     */
    public boolean getPreventGlyphsGrouping() {
        return preventGlyphsGrouping;
    }

    /**
     * Gets the processing batch size.
     */
    public final int getProcessingBatchSize() {
        return processingBatchSize;
    }

    /**
     * Gets a value indicating whether simple textbox mode grouping is used.
     */
    public final boolean getSimpleTextboxModeGrouping() {
        return simpleTextboxModeGrouping;
    }

    int getPendingState() {
        return pendingState;
    }

    void setPendingState(int pendingState) {
        this.pendingState = pendingState;
    }

    /**
     * Sets pending state to zero.
     */
    void resetPendingState() {
        setPendingState(0);
    }

    /**
     * Font encoding rules.
     */
    public static final class FontEncodingRules extends com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase {

        static {
            // Registered with Byte, matching the byte type of the FontEncodingStrategy field.
            com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase.register(new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase.EnumBuilder(FontEncodingRules.class, Byte.class) {
                {
                    addConstant("Default", 0L);
                    addConstant("DecreaseToUnicodePriorityLevel", 1L);
                }
            });
        }

        /**
         * The private constructor means this class only holds registered constants and is never
         * instantiated. The same applies to the other enum classes here.
         */
        private FontEncodingRules() {
        }

    }

    /**
     * Controls how to save images, embeddable fonts and other non-text resources.
     */
    public static final class PartsEmbeddingModes extends com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase {

        static {
            // validate switches on these numbers, so renumbering them changes what validation
            // accepts.
            com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase.register(new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase.EnumBuilder(PartsEmbeddingModes.class, Integer.class) {
                {
                    addConstant("EmbedAllIntoHtml", 0L);
                    addConstant("EmbedCssOnly", 1L);
                    addConstant("NoEmbedding", 2L);
                }
            });
        }

        private PartsEmbeddingModes() {
        }

    }

    /**
     * Determines way to generate the resulting HTML markup.
     */
    public static final class HtmlMarkupGenerationModes extends com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase {

        static {
            com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase.register(new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase.EnumBuilder(HtmlMarkupGenerationModes.class, Integer.class) {
                {
                    addConstant("WriteAllHtml", 0L);
                    addConstant("WriteOnlyBodyContent", 1L);
                }
            });
        }

        private HtmlMarkupGenerationModes() {
        }

    }

    /**
     * Determines how to save raster images.
     */
    public static final class RasterImagesSavingModes extends com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase {

        static {
            // Under EmbedAllIntoHtml, validate accepts only 2 here.
            com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase.register(new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase.EnumBuilder(RasterImagesSavingModes.class, Integer.class) {
                {
                    addConstant("AsPngImagesEmbeddedIntoSvg", 0L);
                    addConstant("AsExternalPngFilesReferencedViaSvg", 1L);
                    addConstant("AsEmbeddedPartsOfPngPageBackground", 2L);
                }
            });
        }

        private RasterImagesSavingModes() {
        }

    }

    /**
     * Image parent type
     */
    public static final class ImageParentTypes extends com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase {

        static {
            // Values stored in HtmlImageSavingInfo.ParentType.
            com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase.register(new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase.EnumBuilder(ImageParentTypes.class, Integer.class) {
                {
                    addConstant("HtmlPage", 0L);
                    addConstant("SvgImage", 1L);
                }
            });
        }

        private ImageParentTypes() {
        }

    }

    /**
     * Types of images in the resulting HTML.
     */
    public static final class HtmlImageType extends com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase {

        static {
            // Values stored in HtmlImageSavingInfo.ImageType.
            com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase.register(new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase.EnumBuilder(HtmlImageType.class, Integer.class) {
                {
                    addConstant("Jpeg", 0L);
                    addConstant("Png", 1L);
                    addConstant("Bmp", 2L);
                    addConstant("Gif", 3L);
                    addConstant("Tiff", 4L);
                    addConstant("Svg", 5L);
                    addConstant("ZippedSvg", 6L);
                    addConstant("Unknown", 7L);
                }
            });
        }

        private HtmlImageType() {
        }

    }

    /**
     * A delegate method used to customize output of result document.
     */
    public static abstract class CssUrlMakingStrategy extends com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DelegateBase {
        /**
         * Makes the URL of a CSS file.
         * @param request Request info
         * @return the URL of the CSS
         */
        public abstract String invoke(CssUrlRequestInfo request);

    }

    /**
     * A delegate method used to customize output of result document.
     */
    public static abstract class CssSavingStrategy extends com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DelegateBase {
        /**
         * Saves the CSS described by the request.
         * @param request Delegate argument contains information needed by strategy
         */
        public abstract void invoke(CssSavingInfo request);

    }

    /**
     * A delegate method used to customize output of result document.
     */
    public static abstract class HtmlPageMarkupSavingStrategy extends com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DelegateBase {
        /**
         * Saves the HTML markup described by the request.
         * @param request Delegate argument contains information needed by strategy
         */
        public abstract void invoke(HtmlPageMarkupSavingInfo request);

    }

    /**
     * A delegate method used to customize output of result document.
     */
    public static abstract class ResourceSavingStrategy extends com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DelegateBase {
        /**
         * Saves the resource described by the request.
         * @param request Delegate argument contains information needed by strategy
         * @return the URL by which the HTML references the saved resource
         */
        public abstract String invoke(SaveOptions.ResourceSavingInfo request);

    }

    /**
     * Describes an image resource. The base class is constructed with 0, and both host page
     * numbers start at 1.
     */
    public static class HtmlImageSavingInfo extends SaveOptions.ResourceSavingInfo {
        /**
         * @see HtmlImageType
         */
        public int ImageType;
        /**
         * One of the ImageParentTypes values.
         */
        public int ParentType;
        public int PdfHostPageNumber = 1;
        public int HtmlHostPageNumber = 1;

        public HtmlImageSavingInfo() {
            super(0);
        }

    }

    /**
     * Request passed to CssUrlMakingStrategy. validateFileSaving creates one to probe the
     * strategy.
     */
    public static class CssUrlRequestInfo {
        public boolean CustomProcessingCancelled;
    }

    /**
     * Contains information about HTML that being generated.
     */
    public static class HtmlPageMarkupSavingInfo {
        public String SupposedFileName;
        /**
         * Stream with the content to save.
         */
        public InputStream ContentStream;
        /**
         * Unlike HtmlImageSavingInfo, the PDF page number here starts at 0 while the HTML page
         * number starts at 1.
         */
        public int PdfHostPageNumber = 0;
        public int HtmlHostPageNumber = 1;
        public boolean CustomProcessingCancelled;

        /**
         * Package-private, so only code in this package creates these.
         */
        HtmlPageMarkupSavingInfo() {
        }

    }

    public static class CssSavingInfo {
        public int CssNumber;
        public String SupposedURL;
        /**
         * Stream with the CSS content.
         */
        public InputStream ContentStream;

        CssSavingInfo() {
        }

    }

    /**
     * Antialiasing processing modes.
     */
    public static final class AntialiasingProcessingType extends com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase {

        static {
            // Values of the AntialiasingProcessing field, which defaults to 0.
            com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase.register(new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase.EnumBuilder(AntialiasingProcessingType.class, Integer.class) {
                {
                    addConstant("NoAdditionalProcessing", 0L);
                    addConstant("TryCorrectResultHtml", 1L);
                }
            });
        }

        private AntialiasingProcessingType() {
        }

    }

    /**
     * Formats in which fonts are saved.
     */
    public static final class FontSavingModes extends com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase {

        static {
            // Values of the FontSavingMode field, which defaults to 0.
            com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase.register(new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase.EnumBuilder(FontSavingModes.class, Integer.class) {
                {
                    addConstant("AlwaysSaveAsWOFF", 0L);
                    addConstant("AlwaysSaveAsTTF", 1L);
                    addConstant("AlwaysSaveAsEOT", 2L);
                    addConstant("SaveInAllFormats", 3L);
                }
            });
        }

        private FontSavingModes() {
        }

    }

}
