/*
 * A version-specific header format that supplies a fixed header length and decodes the data length
 * from a full header.
 */
package com.belvovio.comparison.internal.c.a.cd.f.watermarktransfer;

public interface HeaderReader {
    int headerLength();

    int parseLength(String header);
}
