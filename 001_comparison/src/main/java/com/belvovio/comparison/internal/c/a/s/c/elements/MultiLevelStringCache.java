/*
 * Holds a multi-level string cache: an optional point count, any number of level lists and an
 * optional extension list, read from child elements or built through the add methods. The reading
 * constructor creates the level list first, then dispatches each child by its local name to the
 * matching field. writeElement emits the children in a fixed order, ptCount, then every lvl in
 * list order, then extLst, under the "c" prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.engine.office.core.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.engine.office.core.system.lang.xml.XmlReader;

import java.util.Iterator;

public class MultiLevelStringCache extends OdfElementBase {

    /**
     * Holds at most one point count; it is null until a ptCount child is read or addPtCount is
     * called.
     */
    private LongValue ptCount;
    /**
     * Levels are kept in the order they were read or added, which is also the order they are
     * written.
     */
    private ItemList<OptionList> lvlList;
    private ExtensionListElement extLst;

    /**
     * The list is created before parsing so that lvl children can be appended as they arrive.
     */
    public MultiLevelStringCache(XmlReader reader) {
        initLevels();
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader current) {
                // Case numbers follow ATTRIBUTE_NAMES: 0 is ptCount, 1 is lvl and 2 is extLst; a
                // later ptCount or extLst replaces an earlier one, while every lvl is kept.
                switch (ATTRIBUTE_NAMES.indexOfName(reader.getLocalName())) {
                    case 0:
                        ptCount = new LongValue(reader);
                        break;
                    case 1:
                        OptionList option = new OptionList(reader);
                        lvlList.addItem(option);
                        break;
                    case 2:
                        extLst = new ExtensionListElement(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public MultiLevelStringCache() {
        initLevels();
    }

    private void initLevels() {
        lvlList = new ItemList<OptionList>();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.startElement(prefix, localName, null);
        if (ptCount != null)
            ptCount.writeElement("c", writer, "ptCount");
        // The iterator is disposed in the finally block when it implements Disposable, so it is
        // released even if writing a level throws.
        Iterator iter = lvlList.iterator();
        try {
            while (iter.hasNext()) {
                OptionList option = (OptionList) iter.next();
                option.writeElement("c", writer, "lvl");
            }
        } finally {
            if (TypeChecks.isInstanceOf(iter, Disposable.class)) {
                ((Disposable) iter).dispose();
            }
        }
        if (extLst != null)
            extLst.writeElement("c", writer, "extLst");
        writer.endElement();
    }

    public final LongValue addPtCount() {
        // Enforces a single ptCount: a second call throws DuplicateElementException instead of
        // replacing the existing value.
        if (ptCount != null) {
            throw new DuplicateElementException("Only one <ptCount> element can be added.");
        }
        ptCount = new LongValue();
        return ptCount;
    }

    public final OptionList addLvl() {
        // Levels have no limit; each new level goes at the end of the list and is written last.
        OptionList option = new OptionList();
        lvlList.addItem(option);
        return option;
    }

    public final LongValue getPtCount() {
        return ptCount;
    }

    public final OptionList[] getLvls() {
        // Returns the levels as an array in list order; an empty list gives an empty array.
        return lvlList.toArray(new OptionList[0]);
    }

    private static final NameIndex ATTRIBUTE_NAMES =
            new NameIndex("ptCount", "lvl", "extLst");
}
