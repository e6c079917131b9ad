// Stand-in for the PDF engine's font source of one folder (internal.vendor.formats.pd.FontFolderSource),
// which stands nowhere in the tree: added to internal.pdf.FontManager's settings, whose stand-in does
// not read folders.
package com.belvovio.comparison.internal.vendor.formats.pd;

public class FontFolderSource {

    public FontFolderSource(String folder) {
    }
}
