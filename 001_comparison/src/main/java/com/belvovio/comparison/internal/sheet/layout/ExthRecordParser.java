/*
 * Reads big-endian records, each a type, a total length and a payload, into three maps keyed by
 * record type. Which ExthRecordNames table lists the type decides both the map and the decoding.
 * The record count sits at byte 8, records start at byte 12, and parsing stops at the first record
 * that does not fit.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.ported.system.StringComparer;

import java.util.HashMap;

class ExthRecordParser {
    public HashMap numericValues = new HashMap();
    public HashMap textValues = new HashMap();
    public HashMap hexTextValues = new HashMap();

    public ExthRecordParser(byte[] data) {
        BigEndianReader.readUInt32(data, 4);
        // Masking to the low 32 bits turns a count with the top bit set into a large positive loop
        // bound.
        long recordCount = BigEndianReader.readUInt32(data, 8) & 4294967295L;
        int offset = 12;
        // Each record holds its type, its total length (header included) and then the payload.
        for (int index = 0; index < recordCount; index++) {
            if (data.length - offset < 8) {
                break;
            }
            int recordType = (int) (BigEndianReader.readUInt32(data, offset) & 4294967295L);
            int recordLength = (int) (BigEndianReader.readUInt32(data, offset + 4) & 4294967295L);
            // A length under 8 cannot cover its own header, and one past the end would overrun the
            // data; either case stops parsing.
            if (recordLength < 8 || recordLength > data.length - offset) {
                break;
            }
            // This table is checked first, so a type also listed in hexNames, such as 208, is
            // stored as text.
            if (ExthRecordNames.knownNames.containsKey(recordType)) {
                String text = ShortStringReader.getDefault().decode(BigEndianReader.slice(data, offset + 8, recordLength - 8));
                if (this.textValues.containsKey(recordType)) {
                    // Repeats of 100 and 517 are joined with '&', and any '&' in the new text
                    // becomes '＆': "A" then "B&C" gives "A&B＆C". Repeats of other text types keep
                    // the first value.
                    if (recordType == 100 || recordType == 517) {
                        this.textValues.put(Integer.valueOf(recordType), ((String) this.textValues.get(Integer.valueOf(recordType))) + "&" + StringComparer.replace(text, "&", "＆"));
                    }
                } else {
                    this.textValues.put(Integer.valueOf(recordType), text);
                }
            } else if (ExthRecordNames.extendedNames.containsKey(recordType)) {
                long value = 0;
                // Lengths 9, 10, 12 and 16 mean 1, 2, 4 or 8 payload bytes; any other length
                // stores 0.
                switch (recordLength) {
                    case 9:
                        value = BigEndianReader.readByte(data, offset + 8) & 255;
                        break;
                    case 10:
                        value = BigEndianReader.readUInt16(data, offset + 8) & 65535;
                        break;
                    case 12:
                        value = BigEndianReader.readUInt32(data, offset + 8) & 4294967295L;
                        break;
                    case 16:
                        value = BigEndianReader.readUInt64(data, offset + 8);
                        break;
                }
                if (!this.numericValues.containsKey(recordType)) {
                    this.numericValues.put(Integer.valueOf(recordType), Long.valueOf(value));
                }
            } else if (ExthRecordNames.hexNames.containsKey(recordType)) {
                String hex = BigEndianReader.toHexString(data, offset + 8, recordLength - 8);
                if (!this.hexTextValues.containsKey(recordType)) {
                    this.hexTextValues.put(Integer.valueOf(recordType), hex);
                }
            }
            offset += recordLength;
        }
    }
}
