/*
 * Reads and writes a sort state element with four attributes, repeated sortCondition children and
 * an optional extLst child. One NameIndex serves both parsing passes: the attribute handler
 * matches entries 0 to 3 and the child handler matches entries 4 and 5, so the order of its names
 * must stay in step with both switches. writeTo leaves out attributes that hold their defaults and
 * always writes ref. It then writes each condition in list order and the extension list last.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.format.model.shapes.collections.ItemList;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.engine.format.model.system.array.xml.BoolParser;
import com.belvovio.comparison.internal.engine.format.model.system.array.xml.XmlReader;

import java.util.Iterator;

// Sort state: attributes columnSort, caseSensitive, sortMethod (default "none") and ref;
// children sortCondition (repeated) and extLst.
public class SortState extends OdfElementBase {
    private boolean columnSort;
    private boolean caseSensitive;
    private int sortMethod;
    private String ref;
    private ItemList<SortConditionElement> sortConditions;
    private ExtensionList3 extensionList;
    /**
     * Computed once through TextEffectType.parse, so the default and the write-time comparison use
     * exactly the code that parsing "none" gives.
     */
    public static final int SORT_METHOD_NONE = TextEffectType.parse("none");
    private static final NameIndex attributeNames = new NameIndex("columnSort",
            "caseSensitive", "sortMethod", "ref", "sortCondition", "extLst");

    public SortState(XmlReader reader) {
        initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String attributeValue) {
                switch (SortState.attributeNames.indexOf(name)) {
                    case 0:
                        columnSort = BoolParser.parseBool(attributeValue);
                        return true;
                    case 1:
                        caseSensitive = BoolParser.parseBool(attributeValue);
                        return true;
                    case 2:
                        // An explicit "none" parses to SORT_METHOD_NONE and is therefore not
                        // written back.
                        sortMethod = TextEffectType.parse(attributeValue);
                        return true;
                    case 3:
                        ref = attributeValue;
                        return true;
                }
                return false;
            }
        });
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader current) {
                // Only cases 4 and 5 exist here, so a child whose local name matches an attribute
                // entry is reported as unhandled.
                switch (SortState.attributeNames.indexOf(reader.getLocalName())) {
                    case 4:
                        SortConditionElement condition = new SortConditionElement(reader);
                        // Each sortCondition child is appended, keeping every repeat; a second
                        // extLst instead replaces the first.
                        sortConditions.addItem(condition);
                        break;
                    case 5:
                        extensionList = new ExtensionList3(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public SortState() {
        initDefaults();
    }

    private void initDefaults() {
        columnSort = false;
        caseSensitive = false;
        sortMethod = SORT_METHOD_NONE;
        // The conditions list exists from construction on, so writeTo can iterate it when no
        // sortCondition was read.
        sortConditions = new ItemList<SortConditionElement>();
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Flags use "1" and are written only when true; false and absent both produce no
        // attribute.
        if (columnSort) {
            writer.writeAttribute("columnSort", columnSort ? "1" : "0");
        }
        if (caseSensitive) {
            writer.writeAttribute("caseSensitive", caseSensitive ? "1" : "0");
        }
        if (sortMethod != SORT_METHOD_NONE) {
            writer.writeAttribute("sortMethod", TextEffectType.format(sortMethod));
        }
        // ref is written whether or not it was read.
        writer.writeAttribute("ref", ref);
        Iterator iterator = this.sortConditions.getItemIterator();
        try {
            while (iterator.hasNext()) {
                SortConditionElement condition = (SortConditionElement) iterator.next();
                condition.writeTo("ssml", writer, "sortCondition");
            }
        } finally {
            // Disposal in finally runs even if a condition's writeTo throws.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        if (extensionList != null) {
            extensionList.writeTo("ssml", writer, "extLst");
        }
        writer.writeEndElement();
    }
}
