package com.belvovio.comparison.internal.shapes;

/**
 * Only the enabled flag has a setter. The header, footer and number flags stay false, and text and
 * background stay null.
 */
public class SlideOptionsBase extends BorderElement implements StyleContainer {
    private boolean enabled;
    private String text;
    private boolean showHeader;
    private boolean showFooter;
    private boolean showNumber;
    private Token background;
    private final Resolution padding;

    {
        // Padding is built once per instance as Resolution(5, true), and getPadding reads its
        // unit.
        padding = new Resolution(5, true);
    }

    /**
     * Returns true if footers are shown on the slides.
     *
     * @return The {@code boolean}.
     */
    @Override
    public final boolean isFooterShown() {
        return showFooter;
    }

    /**
     * Returns true if numbers are shown on the slides.
     *
     * @return The {@code boolean}.
     */
    @Override
    public final boolean isNumberShown() {
        return showNumber;
    }

    /**
     * Returns the enabled flag.
     *
     * @return The {@code boolean}.
     */
    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * Sets the enabled flag.
     *
     * @param value The {@code boolean}.
     */
    public final void setEnabled(boolean value) {
        enabled = value;
    }

    /**
     * Slide text.
     *
     * @return The {@code String}.
     */
    @Override
    public final String getText() {
        return text;
    }

    /**
     * Initializes a new instance of the {@link SlideOptionsBase} class.
     */
    public SlideOptionsBase() {
        // New options start enabled.
        this.setEnabled(true);
    }

    /**
     * Slide padding.
     *
     * @return The {@code Integer}.
     */
    @Override
    public final int getPadding() {
        return this.padding.getUnit();
    }

    /**
     * Shows headers.
     *
     * @return The {@code boolean}.
     */
    @Override
    public final boolean isHeaderShown() {
        return showHeader;
    }

    /**
     * Gets the background.
     *
     * @return {@link Token}.
     */
    @Override
    public final Token getBackground() {
        return this.background;
    }
}
