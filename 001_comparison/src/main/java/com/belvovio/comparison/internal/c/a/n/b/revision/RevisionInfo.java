/*
 * Carries the metadata needed to build a Revision: object space id, revision id, dependent
 * revision id, role and context id. Fields are set only through private setters called from the
 * main constructor, so an instance does not change after creation. withObjectSpaceId returns a new
 * instance with just the object space replaced. No argument is checked here; Revision's
 * constructor does the validation.
 */
package com.belvovio.comparison.internal.c.a.n.b.revision;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;

/**
 *  Represents meta information of a revision.
 */

public class RevisionInfo
{
    //Gosid of the object space to which the revision belongs.
    private ObjectId objectSpaceId;
    private ObjectId revisionId;
    private ObjectId dependentId;

    private int role;
    private ObjectId context;

    public RevisionInfo(ObjectId objectSpaceId, ObjectId revisionId, ObjectId dependentId, int role, ObjectId contexdId)
    {
        setObjectSpaceId(objectSpaceId);
        setRevisionId(revisionId);
        setDependentId(dependentId);

        setRole(role);
        setContext(contexdId);
    }

    public RevisionInfo(ObjectId objectSpaceId, ObjectId revisionId, ObjectId dependentId, ObjectId contexdId)
    {
        // Role defaults to 1, the only role RevisionStore registers as a primary or secondary
        // context.
        this(objectSpaceId, revisionId, dependentId, 1, contexdId);
    }

    public RevisionInfo(ObjectId revisionId, ObjectId dependentId, int role, ObjectId contexdId)
    {
        // Uses ObjectId.EMPTY as object space id, which Revision's constructor rejects, so such an
        // info has to go through withObjectSpaceId before a Revision is built from it.
        this(ObjectId.EMPTY, revisionId, dependentId, role, contexdId);
    }

            
    public final ObjectId getObjectSpaceId()
    {
        return objectSpaceId;
    }
            
    private void setObjectSpaceId(ObjectId value)
    {
        objectSpaceId = value;
    }
            
            
    public final ObjectId getRevisionId()
    {
        return revisionId;
    }
            
    private void setRevisionId(ObjectId value)
    {
        revisionId = value;
    }
            
            
    public final ObjectId getDependentId()
    {
        return dependentId;
    }
            
    private void setDependentId(ObjectId value)
    {
        dependentId = value;
    }

    public final int getRole()
    {
        return role;
    }

    private void setRole(int value)
    {
        role = value;
    }

    public final ObjectId getContext()
    {
        return context;
    }

    private void setContext(ObjectId value)
    {
        context = value;
    }

    /**
     * Leaves this instance as is and carries revision id, dependent id, role and context into the
     * new one.
     */
    public final RevisionInfo withObjectSpaceId(ObjectId objectSpaceId)
    {
        return new RevisionInfo(objectSpaceId, this.getRevisionId(), this.getDependentId(), this.getRole(), this.getContext());
    }
}
