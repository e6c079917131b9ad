/*
 * Signals that an ICC profile lacks a required tag. The exception records neither the tag's name
 * nor a message or cause.
 */
package com.belvovio.comparison.internal.c.a.t.private_.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.icc;

import com.belvovio.comparison.internal.c.a.t.private_.ms.System.ApplicationException;

public class IccProfileMissingTagException extends ApplicationException {
    /**
     * ICC profile missing tag exception
     */
    public IccProfileMissingTagException() {
        super();
    }
}
