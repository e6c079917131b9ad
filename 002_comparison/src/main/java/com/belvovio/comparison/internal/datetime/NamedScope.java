/*
 * Holds the names of one scope, linked to an optional parent scope; lookups check this scope and
 * then each ancestor.
 */
package com.belvovio.comparison.internal.datetime;

final class NamedScope
{
    private final NodeVisitor<String, String> entries = new NodeVisitor<String, String>();
    private final NamedScope parent;
    
    NamedScope(NamedScope parent)
    {
        this.parent = parent;
    }
    
    final boolean hasName(String name)
    {
        if (name == null)
        {
            return false;
        }
        
        // Walks outward until the root, whose parent is null; a null name returns false without
        // any search.
        for (NamedScope scope = this; scope != null; scope = scope.parent)
        {
            if (scope.entries.containsKey(name))
            {
                return true;
            }
        }
        
        return false;
    }
    
    final NodeVisitor<String, String> getEntries()
    {
        return this.entries;
    }
}
