/*
 * Models a 3D scene made of a position, an up vector, a look-at point, an optional projection and
 * an optional extension list. Reading builds each part from the child with the matching local
 * name. The projection is stored as a NamedObject whose id records whether it is orthographic or
 * perspective. writeElement emits the parts in the fixed order pos, up, lookAt, projection, extLst
 * under the am3d prefix, and uses the stored id to pick the cast for the projection.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.common.system.array.xml.XmlReader;

public class Scene3dElement extends OdfElementBase {
    private OffsetElement pos;
    private Offset3D up;
    private OffsetElement lookAt;
    /**
     * Only one projection is kept; an orthographic and a perspective child in the same input leave
     * whichever came last.
     */
    private NamedObject projection;
    private ExtensionList4 extLst;

    public Scene3dElement(XmlReader reader) {
        parseChildren(reader, new ElementHandler() {

            @Override
            public boolean handleElement(XmlReader childReader) {
                switch (SCENE_LOOKUP.indexOf(reader.getLocalName())) {
                    case 0:
                        pos = new OffsetElement(reader);
                        break;
                    case 1:
                        up = new Offset3D(reader);
                        break;
                    case 2:
                        lookAt = new OffsetElement(reader);
                        break;
                    case 3:
                        // The id stored with the value is the same string as the lookup entry, so
                        // writeElement can map it back to case 3 or 4.
                        projection = new NamedObject("orthographic", new Shape3DProperties(reader));
                        break;
                    case 4:
                        projection = new NamedObject("perspective", new Camera3DElement(reader));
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

    /**
     * Only the three always-written parts are created here. projection and extLst stay null and
     * are skipped on write.
     */
    public Scene3dElement() {
        pos = new OffsetElement();
        up = new Offset3D();
        lookAt = new OffsetElement();
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String name) {
        writer.writeStartElement(nsPrefix, name, null);

        pos.writeElement("am3d", writer, "pos");
        up.writeElement("am3d", writer, "up");
        lookAt.writeElement("am3d", writer, "lookAt");

        if (projection != null) {
            // The lookup index of the stored id decides which concrete type the value is cast to;
            // the id is also reused as the element name.
            switch (SCENE_LOOKUP.indexOf(projection.getId())) {
                case 3:
                    ((Shape3DProperties) projection.getValue()).writeElement("am3d", writer, projection.getId());
                    break;
                case 4:
                    ((Camera3DElement) projection.getValue()).writeElement("am3d", writer, projection.getId());
                    break;
            }
        }

        if (extLst != null) {
            extLst.writeElement("am3d", writer, "extLst");
        }

        writer.writeEndElement();
    }

    private static final NameIndex SCENE_LOOKUP = new NameIndex(
            "pos",
            "up",
            "lookAt",
            "orthographic",
            "perspective",
            "extLst"
    );
}
