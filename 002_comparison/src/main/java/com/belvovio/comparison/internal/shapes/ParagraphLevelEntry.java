/*
 * Holds up to five master-style levels copied from a LevelStyle record and registers itself with
 * its owner under the record's type number. The owner is either the slide context's styles array
 * or the shape context's index map. loadItems copies the record's entries, inheritItems passes
 * settings down from level to level, and inheritFrom copies them from a parent entry. applyStyles
 * creates a StyleLayout on first use and hands this entry to TextStyleApplier.applyEntry. The
 * dirty flag lets inheritItems run at most once per load.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.ppt.records.LevelStyle;
import com.belvovio.comparison.internal.ppt.records.MasterStyleLevel;

final class ParagraphLevelEntry {
    private ShapeContext5 styleOwner;
    private SlideContext listOwner;
    private StyleLayout layout;
    private int index;
    private MasterStyleLevel[] items = new MasterStyleLevel[5];
    private boolean dirty = false;
    
    ParagraphLevelEntry(LevelStyle list, SlideContext listOwner) {
        this.listOwner = listOwner;
        this.styleOwner = listOwner.getSlideSource();
        this.index = list.getHeader().getRecordType();
        // The record's type number is used directly as the array slot, so it must lie within the
        // owner's styles array.
        this.listOwner.getStyles()[index] = this;
        loadItems(list);
    }

    ParagraphLevelEntry(LevelStyle list, ShapeContext5 styleOwner) {
        this.styleOwner = styleOwner;
        this.index = list.getHeader().getRecordType();
        this.styleOwner.getIndexMap().addItem(Integer.valueOf(index), this);
        loadItems(list);
    }

    final void loadItems(LevelStyle list) {
        if (list == null)
            return;

        // A fresh array replaces earlier items, so levels beyond the record's entry count become
        // null; the record must hold at most five entries.
        items = new MasterStyleLevel[5];
        for (int i = 0; i < list.getEntries().size(); i++) {
            items[i] = new MasterStyleLevel();
            items[i].copyFrom((MasterStyleLevel)list.getEntries().get_Item(i));
        }

        dirty = false;
    }

    final void inheritItems() {
        if (dirty)
            return;

        // Runs top-down, so each present level copies the present level just above it and a copied
        // value can pass on to the next; a null level breaks the chain at that point.
        for (int i = 0; i < 4; i++) {
            if (items[i] != null && items[i + 1] != null)
                items[i + 1].copyFrom(items[i]);
        }

        dirty = true;
    }

    final void inheritFrom(ParagraphLevelEntry parentEntry) {
        if (parentEntry == null)
            return;

        for (int i = 0; i < 5; i++) {
            if (items[i] != null) {
                int k;
                // Looks in the parent from the same level down to 0 for the nearest present item;
                // e.g. if this entry has level 3 and the parent has only levels 0 and 1, level 3
                // copies parent level 1.
                for (k = i; k >= 0; k--) {
                    if (parentEntry.getItems()[k] != null) {
                        items[i].copyFrom(parentEntry.getItems()[k]);
                        break;
                    }
                }

                // When the parent has no item at or below this level, the whole merge stops and
                // the later levels stay as they were.
                if (k < 0)
                    return;
            }
        }
    }

    final void applyStyles() {
        if (layout == null)
            layout = new StyleLayout(listOwner.getRenderer());

        TextStyleApplier.applyEntry(this);
    }

    final SlideContext getListOwner() {
        return listOwner;
    }

    public final ShapeContext5 getStyleOwner() {
        return styleOwner;
    }

    final MasterStyleLevel[] getItems() {
        return items;
    }

    final int getIndex() {
        return index;
    }

    final StyleLayout getLayout() {
        return layout;
    }

    final void setLayout(StyleLayout value) {
        layout = value;
    }

    final int getKind() {
        // Maps the record index to -1 below 5, to 0 for exactly 6, and to 1 for 5 or any value
        // above 6.
        return (index < 5)
                ? -1
                : (index == 6) ? 0 : 1;
    }
}
