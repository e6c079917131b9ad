package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.common.XmlTagWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

/**
 * Specifies the gradient style information in an odf package.
 * 
 */
public class GradientFill extends OdfElementBase
{
    private String name;
    private String displayName;
    private int style;
    private String cx;
    private String cy;
    private String angle;
    private String border;
    private String startColor;
    private String endColor;
    private String startIntensity;
    private String endIntensity;
    /**
     * The position of each name is the case number in the constructor's switch, so the two must
     * change together.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "draw:name",
            "draw:display-name",
            "draw:style",
            "draw:cx",
            "draw:cy",
            "draw:angle",
            "draw:border",
            "draw:start-color",
            "draw:end-color",
            "draw:start-intensity",
            "draw:end-intensity");

    /**
     * Initializes a new instance of the GradientFill class.
     * 
     * @param reader The reader.
     */
    public GradientFill(XmlReader reader) {
        // Only style needs a default; every string field stays null until its attribute is read.
        resetDefaults();

        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean readAttribute(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        // The qualifier is required here because the handler's parameter is also
                        // called name and shadows the field.
                        GradientFill.this.name = value;
                        return true;
                    case 1:
                        GradientFill.this.displayName = value;
                        return true;
                    case 2:
                        // style holds a GradientStyle code. An unread style stays at the default
                        // of 0.
                        GradientFill.this.style = GradientStyle.parse(value);
                        return true;
                    case 3:
                        GradientFill.this.cx = value;
                        return true;
                    case 4:
                        GradientFill.this.cy = value;
                        return true;

                    case 5:
                        GradientFill.this.angle = value;
                        return true;
                    case 6:
                        GradientFill.this.border = value;
                        return true;
                    case 7:
                        GradientFill.this.startColor = value;
                        return true;

                    case 8:
                        GradientFill.this.endColor = value;
                        return true;
                    case 9:
                        GradientFill.this.startIntensity = value;
                        return true;

                    case 10:
                        GradientFill.this.endIntensity = value;
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Child elements of the gradient are not kept, so writeElement writes none.
        skipChildren(reader);
    }
    
    /**
     * Creates an instance of GradientFill.
     */
    public GradientFill() {
        resetDefaults();
    }

    /**
     * style is the only field with a default. Strings stay null and are omitted on write, except
     * draw:name.
     */
    private void resetDefaults() {
        style = 0;
    }

    @Override
    public void writeElement(String prefix, XmlTagWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        
        // draw:name is written without a null check. Unlike the optional string attributes, it is
        // never skipped.
        writer.writeAttribute("draw:name", name);
        if (displayName != null) {
            writer.writeAttribute("draw:display-name", displayName);
        }

        // draw:style is always written, so the default of 0 produces an attribute formatted by
        // GradientStyle.format.
        writer.writeAttribute("draw:style", GradientStyle.format(style));
        if (cx != null) {
            writer.writeAttribute("draw:cx", cx);
        }
        if (cy != null) {
            writer.writeAttribute("draw:cy", cy);
        }

        if (angle != null) {
            writer.writeAttribute("draw:angle", angle);
        }
        if (border != null) {
            writer.writeAttribute("draw:border", border);
        }

        if (startColor != null) {
            writer.writeAttribute("draw:start-color", startColor);
        }
        if (endColor != null) {
            writer.writeAttribute("draw:end-color", endColor);
        }

        if (startIntensity != null) {
            writer.writeAttribute("draw:start-intensity", startIntensity);
        }
        if (endIntensity != null) {
            writer.writeAttribute("draw:end-intensity", endIntensity);
        }
        
        writer.writeEndElement();
    }

    /**
     * Gets the name of the style element.
     * 
     * @return Name.
     */
    public final String getName() {
        return name;
    }

    /**
     * Sets the name of the style element.
     */
    public final void setName(String value) {
        // The name is written on every call to writeElement, so it should be set before writing.
        name = value;
    }

    /**
     * Sets the user-facing name of the style.
     */
    public final void setDisplayName(String value) {
        displayName = value;
    }
    
    /**
     * Gets style.
     * @return int.
     */
    public final int getStyle() {
        return style;
    }

    /**
     * Sets the style of the gradient.
     */
    public final void setStyle(int value) {
        // Expects a GradientStyle code. It is written as given on every write.
        style = value;
    }

    /**
     * Gets the x-coordinate for the center of the radial or rectangular gradient.
     * @return String.
     */
    public final String getCx() {
        return cx;
    }
    
    /**
     * Sets the x-coordinate for the center of the radial or rectangular gradient.
     */
    public final void setCx(String value) {
        // The value is stored and written verbatim, without any format check. The same holds for
        // cy, angle, border, the colors and the intensities.
        this.cx = value;
    }
    
    /**
     * Gets the y-coordinate for the center of the radial or rectangular gradient.
     * @return String.
     */
    public final String getCy() {
        return cy;
    }

    /**
     * Sets the y-coordinate for the center of the radial or rectangular gradient.
     */
    public final void setCy(String value) {
        this.cy = value;
    }

    /**
     * Gets rotation angle. The angle is an integer value followed by the string deg, e.g. 30deg.
     * @return String.
     */
    public final String getAngle() {
        return angle;
    }

    /**
     * Sets rotation angle. The angle is an integer value followed by the string deg, e.g. 30deg.
     */
    public final void setAngle(String value) {
        // The "deg" form described above is not checked. Any string is written back as given.
        this.angle = value;
    }

    /**
     * Gets he border width. The width is expressed either as a per cent value by a intger number followed by %, or one of the strings top, left, or center.
     * @return String.
     */
    public final String getBorder() {
        return border;
    }

    /**
     * Sets the border width. The width is expressed either as a per cent value by a intger number followed by %, or one of the strings top, left, or center.
     */
    public final void setBorder(String value) {
        // None of the forms described above is checked. Passing null omits draw:border on write.
        this.border = value;
    }
    
    /**
     * Gets the start color of a gradient definition using the RGB color model, ie. #0099cc
     * @return String.
     */
    public final String getStartColor() {
        return startColor;
    }

    /**
     *  Sets the start color of a gradient definition using the RGB color model, ie. #0099cc.
     */
    public final void setStartColor(String value) {
        // The RGB form is not checked. Passing null omits draw:start-color on write.
        this.startColor = value;
    }
    
    /**
     * Gets the end color of a gradient definition using the RGB color model, ie. #0099cc
     * @return String.
     */
    public final String getEndColor() {
        return endColor;
    }

    /**
     * Sets the end color of a gradient definition using the RGB color model, ie. #0099cc.
     */
    public final void setEndColor(String value) {
        this.endColor = value;
    }

    /**
     * Gets start intensity. The start-intensity is expressed as a percentage by an intger number followed by %
     * @return String.
     */
    public final String getStartIntensity() {
        return startIntensity;
    }

    /**
     * Sets the start intensity. The start-intensity is expressed as a percentage by an intger number followed by %.
     */
    public final void setStartIntensity(String value) {
        // The percentage form is not checked. Passing null omits draw:start-intensity on write.
        this.startIntensity = value;
    }

    /**
     * Gets the end intensity. The end-intensity is expressed as a percentage by an intger number followed by %
     * @return String.
     */
    public final String getEndIntensity() {
        return endIntensity;
    }

    /**
     * Sets the end intensity. The end-intensity is expressed as a percentage by an intger number followed by %.
     */
    public final void setEndIntensity(String value) {
        this.endIntensity = value;
    }
}
