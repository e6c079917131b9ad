package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.engine.formats.mail.support.binary.ChunkWriter;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.engine.formats.mail.support.text.ByteEncodings;
import com.belvovio.comparison.internal.engine.formats.mail.system.io.ByteStream;

public final class ContactEntry {
    private String lastName;
    private String middleName;
    private String firstName;
    private byte[] rawValue;
    private int kind;
    private int group;

    ContactEntry(byte[] binaryEntry, int entryType, int entryGroup) {
        this.group = entryGroup;
        this.rawValue = binaryEntry;
        this.kind = entryType;
    }

    public final String getLastName(){
            return this.lastName;
    }

    public final void setLastName(String value){
        this.lastName = value;

    }

    public final String getMiddleName(){
            return this.middleName;
    }

    public final void setMiddleName(String value){
        this.middleName = value;

    }

    public final String getFirstName(){
            return this.firstName;
    }

    public final void setFirstName(String value){
        this.firstName = value;

    }

    public final byte[] getRawValue(){
            return this.rawValue;

    }

    public final int getKind(){
            return this.kind;

    }

    public final int getGroup(){
            return this.group;

    }
    final PackageDocument toNameEntry(){
            return new PackageDocument(getLastName(), getMiddleName());

    }

    final byte[] encodeText(){
        ByteStream stream = new ByteStream();
        try
        {
            ChunkWriter writer = new ChunkWriter(stream);
            writer.writeUInt32(0);
            writer.writeBytes(new byte[] { });
            writer.writeInt32((int) 0);
            writer.writeInt32(32769);
            writer.writeBytes(ByteEncodings.getUnicode().getBytes(StringUtils.concat(new Object[] { getLastName(), Character.valueOf('\u0000') })));
            writer.writeBytes(ByteEncodings.getUnicode().getBytes(StringUtils.concat(new Object[] { getFirstName(), Character.valueOf('\u0000') })));
            writer.writeBytes(ByteEncodings.getUnicode().getBytes(StringUtils.concat(new Object[] { getMiddleName(), Character.valueOf('\u0000') })));
            writer.flush();
            return stream.toArray();
        }
        finally
        {
            if (stream != null)
            {
                stream.dispose();
            }
        }
    }

    final byte[] encodeBinary(){
        ByteStream stream = new ByteStream();
        try
        {
            ChunkWriter writer = new ChunkWriter(stream);
            writer.writeUInt32(0);
            writer.writeBytes(new byte[] { });
            writer.writeByte((byte)(128 | (byte)getGroup() << 4 | (byte)getKind()));
            writer.writeBytes(getRawValue());
            writer.flush();
            return stream.toArray();
        }
        finally
        {
            if (stream != null)
            {
                stream.dispose();
            }
        }
    }
}
