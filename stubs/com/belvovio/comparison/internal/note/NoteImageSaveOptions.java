// Stand-in for the note engine's image save options (internal.note.NoteImageSaveOptions), which stand
// nowhere in the tree: the image format code (1 PNG, 2 BMP, 3 JPEG) and the index of the page that
// NoteDocument.save renders.
package com.belvovio.comparison.internal.note;

public class NoteImageSaveOptions {

    private final int format;
    private int pageIndex;

    public NoteImageSaveOptions(int format) {
        this.format = format;
    }

    int getFormat() {
        return format;
    }

    int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int value) {
        pageIndex = value;
    }
}
