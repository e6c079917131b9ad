/*
 * Abstract class that declares only a package-private no-argument constructor.
 */
package com.belvovio.comparison.internal.shapes;

public abstract class SlideElement2 {
    SlideElement2() {
    }
}
