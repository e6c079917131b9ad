/*
 * Collects pairs of a change node and the document node it belongs to, each wrapped in a
 * PageLayoutKey, and tracks whether anything was added since the last reset. add appends a pair
 * and raises the dirty flag, while reset asks each paired change that is an AbstractChangeNode to
 * restore its state and then clears the flag.
 */
package com.belvovio.comparison.words.layout;

import com.belvovio.comparison.internal.css.DocNode;
import com.belvovio.comparison.words.api.nodes.AbstractChangeNode;
import com.belvovio.comparison.words.api.nodes.ChangeNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Class ChangeList keeps change nodes paired with document nodes.
 */
public class ChangeList
{
    private List<PageLayoutKey> entries;
    private boolean dirty;
    
    public ChangeList()
    {
        this.entries = new ArrayList<>();
        dirty = false;
    }
    
    public ChangeList(ChangeList changeList)
    {
        if (changeList != null)
        {
            // Shares the other instance's entries list rather than copying it, so later adds
            // through either instance show up in both.
            this.entries = changeList.getEntries();
            this.dirty = changeList.dirty;
        }
        else
        {
            this.entries = new ArrayList<>();
            dirty = false;
        }
    }
    
    public void add(ChangeNode pageRef, DocNode node)
    {
        PageLayoutKey layoutKey = new PageLayoutKey();
        layoutKey.setPageRef(pageRef);
        layoutKey.setNode(node);
        entries.add(layoutKey);
        if (!dirty) 
        {
            dirty = true;
        }
    }

    public void reset() 
    {
        // Walks a fresh list built by getChanges, in insertion order; change nodes of other types
        // are left as they are.
        for (ChangeNode changeNode : getChanges()) 
        {
            if (changeNode instanceof AbstractChangeNode) 
            {
                ((AbstractChangeNode)changeNode).restoreState();
            }
        }
		
        dirty = false;
    }
    
    public List<PageLayoutKey> getEntries()
    {
        return entries;
    }

    public List<ChangeNode> getChanges() 
    {
            // A new list on every call, so changing it does not touch entries.
            List<ChangeNode> list = new ArrayList<>();
            for (PageLayoutKey pageLayoutKey : entries)
            {
                list.add(pageLayoutKey.getPageRef());
            }
            return list;
    }
}
