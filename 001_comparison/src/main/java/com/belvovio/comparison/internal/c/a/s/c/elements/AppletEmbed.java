/*
 * Reads and writes an applet element. The reader constructor copies the draw and xlink attributes
 * into fields and collects each param child as a UserDefinedProperty; writeTo emits them back.
 * initDefaults runs before any parsing, so writeTo can leave out any attribute still at its
 * default: null strings, false for may-script, defaultType for xlink:type and 0 for show and
 * actuate. One static name table serves both lookups, with attribute names at indexes 0 to 7 and
 * the param child at 8.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.engine.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.engine.shapes.system.runtime.io.Convert;
import com.belvovio.comparison.internal.core.engine.shapes.system.runtime.io.XmlReader;

import java.util.Iterator;

public class AppletEmbed extends OdfElementBase {
    private String drawCode;
    private String drawObject;
    private String drawArchive;
    private boolean mayScript;
    private String href;
    private int xlinkType;
    private int xlinkShow;
    private int xlinkActuate;
    private ItemList<UserDefinedProperty> params;
    /**
     * Code of the "simple" link type; initDefaults starts xlinkType here, and writeTo leaves out
     * xlink:type while it still holds this value.
     */
    public static final int defaultType = SimpleType.parseSimple("simple");

    private static final NameIndex attrNames;

    public AppletEmbed(XmlReader reader) {
        // Defaults must be in place before parsing, because parsed attributes overwrite them and
        // the params list must exist before a param child is added to it.
        initDefaults();
        parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Returning false tells the caller that the name is not one of this element's
                // attributes.
                switch(AppletEmbed.attrNames.indexOf(name)) {
                    case 0:
                        drawCode = value;
                        return true;
                    case 1:
                        drawObject = value;
                        return true;
                    case 2:
                        drawArchive = value;
                        return true;
                    case 3:
                        mayScript = Convert.parseBoolean(value);
                        return true;
                    case 4:
                        href = value;
                        return true;
                    case 5:
                        xlinkType = SimpleType.parseSimple(value);
                        return true;
                    case 6:
                        // show and actuate are stored as codes from their mapping classes and
                        // turned back into names in writeTo.
                        xlinkShow = EmbedModeKt.indexOf(value);
                        return true;
                    case 7:
                        xlinkActuate = OnLoadMapping.indexOfName(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // Child names share the attribute table, and only "param" (index 8) is taken; each
                // one is appended, so params keep document order.
                switch(AppletEmbed.attrNames.indexOf(reader.getLocalName())) {
                    case 8:
                        UserDefinedProperty param = new UserDefinedProperty(reader);
                        params.addItem(param);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public AppletEmbed() {
        initDefaults();
    }

    private void initDefaults() {
        this.mayScript = false;
        this.xlinkType = defaultType;
        this.xlinkShow = 0;
        this.xlinkActuate = 0;
        this.params = new ItemList<>();
    }

    @Override
    public void writeTo(String prefix, XmlWriter xmlWriter, String name) {
        xmlWriter.writeStartElement(prefix, name, (String)null);
        if (this.drawCode != null) {
            xmlWriter.writeAttribute("draw:code", this.drawCode);
        }

        if (this.drawObject != null) {
            xmlWriter.writeAttribute("draw:object", this.drawObject);
        }

        if (this.drawArchive != null) {
            xmlWriter.writeAttribute("draw:archive", this.drawArchive);
        }

        // may-script is written only when true, so a parsed false comes back out as absent, the
        // same as the default.
        if (this.mayScript) {
            xmlWriter.writeAttribute("draw:may-script", this.mayScript ? "true" : "false");
        }

        if (this.href != null) {
            xmlWriter.writeAttribute("xlink:href", this.href);
        }

        if (this.xlinkType != defaultType) {
            xmlWriter.writeAttribute("xlink:type", SimpleType.formatSimple(this.xlinkType));
        }

        if (this.xlinkShow != 0) {
            xmlWriter.writeAttribute("xlink:show", EmbedModeKt.nameOf(this.xlinkShow));
        }

        if (this.xlinkActuate != 0) {
            xmlWriter.writeAttribute("xlink:actuate", OnLoadMapping.nameOf(this.xlinkActuate));
        }

        // Params are written as draw:param elements in the order they were added.
        Iterator iterator = this.params.iterator();

        try {
            while(iterator.hasNext()) {
                UserDefinedProperty param = (UserDefinedProperty)iterator.next();
                param.writeTo("draw", xmlWriter, "param");
            }
        } finally {
            // The iterator is disposed when it implements Disposable, even if writing a param
            // throws.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }

        }

        xmlWriter.writeEndElement();
    }

    static {
        // Positions matter: the attribute switch uses indexes 0 to 7 and the child switch uses
        // index 8 for "param", so inserting a name shifts those cases.
        attrNames = new NameIndex(new String[]{"draw:code", "draw:object", "draw:archive", "draw:may-script", "xlink:href", "xlink:type", "xlink:show", "xlink:actuate", "param"});
    }
}
