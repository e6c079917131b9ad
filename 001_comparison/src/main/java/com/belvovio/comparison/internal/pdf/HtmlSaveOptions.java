/*
 * Collects the settings for HTML export, mostly as fields with defaults and getters, and checks
 * their combinations before a save. The validate method first applies the rules of the chosen
 * parts-embedding mode, then the rules for saving to a stream or to a file; any broken rule throws
 * ArgumentException2. The nested EnumBase subclasses register tables that map option names to the
 * numeric codes held in the int and byte fields. The four abstract strategy classes are
 * caller-supplied ResultTask callbacks that create CSS or resource URLs and save CSS or resource
 * content, and the request classes carry the data handed to them.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pdf.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.pdf.internal.ms.System.EnumBase;
import com.belvovio.comparison.internal.pdf.internal.ms.System.ResultTask;
import com.belvovio.comparison.internal.pdf.internal.ms.System.StringFormatter;

import java.io.InputStream;

/**
 * The IntArrayProvider and CountProvider contracts are met by getWidths and getCount, which return
 * the widths and count fields.
 */
public class HtmlSaveOptions extends ExportOptions implements IntArrayProvider, CountProvider
{

    public ExportOptions.PageSize getPageSize()
    {
        return pageSize;
    }

    private ExportOptions.PageSize pageSize = null;

    public boolean isStripPictures()
    {
        return stripPictures;
    }

    private boolean stripPictures = false;

    private NullableValue<Float> floatOption = new NullableValue<>();

    private boolean reservedFlag = false;

    public int getLevel()
    {
        return level;
    }

    private int level = 0;

    public boolean isCompressed()
    {
        return compressed;
    }

    private boolean compressed = false;

    public boolean isInline()
    {
        return inline;
    }

    private boolean inline = false;

    public int getColumns()
    {
        return columns;
    }

    private int columns = 0;

    public BorderedFormat.BorderSet getBorderSet()
    {
        return borderSet;
    }

    private BorderedFormat.BorderSet borderSet = null;

    public BorderedFormat.EdgeSet getEdgeSet()
    {
        return edgeSet;
    }

    private BorderedFormat.EdgeSet edgeSet = null;

    public CssCompatibilityMode getCssCompatibility()
    {
        return cssCompatibility;
    }

    /**
     * This default applies until a different mode is stored; no setter for it exists here.
     */
    private CssCompatibilityMode cssCompatibility = CssCompatibilityMode.UsePixelUnitsInCssLetterSpacingForIE;

    public String[] getFontNames()
    {
        return fontNames;
    }

    /**
     * Null until assigned; the getter returns the array object itself, so any change a caller
     * makes to its elements reaches these options.
     */
    private String[] fontNames;

    public ResourceUrlStrategy getResourceUrlStrategy()
    {
        return resourceUrlStrategy;
    }

    /**
     * A null strategy means none is set; validate forbids some strategies under embedding modes 0
     * and 1 and requires some when saving to a stream.
     */
    private ResourceUrlStrategy resourceUrlStrategy = null;

    public CssSavingStrategy getCssSavingStrategy()
    {
        return cssSavingStrategy;
    }

    private CssSavingStrategy cssSavingStrategy = null;

    public ResourceSavingStrategy getResourceSavingStrategy()
    {
        return resourceSavingStrategy;
    }

    private ResourceSavingStrategy resourceSavingStrategy = null;

    public CssUrlStrategy getCssUrlStrategy()
    {
        return cssUrlStrategy;
    }

    private CssUrlStrategy cssUrlStrategy = null;

    public String getSvgImageFolder()
    {
        return svgImageFolder;
    }

    /**
     * Null or empty both count as unset in validate; a non-empty value is rejected under embedding
     * mode 0.
     */
    private String svgImageFolder = null;

    public String getAllImagesFolder()
    {
        return allImagesFolder;
    }

    private String allImagesFolder = null;

    public boolean isSplitCssIntoPages()
    {
        return splitCssIntoPages;
    }

    /**
     * Defaults to false; saving to a file accepts true only when splitIntoPages is also true, and
     * saving to a stream rejects true.
     */
    private boolean splitCssIntoPages;

    public String getSpecialFolder()
    {
        return specialFolder;
    }

    private String specialFolder;

