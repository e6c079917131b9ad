/*
 * The base for watermark parser states. Each state is tied to a non-null transmitter, through
 * which it records parsed values and installs the next state. consume takes one character, and
 * isTerminal tells whether parsing has finished.
 */
package com.belvovio.comparison.internal.c.a.cd.f.watermarkparsing;

import com.belvovio.comparison.internal.c.a.cd.f.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.c.a.cd.f.watermarktransfer.WatermarkTransmitter;

public abstract class ParserState {
    protected ParserState(WatermarkTransmitter watermarkTransmitter) {
        // Rejecting null here guarantees that getTransmitter never returns null in subclasses.
        if (watermarkTransmitter == null) {
            throw new ArgumentNullException2("watermarkTransmitter");
        }

        setTransmitter(watermarkTransmitter);
    }

    public abstract void consume(char c);

    public abstract boolean isTerminal();

    private WatermarkTransmitter transmitter;

    protected final WatermarkTransmitter getTransmitter() {
        return transmitter;
    }

    protected final void setTransmitter(WatermarkTransmitter value) {
        transmitter = value;
    }
}
