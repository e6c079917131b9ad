package com.belvovio.comparison.internal.c.a.s;

/**
 Base interface for presentation saving options.*/
public interface ISaveOptions {
    /**
     * Every save options subtype inherits this warning callback getter.
     */
    IWarningCallback getWarningCallback();

    /**
     Gets the name of the default font for regular shapes rendering.

     @return The name of the default font.*/
    String getDefaultRegularFont();
}
