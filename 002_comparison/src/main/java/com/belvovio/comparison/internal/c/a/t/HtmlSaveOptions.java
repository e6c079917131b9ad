/*
 * Holds settings for HTML output as plain fields reached through setters, and the constructor
 * fills in every default so a new instance needs no further calls. The export and font settings
 * are stored as raw int codes, and no setter checks their range.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.embedded.lib.project.private_.Collections.Generic.List;

public class HtmlSaveOptions extends SaveOptions implements SaveOptions.SaveOptionsTag, Configurable {
    private boolean includeProjectNameInTitle;
    private boolean includeProjectNameInPageHeader;
    private boolean useProjectDefaultFont;
    private int exportCss;
    private int exportFonts;
    private int exportImages;
    private int fontFaceTypes;
    /**
     * Each instance gets its own list, so ids are never shared between option objects.
     */
    private List<Integer> exportedFontIds = new List();

    public HtmlSaveOptions() {
        setIncludeProjectNameInTitle(true);
        setIncludeProjectNameInPageHeader(true);
        // setSaveFormat is inherited from SaveOptions; this subclass fixes the format code to 2 at
        // construction.
        setSaveFormat(2);
        setUseProjectDefaultFont(true);

        // All three export settings default to code 2 and font face types to 1. Any int a caller
        // passes later replaces these defaults unchecked.
        setExportCss(2);
        setExportImages(2);
        setExportFonts(2);

        setFontFaceTypes(1);
    }

    public final void setExportCss(int value) {
        exportCss = value;
    }

    public final void setExportFonts(int value) {
        exportFonts = value;
    }

    public final void setExportImages(int value) {
        exportImages = value;
    }

    public final void setFontFaceTypes(int value) {
        fontFaceTypes = value;
    }

    /**
     * Default is true.
     */
    public final void setIncludeProjectNameInPageHeader(boolean value) {
        includeProjectNameInPageHeader = value;
    }

    /**
     * Default is true.
     */
    public final void setIncludeProjectNameInTitle(boolean value) {
        includeProjectNameInTitle = value;
    }

    /**
     * Default is true.
     */
    public final void setUseProjectDefaultFont(boolean value) {
        useProjectDefaultFont = value;
    }
}
