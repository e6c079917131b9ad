package com.belvovio.comparison.internal.c.a.i;

import com.belvovio.comparison.internal.imaging.core.api.coreexceptions.ImageException;
import com.belvovio.comparison.internal.imaging.core.api.imagefilters.filteroptions.FilterOptionsBase;
import com.belvovio.comparison.internal.imaging.core.api.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.imaging.core.api.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.imaging.core.api.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.imaging.core.api.internal.Exceptions.NotSupportedException;
import com.belvovio.comparison.internal.imaging.core.api.internal.Exceptions.OutOfMemoryException;
import com.belvovio.comparison.internal.imaging.core.api.internal.Exceptions.OverflowException;
import com.belvovio.comparison.internal.imaging.core.api.internal.buffering.BufferSettings;
import com.belvovio.comparison.internal.imaging.core.api.internal.export.ExportImage;
import com.belvovio.comparison.internal.imaging.core.api.internal.filtering.ImageFilter;
import com.belvovio.comparison.internal.imaging.core.api.internal.logging.Logger;
import com.belvovio.comparison.internal.imaging.core.api.internal.pixels.Argb32PixelCollector;
import com.belvovio.comparison.internal.imaging.core.api.internal.pixels.ColorArrays;
import com.belvovio.comparison.internal.imaging.core.api.internal.pixels.IPartialProcessingTask;
import com.belvovio.comparison.internal.imaging.core.api.internal.pixels.IPixelLoaderHost;
import com.belvovio.comparison.internal.imaging.core.api.internal.pixels.ImageBoundPixelLoader;
import com.belvovio.comparison.internal.imaging.core.api.internal.pixels.PaletteTracking;
import com.belvovio.comparison.internal.imaging.core.api.internal.pixels.PartialPixelProcessor;
import com.belvovio.comparison.internal.imaging.core.api.internal.pixels.PartialProcessing;
import com.belvovio.comparison.internal.imaging.core.api.internal.pixels.PixelLoaderAccessor;
import com.belvovio.comparison.internal.imaging.core.api.internal.pixels.PixelLoaderHolder;
import com.belvovio.comparison.internal.imaging.core.api.internal.pixels.PixelLoaderHolders;
import com.belvovio.comparison.internal.imaging.core.api.internal.pixels.PixelSaveTracker;
import com.belvovio.comparison.internal.imaging.core.api.internal.pixels.PixelSaver;
import com.belvovio.comparison.internal.imaging.core.api.internal.pixels.PremultipliedPixelLoader;
import com.belvovio.comparison.internal.imaging.core.api.internal.progress.ProgressEvents;
import com.belvovio.comparison.internal.imaging.core.api.internal.quantization.PaletteFactory;
import com.belvovio.comparison.internal.imaging.core.api.internal.rasterization.ExportImageFactory;
import com.belvovio.comparison.internal.imaging.core.api.internal.runtime.Clock;
import com.belvovio.comparison.internal.imaging.core.api.internal.runtime.StringFormatter;
import com.belvovio.comparison.internal.imaging.core.api.internal.runtime.UniqueId;
import com.belvovio.comparison.internal.imaging.core.api.internal.saving.PaletteSaveRegistry;
import com.belvovio.comparison.internal.imaging.core.api.internal.saving.SaveModes;
import com.belvovio.comparison.internal.imaging.core.api.internal.tracking.PixelSaveToken;
import com.belvovio.comparison.internal.imaging.core.api.internal.types.ImageUtils;
import com.belvovio.comparison.internal.c.a.i.progressmanagement.EventType;
import com.belvovio.comparison.internal.imaging.core.api.system.io.Stream;
import com.belvovio.comparison.internal.imaging.core.api.xmp.XmpHeaderPi;
import com.belvovio.comparison.internal.imaging.core.api.xmp.XmpMeta;
import com.belvovio.comparison.internal.imaging.core.api.xmp.XmpPackage;
import com.belvovio.comparison.internal.imaging.core.api.xmp.XmpPacketWrapper;
import com.belvovio.comparison.internal.imaging.core.api.xmp.XmpTrailerPi;
import com.belvovio.comparison.internal.imaging.core.api.xmp.schemas.xmpbaseschema.XmpBasicPackage;

import java.util.Arrays;

/**
* Describes base functionality for any raster image.
* 
*/
public abstract class RasterImage extends Image implements IRasterImageArgb32PixelLoader, IPixelLoaderHost
{
    /**
    * The XMP metadata of the image.
    * 
    */
    protected XmpPacketWrapper xmpData;

    /**
    * Gets actual metadata in XmpPacketWrapper representation.
    * 
    * @return XmpPacketWrapper instance.
    */
    public XmpPacketWrapper getXmpData()
    {
        // Metadata is not held here, so this getter and setXmpData throw on every call. Subclasses
        // that carry XMP must override both.
        throw new NotImplementedException();
    }

    

