package com.belvovio.comparison.model;

import com.belvovio.comparison.internal.pdf.aV;
import com.belvovio.comparison.internal.pdf.eM;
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
    public abstract double getZoom();

    public abstract List<LineItem> getPictures();

    /**
     * Gets all changes.
     *
     * @return All changes.
     */
    public abstract List<ChangeGroup> getPages();

    /**
     * Gets document text.
     *
     * @return Document text.
     */
    public abstract String getText();

    public abstract void reset();

    public abstract void setMarkers(List<eM> markers);

    /**
     * Gets the markers.
     *
     * @return Markers.
     */
    public abstract List<eM> getMarkers();

    /**
     * Gets the set of page numbers of the markers.
     */
    public final Set<Integer> getMarkerIndexes() {


        // Builds a new set on each call. It is empty when there are no markers, and markers that
        // share a value appear once.
        Set<Integer> pageNumbers = new HashSet<>();
        // getMarkers() is called twice, so an implementation should return the same list both
        // times.
        if (getMarkers() != null)
            for (eM page : getMarkers())
                pageNumbers.add(page.luJ());

        return pageNumbers;
    }

    public abstract aV getLayout();
    /**
     * Path to the document
     */
    public abstract String getPath();
    public abstract FileAuthorMetadata readAuthorMetadata(CompareOptions options);

    /**
     * Gets list of lists of boxes, grouped per page.
     *
     * @return List of lists of boxes, grouped per page.
     */
    public abstract List<List<Bounds>> getBoxGroups();

    /**
     * Applies the pages setup.
     */
    public abstract void applyPagesSetup(PagesSetup pageFilesSetup);

}
