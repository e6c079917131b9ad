package com.belvovio.comparison.interfaces;

import com.belvovio.comparison.result.FileType;
import com.belvovio.comparison.result.PageInfo;

import java.io.Closeable;
import java.util.List;

/**
 * Information about a document: its type, page count, size in bytes and the size of each page.
 */
public interface IDocumentInfo extends Closeable {

    FileType getFileType();

    void setFileType(FileType value);

    int getPageCount();

    void setPageCount(int value);

    long getSize();

    void setSize(long value);

    List<PageInfo> getPagesInfo();

    void setPagesInfo(List<PageInfo> value);

    @Override
    void close();
}