    /**
    * Gets a value indicating whether components should be premultiplied.
    * 
    */
    private boolean premultiplyComponents = false;
    
    /**
    * Gets a value indicating whether components should be premultiplied.
    * 
    */
    public boolean getPremultiplyComponents()
    {
        // When true, the Argb32 load paths wrap the caller's loader in a PremultipliedPixelLoader
        // before pixels reach it.
        return premultiplyComponents;
    }
    
    
    /**
    * A flag indicating whether to use raw data for loading only.
    * 
    */
    private boolean useRawData = true;
    /**
    * Gets value, indicating whether to use raw data to speedup loading.
    * 
    */
    public boolean getUseRawData()
    {
        return useRawData;
    }
    /**
    * Sets value, indicating whether to use raw data to speedup loading.
    * 
    */
    public void setUseRawData(boolean value)
    {
        useRawData = value;
    }
    
    /**
    * Resets metadata in XmpPacketWrapper for the image.
    * 
    * @param xmpDataSource XmpPacketWrapper instance.
    */
    public void setXmpData(XmpPacketWrapper xmpDataSource)
    {
        throw new NotImplementedException();
    }

     
    /**
    * Whether it is necessary to update metadata.
    * 
    */
    private boolean updateXmpData = false;
    
    /**
    * Whether it is necessary to update metadata.
    * 
    */
    public boolean getUpdateXmpData()
    {
        return updateXmpData;
    }
    
       
    /**
    * Initializes a new instance of the RasterImage class.
    * 
    */
    protected  RasterImage()
    {
        initialize();
    }
    
    /**
    * Initializes a new instance of the RasterImage class.
    * 
    * @param palette The palette. Use null if image has no palette.
    */
    protected RasterImage(IColorPalette palette)
    {
        super(palette);
        initialize();
    }
    
    /**
    * Returns IIndexedColorConverter used for conversion to Indexed color format.
    * 
    * @return The IIndexedColorConverter used for conversion.
    */
    public IIndexedColorConverter getRawIndexedColorConverter()
    {
        return indexedColorConverter;
    }
    
    /**
    * Backs storage of IIndexedColorConverter property.
    * 
    */
    private IIndexedColorConverter indexedColorConverter;
    
    public IColorConverter getRawCustomColorConverter()
    {
        return customColorConverter;
    }
    
    /**
    * Backs storage of IColorConverter property.
    * 
    */
    private IColorConverter customColorConverter;
    
    /**
    * Returns index of the default palette entry.
    * 
    * @return The fallback index.
    */
    public int getRawFallbackIndex()
    {
        return fallbackIndex;
    }
    
    /**
    * Backs storage of the fallback index property.
    * 
    */
    private int fallbackIndex;
    
    /**
    * Gets properties used for accessing raw data representation of RasterImage.
    * 
    * @return RawDataSettings instance with properties set that could be used to access RasterImage raw data representation.
    */
    @Override
    public RawDataSettings getRawDataSettings()
    {
        // The loader's settings are a base, and the converters and fallback index stored on this
        // image are laid over them on every call. Each call also re-applies these three fields to
        // the object the accessor returns.
        RawDataSettings rawDataSettings = getRawDataAccessor().getRawDataSettings();
        rawDataSettings.setIndexedColorConverter(indexedColorConverter);
        rawDataSettings.setFallbackIndex(fallbackIndex);
        rawDataSettings.setCustomColorConverter(customColorConverter);
        return rawDataSettings;
    }
    
    /**
    * Gets a value indicating whether this RasterImage use its own color palette.
    * 
    */
    @Override
    public boolean isUsePalette()
    {
        // The base raw format is indexed 1 bpp, so this is true unless a subclass overrides
        // getRawDataFormat.
        return getRawDataFormat().isIndexed();
    }
    
    /**
    * Gets the palette if the raw data format uses one, otherwise null.
    * 
    */
    public final IColorPalette getActivePalette()
    {
        // Returns null for non-indexed formats even when a palette is assigned.
        return isUsePalette() ? getPalette() : null;
    }
    
    /**
    * Returns default format of raw data buffer gathered from loadRawData method.
    * 
    * @return Format of the raw data buffer.
    */
    public PixelDataFormat getRawDataFormat()
    {
        return PixelDataFormat.getRgbIndexed1Bpp();
    }

    /**
    * Gets value, indicating whether raw data is available for an image.
    * 
    */
    @Override
    public boolean isRawDataAvailable()
    {
        verifyNotDisposed();
        return getRawDataAccessor().isRawDataAvailable();
    }
    
    /**
    * Returns the bitmap horizontal resolution, in pixels per inch.
    * 
    * @return Horizontal resolution.
    */
    public double getHorizontalResolution()
    {
        return 96;
    }
    
