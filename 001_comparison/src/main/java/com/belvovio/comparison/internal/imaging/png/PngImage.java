/*
 * Wraps a NativePngImage that holds the PNG header fields, palette, colors and metadata, and
 * exposes them through the ProcessingImage raster API. Constructors either adopt the native image
 * of a PNG data loader or build a fresh 8-bit one through createImage, and a PNG source with
 * indexed color keeps that color type. Many getters and setters call ensureLoaded around their
 * access to the native image. setNativeImage copies the native palette into the base image and
 * onPaletteChanged pushes base palette changes back. Saving runs updateMetadata, then PngWriter
 * with options read from the native image.
 */
package com.belvovio.comparison.internal.imaging.png;

import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.imaging2.ArgbColor;
import com.belvovio.comparison.internal.imaging2.DataLoader;
import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging2.MetadataOwner;
import com.belvovio.comparison.internal.core.graphics.images.Palette;
import com.belvovio.comparison.internal.core.graphics.images.PaletteHelper;
import com.belvovio.comparison.internal.imaging2.PixelFormat;
import com.belvovio.comparison.internal.imaging2.ProcessingImage;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.core.graphics.images.exceptions.images.ImageException;
import com.belvovio.comparison.internal.c.a.i.holder.PngOptions;
import com.belvovio.comparison.internal.core.graphics.images.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.graphics.images.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.core.graphics.images.internal.loaders.ImageSourceLoader;
import com.belvovio.comparison.internal.core.graphics.images.internal.metadata.MetadataProvider;
import com.belvovio.comparison.internal.png.PngWriter;
import com.belvovio.comparison.internal.core.graphics.images.internal.pngloader.PngDataLoader;
import com.belvovio.comparison.internal.core.graphics.images.internal.pngnative.NativePngImage;
import com.belvovio.comparison.internal.core.graphics.images.internal.progress.ProgressDispatcher;
import com.belvovio.comparison.internal.core.graphics.images.internal.runtime.DocumentDates;
import com.belvovio.comparison.internal.core.graphics.images.internal.runtime.StringFormatter;
import com.belvovio.comparison.internal.core.graphics.images.internal.logging.Logger2;
import com.belvovio.comparison.internal.core.graphics.images.internal.casting.TypeCaster;

import java.io.InputStream;

/**
 * Represents a PNG (Portable Network Graphics) raster image
 */
public class PngImage extends ProcessingImage implements MetadataProvider {

    /**
     * Backs every size, color, resolution and metadata query; each constructor path sets it, and
     * most methods dereference it without a null check.
     */
    private NativePngImage nativeImage;

    /**
     * Initializes a new instance of the PngImage class
     *
     * @param width  Image width in pixels
     * @param height Image height in pixels
     */
    public PngImage(int width, int height) {
        this(width, height, PngColorType.TRUECOLOR);
    }

    /**
     * Initializes a new instance of the PngImage class
     *
     * @param path Existing PNG (Portable Network Graphics) raster image
     */
    public PngImage(String path) {
        this(path, PngColorType.TRUECOLOR);
    }

    /**
     * Initializes a new instance of the PngImage class
     *
     * @param image Raster image, serves as source for data/metadata of new Png raster image.
     */
    public PngImage(RasterImage image) {
        this(image, PngColorType.TRUECOLOR);
    }

    /**
     * Initializes a new instance of the PngImage class
     *
     * @param path      Existing PNG (Portable Network Graphics) raster image
     * @param colorType Defines the color type of new Png image;
     *                  an indexed color source PNG image keeps its indexed color type
     */
    public PngImage(String path, int colorType) {
        if (path == null)
            throw new ArgumentNullException("path");

        ImageSourceLoader loader = new ImageSourceLoader(path);
        RasterImage source = loader.getImage();

        // Only a PNG source whose native color type is indexed overrides the request: an indexed
        // source asked for TRUECOLOR (2) still gets INDEXED_COLOR (3), while any other source uses
        // colorType as given.
        if (source instanceof PngImage) {
            if (((PngImage) source).nativeImage.getColorType() == PngColorType.INDEXED_COLOR)
                initialize(loader, source.getWidth(), source.getHeight(), PngColorType.INDEXED_COLOR);
            else
                initialize(loader, source.getWidth(), source.getHeight(), colorType);
        } else
            initialize(loader, source.getWidth(), source.getHeight(), colorType);
    }

