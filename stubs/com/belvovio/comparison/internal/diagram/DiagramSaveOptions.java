// Stand-in for the diagram engine's save options (internal.diagram.DiagramSaveOptions), which
// stand nowhere in the tree: the save format code and, for page images, the index of the page.
package com.belvovio.comparison.internal.diagram;

public class DiagramSaveOptions {

    private final int saveFormat;
    private int pageIndex;

    public DiagramSaveOptions(int saveFormat) {
        this.saveFormat = saveFormat;
    }

    public int getSaveFormat() {
        return saveFormat;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
