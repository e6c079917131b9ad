/*
 * Builds one class-wide list of format probe instances, filled once by the static initializer when
 * the class is first initialized, with seven probes added in a fixed sequence.
 */
package com.belvovio.comparison.internal.imaging.pixels.transform.exif.makernotes;

import com.belvovio.comparison.internal.collections.stack.ObjectList;

public class FormatProbes {
    private static ObjectList<FormatProbe> detectors = new ObjectList<>();

    static {
        detectors.addItem(new SignatureProbeB());
        detectors.addItem(new SignatureProbeA());
        detectors.addItem(new SignatureProbeE());
        detectors.addItem(new SignatureProbeF());
        detectors.addItem(new SignatureProbeG());
        detectors.addItem(new SignatureProbeH());
        detectors.addItem(new SignatureProbeI());
    }
}