    /**
     * Initializes a new instance of the PngImage class
     *
     * @param source    Raster image, serves as source for data/metadata of new Png raster image.
     * @param colorType Defines the color type of new Png image
     */
    public PngImage(RasterImage source, int colorType) {
        initialize(new ImageSourceLoader(source), source.getWidth(), source.getHeight(), colorType);
    }

    /**
     * Initializes a new instance of the PngImage class
     *
     * @param input PNG (Portable Network Graphics) image stream
     */
    public PngImage(InputStream input) {
        // The private constructor adopts the native image as is when the loader is a
        // PngDataLoader; otherwise it builds a truecolor image of the source's size.
        this(DataStream.fromJava(input));
    }

    /**
     * Initializes a new instance of the PngImage class
     *
     * @param stream DataStream with PNG (Portable Network Graphics) raster image content.
     */
    private PngImage(DataStream stream) {
        ImageSourceLoader loader = new ImageSourceLoader(stream);
        RasterImage source = loader.getImage();
        initialize(loader, source.getWidth(), source.getHeight(), PngColorType.TRUECOLOR);
    }

    /**
     * Builds a fresh native image with no data loader; createImage rejects a zero or negative
     * width or height.
     */
    public PngImage(int width, int height, int colorType) {
        createImage(width, height, colorType);
    }

    public PngImage(PngOptions createOptions, int width, int height) {

        NativePngImage pngImage = new NativePngImage(createOptions);
        // Masking with 0xffffffffL widens the int as unsigned, so -1 becomes 4294967295 instead of
        // a negative long; unlike createImage, sizes are not checked here.
        pngImage.setWidth(width & 0xffffffffL);
        pngImage.setHeight(height & 0xffffffffL);
        setNativeImage(pngImage);
    }

    /**
     * Creates an image around an existing native PNG image and its data loader.
     */
    public static PngImage create9(NativePngImage image, DataLoader loader) {
        return new PngImage(image, loader);
    }

    /**
     * The loader is set before the native image, whose palette setNativeImage then copies into the
     * base image.
     */
    private PngImage(NativePngImage nativeImage, DataLoader dataLoader) {
        setDataLoader(dataLoader);
        setNativeImage(nativeImage);
    }

    public int getBitsPerPixel() {
        // The bit depth byte is masked to read it unsigned, then multiplied by samples per pixel:
        // 3 for truecolor, 2 for grayscale with alpha, 4 for truecolor with alpha, 1 otherwise;
        // depth 8 with type 6 gives 32.
        int bitsPerSample = nativeImage.getBitDepth() & 0xff;
        switch (nativeImage.getColorType()) {
            case 2:
                return bitsPerSample * 3;
            case 4:
                return bitsPerSample * 2;
            case 6:
                return bitsPerSample * 4;
            default:
                return bitsPerSample;
        }
    }

    public int getHeight() {
        // The native height is a long; values above Integer.MAX_VALUE would wrap when cast to int.
        return (int) nativeImage.getHeight();
    }

    public double getHorizontalResolution() {
        // The native value is used only when the shared resolution flag is set; otherwise the base
        // class value applies.
        if (nativeImage.isResolutionSpecified())
            return nativeImage.getHorizontalResolution();

        return super.getHorizontalResolution();
    }

    public void setHorizontalResolution(double value) {
        // The flag is shared by both axes, so after this call getVerticalResolution also returns
        // the native vertical value even if it was never set.
        nativeImage.setHorizontalResolution(value);
        nativeImage.setResolutionSpecified(true);
    }

    public long getFileFormat() {
        return 16L;
    }

    public PixelFormat getRawDataFormat() {

        ensureLoaded(ProgressDispatcher.current());

        // ensureLoaded runs first so the color type is read after loading; PNG color types 0, 3,
        // 6, 4 and 2 map to pixel formats and any other value throws ArgumentOutOfRangeException.
        switch (nativeImage.getColorType()) {
            case 0:
                return PixelFormat.GRAYSCALE;
            case 3:
                return PixelFormat.indexed();
            case 6:
                return PixelFormat.rgba();
            case 4:
                return PixelFormat.grayscaleAlpha();
            case 2:
                return PixelFormat.rgb();
            default:
                throw new ArgumentOutOfRangeException();
        }
    }

    public double getVerticalResolution() {
        ensureLoaded(ProgressDispatcher.current());
        if (nativeImage.isResolutionSpecified())
            return nativeImage.getVerticalResolution();

        return super.getVerticalResolution();
    }

