/*
 * Base for image option objects that hold a palette, resolution, metadata, buffer hints, a
 * progress handler and a data source. setSource owns the source's stream: for a StyleHolder source
 * it swaps the provider for a StreamContainer and keeps a StreamContainerHandle, disposing the
 * previous handle after the new one is in place. releaseManagedResources disposes the current
 * handle and drops the source. The copy constructor and deepClone copy every field by reference.
 * Subclasses supply memberwiseClone, on which deepClone builds.
 */
package com.belvovio.comparison.internal.imaging2;

import com.belvovio.comparison.internal.c.a.i.exif.ExifData;
import com.belvovio.comparison.internal.c.a.i.holder.MultiPageOptions;
import com.belvovio.comparison.internal.c.a.i.holder.PageLayoutOptions;
import com.belvovio.comparison.internal.imaging2.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.imaging.effects.StreamContainer;
import com.belvovio.comparison.internal.imaging2.internal.handles.StreamContainerHandle;
import com.belvovio.comparison.internal.imaging2.internal.metadata.MetadataUtils;
import com.belvovio.comparison.internal.c.a.i.internal.kU.BufferSizeHint;
import com.belvovio.comparison.internal.imaging2.internal.runtime.TypeCaster;
import com.belvovio.comparison.internal.c.a.i.metadata.DeepCloneable;
import com.belvovio.comparison.internal.c.a.i.metadata.ImageMetadata;
import com.belvovio.comparison.internal.c.a.i.styles.StyleHolder;
import com.belvovio.comparison.internal.c.a.i.xmp.XmpMetadata;

public abstract class ImageOptionsBase extends ResourceOwner implements ImageSource {

    private Palette palette;
    private DataSource source;
    private ImageResolution resolutionSettings;
    private PageLayoutOptions vectorRasterizationOptions;
    /**
     * Defaults to 0 until set or copied.
     */
    private int bufferSizeHint = 0;
    private MultiPageOptions multiPageOptions;
    /**
     * Created by setSource for StyleHolder sources and disposed when the source changes or
     * resources are released; otherwise null.
     */
    private StreamContainerHandle sourceDisposable;
    private boolean keepMetadata;
    private ExifData exifData;
    private XmpMetadata xmpData;
    private boolean keepSourceOpen;
    private BufferSizeHint colorProfile;
    private boolean fullFrame;
    private ProgressEventHandler progressEventHandler;

    protected ImageOptionsBase() {
    }

    /**
     * Copies by reference, so both option objects share palette, metadata and handler instances.
     * Resolution and EXIF are read through getters, and XMP and EXIF are written through setters,
     * so subclass overrides take part.
     */
    protected ImageOptionsBase(ImageOptionsBase imageOptions) {
        if (imageOptions == null) {
            throw new ArgumentNullException("imageOptions");
        }
        this.palette = imageOptions.palette;
        this.vectorRasterizationOptions = imageOptions.vectorRasterizationOptions;
        this.resolutionSettings = imageOptions.getResolutionSettings();
        this.xmpData = imageOptions.xmpData;
        this.keepMetadata = imageOptions.keepMetadata;
        this.multiPageOptions = imageOptions.multiPageOptions;
        this.progressEventHandler = imageOptions.progressEventHandler;
        this.colorProfile = imageOptions.colorProfile;
        this.fullFrame = imageOptions.fullFrame;
        this.bufferSizeHint = imageOptions.bufferSizeHint;
        this.keepSourceOpen = imageOptions.keepSourceOpen;
        setXmpData(imageOptions.xmpData);
        setExifData(imageOptions.getExifData());
        // The source goes through setSource so this copy gets its own StreamContainerHandle
        // instead of sharing the original's field.
        if (imageOptions.source != null) {
            setSource(imageOptions.source);
        }
    }

    /**
     * Only the palette is taken from the image; every other setting keeps its default.
     */
    protected ImageOptionsBase(Image image) {
        if (image == null) {
            throw new ArgumentNullException("image");
        }
        this.palette = image.getPalette();
    }

    public final boolean isKeepMetadata() {
        return keepMetadata;
    }

    public final void setKeepMetadata(boolean value) {
        keepMetadata = value;
    }

    @Override
    public XmpMetadata getXmpData() {
        return xmpData;
    }

    @Override
    public void setXmpData(XmpMetadata value) {
        xmpData = value;
    }

    @Override
    public ExifData getExifData() {
        return exifData;
    }

    @Override
    public void setExifData(ExifData value) {
        this.exifData = value;
    }

    public DataSource getSource() {
        return source;
    }

