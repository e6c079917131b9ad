/*
 * Output options for saving HTML, adding a title and two switches for hidden and default content.
 */
package com.belvovio.comparison.internal.c.a.n.b.output;

public class HtmlSaveOptions extends OutputOptions {
    private String title;
    private boolean includeHidden;
    private boolean includeDefaults;

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String value) {
        this.title = value;
    }

    public final boolean isIncludeHidden() {
        return this.includeHidden;
    }

    public final void setIncludeHidden(boolean value) {
        this.includeHidden = value;
    }

    public final boolean isIncludeDefaults() {
        return this.includeDefaults;
    }

    public final void setIncludeDefaults(boolean value) {
        this.includeDefaults = value;
    }

    /**
     * Both switches start off, and the title stays null until it is set.
     */
    public HtmlSaveOptions() {
        setIncludeHidden(false);
        setIncludeDefaults(false);
    }
}
