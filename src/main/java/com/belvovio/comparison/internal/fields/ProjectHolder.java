/*
 * Holds a project uid that starts at -1, and with no setter it stays -1.
 */
package com.belvovio.comparison.internal.fields;

public class ProjectHolder
{
    private int projectUid = -1;

    public int getProjectUid()
    {
        return projectUid;
    }
}
