/*
 * Adds nothing to CadLineTypeReader and only passes the table, version and bit array on; the
 * flag-reading variant extends it.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.core.modules.cad.formats.io.DwgBitArray;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadLineTypeTableObject;

public class CadLineTypeBaseReader extends CadLineTypeReader {

    public CadLineTypeBaseReader(CadLineTypeTableObject lineTypeTable, int version, DwgBitArray bitArray) {
        super(lineTypeTable, version, bitArray);
    }
}