    /**
    * Sets the bitmap resolution, in dots per inch.
    * 
    * @param value New value of the horizontal resolution.
    */
    public void setHorizontalResolution(double value)
    {
    }
    
    /**
    * Gets the bitmap vertical resolution, in pixels per inch.
    * 
    * @return Vertical resolution.
    */
    public double getVerticalResolution()
    {
        return 96;
    }
    
    /**
    * Sets the bitmap resolution, in dots per inch.
    * 
    * @param value New value of the vertical resolution.
    */
    public void setVerticalResolution(double value)
    {
    }
    
    /**
    * Gets a value indicating whether an image has transparent color.
    * 
    */
    public boolean hasTransparentColor()
    {
        return false;
    }
    
    /**
    * Gets a value indicating whether this RasterImage has alpha transparency component.
    * 
    */
    public boolean hasAlpha()
    {
        return false;
    }
    
     
    /**
    * Storage for actual transparency color.
    * 
    */
    private final Color transparentColor = Color.getEmpty();
    
    /**
    * Gets the transparent color.
    * 
    */
    public Color getTransparentColor()
    {
        return Color.getEmpty();
    }
    
    /**
    * Sets the transparent color.
    * 
    * @param value The transparent color.
    */
    public void setTransparentColor(Color value)
    {
        // Copies into the stored instance rather than replacing the reference, which keeps the
        // field final.
        value.CloneTo(transparentColor);
    }
        
    /**
    * Gets the data loader.
    * 
    * @return Data loader.
    */
    protected IRasterImageArgb32PixelLoader getDataLoader()
    {
        return getRawDataAccessor().getLoader();
    }
    
    /**
    * Sets the data loader.
    * 
    * @param value Data loader.
    */
    protected void setDataLoader(IRasterImageArgb32PixelLoader value)
    {
        // A null loader is rejected here. Clearing the loader goes through clearLoader instead.
        if (!(value != null))
        {
            throw new ArgumentNullException("value");
        }

        setLoader(value);
    }
    
    
    /**
    * Holder of the pixel loader (IPixelLoaderHost implementation).
    * 
    */
    private PixelLoaderHolder loaderHolder;
           
    /**
    * Sets an object that the codec will associate
    *             with this image.
    * 
    */
    @Override
    public void setTag(Object value)
    {
        // LoadOptions are unwrapped, so the tag stored and resolved below is the options' own tag
        // and not the options object.
        if (ImageUtils.isInstanceOf(value , LoadOptions.class))
        {
            LoadOptions loadOptions = ((LoadOptions) value);
            value = loadOptions.getTag();
        }

        super.setTag(value);

        // A null tag leaves the mode at 0, which keeps the current saver.
        int num = 0;
        if (value != null)
            num = SaveModes.resolve(value);
        
        // Mode 2 switches to direct saving and mode 1 to palette-aware saving. Any other mode
        // returns with the saver unchanged. The old saver is unregistered first so the registry
        // never holds a saver that is no longer in use.
        if (num == 2)
        {
            PaletteSaveRegistry.unregister(pixelSaver);
            pixelSaver = new RasterImage.DirectPixelSaver();
        }
        else
        {
            if (num != 1)
                return;

            PaletteSaveRegistry.unregister(pixelSaver);
            pixelSaver = new RasterImage.PaletteAwarePixelSaver();
            // Only the palette-aware saver is registered, because PaletteAwarePixelSaver.save
            // looks itself up in the registry.
            PaletteSaveRegistry.register(pixelSaver, this);
        }
    }
    
    /**
    * Storage used to control saving images with palette.
    * 
    */
    private PixelSaver pixelSaver;
    
    /**
    * Gets actual palette if it is supported by image, otherwise null.
    * 
    * @return Color palette.
    */
    public IColorPalette getPaletteIfAny()
    {
        if (getPalette() != null)
        return getPalette();
        return (IColorPalette)null;
    }
    
    /**
    * Replaces actual palette if target image supports palettes, otherwise nothing is done.
    * 
    * @param newPalette New color palette.
    * @return Whether palette replacement was successful.
    */
    
    public boolean replacePaletteIfPresent(IColorPalette newPalette)
    {
        // Without a current palette nothing is replaced and false is returned, even when
        // newPalette is non-null.
        boolean flag = getPalette() != null;
        if (flag)
            setPalette(newPalette);
        
        return flag;
    }
        
    /**
    * Gets the loader accessor, installing the default loader when none is set.
    * 
    */
    private PixelLoaderAccessor getRawDataAccessor()
    {
        // A DefaultPixelLoader is installed on first access, so callers always get an accessor
        // back. Until a real loader is attached, the image reads as blank.
        if (loaderHolder.getAccessor() == null)
            setLoader(new DefaultPixelLoader(this));
        
        return loaderHolder.getAccessor();
    }
    
