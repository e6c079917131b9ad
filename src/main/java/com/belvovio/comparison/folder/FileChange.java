package com.belvovio.comparison.folder;

import com.belvovio.comparison.result.ChangeType;

/**
 * The FileChange class describes a change of a File.
 */
public class FileChange {
    /**
     * Both values are set once in the constructor, and there are no setters.
     */
    private String fileName;
    private ChangeType changeType;

    public FileChange(String fileName, ChangeType changeType) {
        this.fileName = fileName;
        this.changeType = changeType;
    }

    /**
     * Gets the fileName
     *
     * @return fileName
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * Gets the changeType
     *
     * @return changeType
     */
    public ChangeType getChangeType() {
        return changeType;
    }
}
