package com.belvovio.comparison.internal.imaging.pixels.transform.exif.makernotes;

import com.belvovio.comparison.internal.common.HeaderOnlyRecordData;

class SignatureProbeH implements FormatProbe {
    private static final HeaderOnlyRecordData signature = new HeaderOnlyRecordData("AOC\u0000", "PENT");

    SignatureProbeH() {
    }
}
