/*
 * Adds no members, so construction uses ImageEncoding's validated defaults.
 */
package com.belvovio.comparison.internal.lib.imaging.cad.core.imaging;

class ImageEncodingO extends ImageEncoding {
}