    public boolean isSplitIntoPages()
    {
        return splitIntoPages;
    }

    private boolean splitIntoPages;

    public int getPartsEmbeddingMode()
    {
        return partsEmbeddingMode;
    }


    /**
     * Code 2 is NoEmbedding in the PartsEmbeddingMode table; validate accepts only 0, 1 and 2 and
     * throws on any other code.
     */
    private int partsEmbeddingMode = 2;

    public int getSvgImageMode()
    {
        return svgImageMode;
    }

    /**
     * Code 0 is AsPngImagesEmbeddedIntoSvg in the SvgImageMode table.
     */
    private int svgImageMode = 0;

    public int getHtmlWriteMode()
    {
        return htmlWriteMode;
    }

    /**
     * Code 1 is WriteOnlyBodyContent in the HtmlWriteMode table.
     */
    private int htmlWriteMode = 1;

    public boolean isExportBookmarks()
    {
        return exportBookmarks;
    }

    private boolean exportBookmarks = false;

    /**
     * Each options instance gets its own collector, created with the object and returned by
     * getCollector.
     */
    private com.belvovio.comparison.internal.pdf.output.OutputCollector collector = new com.belvovio.comparison.internal.pdf.output.OutputCollector();

    public byte getFontPriority()
    {
        return fontPriority;
    }

    public void setFontPriority(byte value)
    {
        fontPriority = value;
    }

    /**
     * A byte, matching the Byte base type under which FontPriority registers its codes; the
     * constructor stores 0, which is Default.
     */
    private byte fontPriority;

    public boolean isFixedLayout()
    {
        return fixedLayout;
    }

    private boolean fixedLayout;

    public boolean isPreserveFonts()
    {
        return preserveFonts;
    }

    private boolean preserveFonts = false;



    /**
     * Chains to the two-argument constructor, so the defaults become Html5 with keepLayout true.
     */
    public HtmlSaveOptions()
    {
        this(HtmlDocumentType.Html5);
    }

    public HtmlSaveOptions(HtmlDocumentType documentType)
    {
        this(documentType, true);
    }

    /**
     * Every public constructor ends here; it sets the base folder to the empty string, turns
     * tagging off, fixes the save format to Html and stores font priority 0.
     */
    public HtmlSaveOptions(HtmlDocumentType documentType, boolean keepLayout)
    {
        setBaseFolder(StringFormatter.EMPTY);
        setTagged(false);

        saveFormat = SaveFormat.Html;
        this.documentType = documentType;
        this.keepLayout = keepLayout;

        setFontPriority((byte) 0);
    }



    public HtmlDocumentType getDocumentType()
    {
        return documentType;
    }

    private HtmlDocumentType documentType;



    public boolean isSequential()
    {
        return sequential;
    }

    @Override
    public final int[] getWidths()
    {
        return widths;
    }

    /**
     * Never assigned here, so getWidths returns null unless a value is stored elsewhere in the
     * package.
     */
    private int[] widths;

    public boolean isKeepLayout()
    {
        return keepLayout;
    }

    private boolean keepLayout;

    private boolean sequential;

    public int getDpi()
    {
        return dpi;
    }

    /**
     * Defaults to 96 and has no setter in this class.
     */
    private int dpi = 96;

    public String getDefaultFontName()
    {
        return defaultFontName;
    }

    private String defaultFontName;

    public final boolean isIgnoreErrors()
    {
        return ignoreErrors;
    }

    private boolean ignoreErrors;

    @Override
    public final int getCount()
    {
        return count;
    }

    /**
     * Defaults to 100 and is what getCount reports.
     */
    private int count = 100;

    public com.belvovio.comparison.internal.pdf.output.OutputCollector getCollector()
    {
        return collector;
    }


