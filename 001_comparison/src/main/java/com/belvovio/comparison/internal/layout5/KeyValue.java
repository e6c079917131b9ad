/*
 * A value identified by a name, an owning KeyStore and a key. copy, clone and equals all work on
 * those three fields. copyTo assigns the references, so a copy shares its owner and key objects
 * with the source.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.Defaults.ObjUtil;
import com.belvovio.comparison.internal.parser.errors.ArgumentNullException2;

public class KeyValue<TKey>
{

    private String name ;
    private KeyStore<Object> owner ;
    private TKey key ;

    public KeyValue()
    {
        this.name = null ;
        this.owner = null ;
        this.key = null ;
    }

    KeyValue(final KeyStore<Object> owner, final TKey key)
    {
        // A null owner is rejected with ArgumentNullException2. The key may be null, and the name
        // always starts null.
        if (owner == null)
        {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[] {}));
        }
        this.owner = owner;
        this.key = key;
        this.name = null;
    }

    public KeyValue<TKey> copy()
    {
        final KeyValue<TKey> result = new KeyValue<TKey>();
        this.copyTo(result);
        return result;
    }

    public void copyTo(final KeyValue<TKey> to)
    {
        to.name = this.name;
        to.owner = this.owner;
        to.key = this.key;
    }

    private boolean equalsKey(final KeyValue<TKey> obj)
    {
        // Each field is compared with ObjUtil.equal, so a match needs name, owner and key to
        // agree.
        return ObjUtil.equal(obj.name, this.name) && ObjUtil.equal(obj.owner, this.owner) && ObjUtil.equal(obj.key, this.key);
    }

    @Override
    public Object clone()
    {
        return this.copy();
    }

    @Override
    public boolean equals(final Object obj)
    {
        if (ObjUtil.same(null, obj))
        {
            return false;
        }
        if (ObjUtil.same(this, obj))
        {
            return true;
        }
        // instanceof cannot check TKey at run time, so the cast is unchecked. A KeyValue with a
        // different key type is compared by its fields in the same way.
        if (!(obj instanceof KeyValue))
        {
            return false;
        }
        return this.equalsKey((KeyValue<TKey>)obj);
    }
}
