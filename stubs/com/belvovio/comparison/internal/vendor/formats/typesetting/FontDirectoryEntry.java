// Stand-in for the typesetting engine's font source of one folder
// (internal.vendor.formats.typesetting.FontDirectoryEntry), which stands nowhere in the tree: the folder.
package com.belvovio.comparison.internal.vendor.formats.typesetting;

public class FontDirectoryEntry extends ItemList {

    private final String folder;

    public FontDirectoryEntry(String folder, boolean scanSubfolders) {
        this.folder = folder;
    }

    public String getFolder() {
        return folder;
    }
}
