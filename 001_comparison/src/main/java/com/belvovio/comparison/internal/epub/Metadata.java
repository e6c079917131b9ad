/*
 * A mutable holder for one package's descriptive metadata, filled by
 * PackageDocument.parseMetadata. Each setter stores a single string, so a later element of the
 * same kind replaces an earlier one. Only the contributor list keeps every entry, and callers add
 * to that list directly through getContributors.
 */
package com.belvovio.comparison.internal.epub;

import com.belvovio.comparison.internal.common.formats.html.foundation.runtime.system.collections.generic.ElementList;

public class Metadata
{
    /**
     * Final and returned live by getContributors; parseMetadata appends one Contributor for each
     * contributor element, in document order.
     */
    private final ElementList<Contributor> contributors = new ElementList<Contributor>();

    private String title;

    /**
     * Holds a single value, so when a package lists several creator elements only the last one
     * parsed is kept.
     */
    private Contributor creator;

    public void setTitle(String value)
    {
        title = value;
    }

    public void setCreator(Contributor value)
    {
        creator = value;
    }

    public void setSubject(String value)
    {
        subject = value;
    }

    public void setDescription(String value)
    {
        description = value;
    }

    public void setPublisher(String value)
    {
        publisher = value;
    }

    public ElementList<Contributor> getContributors()
    {
        return contributors;
    }

    public void setDate(String value)
    {
        date = value;
    }

    public void setType(String value)
    {
        type = value;
    }

    public void setFormat(String value)
    {
        format = value;
    }

    public void setIdentifier(String value)
    {
        identifier = value;
    }

    public void setLanguage(String value)
    {
        language = value;
    }

    public void setRelation(String value)
    {
        relation = value;
    }

    public void setCoverage(String value)
    {
        coverage = value;
    }

    public void setRights(String value)
    {
        rights = value;
    }

    private String subject;

    private String description;

    private String publisher;

    private String date;

    private String type;

    private String format;

    private String identifier;

    private String language;

    private String relation;

    private String coverage;

    private String rights;
}
