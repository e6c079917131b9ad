/*
 * Holds an ordered list of reference entries that are parsed from, and written back to, the byte
 * data of a SetFontHeaderOp chunk. Every entry is decoded with the code page given at
 * construction. Parsing reads entries until only the final two bytes remain and then requires them
 * to be zero. writeTo rebuilds the bytes from the current list and adds that zero pair, so a
 * parsed block writes back in the same layout.
 */
package com.belvovio.comparison.internal.vba;

import com.belvovio.comparison.internal.ported.office.document.collections.generic.ItemList;
import com.belvovio.comparison.internal.ported.office.document.storage.SetFontHeaderOp;
import com.belvovio.comparison.internal.ported.office.document.system.core.NullArgumentException;
import com.belvovio.comparison.internal.ported.office.document.system.core.io.BinaryReader;
import com.belvovio.comparison.internal.ported.office.document.system.core.io.DataWriter;
import com.belvovio.comparison.internal.ported.office.document.system.core.io.SetFontNameOp;
import com.belvovio.comparison.internal.ported.office.document.system.helpers.BitOps;

class ReferenceBlock {
    private final int codePage;
    private final ItemList<ReferenceEntry> references = new ItemList<ReferenceEntry>();

    ReferenceBlock(int codePage) {
        this.codePage = codePage;
    }

    /**
     * A null chunk throws NullArgumentException before any field is set.
     */
    ReferenceBlock(SetFontHeaderOp chunk, int codePage) {
        if (chunk == null) {
            throw new NullArgumentException();
        }

        this.codePage = codePage;
        byte[] data = chunk.getData();
        BinaryReader binReader = new BinaryReader(data);
        try {
            SetFontNameOp reader = new SetFontNameOp(binReader);
            try {
                // The block ends with a two-byte zero terminator.
                while (binReader.getPosition() < data.length - 2) {
                    ReferenceEntry entry = new ReferenceEntry(this.codePage);
                    entry.read(reader);
                    this.references.addItem(entry);
                }

                // A terminator other than zero throws InvalidRecordException.
                if (BitOps.toUInt16(Integer.valueOf(reader.readUInt16()), 8) != 0) {
                    throw new InvalidRecordException();
                }
            } finally {
                // The reader is disposed before the BinaryReader it wraps, in the reverse order of
                // their creation.
                if (reader != null)
                    reader.dispose();
            }
        } finally {
            if (binReader != null)
                binReader.dispose();
        }
    }

    /**
     * Replaces the chunk's data with the entries, written in list order, followed by a two-byte
     * zero.
     */
    void writeTo(SetFontHeaderOp chunk) {
        BinaryReader binReader = new BinaryReader();
        try {
            DataWriter writer = new DataWriter(binReader);
            try {
                for (ReferenceEntry entry : this.references) {
                    entry.write(writer);
                }

                writer.writeUInt16(BitOps.toUInt16(0, 9));
                // The buffer is copied into the chunk after the terminator is written and while
                // the writer is still open.
                chunk.setData(binReader.toArray());
            } finally {
                if (writer != null)
                    writer.dispose();
            }
        } finally {
            if (binReader != null)
                binReader.dispose();
        }
    }
}
