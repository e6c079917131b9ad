/*
 * Declares no methods; the signature probe classes implement it as a marker.
 */
package com.belvovio.comparison.internal.imaging.pixels.transform.exif.makernotes;

interface FormatProbe {
}
