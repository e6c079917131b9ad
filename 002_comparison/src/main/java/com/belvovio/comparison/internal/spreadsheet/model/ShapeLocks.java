/*
 * Models a set of eleven on/off lock flags carried as attributes, plus an optional <extLst> child.
 * Parsing turns each recognised attribute into a boolean through ValueConverter.toBoolean and
 * reads only the <extLst> child, skipping other child elements. write puts back only the flags
 * that are true, followed by the child. An extLst can also be created once through the factory or
 * swapped in through the listener from getExtLstListener, and both routes store into the same
 * extLst field.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.shapes.base.text.NameIndex;
import com.belvovio.comparison.internal.core.office.shapes.base.util.ElementBase;
import com.belvovio.comparison.internal.core.office.shapes.base.util.InvalidElementException;
import com.belvovio.comparison.internal.core.office.shapes.base.util.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.base.util.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.shapes.base.util.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.shapes.base.util.xml.XmlWriter;

public class ShapeLocks extends FormElementBase {


    /**
     * Stored as noGroup but read and written under the attribute name "noGrp".
     */
    private boolean noGroup;
    private boolean noSelect;
    private boolean noRot;
    private boolean noChangeAspect;
    private boolean noMove;
    private boolean noResize;
    private boolean noEditPoints;
    private boolean noAdjustHandles;
    private boolean noChangeArrowheads;
    private boolean noChangeShapeType;
    private boolean noTextEdit;
    /**
     * Optional child; when it is null, no <extLst> is written.
     */
    private ExtensionList3 extLst;
    private EffectContainer.EffectContainerFactory extLstFactory;
    private EffectContainer.EffectContainerBase extLstListener;

    /**
     * Position 0 is the child element name and positions 1 to 11 are the attribute names, in the
     * same order as the cases in readAttributes; for example, "noMove" sits at position 5 and sets
     * noMove.
     */
    private static final NameIndex lockTokens = new NameIndex("extLst", "noGrp", "noSelect", "noRot", "noChangeAspect",
            "noMove", "noResize", "noEditPoints", "noAdjustHandles", "noChangeArrowheads", "noChangeShapeType",
            "noTextEdit");


    @Override
    protected void resetDefaults() {
        // Every flag defaults to false, which matches write leaving out false flags.
        noGroup = false;
        noSelect = false;
        noRot = false;
        noChangeAspect = false;
        noMove = false;
        noResize = false;
        noEditPoints = false;
        noAdjustHandles = false;
        noChangeArrowheads = false;
        noChangeShapeType = false;
        noTextEdit = false;
    }

    @Override
    protected void initChildren() {
        extLstFactory = new EffectContainer.EffectContainerFactory() {
            public EffectContainer create() {
                return createExtLst();
            }
        };
        // Replacing the child through this listener does not go through the one-child check in
        // createExtLst.
        extLstListener = new EffectContainer.EffectContainerBase() {
            public void copyFrom(EffectContainer extLst) {
                setExtLst(extLst);
            }
        };
    }

    @Override
    protected void initLinks() {
    }


    @Override
    public void write(String namespace, XmlWriter writer, String elementName) {
        writer.writeStartElement(namespace, elementName, null);
        // Each flag is written only when true, and then always as "1"; a false flag is left out,
        // so an element read with noMove="0" is written back without noMove.
        if (noGroup)
            writer.writeAttributeString("noGrp", noGroup ? "1" : "0");
        if (noSelect)
            writer.writeAttributeString("noSelect", noSelect ? "1" : "0");
        if (noRot)
            writer.writeAttributeString("noRot", noRot ? "1" : "0");
        if (noChangeAspect)
            writer.writeAttributeString("noChangeAspect", noChangeAspect ? "1" : "0");
        if (noMove)
            writer.writeAttributeString("noMove", noMove ? "1" : "0");
        if (noResize)
            writer.writeAttributeString("noResize", noResize ? "1" : "0");
        if (noEditPoints)
            writer.writeAttributeString("noEditPoints", noEditPoints ? "1" : "0");
        if (noAdjustHandles)
            writer.writeAttributeString("noAdjustHandles", noAdjustHandles ? "1" : "0");
        if (noChangeArrowheads)
            writer.writeAttributeString("noChangeArrowheads", noChangeArrowheads ? "1" : "0");
        if (noChangeShapeType)
            writer.writeAttributeString("noChangeShapeType", noChangeShapeType ? "1" : "0");
        if (noTextEdit)
            writer.writeAttributeString("noTextEdit", noTextEdit ? "1" : "0");
        // Written under prefix "a" and name "extLst" after all the attributes.
        if (extLst != null)
            extLst.write("a", writer, "extLst");
        writer.writeEndElement();
    }


    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            // The name passes through getAttributeName before the lookup; "extLst" at position 0
            // and any unknown names match no case and are ignored.
            switch (lockTokens.indexOf(getAttributeName(reader))) {
                case 1:
                    noGroup = ValueConverter.toBoolean(reader.getValue());
                    break;
                case 2:
                    noSelect = ValueConverter.toBoolean(reader.getValue());
                    break;
                case 3:
                    noRot = ValueConverter.toBoolean(reader.getValue());
                    break;
                case 4:
                    noChangeAspect = ValueConverter.toBoolean(reader.getValue());
                    break;
                case 5:
                    noMove = ValueConverter.toBoolean(reader.getValue());
                    break;
                case 6:
                    noResize = ValueConverter.toBoolean(reader.getValue());
                    break;
                case 7:
                    noEditPoints = ValueConverter.toBoolean(reader.getValue());
                    break;
                case 8:
                    noAdjustHandles = ValueConverter.toBoolean(reader.getValue());
                    break;
                case 9:
                    noChangeArrowheads = ValueConverter.toBoolean(reader.getValue());
                    break;
                case 10:
                    noChangeShapeType = ValueConverter.toBoolean(reader.getValue());
                    break;
                case 11:
                    noTextEdit = ValueConverter.toBoolean(reader.getValue());
                    break;
            }
        }
        reader.moveToElement();
    }

    @Override
    protected void readContent(XmlReader reader) {
        boolean localIsEmptyElement = false;

        String elementName = reader.getLocalName();

        readAttributes(reader);
        if (reader.isEmptyElement())
            return;

        localIsEmptyElement = false;
        // after skip() the reader already stands on the next node, so read() only when nothing was skipped
        while (
                ((localIsEmptyElement) && (!reader.isEof())) || (reader.read()))
            if (!((reader.getNodeType() == 15) && (StringUtil.areEqual(reader.getLocalName(),
                    elementName)))) {
                localIsEmptyElement = false;
                switch (reader.getNodeType()) {
                    case 1:
                        switch (lockTokens.indexOf(reader.getLocalName())) {
                            case 0:
                                // A repeated <extLst> child replaces the earlier one, since the
                                // only-one check applies just to createExtLst.
                                extLst = new ExtensionList3(reader);
                                break;
                            default:
                                reader.skip();
                                localIsEmptyElement = true;
                        }
                        break;
                }
            } else
                break;
    }

    public ShapeLocks(XmlReader reader) {
        readElement(reader);
    }

    public ShapeLocks() {
        init();
    }

    public EffectContainer.EffectContainerBase getExtLstListener() {
        return extLstListener;
    }

    /**
     * Throws InvalidElementException when extLst is already set, whether it was read from XML,
     * created earlier or set through the listener.
     */
    private EffectContainer createExtLst() {
        if (extLst != null)
            throw new InvalidElementException("Only one <extLst> element can be added.");

        extLst = new ExtensionList3();
        return extLst;
    }

    /**
     * The value must be an ExtensionList3 or the cast throws ClassCastException; null passes the
     * cast and clears the child, so nothing is written for it.
     */
    private void setExtLst(EffectContainer value) {
        extLst = (ExtensionList3) value;
    }

    public boolean isNoGroup() {
        return noGroup;
    }

    public void setNoGroup(boolean value) {
        noGroup = value;
    }

    public boolean isNoSelect() {
        return noSelect;
    }

    public void setNoSelect(boolean value) {
        noSelect = value;
    }

    public boolean isNoRot() {
        return noRot;
    }

    public void setNoRot(boolean value) {
        noRot = value;
    }

    public boolean isNoChangeAspect() {
        return noChangeAspect;
    }

    public void setNoChangeAspect(boolean value) {
        noChangeAspect = value;
    }

    public boolean isNoMove() {
        return noMove;
    }

    public void setNoMove(boolean value) {
        noMove = value;
    }

    public boolean isNoResize() {
        return noResize;
    }

    public void setNoResize(boolean value) {
        noResize = value;
    }

    public boolean isNoEditPoints() {
        return noEditPoints;
    }

    public void setNoEditPoints(boolean value) {
        noEditPoints = value;
    }

    public boolean isNoAdjustHandles() {
        return noAdjustHandles;
    }

    public void setNoAdjustHandles(boolean value) {
        noAdjustHandles = value;
    }

    public boolean isNoChangeArrowheads() {
        return noChangeArrowheads;
    }

    public void setNoChangeArrowheads(boolean value) {
        noChangeArrowheads = value;
    }

    public boolean isNoChangeShapeType() {
        return noChangeShapeType;
    }

    public void setNoChangeShapeType(boolean value) {
        noChangeShapeType = value;
    }

    public boolean isNoTextEdit() {
        return noTextEdit;
    }

    public void setNoTextEdit(boolean value) {
        noTextEdit = value;
    }

    /**
     * Returned as the EffectContainer supertype, though the stored object is an ExtensionList3.
     */
    public EffectContainer getExtLst() {
        return extLst;
    }

    public abstract static class ShapeLocksListener extends ElementBase {
    }

    /**
     * Factory contract for code that creates a ShapeLocks on demand; it has no implementation
     * here.
     */
    public abstract static class ShapeLocksFactory extends ElementBase {
        abstract public ShapeLocks createShapeLocks();
    }
}
