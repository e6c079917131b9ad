/*
 * Options type for image output that adds nothing beyond SaveOptions and the two interfaces it
 * declares.
 */
package com.belvovio.comparison.internal.c.a.t;

public final class ImageSaveOptions extends SaveOptions implements SaveOptions.SaveOptionsTag, Configurable {
}
