/*
 * Reads persistent sub-entity managers whose strings come from a string table. Instead of a fixed
 * seven sub-entity handles, it reads as many as fit before the owner-handle position, then seeks
 * to that position before reading the trailer.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.components.engine.cad.core.tables.ObjectContext;
import com.belvovio.comparison.internal.components.engine.cad.fileformats.cad.cadobjects.perssubentmanager.CadAcDbPersSubentManager;

public class PersSubentManagerTextObjectReader extends PersSubentManagerObjectReader {
    public PersSubentManagerTextObjectReader(CadAcDbPersSubentManager entity, int startIndex, ObjectContext context) {
        super(entity, startIndex, context);
    }

    @Override
    public void read() {
        // The string table is loaded before the inherited read so that readText calls during it
        // resolve through the table.
        this.loadStringTable();
        super.read();
    }

    @Override
    protected void readSubentHandles() {
        // Reads bit longs while the offset is more than 2 below getOwnerHandle, and stops early
        // when exactly 1 remains. With an owner position of 100, the loop stops once the offset
        // reaches 98 or lands on 99.
        while (this.getOffset() < this.getOwnerHandle() - 0x02) {
            int hand = this.readBitLong();
            this.subentManager.getSubentHandles().addItem(hand);
            if (this.getOwnerHandle() - this.getOffset() == 0x01) {
                break;
            }
        }
    }

    @Override
    public String readText() {
        return this.readStringFromTable();
    }

    @Override
    protected void readTrailer() {
        // Seeks to the owner-handle position so the trailing handles are read from there,
        // regardless of where readSubentHandles stopped.
        this.seekToOwnerHandle(); 
        super.readTrailer();
    }
}
