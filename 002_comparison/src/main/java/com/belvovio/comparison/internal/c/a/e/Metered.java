/*
 * Static helpers that report usage to the shared UsageMeter: a byte count converted to mebibytes,
 * a stream's length, or a single call.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.vendor.formats.mail.system.io.Stream;

public class Metered {

    static void recordBytes(final long bytes) {
        // Example: 3,145,728 bytes records 3.0. Floating-point division keeps fractions, so
        // 524,288 bytes records 0.5 instead of 0.
        UsageMeter.getInstance().record(
                (bytes / (1024.0 * 1024.0)),
                true
        );
    }

    static void recordStream(final Stream stream) {
        recordBytes(stream.getLength());
    }

    static void recordCall() {
        UsageMeter.getInstance().record(1L);
    }
}
