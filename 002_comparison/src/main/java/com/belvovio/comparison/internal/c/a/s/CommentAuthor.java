package com.belvovio.comparison.internal.c.a.s;

/// <summary>
/// Represents PowerPoint comment author.
/// </summary>
public final class CommentAuthor implements ICommentAuthor, ParentElement {
    private CommentAuthorCollection parentCollection;
    private IPresentationComponent component;

    /// <summary>
    /// Gets the name.
    /// </summary>
    /// <value>
    /// The name.
    /// </value>
    private String name;

    @Override
    public final String getName() {
        return name;
    }

    /// <summary>
    /// Gets or sets the initials.
    /// </summary>
    /// <value>
    /// The initials.
    /// </value>
    private String initials;

    @Override
    public final String getInitials() {
        return initials;
    }

    @Override
    public final void setInitials(String value) {
        initials = value;
    }

    /// <summary>
    /// Gets the author identifier.
    /// </summary>
    /// <value>
    /// The identifier.
    /// </value>
    private CommentAuthorData idHolder = new CommentAuthorData();

    /// <summary>
    /// Gets the author comments.
    /// </summary>
    /// <value>
    /// The comments.
    /// </value>
    private CommentCollection comments;

    @Override
    public final ICommentCollection getComments() {
        return comments;
    }

    /**
     * The id comes from the owning collection. Each author starts with its own empty comment
     * collection.
     */
    CommentAuthor(CommentAuthorCollection parent, long id, String name, String initials) {
        parentCollection = parent;
        setId(id);
        this.name = name;
        this.initials = initials;
        this.comments = new CommentCollection(this);
    }

    /**
     * This data also holds the last comment index, which the Comment constructor reads and
     * advances.
     */
    final CommentAuthorData getIdHolder() {
        return idHolder;
    }

    final long getId() {
        return getIdHolder().getId();
    }

    final void setId(long value) {
        getIdHolder().setId(value);
    }

    @Override
    public final ParentElement getParent_Immediate() {
        return parentCollection;
    }

    /**
     * Resolves the component through the parent collection on first use and caches it. A null
     * result is resolved again on the next call.
     */
    final IPresentationComponent getComponent() {
        if (component == null) {
            // The one-element array is the out parameter that resolve fills in.
            IPresentationComponent[] componentRef = new IPresentationComponent[]{component};
            ComponentResolver.resolve(IPresentationComponent.class, parentCollection, componentRef);
            this.component = componentRef[0];
        }

        return component;
    }
}