    private void setLoader(IRasterImageArgb32PixelLoader argb32PixelLoader)
    {
        PixelLoaderHolders.setLoader(loaderHolder , argb32PixelLoader);
    }
        
    /**
    * Saves the image.
    * 
    * @param stream The stream where the image will be saved.
    * @param options The options, using for specific image format.
    * @param rectangle The bitmap fragment to save.
    */
    @Override
    public void save(Stream stream, ImageOptionsBase options, Rectangle rectangle)
    {
        verifyNotDisposed();
        if (options == null)
            throw new ArgumentNullException("optionsBase");
        
        // Resolution is filled in only when the options carry none, and only if both axes are
        // positive. With the base 96/96 values, 96 x 96 is written into the options.
        if (options.getResolutionSettings() == null)
        {
            ResolutionSetting resolution;
            double horizontalResolution = getHorizontalResolution();
            double verticalResolution = getVerticalResolution();
            if (horizontalResolution > 0.0 && verticalResolution > 0.0)
            {
                resolution = new ResolutionSetting(horizontalResolution, verticalResolution);
                options.setResolutionSettings(resolution);
            }
        }
        
        super.save(stream, options, rectangle);
    }
          
    /**
    * Builds an optimal palette and dither image for the palette.
    * 
    * @param ditheringMethod Color dithering method
    * @param colorsCount Quantity of colors in the palette that should be created after execution.
    * @param palette The palette.
    */
    public abstract void dither(int ditheringMethod, int colorsCount, IColorPalette palette);
        
    /**
    * Gets the specified pixels.
    * 
    * @param rectangle The rectangle.
    * @param rectdataLoader The rectdata loader.
    */
    public void getDefaultPixels(Rectangle rectangle, IPartialArgb32PixelLoader rectdataLoader)
    {
        // The default task does not read image data. It serves each chunk from
        // getDefaultArgb32Pixels.
        PartialProcessing.run(rectangle, new DefaultArgb32Task(this , rectdataLoader), this);
    }
    
    /**
    * Gets the default raw data.
    * 
    * @param rectangle The rectangle.
    * @param rectdataLoader The rectdata loader.
    * @param rawDataSettings The raw data settings.
    */
    public void getDefaultRawData(Rectangle rectangle, IPartialRawDataLoader rectdataLoader, RawDataSettings rawDataSettings)
    {
        PartialProcessing.run(rectangle, new DefaultRawDataTask(this, rectdataLoader, rawDataSettings), this);
    }
    
    /**
    * Gets the default pixels.
    * 
    * @param rectangle The rectangle.
    * @return Default pixels.
    */
    public int[] getDefaultArgb32Pixels(Rectangle rectangle)
    {
        // Every pixel takes palette entry 0 when a palette exists, otherwise the ARGB value of the
        // empty color.
        Color empty = Color.getEmpty();
        int argb32Pixel = empty.toArgb();
        if (getPalette() != null)
            argb32Pixel = getPalette().getArgb32Color(0);

        int[] numArray;
        try
        {
            // Width times height is computed in long so the product itself does not wrap. For
            // example, a 10 x 3 rectangle gives 30 ints.
            numArray = new int[(int)((long)rectangle.getWidth() * (long)rectangle.getHeight())];
        }
        catch (OverflowException ex)
        {
            throw new OutOfMemoryException();
        }
        // The first branch uses the line size, which can include row padding, for rectangles
        // spanning the full width. Partial rows are measured from the byte holding the left pixel
        // to the byte holding the last pixel. For example, at 4 bpp with left=3 and right=10:
        // first byte = 12/8 = 1, end = (40+7)/8 = 5, so the stride is 4 bytes.
        Arrays.fill(numArray, argb32Pixel);
        return numArray;
    }
    
    /**
    * Gets the default raw data.
    * 
    * @param rectangle The rectangle.
    * @param rawDataSettings The raw data settings.
    * @return Zero-filled raw data buffer for the rectangle.
    */
    public byte[] getDefaultRawData(Rectangle rectangle, RawDataSettings rawDataSettings)
    {
        if (rawDataSettings == null)
            throw new ArgumentNullException("rawDataSettings");
        
        int num1 = rectangle.getLeft();
        int num2 = rectangle.getRight();

        long recordStride;
        if (num1 == 0 && num2 == getWidth())
        {
            recordStride = rawDataSettings.getLineSize();
        }
        else
        {
            int bitsPerPixel = rawDataSettings.getPixelDataFormat().getBitsPerPixel();
            int num3 = bitsPerPixel * num1 / 8;
            int num4 = bitsPerPixel * num2;
            recordStride = (long)((num4 + 7) / 8) - (long)num3;
        }

        // The returned buffer is stride times height and zero-filled. DefaultRawDataTask.getStride
        // repeats this formula, and the two must stay in sync so the buffer size matches the size
        // the task reports.
        long num5 = recordStride * (long)rectangle.getHeight();
        try
        {
            return new byte[(int)num5];
        }
        catch (OverflowException ex)
        {
            throw new OutOfMemoryException();
        }
    }
    
