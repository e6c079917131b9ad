package com.belvovio.comparison.internal.c.a.pd;

/**
 * Represents link to file.
 */
public final class FileHyperlink extends Hyperlink
{
    //#region Fields
    private String path;
    //#endregion

    //#region Properties
    public String getPath() {
        // Returned exactly as stored, with no normalising of separators or case.
        return path;
    }
    //#endregion
}
