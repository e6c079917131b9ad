/*
 * Named container that looks up child groups by the names "___PPT9", "___PPT10" and "___PPT11".
 * For each, it returns the group's content cast to SlideContainer3, ShapeContainer2 or
 * PictureContainer, or null when no group has that name. getOrCreateCanvas also builds the
 * "___PPT9" group when it is missing.
 */
package com.belvovio.comparison.internal.ppt.records;

public class TextExtension extends NamedContainer {
    public SlideContainer3 getCanvas() {
        GroupRecord group = findGroupByName("___PPT9");
        return (group == null) ? null : (SlideContainer3) group.getContent();
    }

    public ShapeContainer2 getListItem() {
        GroupRecord group = findGroupByName("___PPT10");
        return (group == null) ? null : (ShapeContainer2) group.getContent();
    }

    public PictureContainer getPictureContainer() {
        GroupRecord group = findGroupByName("___PPT11");
        return (group == null) ? null : (PictureContainer) group.getContent();
    }

    /**
     * When the group is missing, a PlaceholderGroup gets a name record with instance 0 and then a
     * new SlideContainer3, each parented to the group; the group is then parented to this
     * container and appended. An existing group whose content has another type makes the cast
     * throw ClassCastException.
     */
    public SlideContainer3 getOrCreateCanvas() {
        GroupRecord group = findGroupByName("___PPT9");
        if (group == null) {
            GroupRecord group_record = new PlaceholderGroup();
            StringRecord2 name_record = new StringRecord2("___PPT9", (short) 0);
            name_record.setParent(group_record);
            group_record.getChildren().addItem(name_record);
            SlideContainer3 child = new SlideContainer3();
            child.setParent(group_record);
            group_record.getChildren().addItem(child);
            group_record.setParent(this);
            this.getChildren().addItem(group_record);
            return child;
        }
        return (SlideContainer3) group.getContent();
    }
}
