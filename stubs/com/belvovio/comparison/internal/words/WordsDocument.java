// Stand-in for the word-processing engine's document as Document's preview path sees it: its
// page count and the rendering of one page to an image.
package com.belvovio.comparison.internal.words;

import java.io.OutputStream;

public interface WordsDocument {
    int getPageCount();

    /** Renders the page chosen in options to stream in the options' image format. */
    void save(OutputStream stream, ImageSaveOptions options) throws Exception;
}
