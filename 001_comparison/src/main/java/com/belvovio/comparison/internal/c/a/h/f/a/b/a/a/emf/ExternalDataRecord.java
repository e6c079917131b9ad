/*
 * Carries an object index, an ExtendedLogFont header and trailing bytes kept verbatim. render
 * turns the header into an EmfFont stored in the renderer under the index, and write puts the
 * payload back unchanged after the header.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.emf;

import java.io.IOException;

final class ExternalDataRecord extends EmfRecord
{
    int dataIndex;
    ExtendedLogFont dataHeader;
    byte[] payload;

    public ExternalDataRecord()
    {
    }

    /**
     * Builds a record from a LogFont with an empty payload, so size and write work without a prior
     * read.
     */
    public ExternalDataRecord(final LogFont font, final int dataIndex)
    {
        this.dataIndex = dataIndex;
        this.dataHeader = new ExtendedLogFont(font);
        this.payload = new byte[0];
    }

    @Override
    public void read(final byte[] bytes, int pos, final int length) throws EmfException, IOException
    {
        dataIndex = ByteUtil.readInt(bytes, pos);
        pos += 4;
        dataHeader = new ExtendedLogFont();
        pos += dataHeader.read(bytes, pos);
        // The payload runs from pos up to index length, so pos must not pass length and length
        // must stay within the array. For example, pos 100 and length 120 give a 20-byte payload.
        if (pos < 0 || pos > length || length > bytes.length)
        {
            throw new IOException("Invalid record length: " + length);
        }
        payload = new byte[length - pos];
        System.arraycopy(bytes, pos, payload, 0, length - pos);
    }

    @Override
    public int getId()
    {
        return 0x52;
    }

    @Override
    public int size()
    {
        return dataHeader.size() + 4 + payload.length;
    }

    @Override
    public void render(final MetafileRenderer r, final Metafile mf, final int cb) throws EmfException
    {
        final EmfFont font = new EmfFont(r, dataHeader);
        r.storeObject(dataIndex, font);
        super.render(r, mf, cb);
    }

    @Override
    public int write(final byte[] bytes, int pos)
    {
        ByteUtil.writeInt(bytes, pos, dataIndex);
        pos += 4;
        pos = dataHeader.write(bytes, pos);
        System.arraycopy(payload, 0, bytes, pos, payload.length);
        return pos + payload.length;
    }
}