    public void setVerticalResolution(double value) {
        nativeImage.setVerticalResolution(value);
        nativeImage.setResolutionSpecified(true);
        ensureLoaded(ProgressDispatcher.current());
    }

    public int getWidth() {
        return (int) nativeImage.getWidth();
    }

    public boolean hasTransparentColor() {
        ensureLoaded(ProgressDispatcher.current());
        return nativeImage.hasTransparentColor();
    }

    public boolean hasAlpha() {
        ensureLoaded(ProgressDispatcher.current());
        int colorType = nativeImage.getColorType();
        Palette pal = nativeImage.getPalette();

        // Types 6 and 4 always carry alpha; indexed color counts only when a palette exists and
        // PaletteHelper reports transparency in it, while a transparent color set through
        // setTransparentColor does not count here.
        return colorType == PngColorType.TRUECOLOR_ALPHA || colorType == PngColorType.GRAYSCALE_ALPHA || (colorType == PngColorType.INDEXED_COLOR && pal != null && PaletteHelper.hasTransparency(pal));
    }

    public ArgbColor getTransparentColor() {
        ensureLoaded(ProgressDispatcher.current());
        return nativeImage.getTransparentColor();
    }

    public void setTransparentColor(boolean value) {
        nativeImage.setHasTransparentColor(value);
        ensureLoaded(ProgressDispatcher.current());
    }

    public void setTransparentColor(ArgbColor value) {
        nativeImage.setTransparentColor(value);
        ensureLoaded(ProgressDispatcher.current());
    }

    public boolean hasBackgroundColor() {
        ensureLoaded(ProgressDispatcher.current());
        return nativeImage.hasBackgroundColor();
    }

    public ArgbColor getBackgroundColor() {
        ensureLoaded(ProgressDispatcher.current());
        return nativeImage.getBackgroundColor();
    }

    public void setBackgroundColor(boolean value) {
        nativeImage.setHasBackgroundColor(value);
        ensureLoaded(ProgressDispatcher.current());
    }

    public void setBackgroundColor(ArgbColor value) {
        nativeImage.setBackgroundColor(value);

        ensureLoaded(ProgressDispatcher.current());
    }

    public boolean isAdam7Interlaced() {
        // Interlace method 1 is Adam7 in the PNG standard; this check does not call ensureLoaded,
        // whereas isInterlaced loads first.
        return nativeImage.getInterlaceMethod() == 1;
    }

    @Override
    public final boolean isInterlaced() {
        ensureLoaded(ProgressDispatcher.current());
        return isAdam7Interlaced();
    }

    @Override
    protected boolean isSupportedMode(int mode) {
        return mode == 3 || mode == 2 || super.isSupportedMode(mode);
    }

    @Override
    public MetadataOwner getMetadata() {
        // The native image itself is the metadata owner, so metadata edits land directly in it.
        return nativeImage;
    }

    public NativePngImage getNativeImage() {
        return nativeImage;
    }

    public void setNativeImage(NativePngImage value) {

        this.nativeImage = value;
        // value must be non-null because its palette is read at once; the copy keeps getPalette on
        // the base in step with the native image.
        setPalette(nativeImage.getPalette());
    }

    /**
     * Gets the palette, falling back to the native image's palette.
     */
    @Override
    public Palette getActualPalette() {
        // A null base palette falls back to the native one, so indexed images report a palette
        // even before it is copied into the base.
        Palette palette = super.getActualPalette();
        if (palette == null && nativeImage != null)
            return nativeImage.getPalette();

        return palette;
    }

    /**
     * Replaces the palette; when the base image does not accept it,
     * the native image's palette is replaced if one is present.
     *
     * @param newPalette Specifies the new custom indexed color palette
     */
    @Override
    public boolean replacePaletteIfPresent(Palette newPalette) {
        boolean status = super.replacePaletteIfPresent(newPalette);
        if (!status) {
            // When the base rejects the palette, the native palette is replaced only if it already
            // has one; with no palette anywhere the result is false.
            status = nativeImage.getPalette() != null;
            if (status)
                nativeImage.setPalette(newPalette);
        }

        return status;
    }

    @Override
    public DocumentDates saveThroughBuffer(boolean writeXmp) {
        ensureLoaded(ProgressDispatcher.current());
        String modifyDate = nativeImage.getModifyDate();
        // Without XMP writing, an existing native modify date is parsed and returned, and the base
        // save path is skipped.
        if (!writeXmp && !StringFormatter.isNullOrEmpty(modifyDate))
            return DocumentDates.parse(modifyDate);

        return super.saveThroughBuffer(writeXmp);
    }

