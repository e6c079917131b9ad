/*
 * Appends trailing zero padding to output at most once. dispose calls padOutput, so disposing
 * after an explicit padOutput writes nothing more.
 */
package com.belvovio.comparison.internal.mail;

final class PaddingWriter implements com.belvovio.comparison.internal.enumsupport.Disposable {
    private com.belvovio.comparison.internal.mail.runtime.io.RandomAccessSource output;
    private boolean padded;

    // Writes two zero-filled 512-byte blocks, only once.
    public final void padOutput() {
        if (padded) {
            return;
        }

        byte[] padding = new byte[512];
        output.write(padding, 0, padding.length);
        output.write(padding, 0, padding.length);
        // The flag is set only after both writes, so if a write throws, a later call writes the
        // padding again.
        padded = true;
    }

    private static final class Marker {
    }

    @Override
    public final void dispose() {
        padOutput();
    }
}
