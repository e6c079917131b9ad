/*
 * Stateless FormatProbe implementation; only its package-private constructor is declared.
 */
package com.belvovio.comparison.internal.imaging.pixels.transform.exif.makernotes;

class SignatureProbeI implements FormatProbe {

    SignatureProbeI() {
    }
}
