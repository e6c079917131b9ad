// Stand-in for the PDF engine's font source of one folder (internal.vendor.formats.pd.FontFolderSource),
// which stands nowhere in the tree: the folder path, added to internal.pdf.FontManager's settings.
package com.belvovio.comparison.internal.vendor.formats.pd;

public class FontFolderSource {

    private final String folder;

    public FontFolderSource(String folder) {
        this.folder = folder;
    }

    public String getFolder() {
        return folder;
    }
}
