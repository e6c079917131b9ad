/*
 * Holds the children of a 3D scene element and maps them to and from XML. The reader constructor
 * dispatches each child by its position in a six-name NameIndex and builds the matching object.
 * writeElement emits the non-null children in that same fixed order under the am3d prefix,
 * whatever order they were read in.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.api.shared.system.base.xml.XmlReader;

public class Scene3D3 extends ElementBase {

    private Fraction2 meterPerModelUnit;

    /**
     * Has the same Offset3D type as postTrans, so only the child name tells the two apart when
     * reading and writing.
     */
    private Offset3D preTrans;

    private Scale3D scale;

    private Rotation3D rot;

    private Offset3D postTrans;

    private ExtensionList4 extLst;

    private static final NameIndex childNames;

    public Scene3D3(XmlReader reader) {
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // A repeated child overwrites the earlier value, and an unknown name returns false
                // so parseChildren decides what happens to it.
                switch (childNames.indexOf(reader.getLocalName())) {
                    case 0:
                        meterPerModelUnit = new Fraction2(reader);
                        break;
                    case 1:
                        preTrans = new Offset3D(reader);
                        break;
                    case 2:
                        scale = new Scale3D(reader);
                        break;
                    case 3:
                        rot = new Rotation3D(reader);
                        break;
                    case 4:
                        postTrans = new Offset3D(reader);
                        break;
                    case 5:
                        extLst = new ExtensionList4(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public Scene3D3() {
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        writer.writeStartElement(ns, name, null);

        // Fraction2 and Offset3D children go through writeTo while the others use writeElement;
        // all get the am3d prefix regardless of the ns argument.
        if (meterPerModelUnit != null)
            meterPerModelUnit.writeTo("am3d", writer, "meterPerModelUnit");

        if (preTrans != null)
            preTrans.writeTo("am3d", writer, "preTrans");

        if (scale != null)
            scale.writeElement("am3d", writer, "scale");

        if (rot != null)
            rot.writeElement("am3d", writer, "rot");

        if (postTrans != null)
            postTrans.writeTo("am3d", writer, "postTrans");

        if (extLst != null)
            extLst.writeElement("am3d", writer, "extLst");

        writer.writeEndElement();
    }

    static {
        childNames = new NameIndex("meterPerModelUnit", "preTrans", "scale", "rot", "postTrans", "extLst");

    }
}
