/*
 * Represents a shape build entry: a shape id, an unsigned group id, an expand flag and at most one
 * build child, either "bldAsOne" or "bldSub". The reading constructor takes the three attributes,
 * then the child elements, and stores the chosen child in a ShowSetting tagged with its element
 * name. writeTo uses that tag to decide how to cast the stored value and which write method to
 * call.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.base.shared.system.array.xml.XmlConvert;
import com.belvovio.comparison.internal.core.base.shared.system.array.xml.XmlReader;

/// <summary>
/// Shape Build Setting
/// Shape Group Setting
/// </summary>
public class ShapeBuild extends ElementBase {
    private String shapeId;

    private long groupId;

    private boolean uiExpand;

    private ShowSetting build;

    /**
     * One table serves both the attributes (indices 0 to 2) and the child elements (3 and 4); the
     * child handler and writeTo both rely on these positions, so the order must stay fixed.
     */
    private final static NameIndex shapeBuildNames = new NameIndex(
            "spid",
            "grpId",
            "uiExpand",
            "bldAsOne",
            "bldSub");

    public ShapeBuild(XmlReader reader) {
        initialize();

        parseAttributes(reader, new ElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch(shapeBuildNames.indexOf(name)) {
                    case 0:
                        shapeId = value;
                        return true;
                    case 1:
                        groupId = ElementBase.parseUnsignedLong(value);
                        return true;
                    case 2:
                        uiExpand = XmlConvert.parseBoolean(value);
                        return true;
                    default: return false;
                }
            }
        });

        // Each recognised child replaces build, so when several build children appear only the
        // last one read is kept; any other child returns false.
        parseChildren(reader, new ElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader innerReader) {
                switch (shapeBuildNames.indexOf(reader.getLocalName())) {
                    case 3:
                        ShowSetting element = new ShowSetting("bldAsOne", new ExtensionPlaceholder((reader)));
                        build = element;
                    break;
                    case 4:
                          ShowSetting el2 = new ShowSetting("bldSub", new GraphicDataContainer((reader)));
                          build = el2;
                        break;
                    default: return false;
                }
                return true;
            }
        });
    }

    public ShapeBuild() {
        initialize();
    }

    private void initialize() {
        uiExpand = false;
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        // spid and grpId are always written, grpId as 0 when the attribute was absent, while
        // uiExpand is written only when true and then always as "1".
        writer.writeAttribute("spid", shapeId);
        writer.writeAttribute("grpId", XmlConvert.formatLong(groupId));

        if (uiExpand) {
            writer.writeAttribute("uiExpand", uiExpand ? "1" : "0");
        }

        if (build != null) {
            // The stored tag picks the cast: "bldAsOne" holds an ExtensionPlaceholder and "bldSub"
            // a GraphicDataContainer, and both are written with prefix "p" under the tag as
            // element name.
            switch (shapeBuildNames.indexOf(build.getId())) {
                case 3:
                    ExtensionPlaceholder placeHolder = (ExtensionPlaceholder)build.getValue();

                    placeHolder.write("p", writer, build.getId());
                    break;
                    case 4: {
                        GraphicDataContainer els = (GraphicDataContainer) build.getValue();
                        els.writeTo("p", writer, build.getId());
                    } break;
                    default:
                        break;
            }
        }

        writer.writeEndElement();
    }

    public final String getShapeId() {
        return shapeId;
    }
}
