/*
 * Holds a report item's name, code, layout settings and links to its parent model and owner, with
 * its identity resting on the uid alone. equals, hashCode and compareTo use only the uid, so two
 * items with the same uid count as equal and sort together whatever their other fields hold.
 * ItemCollection stores items under that uid and fills in the parent and index as items are added
 * and listed.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.interop.Operators;
import com.belvovio.comparison.internal.fields.system.lang.IntParser;
import com.belvovio.comparison.internal.fields.system.lang.StringUtils;

public class ReportItem implements Comparable<Object>
{

    static final String constantA = XorStringDecoder.decode(new byte[]{  });
    static final String constantB = XorStringDecoder.decode(new byte[]{  });
    static final String constantC = XorStringDecoder.decode(new byte[]{  });
    static final String constantD = XorStringDecoder.decode(new byte[]{  });
    static final String constantE = XorStringDecoder.decode(new byte[]{  });
    static final String constantF = XorStringDecoder.decode(new byte[]{});

    private String title;
    private int sortIndex;
    private boolean showInMenu;
    private int level;
    private String name;
    private boolean highlightFilter;
    private int uid;
    private GridSection cache;
    private int index;
    private ProjectModel parent;
    private String code = StringUtils.EMPTY;
    private String summary = StringUtils.EMPTY;
    private String remark = StringUtils.EMPTY;
    private BinaryBlockCache owner;

    /**
     * Each item gets its own layout object. getSettings returns that same instance, so callers
     * change it in place.
     */
    private PrintLayout settings = new PrintLayout();

    public int getUid()
    {
        return uid;
    }

    void setUid(int uid)
    {
        this.uid = uid;
    }

    /**
     * ItemCollection sets this to the item's 1-based position each time it builds a snapshot.
     */
    void setIndex( int index)
    {
        this.index = index;
    }

    public void setHighlightFilter(boolean highlightFilter)
    {
        this.highlightFilter = highlightFilter;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    void setLevel( int level)
    {
        this.level = level;
    }

    public ProjectModel getParent()
    {
        return parent;
    }

    void setParent(ProjectModel parent)
    {
        this.parent = parent;
    }

    void setSortIndex( int sortIndex)
    {
        this.sortIndex = sortIndex;
    }

    public void setShowInMenu(boolean showInMenu)
    {
        this.showInMenu = showInMenu;
    }

    public PrintLayout getSettings()
    {
        return settings;
    }

    void setTitle(String title)
    {
        this.title = title;
    }

    void setCode(String code)
    {
        // a changed code drops the cached section
        if (!StringUtils.areEqual(code, this.code))
        {
            this.code = code;
            this.cache = null;
        }
    }

    void setSummary(String summary)
    {
        this.summary = summary;
    }

    void setRemark(String remark)
    {
        this.remark = remark;
    }

    void setOwner(BinaryBlockCache owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean equals(Object o)
    {
        ReportItem itemToCompare = Operators.tryCast(o, ReportItem.class);
        // Returns true only when the cast gives a non-null item whose uid matches this one; a null
        // cast result gives false.
        return itemToCompare != null && IntParser.areEqual(itemToCompare.getUid(), getUid());
    }

    @Override
    public int hashCode()
    {
        // Uses the uid directly so the hash agrees with equals.
        return uid;
    }

    @Override
    public int compareTo(Object o)
    {
        ReportItem itemToCompare = Operators.tryCast(o, ReportItem.class);
        // When the cast gives null, the result is -1, so this item sorts before that value.
        // Otherwise the order comes from comparing the two uids.
        return itemToCompare == null ? -1 : IntParser.compare(this.uid, itemToCompare.uid);
    }
}
