/*
 * Reads and writes the record kept in the "Current User" stream of an OLE storage. The record
 * holds a document file version, an offset to the current edit, and a user name stored as one byte
 * per character. readFrom opens that stream under the root entry, reads the record, and turns
 * InvalidElementException into ComparisonStateException. readBody drops the fields it does not
 * keep and skips trailing bytes up to the header length. writeBody writes fixed values in their
 * place.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.shapes.ComparisonStateException;
import com.belvovio.comparison.internal.office.formats.slides.storage.OleDocumentStream;
import com.belvovio.comparison.internal.office.formats.slides.storage.OleStorage;
import com.belvovio.comparison.internal.office.formats.slides.system.core.InvalidElementException;
import com.belvovio.comparison.internal.office.formats.slides.system.core.StringUtil;
import com.belvovio.comparison.internal.office.formats.slides.system.core.io.BinaryReader;
import com.belvovio.comparison.internal.office.formats.slides.system.core.io.RecordReader;
import com.belvovio.comparison.internal.office.formats.slides.system.core.io.RecordWriter;

public class CurrentUserAtom extends Section2 {
    private long offsetToCurrentEdit;
    private String userName;
    private long docFileVersion;

    public static CurrentUserAtom readFrom(OleStorage storage) {
        try {
            BinaryReader reader = new
                    BinaryReader(((OleDocumentStream)
                    storage.getRootEntry().
                            getEntry("Current User")).getStream());
            CurrentUserAtom self = new CurrentUserAtom();
            self.read(new RecordReader(reader));
            reader.close();
            return self;
        } catch (InvalidElementException ex) {
            throw new ComparisonStateException("Unknown file format.",
                    ex);
        }
    }

    @Override
    protected void readBody(RecordReader reader) {
        // The start position is saved so any body bytes left unread at the end can be skipped.
        int initPos = (int) reader.getStream().getPosition();
        // The first 32-bit field is discarded; writeBody writes 20 there.
        reader.readUInt();
        docFileVersion = reader.readUInt();
        offsetToCurrentEdit = reader.readUInt();
        // keyLen is the byte count of the user name, one byte per character.
        int keyLen = reader.readShort();
        // These fields are skipped; writeBody writes 1012, 3, 0 and 0 in their place.
        reader.readShort();
        reader.readByte();
        reader.readByte();
        reader.readShort();
        byte[] nameBytes = reader.readBytes(keyLen);
        char[] userName = new char[nameBytes.length];
        for (int i = 0; i < nameBytes.length; i++)
            userName[i] = (char) (nameBytes[i] & 0xFF);
        if (userName != null)
            this.userName = StringUtil.fromChars(userName);
        // The trailing int is discarded; writeBody writes 8 there.
        reader.readInt();
        int consumed = (int) reader.getStream().getPosition() - initPos;
        // The fixed fields total 24 bytes plus the name. With a 5-byte name and a header length of
        // 40, 29 bytes are consumed and 11 more are skipped.
        if (consumed < getHeader().getLength())
            reader.readBytes(getHeader().getLength() - consumed);
    }

    @Override
    public void writeBody(RecordWriter writer) {
        writer.writeInt32(20);
        writer.writeInt32((int) docFileVersion);
        writer.writeInt32((int) offsetToCurrentEdit);
        // The length is written as a short, and each character below is written as its low byte
        // only, so characters above U+00FF do not round-trip.
        writer.writeInt16((short) userName.length());
        writer.writeInt16((short) 1012);
        writer.writeByte((byte) 3);
        writer.writeByte((byte) 0);
        writer.writeInt16((short) 0);
        for (int i = 0; i < userName.length(); i++) {
            writer.writeByte((byte) userName.charAt(i));
        }
        writer.writeInt32(8);
    }

    @Override
    public int getRecordSize() {
        // 4+4+4+2+2+1+1+2 bytes, the name bytes, then the final 4-byte int, which matches what
        // writeBody emits.
        return 24 + userName.length();
    }

    public long getOffsetToCurrentEdit() {
        return offsetToCurrentEdit;
    }

    public void setOffsetToCurrentEdit(long value) {
        offsetToCurrentEdit = value;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String value) {
        // Null becomes an empty string so writeBody and getRecordSize can call length() safely.
        userName = (value == null) ? "" : value;
    }

    public CurrentUserAtom() {
        userName = "";
        // The version holds this constant until readBody replaces it. Type 4086 is the child type
        // DocumentRootContainer expects.
        docFileVersion = 3817979999L;
        getHeader().setRecordType(4086);
    }
}
