/*
 * Counts down the declared number of data characters, appending each one, and switches to
 * CompletedState when the count runs out.
 */
package com.belvovio.comparison.internal.c.a.cd.f.watermarkparsing;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.watermarktransfer.WatermarkTransmitter;

class WatermarkDataState extends ParserState {
    private String data;
    private int remaining;

    WatermarkDataState(WatermarkTransmitter watermarkTransmitter, int length) {
        super(watermarkTransmitter);
        data = StringUtils.EMPTY;
        remaining = length;
    }

    @Override
    public boolean isTerminal() {
        return false;
    }

    @Override
    public void consume(char c) {
        data = StringUtils.concat(data, c);
        remaining -= 1;
        // Because the check follows the decrement, a length of zero or less still consumes one
        // character before completing.
        if (remaining > 0) {
            return;
        }

        // All data collected.
        getTransmitter().setState(new CompletedState(getTransmitter()));
    }
}
