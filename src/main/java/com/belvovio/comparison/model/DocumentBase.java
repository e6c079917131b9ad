package com.belvovio.comparison.model;

import com.belvovio.comparison.internal.pdf.Document2;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.FileAuthorMetadata;
import com.belvovio.comparison.options.PagesSetup;

import java.io.Closeable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class DocumentBase implements Closeable {


    /**
     * Abstract model of a loaded document. Implementations hold resources released by close().
     */
    public abstract double getStreamSize();

    public abstract List<LineItem> getLineItems();

    /**
     * Gets all changes.
     *
     * @return All changes.
     */
    public abstract List<ChangeGroup> getGroups();

    /**
     * Gets document text.
     *
     * @return Document text.
     */
    public abstract String getText();

    public abstract void fillGroups();

    public abstract void setPages(List<Page2> markers);

    /**
     * Gets the markers.
     *
     * @return Markers.
     */
    public abstract List<Page2> getPages();

    /**
     * Gets the set of page numbers of the markers.
     */
    public final Set<Integer> getExcludedPages() {


        // Builds a new set on each call. It is empty when there are no markers, and markers that
        // share a value appear once.
        Set<Integer> pageNumbers = new HashSet<>();
        // getPages() is called twice, so an implementation should return the same list both
        // times.
        if (getPages() != null)
            for (Page2 page : getPages())
                pageNumbers.add(page.luJ());

        return pageNumbers;
    }

    public abstract Document2 getDocument();
    /**
     * Author of the document
     */
    public abstract String getAuthor();
    public abstract FileAuthorMetadata getAuthorMetadata(CompareOptions options);

    /**
     * Gets list of lists of boxes, grouped per page.
     *
     * @return List of lists of boxes, grouped per page.
     */
    public abstract List<List<Bounds>> getBoundsLists();

    /**
     * Applies the pages setup.
     */
    public abstract void applyPagesSetup(PagesSetup pageFilesSetup);

}
