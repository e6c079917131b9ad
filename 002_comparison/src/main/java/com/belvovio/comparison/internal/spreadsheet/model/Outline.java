/*
 * Holds one width, kept in points, plus at most one extension list, and converts both to and from
 * XML. readContent collects attributes through readAttributes, then walks child nodes up to its
 * own end tag, handing extLst to ExtensionList3 and skipping the rest; write emits the same shape
 * back. Building in code goes through the anonymous factory and slot created in initChildren.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.api.spreadsheet.base.common.ElementBase;
import com.belvovio.comparison.internal.core.api.spreadsheet.base.common.InvalidElementException;
import com.belvovio.comparison.internal.core.api.spreadsheet.base.common.MathHelper;
import com.belvovio.comparison.internal.core.api.spreadsheet.base.common.StringUtil;
import com.belvovio.comparison.internal.core.api.spreadsheet.base.common.xml.ValueConverter;
import com.belvovio.comparison.internal.core.api.spreadsheet.base.common.xml.XmlReader;
import com.belvovio.comparison.internal.core.api.spreadsheet.base.common.xml.XmlWriter;
import com.belvovio.comparison.internal.core.api.spreadsheet.base.util.DecimalUtil;
import com.belvovio.comparison.internal.core.api.spreadsheet.base.util.NameIndex;

/**
 * An element with a width attribute and an optional extension list.
 */
public class Outline extends FormElementBase {
    /**
     * NaN, set by resetDefaults, marks the width as absent, and write then leaves out the w
     * attribute.
     */
    private double width;
    private ExtensionList3 extensions;
    private EffectContainer.EffectContainerFactory extensionsFactory;
    private EffectContainer.EffectContainerBase extensionsSlot;

    /**
     * Position 0 is matched against child element names in readContent and position 1 against
     * attribute names in readAttributes, so reordering the names changes what both switches match.
     */
    private static final NameIndex NAMES = new NameIndex("extLst", "w");

    @Override
    protected void readContent(XmlReader reader) {
        String name;
        name = reader.getLocalName();
        readAttributes(reader);
        // A self-closing element has no children and no end tag to stop at, so parsing ends here.
        if (reader.isEmptyElement()) {
            return;
        }
        // set after skip(), which already moved the reader to the next node
        boolean flag;
        flag = false;
        while ((flag && !reader.isEof()) || reader.read()) {
            // node type 15 is an end element, 1 a start element
            if ((reader.getNodeType() == 15) &&
                    (StringUtil.areEqual(reader.getLocalName(), name))) {
                break;
            }
            flag = false;
            if (reader.getNodeType() == 1) {
                switch (NAMES.indexOf(reader.getLocalName())) {
                    case 0: {
                        // A repeated extLst replaces the earlier one here, unlike
                        // createExtensions; flag stays false, so the loop calls read() to move on
                        // from where the child constructor stopped.
                        extensions = new ExtensionList3(reader);
                        continue;
                    }
                    default: {
                        reader.skip();
                        flag = true;
                        continue;
                    }
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        // Namespace declarations are skipped, and any attribute other than w is ignored because
        // the switch has no default.
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            switch (NAMES.indexOf(getAttributeName(reader))) {
                case 1: {
                    // stored in EMU, kept in points
                    width = ValueConverter.parseLong(reader.getValue()) / 12700d;
                    break;
                }
            }
        }

        // Returns the reader from the last attribute to the element node, which the isEmptyElement
        // check in readContent relies on.
        reader.moveToElement();
    }

    /**
     * Initializes a new instance of this class from XML.
     */
    public Outline(XmlReader reader) {
        readElement(reader);
    }

    /**
     * Initializes a new instance of this class from scratch.
     */
    public Outline() {
        init();
    }

    @Override
    protected void resetDefaults() {
        width = Double.NaN;
    }

    @Override
    protected void initChildren() {
        // The factory adds a list through createExtensions and the slot replaces it through
        // setExtensions, both acting on this instance.
        extensionsFactory = new EffectContainer.EffectContainerFactory() {
            @Override
            public EffectContainer create() {
                return createExtensions();
            }
        };
        extensionsSlot = new EffectContainer.EffectContainerBase() {
            @Override
            public void copyFrom(EffectContainer container) {
                setExtensions(container);
            }
        };
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String prefix,
                      XmlWriter writer,
                      String tagName) {
        writer.writeStartElement(prefix, tagName, null);
        if (!Double.isNaN(width)) {
            // Reverses the read conversion: 2.0 points gives 2.0 * 12700 = 25400, rounded through
            // DecimalUtil before formatting.
            writer.writeAttributeString("w", ValueConverter.formatDecimal(DecimalUtil.round(MathHelper.toDecimal(width * 12700d), 14)));
        }

        if (extensions != null) {
            // The child comes after the attribute, since attributes can only be written while the
            // start tag is still open.
            extensions.write("a", writer, "extLst");
        }

        writer.writeEndElement();
    }

    public EffectContainer.EffectContainerBase getExtensionsSlot() {
        return extensionsSlot;
    }

    private EffectContainer createExtensions() {
        if (extensions != null) {
            // Throws when a list already exists, whether it came from XML or from an earlier call.
            throw new InvalidElementException("Only one <extLst> element can be added.");
        }
        extensions = new ExtensionList3();
        return extensions;
    }

    private void setExtensions(EffectContainer container) {
        // The cast accepts only an ExtensionList3 or null; any other EffectContainer fails with
        // ClassCastException.
        extensions = (ExtensionList3) container;
    }

    /**
     * Gets the width in points.
     */
    public double getWidth() {
        return width;
    }

    public void setWidth(double value) {
        width = value;
    }

    /**
     * Gets the extension list.
     */
    public EffectContainer getExtensions() {
        return extensions;
    }

    public static abstract class Provider extends ElementBase {
        public abstract Outline create();
    }

    public static abstract class Slot extends ElementBase {
    }
}
