/*
 * A checked exception carrying a reason, created only within this package.
 */
package com.belvovio.comparison.internal.fields2;

public class ImageRenderException extends Exception {
    ImageRenderException(String reason) {
        super(reason);
    }
}
