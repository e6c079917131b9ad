package com.belvovio.comparison.words.api.nodes;

import com.belvovio.comparison.options.FileAuthorMetadata;

import java.util.List;

/**
 * Document model root node interface.
 *
 */
public interface DocumentRoot extends CompositeNode {
    /**
     * Returns reference to document sections.
     *
     * @return Reference to document sections.
     */
    List<FormattableNode> getSections();

    /**
     * Gets document's last modification time stamp.
     *
     * @return Document's last modification time stamp.
     */
    long getTimestamp();

    /**
     * Gets document's file name.
     *
     * @return Document's file name.
     */
    String getFileName();

    /**
     * Gets document's author metadata.
     *
     * @return Document's author metadata.
     */
    FileAuthorMetadata getAuthorMetadata();
}
