package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.c.records2.NullUrlHandler;
import com.belvovio.comparison.internal.system.array.CssUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

/**
 * Export options
 */
public class HtmlExportOptions extends BorderElement implements ExportOptions {
    private boolean showSlides = false;
    private int quality = 85;
    private boolean showTitles = false;
    private SlideTemplate template = null;
    private HtmlFactory htmlFactory = null;
    private final NativeImageCodec fontFinder;
    private static SlideTemplate defaultTemplate;
    private final Resolution padding;
    private boolean svgEnabled;

    {
        padding = Resolution.createDefault();
        svgEnabled = false;
        // This runs before the later textOptions declaration. That declaration has no initializer,
        // so it does not reset the value.
        textOptions = new VisibilityState();
    }

    private Token settings;
    private VisibilityState textOptions;

    /**
     * Gets the settings.
     *
     * @return The {@code Token}.
     */
    public final Token getSettings() {
        return settings;
    }

    /**
     * Gets the text options.
     *
     * @return The {@code MessageStreamReader}.
     */
    public final MessageStreamReader getTextOptions() {
        return this.textOptions;
    }

    /**
     * Initializes a new instance of the {@link HtmlExportOptions} class.
     */
    public HtmlExportOptions() {
        // The font finder is always NullUrlHandler.INSTANCE, and there is no setter.
        this.fontFinder = NullUrlHandler.INSTANCE;
    }

    /**
     * Gets default factory.
     */
    private static final HtmlFactory defaultFactory = HtmlFactory.of(new TextUtils());

    /**
     * Gets whether slide titles are shown.
     *
     * @return The {@code boolean}.
     */
    public final boolean isShowTitles() {
        return showTitles;
    }

    /**
     * Gets whether slides are shown.
     *
     * @return The {@code boolean}.
     */
    public final boolean isShowSlides() {
        return showSlides;
    }

    /**
     * Gets the template.
     *
     * @return The template.
     */
    /*package*/
    final SlideTemplate getTemplate(int maxPadLength) {
        // An explicitly set template wins over the shared default.
        if (this.template != null) {
            return this.template;
        }

        // defaultTemplate is static and built only on the first call with no own template. Every
        // later caller gets it, whatever its own svgEnabled or maxPadLength.
        if (defaultTemplate == null) {
            if (isSvgEnabled()) {
                // The SVG variant sets padding-top to maxPadLength percent.
                defaultTemplate = SlideTemplate.create(StringUtil.concat("svg { position: absolute; top: 0; left: 0; } .slide { position: relative; overflow: hidden; padding-top: ", CssUtils.formatNumber(maxPadLength), "%; }"), true);
            } else {
                defaultTemplate = SlideTemplate.create(null, true);
            }
        }

        return defaultTemplate;
    }

    /**
     * Gets the HTML factory.
     *
     * @return The factory, or {@code null} if none is set.
     */
    public final EmptyMarker getHtmlFactory() {
        return htmlFactory;
    }

    /**
     * Resolves {@link #getHtmlFactory()}.
     * <p>
     * The default factory is used if none is set.
     *
     * @return The factory.
     */
    /*package*/
    final HtmlFactory resolveFactory() {
        // Falls back to the static defaultFactory, which is shared by all instances.
        return this.htmlFactory != null ? this.htmlFactory : defaultFactory;
    }

    /**
     * Gets the font finder.
     *
     * @return The font finder.
     */
    /*package*/
    final NativeImageCodec getFontFinder() {
        return fontFinder;
    }

    /**
     * Destination quality.
     *
     * @return The quality as a {@code Byte}.
     */
    public final byte getQuality() {
        // Quality is always 85 here, since it has no setter, so the byte cast keeps the value.
        return (byte) quality;
    }

    /**
     * Gets the padding.
     *
     * @return The {@code Integer}.
     */
    public final int getPadding() {
        return this.padding.getUnit();
    }

    /**
     * Sets padding.
     *
     * @param unit {@code Integer}.
     */
    public final void setPadding(int unit) {
        this.padding.setUnit(unit);
    }

    /**
     * Gets whether padding is enabled.
     *
     * @return The padding enabled.
     */
    public final boolean isPaddingEnabled() {
        return padding.isEnabled();
    }

    /**
     * Sets whether padding is enabled.
     *
     * @param value The padding enabled.
     */
    public final void setPaddingEnabled(boolean value) {
        padding.setEnabled(value);
    }

    /**
     * Export padding.
     *
     * @return {@link Resolution}.
     */
    /*package*/
    final Resolution getPaddingState() {
        return padding;
    }

    /**
     * Gets whether SVG is enabled.
     *
     * @return The svg.
     */
    public final boolean isSvgEnabled() {
        return svgEnabled;
    }
}
