package com.belvovio.comparison.image.contracts;

import com.belvovio.comparison.interfaces.ComparisonResult;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.save.SaveOptions;
import com.belvovio.comparison.result.FileType;

import java.util.List;

/**
 * A loaded image document that can be compared with another of its kind.
 */
public interface ComparableDocument extends ChangeMarker, AutoCloseable {
    double getFileSize();

    /**
     * The engine object the document was loaded into.
     */
    Object getSource();

    List<ChangedPage> getPages();

    FileType getFileType();

    ComparisonResult compare(ComparableDocument target, SaveOptions saveOptions, CompareOptions compareOptions);

    @Override
    void close();
}
