/*
 * Base for records whose body is a sequence of child records. readBody reads children through
 * RecordFactory until the header length is used up. writeBody and getRecordSize walk the same
 * children with the same filter, so the declared size matches what is written. Lookup helpers
 * search direct children by type and instance, and collectByType searches the tree. addChild
 * places a new child using the pair table a subclass returns from getChildTypes. The expanded flag
 * lets subclasses create missing children on demand.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.office.formats.slides.collections.generic.ElementList;
import com.belvovio.comparison.internal.office.formats.slides.collections.generic.ItemList;
import com.belvovio.comparison.internal.office.formats.slides.system.conversion.BitOps;
import com.belvovio.comparison.internal.office.formats.slides.system.core.InvalidPathException;
import com.belvovio.comparison.internal.office.formats.slides.system.core.ObjectUtils;
import com.belvovio.comparison.internal.office.formats.slides.system.core.io.RecordReader;
import com.belvovio.comparison.internal.office.formats.slides.system.core.io.RecordWriter;
import com.belvovio.comparison.internal.office.formats.slides.system.core.text.MessageBuilder;

public abstract class RecordContainer extends Section2 {
    private ItemList<Section2> children;
    private boolean expanded;

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Clearing the flag calls the onCollapse hook, empty here and open to override; setting it
     * calls nothing.
     */
    public void setExpanded(boolean value) {
        expanded = value;
        if (!expanded) {
            onCollapse();
        }
    }

    public void onCollapse() {
    }

    public ItemList<Section2> getChildren() {
        return children;
    }

    public Section2 getChild(int n) {
        return children.get_Item(n);
    }

    @Override
    public String toString() {
        MessageBuilder sb = new MessageBuilder();
        sb.appendFormat("{0} Start\n", ObjectUtils.getType(this).getShortName());
        sb.appendFormat("Self: {0}\n", super.toString());
        for (int i = 0; i < getChildren().size(); i++) {
            sb.appendFormat("{0}\n", getChildren().get_Item(i));
        }
        sb.appendFormat("{0} End\n", ObjectUtils.getType(this).getShortName());
        return sb.toString();
    }

    @Override
    protected void readBody(RecordReader reader) {
        // The end position is fixed from the header length before any child is read. The loop
        // stops once the position reaches it, including when a child reads past it.
        long ptrEnd = reader.getStream().getPosition() + getHeader().getLength();
        while (reader.getStream().getPosition() < ptrEnd) {
            Section2 rec = RecordFactory.readRecordWithParent(reader, this);
            getChildren().addItem(rec);
        }
    }

    @Override
    public void writeBody(RecordWriter writer) {
        for (int i = 0; i < getChildren().size(); i++) {
            Section2 rec = (Section2) getChildren().get_Item(i);
            // A NamedContainer with no children is left out of the output; getRecordSize applies
            // the same test.
            if (!(rec instanceof NamedContainer) ||
                    ((NamedContainer) rec).getChildren().size() != 0)
                ((Section2) getChildren().get_Item(i)).write(writer);
        }
    }

    @Override
    public int getRecordSize() {
        int sz = 0;
        for (int i = 0; i < getChildren().size(); i++) {
            Section2 rec = (Section2) getChildren().get_Item(i);
            if (!(rec instanceof NamedContainer) ||
                    ((NamedContainer) rec).getChildren().size() != 0) {
                // Each child adds 8 bytes for its record header. Two children with bodies of 8 and
                // 30 bytes give 16 + 38 = 54.
                sz += rec.getRecordSize() + 8;
            }
        }
        return sz;
    }

    public Section2 findChildByType(int type) {
        for (int i = 0; i < getChildren().size(); i++) {
            Section2 rec = getChildren().get_Item(i) instanceof Section2 ? (Section2) getChildren().get_Item(i) : null;
            // The first child of that type wins.
            if (rec.getRecordType() == type)
                return rec.markParsed();
        }
        return null;
    }

    // Pairs of record type and instance giving the order of the children;
    // Integer.MAX_VALUE as instance matches any instance.
    protected int[] getChildTypes() {
        // The default throws, so addChild works only in subclasses that override this.
        throw new InvalidPathException();
    }

    public static ItemList<Section2> collectByType(
            RecordContainer cont, int type) {
        ItemList<Section2> list = new ItemList<Section2>();
        collectByType(cont.getChildren(), type, list);
        return list;
    }

    private static void collectByType(ElementList<Section2> items, int type,
                                      ItemList<Section2> list) {
        // A matching record is collected without searching inside it; non-matching containers are
        // searched depth first in child order.
        for (Section2 t : items) {
            if (t.getRecordType() == type) {
                list.addItem(t);
            } else {
                RecordContainer par = t instanceof RecordContainer ? (RecordContainer) t : null;
                if (par != null)
                    collectByType(par.getChildren(), type, list);
            }
        }
    }

    {
        // The children list starts with capacity 10, and expanded starts false.
        children = new ItemList<Section2>(10);
        expanded = false;
    }

    // Inserts the record before the first child that comes later in the child type order.
    public void addChild(Section2 record) {
        int prev, next, last;
        int[] types = getChildTypes();
        record.setParent(this);
        prev = 0;
        // Finds the pair index prev matching the record's low 16 type bits and its instance, the
        // value returned by getHeader().isEmpty().
        while ((prev + 1 < types.length) &&
                (types[prev] != (record.getRecordType() & 0xFFFF) ||
                        (types[prev + 1] != Integer.MAX_VALUE &&
                                types[prev + 1] != record.getHeader().isEmpty()))) {
            prev += 2;
        }
        // A record with no pair in the table is appended at the end.
        if (prev + 1 >= types.length) {
            getChildren().addItem(record);
            return;
        }
        last = 0;
        // Children matching the current pair at last are passed over. For any other child, the
        // table is searched from last + 2, and the record goes before the first child whose pair
        // is missing or lies after prev. Example with DocumentContainer4: for children 1044,
        // 1018/0, 1023, adding 1032 skips the first two and is inserted before 1023. A record
        // whose pair equals an existing run goes after that run.
        for (int i = 0; i < getChildren().size(); ) {
            Section2 t = (Section2) getChildren().get_Item(i);
            if (types[last] == (t.getRecordType() & 0xFFFF) &&
                    (types[last + 1] == Integer.MAX_VALUE ||
                            types[last + 1] == t.getHeader().isEmpty())) {
                i++;
                continue;
            }
            for (next = last + 2; (next + 1 < types.length) &&
                    (types[next] != (t.getRecordType() & 0xFFFF) ||
                            (types[next + 1] != Integer.MAX_VALUE &&
                                    types[next + 1] != t.getHeader().isEmpty())); next += 2) {
            }
            if (next + 1 >= types.length) {
                getChildren().insertItem(i, record);
                return;
            }
            if (next > prev) {
                getChildren().insertItem(i, record);
                return;
            }
            // The same child is re-tested against the new last pair, matches it and is then passed
            // over.
            last = next;
        }
        getChildren().addItem(record);
    }

    RecordContainer() {
        getHeader().canAdd((byte) 0x000F);
        getHeader().setRecordType(0);
    }

    RecordContainer(int type) {
        getHeader().canAdd((byte) 0x000F);
        getHeader().setRecordType(type);
    }

    public Section2 findChild(int type, short instance) {
        for (int i = 0; i < getChildren().size(); i++) {
            Section2 rec =
                    getChildren().get_Item(i) instanceof Section2 ? (Section2) getChildren().get_Item(i) : null;
            // Both type and instance must match; the instance comes from getHeader().isEmpty().
            if (BitOps.castToInt(Integer.valueOf(rec.getRecordType()), 8) ==
                    BitOps.castToInt(Integer.valueOf(type), 8) &&
                    rec.getHeader().isEmpty() == instance) {
                return rec.markParsed();
            }
        }
        return null;
    }

    /**
     * Matches StringRecord2 children by instance alone and returns the child itself, with no
     * markParsed call.
     */
    protected StringRecord2 findTextAtom(short instance) {
        for (int i = 0; i < getChildren().size(); i++) {
            if ((getChildren().get_Item(i) instanceof StringRecord2) &&
                    ((Section2) getChildren().get_Item(i)).getHeader().isEmpty() == instance)
                return (StringRecord2) getChildren().get_Item(i);
        }
        return null;
    }
}
