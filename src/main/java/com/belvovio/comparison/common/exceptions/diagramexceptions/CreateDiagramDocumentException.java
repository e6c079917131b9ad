/*
 * Diagram-creation failure with only a no-argument constructor, so every instance has the same
 * fixed message suggesting UseSourceMaster and no cause.
 */
package com.belvovio.comparison.common.exceptions.diagramexceptions;

import com.belvovio.comparison.common.exceptions.ComparisonException;

/**
 * Exception for creating Diagram document
 */
public class CreateDiagramDocumentException extends ComparisonException
{
    /**
     * Constructor
     */
    public CreateDiagramDocumentException() {
        super("An error occurred while trying to create a document. Try to UseSourceMaster");
    }
}
