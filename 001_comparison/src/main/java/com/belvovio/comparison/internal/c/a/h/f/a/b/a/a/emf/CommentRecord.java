package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.emf;

import java.io.IOException;

/**
 * A standard windows GDI EMF record which contains any number of 8-bit bytes of arbitrary
 * data, possibly an embedded EMF+ record.
 */
final class CommentRecord extends EmfRecord
{


    public static int EMF_PLUS_SIGNATURE = 0x2B464D45; // "EMF+" read as a little-endian int
       
    byte [] payload;
    PlusRecord embedded;

    @Override
	public void read(byte [] data,int position,int size) throws EmfException,IOException
	{
		int k = ByteUtil.readInt(data,position);
        position += 4;
        // The declared length must fit in the record after the 4-byte length field.
        if (k > size - 4) { 
            throw new IOException("Error reading GDI Comment record");
        }
        payload = new byte [k];
        for (int i = 0; i < k; i++) {
            payload[i] = data[position + i];
        }

        // A payload of at least 8 bytes that starts with the signature is also parsed as an
        // embedded record, starting just after the signature.
        if (payload.length >= 8 && ByteUtil.readInt(data,position) == EMF_PLUS_SIGNATURE) {
            embedded = PlusRecord.parse(data,position + 4, payload.length - 4);
        }
    }

    /** 
     * Returns the unique identifier for this record type
     */
    @Override
    public int getId()
    {
        return 70;
    }


    @Override
	public int getDataSize()
    {
        // A 4-byte length followed by the raw payload; any embedded record is written only as part
        // of those bytes.
        return 4 + payload.length;
    }

    @Override
	public int write(byte [] data,int position)
    { 
        ByteUtil.writeInt(data,position,payload.length);
        position += 4;
        System.arraycopy(payload,0,data,position,payload.length);

        
        return position + payload.length;
    }

    @Override
	public void render(MetafileRenderer renderer,
		   Metafile image,int depth) throws EmfException
    {
        // The embedded record renders before the base rendering.
        if (embedded != null) {
            embedded.render(renderer, image, depth);
        }

        super.render(renderer, image, depth);
    }


}
