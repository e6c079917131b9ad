package com.belvovio.comparison.internal.c.a.t;

/**
 * Provides options that control how a Microsoft Project (.MPP) file is saved to 
 * an SVG (.SVG) file.
 */
public class SvgOptions extends SaveOptions implements Configurable {

    /**
     * Creates the options with SVG as the save format.
     */
    public SvgOptions() {
        setSaveFormat(10);
    }
}
