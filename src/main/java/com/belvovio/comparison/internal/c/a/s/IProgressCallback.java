package com.belvovio.comparison.internal.c.a.s;

/**
 Allows to track the progress of operations.*/
public interface IProgressCallback {
    /**
     * Progress arrives as a double; this interface sets no range for it.
     */
    void reporting(double value);
}
