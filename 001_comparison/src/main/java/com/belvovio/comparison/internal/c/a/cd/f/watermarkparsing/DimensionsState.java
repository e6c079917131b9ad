/*
 * A parser state that reads exactly one character, records it on the transmitter as the dimension
 * flag and then moves to VersionState.
 */
package com.belvovio.comparison.internal.c.a.cd.f.watermarkparsing;

import com.belvovio.comparison.internal.c.a.cd.f.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.watermarktransfer.WatermarkTransmitter;

public class DimensionsState extends ParserState {
    public DimensionsState(WatermarkTransmitter watermarkTransmitter) {
        super(watermarkTransmitter);
    }

    @Override
    public boolean isTerminal() {
        return false;
    }

    @Override
    public void consume(char c) {
        // '2' sets the flag false and '3' sets it true; any other character throws before the
        // state changes.
        switch (c) {
        case '2':
            getTransmitter().setDimensionFlag(false);
            break;
        case '3':
            getTransmitter().setDimensionFlag(true);
            break;
        default:
            throw new ParseException2("Unknown watermark dimensions character.");
        }

        getTransmitter().setState(new VersionState(getTransmitter()));
    }
}
