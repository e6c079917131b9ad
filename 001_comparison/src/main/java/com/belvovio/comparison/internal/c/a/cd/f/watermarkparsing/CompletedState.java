/*
 * The last parser state. It reports itself terminal and ignores every later character, so extra
 * input is dropped without an error.
 */
package com.belvovio.comparison.internal.c.a.cd.f.watermarkparsing;

import com.belvovio.comparison.internal.c.a.cd.f.watermarktransfer.WatermarkTransmitter;

public class CompletedState extends ParserState {
    public CompletedState(WatermarkTransmitter watermarkTransmitter) {
        super(watermarkTransmitter);
    }

    @Override
    public boolean isTerminal() {
        return true;
    }

    @Override
    public void consume(char c) {
    }
}
