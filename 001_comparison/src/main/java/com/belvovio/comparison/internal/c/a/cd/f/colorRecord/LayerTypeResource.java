/*
 * Holds a resource whose payload is a four-byte layer type tag, built either from a LayerType
 * value through a fixed table of lowercase tags or from raw bytes. getDataSize reports the payload
 * length, and save writes the ResourceBase header followed by those bytes.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.core.imaging.engine.formats.errors.ParseException2;
import com.belvovio.comparison.internal.core.imaging.engine.formats.exceptions.InvalidDataException2;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ResourceBase;
import com.belvovio.comparison.internal.core.imaging.engine.formats.text.Encodings;
import com.belvovio.comparison.internal.collections3.Dictionary2;

public class LayerTypeResource extends ResourceBase
{
    private static final Dictionary2<Integer, String> typeNames;
    private byte[] data;
    
    public LayerTypeResource(final int type) {
        // Unknown (4) has no entry in typeNames, so it is rejected before the lookup.
        if (type == 4) {
            throw new InvalidDataException2("You can not create lnsr with Unknown type value");
        }
        // For example, type 3 looks up "layr" and encodes it as four Latin1 bytes.
        this.data = Encodings.getEncoding("Latin1").getBytes(LayerTypeResource.typeNames.get_Item(type));
    }
    
    public LayerTypeResource(final byte[] data) {
        // Raw input must be exactly four bytes, the same length every entry in the tag table
        // encodes to.
        if (data.length != 4) {
            throw new ParseException2("Invalid lnsr Resource value");
        }
        this.data = data;
    }
    
    @Override
    public int getSignature() {
        return 943868237;
    }
    
    @Override
    public int getKey() {
        return 1819177842;
    }
    
    @Override
    public int getDataSize() {
        int dataLength = 0;
        if (this.data != null) {
            dataLength += this.data.length;
        }
        return dataLength;
    }
    
    @Override
    public void save(final BinaryStream r, final int writingBlockSize) {
        // The header comes first, then the payload bytes, with no padding added here.
        this.writeHeader(r);
        r.write(this.data);
    }
    
    static {
        typeNames = new Dictionary2<Integer, String>();
        LayerTypeResource.typeNames.addItem(0, "rend");
        LayerTypeResource.typeNames.addItem(1, "cont");
        LayerTypeResource.typeNames.addItem(2, "bgnd");
        LayerTypeResource.typeNames.addItem(3, "layr");
    }
}
