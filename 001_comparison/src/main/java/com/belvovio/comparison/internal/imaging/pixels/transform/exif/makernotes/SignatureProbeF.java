package com.belvovio.comparison.internal.imaging.pixels.transform.exif.makernotes;

import com.belvovio.comparison.internal.common.HeaderOnlyRecordData;

class SignatureProbeF implements FormatProbe {
    private static final HeaderOnlyRecordData signature = new HeaderOnlyRecordData("OLYMP\u0000", "PENT");

    SignatureProbeF() {
    }
}
