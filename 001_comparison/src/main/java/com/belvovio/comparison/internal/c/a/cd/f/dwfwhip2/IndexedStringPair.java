package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfString;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfWhipAttribute;

/**
 Contains information about an indexed string pair.
**/
@CadSerializable
public class IndexedStringPair extends DwfWhipAttribute
{
    /**
     * Gets or sets the key.
     */
    public int getKey()
    {
        // A key of -255 is refused by ParameterListAttribute.addParameter, but this class itself
        // accepts any key.
        return key;
    }

    private int key;

    private void setKey(int value)
    {
        key = value;
    }

    /**
     * Gets or sets the first string.
     */
    private DwfString first;

    private void setFirst(DwfString value)
    {
        first = value;
    }

    /**
     * Gets or sets the second string.
     */
    private DwfString second;

    private void setSecond(DwfString value)
    {
        second = value;
    }

    private boolean flag;

    private void setFlag(boolean value)
    {
        flag = value;
    }

    /**
     Initializes a new instance of the IndexedStringPair class.

     @param key The key.
     @param first The first string.
     @param second The second string.
    */
    public IndexedStringPair(int key, DwfString first, DwfString second)
    {
        // The strings are stored as given; the constructor creates none.
        setKey(key);
        setFirst(first);
        setSecond(second);
        // Starts false, and nothing in this class sets it to anything else.
        setFlag(false);
    }
}
