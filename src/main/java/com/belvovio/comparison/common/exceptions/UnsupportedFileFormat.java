package com.belvovio.comparison.common.exceptions;

import com.belvovio.comparison.internal.utils.common.Public;

/**
 * The exception that is thrown when the format of the file does not comply with
 * the file extension or when the file doesn't supported in comparison
 */
@Public
public class UnsupportedFileFormat extends ComparisonException {

    /**
     * Instantiates a new Unsupported file format exception
     */
    public UnsupportedFileFormat() {
        super("File of this format doesn't support comparison. Perhaps you have specified an invalid file extension or the wrong file.");
    }

    /**
     * Instantiates a new Unsupported file format exception
     *
     * @param fileName Path to the file
     */
    public UnsupportedFileFormat(String fileName) {
        // The file name is placed between double quotes in the message exactly as passed.
        super("File: \"" + fileName + "\" doesn't support comparison. Perhaps you have specified an invalid file extension or the wrong file.");
    }
}
