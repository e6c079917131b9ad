package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.B.s;

/**
 * An exception which occurs in a specific position of a collection being
 * processed.
 */
public class ElementProcessingException extends AsposeException {
    /**
     * The index of the element being processed when the exception occurred.
     */
    private final int elementIndex;

    /**
     * Initializes a new instance of the {@link ElementProcessingException}
     * class.
     *
     * @param index          The index of the element being processed when the exception
     *                       occurred.
     * @param inner          The cause of this exception.
     */
    public ElementProcessingException(int index, Throwable inner) {

        super(s.a(new String[]{}), inner);
        this.elementIndex = index;
    }

    /**
     * Gets the index of the element being processed when the exception
     * occurred.
     */
    public final int getElementIndex() {
        return elementIndex;
    }
}
