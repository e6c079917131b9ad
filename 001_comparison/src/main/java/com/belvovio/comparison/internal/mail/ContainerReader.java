/*
 * A list of Cookie entries that adds lookup, replacement and removal by name on top of EmptyList.
 * Every by-name search uses the same matching test. An entry matches when its name equals the
 * given name under comparison mode 5. It also matches when its name starts with a fixed prefix and
 * contains "." plus the given name after its first character. indexOfName returns the first match
 * and feeds the single-entry methods. getAllByName collects every match, and for prefixed names
 * with exactly two dot-separated parts it may first copy an encoded value from another entry into
 * the match's attributes.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;

class ContainerReader extends EmptyList<Cookie>
{
    public final boolean containsName(String name)
    {
        return this.indexOfName(name) > -1;
    }

    public final int indexOfName(String name)
    {
        for (int i = 0; i < this.size(); i++)
        {
            // && binds tighter than ||, so an exact match alone is enough, while the prefixed form
            // also needs ".name" found at an index above 0.
            if (StringUtils.equals(this.get_Item(i).getName(), name, (short) 5) || StringUtils.startsWith(this.get_Item(i).getName(), StringDecoder.decode(new byte[] {}), (short) 5) && StringUtils.indexOf(this.get_Item(i).getName(), StringUtils.concat(new String[] { ".", name }), (short) 5) > 0)
            {
                return i;
            }
        }

        // No match is reported as -1, so callers test for a negative index rather than null.
        return -1;
    }

    public final void removeByName(String name)
    {
        // Only the first matching entry is removed; removeAllByName repeats this until nothing
        // matches.
        this.removeAt(this.indexOfName(name));
    }

    @Override
    public final boolean isReadOnly()
    {
        return false;
    }

    public final Cookie getByName(String name)
    {
        int index = this.indexOfName(name);
        // A missing name throws here, unlike findFirstByName, which returns null.
        if (index < 0)
        {
            throw new ArgumentOutOfRangeException2(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
        }

        return this.get_Item(index);
    }

    public final void addOrReplace(String name, Cookie item)
    {
        if (item == null)
        {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[] {}));
        }

        // A matching entry is overwritten at its own index, so list order is kept; an unmatched
        // name is appended at the end.
        int index = this.indexOfName(name);
        if (index < 0)
        {
            this.add(item);
        }
        else
        {
            this.set_Item(index, item);
        }
    }

    public final Cookie[] getAllByName(String name)
    {
        EmptyList<Cookie> results = new EmptyList<Cookie>();
        for (int i = 0; i < this.size(); i++)
        {
            if (StringUtils.equals(this.get_Item(i).getName(), name, (short) 5) || StringUtils.startsWith(this.get_Item(i).getName(), StringDecoder.decode(new byte[] {}), (short) 5) && StringUtils.indexOf(this.get_Item(i).getName(), StringUtils.concat(new String[] { ".", name }), (short) 5) > 0)
            {
                Cookie cookie = this.get_Item(i);
                // Only prefixed names go on to the attribute copy; an exact match is added to the
                // results as it is.
                if (StringUtils.startsWith(cookie.getName(), StringDecoder.decode(new byte[] {}), (short) 5))
                {
                    String[] parts = StringUtils.split(cookie.getName(), '.');
                    if (parts.length == 2)
                    {
                        String indexStr = parts[0];
                        Cookie indexedCookie = this.findFirstByName(StringUtils.concat(new String[] {}));
                        // Attributes are set only when the other entry exists and its encoded
                        // value is non-empty, so a blank value never clears them.
                        if (indexedCookie != null && !StringUtils.isNullOrEmpty(indexedCookie.getEncodedValue()))
                        {
                            cookie.setAttributes(indexedCookie.getEncodedValue());
                        }

                    }

                }

                results.addItem(cookie);
            }

        }

        return (Cookie[]) results.toArray(new Cookie[0]);
    }

    /**
     * Uses exact equality under mode 5 only, with no prefixed form, and returns null instead of an
     * index when nothing matches.
     */
    private Cookie findFirstByName(String name)
    {
        for (int i = 0; i < this.size(); i++)
        {
            if (StringUtils.equals(this.get_Item(i).getName(), name, (short) 5))
            {
                return this.get_Item(i);
            }
        }

        return null;
    }

    public final void removeAllByName(String name)
    {
        int index;
        // The search restarts from the start after each removal, so it never relies on an index
        // taken before the list changed; the loop ends once indexOfName gives -1.
        while ((index = this.indexOfName(name)) >= 0)
        {
            this.removeAt(index);
        }
    }

}
