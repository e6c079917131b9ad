/*
 * One gradient stop: a colour at a float position along the gradient.
 */
package com.belvovio.comparison.internal.css.units;

public interface GradientStop2 {
   ArgbColor getColor();

   float getPosition();
}
