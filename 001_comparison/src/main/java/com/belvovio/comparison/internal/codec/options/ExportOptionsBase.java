package com.belvovio.comparison.internal.codec.options;

import com.belvovio.comparison.internal.imaging.CadColor;
import com.belvovio.comparison.internal.lib.rendering.cad.ColorProvider;
import com.belvovio.comparison.internal.imaging.ContainerWrapper;
import com.belvovio.comparison.internal.imaging.ImageFormat2;
import com.belvovio.comparison.internal.lib.rendering.cad.OutputSettings;
import com.belvovio.comparison.internal.imaging.Palette;
import com.belvovio.comparison.internal.imaging.Provider;
import com.belvovio.comparison.internal.lib.rendering.cad.runtime.streams.DataSource;
import com.belvovio.comparison.internal.concurrency.TimeoutValues;
import com.belvovio.comparison.internal.lib.rendering.cad.system.decoders.FrameDecoder;
import com.belvovio.comparison.internal.c.a.cd.f.files.FileOperations;
import com.belvovio.comparison.internal.lib.rendering.cad.system.loaders.FrameCallback;
import com.belvovio.comparison.internal.lib.rendering.cad.system.loaders.FrameLoader;
import com.belvovio.comparison.internal.embedded.vendor.imaging.core.orientationapi.OrientationSource;
import com.belvovio.comparison.internal.embedded.vendor.imaging.core.rotation.PageRotationProvider;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

/*
Base class for export options.
*/
public abstract class ExportOptionsBase {

    /**
     * A flag which indicates if it is vector image.
     */

    public boolean isVector() {
        return false;
    }

    public abstract ImageFormat2 getFormat();

    /**
     * The render mode; Render by default.
     */
    public final RenderMode getRenderMode() {
        return renderMode;
    }

    public final void setRenderMode(RenderMode value) {
        renderMode = value;
    }

    /**
     * Render is the starting mode; unlike most options here it can be changed through
     * setRenderMode.
     */
    private RenderMode renderMode = RenderMode.Render;

    /**
     * The page index; 0 by default.
     */
    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * There is no setter, but subclasses can override the getter to report another page.
     */
    private int pageIndex = 0;

    /**
     * Layer names.
     */
    public final String[] getLayers() {
        return layers;
    }

    private String[] layers;

    /**
     * Gets the draw options; null unless a subclass returns them.
     */
    public ContainerWrapper getDrawOptions() {
        // Subclasses that expose draw options must override this; the base getter never reads the
        // protected field.
        return null;
    }

    protected ContainerWrapper drawOptions;

    /**
     * Gets the render settings.
     */
    public Provider getRenderSettings() {
        return renderSettings;
    }

    private Provider renderSettings;

    /**
     * Gets the palette.
     */
    public Palette getPalette() {
        return palette;
    }


    private OutputSettings outputSettings;

    /**
     * Gets output settings.
     *
     * @return the output settings
     */
    public OutputSettings getOutputSettings() {
        return outputSettings;
    }

    /**
     * Sets output settings.
     *
     * @param value the output settings
     */
    public void setOutputSettings(OutputSettings value){
        outputSettings = value;
    }

    private PageSettings pageLayout;
    public PageSettings getPageLayout() {
        return pageLayout;
    }
    public void setPageLayout(PageSettings value){
        pageLayout = value;
    }

    private Palette palette;

    /**
     * The timeout; TimeoutValues.INFINITE by default.
     */
    private int timeout = TimeoutValues.INFINITE;

    public final int getTimeout() {
        return timeout;
    }

    /**
     * Gets the file name.
     *
     * @return the file name
     */
    public final String getFileName() {
        return fileName;
    }

    private String fileName;

    public boolean isStreamed() {
        return false;
    }

    /**
     * True if the output is streamed or there are layers.
     */
    public final boolean isRenderable() {
        // Without streaming, layers must be non-null and hold at least one entry. For example,
        // layers = {} with isStreamed false gives false, while one layer gives true.
        return isStreamed() || ((getLayers() != null) && (getLayers().length > 0));
    }

    /**
     * The source; null by default.
     */
    public final ColorProvider getSourceStream() {
        return sourceStream;
    }

    public final void setSourceStream(ColorProvider value) {
        this.sourceStream = value;
    }

    private ColorProvider sourceStream = null;

    /**
     * The auto detect flag; true by default.
     */
    public final boolean isAutoDetect() {
        return autoDetect;
    }

    public final void setAutoDetect(boolean value) {
        this.autoDetect = value;
    }

    private boolean autoDetect;

    protected ExportOptionsBase() {
        // Auto detection starts on for every subclass because it is set in the only constructor.
        setAutoDetect(true);
    }

    /**
     * The password; null by default.
     */
    public final String getPassword() {
        return password;
    }
    private String password = null;

    /**
     * The context color.
     */
    public final CadColor getContext() {
        return context;
    }
    /**
     * Each instance gets its own CadColor, so changes to one context do not leak into another
     * options object.
     */
    private CadColor context = new CadColor();
    /**
     * The preview flag; false by default.
     */
    public boolean isPreviewable() {
        return false;
    }
    /**
     * The direct render flag; false by default.
     */
    public boolean isDirectRender() {
        return false;
    }
    public final boolean isCached() {
        return cached;
    }
    /**
     * Subclasses set this protected flag; isCached is final and only reports it.
     */
    protected boolean cached = false;
    /**
     * Creates a new PageRotationProvider.
     */
    public OrientationSource createMeasurer() {
        // A new provider is created on every call; nothing is cached.
        return new PageRotationProvider();
    }

    /**
     * Opens the file named by getFileName and, if a loader is obtained from it,
     * applies a callback for these options to that loader.
     */
    public void loadFonts() {
        // A null or empty name, or a missing file, ends the method quietly before anything is
        // opened.
        if (StringUtils.isNullOrEmpty(getFileName()))
            return;
        if (!FileOperations.exists(getFileName()))
            return;
        final FrameDecoder frameWorker = new FrameDecoder();
        // A one-element array lets tryLoad hand the loader back as an out parameter.
        FrameLoader[] image = {null};
        DataSource stream = FileOperations.open(getFileName(), 3, 1);
        try {
            if (!frameWorker.tryLoad(stream, image))
                return;
        }
        finally {
            if (stream != null)
                stream.dispose();
        }
        // Even when tryLoad returns true, a null loader slot also stops here.
        if (image[0] == null)
            return;

        // The callback is built from this options object, so the loader receives these settings.
        final FrameCallback serial = new FrameCallback(this);

        image[0].apply(serial);
    }
}
