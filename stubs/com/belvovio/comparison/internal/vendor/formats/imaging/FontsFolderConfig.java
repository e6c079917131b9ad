// Stand-in for the imaging engine's font folder setting
// (internal.vendor.formats.imaging.FontsFolderConfig), which stands nowhere in the tree: it keeps the
// folders; the imaging stand-ins draw with the fonts Java2D knows (see drawing.FontRegistry).
package com.belvovio.comparison.internal.vendor.formats.imaging;

public final class FontsFolderConfig {

    private static String[] fontsFolders = new String[0];

    private FontsFolderConfig() {
    }

    public static void setFontsFolders(String[] folders, boolean scanSubfolders) {
        fontsFolders = folders.clone();
    }

    public static String[] getFontsFolders() {
        return fontsFolders.clone();
    }
}
