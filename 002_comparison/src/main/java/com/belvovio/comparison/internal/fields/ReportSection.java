/*
 * Holds one section's identifying values, set through package-private setters, together with three
 * child collections: label blocks, section links and branch nodes. Each collection is created with
 * the section. The getters return the live instances, so code in this package fills a section by
 * adding to what getBlocks, getLinks and getBranches return rather than by replacing them.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.collections.ObjectList;

/**
 * A section holding its labels, links and branch nodes.
 */
public class ReportSection
{
    private int sectionId;
    private String label;
    private int level;
    private int order;
    private String code;
    private String caption;
    private int kind;
    private String prefix;
    private String suffix;
    private String path;
    private String key;
    private SectionList blocks = new SectionList();
    private int depth;
    private ObjectList<SectionLink> links = new ObjectList<>();
    /**
     * No setter replaces these three collections, so the instances created here stay for the
     * section's whole lifetime.
     */
    private BranchList branches = new BranchList();

    public BranchList getBranches()
    {
        return branches;
    }

    public SectionList getBlocks()
    {
        return blocks;
    }

    void setPath(String path)
    {
        this.path = path;
    }

    void setLabel(String label)
    {
        this.label = label;
    }

    void setKind(int kind)
    {
        this.kind = kind;
    }

    void setCode(String code)
    {
        this.code = code;
    }

    ReportSection()
    {
    }

    ObjectList<SectionLink> getLinks()
    {
        return links;
    }

    void setDepth(int depth)
    {
        this.depth = depth;
    }

    void setKey(String key)
    {
        this.key = key;
    }

    void setPrefix(String prefix)
    {
        this.prefix = prefix;
    }

    void setSuffix(String suffix)
    {
        this.suffix = suffix;
    }

    void setCaption(String caption)
    {
        this.caption = caption;
    }

    void setLevel(int level)
    {
        this.level = level;
    }

    void setOrder(int order)
    {
        this.order = order;
    }

    void setSectionId(int sectionId)
    {
        this.sectionId = sectionId;
    }
}
