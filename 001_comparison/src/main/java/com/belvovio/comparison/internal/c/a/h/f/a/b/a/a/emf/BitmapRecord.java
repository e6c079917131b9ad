/*
 * Reads, writes and renders a record holding an object-table index, a destination point, a
 * parameter block, a count-prefixed int array and an optional bitmap block. The stored offsets
 * count from 8 bytes before the data position that `read` and `write` receive. Both methods use
 * the same field order: index, two offset/size pairs, xDest, yDest, the parameter block, the
 * entries, and then the bitmap block placed at its offset. `render` wraps the fields in a `Pen`
 * and stores it at `index` in the renderer.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.emf;

import java.io.IOException;

/**
 * A record which stores a Pen object at a given index of the renderer
 */

final class BitmapRecord extends EmfRecord
{

    /**
     * Slot in the renderer's object table that `render` fills.
     */
    int index ; 

    int xDest;

    int yDest;
 
    ParamBlock outlineBlock;

    int [] entries;
 
    BitmapBlock bitmapBlock;  


    public BitmapRecord()
    { 
    }

    /**
     * The bitmap block stays null, so `write` emits four zero offset/size ints and `getDataSize`
     * counts no bitmap bytes; `entries` shares the source's array rather than copying it.
     */
    public BitmapRecord(ObjectSource source,int index)
    { 
        this.index = index; 
        this.outlineBlock = source.outlineBlock; 
        this.bitmapBlock = null; 
        this.xDest = source.xDest ; 
        this.yDest = source.yDest ;  

        this.entries = source.entries;
    }
 

    @Override
	public void read(byte [] data,int position,int size) throws EmfException,IOException
    {  
        // Record-relative offsets are resolved against this base, e.g. a stored offset of 64 means
        // `position - 8 + 64`.
        int start = position - 8;
        index = ByteUtil.readInt(data,position);
        position += 4;

        int outlineBlockOffset = ByteUtil.readInt(data,position);
        position += 4;

        int outlineBlockSize = ByteUtil.readInt(data,position);
        position += 4;

        int bitmapBlockOffset  = ByteUtil.readInt(data,position);
        position += 4;

        int bitmapBlockSize  = ByteUtil.readInt(data,position);
        position += 4;

        xDest = ByteUtil.readInt(data,position);
        position += 4;
        
        yDest = ByteUtil.readInt(data,position);
        position += 4;

        outlineBlock = new ParamBlock();
        // `read` returns the number of bytes it consumed, which moves the cursor past the block.
        position += outlineBlock.read(data,position);
        int numEntries = ByteUtil.readInt(data,position);
        position += 4;
        // Each entry takes 4 bytes, so the count may not exceed the bytes left divided by four,
        // e.g. at most 5 with 20 bytes left; this also rejects negative counts before the array is
        // allocated.
        if (numEntries < 0 || numEntries > (data.length - position) / 4) {
            throw new IOException("Error reading bitmap record entries");
        }
        entries = new int[numEntries];
        for (int i = 0; i < numEntries; i ++) {
	      entries[i] = ByteUtil.readInt(data,position);
           position += 4;
        }

        // A zero first offset means no bitmap is present, and `bitmapBlock` is left as it was.
        if (outlineBlockOffset > 0) {
           bitmapBlock = new BitmapBlock();
           bitmapBlock.read(data,start + outlineBlockOffset,
                        outlineBlockSize, start + bitmapBlockOffset, bitmapBlockSize);

        }
    }

    /**
     * Returns the unique identifier for this record type
     */
    @Override
    public int getId()
    {
        return 95;
    }

    @Override
	public int getDataSize()
    {
        int numEntries = entries == null ? 0 : entries.length;

        // 32 covers the seven fixed ints plus the entry count.
        int size = 32;
        size += outlineBlock != null ? outlineBlock.getSize() : 0;

        size += numEntries * 4;
        if (bitmapBlock != null) {
            size += bitmapBlock.getSize();
        }
        return size;

    }

    @Override
	public int write(byte [] data,int position)
    {
        int start = position - 8;

        ByteUtil.writeInt(data,position,index);
        position += 4;
        
        int outlineBlockOffset = 0;
        int outlineBlockSize = 0;
        int bitmapBlockOffset  = 0;
        int bitmapBlockSize  = 0;

        if (bitmapBlock != null) {
            // The bitmap data follows the entries, and the extra 8 turns the data-relative size
            // into a record-relative offset. For example, a 12-byte parameter block and 3 entries
            // give 32+12+12+8 = 64, and the bits then start at 64 plus the header size.
            outlineBlockOffset = 32 + (outlineBlock != null ? outlineBlock.getSize() : 0) + (entries != null ? entries.length * 4 : 0) + 8;
            outlineBlockSize =  bitmapBlock.getHeaderSize();
            bitmapBlockOffset = outlineBlockOffset + outlineBlockSize;
            bitmapBlockSize =  bitmapBlock.getBitsSize();
        }
        ByteUtil.writeInt(data,position,outlineBlockOffset);
        position += 4;
        ByteUtil.writeInt(data,position,outlineBlockSize);
        position += 4;

        ByteUtil.writeInt(data,position,bitmapBlockOffset);
        position += 4;
        ByteUtil.writeInt(data,position,bitmapBlockSize);
        position += 4;

        ByteUtil.writeInt(data,position,xDest);
        position += 4;

        ByteUtil.writeInt(data,position,yDest);
        position += 4;
 
        position = outlineBlock.write(data,position);
        if (entries != null) {
            
            ByteUtil.writeInt(data,position,entries.length);
            position += 4;
            for (int i = 0; i < entries.length; i++) {
	            ByteUtil.writeInt(data,position,entries[i]);
                position += 4;
            }

            if (outlineBlockOffset > 0) {
		        // With the layout above, `start + outlineBlockOffset` equals the current position,
		        // so the bitmap is written directly after the entries.
		        position = bitmapBlock.write(data,start + outlineBlockOffset);
            }
        } else {
           // With no entries, only a zero count is written.
           ByteUtil.writeInt(data,position,0);
           position += 4;
        }
       
        return position;
    }

    @Override 
	public void render(MetafileRenderer renderer,
		  Metafile image,int depth) throws EmfException
    {
        Pen gdiPen0 = new Pen(xDest, yDest, outlineBlock , entries, bitmapBlock);
        
        renderer.setObject(index, gdiPen0);   

        super.render(renderer, image, depth);
    }	


}
