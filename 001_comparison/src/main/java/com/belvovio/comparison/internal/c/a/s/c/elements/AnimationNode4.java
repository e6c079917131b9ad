/*
 * Holds one animation node element with twelve presentation, anim and smil attributes plus a list
 * of param child elements, and writes them back out. The reading constructor first sets defaults,
 * then fills fields from the reader's attributes, and then collects param children, each matched
 * by its position in one shared name table. The no-argument constructor sets only the defaults, so
 * every string field starts null, the node type and preset class start at their defaults, and the
 * param list starts empty. writeContents emits the attributes in a fixed order, skipping nulls and
 * values equal to their defaults, then writes the params and closes the element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.office.shapes.collections.lists.ItemList;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.office.shapes.system.array.io.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;

import java.util.Iterator;

public class AnimationNode4 extends OdfElementBase {
    private int nodeType;
    private String presetId;
    private String presetSubType;
    private int presetClass;
    private String masterElement;
    private String groupId;
    private String animId;
    private String command;
    private String begin;
    private String end;
    private String targetElement;
    private String subItem;
    /**
     * Never null after either constructor, because initDefaults creates it. The reading
     * constructor fills it in the order the children appear.
     */
    private ItemList<AnimationElement2> params;

    /**
     * This is the int that AnimationTypeEnum.parse gives for "default". writeContents compares
     * against it, so a node type read as "default" is not written back.
     */
    public static final int DEFAULT_NODE_TYPE = AnimationTypeEnum.parse("default");
    public static final int DEFAULT_PRESET_CLASS = AnimationPresetClass.indexOfPreset("custom");

    /**
     * Each position is a case label below. Entries 0 to 11 are prefixed attribute names matched in
     * handleAttribute, and entry 12 is the child element name matched in handleReader. Reordering
     * the entries changes which field each name fills.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "presentation:node-type",
            "presentation:preset-id",
            "presentation:preset-sub-type",
            "presentation:preset-class",
            "presentation:master-element",
            "presentation:group-id",
            "anim:id",
            "anim:command",
            "smil:begin",
            "smil:end",
            "smil:targetElement",
            "anim:sub-item",
            "param");

    public AnimationNode4(final XmlReader reader) {
        // Defaults must be set before parsing so that attributes missing from the input keep them,
        // and so the param list exists before any child is added.
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Names are matched with their prefix, so "smil:begin" gives 8. Any name not in
                // the table returns false and is left to parseAttributes.
                final int index = ATTRIBUTE_NAMES.indexOf(name);
                switch (index) {
                    case 0:
                        nodeType = AnimationTypeEnum.parse(value);
                        return true;

                    case 8:
                        begin = value;
                        return true;

                    case 7:
                        command = value;
                        return true;

                    case 6:
                        animId = value;
                        return true;

                    case 5:
                        groupId = value;
                        return true;

                    case 4:
                        masterElement = value;
                        return true;

                    case 3:
                        presetClass = AnimationPresetClass.indexOfPreset(value);
                        return true;

                    case 1:
                        presetId = value;
                        return true;

                    case 2:
                        presetSubType = value;
                        return true;

                    case 9:
                        end = value;
                        return true;

                    case 10:
                        targetElement = value;
                        return true;

                    case 11:
                        subItem = value;
                        return true;

                    default:
                        return false;
                }
            }
        });

        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleReader(XmlReader childReader) {
                // Children are matched by local name without a prefix, so only "param" (index 12)
                // is taken. Any other child returns false.
                final int index = ATTRIBUTE_NAMES.indexOf(reader.getLocalName());
                switch (index) {
                    case 12:
                        final AnimationElement2 animationElement = new AnimationElement2(reader);
                        params.addItem(animationElement);
                        return true;

                    default:
                        return false;
                }
            }
        });
    }

    public AnimationNode4() {
        initDefaults();
    }

    private void initDefaults() {
        nodeType = DEFAULT_NODE_TYPE;
        presetClass = DEFAULT_PRESET_CLASS;
        params = new ItemList<AnimationElement2>();
    }

    @Override
    public void writeContents(final String prefix, final XmlWriter writer, final String name) {
        writer.writeStartElement(prefix, name, null);

        // Node type and preset class are ints compared with their defaults. Every other optional
        // attribute is skipped only when it is null.
        if (nodeType != DEFAULT_NODE_TYPE) {
            writer.writeAttribute("presentation:node-type", AnimationTypeEnum.format(nodeType));
        }
        if (presetId != null) {
            writer.writeAttribute("presentation:preset-id", presetId);
        }
        if (presetSubType != null) {
            writer.writeAttribute("presentation:preset-sub-type", presetSubType);
        }
        if (presetClass != DEFAULT_PRESET_CLASS) {
            writer.writeAttribute("presentation:preset-class", AnimationPresetClass.presetName(presetClass));
        }
        if (masterElement != null) {
            writer.writeAttribute("presentation:master-element", masterElement);
        }
        if (groupId != null) {
            writer.writeAttribute("presentation:group-id", groupId);
        }
        if (animId != null) {
            writer.writeAttribute("anim:id", animId);
        }

        // anim:command is written even when it was never set
        writer.writeAttribute("anim:command", command);

        if (begin != null) {
            writer.writeAttribute("smil:begin", begin);
        }
        if (end != null) {
            writer.writeAttribute("smil:end", end);
        }
        if (targetElement != null) {
            writer.writeAttribute("smil:targetElement", targetElement);
        }
        if (subItem != null) {
            writer.writeAttribute("anim:sub-item", subItem);
        }

        {
            // Params are written as anim:param elements in list order. The finally block disposes
            // the iterator when it implements Disposable, even if a write throws.
            final Iterator<AnimationElement2> enumerator = params.getEnumerator();
            try {
                while (enumerator.hasNext()) {
                    final AnimationElement2 item = enumerator.next();
                    item.writeContents("anim", writer, "param");
                }
            } finally {
                if (TypeChecks.isInstanceOf(enumerator, Disposable.class)) {
                    ((Disposable) enumerator).dispose();
                }
            }
        }

        // Closes the element opened at the start, so the params end up nested inside it.
        writer.writeEndElement();
    }
}
