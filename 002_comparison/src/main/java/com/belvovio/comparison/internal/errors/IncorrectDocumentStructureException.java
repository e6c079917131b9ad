package com.belvovio.comparison.internal.errors;

/**
 * The exceptions is thrown if document has incorrect structure
 * 
 */
public class IncorrectDocumentStructureException extends com.belvovio.comparison.internal.c.a.n.system.exceptions.Exception
{
	
    /**
     * Constructors are package-private; instances come only from this package.
     */
    IncorrectDocumentStructureException(String message)
    {
        super(message);
    }

    IncorrectDocumentStructureException()
    {
        super();
    }
}
