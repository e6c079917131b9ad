package com.belvovio.comparison.elements2.model.nodes;

import com.belvovio.comparison.options.FileAuthorMetadata;
import com.belvovio.comparison.result.FileType;
import com.belvovio.comparison.result.PageInfo;

import java.io.Closeable;
import java.util.List;

/**
 * A loaded presentation as the comparison sees it: its slides, its VBA project, its text and
 * what is known about the file.
 */
public abstract class PresentationNode implements Closeable {
    public abstract List<GroupShape> getSlides();

    public abstract CellNode getVbaProject();

    public abstract String getText();

    public abstract long getFileSize();

    public abstract String getRevisionAuthor();

    public abstract FileAuthorMetadata getAuthorMetadata();

    public abstract FileType getFileType();

    public abstract void setFileType(FileType value);

    public abstract int getPageCount();

    public abstract void setPageCount(int value);

    public abstract long getSize();

    public abstract void setSize(long value);

    public abstract List<PageInfo> getPagesInfo();

    public abstract void setPagesInfo(List<PageInfo> value);

    @Override
    public abstract void close();
}
