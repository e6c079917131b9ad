/*
 * Builds Group objects for a Match from its MatchResult, pairing each group number with the
 * sub-pattern text that the Match parsed out of its regexp. The group list is filled on the first
 * get_Item and then cached. The count is the MatchResult's groupCount plus one for group 0.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Text.RegularExpressions;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;

import java.util.regex.MatchResult;

public class GroupCollection
{
    private List<String> regexps;
    private Match match;
    private MatchResult matchResult;
    private List<Group> groups;

    GroupCollection(Match match, List<String> regexps)
    {
        this.match = match;
        this.regexps = regexps;
        this.matchResult = Match.toJava2(match);
    }

    public Group get_Item(int index)
    {
        // An index that is negative or at least getCount returns Group.empty instead of throwing.
        if (index >= getCount() || index < 0)
            return Group.empty;
        return groupList().get(index);
    }

    private void populate()
    {
        int count = getCount();
        groups = new List<Group>(count);
        for (int i = 0; i < count; i++)
        {
            String val = null;
            if (match.getSuccess())
            {
                try
                {
                    // group(i) returns null for a group that took no part in the match. An
                    // exception from the result, such as when no match state exists, is also
                    // turned into null, so the slot becomes Group.empty.
                    val = matchResult.group(i);
                }
                catch (Exception e)
                {
                    val = null;
                }
            }
            if (val == null)
                groups.add(Group.empty);
            else
            {
                // When the regexp list is shorter than the group count, groups past its end get an
                // empty source pattern and group index 0.
                if (i >= regexps.size())
                    groups.add(new Group(val, "", true)); //no source regexp known for this group
                else
                {
                    String fullInput = matchResult.group(0); //Full String
                    String groupRegexp = regexps.get(i); //Group Regexp
                    groups.add(new Group(val, fullInput, groupRegexp, true, i));
                }
            }
        }
    }

    private List<Group> groupList()
    {
        if (groups == null)
            populate();
        return groups;
    }

    public int getCount()
    {
        // The extra one counts group 0, the whole match; a pattern with two capturing groups gives
        // 3.
        return matchResult.groupCount() + 1;
    }
}
