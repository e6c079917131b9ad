package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.emf;

import java.awt.Rectangle;
import java.io.IOException;

/** 
 * A standard Windows GDI EMF record which restricts further drawing functions to draw within
 * a specified clip path.
 */
final class ClipPathRecord extends EmfRecord
{

    Rectangle bounds;
    ShapeRegion path;
    int mode;

    public ClipPathRecord() {} 

    public ClipPathRecord(ShapeRegion path,int mode)
    {
        // The bounds are taken from the path, so write always has a rectangle to emit.
        this.path = path; this.mode = mode; bounds = path.getBounds();
    }

    /**
     * Parses the binary representation of this record
     */
    @Override
    public void read(byte [] data,int position,int size) throws EmfException,IOException
    { 
        bounds = ByteUtil.readRectangle(data,position);
        position += 16;

        // Skip the stored size of the path data.
        position += 4;
        mode = ByteUtil.readInt(data,position);
        position += 4;

        path = new ShapeRegion();
        path.read(data,position);
    }

    /**
     * Returns the unique identifier for this record type
     */
    @Override
    public int getId()
    {
        return 71;
    }

    @Override
    public int getDataSize()
    {
        // The 16-byte bounds plus the path size and mode ints make 24 bytes before the path.
        return 24 + path.getSize();
    }

    @Override
    public int write(byte [] data,int position)
    {
        ByteUtil.writeRectangle(data,position,bounds);
        position += 16;

        ByteUtil.writeInt(data,position,path.getSize()); 
        position += 4;

        ByteUtil.writeInt(data,position,mode);
        position += 4;


        return path.write(data,position);
    }

    @Override
    public void render(MetafileRenderer renderer,Metafile image,int depth) throws EmfException
    {
         // The clip is saved first. The path is then applied under the record's mode and cleared,
         // so later records start without it.
         renderer.saveClip();

         renderer.setClipMode(mode);

         renderer.applyShape(path);	

         renderer.clearPath(-1);

         super.render(renderer, image, depth);
    } 
}
