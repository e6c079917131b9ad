/*
 * Reads a viewport record field by field in a fixed order: a visibility word, a rotation, a units
 * word, width, height, origin, end point and a style block, then lets the parser skip to the end
 * of the record. Fields are set only through the protected setters, and the object is marked
 * materialized after the last read succeeds. No opcode type is checked, so every opcode this
 * object is asked to read uses the same layout.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfString;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfWhipObject;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.internal.whipdata.TopologyRasterizer;
import com.belvovio.comparison.internal.c.a.cd.internal.whipdata.ViewportStyle;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipOpcodeParser;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipReader2;
import com.belvovio.comparison.internal.codec.options.UnitType;

@CadSerializable
public class ViewportObject extends DwfWhipObject {
    /**
     * Always a multiple of 90 after materialize, because the raw short is rounded before the
     * method goes on.
     */
    private int rotation;

    public int getRotation() {
        return rotation;
    }

    protected void setRotation(int value) {
        rotation = value;
    }

    private UnitType units;

    protected void setUnits(UnitType value) {
        units = value;
    }

    private double width;

    protected void setWidth(double value) {
        width = value;
    }

    private double height;

    protected void setHeight(double value) {
        height = value;
    }

    private Cad2DPoint origin;

    public Cad2DPoint getOrigin() {
        return origin;
    }

    protected void setOrigin(Cad2DPoint value) {
        origin = value;
    }

    private Cad2DPoint endPoint;

    public Cad2DPoint getEndPoint() {
        return endPoint;
    }

    protected void setEndPoint(Cad2DPoint value) {
        endPoint = value;
    }

    private ViewportStyle style;

    protected void setStyle(ViewportStyle value) {
        style = value;
    }

    private boolean visible;

    protected void setVisible(boolean value) {
        visible = value;
    }

    @Override
    public void materialize(DwfWhipOpcodeParser parser, DwfWhipReader2 reader) {
        super.materialize(parser, reader);

        reader.skipWhitespace();
        // One DwfString is reused for both the visibility word and the units word.
        DwfString visibleString = new DwfString();
        visibleString.read(reader);
        // Only the exact text "show" makes the viewport visible; anything else, including a
        // different letter case, hides it.
        if ("show".equals(visibleString.getAsciiString()))
            setVisible(true);
        else
            setVisible(false);

        setRotation(reader.readShort());

        // Round the rotation to the nearest multiple of 90 degrees.
        setRotation(com.belvovio.comparison.internal.c.a.cd.internal.helpers.TypeUtils.floor(getRotation() / 90.0 + 0.5) * 90);

        visibleString.read(reader);
        // The units word is normalized before the comparison; any text other than "mm" selects
        // inches.
        if ("mm".equals(StringUtils.normalize(visibleString.getAsciiString()))) {
            setUnits(UnitType.Millimeter);
        } else {
            setUnits(UnitType.Inch);
        }

        setWidth(reader.readDouble());
        setHeight(reader.readDouble());

        // Origin, then end point, each as an x double followed by a y double; they must be read in
        // this order to stay aligned with the stream.
        setOrigin(new Cad2DPoint());
        getOrigin().setX(reader.readDouble());
        getOrigin().setY(reader.readDouble());

        setEndPoint(new Cad2DPoint());
        getEndPoint().setX(reader.readDouble());
        getEndPoint().setY(reader.readDouble());

        // A TopologyRasterizer parses the style block and is stored as the viewport style.
        TopologyRasterizer s = new TopologyRasterizer();
        s.read(reader);
        setStyle(s);

        parser.skip(reader);
        setMaterialized(true);
    }
}
