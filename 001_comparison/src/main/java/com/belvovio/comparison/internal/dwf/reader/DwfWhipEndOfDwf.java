/*
 * Handles the end-of-file opcode by skipping its extended length and marking itself materialized.
 */
package com.belvovio.comparison.internal.dwf.reader;

import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.dwf.whip.objects.DwfWhipObject;

class DwfWhipEndOfDwf extends DwfWhipObject {
    @Override
    public void operate(final DwfWhipOpcodeParser dwfWhipOpcodeParser, final DwfWhipReader2 dwfWhipReader2) {
        super.operate(dwfWhipOpcodeParser, dwfWhipReader2);
        // Advances past the count held in the byte that readOpcode read when starting the opcode.
        dwfWhipOpcodeParser.skip(dwfWhipReader2);
        this.setMaterialized(true);
    }
}
