package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.Identifier;

import java.util.Iterator;

/**
 * Class representing a comment author.
 */
public final class CommentAuthor implements ChartContext, Priority
{
    private AuthorCollection document;
    private ChartElement2 handle;
    private String name;
    private String initials;
    private SlideItemInfo idHolder = new SlideItemInfo();
    private RevisionStamp revisionStamp = new RevisionStamp();

    private CommentCollection comments;

    /**
     * Gets the name of the author.
     */
    @Override
    public final String getName()
    {
        return name;
    }


    /**
     * Gets the initials of the author's name.
     */
    @Override
    public final String getInitials()
    {
        return initials;
    }


    /**
     * Sets the initials of the author's name.
     */
    @Override
    public final void setInitials(String value)
    {
        initials = value;
    }

    /**
     * Gets the collection of comments made by the author.
     */
    @Override
    public final ICommentCollection getComments()
    {
        return comments;
    }


    /**
     * Initializes new instance of CommentAuthor with passed id, name and initials.
     * 
     * @param document An owner document.
     * @param id An id of the author.
     * @param name The name of the author.
     * @param initials The initials of the author.
     */
    CommentAuthor(AuthorCollection document, long id, String name, String initials)
    {
        this.document = document;
        // The author id goes into the start offset of idHolder, while comment stamps advance the
        // end offset, so the two counters are independent.
        setNextId(id);
        this.name = name;
        this.initials = initials;
        comments = new CommentCollection(this);
        // Every author gets a fresh GUID revision stamp when it is constructed.
        revisionStamp.set(Identifier.getInstance().newGuid());
    }

    final int countComments()
    {
        int count = 0;
        // Only entries of type ReplyComment are counted; other comments in the collection are
        // skipped. The iterator is disposed even if counting throws.
        Iterator iterator = comments.iterator2();
        try
        {
            while (iterator.hasNext())
            {
                Comment2 comment = (Comment2)iterator.next();
                if (TypeChecks.isOfType(comment, ReplyComment.class))
                {
                    ++count;
                }
            }
        }
        finally
        {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }
        return count;
    }

    final SlideItemInfo getIdHolder()
    {
        return idHolder;
    }

    final RevisionStamp getRevisionStamp()
    {
        return revisionStamp;
    }

    final long getNextId()
    {
        return getIdHolder().getStartOffset();
    }

    final void setNextId(long value)
    {
        getIdHolder().setStartOffset(value);
    }

    @Override
    public final ChartContext getParentCollection()
    {
        return document;
    }

    final ChartElement2 getHandle()
    {
        // Created on first request and reused afterwards. It is bound to the owning document, not
        // to this author.
        if (this.handle == null)
        {
            ChartElement2[] holder = {this.handle};
            ObjectFactory.createInstance(ChartElement2.class, document, holder);
            handle = holder[0];
        }
        return handle;
    }

}
