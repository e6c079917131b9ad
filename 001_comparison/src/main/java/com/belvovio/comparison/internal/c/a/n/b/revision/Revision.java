/*
 * Holds one revision: its object space id, revision id, context id, role, and the nodes it owns
 * keyed by node id. The constructor validates a RevisionInfo and copies its ids, context and role.
 * Nodes then arrive one at a time through addNode, which accepts only nodes from the same object
 * space. Lookups go by node id or by a list of format values.
 */
package com.belvovio.comparison.internal.c.a.n.b.revision;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.PropertySetSource;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;

import java.util.ArrayList;
import java.util.HashMap;

public class Revision
{
    private final HashMap<ObjectId, PropertySetSource> nodes;
    private ObjectId context;
    private int role;

    /**
     * Object space and revision ids must be non-null and not ObjectId.EMPTY, and the dependent id
     * and context must be non-null. The dependent id is not stored in the Revision;
     * RevisionStore.addRevision keeps it in its dependency map.
     */
    public Revision(RevisionInfo revisionInfo)
    {
        if (revisionInfo == null)
        {
            throw new NullPointerException("revisionInfo");
        }

        if (revisionInfo.getObjectSpaceId() == null)
        {
            throw new NullPointerException("RevisionInfo.GosId");
        }

        if (ObjectId.areEqual(revisionInfo.getObjectSpaceId(), ObjectId.EMPTY))
        {
            throw new IllegalArgumentException("Object Space id can't be empty");
        }

        if (revisionInfo.getRevisionId() == null)
        {
            throw new NullPointerException("RevisionInfo.RevisionId");
        }

        if (ObjectId.areEqual(revisionInfo.getRevisionId(), ObjectId.EMPTY))
        {
            throw new IllegalArgumentException("Revision id can't be empty");
        }

        if (revisionInfo.getDependentId() == null)
        {
            throw new NullPointerException("RevisionInfo.RevisionDependentId");
        }

        if (revisionInfo.getContext() == null)
        {
            throw new NullPointerException("RevisionInfo.Context");
        }

        objectSpaceId = revisionInfo.getObjectSpaceId();
        revisionId = revisionInfo.getRevisionId();

        // Going through the setters applies their checks, so the null-context and role rules also
        // hold at construction.
        setContext(revisionInfo.getContext());
        setRole(revisionInfo.getRole());
        nodes = new HashMap<ObjectId, PropertySetSource>();
    }

    
    private final ObjectId objectSpaceId;
            
    public final ObjectId getObjectSpaceId()
    {
        return objectSpaceId;
    }
            
    private final ObjectId revisionId;
            
    public final ObjectId getRevisionId()
    {
        return revisionId;
    }

            
    public final ObjectId getContext()
    {
        return context;
    }

    public final void setContext(ObjectId value)
    {
        if (value == null)
        {
            throw new NullPointerException("value");
        }
        context = value;
    }

    
    public final int getRole()
    {
        return role;
    }
    
    public final void setRole(int value)
    {
        // The int is widened to long and masked with 0xffff0000L, which tests bits 16 to 31 only:
        // 65535 passes, 65536 (0x10000) fails, and any negative value fails because bit 31 is set.
        if (((value & 0xffff0000L) & 0xFFFFFFFFL) != 0L)
        {
            throw new IllegalArgumentException("Highest two bytes of revision's role must be zero.");
        }
        role = value;
    }
    

    public final Iterable<PropertySetSource> getNodes()
    {
        // A live view of the map's values in HashMap order, not a snapshot.
        return nodes.values();
    }

    public final void addNode(PropertySetSource node)
    {
        if (node == null)
        {
            throw new NullPointerException("node");
        }

        if (!getObjectSpaceId().isSameAs(node.getObjectSpaceId()))
        {
            throw new IllegalArgumentException("node.GosId");
        }
        // A node whose id is already present replaces the earlier one.
        nodes.put(node.getNodeId(), node);
    }

    public final PropertySetSource getNode(ObjectId id)
    {
        return nodes.get(id);
    }

    /**
     * Results follow the order of propIds and, within one format, HashMap order. A format listed
     * twice adds its matching nodes twice, and an empty list yields an empty result.
     */
    public final Iterable<PropertySetSource> findNodesByFormats(Iterable<Long> propIds)
    {
        ArrayList<PropertySetSource> result = new ArrayList<PropertySetSource>();
        for (long format : propIds)
        {
            for (PropertySetSource node : this.getNodes())
            {
                if (node.getFormat() == format)
                {
                    result.add(node);
                }
            }
        }
        return result;
    }
        
}
