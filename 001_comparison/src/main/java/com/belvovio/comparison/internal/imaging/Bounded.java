/*
 * Contract for any object that reports its extent as a Rectangle2.
 */
package com.belvovio.comparison.internal.imaging;

public interface Bounded {
    Rectangle2 getBounds();
}
