/*
 * Final class with only a package-private constructor, so only this package can create instances.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Imaging;

public final class PropertyItem {
	PropertyItem() {
	}
}