    /**
     * Call before saving: toStream picks which target rules apply after the embedding-mode rules.
     * The mode checks run first, so an options object that breaks both sets of rules reports the
     * embedding error.
     */
    void validate(boolean toStream)
    {
        // The case labels are the PartsEmbeddingMode codes, written as literals rather than looked
        // up from the enum table.
        switch (getPartsEmbeddingMode())
        {
            // EmbedAllIntoHtml
            case 0:
                // Mode 0 puts everything into one HTML, so page splitting, every custom CSS
                // strategy, the custom resource URL strategy and both image folders are refused.
                if (splitIntoPages)
                {
                    throw new ArgumentException2("If selected mode of embedding of all resources into one HTML" +
                            "(PartsEmbeddingModes.EmbedAllIntoHtml), " +
                            "splitting of result into pages not allowed" +
                    		", please set HtmlSaveOptions.SplitIntoPages to 'false'");
                }

                if (isSplitCssIntoPages())
                {
                    throw new ArgumentException2("If selected mode of embedding of all resources into one HTML" +
                            "(PartsEmbeddingModes.EmbedAllIntoHtml), " +
                            "splitting of CSSes for pages not allowed" +
                    		". Please set HtmlSaveOptions.SplitCssIntoPages to 'false'");
                }

                if (getCssSavingStrategy() != null)
                {
                    throw new ArgumentException2("If selected mode of embedding into HTML" +
                            "(PartsEmbeddingModes.EmbedAllIntoHtml), " +
                            "custom CSS saving strategy not allowed and must be null" +
                    		"! Please set HtmlSaveOptions.CustomCssSavingStrategy = null!'");
                }

                if (getCssUrlStrategy() != null)
                {
                    throw new ArgumentException2("If selected mode of embedding CSSes into HTML" +
                            "(PartsEmbeddingModes.EmbedAllIntoHtml), " +
                            "custom CSS URL " +
                    			"creation strategy not allowed and must be null!" + " " +
                    		"Please set HtmlSaveOptions.CustomStrategyOfCssUrlCreation = null!'");
                }

                if (getResourceUrlStrategy() != null)
                {
                    throw new ArgumentException2("If selected mode of embedding of external resources into HTML " +
                            "(PartsEmbeddingModes.EmbedAllIntoHtml), " +
                            "custom resource saving strategy not allowed and must be null" +
                    		"! Please set HtmlSaveOptions.CustomResourceSavingStrategy = null!'");
                }

                // An empty folder string passes, because isNullOrEmpty treats it like null; only a
                // non-empty folder throws.
                if (!StringFormatter.isNullOrEmpty(getAllImagesFolder()))
                {
                    throw new ArgumentException2("If selected mode of embedding of images into HTML" +
                            "(PartsEmbeddingModes.EmbedAllIntoHtml), " +
                            "images will be saved only as PNGs embedded in HTML, so, setting " +
                    		"HtmlSaveOptions.SpecialFolderForAllImages='" +
                    		getAllImagesFolder() +
                    		"' not allowed" +
                    		". Please use HtmlSaveOptions.SpecialFolderForAllImages = null!");
                }

                if (!StringFormatter.isNullOrEmpty(getSvgImageFolder()))
                {
                    throw new ArgumentException2("If selected mode of embedding of images into HTML" +
                            "(PartsEmbeddingModes.EmbedAllIntoHtml), " +
                            "images will be saved only as PNGs embedded in HTML, so, setting " +
                    		"HtmlSaveOptions.SpecialFolderForSvgImage='" +
                    		getSvgImageFolder() +
                    		"' not allowed" +
                    		". " +
                    		"Please use HtmlSaveOptions.SpecialFolderForSvgImages = null!");
                }

                break;
            // EmbedCssOnly
            case 1:
                // Mode 1 refuses only the two CSS strategies; resource strategies stay allowed,
                // and the stream rules below require a resource URL strategy.
                if (getCssSavingStrategy() != null)
                {
                    throw new ArgumentException2("If selected mode of embedding Csses into HTML" +
                            "(PartsEmbeddingModes.EmbedOnlyCss), " +
                            "custom CSS saving strategy not allowed and must be null" +
                    		"! Please set HtmlSaveOptions.CustomCssSavingStrategy = null!'");
                }

                if (getCssUrlStrategy() != null)
                {
                    throw new ArgumentException2("If selected mode of embedding Csses into HTML" +
                            "(PartsEmbeddingModes.EmbedOnlyCss), " +
                            "custom CSS URL creation strategy not allowed and must be null" +
                    		"! Please set HtmlSaveOptions.CustomStrategyOfCssUrlCreation = null!'");
                }

                break;
            // NoEmbedding
            case 2:
                break;
            // Any code outside 0 to 2, for example 3, lands here and throws.
            default:
                throw new ArgumentException2("Unexpected " + " PartsEmbeddingMode detected (14)!");
        }

        if (toStream)
        {
            validateForStream();
        }
        else
        {
            validateForFile();
        }
    }

