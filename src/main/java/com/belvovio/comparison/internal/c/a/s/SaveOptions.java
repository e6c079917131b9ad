package com.belvovio.comparison.internal.c.a.s;

/**
 * All three fields start as null, and the getters return them unchanged. Callers must handle a
 * null callback or font name.
 */
public abstract class SaveOptions implements ISaveOptions {
    private IWarningCallback warningCallback;
    private IProgressCallback progressCallback;
    private String defaultRegularFont;

    @Override
    public final IWarningCallback getWarningCallback() {
        return this.warningCallback;
    }

    /**
     * Gets the progress callback.
     */
    public final IProgressCallback getProgressCallback() {
        return this.progressCallback;
    }

    /**
     * Gets the default name of the regular font.
     *
     * @return The default name of the regular font.
     */
    @Override
    public final String getDefaultRegularFont() {
        return this.defaultRegularFont;
    }
}