    /**
    * Retrieves a partial image representation in Argb32 color using loader method. Can be used, when you need to manage memory allocation for your pixels.
    * 
    * @param rectangle Rectangle to get pixels.
    * @param loader Method for loading partial image in specified Argb32 color representation.
    */
    @Override
    public final void loadPartialArgb32Pixels(Rectangle rectangle, IPartialArgb32PixelLoader loader)
    {
        verifyNotDisposed();
        // Pixels go through loadPixelsLocked, where the rectangle is passed through
        // getFitRectangle before loading.
        loadPixelsLocked(rectangle, getPremultiplyComponents(  ) ? new PremultipliedPixelLoader(loader) : loader);
    }
    
    /**
    * Retrieves a part of image representation in Argb32 color.
    * 
    * @param rectangle Rectangle to get pixels.
    * 
    * @return Part of image representation in Argb32 color.
    */
    public int[] loadArgb32Pixels(Rectangle rectangle)
    {
        verifyNotDisposed();
        // The size is checked before the collector allocates a buffer for the whole rectangle.
        validateRectangleSize(rectangle);

        Argb32PixelCollector collector = new Argb32PixelCollector(rectangle);
        loadPixelsLocked(rectangle, getPremultiplyComponents(  ) ? new PremultipliedPixelLoader(collector) : collector);
        return collector.getPixels();
    }
    
    /**
    * Gets the pixels of the rectangle as colors.
    * 
    * @param rectangle Rectangle to load pixels inside image.
    * 
    * @return Colors of the pixels inside the rectangle.
    */
    public Color[] loadPixels(Rectangle rectangle)
    {
        validateRectangleSize(rectangle);
        return ColorArrays.toColors(loadArgb32Pixels(rectangle));
    }
    
    /**
    * Loads raw data loader by passing the method delegate.
    * 
    * @param rectangle Rectangle to get pixels.
    * @param rawDataSettings Raw data settings.
    * @param loader Raw data loader method.
    */
    @Override
    public void loadRawData(Rectangle rectangle, RawDataSettings rawDataSettings, IPartialRawDataLoader loader)
    {
        verifyNotDisposed();
        // Zero or negative width or height is rejected before any loader runs.
        if (rectangle.getWidth() > 0 && rectangle.getHeight() > 0)
        {
            validateRectangleSize(rectangle);
            getRawDataAccessor().loadRawData(rectangle,rawDataSettings, loader);
        }
        else
        {
            throw new ArgumentException("The rectangle is empty or width and height is negative. Cannot proceed.");
        }
    }
    
    /**
    * Loads raw data loader by passing the method delegate.
    * 
    * @param rectangle Rectangle to get pixels.
    * @param fittingRectangle The rectangle is clipped with <c>fittingRectangle</c>.
    * @param rawDataSettings Raw data settings.
    * @param loader Raw data loader method.
    */
    public void loadRawData(Rectangle rectangle, Rectangle fittingRectangle, RawDataSettings rawDataSettings, IPartialRawDataLoader loader)
    {
        verifyNotDisposed();
        // Only the intersection is loaded, but the size check at the next step uses the unclipped
        // rectangle. A huge request therefore fails even when the overlap is small.
        Rectangle intersect = Rectangle.intersect(rectangle, fittingRectangle);
        if (intersect.getWidth() > 0 && intersect.getHeight() > 0)
        {
            validateRectangleSize(rectangle);
            getRawDataAccessor().loadRawData(intersect, rawDataSettings, loader);
        }
        else
        {
            throw new ArgumentException("The rectangle has no common processing area. Cannot proceed.");
        }
    }
     @Override
    public void saveArgb32Pixels(Rectangle rectangle, int[] data)
    {
        savePixelsLocked(rectangle, data);
    }
    
    /**
    * Saves the pixels.
    * 
    * @param rectangle Destination rectangle.
    * @param colors array of colors with image data.
    */
    public void savePixels(Rectangle rectangle, Color[] colors)
    {
        // The colors are converted to Argb32 first, so both save paths share the same locked
        // saver.
        savePixelsLocked(rectangle, ColorArrays.toArgb32(colors));
    }
       
    /**
    * Saves the image fragment to the bitmap.
    * 
    * @param rectangle The bitmap fragment to save.
    * @param data Image fragment data.
    */
    protected abstract void savePixelsInternal(Rectangle rectangle, int[] data);
    
    /**
    * Sets the resolution.
    * 
    * @param x New value of the horizontal resolution.
    * @param y New value of the vertical resolution.
    */
    public void setResolution(double x, double y)
    {
    }

    @Override
    public void resize(int newWidth, int newHeight, int resizeType)
    {
        throw new NotImplementedException();
    }

