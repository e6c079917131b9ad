/*
 * Reads and writes a record made of a region size, a mode and an optional `ShapeRegion`; `render`
 * hands the region and mode to the renderer's clip.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.emf;

import java.io.IOException;

final class RegionRecord extends EmfRecord {

    int mode;
    ShapeRegion region;


    RegionRecord()
    {
    }

    RegionRecord(ShapeRegion region)
    { 
        this.region = region; 
        // This constructor defaults the mode to 5.
        this.mode = 5;
    }

    /**
     * Parses the binary representation of this record
     */
    @Override
	public void read(byte [] data,int position,int size) throws EmfException,IOException
    {
        // Skips the region size that `write` stores first.
        position += 4;
        mode = ByteUtil.readInt(data,position);
        position += 4;
        if (position < size) {
            region = new ShapeRegion(); 
            region.read(data,position);
        } else { 
            region = null;
        } 
    }

    /**
     * Returns the unique identifier for this record type
     */
    @Override
    public int getId()
    {
        return 75;
    }

    @Override
	public int getDataSize()
    {
        // 8 bytes cover the size int and the mode.
        int size = 8; 
        if (region != null) {
            size += region.getSize();
        }
        return size;
    }

    @Override
	public int write(byte [] data,int position)
    {
        // With no region, the stored size is 0 and nothing follows the mode.
        ByteUtil.writeInt(data,position,region != null ? region.getSize() : 0);
        position += 4;
        ByteUtil.writeInt(data,position,mode);
        position += 4;
        if (region != null) { 
            position = region.write(data,position);    
        }
        return position;
    }

    @Override
	public void render(MetafileRenderer renderer,Metafile image,int depth) throws EmfException
    {
        renderer.setClipRegion(region,mode);
        super.render(renderer, image, depth);
    }
	


}
