/*
 * Reads a bitmap record made of a fixed 132-byte body followed by two bitmap blocks that the body
 * locates through offset and size pairs, writes it back in the same field order, and draws the
 * first block's image on execute. readFrom must run before execute or writeTo, because it creates
 * both blocks and precomputes destinationPoints, which are three corners of frame mapped through
 * transform. getSize, readFrom and writeTo all depend on the same 132-byte layout, so a change to
 * the field order has to be made in all three.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.emf;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.io.IOException;

final class DrawBitmapRecord extends EmfRecord {
    Rectangle bounds;
    /**
     * These three points are read and written in order, and execute passes them to drawImage
     * together with destinationPoints.
     */
    Point[] cornerPoints = new Point[3];
    Rectangle frame;
    AffineTransform transform;
    Color backColor;
    int flags;
    BitmapBlock firstObject;
    Point sourcePoint;
    int usage;
    BitmapBlock secondObject;
    Point2D[] destinationPoints;

    @Override
    public void readFrom(byte[] content, int position, int recordSize) throws EmfException, IOException {
        // offsets in the record are relative to the record start, 8 bytes before the data
        int dataStart = position - 8;
        this.bounds = ByteUtil.readRectangle(content, position);
        position += 16;

        for(int i = 0; i < this.cornerPoints.length; ++i) {
            this.cornerPoints[i] = ByteUtil.readPoint(content, position);
            position += 8;
        }

        Point destPoint = ByteUtil.readPoint(content, position);
        position += 8;
        Dimension destSize = ByteUtil.readSize(content, position);
        position += 8;
        this.frame = new Rectangle(destPoint, destSize);
        this.transform = ByteUtil.readTransform(content, position);
        position += 24;
        this.backColor = ByteUtil.readColor(content, position);
        position += 4;
        this.flags = ByteUtil.readInt(content, position);
        position += 4;
        // Each offset is relative to the record start, so it is added to dataStart before use.
        // Every image offset and size pair is followed by a matching pair for its mask.
        int position1 = ByteUtil.readInt(content, position);
        position += 4;
        int size1 = ByteUtil.readInt(content, position);
        position += 4;
        int position1Mask = ByteUtil.readInt(content, position);
        position += 4;
        int size1Mask = ByteUtil.readInt(content, position);
        position += 4;
        this.sourcePoint = ByteUtil.readPoint(content, position);
        position += 8;
        this.usage = ByteUtil.readInt(content, position);
        position += 4;
        int position2 = ByteUtil.readInt(content, position);
        position += 4;
        int size2 = ByteUtil.readInt(content, position);
        position += 4;
        int position2Mask = ByteUtil.readInt(content, position);
        position += 4;
        int size2Mask = ByteUtil.readInt(content, position);
        position += 4;
        // Both blocks are created whatever their sizes. They are read only after the whole fixed
        // part has been consumed, because their bytes lie after it.
        this.firstObject = new BitmapBlock();
        this.firstObject.readFrom(content, dataStart + position1, size1, dataStart + position1Mask, size1Mask);
        this.secondObject = new BitmapBlock();
        this.secondObject.readFrom(content, dataStart + position2, size2, dataStart + position2Mask, size2Mask);
        // These are the top-left, top-right and bottom-left corners of frame. For a frame at
        // (10,20) sized 30x40 they are (10,20), (40,20) and (10,60), and the next line maps them
        // through transform in place.
        this.destinationPoints = new Point2D[]{new Point2D.Float((float)this.frame.x, (float)this.frame.y), new Point2D.Float((float)(this.frame.x + this.frame.width), (float)this.frame.y), new Point2D.Float((float)this.frame.x, (float)(this.frame.y + this.frame.height))};
        this.transform.transform(this.destinationPoints, 0, this.destinationPoints, 0, 3);
    }

    @Override
    public int getId() {
        return 79;
    }

    @Override
    public int getSize() {
        // 132 is the fixed body: 16 bounds, 24 corner points, 16 frame, 24 transform, 4 colour, 4
        // flags, 16 first offsets, 8 source point, 4 usage and 16 second offsets.
        int val = 132 + (this.firstObject != null ? this.firstObject.getSize() : 0) + (this.secondObject != null ? this.secondObject.getSize() : 0);
        return val;
    }

    @Override
    public int writeTo(byte[] buffer, int position) {
        ByteUtil.writeRectangle(buffer, position, this.bounds);
        position += 16;

        int off1Size = 0;
        int off1Mask = 0;
        int off1Start = 0;
        int off1MaskSize = 0;
        if (this.firstObject != null) {
            // 140 is the 132-byte fixed body plus the 8 bytes before the data, which matches the
            // dataStart base that readFrom adds offsets to.
            off1Start = 140;
            off1Size = this.firstObject.getSize();
            off1Mask = off1Start + off1Size;
            off1MaskSize = this.firstObject.getPadding();
        }

        int off2Size = 0;
        int off2Mask = 0;
        int off2Start = 0;
        int off2MaskSize = 0;
        if (this.secondObject != null) {
            // The second block follows the first block and its padding. With a first size of 100
            // and padding of 0 it starts at 240. When firstObject is null, the start stays at 140.
            off2Start = 140 + off1Size + off1MaskSize;
            off2Size = this.secondObject.getSize();
            off2Mask = off2Start + off2Size;
            off2MaskSize = this.secondObject.getPadding();
        }

        for(int i = 0; i < this.cornerPoints.length; ++i) {
            ByteUtil.writePoint(buffer, position, this.cornerPoints[i]);
            position += 8;
        }

        // The frame is written as a location followed by a size, the same split readFrom uses to
        // rebuild it.
        ByteUtil.writePoint(buffer, position, this.frame.getLocation());
        position += 8;
        ByteUtil.writeDimension(buffer, position, this.frame.getSize());
        position += 8;
        ByteUtil.writeTransform(buffer, position, this.transform);
        position += 24;
        ByteUtil.writeColor(buffer, position, this.backColor);
        position += 4;
        ByteUtil.writeInt(buffer, position, this.flags);
        position += 4;
        ByteUtil.writeInt(buffer, position, off1Start);
        position += 4;
        ByteUtil.writeInt(buffer, position, off1Size);
        position += 4;
        ByteUtil.writeInt(buffer, position, off1Mask);
        position += 4;
        ByteUtil.writeInt(buffer, position, off1MaskSize);
        position += 4;
        ByteUtil.writePoint(buffer, position, this.sourcePoint);
        position += 8;
        ByteUtil.writeInt(buffer, position, this.usage);
        position += 4;
        ByteUtil.writeInt(buffer, position, off2Start);
        position += 4;
        ByteUtil.writeInt(buffer, position, off2Size);
        position += 4;
        ByteUtil.writeInt(buffer, position, off2Mask);
        position += 4;
        ByteUtil.writeInt(buffer, position, off2MaskSize);
        position += 4;
        // Each block's writeTo returns the position after its bytes, and that value is chained
        // into the next write and then returned.
        position = this.firstObject.writeTo(buffer, position);
        position = this.secondObject.writeTo(buffer, position);

        return position;
    }

    @Override
    public void execute(MetafileRenderer renderer, Metafile metafile, int recordIndex) throws EmfException {
        // Only firstObject's image is drawn here. secondObject is read and written but not used
        // for drawing.
        renderer.drawImage(this.firstObject.image, this.cornerPoints, this.destinationPoints);
        super.execute(renderer, metafile, recordIndex);
    }
}
