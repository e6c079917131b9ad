package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.ColorValue;
import com.belvovio.comparison.internal.datetime.OutputDestination;
import com.belvovio.comparison.internal.datetime.PageWriter;

/**
 * Contains options that indicate how to save to an image format.
 */
public class ImageSaveOptions extends SaveOptions implements IRenderOptions, ICloneableOptions, Cloneable
{
    /**
     * Only set through setSaveFormat, so it always holds 44 or a value from 100 to 105.
     */
    private int saveFormat;
    private int pageIndex;
    private int pageCount = Integer.MAX_VALUE;
    private ColorValue pixelFormat = ColorValue.white;
    private int colorType = 5;
    private float resolution = 96;
    private int jpegQuality = 95;
    private int tiffCompression = 2;
    private int compressionType = 0;
    private float imageBrightness = 0.5f;
    private float imageContrast = 0.5f;
    private float scale = 1.0f;
    private int numeralFormat = 0;
    private boolean showBorder = true;

    private ImageRenderer renderer;
    private int textOutputMode = 0;
    private boolean useGdiEmfRenderer = true;
    private RenderingOptions renderOptions;

    /**
     * Constructor of ImageSaveOptions using parameters.
     * <p/>
     * saveFormat Save format type.
     */
    public ImageSaveOptions(int saveFormat)
    {
        // Validation runs first, so an unsupported format throws before a renderer is created.
        this.setSaveFormat(saveFormat);

        renderer = new ImageRenderer();

        // Every new instance starts its renderer in rendering mode 2.
        renderer.setRenderingMode(2);
    }

    /**
     * Returns saving format.
     */
    @Override
    public int getSaveFormat()
    {
        return this.saveFormat;
    }

    /// <summary>
    /// Creates and configures the writer.
    /// </summary>
    /*internal*/
    final PageWriter createConfiguredWriter(OutputDestination output, Logger2 logger)
    {
        RendererMapper mapper;
        PageWriter writer;

        // Each call builds a new writer and mapper, so writers never share mapper state.
        writer = new PageWriter(output);

        mapper = new RendererMapper(logger);

        writer.setMapper(mapper);

        writer.setPrettyFormat(this.getPrettyFormat());
        // These writer flags are fixed values and do not read showBorder or textOutputMode from
        // this object.
        writer.setExportEmbeddedImages(true);
        writer.setTextOutputMode(2);
        writer.setJpegQuality(this.getJpegQuality());
        writer.setShowPageBorder(false);

        // The renderer is created in the constructor, so it is non-null here for any constructed
        // instance.
        writer.setRenderingSettings(getRenderer().createRenderingSettings(output));
        writer.setFitToViewPort(false);
        return writer;
    }

    private void setSaveFormat(int value)
    {
        // The default label comes first but still matches only values not listed below.
        switch (value)
        {
            default:
            {
                throw new IllegalArgumentException(
                        "An invalid SaveFormat for this options type was chosen.");
            }

            case 44:
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            {
                break;
            }
        }

        // Reached only after the switch accepts the value, so an invalid format is never stored.
        this.saveFormat = value;
    }

    /*internal*/
    @Override
    final boolean supportsMerging()
    {
        // Image output from this options type never takes part in merging.
        return false;
    }

    /**
     * int value which indicate first page to save.
     * Default is zero which is first page.
     */
    public int getPageIndex()
    {
        return pageIndex;
    }

    /**
     * int value which indicate first page to save.
     * Default is zero which is first page.
     */
    @Override
    public void setPageIndex(int value)
    {
        // Not range-checked; the value is stored as given.
        pageIndex = value;
    }

    /**
     * int value which indicates maximum number of pages to save.
     * Default is Integer.MAX_VALUE.
     */
    public int getPageCount()
    {
        return pageCount;
    }

    /**
     * int value which indicates maximum number of pages to save.
     * Default is Integer.MAX_VALUE.
     */
    @Override
    public void setPageCount(int value)
    {
        // Not range-checked; the default Integer.MAX_VALUE leaves the page count effectively
        // unbounded.
        pageCount = value;
    }

