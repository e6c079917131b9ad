package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.emf;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.io.IOException;

final class StrokedPathRecord extends EmfRecord
{
 
    Rectangle bounds;
    ShapeRegion path; 
    int mode;
    Dimension size;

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
        this.size = ByteUtil.readDimension(data,position);
        position += 8;

        path = new ShapeRegion();
        path.read(data,position);
    }

    /**
     * Returns the unique identifier for this record type
     */
    @Override
    public int getId()
    {
        return 72;
    }

    @Override
    public int getDataSize()
    {
        // The 16-byte bounds, the size and mode ints and the 8-byte pen size make 32 bytes before
        // the path.
        return 32 + path.getSize();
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

        ByteUtil.writeDimension(data,position,size);
        position += 8;

        return path.write(data,position);
    }

    @Override
    public void render(MetafileRenderer renderer,Metafile image,int depth) throws EmfException
    {
        // Stroke with a width x height pen: scale so the pen becomes square, stroke, then scale back.
        double scaleX = 1,scaleY = 1;
        float lineWidth;
        // The longer pen side becomes the stroke width and the other axis is stretched by the
        // ratio. For example, a 6x2 pen gives width 6 and scaleY 3.
        if (size.width > size.height) {
            scaleY = (float) size.width / (float) size.height;
            lineWidth = size.width;
        } else {
            scaleX = (float) size.height / (float) size.width;
            lineWidth = size.height;
        }

        AffineTransform at1 = AffineTransform.getScaleInstance(scaleX, scaleY);
        Area area = new Area(path); 
        PathIterator pi = area.getPathIterator(at1);
        Stroke stroke = new BasicStroke(lineWidth, BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER);

        int rule = pi.getWindingRule();
        GeneralPath dashed = new GeneralPath(rule);
        dashed.append(pi, false);

        // Stroking happens in the stretched space. The inverse scale returns the outline to path
        // coordinates.
        pi = stroke.createStrokedShape(dashed).getPathIterator(AffineTransform.getScaleInstance(1 / scaleX, 1 / scaleY));
        rule = pi.getWindingRule();
        GeneralPath wideDashes = new GeneralPath(rule);
        wideDashes.append(pi, false);


        // The stroked outline, not the path itself, becomes the clip, applied under mode after the
        // current clip is saved.
        renderer.saveClip();

        renderer.setClipMode(mode);

        renderer.applyShape(wideDashes);	

        renderer.clearPath(-1);
         

        super.render(renderer, image, depth);
    } 
}
