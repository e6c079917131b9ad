/*
 * Holds the settings for rendering a document to image output and builds the writers that perform
 * it. The constructor accepts only a fixed set of save-format codes and then switches the
 * inherited layout options to mode 2. createPageWriter and createImageWriter each build a writer
 * over a DocumentModel, copying the document's context, the JPEG quality and a new layout from the
 * layout options. Several package-private getters turn stored indices into codes through switch
 * tables, and these throw on any index the table lacks. Public setters reject resolutions and
 * scales that are not positive.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ClockSource;
import com.belvovio.comparison.internal.core.api.words.internal.DocumentModel;
import com.belvovio.comparison.internal.core.api.words.internal.ImageWriter;
import com.belvovio.comparison.internal.core.api.words.internal.PageWriter;

public class ImageSaveOptions extends SaveOptions implements Cloneable
{
    private int saveFormat;
    /**
     * Compression setting, readable only inside the package. It starts at the ClockSource default.
     */
    private ClockSource compression = ClockSource.DEFAULT;
    /**
     * Index into the table in getPixelFormatCode. The default 5 lies within the accepted 0 to 10,
     * so reading the code for a new instance never throws.
     */
    private int pixelFormat = 5;
    private float horizontalResolution = 96.0f;
    private float verticalResolution = 96.0f;
    /**
     * Index into the table in getImageTypeCode. Indices 0 to 4 are accepted, and the default 2
     * maps to code 5.
     */
    private int imageType = 2;
    private int textOutputMode = 0;
    /**
     * The constructor replaces this with the alternative palette when it receives format 100.
     */
    private PaletteOptions colorPalette = PaletteOptions.createDefault();
    private float topMargin = 0.5f;
    private float bottomMargin = 0.5f;
    private float scale = 1.0f;
    private long contextId = 0;
    private boolean embedFonts = true;
    private int renderingMode = 0;
    private byte alphaThreshold = -128;
    private boolean useAntialiasing = true;
    private ShapeStyleElement layout;

    /**
     * Any format other than 44, 100 or 101 to 107 throws IllegalArgumentException, so no instance
     * holds another save format.
     */
    public ImageSaveOptions(int format) {
        applySaveFormat(format);
        // This runs after the format is applied, so a rejected format throws before the layout
        // options are touched.
        getLayoutOptions().setMode(2);
    }

    @Override
    public int getSaveFormat() {
        return this.saveFormat;
    }

    /**
     * Builds a page writer with fixed choices: embedded images exported, text output mode 2, no
     * page border and no fit to viewport. It adds the inherited pretty-format flag, the JPEG
     * quality and a fresh layout built from the layout options under getLayoutKey.
     */
    final PageWriter createPageWriter(DocumentModel document) {
        PageWriter pageWriter = new PageWriter(document);

        pageWriter.setContext(document.getContext());
        pageWriter.setPrettyFormat(getPrettyFormat());
        pageWriter.setExportEmbeddedImages(true);
        pageWriter.setTextOutputMode(2);
        pageWriter.setJpegQuality(getJpegQuality());
        pageWriter.setShowPageBorder(false);
        pageWriter.setLayout(getLayoutOptions().createLayout(document, getLayoutKey()));
        pageWriter.setFitToViewPort(false);

        // The producer string is set only when the inherited shouldWriteProducer returns true;
        // otherwise it is not set here.
        if (shouldWriteProducer())
            pageWriter.setProducer("Aspose.Words for Java 26.8.0");

        return pageWriter;
    }

    /**
     * Configures less than createPageWriter does: only the context, the JPEG quality, a new layout
     * and the conditional producer.
     */
    final ImageWriter createImageWriter(DocumentModel document) {
        ImageWriter imageWriter = new ImageWriter(document);

        imageWriter.setContext(document.getContext());
        imageWriter.setJpegQuality(getJpegQuality());
        imageWriter.setLayout(getLayoutOptions().createLayout(document, getLayoutKey()));
        if (shouldWriteProducer())
            imageWriter.setProducer("Aspose.Words for Java 26.8.0");
        return imageWriter;
    }

    /**
     * Example: format 103 is stored unchanged; format 100 is stored and also swaps colorPalette;
     * format 0 reaches the default branch and throws.
     */
    private void applySaveFormat(int format) {
        switch (format) {
            case 44:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
            case 107:
                this.saveFormat = format;
                break;
            case 100:
                this.saveFormat = format;
                colorPalette = PaletteOptions.createAlternative();
                break;
            default:
                throw new IllegalArgumentException("An invalid SaveFormat for this options type was chosen.");
        }
    }

    @Override
    public Settings getSettings() {
        return super.getSettings();
    }

    @Override
    public void setSettings(Settings value) {
        super.setSettings(value);
    }

    public int getPixelFormat() {
        return this.pixelFormat;
    }


    public float getHorizontalResolution() {
        return this.horizontalResolution;
    }


    /**
     * Zero and negative values are rejected. The vertical setter, setResolution and setScale use
     * the same check.
     */
    public void setHorizontalResolution(float value) {
        if (value <= 0)
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");

        this.horizontalResolution = value;
    }


    public float getVerticalResolution() {
        return this.verticalResolution;
    }


    public void setVerticalResolution(float value) {
        if (value <= 0)
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");

        this.verticalResolution = value;
    }


    /**
     * One check covers both axes, so a bad value leaves both resolutions unchanged and a good
     * value sets both.
     */
    public void setResolution(float value) {
        if (value <= 0)
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");

        this.verticalResolution = value;
        this.horizontalResolution = value;
    }

    final long getContextId() {
        return this.contextId;
    }


    @Override
    public int getJpegQuality() {
        return super.getJpegQuality();
    }


    @Override
    public void setJpegQuality(int value) {
        super.setJpegQuality(value);
    }


    public PaletteOptions getColorPalette() {
        return this.colorPalette;
    }

    public float getTopMargin() {
        return this.topMargin;
    }

    public float getBottomMargin() {
        return this.bottomMargin;
    }


    public float getScale() {
        return this.scale;
    }


    public void setScale(float value) {
        if (value <= 0)
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");

        this.scale = value;
    }


    @Override
    public LayoutOptions getLayoutOptions() {
        return super.getLayoutOptions();
    }

    public byte getAlphaThreshold() {
        return this.alphaThreshold;
    }

    public ShapeStyleElement getLayout() {
        return this.layout;
    }


    public boolean isUseAntialiasing() {
        return this.useAntialiasing;
    }


    public void setUseAntialiasing(boolean value) {
        this.useAntialiasing = value;
    }

    final ClockSource getCompression() {
        return this.compression;
    }

    /**
     * Returns 0, 1 or 2 unchanged and throws IllegalArgumentException, without a message, for any
     * other stored value.
     */
    final int getTextOutputMode() {
        switch (this.textOutputMode) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                throw new IllegalArgumentException();
        }
    }

    // Maps the pixel format index to its internal code.
    final int getPixelFormatCode() {
        // Only indices 0 to 10 have codes, and any other index throws. With the default index 5,
        // this returns 2498570.
        switch (this.pixelFormat) {
            case 0:
                return 135173;
            case 1:
                return 135174;
            case 2:
                return 397319;
            case 3:
                return 137224;
            case 4:
                return 139273;
            case 5:
                return 2498570;
            case 6:
                return 925707;
            case 7:
                return 1060876;
            case 8:
                return 3424269;
            case 9:
                return 1851406;
            case 10:
                return 196865;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * The table is not the identity: index 0 gives 1, index 2 gives 5 and index 3 gives 3. Indices
     * outside 0 to 4 throw.
     */
    final int getImageTypeCode() {
        switch (this.imageType) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 5;
            case 3:
                return 3;
            case 4:
                return 4;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Accepts only modes 0 and 1, returns them unchanged, and throws for any other value.
     */
    final int getRenderingMode() {
        switch (this.renderingMode) {
            case 0:
                return 0;
            case 1:
                return 1;
            default:
                throw new IllegalArgumentException();
        }
    }

    final boolean isEmbedFonts() {
        return this.embedFonts;
    }

    final void setEmbedFonts(boolean value) {
        this.embedFonts = value;
    }

    /**
     * Always true, so callers treat these options as a rendering format.
     */
    @Override
    final boolean isRenderingFormat() {
        return true;
    }
}
