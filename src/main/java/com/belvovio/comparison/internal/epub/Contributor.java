/*
 * Holds one creator or contributor entry: its text as the value, plus role and file-as attributes,
 * all filled by PackageDocument.parseMetadata.
 */
package com.belvovio.comparison.internal.epub;

public class Contributor
{

    private String value;

    public void setRole(String value)
    {
        role = value;
    }

    public void setFileAs(String value)
    {
        fileAs = value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    private String role;

    private String fileAs;
}
