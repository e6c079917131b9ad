package com.belvovio.comparison.words.api.nodes;

import com.belvovio.comparison.internal.css.ae;

/**
 * Composite node for an embedded file, carrying its name, raw bytes, MIME type, extension and
 * protection flags. isSameContent lets two embedded files be matched by content rather than by
 * name.
 */
public interface BinaryNode extends CompositeNode {
    /**
     * Returns file name of this binary object.
     *
     * @return file name of this binary object.
     */
    String getFileName();

    /**
     * Returns binary file content.
     *
     * @return Binary file content.
     */
    byte[] getContent();

    /**
     * Indicates whether file is password protected.
     *
     * @return Indicates whether file is password protected.
     */
    boolean isPasswordProtected();

    /**
     * Gets encryption info.
     *
     * @return Encryption info.
     */
    ae getEncryption();

    /**
     * Gets a value indicating whether document is hidden.
     *
     * @return True if document is hidden.
     */
    boolean isHidden();

    /**
     * Gets file mime type.
     *
     * @return File mime type.
     */
    String getMimeType();

    /**
     * Gets file extension.
     *
     * @return File extension.
     */
    String getExtension();

    /**
     * Checks if content of this object is the same as target content.
     *
     * @param targetContent Target binary content.
     * @return Returns true if content of this object is the same as target content.
     */
    boolean isSameContent(BinaryNode targetContent);
}