    public void grayscale()
    {
        throw new NotImplementedException();
    }

    public void adjustBrightness(int brightness)
    {
        throw new NotImplementedException();
    }

    public void adjustContrast(float contrast)
    {
        throw new NotImplementedException();
    }

    /**
    * Filters the specified rectangle.
    * 
    * @param rectangle The rectangle.
    * @param options The filter options.
    */
    public void filter(Rectangle rectangle, FilterOptionsBase options)
    {
        synchronized (syncRoot)
        {
            // Operation 3 always reports true here, via doUseRecursion below.
            boolean lockThis = doUseRecursion(3);
            try
            {
                setRecursionGuard(lockThis);
                ProgressEvents.start(this, 3);
                ProgressEvents.raise(this, EventType.Initialization);
                // The filter is limited to the image bounds. The ImageFilter is disposed in the
                // finally block even when processing throws.
                Rectangle filterArea = Rectangle.intersect(rectangle, getBounds());
                ImageFilter imageFilter = new ImageFilter(this, filterArea, options);
                try
                {
                    PartialPixelProcessor processor = new PartialPixelProcessor(this, imageFilter);
                    Rectangle processingArea = Rectangle.intersect(filterArea, getBounds());
                    ProgressEvents.raise(this, EventType.Processing);
                    processor.process(processingArea);
                }
                finally
                {
                    imageFilter.dispose();
                }
                ProgressEvents.raise(this, EventType.Finalization);
                // After filtering, a palette image gets a palette rebuilt by PaletteFactory with
                // the same entry count. If the factory returns null, the old palette is kept.
                if (getPalette() != null)
                {
                    IColorPalette palette = PaletteFactory.create(this, getPalette().getEntriesCount());
                    if (palette != null)
                    {
                        setPalette(palette);
                    }
                }
            }
            finally
            {
                // The guard is cleared even when filtering or palette rebuilding fails.
                clearRecursionGuard(lockThis);
            }
        }
    }

    /**
    * Creates the export image, using the full frame for animation frames when requested.
    * 
    */
    @Override
    public ExportImage createExportImage(ImageOptionsBase options, int index, Rectangle rectangle)
    {
        RasterImage fullFrame;
        // A separate full-frame image is built only for animation frames when the options ask for
        // it. Otherwise this image is exported as is.
        if (options.getFullFrame() && ImageUtils.isInstanceOf(this, IAnimationFrame.class))
        {
            fullFrame = ((IAnimationFrame) this).getFullFrame();
        }
        else
        {
            fullFrame = this;
        }
        ExportImage exportImage = ExportImageFactory.create(fullFrame, options.getVectorRasterizationOptions(), index, Size.to_SizeF(rectangle.getSize()));
        // Only the full-frame image made here is closed after ExportImageFactory.create returns.
        // This image is never closed by this method.
        if (fullFrame != this)
        {
            fullFrame.close();
        }
        return exportImage;
    }

    /**
    * Sets the data loader, binding it to this image when it supports that.
    * 
    */
    public void attachLoader(IRasterImageArgb32PixelLoader loader)
    {
        // A loader that can bind to an image is replaced by its bound form before being stored.
        if (loader instanceof ImageBoundPixelLoader)
        {
            loader = ((ImageBoundPixelLoader) loader).bindTo(this);
        }
        setLoader(loader);
    }

    @Override
    protected boolean doUseRecursion(int operation)
    {
        if (operation == 3)
        {
            return true;
        }
        return super.doUseRecursion(operation);
    }
    
    /**
    * Updates metadata.
    * 
    */
    protected void updateMetadata()
    {
        // Nothing happens unless updateXmpData is set.
        if (!updateXmpData)
        return;
        XmpPackage[] packages;
        try
        {
            XmpPacketWrapper xmpData = getXmpData();
            // Without existing metadata, a new packet is built with a fresh unique id in the
            // header.
            if (xmpData == null)
            {
                XmpHeaderPi header = new XmpHeaderPi(UniqueId.create().toString());
                XmpTrailerPi trailer = new XmpTrailerPi(true);
                XmpMeta xmpMeta = new XmpMeta();
                xmpData = new XmpPacketWrapper(header, trailer, xmpMeta);
            }
            XmpBasicPackage xmpBasicPackage = null;
            packages = xmpData.getPackages();
            // The first XmpBasicPackage found is reused. One is added only when none exists, so
            // repeated updates do not stack packages.
            for (XmpPackage source : packages)
            {
                xmpBasicPackage = ImageUtils.asType(source, XmpBasicPackage.class);
                if (xmpBasicPackage != null)
                    break;
            }

            if (xmpBasicPackage == null)
            {
                xmpBasicPackage = new XmpBasicPackage();
                xmpData.addPackage(xmpBasicPackage);
            }

            xmpBasicPackage.setModifyDate(Clock.now());
            setXmpData(xmpData);
        }
        catch (RuntimeException ex)
        {
            // Runtime failures are logged and swallowed, so a metadata problem never aborts the
            // caller.
            Logger.error(StringFormatter.concat(new String[] {"Exception on RasterImage.UpdateMetadata: ", ex.toString()}));
        }
    }
    
