package com.belvovio.comparison.internal.core.model.shapes;

import com.belvovio.comparison.internal.c.a.s.c.records2.NullUrlHandler;
import com.belvovio.comparison.internal.core.model.shapes.exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.system.array.StringUtil;

/// <summary>
///     Options that define presentation rendering.
/// </summary>
final public class RenderOptions extends BorderElement implements
        IRenderOptions, Cloneable {
    /**
     * Options that define presentation rendering. copy() gives a new instance that shares all
     * state except the font map.
     */
    private boolean autoFit;

    @Override
    public final boolean isAutoFit() {
        return autoFit;
    }

    final NativeImageCodec getUrlHandler() {
        return urlHandler;
    }

    private boolean legacyMode;
    private boolean grayscale;
    private boolean transparent;
    private boolean cropped;
    private int dpi;
    /**
     * Never null, because setUrlHandler falls back to NullUrlHandler.INSTANCE. customUrlHandler
     * keeps the raw value, including null.
     */
    private NativeImageCodec urlHandler = NullUrlHandler.INSTANCE;
    private NativeImageCodec customUrlHandler;
    private FontMap fontMap;
    private int jpegQuality = 85;
    private boolean antialias;
    private boolean textHinted;
    private Executable executable;
    private int frame = 0;
    /**
     * Final and changed only in place through the resolution setters.
     */
    private final Resolution resolution = Resolution.createDefault();
    private VisibilityState visibility;

    private void initDefaults() {
        fontMap = new FontMap();
        // Symbol fonts map to substitution 2. The anchored pattern matches the whole name, such as
        // "Wingdings", "Wingdings 2" or "Wingdings3".
        fontMap.addSubstitution("Webdings", 2);
        fontMap.addPatternSubstitution("\\AWingdings\\s?[23]?\\z",
                2);
        fontMap.addSubstitution("Symbol", 2);
        legacyMode = false;
        grayscale = false;
        transparent = false;
        cropped = false;
        // 72 dpi is the default; JPEG quality defaults to 85 through its field initializer.
        dpi = 72;
        antialias = false;
        textHinted = true;
        visibility = new VisibilityState();

    }

    /// <summary>
    ///     Gets the visibility flags.
    /// </summary>
    @Override
    public final VisibilityFlags getVisibility() {
        return visibility;
    }

    /// <summary>
    ///     Gets a value indicating whether antialiasing is enabled
    ///     for rendered image. Disabled by default.
    /// </summary>
    @Override
    public final boolean isAntialias() {
        return antialias;
    }

    @Override
    public final boolean isTextHinted() {
        return textHinted;
    }

    /// <summary>
    ///     Gets a value indicating whether legacy rendering mode
    ///     is used.
    /// </summary>
    public final boolean isLegacyMode() {
        return legacyMode;
    }

    /// <summary>
    ///     Gets dpi (dots per inch) for generated images.
    /// </summary>
    public final int getDpi() {
        return dpi;
    }

    /// <summary>
    ///     Gets a value indicating whether the generated images
    ///     should be converted to grayscale.
    /// </summary>
    public final boolean isGrayscale() {
        return grayscale;
    }

    /// <summary>
    ///     Gets a value indicating whether the background is transparent.
    /// </summary>
    public final boolean isTransparent() {
        return transparent;
    }

    /// <summary>
    ///     Gets a value indicating whether the rendered image is cropped.
    /// </summary>
    public final boolean isCropped() {
        return cropped;
    }

    /// <summary>
    ///     Gets the font map. Note that the font map is cloned when
    ///     the options are copied.
    /// </summary>
    final FontMap getFontMap() {
        return fontMap;
    }

    /// <summary>
    ///     Gets or sets the JPEG quality for image compression,
    ///     in the inclusive range of 1 to 100.
    /// </summary>
    public final int getJpegQuality() {
        return jpegQuality;
    }

    public final void setJpegQuality(int value) {
        // The inclusive range is 1..100, and a rejected value leaves the current quality
        // unchanged.
        if (value < 1 || value > 100) {
            throw new ArgumentOutOfRangeException(
                    StringUtil.format("Value for JpegQuality ({0}) is out of range 1..100", value));
        }

        jpegQuality = value;
    }

    /// <summary>
    ///     Gets the executable.
    /// </summary>
    @Override
    public final Executable getExecutable() {
        return executable;
    }

    public final void setResolutionUnit(int value) {
        resolution.setUnit(value);
    }

    @Override
    public final boolean isResolutionEnabled() {
        return resolution.isEnabled();
    }

    public final void setResolutionEnabled(boolean value) {
        resolution.setEnabled(value);
    }

    /// <summary>
    ///     Gets the frame index.
    /// </summary>
    @Override
    public final int getFrame() {
        return frame;
    }

    final void setUrlHandler(NativeImageCodec value) {
        customUrlHandler = value;
        urlHandler = (value != null) ? value : NullUrlHandler.INSTANCE;
    }

    final Resolution getResolution() {
        return resolution;
    }

    final IRenderOptions copy() {
        // The clone is shallow, so resolution, visibility and the URL handlers stay shared with
        // the original. Only the font map is duplicated.
        RenderOptions options = (RenderOptions) this.memberwiseClone();
        options.fontMap = new FontMap(fontMap);
        return options;
    }

    /// <summary>
    ///     Initializes a new instance of the <see cref="RenderOptions" />
    ///     class.
    /// </summary>
    public RenderOptions() {
        initDefaults();
    }

    /**
     * Object.clone succeeds here because this class implements Cloneable.
     */
    protected Object memberwiseClone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
