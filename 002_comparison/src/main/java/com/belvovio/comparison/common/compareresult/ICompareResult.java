package com.belvovio.comparison.common.compareresult;

import com.belvovio.comparison.changes.ChangeInfo;
import com.belvovio.comparison.changes.ComparisonChangesCategory;
import com.belvovio.comparison.internal.com.aspose.ms.System.IDisposable;
import com.belvovio.comparison.utils.common.Public;

import java.io.InputStream;
import java.util.List;

/**
 * Compare result.
 */
public interface ICompareResult extends IDisposable {

    /**
     * Gets count of errors occurred during comparison.
     *
     * @return Count of errors.
     */
    @Public
    int getCountOfErrors();

    /**
     * Saves result document to the given path.
     *
     * @param path
     * @throws Exception
     */
    @Public
    void saveDocument(final String path) throws Exception;

    /**
     * Saves result document as series of page images to the given path.
     *
     * @throws Exception
     * @param path
     */
    @Public
    void saveImages(final String path) throws Exception;

    /**
     * Gets result document stream.
     *
     * @return Result document stream.
     * @throws Exception
     */
    @Public
    InputStream getStream() throws Exception;

    /**
     * Gets images as series of pages in streams
     *
     * @return Image streams.
     * @throws Exception
     */
    @Public
    List<InputStream> getImages() throws Exception;

    /**
     * Gets information about the changes made to source and target documents.
     *
     * @return ChangeInfo[]
     */
    @Public
    ChangeInfo[] getChanges();

    /**
     * Gets information about the changes made to source and target documents
     * and sorted by changes categories.
     *
     * @return ComparisonChangesCategory[]
     */
    @Public
    ComparisonChangesCategory[] getChangesCategories(int changeType);

    /**
     * Updates the specified changes.
     *
     * @param selectedChangeInfo - changes to update
     */
    @Public
    void updateChanges(final ChangeInfo[] selectedChangeInfo);

}
