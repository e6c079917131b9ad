package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.vendor.graphics.imaging.formats.imaging3.ByteConverter;
import com.belvovio.comparison.internal.vendor.graphics.imaging.formats.exceptions.InvalidDataException2;
import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ResourceBase;

/** 
 <summary>
 Fxrp resource. Specifies reference point position for the image.
 </summary>
*/
public class PointResource extends ResourceBase {
    /** 
     <b>Horizontal</b> point position.
     
    */
    private double horizontal;

    /** 
     <b>Vertical</b> point position.
     
    */
    private double vertical;

    /** 
     <summary>
     Initializes a new instance of the <b>PointResource</b> structure.
     </summary>
     <param name="horizontal">Horizontal reference point position for the image.</param>
     <param name="vertical">Vertical reference point position for the image.</param>
     
    */
    public PointResource(double horizontal, double vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    /** 
     <summary>
     Initializes a new instance of the <b>PointResource</b> structure.
     </summary>
     
    */
    public PointResource() {
        this(0.0, 0.0);
    }

    /** 
     <summary>
     Initializes a new instance of the <b>PointResource</b> structure.
     </summary>
     <param name="value">Binary representation of reference position - 2 double values (horizontal and vertical - in this order).</param>
     
    */
    public PointResource(byte[] value) {
        // The payload is exactly two 8-byte doubles: horizontal at offset 0, vertical at offset 8.
        if (value.length != 16)
            throw new InvalidDataException2("Invalid Fxrp Resource value");

        this.horizontal = ByteConverter.readDouble(value, 0);
        this.vertical = ByteConverter.readDouble(value, 8);
    }

    /** 
     <b>Horizontal</b> point position.
     
     <value>The horizontal.</value>
    */
    public final void setHorizontal(double value) {
        horizontal = value;
    }

    /** 
     <b>Vertical</b> point position.
     
     <value>The vertical.</value>
    */
    public final void setVertical(double value) {
        vertical = value;
    }

    @Override
    public int getType() {
        // Same type code as the other resources in this package that return it. This resource is
        // told apart by getId.
        return 943868237;
    }

    @Override
    public int getId() {
        return 1719169648;
    }

    @Override
    public int getSize() {
        // Fixed at 16 bytes, the two doubles written by writeContent.
        return 16;
    }

    @Override
    public void writeContent(BinaryStream stream, int flags) {
        writeHeader(stream);
        //write value
        byte[] horizontalStream = ByteConverter.toBytes(horizontal);
        byte[] verticalStream = ByteConverter.toBytes(vertical);
        stream.write(horizontalStream);
        stream.write(verticalStream);
    }
}