    /**
     * A stream offers no folder for separate parts, so under NoEmbedding the CSS URL, CSS saving
     * and resource URL strategies must all be set. Example: mode 2 with the resource URL strategy
     * null throws; mode 2 with all three set passes unless a split flag is true.
     */
    private void validateForStream()
    {
        // NoEmbedding
        if ((this.getPartsEmbeddingMode() == 2) &&
        		(
                (this.getCssUrlStrategy() == null || this.getCssSavingStrategy() == null ||
                this.getResourceUrlStrategy() == null)))
        {
            throw new ArgumentException2(
            		"Inconsistent saving options detected: " +
            		"'CustomStrategyOfCssUrlCreation', 'CustomCssSavingStrategy', " +
                    "'CustomResourceSavingStrategy' may not be null when requested saving to stream" +
                    " without embedding CSS and resources!"
            		);
        }

        // EmbedCssOnly
        if ((this.getPartsEmbeddingMode() == 1) &&
        	this.getResourceUrlStrategy() == null)
        {
            throw new ArgumentException2("Inconsistent saving options detected: " +
            		"'CustomResourceSavingStrategy' may not be null when requested " +
                    "saving to stream" +
                    " without embedding resources!"
            		);
        }

        // Both split flags are refused for streams whatever the embedding mode, because they ask
        // for several outputs.
        if (this.isSplitIntoPages())
        {
            throw new ArgumentException2("Inconsistent saving options detected: " +
            		"'SplitIntoPages' may not be 'true' when requested " +
                    "saving to stream" + "!");
        }

        if (this.isSplitCssIntoPages())
        {
            throw new ArgumentException2("Inconsistent saving options detected: " +
            		"'SplitCssIntoPages' may not be 'true' when requested " +
                    "saving to stream" +
                    "!"
            		);
        }
    }

    /**
     * File rules: the two CSS strategies must be paired, CSS splitting needs page splitting, and a
     * custom CSS URL strategy used with CSS splitting must yield a page-number template.
     */
    private void validateForFile()
    {
        // Compares the two null tests, so it throws when exactly one is set. Example: URL strategy
        // set and saving strategy null gives false != true, which throws; both null or both set
        // pass.
        if ((this.getCssUrlStrategy() == null) != (this.getCssSavingStrategy() == null))
        {
            throw new ArgumentException2("Inconsistent saving options detected: " +
            		"'CustomStrategyOfCssUrlCreation' and " +
                    "'CustomCssSavingStrategy' must be both set or both unset!");
        }

        if (this.isSplitCssIntoPages() && !this.isSplitIntoPages())
        {
            throw new ArgumentException2("Inconsistent saving options detected: " +
            		"'SplitCssIntoPages' can be 'true' only " +
                    "if 'SplitIntoPages' also is 'true'!");
        }

        // Calls create once on a fresh, empty CssUrlRequest to test the returned string, so a
        // strategy must be able to answer such a request during validation.
        if (this.isSplitCssIntoPages() && this.getCssUrlStrategy() != null)
        {
            CssUrlRequest arg = new CssUrlRequest();
            CssUrlStrategy s = this.getCssUrlStrategy();
            String templateUrlTest = s.create(arg);
            // The template needs a "{0}" placeholder for the page number. Example:
            // "style-page_{0}.css" passes, while "style.css" has no placeholder, gives -1 and
            // throws.
            if (StringFormatter.indexOf(templateUrlTest, "{0}") == -1)
            {
                throw new ArgumentException2("Inconsistent saving options detected: " +
                		"if 'SplitCssIntoPages' set as 'true' and " +
                        "'CustomStrategyOfCssUrlCreation' set, then 'CustomStrategyOfCssUrlCreation()' must " +
                		"return formatting string like this one : 'SomeTargetLocation-page_{0}.css' that can be " +
                        "used with string.Format() method to generate URL for this or that page number!"
                		);
            }
        }
    }

    @Deprecated
    public int getLegacyValue()
    {
        return legacyValue;
    }

    public boolean isKeepFontOutlines()
    {
        return keepFontOutlines;
    }

    public boolean isTagged()
    {
        return tagged;
    }

