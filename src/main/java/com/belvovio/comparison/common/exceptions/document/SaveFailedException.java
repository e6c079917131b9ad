package com.belvovio.comparison.common.exceptions.document;

import com.belvovio.comparison.common.exceptions.ComparisonException;

/**
 * This exception occurs if the document couldn't be saved
 */
public class SaveFailedException extends ComparisonException {

    public SaveFailedException() {
        super("Failed to save the document.");
    }
}
