package com.belvovio.comparison.internal.identity.keys;

/**
 * Identity stored in {@code long} value.
 *
 * This class keeps {@code int key} and {@code int offset} inside scalar 64 bit value.
 *
 *<code>
 * +------------------+------------------+
 * |      key         |     offset       |
 * +------------------+------------------+
 * 63                31                  0 (bit)
 *</code>
 *
 * The key is the id of the referent object in {@link WeakIdRegistry}.
 */
public abstract class IdentityKey
{
    private final int key;
    private final int offset;
    private final Object referent;

    /**
     * Null singleton
     */
    public static final IdentityKey NULL_KEY = forObject( null );

    protected IdentityKey( Object obj, int key, int offset )
    {
        this.referent = obj;
        this.key = key;
        this.offset = offset;
    }

    public Object getReferent()
    {
        return referent;
    }

    public int getKey()
    {
        return key;
    }

    public int getOffset()
    {
        return offset;
    }

    /**
     * Key goes in the high 32 bits and offset in the low 32, as in the class diagram.
     */
    public long toPacked()
    {
        return pack( getKey(), getOffset() );
    }

    @Override
    public boolean equals( Object obj )
    {
        if( this == obj )
            return true;
        if( obj == null || getClass() != obj.getClass() )
            return false;

        IdentityKey that = (IdentityKey) obj;
        // Referents compare by reference, not by equals(), and the registry key takes no part.
        return this.offset == that.offset
            && ( this.referent == null
                 ? that.referent == null
                 : this.referent == that.referent );
    }

    @Override
    public int hashCode()
    {
        return 31 * System.identityHashCode( referent ) + offset;
    }

    public static long pack( int key, int offset )
    {
        // Widening to long before the shift keeps all 32 key bits, because shifting an int by 32
        // leaves it unchanged in Java. For example, key 3 and offset 5 give 0x0000000300000005.
        long w = key;
        return ( w << 32 ) | (long) offset;
    }

    /**
     * Recreate IdentityKey from packed value.
     *
     * @param v packed IdentityKey returned by {@link #toPacked()}.
     * @return related IdentityKey
     */
    public static IdentityKey unpack( long v )
    {
        // The shift returns the high word as the key, and the cast on the offset keeps only the
        // low 32 bits.
        int key = (int) ( v >> 32 );
        // Null when the id was never registered or its object has been collected.
        Object obj = WeakIdRegistry.lookup( key );
        int rawOffset = (int) v;
        return IdentityKeyFactory.create( obj, key, rawOffset );
    }

    /**
     * Create offset less key for obj.
     *
     * @param obj reference
     * @return key
     */
    public static IdentityKey forObject( Object obj )
    {
        return forObjectAt( obj, 0 );
    }

    /**
     * Create key for obj with offset
     *
     * @param obj reference
     * @param offset offset
     * @return key
     */
    public static IdentityKey forObjectAt( Object obj, int offset )
    {
        // A null object takes key 0 without touching the registry. A non-null object gets a fresh
        // id on every call.
        int idx = obj == null ? 0 : WeakIdRegistry.register( obj );
        return IdentityKeyFactory.create( obj, idx, offset );
    }
}
