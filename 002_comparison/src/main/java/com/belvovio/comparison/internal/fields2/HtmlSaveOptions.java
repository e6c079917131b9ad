/*
 * Save options that report format code 30, the code SaveOptions.fromSaveFormat maps to this class;
 * exportCompactSize starts false and exportImagesForOldReaders starts true.
 */
package com.belvovio.comparison.internal.fields2;

public class HtmlSaveOptions extends SaveOptions {
    private boolean exportCompactSize;
    private boolean exportImagesForOldReaders = true;

    @Override
    public int getSaveFormat() {
        return 30;
    }

    public boolean getExportCompactSize() {
        return this.exportCompactSize;
    }

    public boolean getExportImagesForOldReaders() {
        return this.exportImagesForOldReaders;
    }
}
