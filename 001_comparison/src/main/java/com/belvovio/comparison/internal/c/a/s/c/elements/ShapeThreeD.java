/*
 * Reads and writes a 3D shape element with a preset material attribute and bevel, lightRig and
 * extLst children. The material is kept as a SurfaceTypeValues code, defaults to the code for
 * 'plastic', and is written only when it differs from that. Children are written under prefix 'a'
 * in the order bevel, lightRig, extLst. bevel is written on every call, while the other two are
 * written only when present.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.core.impl.system.runtime.util.XmlReader;

public class ShapeThreeD extends OdfElementBase
{
    private int prstMaterial;

    private PresetGeometry3 bevel;

    private SceneRotation lightRig;

    private ExtensionList4 extLst;

    public ShapeThreeD(XmlReader reader)
    {
        this.initFields();
        this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                // Only index 0 is an attribute; indices 1 to 3 of the same NameIndex are child
                // element names.
                switch(ShapeThreeD.attributeNames.indexOf(name))
                {
                    case 0:
                        ShapeThreeD.this.prstMaterial = SurfaceTypeValues.parse(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.parseChildren(reader, new OdfElementBase.ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader childReader)
            {
                // A repeated child replaces the earlier one, so each field holds the last one
                // seen.
                switch(ShapeThreeD.attributeNames.indexOf(reader.getLocalName()))
                {
                    case 1:
                        ShapeThreeD.this.bevel = new PresetGeometry3(reader);
                        break;
                    case 2:
                        ShapeThreeD.this.lightRig = new SceneRotation(reader);
                        break;
                    case 3:
                        ShapeThreeD.this.extLst = new ExtensionList4(reader);
                        break;

                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Creates a default bevel, which writeElement writes unconditionally.
     */
    public ShapeThreeD()
    {
        this.initFields();
        this.bevel = new PresetGeometry3();
    }

    private void initFields()
    {
        // Set before parsing, so an absent prstMaterial keeps the default and is not written back.
        this.prstMaterial = ShapeThreeD.defaultMaterial;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        if(this.prstMaterial != ShapeThreeD.defaultMaterial)
        {
            writer.writeAttribute("prstMaterial",
                    SurfaceTypeValues.format(this.prstMaterial));
        }
        this.bevel.writeElement("a", writer, "bevel");
        if(this.lightRig != null)
        {
            this.lightRig.writeElement("a", writer, "lightRig");
        }
        if(this.extLst != null)
        {
            this.extLst.writeElement("a", writer, "extLst");
        }
        writer.writeEndElement();
    }

    public final int getPrstMaterial()
    {
        return this.prstMaterial;
    }

    public final PresetGeometry3 getBevel()
    {
        return this.bevel;
    }

    public final SceneRotation getLightRig()
    {
        return this.lightRig;
    }

    static
    {
        // Deriving the default through parse keeps it equal to what parsing 'plastic' stores.
        defaultMaterial = SurfaceTypeValues.parse("plastic");
        attributeNames = new NameIndex("prstMaterial", "bevel", "lightRig", "extLst");
    }

    public static final int defaultMaterial;

    private static final NameIndex attributeNames;
}
