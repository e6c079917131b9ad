/*
 * Function record named PLAYSOUND with code 0x40000081, built either from bytes at an offset or
 * with no data.
 */
package com.belvovio.comparison.internal.binary.records;

class PlaySoundRecord extends FunctionRecord {
    public PlaySoundRecord(byte[] dataPassed, int offset) throws Exception {
        super(dataPassed, offset, "PLAYSOUND", 0x40000081);
    }

    public PlaySoundRecord() {
        super("PLAYSOUND", 0x40000081);
    }
}
