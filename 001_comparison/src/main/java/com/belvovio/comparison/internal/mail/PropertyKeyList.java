/*
 * Declares PropertyKeyList as an EmptyList of PropertyKey with only a public no-argument
 * constructor.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;

class PropertyKeyList extends EmptyList<PropertyKey>
{
    public PropertyKeyList()
    {
    }
}
