package com.belvovio.comparison.internal.shapes;

/**
 * Rendering settings class
 */
public class RenderSettings implements Token {
    private int level;
    private boolean showNotes;
    private boolean showTitles;
    private boolean showSlides;

    /**
     * Gets the level.
     *
     * @return The {@code Integer}.
     */
    public final int getLevel() {
        return level;
    }

    /**
     * Sets the level.
     *
     * @param value {@code Integer}.
     */
    public final void setLevel(int value) {
        level = value;
    }

    /**
     * True if slide notes are shown.
     *
     * @return The {@code boolean}.
     */
    public final boolean isShowNotes() {
        return showNotes;
    }

    /**
     * Sets showNotes.
     *
     * @param value The {@code boolean}.
     */
    public final void setShowNotes(boolean value) {
        showNotes = value;
    }

    /**
     * True if slide titles are shown.
     *
     * @return The {@code boolean}.
     */
    public final boolean isShowTitles() {
        return showTitles;
    }

    /**
     * Sets showTitles.
     *
     * @param value The {@code boolean}.
     */
    public final void setShowTitles(boolean value) {
        showTitles = value;
    }

    /**
     * Gets showSlides.
     *
     * @return The {@code boolean}.
     */
    public final boolean isShowSlides() {
        // No setter exists for this field here, so it always returns false.
        return showSlides;
    }

    /**
     * Initializes a new instance of the {@link RenderSettings} class.
     */
    public RenderSettings() {
        // Defaults are level 5 with titles and notes shown. showSlides has no setter in this
        // class, so it stays false.
        this.setLevel(5);
        this.setShowTitles(true);
        this.setShowNotes(true);
    }
}
