/*
 * Exposes the capture groups of one Match as Group objects by index. The count comes from the
 * match's Matcher: the group count plus one for the whole match. The Group list is built on the
 * first get2, pairing each captured text with the entry at the same index in the group-name list
 * that Match supplies.
 */
package com.belvovio.comparison.internal.c.b.a.regex;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public class GroupCollection {

    private final List<String> groupNames;
    private final Match owner;
    private final Matcher matcher;
    private List<Group> groups;

    /**
     * @param owner
     *            the match the groups belong to
     * @param groupNames
     *            the group names
     */
    GroupCollection(Match owner, List<String> groupNames) {
        super();
        this.owner = owner;
        this.groupNames = groupNames;
        // Uses the matcher owned by the match, so the groups reflect that match's own find result.
        this.matcher = Match.getMatcher(owner);
    }

    /**
     * Gets the group by index.
     *
     * @param index
     *            the index
     * @return the group
     */
    public Group get2(int index) {
        // An index that is negative or not below getCount returns the shared Group.EMPTY instead
        // of throwing.
        return (index < getCount() && index >= 0) ? getGroupList().get(index) : Group.EMPTY;
    }

    private void buildGroups() {
        int count = getCount();
        groups = new ArrayList<>(count);

        for (int i = 0; i < count; i++) {
            String group = null;
            // Matcher.group would throw after a failed find, so for an unsuccessful match every
            // group stays null and becomes empty.
            if (this.owner.isSuccess()) {
                group = this.matcher.group(i);
            }

            // A group that took no part in the match becomes Group.EMPTY. A group past the end of
            // the name list gets a plain Group with no index or full match.
            if (group == null) {
                groups.add(Group.EMPTY);
            } else if (i >= groupNames.size()) {
                groups.add(new Group(group, "", true));
            } else {
                String fullMatch = this.matcher.group(0);
                String pattern = groupNames.get(i);
                groups.add(new Group(group, fullMatch, pattern, true, i));
            }
        }
    }

    private List<Group> getGroupList() {
        if (groups == null) {
            buildGroups();
        }

        return groups;
    }

    /**
     * Gets the count.
     *
     * @return the count
     */
    public int getCount() {
        return matcher.groupCount() + 1;
    }
}