    /**
     * Render options.
     */
    public RenderingOptions getRenderOptions()
    {
        return renderOptions;
    }

    /**
     * The resolution to render with.
     */
    public float getResolution()
    {
        return resolution;
    }

    /**
     * The resolution to render with.
     */
    public void setResolution(float value)
    {
        // Zero and negative resolutions are rejected.
        if (value <= 0)
        {
            throw new IllegalArgumentException("Parameter name: value");
        }

        resolution = value;
    }

    /**
     * The quality of the jpeg picture if jpeg format is chosen.
     */
    public int getJpegQuality()
    {
        return jpegQuality;
    }

    /**
     * The quality of the jpeg picture if jpeg format is chosen.
     */
    public void setJpegQuality(int value)
    {
        // Accepts 0 to 100 inclusive; for example, 100 passes and 101 throws.
        if ((value < 0) || (value > 100))
        {
            throw new IllegalArgumentException("Parameter name: value");
        }

        jpegQuality = value;
    }

    /**
     * Compression algorithm if TIFF format is chosen.
     */
    public void setTiffCompression(int value)
    {
        // Not range-checked here; a value outside 0 to 4 throws only when getTiffCompressionCode
        // is called.
        tiffCompression = value;
    }

    /**
     * Used to Adjust the brightness of the output. Default is 0.5.
     */
    public float getImageBrightness()
    {
        return imageBrightness;
    }

    /**
     * Used to Adjust the contrast of the output. Default is 0.5.
     */
    public float getImageContrast()
    {
        return imageContrast;
    }

    /**
     * The scale to render with.
     */
    public float getScale()
    {
        return this.scale;
    }

    /**
     * The scale to render with.
     */
    public void setScale(float value)
    {
        if (value <= 0)
        {
            throw new IllegalArgumentException("Parameter name: value");
        }

        this.scale = value;
    }

    /**
     * Renderer to support image rendering
     */
    public ImageRenderer getRenderer()
    {
        return renderer;
    }

    /**
     * Options If document contains any numeral.
     */
    @Override
    @java.lang.Deprecated
    public int getNumeralFormat_IHaveNumeralFormat()
    {
        return numeralFormat;
    }

    /**
     * True if you want to use gdi to render to emf.
     */
    public void setUseGdiEmfRenderer(boolean value)
    {
        useGdiEmfRenderer = value;
    }

    /*internal*/
    final ColorValue getPixelFormat()
    {
        return pixelFormat;
    }

    /*internal*/
    final int getCompressionType()
    {
        // 0, 1 and 2 pass through unchanged; any other value throws.
        switch (compressionType)
        {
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

    /*internal*/
    // Maps the color type to its pixel format code.
    final int getColorTypeCode()
    {
        // Only color types 0 to 9 are mapped. The default colorType of 5 yields 2498570.
        switch (colorType)
        {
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
            default:
                throw new IllegalArgumentException();
        }
    }

    /*internal*/
    final int getTiffCompressionCode()
    {
        // Not an identity mapping: 0 gives 1, 1 gives 2, 2 gives 5, while 3 and 4 keep their
        // values. The default of 2 yields 5.
        switch (tiffCompression)
        {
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

    /*internal*/
    final int getTextOutputModeCode()
    {
        // Only 0 and 1 are accepted; they pass through unchanged.
        switch (textOutputMode)
        {
            case 0:
                return 0;
            case 1:
                return 1;
            default:
                throw new IllegalArgumentException();
        }
    }

    /*internal*/
    final boolean isShowBorder()
    {
        return showBorder;
    }

    final void setShowBorder(boolean value)
    {
        showBorder = value;
    }

    @Override
    @Deprecated
    public PageRange getPageRange()
    {
        // A new PageRange is built on every call from the current index and count.
        return new PageRange(this.pageIndex, this.pageCount);
    }

    @Override
    @Deprecated
    public RenderingOptions getDefaultRenderOptions()
    {
        // Returns the same object as getRenderOptions.
        return this.getRenderOptions();
    }
}