    public void setTagged(boolean value)
    {
        tagged = value;
    }

    public float getScale()
    {
        return scale;
    }

    public boolean isCropToBox()
    {
        return cropToBox;
    }

    public final boolean isMirror()
    {
        return mirror;
    }

    public final boolean isRotate()
    {
        return rotate;
    }

    public boolean isEmbedXmp()
    {
        return embedXmp;
    }

    /**
     * Package-private, so only classes in this package can read or set the output target.
     */
    StreamHolder getTarget()
    {
        return target;
    }

    public final String getBaseFolder()
    {
        return baseFolder;
    }

    public final void setBaseFolder(String value)
    {
        baseFolder = value;
    }

    /**
     * The constructor sets this to the empty string rather than leaving it null.
     */
    private String baseFolder;

    private StreamHolder target;

    private int legacyValue = 0;

    private boolean keepFontOutlines = false;

    private boolean tagged;

    /**
     * Never assigned in this class, so it keeps the float default of 0 unless set elsewhere in the
     * package.
     */
    private float scale;

    private boolean cropToBox;

    private boolean mirror = false;

    private boolean rotate;

    private boolean embedXmp = false;

    void setTarget(StreamHolder value)
    {
        target = value;
    }

    /**
     * Points the target back at the shared StreamHolder.L2R value through setTarget.
     */
    void resetTarget()
    {
        setTarget(StreamHolder.L2R);
    }


    /**
     * The private constructor blocks instances; the class exists for its static block, which
     * registers the name-to-code table with EnumBase when the class is initialised.
     */
    public static final class FontPriority extends EnumBase
    {
        static
        {
            EnumBase.register(new EnumBase.EnumEntry(FontPriority.class, Byte.class)
            {
                {
                    addValue("Default", 0L);
                    addValue("DecreaseToUnicodePriorityLevel", 1L);
                }
            });
        }

        private FontPriority()
        {
        }
    }

    /**
     * Its codes 0, 1 and 2 are the literals tested in validate, validateForStream and the
     * partsEmbeddingMode default.
     */
    public static final class PartsEmbeddingMode extends EnumBase
    {
        static
        {
            EnumBase.register(new EnumBase.EnumEntry(PartsEmbeddingMode.class, Integer.class)
            {
                {
                    addValue("EmbedAllIntoHtml", 0L);
                    addValue("EmbedCssOnly", 1L);
                    addValue("NoEmbedding", 2L);
                }
            });
        }

        private PartsEmbeddingMode()
        {
        }
    }

    /**
     * Registers the two write-mode codes; the htmlWriteMode field defaults to 1 from this table.
     */
    public static final class HtmlWriteMode extends EnumBase
    {
        static
        {
            EnumBase.register(new EnumBase.EnumEntry(HtmlWriteMode.class, Integer.class)
            {
                {
                    addValue("WriteAllHtml", 0L);
                    addValue("WriteOnlyBodyContent", 1L);
                }
            });
        }

        private HtmlWriteMode()
        {
        }
    }

    /**
     * Registers four codes from 0 to 3; the svgImageMode field defaults to 0.
     */
    public static final class SvgImageMode extends EnumBase
    {
        static
        {
            EnumBase.register(new EnumBase.EnumEntry(SvgImageMode.class, Integer.class)
            {
                {
                    addValue("AsPngImagesEmbeddedIntoSvg", 0L);
                    addValue("AsExternalPngFilesReferencedViaSvg", 1L);
                    addValue("AsEmbeddedPartsOfPngPageBackground", 2L);
                    addValue("DontSave", 3L);
                }
            });
        }

        private SvgImageMode()
        {
        }
    }

    public static final class ImageOutputType extends EnumBase
    {
        static
        {
            EnumBase.register(new EnumBase.EnumEntry(ImageOutputType.class, Integer.class)
            {
                {
                    addValue("HtmlPage", 0L);
                    addValue("SvgImage", 1L);
                }
            });
        }

        private ImageOutputType()
        {
        }
    }

    /**
     * Registers eight codes, 0 to 7, with Unknown as the last code, 7.
     */
    public static final class ImageFormat extends EnumBase
    {
        static
        {
            EnumBase.register(new EnumBase.EnumEntry(ImageFormat.class, Integer.class)
            {
                {
                    addValue("Jpeg", 0L);
                    addValue("Png", 1L);
                    addValue("Bmp", 2L);
                    addValue("Gif", 3L);
                    addValue("Tiff", 4L);
                    addValue("Svg", 5L);
                    addValue("ZippedSvg", 6L);
                    addValue("Unknown", 7L);
                }
            });
        }

