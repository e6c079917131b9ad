/*
 * Turns a list of comments into NoteTagEntry records, one per item and in list order. Items that
 * cast to AuthoredComment become tag entries carrying a NoteTag with an order index, cleared
 * status flags and start and end styles. Every other item is handled as an OutlookTask and becomes
 * a record entry with dates, a revision and one marker flag chosen by its index. The usedIndexes
 * set links the steps: convertAll first reserves every explicit index, and buildEntryItem then
 * hands out only free ones.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ActionItemStatus;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.NoteTag;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.NoteTagEntry;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.NoteTagStatus;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.document.render.core.conversion.TypeConverter;
import com.belvovio.comparison.internal.document.render.core.util.Transform2;
import com.belvovio.comparison.internal.document.render.system.collections.Generic.IGenericList;
import com.belvovio.comparison.internal.document.render.system.collections.Generic.List;

import java.util.HashSet;

class ItemConverter2 implements ItemConverter {
    private final ShapeFactory converter;
    /**
     * Holds the indexes already taken. convertAll and buildEntryItem fill it and nothing clears
     * it, so indexes taken in one convertAll call stay reserved for later calls on the same
     * instance.
     */
    private final HashSet<Integer> usedIndexes = new HashSet<>();

    public ItemConverter2(ShapeFactory converter) {
        this.converter = converter;
    }

    @Override
    public IGenericList<NoteTagEntry> convertAll(ObjectId entryId, Iterable<Comment> items) {
        // A null or empty list yields null rather than an empty list.
        if (items == null || !ArrayUtil.hasItems(items)) {
            return null;
        }
        // Reservation has to finish before any conversion, or an item without an index could be
        // given a number that a later item in the list holds explicitly; -1 marks an item that has
        // no index.
        for (IndexedItem3 item : ArrayUtil.ofType(IndexedItem3.class, items)) {
            if (item.getIndex() != -1) {
                usedIndexes.add(item.getIndex());
            }
        }
        List<NoteTagEntry> entries = new List<NoteTagEntry>();
        for (Comment item : items) {
            // entries.size() is the item's zero-based position, which is passed on as i to the tag
            // id factory.
            NoteTagEntry entry = convertItem(entryId, entries.size(), item);
            entries.addItem(entry);
        }
        return entries;
    }

    private NoteTagEntry convertItem(ObjectId entryId, int i, Comment item) {
        // castAs yields null for items of another type, and those items go to the OutlookTask
        // branch.
        AuthoredComment comment = TypeConverter.castAs(item, AuthoredComment.class);
        if (comment != null) {
            return convertEntry(entryId, i, comment);
        }
        OutlookTask reminder = TypeConverter.castAs(item, OutlookTask.class);
        return convertRecord(reminder);
    }

    private NoteTagEntry convertEntry(ObjectId entryId, int i, AuthoredComment comment) {
        ActionItemStatus status = new ActionItemStatus();
        // Status 1 makes the owner visible and status 2 makes it read-only; any other value leaves
        // both false.
        status.setVisible(comment.getStatus() == 1);
        status.setReadOnly(comment.getStatus() == 2);
        NoteTagEntry entry = new NoteTagEntry();
        entry.setCreatedOn(Transform2.fromDate(comment.getCreatedDate()));
        entry.setModifiedOn(Transform2.fromDate(comment.getModifiedDate()));
        entry.setOwner(status);
        entry.setTag(buildEntryItem(entryId, i, comment));
        return entry;
    }

    private NoteTagEntry convertRecord(OutlookTask reminder) {
        ActionItemStatus status = new ActionItemStatus();
        status.setVisible(reminder.getStatus() == 1);
        status.setReadOnly(reminder.getStatus() == 2);
        // Unlike comment entries, task entries are always marked selected and carry a
        // NoteTagStatus with flags 1 to 4 set.
        status.setSelected(true);
        NoteTagStatus summary = new NoteTagStatus();
        summary.setFlag4(true);
        summary.setFlag1(true);
        summary.setFlag2(true);
        summary.setFlag3(true);
        NoteTagEntry entry = new NoteTagEntry();
        entry.setCreatedOn(Transform2.fromDate(reminder.getCreatedDate()));
        entry.setModifiedOn(Transform2.fromDate(reminder.getModifiedDate()));
        entry.setOwner(status);
        entry.setRevision(reminder.getIndex());
        entry.setIndex(IconMapper.mapPriority(reminder.getPriority()));
        entry.setStatus(summary);
        entry.setResolvedOn(Transform2.fromDate(reminder.getDueDate()));
        // Indexes 100 to 105 each set exactly one of flag5 to flag10; any other index sets none of
        // them.
        switch (reminder.getIndex()) {
            case 100:
                entry.getStatus().setFlag5(true);
                break;
            case 101:
                entry.getStatus().setFlag6(true);
                break;
            case 102:
                entry.getStatus().setFlag7(true);
                break;
            case 103:
                entry.getStatus().setFlag8(true);
                break;
            case 104:
                entry.getStatus().setFlag9(true);
                break;
            case 105:
                entry.getStatus().setFlag10(true);
                break;
        }
        return entry;
    }

    private NoteTag buildEntryItem(ObjectId entryId, int i, AuthoredComment comment) {
        // This cast requires every AuthoredComment passed here to also be an IndexedItem3.
        int index = ((IndexedItem3)comment).getIndex();
        // Example: with 1, 2 and 4 already used, the loop picks 3 and reserves it; if all of 1 to
        // 99 are used, the loop ends with index 100 and reserves nothing.
        if (index == -1) {
            // take the first free index below 100
            for (index = 1; index < 100; index++) {
                if (!usedIndexes.contains(index)) {
                    usedIndexes.add(index);
                    break;
                }
            }
        }
        NoteTagStatus status = new NoteTagStatus();
        status.setFlag4(true);
        status.setFlag1(true);
        status.setFlag2(true);
        status.setFlag3(true);
        // Tag statuses clear flags 5 to 10, which convertRecord uses to mark task indexes.
        status.setFlag10(false);
        status.setFlag9(false);
        status.setFlag8(false);
        status.setFlag7(false);
        status.setFlag5(false);
        status.setFlag6(false);
        NoteTag tag = new NoteTag(converter.getTagIdFactory().convert(entryId, i, comment));
        tag.setPosition(IconMapper.mapPriority(comment.getPriority()));
        tag.setLabel(comment.getLabel());
        // Anything that is not a NonCheckboxField is cast to CheckBoxField, whose checked and
        // unchecked styles fill the end and start points.
        if (comment instanceof NonCheckboxField) {
            NonCheckboxField nonCheckbox = (NonCheckboxField)comment;
            tag.setEndPoint(nonCheckbox.getForegroundStyle());
            tag.setStartPoint(nonCheckbox.getBackgroundStyle());
        } else {
            CheckBoxField checkBox = (CheckBoxField)comment;
            tag.setEndPoint(checkBox.getCheckedStyle());
            tag.setStartPoint(checkBox.getUncheckedStyle());
        }
        tag.setOrder(index);
        tag.setStatus(status);
        return tag;
    }

}