    /**
    * Disposes of the object.
    * 
    */
    @Override
    protected void releaseManagedResources()
    {
        // Save tracking and the saver's registration are dropped first. disposeLoaders then clears
        // the loader and runs the base release last.
        PixelSaveTracker.release(this);
        PaletteSaveRegistry.unregister(pixelSaver);
        disposeLoaders();
    }
    
    /**
    * Initializes internals for hosted loaders (see IPixelLoaderHost interface).
    * 
    */
    private void initialize()
    {
        // Both constructors run this, and the holder must exist before getRawDataAccessor is first
        // used. The saver starts palette-aware only when PaletteTracking reports it enabled for
        // this image.
        loaderHolder = new PixelLoaderHolder(this);
        useRawData = true;
        if (PaletteTracking.isEnabled(this))
        {
            pixelSaver = new RasterImage.PaletteAwarePixelSaver();
            PaletteSaveRegistry.register(pixelSaver, this);
        }
        else
            pixelSaver = new RasterImage.DirectPixelSaver();
    }
    
    /**
    * Disposes the loaders.
    * 
    */
    private void disposeLoaders()
    {
        if (loaderHolder.getAccessor() != null)
            clearLoader();
        super.releaseManagedResources();
    }
        
    /**
    * Checks the rectangle size.
    * 
    * @param rectangle Rectangle.
    */
    private static void validateRectangleSize(Rectangle rectangle)
    {
        // Java arrays are indexed by int, so width times height, computed in long, may not exceed
        // Integer.MAX_VALUE. For example, 50000 x 50000 = 2.5e9 is rejected.
        if ((long)rectangle.getWidth() * (long)rectangle.getHeight() > 2147483647L)
            throw new ImageException("Too large rectangle! So large array does not support by Java!");
    }
    
    /**
    * Removes underlying data loader.
    * 
    */
    private void clearLoader()
    {
        PixelLoaderHolders.setLoader(loaderHolder , null);
    }   
 
    /**
    * Loads the pixels with lock.
    * 
    * @param rectangle Rectangle.
    * @param rectdataLoader Raw data loader.
    */
    private void loadPixelsLocked(Rectangle rectangle, IPartialArgb32PixelLoader rectdataLoader)
    {
        verifyNotDisposed();
        Rectangle rectangle1 = getFitRectangle(rectangle);
        getRawDataAccessor().loadPartialArgb32Pixels(rectangle1, rectdataLoader);
    }
    
    /**
    * The pixel saver
    * 
    * @param rectangle Rectangle.
    * @param data Image fragment data.
    */
    private void savePixelsLocked(Rectangle rectangle, int[] data)
    {
        // Saving holds syncRoot and the recursion guard for operation 5. The load flag is set
        // before the pixels are handed to the saver.
        synchronized (syncRoot)
        {
            boolean lockThis = doUseRecursion( 5);
            try
            {
                setRecursionGuard(lockThis);
                verifyNotDisposed();
                setLoadFlag(true);
                pixelSaver.save(this, rectangle, data);
            }
            finally
            {
                clearRecursionGuard(lockThis);
            }
        }
    }
        
    /**
    * Saves the pixels.
    * 
    */
    private static class PaletteAwarePixelSaver extends PixelSaver
    {
        @Override
        public void save(RasterImage image, Rectangle rectangle, int[] data)
        {
            // The tracking key mixes the image hash with the hash of
            // PixelSaveTracker.TRACKING_KEY. The palette step runs on the data before
            // savePixelsInternal writes it.
            PixelSaveToken token = PixelSaveTracker.track(image, rectangle, data, image.hashCode() ^ PixelSaveTracker.TRACKING_KEY.hashCode());
            PaletteSaveRegistry.lookup(this).apply(image, rectangle, data, image.getActivePalette(), token);
            image.savePixelsInternal(rectangle, data);
        }
    }
    
    /**
    * Saves the pixels.
    * 
    */
    private static class DirectPixelSaver extends PixelSaver
    {
        @Override
        public void save(RasterImage image, Rectangle rectangle, int[] data)
        {
            image.savePixelsInternal(rectangle, data);
        }
    }
    
    /**
    * Loads the pixels.
    * 
    */
    private static class DefaultPixelLoader implements IRasterImageArgb32PixelLoader
    {
        private final RasterImage image;

        public DefaultPixelLoader(RasterImage image)
        {
            this.image = image;
        }

        /**
         * This loader always reports raw data as available. Its contents are the default buffers.
         */
        @Override
        public boolean isRawDataAvailable()
        {
            return true;
        }