    protected void onPaletteChanged(Palette oldPalette, Palette newPalette) {
        // The native image is updated before the base notification so listeners already see the
        // new palette there.
        this.nativeImage.setPalette(newPalette);
        super.onPaletteChanged(oldPalette, newPalette);
    }

    /**
     * args is ignored; the result is always a default PngOptions.
     */
    public ImageOptionsBase getDefaultOptions(Object[] args) {
        PngOptions options = new PngOptions();
        return options;
    }

    public ImageOptionsBase getOriginalOptions() {
        // Options are read from the native image before ensureLoaded runs.
        PngOptions options = PngOptions.read(this.nativeImage);
        ensureLoaded(ProgressDispatcher.current());
        return options;
    }

    protected void updateMetadata() {
        if (getUpdateXmpData())
            try {
                // An existing modify date is kept; otherwise the current time, formatted with
                // pattern "G", is stamped. Any RuntimeException is logged and swallowed so the
                // base update still runs.
                String modifyTimeToWrite = !StringFormatter.isNullOrEmpty(nativeImage.getModifyDate()) ? nativeImage.getModifyDate() : DocumentDates.now().format("G");
                nativeImage.setModifyDate(modifyTimeToWrite);
            } catch (RuntimeException ex) {
                Logger2.log(StringFormatter.concat(new String[]{"Exception on PngImage.UpdateMetadata: ", ex.toString()}));
            }

        super.updateMetadata();
    }

    protected void saveData(DataStream stream) {
        // Metadata is updated first so the modify date handed to PngWriter is the one just
        // stamped.
        updateMetadata();
        PngWriter.save(stream, this, TypeCaster.castOrNull(getOriginalOptions(), PngOptions.class), this.getBounds(), nativeImage.getModifyDate());
    }

    protected void updateDimensions(int newWidth, int newHeight) {

        NativePngImage pngImage = nativeImage;
        // Both sizes are stored as unsigned longs, the same widening used by the options
        // constructor.
        pngImage.setHeight(newHeight & 0xffffffffL);
        pngImage.setWidth(newWidth & 0xffffffffL);

        ensureLoaded(ProgressDispatcher.current());
    }

    private void replaceImage(NativePngImage image) {
        this.setNativeImage(image);
    }

    private void initialize(DataLoader loader, int width, int height, int colorType) {
        setDataLoader(loader);

        // With a PngDataLoader the loader's native image is adopted and width, height and
        // colorType are ignored.
        if (TypeCaster.isInstance(loader, PngDataLoader.class))
            setNativeImage(((PngDataLoader) loader).getNativeImage());
        else {
            if (colorType == PngColorType.INDEXED_COLOR) {
                // Indexed color here requires an ImageSourceLoader whose image is a PngImage,
                // otherwise the casts throw ClassCastException; the path constructor only asks for
                // indexed color when the source is such a PNG.
                PngImage sourcePNG = (PngImage) ((ImageSourceLoader) loader).getImage();
                setNativeImage(sourcePNG.nativeImage);
            }

            createImage(width, height, colorType);
        }
    }

    private void createImage(int width, int height, int colorType) {
        // Height is checked before width, so an image with both sizes zero reports the height
        // error.
        if (height <= 0)
            throw new ImageException("The height should be positive.");

        if (width <= 0)
            throw new ImageException("The width should be positive.");

        switch (colorType) {
            case PngColorType.INDEXED_COLOR:
                // Indexed color keeps the native image taken over in initialize, if there is one,
                // instead of creating a new one.
                if (nativeImage != null)
                    break;
            // Reached for every non-indexed type and for indexed when no native image exists yet,
            // e.g. new PngImage(10, 10, 3) gets a fresh indexed native image with bit depth 8.
            default: {
                setNativeImage(new NativePngImage());
                nativeImage.setColorType(colorType);
                nativeImage.setHeight(TypeCaster.castToLong(Integer.valueOf(height), 9));
                nativeImage.setWidth(TypeCaster.castToLong(Integer.valueOf(width), 9));
                nativeImage.setBitDepth((byte) 8);

                break;
            }
        }

        // Called again so the base palette is refreshed from the final native image, including one
        // kept by the indexed branch.
        setNativeImage(nativeImage);
    }
}
