package com.belvovio.comparison.internal.identity.keys;

/**
 * Key whose referent is a shared placeholder object.
 */
class NullReferenceKey extends IdentityKey
{
    /**
     * All instances share this one object, so their equality turns on offset alone.
     */
    private static final Object SENTINEL = new Object();

    public NullReferenceKey( int key, int offset )
    {
        super( SENTINEL, key, offset );
    }
}
