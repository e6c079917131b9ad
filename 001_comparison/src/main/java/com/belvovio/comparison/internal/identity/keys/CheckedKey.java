/*
 * Extends IdentityKey with argument checks that reject a null referent and a negative key or
 * offset by throwing from the constructor.
 */
package com.belvovio.comparison.internal.identity.keys;

import com.belvovio.comparison.internal.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;

/**
 * This subtype contains argument checks
 */
class CheckedKey<T> extends IdentityKey
{
    public CheckedKey( T obj, int key, int offset )
    {
        super( obj, key, offset );
        // Java requires the base constructor to run first, so the fields are already set when
        // these checks run; zero passes for both key and offset.
        if( obj == null )
            throw new ArgumentNullException2( "data" );
        if( key < 0 )
            throw new ArgumentException2( "key should be positive" );
        if( offset < 0 )
            throw new ArgumentException2( "offset should be positive" );
    }
}