        private ImageFormat()
        {
        }
    }


    /**
     * Supplies URLs for CSS output; validateForFile calls create directly to check the page
     * template, and the wrapper class calls it and pushes the result.
     */
    public static abstract class CssUrlStrategy extends ResultTask
    {
        public abstract String create(CssUrlRequest request);
    }

    public static abstract class CssSavingStrategy extends ResultTask
    {
        public abstract void save(CssSaveRequest request);
    }

    public static abstract class ResourceSavingStrategy extends ResultTask
    {
        public abstract void save(ResourceSaveRequest request);
    }

    /**
     * Turns a resource into a URL string; under embedding mode 0 none may be set, and saving to a
     * stream in modes 1 and 2 requires one.
     */
    public abstract static class ResourceUrlStrategy extends ResultTask
    {
        public abstract String create(BorderedFormat.Resource request);
    }



    /**
     * Marks itself as an Image resource through the super call; the scale factors start at 1 and
     * the size at 0 until the setters store values.
     */
    public static class ImageResource extends BorderedFormat.Resource
    {
        private int width;
        private int height;
        private int scaleX = 1;
        private int scaleY = 1;

        public ImageResource()
        {
            super(BorderedFormat.ResourceType.Image);
        }

        public void setWidth(int value)
        {
            width = value;
        }

        public void setHeight(int value)
        {
            height = value;
        }

        public void setScaleX(int value)
        {
            scaleX = value;
        }

        public void setScaleY(int value)
        {
            scaleY = value;
        }
    }

    /**
     * The loaded flag is never set here, so isLoaded returns false unless code elsewhere in the
     * package assigns it.
     */
    public static class CssUrlRequest
    {
        private boolean loaded;

        public boolean isLoaded()
        {
            return loaded;
        }
    }

    /**
     * The package-private constructor limits creation to this package; page index 0 and page count
     * 1 are the defaults until the setters change them.
     */
    public static class ResourceSaveRequest
    {
        private String name;
        private InputStream contentStream;
        private int pageIndex = 0;
        private int pageCount = 1;
        private boolean loaded;

        ResourceSaveRequest()
        {
        }

        public void setName(String value)
        {
            name = value;
        }

        public InputStream getContentStream()
        {
            return contentStream;
        }

        public void setContentStream(InputStream value)
        {
            contentStream = value;
        }

        public void setPageIndex(int value)
        {
            pageIndex = value;
        }

        public void setPageCount(int value)
        {
            pageCount = value;
        }

        public boolean isLoaded()
        {
            return loaded;
        }
    }

    /**
     * Filled through its setters before being given to a CssSavingStrategy; it can only be created
     * inside this package.
     */
    public static class CssSaveRequest
    {
        private int pageNumber;
        private String name;
        private InputStream stream;

        CssSaveRequest()
        {
        }

        public void setPageNumber(int value)
        {
            pageNumber = value;
        }

        public void setName(String value)
        {
            name = value;
        }

        public void setStream(InputStream value)
        {
            stream = value;
        }

    }

    public static final class HtmlCorrection extends EnumBase
    {
        static
        {
            EnumBase.register(new EnumBase.EnumEntry(HtmlCorrection.class, Integer.class)
            {
                {
                    addValue("NoAdditionalProcessing", 0L);
                    addValue("TryCorrectResultHtml", 1L);
                }
            });
        }

        private HtmlCorrection()
        {
        }
    }

    /**
     * Registers four font output codes, 0 to 3.
     */
    public static final class FontSaveFormat extends EnumBase
    {
        static
        {
            EnumBase.register(new EnumBase.EnumEntry(FontSaveFormat.class, Integer.class)
            {
                {
                    addValue("AlwaysSaveAsWOFF", 0L);
                    addValue("AlwaysSaveAsTTF", 1L);
                    addValue("AlwaysSaveAsEOT", 2L);
                    addValue("SaveInAllFormats", 3L);
                }
            });
        }

        private FontSaveFormat()
        {
        }
    }

}
