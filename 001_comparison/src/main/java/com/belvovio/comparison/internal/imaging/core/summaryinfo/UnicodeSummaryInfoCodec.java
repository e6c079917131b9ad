package com.belvovio.comparison.internal.imaging.core.summaryinfo;

import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class UnicodeSummaryInfoCodec extends SummaryInfoCodec {
    public UnicodeSummaryInfoCodec(byte[] stream, CadDocumentContext scope) {
        super(stream, scope);
    }

    /**
     * The DWG stores strings in the variable length format. First 2-bytes is
     * the character count, the rest is the UTF-16 string data.
     *
     * @return String read from DWG string
     */
    @Override
    public String readText() {
        // len counts UTF-16 units, so len * 2 bytes follow. For example, len 3 reads 6 bytes.
        int len = CadBitPacker.readUInt16(data, (int) offset) & 0xffff;
        offset += 2;

        byte[] textBuffer = CadBitPacker.extractBytes(data, (int) offset, len * 2, 2);
        // Decodes one unit fewer than the buffer holds, so the last counted unit is left out of
        // the result.
        String result = CadBitPacker.getUnicodeString(textBuffer, 0, textBuffer.length / 2 - 1);
        if (textBuffer != null)
            offset += textBuffer.length;
        return result;
    }

    @Override
    protected void writeSummaryString(String value) {

        // A null is written as StringUtils.title, always as a Unicode string regardless of
        // getEncoding.
        value = (value != null ? value : StringUtils.title);
        Writer.writeStringFlagged(value, true);

    }
}
