/*
 * Reads and writes a picture element with string attributes (spid, name, r:id), a showAsIcon flag
 * and image size attributes, plus optional extLst and pic children. imgW and imgH are read in EMU
 * and held as points, then converted back to EMU when written. The reader constructor fills the
 * fields through readContent, while hand-built instances add children through the extLst and pic
 * factories made in initChildren. write emits the attributes, then extLst and then pic.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.presentation.base.util.BitOps;
import com.belvovio.comparison.internal.core.office.presentation.base.util.NameIndex;
import com.belvovio.comparison.internal.core.office.presentation.base.common.ElementBase;
import com.belvovio.comparison.internal.core.office.presentation.base.common.MathHelper;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;
import com.belvovio.comparison.internal.core.office.presentation.base.common.DoubleUtil;
import com.belvovio.comparison.internal.core.office.presentation.base.common.InvalidElementException;
import com.belvovio.comparison.internal.core.office.presentation.base.common.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.presentation.base.common.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.presentation.base.common.xml.XmlWriter;

public class Picture extends FormElementBase {
    public abstract static class PictureFactory extends ElementBase {
        public abstract Picture createPicture();
    }

    public abstract static class PictureHandler extends ElementBase {
    }

    private String shapeId;
    private String name;
    private boolean showAsIcon;
    private String relId;
    /**
     * Held in points; NaN means the imgW attribute is absent, and the same holds for height and
     * imgH.
     */
    private double width;
    private double height;
    private ExtLst extLst;
    /**
     * Stored as a PictureShape but exposed as TextBodyBase through getPic and the pic factory.
     */
    private PictureShape pic;

    private EffectContainer.EffectContainerFactory extLstFactory;
    private EffectContainer.EffectContainerBase extLstHandler;
    private TextBodyBase.TextBodyProvider picFactory;
    private TextBodyBase.TextBodyVisitor picHandler;

    /**
     * Positions 0 and 1 are child elements and 2 to 7 are attributes; every switch in this class
     * keys on these positions. The list holds "r:id" with its prefix, so that case matches only
     * when getAttributeName yields the prefixed form.
     */
    private final static NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "extLst", "pic", "spid", "name", "showAsIcon", "r:id", "imgW", "imgH");

    @Override
    protected void readContent(XmlReader reader) {
        String localName = reader.getName();
        readAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        // Set after skipElement so that the next loop test also consults hasNext, and cleared at
        // the start of each pass; the loop stops at the end tag named localName.
        boolean skipRead = false;
        // node type 15 is an end element, 1 is an element
        while ((skipRead && !reader.hasNext() || reader.hasMoreContent())
                && (reader.getNodeType() != 15 || !StringUtil.equals(reader.getName(), localName))) {
            skipRead = false;

            if (reader.getNodeType() == 1) {
                // A repeated extLst or pic replaces the earlier one here, while createExtLst and
                // createPic throw instead.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                    case 0:
                        extLst = new ExtLst(reader);
                        break;

                    case 1:
                        pic = new PictureShape(reader);
                        break;

                    default:
                        reader.skipElement();
                        skipRead = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        for (; reader.hasNextAttribute(); ) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            {
                switch (ATTRIBUTE_NAMES.indexOf(getAttributeName(reader))) {
                    case 2:
                        shapeId = reader.getAttributeValue();
                        break;

                    case 3:
                        name = reader.getAttributeValue();
                        break;

                    case 4:
                        showAsIcon = ValueConverter.parseBoolean(reader.getAttributeValue());
                        break;

                    case 5:
                        relId = reader.getAttributeValue();
                        break;

                    case 6:
                        // Divides EMU by 12700 EMU per point; for example, an imgW of 1270000
                        // becomes a width of 100.0 points.
                        width = ValueConverter.parseEmu(reader.getAttributeValue()) / 12700.0;
                        break;

                    case 7:
                        height = ValueConverter.parseEmu(reader.getAttributeValue()) / 12700.0;
                        break;
                }
            }
        }
        reader.finishAttributes();
    }

    /**
     * Initializes a new instance of this class for deserialization.
     */
    public Picture(XmlReader reader) {
        super();
        readElement(reader);
    }

    /**
     * Initializes a new instance of this class for further configuration.
     */
    public Picture() {
        init();
    }

    /**
     * Restores default values of this element.
     */
    @Override
    protected void resetDefaults() {
        // shapeId and relId are not reset here, so they stay null and unwritten until read or set,
        // while name starts as an empty string.
        name = "";
        showAsIcon = false;
        // NaN marks the size as unset, so write leaves out imgW and imgH until a value is read or
        // set.
        width = Double.NaN;
        height = Double.NaN;

    }

    /**
     * Initializes inner child-node descendants.
     */
    @Override
    protected void initChildren() {
        extLstFactory = new EffectContainer.EffectContainerFactory() {
            @Override
            public EffectContainer create() {
                return createExtLst();
            }
        };

        extLstHandler = new EffectContainer.EffectContainerBase() {
            @Override
            public void copyFrom(EffectContainer value) {
                setExtLst(value);
            }
        };

        picFactory = new TextBodyBase.TextBodyProvider() {
            @Override
            public TextBodyBase getTextBody() {
                return createPic();
            }
        };

        picHandler = new TextBodyBase.TextBodyVisitor() {

        };
    }

    /**
     * Initializes cross-linked dependencies.
     */
    @Override
    protected void initLinks() {
    }

    /**
     * Serializes this element to XML format.
     */
    @Override
    public void write(String prefix, XmlWriter writer, String name) {
        // The parameter name is the element name, so the name attribute below is read from
        // this.name.
        writer.writeStartElement(prefix, name, null);
        if (shapeId != null) {
            writer.writeAttribute("spid", shapeId);
        }

        // An empty name is not written, so a name set to "" and a name left at its default give
        // the same output.
        if (!"".equals(this.name)) {
            writer.writeAttribute("name", this.name);
        }

        if (showAsIcon) {
            writer.writeAttribute("showAsIcon", showAsIcon ? "1" : "0");
        }

        if (relId != null) {
            writer.writeAttribute("r:id", relId);
        }

        if (!DoubleUtil.isNaN(width)) {
            // Turns points back into EMU: 100.0 points times 12700 gives 1270000, which is
            // rounded, passed through BitOps.limit with 14, then formatted.
            writer.writeAttribute("imgW",
                    ValueConverter.format(BitOps.limit(MathHelper.round(width * 12700.0), 14)));
        }

        if (!DoubleUtil.isNaN(height)) {
            writer.writeAttribute("imgH",
                    ValueConverter.format(BitOps.limit(MathHelper.round(height * 12700.0), 14)));
        }

        // extLst is written before pic, the reverse of their order in ATTRIBUTE_NAMES.
        if (extLst != null) {
            extLst.write("p", writer, "extLst");
        }

        if (pic != null) {
            pic.write("p", writer, "pic");
        }

        writer.writeEndElement();
    }

    /**
     * Runs through extLstFactory and allows only one extension list, whether it was parsed or
     * created.
     */
    private EffectContainer createExtLst() {
        if (extLst != null) {
            throw new InvalidElementException("Only one <extLst> element can be added.");
        }

        extLst = new ExtLst();
        return extLst;
    }

    /**
     * The value must be an ExtLst or the cast throws ClassCastException; any list already held is
     * replaced.
     */
    private void setExtLst(EffectContainer value) {
        extLst = (ExtLst) value;
    }

    /**
     * Gets the pic element factory.
     */
    public TextBodyBase.TextBodyProvider getPicFactory() {
        return picFactory;
    }

    /**
     * Runs through picFactory; it throws if a pic already exists, so at most one PictureShape is
     * created this way.
     */
    private TextBodyBase createPic() {
        if (pic != null) {
            throw new InvalidElementException("Only one <pic> element can be added.");
        }

        pic = new PictureShape();
        return pic;
    }

    /**
     * Gets or sets the spid attribute.
     */
    public String getShapeId() {
        return shapeId;
    }

    public void setShapeId(String value) {
        shapeId = value;
    }

    /**
     * Gets or sets the name attribute.
     */
    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    /**
     * Indicates that the object will be shown as an icon.
     */
    public boolean isShowAsIcon() {
        return showAsIcon;
    }

    /**
     * Gets or sets the relationship id.
     */
    public String getRelId() {
        return relId;
    }

    public void setRelId(String value) {
        relId = value;
    }

    /**
     * Gets or sets the width of the object, in points.
     */
    public double getWidth() {
        return width;
    }

    public void setWidth(double value) {
        width = value;
    }

    /**
     * Gets or sets the height of the object, in points.
     */
    public double getHeight() {
        return height;
    }

    public void setHeight(double value) {
        height = value;
    }

    /**
     * Gets the pic child element.
     */
    public TextBodyBase getPic() {
        return pic;
    }
}
