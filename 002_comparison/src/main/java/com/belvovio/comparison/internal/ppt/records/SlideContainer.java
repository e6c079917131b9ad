/*
 * Slide container that answers queries about its own child records. The collection getters scan
 * the children in order, filter by class (text boxes also by instance 6) and return new arrays.
 * Title access uses the text-record helpers with key 2. The revision getters unwrap optional atoms
 * from SlideBase into boxed values that are null when the atom is absent. findByIndex reaches
 * through the brush's environment container instead of this container's own children.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.embedded.vendor.slides.common.collections.ItemList;
import com.belvovio.comparison.internal.embedded.vendor.slides.system.core.Disposable;
import com.belvovio.comparison.internal.embedded.vendor.slides.system.helpers.BitOps;

import java.util.Iterator;

public class SlideContainer extends SlideBase {
    /**
     * Shared static table returned as is by getChildTypes; editing it would affect every instance.
     */
    private static final int[] childTypes = new int[] { 1007, 0x7FFFFFFF, 2032, 6, 4003, 0x7FFFFFFF, 1059, 0x7FFFFFFF, 1017, 0, 4057, 0x7FFFFFFF, 1036, 0x7FFFFFFF, 2032, 1, 4026, 3, 5000, 0x7FFFFFFF, 1052, 0x7FFFFFFF, 1038, 0x7FFFFFFF, 1039, 0x7FFFFFFF, 1054, 0x7FFFFFFF, 1059, 0x7FFFFFFF, 11021, 0x7FFFFFFF, 11019, 0x7FFFFFFF, 1053, 0x7FFFFFFF, 4026, 2 };

    public SlideContainer() {
        getHeader().setRecordType(BitOps.shift(1016, 9));
    }

    /**
     * Returns the first matching child of the environment container, or null when the brush, the
     * environment container or a match is missing.
     */
    public LevelListProperty findByIndex(int index) {
        Brush brush = getBrush();
        if (brush != null) {
            EnvironmentContainer envAtom = brush.getEnvironmentContainer();
            if (envAtom != null) {
                Iterator iterator = envAtom.getChildren().getEnumerator();
                // The try/finally disposes the iterator even when the loop returns early.
                try {
                    while (iterator.hasNext()) {
                        Record2 child = (Record2) iterator.next();
                        // A child matches when its shifted record type equals 4013 and its
                        // instance equals index; index 3 selects the child with instance 3. The
                        // cast assumes such a child is a LevelListProperty.
                        if ((BitOps.shift(Integer.valueOf(child.getRecordType()), 8) == 4013) && (child.getHeader().getInstance() == index)) {
                            return (LevelListProperty) child;
                        }
                    }
                } finally {
                    // Release the enumerator if it holds resources
                    if (BitOps.isInstance(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected int[] getChildTypes() {
        return childTypes;
    }

    public String getTitle() {
        // A missing title record gives an empty string rather than null.
        StringRecord2 atom = findRecordByType((short) 2);
        if (atom != null) {
            return atom.getText();
        }
        return "";
    }

    public void setTitle(String value) {
        setRecordText((short) 2, value);
    }

    public StartOp[] getTextBoxes() {
        ItemList<StartOp> result = new ItemList<StartOp>();
        // Skips children that are not StartOp and StartOp children whose instance is not 6.
        // Returns an empty array when none match.
        for (int i = 0; i < getChildren().size(); i++) {
            StartOp tb = BitOps.castOrNull(getChildren().get_Item(i), StartOp.class);
            if (tb != null) {
                if (tb.getHeader().getInstance() == 6) {
                    result.addItem(tb);
                }
            }
        }
        return result.toArray(new StartOp[0]);
    }

    public LevelStyle[] getPictures() {
        ItemList<LevelStyle> result = new ItemList<LevelStyle>();
        for (int i = 0; i < getChildren().size(); i++) {
            LevelStyle pic = BitOps.castOrNull(getChildren().get_Item(i), LevelStyle.class);
            if (pic != null) {
                result.addItem(pic);
            }
        }
        return result.toArray(new LevelStyle[0]);
    }

    public Long getRevisionId() {
        LongValueRecord r = getRevisionInfo();
        // Null means the record is missing, not that its value is zero.
        return (r != null) ? r.getValue() : null;
    }

    public Long getFinalRevision() {
        UInt32Atom r = getUserEdit();
        return (r != null) ? r.getValue() : null;
    }

    public FontDataRecord getLayoutAtom() {
        return (FontDataRecord) findChildOfType(BitOps.shift(1059, 9));
    }

    public RecordGroup[] getTextContainers() {
        ItemList<RecordGroup> result = new ItemList<RecordGroup>();
        for (int i = 0; i < getChildren().size(); i++) {
            RecordGroup tc = BitOps.castOrNull(getChildren().get_Item(i), RecordGroup.class);
            if (tc != null) {
                result.addItem(tc);
            }
        }
        return result.toArray(new RecordGroup[0]);
    }
}
