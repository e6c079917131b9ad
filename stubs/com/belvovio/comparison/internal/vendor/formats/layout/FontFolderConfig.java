// Stand-in for the page layout engine's font folder setting
// (internal.vendor.formats.layout.FontFolderConfig), which stands nowhere in the tree: it keeps the
// folders; the layout engine's stand-ins draw with the fonts Java2D knows (see drawing.FontRegistry).
package com.belvovio.comparison.internal.vendor.formats.layout;

public final class FontFolderConfig {

    private static String[] fontFolders = new String[0];

    private FontFolderConfig() {
    }

    public static void setFontFolders(String[] folders, boolean scanSubfolders) {
        fontFolders = folders.clone();
    }

    public static String[] getFontFolders() {
        return fontFolders.clone();
    }
}
