/*
 * Reports an EMF processing error. Its only constructor takes a message, so every instance is
 * created with explanatory text.
 */
package com.belvovio.comparison.internal.c.a.t.private_.ms.core.System.Drawing.imagecodecs.vendor.imaging.emf.exceptions;

public class EmfException extends com.belvovio.comparison.internal.c.a.t.private_.ms.System.Exception {
    /**
     * EMF Exception.
     *
     * @param message the message
     */
    public EmfException(String message) {
        super(message);
    }

}
