/*
 * Named container that looks up child groups by the names "___PPT9", "___PPT10" and "___PPT12".
 * For each, it returns the group's content cast to the expected container type, or null when no
 * group has that name. getOrCreateEnvironment also builds the "___PPT9" group when it is missing.
 */
package com.belvovio.comparison.internal.ppt.records;

public class MasterCollection extends NamedContainer {
    public EnvironmentContainer2 getEnvironment() {
        GroupRecord group = findGroupByName("___PPT9");
        return (group == null) ? null : (EnvironmentContainer2) group.getContent();
    }

    public SlideContainer2 getSlideContainer() {
        GroupRecord group = findGroupByName("___PPT10");
        return (group == null) ? null : (SlideContainer2) group.getContent();
    }

    public LayoutContainer getLayoutContainer() {
        GroupRecord group = findGroupByName("___PPT12");
        return (group == null) ? null : (LayoutContainer) group.getContent();
    }

    /**
     * When the group is missing, a MasterGroup gets a name record with instance 0 and then a new
     * EnvironmentContainer2, each parented to the group; the group is then parented to this
     * container and appended. An existing group whose content has another type makes the cast
     * throw ClassCastException.
     */
    public EnvironmentContainer2 getOrCreateEnvironment() {
        GroupRecord group = findGroupByName("___PPT9");
        if (group == null) {
            GroupRecord group_record = new MasterGroup();
            StringRecord2 name_record = new StringRecord2("___PPT9", (short) 0);
            name_record.setParent(group_record);
            group_record.getChildren().addItem(name_record);
            EnvironmentContainer2 child = new EnvironmentContainer2();
            child.setParent(group_record);
            group_record.getChildren().addItem(child);
            group_record.setParent(this);
            this.getChildren().addItem(group_record);
            return child;
        }
        return (EnvironmentContainer2) group.getContent();
    }
}
