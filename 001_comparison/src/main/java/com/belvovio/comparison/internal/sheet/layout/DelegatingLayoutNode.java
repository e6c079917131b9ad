/*
 * Wraps another cursor and passes emptiness, start and end checks, movement, exhaustion, tracking,
 * release and reset straight to it. Subclasses supply only transform. resolve resolves the inner
 * cursor first and calls transform only when that yields a different object, so a subclass builds
 * a new wrapper only when the inner cursor changes.
 */
package com.belvovio.comparison.internal.sheet.layout;

abstract class DelegatingLayoutNode extends LayoutNodeBase
{
    /**
     * Target of every delegated call; final, so a wrapper never switches to a different cursor.
     */
    protected final Cursor inner;
    /**
     * Stored for subclasses; no method here reads it.
     */
    protected final ArrayItem resolver;
    
    public DelegatingLayoutNode(final int x, final int y, final Cursor inner, final ArrayItem resolver) {
        super(x, y);
        this.inner = inner;
        this.resolver = resolver;
    }
    
    protected DelegatingLayoutNode(final int renderFlags, final Cursor inner, final ArrayItem resolver) {
        super(renderFlags);
        this.inner = inner;
        this.resolver = resolver;
    }
    
    /**
     * Receives the newly resolved inner cursor and returns the cursor that stands in for this
     * wrapper.
     */
    public abstract Cursor transform(final Cursor p0);
    
    @Override
    public boolean isEmpty() {
        return this.inner.isEmpty();
    }
    
    @Override
    public Cursor resolve(final Context context) {
        final Cursor resolved = this.inner.resolve(context);
        // unchanged inner cursor keeps this wrapper
        if (resolved == this.inner) {
            return this;
        }
        return this.transform(resolved);
    }
    
    @Override
    public boolean isAtStart() {
        return this.inner.isAtStart();
    }
    
    @Override
    public boolean isAtEnd() {
        return this.inner.isAtEnd();
    }
    
    @Override
    public boolean moveNext(final Context context, final int[] array) {
        return this.inner.moveNext(context, array);
    }
    
    @Override
    public boolean movePrevious(final Context context, final int[] array) {
        return this.inner.movePrevious(context, array);
    }
    
    @Override
    public boolean isExhausted() {
        return this.inner.isExhausted();
    }
    
    @Override
    public void setTracking(final boolean value) {
        this.inner.setTracking(value);
    }
    
    @Override
    public boolean isReleased() {
        return this.inner.isReleased();
    }
    
    @Override
    public void setReleased(final boolean value) {
        this.inner.setReleased(value);
    }
    
    @Override
    public void reset(final Context context) {
        this.inner.reset(context);
    }
}
