/*
 * Holds a sort setup for a range: flags for column sorting and case sensitivity, a sort method
 * code, the range reference, an ordered list of sort conditions and an optional extension list.
 * readContent reads the attributes first. It then builds a SortCondition for each sortCondition
 * child and an ExtensionList for an extLst child, and it skips anything else. One name table
 * serves both passes: indexes 0 and 1 are child names, and 2 to 5 are attribute names. write emits
 * the attributes that differ from their defaults, then the conditions in order, then the extension
 * list if one is present.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.formats.spreadsheet.base.common.NameIndex;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.util.ElementBase;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.util.StringUtil;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.util.xml.ValueConverter;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.util.xml.XmlReader;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.util.xml.XmlWriter;

import java.util.Iterator;

public class SortState extends FormElementBase {
    private boolean columnSort;
    private boolean caseSensitive;
    private int sortMethod;
    /**
     * The code of the none literal in PhoneticType, fixed by the static block. It is the reset
     * value of sortMethod and the value write omits.
     */
    public static final int SORT_METHOD_NONE;
    private String ref;
    /**
     * Created empty in resetDefaults; each sortCondition child appends one entry in document
     * order.
     */
    private com.belvovio.comparison.internal.core.formats.spreadsheet.data.collections.ItemList<SortCondition> conditions;
    /**
     * Null until an extLst child is read or the extension visitor sets it; write skips it while it
     * is null.
     */
    private ExtensionList extLst;

    @Override
    protected void readContent(XmlReader reader) {
        String name = reader.getLocalName();
        this.readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // After a skipped element the reader already stands on the next node, so it is not advanced again.
        boolean skipped = false;
        while ((skipped && !reader.isEof() || reader.hasNext())
                && (reader.getEventType() != 15 || !StringUtil.isSameName(reader.getLocalName(), name))) {
            skipped = false;
            if (reader.getEventType() == 1) {
                switch (attrNames.indexOf(reader.getLocalName())) {
                    case 0:
                        SortCondition condition = new SortCondition(reader);
                        this.conditions.addItem(condition);
                        break;
                    case 1:
                        // A second extLst child replaces the first, because only one extension
                        // list is kept.
                        this.extLst = new ExtensionList(reader);
                        break;
                    default:
                        reader.skipUnknownElement();
                        skipped = true;
                        break;
                }
            }
        }
    }

    /**
     * readContent looks up indexes 0 and 1 as child names, and readAttributes looks up 2 to 5 as
     * attribute names. Each method ignores the other's indexes, so an attribute named
     * sortCondition falls to the default branch.
     */
    private static final NameIndex attrNames = new NameIndex("sortCondition", "extLst", "columnSort", "caseSensitive", "sortMethod", "ref");

    private void readAttributes(XmlReader reader) {
        while (reader.hasNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeRawName())) {
                continue;
            }
            switch (attrNames.indexOf(getAttributeName(reader))) {
                case 2:
                    this.columnSort = ValueConverter.parseBoolean(reader.getAttributeValue());
                    break;
                case 3:
                    this.caseSensitive = ValueConverter.parseBoolean(reader.getAttributeValue());
                    break;
                case 4:
                    // sortMethod is converted with PhoneticType, both here and in write.
                    this.sortMethod = PhoneticType.parse(reader.getAttributeValue());
                    break;
                case 5:
                    this.ref = reader.getAttributeValue();
                    break;
                default:
                    break;
            }
        }

        reader.finishAttributes();
    }

    public SortState(XmlReader reader) {
        this.readElement(reader);
    }

    public SortState() {
        this.init();
    }

    @Override
    protected void resetDefaults() {
        this.columnSort = false;
        this.caseSensitive = false;
        this.sortMethod = SORT_METHOD_NONE;
        // Only the condition list gets a fresh object here; ref and extLst are not reset.
        this.conditions = new com.belvovio.comparison.internal.core.formats.spreadsheet.data.collections.ItemList<>();
    }

    private SortCondition.Factory conditionFactory;
    private SortCondition.Listener conditionListener;
    private ExtensionList.ExtensionProvider extFactory;
    private ExtensionList.ExtensionVisitor extListener;

    @Override
    protected void initChildren() {
        this.conditionFactory = new SortCondition.Factory() {};
        this.conditionListener = new SortCondition.Listener() {};
        this.extFactory = new ExtensionList.ExtensionProvider() {};
        // apply stores the given list through setExtLst and replaces any list already held.
        this.extListener = new ExtensionList.ExtensionVisitor() {
            @Override
            public void apply(ExtensionList extensionList) {
                SortState.this.setExtLst(extensionList);
            }
        };
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, (String)null);
        // Example: columnSort true writes columnSort="1", while false is the default and writes
        // nothing. caseSensitive follows the same rule.
        if (this.columnSort) {
            writer.writeAttribute("columnSort", this.columnSort ? "1" : "0");
        }

        if (this.caseSensitive) {
            writer.writeAttribute("caseSensitive", this.caseSensitive ? "1" : "0");
        }

        if (this.sortMethod != SORT_METHOD_NONE) {
            writer.writeAttribute("sortMethod", PhoneticType.format(this.sortMethod));
        }

        // ref has no default and is written on every call, before any child element.
        writer.writeAttribute("ref", this.ref);
        Iterator iterator = this.conditions.iterator();

        while(iterator.hasNext()) {
            SortCondition condition = (SortCondition)iterator.next();
            // Conditions are written in list order under the ssml prefix as sortCondition, and
            // extLst follows after them.
            condition.write("ssml", writer, "sortCondition");
        }

        if (this.extLst != null) {
            this.extLst.write("ssml", writer, "extLst");
        }

        writer.writeEndElement();
    }

    private void setExtLst(ExtensionList extLst) {
        this.extLst = extLst;
    }

    public abstract static class Listener extends ElementBase {
        public abstract void visit(SortState sortState);
    }

    public abstract static class Factory extends ElementBase {
    }

    static {
        // Runs once when the class loads, so SORT_METHOD_NONE is set before resetDefaults or write
        // compares against it.
        SORT_METHOD_NONE = PhoneticType.parse("none");
    }
}
