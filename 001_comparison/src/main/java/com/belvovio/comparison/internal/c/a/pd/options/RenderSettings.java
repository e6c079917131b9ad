/*
 * Holds rendering options and their defaults: page index and count zero, width and height -1,
 * scale 1, quality zero, rotation 100, mode DontChange.
 */
package com.belvovio.comparison.internal.c.a.pd.options;

public final class RenderSettings {
    private int pageIndex = 0;
    private int pageCount = 0;
    private double width = -1;
    private double height = -1;
    private double scale = 1;
    private boolean useFlag = false;
    private float quality = 0;
    private int offset = 0;
    private int rotation = 100;
    private ChangeMode changeMode = ChangeMode.DontChange;

}
