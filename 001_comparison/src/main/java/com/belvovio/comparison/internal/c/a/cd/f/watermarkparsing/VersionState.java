/*
 * Collects four characters as a hexadecimal version number, sets the matching header reader on the
 * transmitter and moves to HeaderState. The version text is passed along and becomes the start of
 * the header.
 */
package com.belvovio.comparison.internal.c.a.cd.f.watermarkparsing;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadNameUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.globalization.CultureInfo2;
import com.belvovio.comparison.internal.c.a.cd.f.watermarktransfer.WatermarkTransmitter;

class VersionState extends ParserState {
    private String versionText;

    VersionState(WatermarkTransmitter watermarkTransmitter) {
        super(watermarkTransmitter);
        versionText = StringUtils.EMPTY;
    }

    @Override
    public boolean isTerminal() {
        return false;
    }

    @Override
    public void consume(char c) {
        versionText = StringUtils.concat(versionText, c);

        // The first three characters only accumulate; parsing happens once four are held.
        if (versionText.length() < 2 * 2) {
            return;
        }

        // 515: hexadecimal number style
        short[] version = {0};
        // A string that does not parse throws here, before any reader is chosen.
        if (!(CadNameUtils.tryParse(versionText, 515, CultureInfo2.getInvariantCulture(), version))) {
            throw new ParseException2("Can't read watermark data version.");
        }

        // Version parsed.
        getTransmitter().setHeaderReader(HeaderReaderFactory.forVersion(version[0]));

        if (getTransmitter().getHeaderReader() == null) {
            throw new ParseException2(StringUtils.concat(
                    new String[] { "Can't create header reader for version: ", CadNameUtils.toString(version[0]), "." }));
        }
        // Passing versionText lets HeaderState count these four characters toward the header
        // length.
        getTransmitter().setState(new HeaderState(getTransmitter(), versionText));
    }
}
