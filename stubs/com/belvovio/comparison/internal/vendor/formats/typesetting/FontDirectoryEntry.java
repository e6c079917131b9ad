// Stand-in for the typesetting engine's font source of one folder
// (internal.vendor.formats.typesetting.FontDirectoryEntry), which stands nowhere in the tree; the
// typesetting stand-ins do not read font folders.
package com.belvovio.comparison.internal.vendor.formats.typesetting;

public class FontDirectoryEntry extends ItemList {

    public FontDirectoryEntry(String folder, boolean scanSubfolders) {
    }
}
