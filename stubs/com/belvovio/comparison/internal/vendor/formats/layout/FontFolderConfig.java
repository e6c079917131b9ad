// Stand-in for the page layout engine's font folder setting
// (internal.vendor.formats.layout.FontFolderConfig), which stands nowhere in the tree: the layout
// engine's stand-ins draw with the fonts Java2D knows (see drawing.FontRegistry), so the folders are
// not kept.
package com.belvovio.comparison.internal.vendor.formats.layout;

public final class FontFolderConfig {

    private FontFolderConfig() {
    }

    public static void setFontFolders(String[] folders, boolean scanSubfolders) {
    }
}