    public void setSource(DataSource value) {
        // Setting the same source again returns early, so the provider is not re-wrapped and the
        // handle is not disposed.
        if (value == source) {
            return;
        }
        StreamContainerHandle disposable = sourceDisposable;
        sourceDisposable = null;
        source = value;
        // Only a StyleHolder source is wrapped. Its provider is replaced in place by a
        // StreamContainer around the old provider, and the handle tracks that container.
        StyleHolder owner = TypeCaster.castTo(value, StyleHolder.class);
        if (owner != null) {
            StreamContainer container = StreamContainer.wrap(owner.getProvider());
            owner.setProvider(container);
            sourceDisposable = new StreamContainerHandle(container);
        }
        // The old handle is disposed only after the new source is stored. Passing null therefore
        // disposes it and leaves no handle.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public Palette getPalette() {
        return palette;
    }

    public void setPalette(Palette value) {
        palette = value;
    }

    public ImageResolution getResolutionSettings() {
        return resolutionSettings;
    }

    public void setResolutionSettings(ImageResolution value) {
        resolutionSettings = value;
    }

    public final boolean isKeepSourceOpen() {
        return keepSourceOpen;
    }

    public final void setKeepSourceOpen(boolean value) {
        keepSourceOpen = value;
    }

    public PageLayoutOptions getVectorRasterizationOptions() {
        return vectorRasterizationOptions;
    }

    public void setVectorRasterizationOptions(PageLayoutOptions value) {
        vectorRasterizationOptions = value;
    }

    public final int getBufferSizeHint() {
        return bufferSizeHint;
    }

    public final void setBufferSizeHint(int value) {
        bufferSizeHint = value;
    }

    public final BufferSizeHint getColorProfile() {
        return colorProfile;
    }

    public final void setColorProfile(BufferSizeHint value) {
        colorProfile = value;
    }

    public MultiPageOptions getMultiPageOptions() {
        return multiPageOptions;
    }

    public void setMultiPageOptions(MultiPageOptions value) {
        multiPageOptions = value;
    }

    public final boolean getFullFrame() {
        return fullFrame;
    }

    public final void setFullFrame(boolean value) {
        fullFrame = value;
    }

    public ProgressEventHandler getProgressEventHandler() {
        return progressEventHandler;
    }

    public void setProgressEventHandler(ProgressEventHandler value) {
        progressEventHandler = value;
    }

    /**
     * Disposes the source handle and clears the source before letting the base class release its
     * own resources.
     */
    @Override
    protected void releaseManagedResources() {
        if (sourceDisposable != null) {
            sourceDisposable.dispose();
        }
        source = null;
        super.releaseManagedResources();
    }

    public final long getStreamLength() {
        return com.belvovio.comparison.internal.imaging.effects.SaveOptionsResolver.lengthOf(this);
    }

    /**
     * The clone comes from the subclass's memberwiseClone. setSource is called only when the clone
     * has no source, and the remaining fields are then reassigned by reference.
     */
    public ImageOptionsBase deepClone() {
        ImageOptionsBase copy = (ImageOptionsBase) memberwiseClone();
        if (copy.source == null && source != null) {
            copy.setSource(source);
        }
        copy.vectorRasterizationOptions = vectorRasterizationOptions;
        copy.multiPageOptions = multiPageOptions;
        copy.xmpData = xmpData;
        copy.progressEventHandler = progressEventHandler;
        copy.colorProfile = colorProfile;
        copy.bufferSizeHint = bufferSizeHint;
        copy.fullFrame = fullFrame;
        copy.keepMetadata = keepMetadata;
        copy.palette = palette;
        copy.resolutionSettings = resolutionSettings;
        copy.keepSourceOpen = keepSourceOpen;
        copy.setXmpData(xmpData);
        copy.setExifData(getExifData());
        return copy;
    }

    /**
     * Must return an instance of the concrete subclass, since deepClone casts the result to
     * ImageOptionsBase.
     */
    protected abstract Object memberwiseClone();

    /**
     * Passes these options, their stream length and the metadata to MetadataUtils.applyMetadata
     * and returns its result.
     */
    public final boolean trySetMetadata(DeepCloneable metadata) {
        return MetadataUtils.applyMetadata(this, metadata, com.belvovio.comparison.internal.imaging.effects.SaveOptionsResolver.lengthOf(this));
    }

    /**
     * Builds the context with no image, unlike createContextFor.
     */
    public final ImageMetadata createContext() {
        return ImageMetadata.forSource(null, this);
    }

    public final ImageMetadata createContextFor(Image image) {
        return ImageMetadata.forSource(image, this);
    }

    /**
     * Defaults to the plain palette; subclasses can override this.
     */
    public Palette getPaletteForRendering() {
        return getPalette();
    }

    /**
     * Returns null unless a subclass overrides it.
     */
    public RawDataSettings getPageProvider() {
        return null;
    }
}
