/*
 * Keeps every revision by id, a link from each revision to the revision it depends on, and the
 * revision currently being filled. addRevision records the link, builds the Revision, makes it
 * current and registers it. Node additions then go to the current revision or to a named one.
 * Lookups walk a dependency chain from a starting revision until ObjectId.EMPTY and return the
 * first hit. The id and gosid searches start from the revisions in the primary and secondary
 * context maps, which are keyed by object space id.
 */
package com.belvovio.comparison.internal.c.a.n.b.revision;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.PropertySetSource;
import com.belvovio.comparison.internal.c.a.n.b.common.StringHelper;
import com.belvovio.comparison.internal.c.a.n.b.context.DefaultGuids;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class RevisionStore implements Iterable<Revision>
{
    /**
     * Every revision ever added, keyed by revision id; only revisions that pass registerRevision
     * also appear in the two context maps.
     */
    private final HashMap<ObjectId, Revision> revisionsById;
    private final HashMap<ObjectId, Revision> primaryContexts;
    private final HashMap<ObjectId, Revision> secondaryContexts;
    /**
     * Maps a revision id to the id it depends on; getDependentId reads a missing entry as
     * ObjectId.EMPTY, which ends a chain walk.
     */
    private final HashMap<ObjectId, ObjectId> dependencies;
    private final ObjectId defaultContextId;
    private final ObjectId defaultVersionHistoryContextId;
    private Revision currentRevision;
    

    public RevisionStore(ObjectId defaultContextGuid, ObjectId defaultVersionHistoryContextGuid)
    {
        if (defaultContextGuid == null)
        {
            throw new NullPointerException("defaultContextGuid");
        }
        if (defaultVersionHistoryContextGuid == null)
        {
            throw new NullPointerException("defaultVersionHistoryContextGuid");
        }

        // The two context ids must differ, since registerRevision tells primary from secondary by
        // comparing a revision's context with each of them.
        if (defaultContextGuid.isSameAs(defaultVersionHistoryContextGuid))
        {
            throw new IllegalArgumentException("defaultVersionHistoryContextGuid can't be equal to defaultVersionHistoryContextGuid");
        }

        this.defaultContextId = defaultContextGuid;
        this.defaultVersionHistoryContextId = defaultVersionHistoryContextGuid;
        revisionsById = new HashMap<ObjectId, Revision>();
        primaryContexts = new HashMap<ObjectId, Revision>();
        secondaryContexts = new HashMap<ObjectId, Revision>();
        dependencies = new HashMap<ObjectId, ObjectId>();
    }

    public RevisionStore(ObjectId defaultContextGuid)
    {
        this(defaultContextGuid, DefaultGuids.VERSION_HISTORY_CONTEXT);
    }

    
    public final Revision getCurrentRevision()
    {
        return currentRevision;
    }
    
    private void setCurrentRevision(Revision value)
    {
        currentRevision = value;
    }
    

    public final ObjectId getDefaultContextId()
    {
        return defaultContextId;
    }

    public final Revision addRevision(RevisionInfo revisionInfo)
    {
        if (revisionInfo == null)
        {
            throw new NullPointerException("revisionInfo");
        }

        // The link is recorded first, so an already added revision id is rejected with
        // IllegalArgumentException before a second Revision is built or the current revision
        // changes.
        linkRevision(revisionInfo.getRevisionId(), revisionInfo.getDependentId());
        return createRevision(revisionInfo);
    }

    public final void addNode(PropertySetSource node, ObjectId revisionId)
    {
        if (node == null)
        {
            throw new NullPointerException("node");
        }
        if (revisionId == null)
        {
            throw new NullPointerException("revisionId");
        }
        if (ObjectId.EMPTY.isSameAs(revisionId))
        {
            throw new  IllegalArgumentException("revisionId can't be empty");
        }

        // Adding to the current revision skips the map lookup; any other id must belong to an
        // added revision, or getRevision throws IllegalArgumentException.
        if (getCurrentRevision() != null && getCurrentRevision().getRevisionId().isSameAs(revisionId))
        {
            getCurrentRevision().addNode(node);
        }
        else
        {
            getRevision(revisionId).addNode(node);
        }
    }

    public final void addNodeToCurrent(PropertySetSource node)
    {
        // With no current revision a null id is passed and addNode throws NullPointerException, so
        // addRevision has to be called first.
        addNode(node, getCurrentRevision() != null ? getCurrentRevision().getRevisionId() : null);
    }

    private void linkRevision(ObjectId srcRev, ObjectId dependantId)
    {
        if (this.dependencies.containsKey(srcRev))
        {
            throw new IllegalArgumentException("start");
        }

        dependencies.put(srcRev, dependantId);
    }

    public PropertySetSource findNodeInDependencies(ObjectId nodeId, ObjectId revisionId)
    {
        // A null or empty revision id switches to a search of all registered contexts, which
        // throws rather than returns null when nothing matches.
        if (revisionId == null || ObjectId.EMPTY.isSameAs(revisionId))
        {
            return findNodeById(nodeId);
        }

        // Example: with C depending on B, B on A and A on nothing, a search from C checks C, then
        // B, then A, and stops at EMPTY; a node in C shadows the same id in A. The walk needs
        // every chain to reach EMPTY, and an id in the chain that was never added makes
        // getRevision throw.
        for (ObjectId current = revisionId; ObjectId.areNotEqual(current, ObjectId.EMPTY); current = getDependentId(current))
        {
            PropertySetSource result = getRevision(current).getNode(nodeId);
            if (result != null)
            {
                return result;
            }
        }

        return null;
    }

    public PropertySetSource findNodeById(ObjectId nodeId)
    {
        if (nodeId == null)
        {
            throw new NullPointerException("id");
        }

        for (Revision value : ArrayUtil.concat(primaryContexts.values(), secondaryContexts.values()))
        {
            // Every registered revision has a non-empty revision id, so this call walks that
            // revision's chain and never comes back to findNodeById.
            PropertySetSource current = findNodeInDependencies(nodeId, value.getRevisionId());
            if (current != null)
            {
                return current;
            }
        }

        // Reached only when no registered revision's chain holds the node.
        throw new IllegalArgumentException(StringHelper.format("No node with id '{0}' exists", new Object[]{nodeId}));
    }

    public PropertySetSource findNodeByFormats(Iterable<Long> identifiers, ObjectId revisionId)
    {
        if (identifiers == null)
        {
            throw new NullPointerException("formats");
        }
        if (ArrayUtil.count(identifiers) == 0)
        {
            throw new IllegalArgumentException("formats");
        }
        Iterable<PropertySetSource> result;

        // Same walk as findNodeInDependencies. Within one revision the first node from
        // findNodesByFormats wins, so identifier order decides between formats present in the same
        // revision. Returns null when no revision on the chain matches.
        for (ObjectId rid = revisionId; ObjectId.areNotEqual(rid, ObjectId.EMPTY); rid = getDependentId(rid))
        {
            result = revisionsById.get(rid).findNodesByFormats(identifiers);
            PropertySetSource current = ArrayUtil.firstOrDefault(result);
            if (current != null)
            {
                return current;
            }
        }

        return null;
    }



    public PropertySetSource findNodeByGosid(ObjectId defaultContextId, long propId)
    {
        if (defaultContextId == null)
        {
            throw new NullPointerException("gosid");
        }

        // The single format value is wrapped in a one-element list so findNodeByFormats can be
        // reused.
        List<Long> id2 = Arrays.asList(new Long[]{propId});
        for (Revision current : ArrayUtil.concat(this.primaryContexts.values(), secondaryContexts.values()))
        {
            // Only registered revisions whose object space id equals the argument are searched;
            // the first chain that yields a node wins, and null is returned when none does.
            if (ObjectId.areEqual(current.getObjectSpaceId(), defaultContextId))
            {
                PropertySetSource result = findNodeByFormats(id2, current.getRevisionId());
                if (result != null)
                {
                    return result;
                }
            }
        }

        return null;
    }

    
    public final ObjectId getDependentId(ObjectId key)
    {
        if (key == null)
        {
            throw new NullPointerException("rid");
        }

        ObjectId value = dependencies.get(key);
        return (value != null) ? value : ObjectId.EMPTY;
    }

    public final void setRevisionDependentId(ObjectId revisionId, ObjectId guidContext)
    {
        // Only the context changes here; registering again lets the revision enter the primary or
        // secondary map that fits its new context.
        Revision revision = getRevision(revisionId);
        revision.setContext(guidContext);
        registerRevision(revision);
    }

    public final void setRevisionRole(ObjectId revisionId, int value)
    {
        Revision revision = getRevision(revisionId);
        revision.setRole(value);
        registerRevision(revision);
    }

    
    public final ObjectId getContextIdForGosid(ObjectId guid)
    {
        if (guid == null)
        {
            throw new NullPointerException("gosid");
        }

        // Primary is checked before secondary, so an object space registered in both returns its
        // primary revision id; one registered in neither throws IllegalArgumentException.
        Revision result = primaryContexts.get(guid);
        if (result != null)
        {
            return result.getRevisionId();
        }
        result = secondaryContexts.get(guid);
        if (result != null)
        {
            return result.getRevisionId();
        }

        throw new IllegalArgumentException("gosid");
    }

    public final Iterable<ObjectId> getPrimaryContextIds()
    {
        return primaryContexts.keySet();
    }

    @Override
    public final Iterator<Revision> iterator()
    {
        // Covers every added revision, registered or not, in HashMap order.
        return revisionsById.values().iterator();
    }

    private Revision createRevision(RevisionInfo revisionInfo)
    {
        Revision revision = new Revision(revisionInfo);
        revisionsById.put(revisionInfo.getRevisionId(), revision);
        // Every new revision becomes current, so addNodeToCurrent always targets the most recently
        // added revision.
        setCurrentRevision(revision);
        registerRevision(revision);
        return revision;
    }

    private Revision getRevision(ObjectId id)
    {
        if (id == null)
        {
            throw new NullPointerException("revisionId");
        }

        Revision result = revisionsById.get(id);
        if (result != null)
        {
            return result;
        }

        throw new IllegalArgumentException("There is no revision with id '{revisionId}'");
    }

    /**
     * Only role 1 is registered. Context equal to defaultContextId goes to primary, and context
     * equal to defaultVersionHistoryContextId goes to secondary. Other contexts are not
     * registered, and a later revision for the same object space replaces the earlier one.
     */
    private void registerRevision(Revision revision)
    {
        if (revision.getRole() == 1)
        {
            if (ObjectId.areEqual(revision.getContext(), getDefaultContextId()))
            {
                primaryContexts.put(revision.getObjectSpaceId(), revision);
            }
            else if (ObjectId.areEqual(revision.getContext(), defaultVersionHistoryContextId))
            {
                secondaryContexts.put(revision.getObjectSpaceId(), revision);
            }
        }
    }
}
