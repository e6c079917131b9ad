/*
 * Holds a scale factor that starts at zero and an enabled flag that starts true.
 */
package com.belvovio.comparison.internal.css;

public class ScaleSettings2
{
    private double scaleFactor = 0.0;
    private boolean enabled = true;
}
