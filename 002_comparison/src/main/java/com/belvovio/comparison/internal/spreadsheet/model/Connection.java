/*
 * Links a source id to a destination id with their ordinals, plus optional transition and
 * presentation ids, a type code and an optional extension list. readAttributes parses the
 * attributes into fields and readContent parses an extLst child. write emits the same names but
 * leaves out type, parTransId, sibTransId and presId when they hold their defaults. The anonymous
 * factory and setter built in initChildren route to createExtLst and setExtLst, which share the
 * single extLst field.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.libs.office.shapes.common.util.BitOps;
import com.belvovio.comparison.internal.libs.office.shapes.common.util.NameIndex;
import com.belvovio.comparison.internal.libs.office.shapes.common.runtime.ElementBase;
import com.belvovio.comparison.internal.libs.office.shapes.common.runtime.InvalidElementException;
import com.belvovio.comparison.internal.libs.office.shapes.common.runtime.StringUtil;
import com.belvovio.comparison.internal.libs.office.shapes.common.runtime.xml.ValueConverter;
import com.belvovio.comparison.internal.libs.office.shapes.common.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.libs.office.shapes.common.runtime.xml.XmlWriter;

public class Connection extends FormElementBase {
    // Attributes
    private String modelId;
    private int type;
    private String srcId;
    private String destId;
    private long srcOrd;
    private long destOrd;
    private String parTransId;
    private String sibTransId;
    private String presId;

    private ExtensionList3 extLst;

    /**
     * Type code that write treats as implicit: a connection whose type equals it is written
     * without a type attribute, and resetDefaults starts each reset connection with it.
     */
    public static final int TYPE_DEFAULT = ConnectionTypeConverter.parse("parOf");
    /**
     * One table serves both lookups. readContent matches child names against it and handles only
     * index 0 (extLst), while readAttributes handles indices 1 to 9, so an attribute called extLst
     * or a child called modelId is not used.
     */
    private static final NameIndex ELEMENT_NAMES = new NameIndex("extLst", "modelId", "type", "srcId", "destId", "srcOrd", "destOrd",
            "parTransId", "sibTransId", "presId");

    @Override
    protected void readContent(XmlReader reader) {
        String elementName = reader.getLocalName();
        this.readAttributes(reader);
        if (reader.isEmptyElement())
            return;

        // Reads child elements up to the matching end element; after a skip the reader already stands on the next node.
        boolean skipped = false;
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), elementName))) {
            skipped = false;
            if (reader.getNodeType() != 1)
                continue;

            switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                case 0:
                    // On this read path a later extLst child replaces an earlier one; the one-only
                    // check lives in createExtLst.
                    this.extLst = new ExtensionList3(reader);
                    break;
                default:
                    reader.skip();
                    skipped = true;
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declaration attributes are passed over so they never reach the name
            // lookup.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            switch (ELEMENT_NAMES.indexOf(getAttributeName(reader))) {
                case 1:
                    this.modelId = reader.getValue();
                    break;
                case 2:
                    this.type = ConnectionTypeConverter.parse(reader.getValue());
                    break;
                case 3:
                    this.srcId = reader.getValue();
                    break;
                case 4:
                    this.destId = reader.getValue();
                    break;
                case 5:
                    // Ordinals are parsed as unsigned ints and widened to long through BitOps;
                    // destOrd uses the same conversion below.
                    this.srcOrd = BitOps.castToLong(ValueConverter.parseUnsignedInt(reader.getValue()), 11);
                    break;
                case 6:
                    this.destOrd = BitOps.castToLong(ValueConverter.parseUnsignedInt(reader.getValue()), 11);
                    break;
                case 7:
                    this.parTransId = reader.getValue();
                    break;
                case 8:
                    this.sibTransId = reader.getValue();
                    break;
                case 9:
                    this.presId = reader.getValue();
                    break;
            }
        }
        reader.moveToElement();
    }

    public Connection(XmlReader reader) {
        this.readElement(reader);
    }

    public Connection() {
        this.init();
    }

    @Override
    protected void resetDefaults() {
        // Only type and the three optional ids get defaults here. modelId, srcId, destId and the
        // ordinals are not touched, and write emits them unconditionally.
        this.type = TYPE_DEFAULT;
        this.parTransId = "0";
        this.sibTransId = "0";
        this.presId = "";
    }

    /**
     * Built in initChildren: extLstFactory creates the extension list through createExtLst, and
     * extLstSetter replaces it through setExtLst.
     */
    private EffectContainer.EffectContainerFactory extLstFactory;
    private EffectContainer.EffectContainerBase extLstSetter;

    @Override
    protected void initChildren() {
        this.extLstFactory = new EffectContainer.EffectContainerFactory() {
            @Override
            public EffectContainer create() {
                return Connection.this.createExtLst();
            }
        };
        this.extLstSetter = new EffectContainer.EffectContainerBase() {
            @Override
            public void copyFrom(EffectContainer container) {
                Connection.this.setExtLst(container);
            }
        };
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, (String) null);
        writer.writeAttributeString("modelId", this.modelId);
        // Example: a connection parsed with type="parOf" holds TYPE_DEFAULT and is written back
        // with no type attribute, while any other parsed type is formatted again by
        // ConnectionTypeConverter.
        if (type != TYPE_DEFAULT){
            writer.writeAttributeString("type", ConnectionTypeConverter.format(this.type));
        }
        writer.writeAttributeString("srcId", this.srcId);
        writer.writeAttributeString("destId", this.destId);
        // The ordinals have no default to omit, so srcOrd and destOrd are written even when they
        // are zero.
        writer.writeAttributeString("srcOrd", ValueConverter.formatLong(this.srcOrd));
        writer.writeAttributeString("destOrd", ValueConverter.formatLong(this.destOrd));
        // With the literal on the left, a null parTransId fails the comparison without an
        // exception and is passed on to writeAttributeString; the same holds for sibTransId and
        // presId.
        if (!"0".equals(this.parTransId)) {
            writer.writeAttributeString("parTransId", this.parTransId);
        }

        if (!"0".equals(this.sibTransId)) {
            writer.writeAttributeString("sibTransId", this.sibTransId);
        }

        if (!"".equals(this.presId)) {
            writer.writeAttributeString("presId", this.presId);
        }

        if (this.extLst != null) {
            // The extension list is always written with the dgm prefix, whatever prefix this
            // connection was written with.
            this.extLst.write("dgm", writer, "extLst");
        }

        writer.writeEndElement();
    }

    /**
     * Allows at most one extension list: a second call while extLst is set throws
     * InvalidElementException instead of replacing it.
     */
    private EffectContainer createExtLst() {
        if (this.extLst != null) {
            throw new InvalidElementException("Only one <extLst> element can be added.");
        } else {
            this.extLst = new ExtensionList3();
            return this.extLst;
        }
    }

    private void setExtLst(EffectContainer container) {
        // Unlike createExtLst, this replaces any existing list; the container must be an
        // ExtensionList3 or the cast throws ClassCastException.
        this.extLst = (ExtensionList3) container;
    }

    public String getModelId() {
        return this.modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSrcId() {
        return this.srcId;
    }

    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }

    public String getDestId() {
        return this.destId;
    }

    public void setDestId(String destId) {
        this.destId = destId;
    }

    public long getSrcOrd() {
        return this.srcOrd;
    }

    public void setSrcOrd(long srcOrd) {
        this.srcOrd = srcOrd;
    }

    public void setDestOrd(long destOrd) {
        this.destOrd = destOrd;
    }

    public String getParTransId() {
        return this.parTransId;
    }

    public void setParTransId(String parTransId) {
        this.parTransId = parTransId;
    }

    public String getSibTransId() {
        return this.sibTransId;
    }

    public void setSibTransId(String sibTransId) {
        this.sibTransId = sibTransId;
    }

    public void setPresId(String presId) {
        this.presId = presId;
    }

    public abstract static class ConnectionFactory extends ElementBase {
    }

    /**
     * ConnectionList implements accept in its initChildren to add the given connection to its
     * list.
     */
    public abstract static class ConnectionVisitor extends ElementBase {
        public abstract void accept(Connection connection);
    }
}
