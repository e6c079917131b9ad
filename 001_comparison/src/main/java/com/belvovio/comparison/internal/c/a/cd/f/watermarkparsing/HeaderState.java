/*
 * A parser state that builds the fixed-length header, starting from the version characters already
 * read so that they count toward its length. Once the header is full, it asks the transmitter's
 * header reader for the data length and switches to WatermarkDataState.
 */
package com.belvovio.comparison.internal.c.a.cd.f.watermarkparsing;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.watermarktransfer.WatermarkTransmitter;

class HeaderState extends ParserState {
    private String headerText;
    private int expectedLength;

    HeaderState(WatermarkTransmitter watermarkTransmitter, String versionNumber) {
        super(watermarkTransmitter);
        headerText = StringUtils.EMPTY;
        headerText = StringUtils.concat(headerText, versionNumber);

        // The reader must already be on the transmitter, as VersionState sets it just before
        // creating this state; its headerLength fixes when consume stops collecting.
        if (getTransmitter().getHeaderReader() == null) {
            throw new ParseException2("Header reader is not created.");
        }
        expectedLength = getTransmitter().getHeaderReader().headerLength();
    }

    @Override
    public boolean isTerminal() {
        return false;
    }

    @Override
    public void consume(char c) {
        headerText = StringUtils.concat(headerText, c);

        // With version 1, the four version characters plus 12 consumed ones reach 16, and only
        // then is the header parsed.
        if (headerText.length() < expectedLength) {
            return;
        }

        // Header parsed.
        if (getTransmitter().getHeaderReader() == null) {
            throw new ParseException2("Header reader is not created.");
        }
        int dataLength = getTransmitter().getHeaderReader().parseLength(headerText);
        getTransmitter().setState(new WatermarkDataState(getTransmitter(), dataLength));
    }
}
