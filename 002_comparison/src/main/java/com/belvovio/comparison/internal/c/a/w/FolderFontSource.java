/*
 * Supplies fonts from a folder: the path and subfolder flag are stored as given, and each
 * loadFontData call scans them again through FontFileScanner.
 */
package com.belvovio.comparison.internal.c.a.w;

import com.belvovio.comparison.internal.c.a.w.internal.FontFileScanner;

public class FolderFontSource extends FontSourceBase {
    private String folderPath;
    private boolean scanSubfolders;

    public FolderFontSource(String folderPath, boolean scanSubfolders) {
        this.folderPath = folderPath;
        this.scanSubfolders = scanSubfolders;
    }

    @Override
    final Iterable<com.belvovio.comparison.internal.c.a.w.internal.FontFileInfo> loadFontData() {
        return FontFileScanner.scan(folderPath, scanSubfolders);
    }
}
