/*
 * Reports a PNG CRC failure as a kind of PngjInputException, passing on only a message.
 */
package com.belvovio.comparison.internal.c.a.t.private_.ms.core.System.Drawing.imagecodecs.vendor.pngj;

public class PngjBadCrcException extends PngjInputException {

    public PngjBadCrcException(String message) {
        super(message);
    }

}
