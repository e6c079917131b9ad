package com.belvovio.comparison.common.exceptions.parsing;

import com.belvovio.comparison.common.exceptions.ComparisonException;

/**
 * Thrown when a header, footer or watermark of a PDF page cannot be read.
 */
public class ArtifactParseException extends ComparisonException {
    public ArtifactParseException() {
        super("The header, footer or watermark of the page could not be read.");
    }
}
