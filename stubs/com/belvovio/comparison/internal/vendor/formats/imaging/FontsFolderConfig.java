// Stand-in for the imaging engine's font folder setting
// (internal.vendor.formats.imaging.FontsFolderConfig), which stands nowhere in the tree: the imaging
// stand-ins draw with the fonts Java2D knows (see drawing.FontRegistry), so the folders are not kept.
package com.belvovio.comparison.internal.vendor.formats.imaging;

public final class FontsFolderConfig {

    private FontsFolderConfig() {
    }

    public static void setFontsFolders(String[] folders, boolean scanSubfolders) {
    }
}
