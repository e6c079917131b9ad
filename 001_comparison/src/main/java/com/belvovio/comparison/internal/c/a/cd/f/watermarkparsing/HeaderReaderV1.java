/*
 * Version 1 header rules: the header is 16 characters, and its first four are the version text
 * that HeaderState starts from. parseLength checks the header, reads the content type and the
 * declared data size from fixed offsets, and turns them into the number of data characters
 * WatermarkDataState must collect.
 */
package com.belvovio.comparison.internal.c.a.cd.f.watermarkparsing;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadNameUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.globalization.CultureInfo2;
import com.belvovio.comparison.internal.c.a.cd.f.watermarktransfer.HeaderReader;

class HeaderReaderV1 implements HeaderReader {
    @Override
    final public int headerLength() {
        return 16;
    }

    @Override
    public final int parseLength(String header) {
        int length;
        // A null or empty header is rejected before any length or slicing checks.
        if (StringUtils.isNullOrEmpty(header)) {
            throw new ParseException2("Empty watermark header data.");
        }

        // Shorter headers throw; longer ones are accepted, and only the fixed slices are read.
        if (header.length() < this.headerLength()) {
            throw new ParseException2("Insufficient length of watermark header data.");
        }

        // 515: hexadecimal number style
        int[] dataSize = {0};
        if (!(NumberParser.tryParse(StringUtils.substring(header, 8, 8), 515,
                CultureInfo2.getInvariantCulture(), dataSize))) {
            throw new ParseException2("Can't read watermark data size.");
        }

        short[] contentType = {0};
        if (!(CadNameUtils.tryParse(StringUtils.substring(header, 4, 4), 515,
                CultureInfo2.getInvariantCulture(), contentType))) {
            throw new ParseException2("Can't read watermark content type.");
        }

        // Content types 1 and 2 double the declared size, and any other type uses it as is. A size
        // of hexadecimal 10 (16) with type 2 gives 32 characters.
        if (contentType[0] == 2) {
            length = dataSize[0] * 2;
        } else if (contentType[0] == 1) {
            length = dataSize[0] * 2;
        } else {
            length = dataSize[0];
        }

        return length;
    }

}