        @Override
        public RawDataSettings getRawDataSettings()
        {
            RawDataSettings dataSettings = new RawDataSettings();
            dataSettings.setPixelDataFormat( PixelDataFormat.getRgb32Bpp());
            // The format is fixed at 32 bpp, so a row is width times 4 bytes. For example, a width
            // of 100 gives 400 bytes.
            dataSettings.setLineSize(image.getWidth() * 4);
            return dataSettings;
        }

        @Override
        public final void loadPartialArgb32Pixels(Rectangle rectangle, IPartialArgb32PixelLoader rectdataLoader)
        {
            image.getDefaultPixels(rectangle, rectdataLoader);
        }

        @Override
        public void loadRawData(Rectangle rectangle, RawDataSettings rawDataSettings, IPartialRawDataLoader rectdataLoader)
        {
            image.getDefaultRawData(rectangle, rectdataLoader, rawDataSettings);
        }
    }

    /**
    * Loads the Argb32 pixels.
    * 
    */
    private static class DefaultArgb32Task implements IPartialProcessingTask
    {
        private final IPartialArgb32PixelLoader loader;
        private final RasterImage image;

        DefaultArgb32Task(RasterImage image, IPartialArgb32PixelLoader loader)
        {
            this.image = image;
            this.loader = loader;
        }

        @Override
        public final BufferSettings getBufferSettings()
        {
            // Buffer settings always come from the image, so setting them on the task is rejected.
            return image.getBufferSettings();
        }

        @Override
        public final void setBufferSettings( BufferSettings value)
        {
            throw new NotSupportedException();
        }

        @Override
        public void process(Rectangle rectangle)
        {
            int[] numArray = image.getDefaultArgb32Pixels(rectangle);
            // The end point is the rectangle's right/bottom corner, which lies one past the last
            // pixel.
            loader.process(rectangle, numArray, rectangle.getLocation(), new Point(rectangle.getRight(), rectangle.getBottom()));
        }

        @Override
        public final long getRequiredBytes(Rectangle rectangle)
        {
            return getStride(rectangle) * (long)rectangle.getHeight();
        }

        @Override
        public final long getStride(Rectangle rectangle)
        {
            // Four bytes per Argb32 pixel. For example, a 100 x 10 rectangle needs 400 bytes per
            // row and 4000 bytes in total.
            return (long)getBytesPerPixel() * (long)rectangle.getWidth();
        }

        @Override
        public final long getBytesPerPixel()
        {
            return 4L;
        }
    }

    /**
    * Loads the raw data.
    * 
    */
    private static class DefaultRawDataTask implements IPartialProcessingTask
    {
        private final IPartialRawDataLoader loader;
        private final RasterImage image;
        private final RawDataSettings settings;

        DefaultRawDataTask(RasterImage image, IPartialRawDataLoader loader, RawDataSettings settings)
        {
            this.image = image;
            this.loader = loader;
            this.settings = settings;
        }

        @Override
        public final BufferSettings getBufferSettings()
        {
            return image.getBufferSettings();
        }

        @Override
        public final void setBufferSettings( BufferSettings value)
        {
            throw new NotSupportedException();
        }

        @Override
        public void process(Rectangle rectangle)
        {
            // The buffer comes from getDefaultRawData, so its length equals getRequiredBytes for
            // the same rectangle.
            byte[] numArray = image.getDefaultRawData(rectangle, settings);
            loader.process(rectangle, numArray, rectangle.getLocation(), new Point(rectangle.getRight(), rectangle.getBottom()));
        }

        @Override
        public final long getRequiredBytes(Rectangle rectangle)
        {
            return getStride(rectangle) * (long)rectangle.getHeight();
        }

        @Override
        public final long getStride(Rectangle rectangle)
        {
            long recordStride;
            int num1 = rectangle.getLeft();
            int num2 = rectangle.getRight();
            if (num1 == 0 && num2 == image.getWidth())
            {
                recordStride = (long) settings.getLineSize();
            }
            else
            {
                int bitsPerPixel = settings.getPixelDataFormat().getBitsPerPixel();
                int num3 = bitsPerPixel * num1 / 8;
                int num4 = bitsPerPixel * num2;
                recordStride = (long)((num4 + 7) / 8) - (long)num3;
            }

            return recordStride;
        }

        @Override
        public final long getBytesPerPixel()
        {
            return 4L;
        }
    }

    /**
    * Passes Argb32 pixels to a color pixel loader.
    * 
    */
    private static class PixelLoaderAdapter implements IPartialArgb32PixelLoader
    {
        private IPartialPixelLoader pixelLoader;

        @Override
        public void process(Rectangle rectangle, int[] data, Point p1, Point p2)
        {
            // Each Argb32 value is converted to a Color before being forwarded.
            pixelLoader.process(rectangle, ColorArrays.toColors(data), p1, p2);
        }
    }
}
