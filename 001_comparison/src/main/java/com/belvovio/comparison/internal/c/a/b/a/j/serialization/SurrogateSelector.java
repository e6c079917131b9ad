/*
 * Looks up a surrogate node in a cache keyed by type name and context and falls back along a chain
 * of selectors. The selector that supplied the node is reported through the one-element
 * selectorOut array.
 */
package com.belvovio.comparison.internal.c.a.b.a.j.serialization;

import com.belvovio.comparison.internal.runtime.ArgumentNullException2;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.internal.porting.dotnet.framework.runtime.TypeInfo;
import com.belvovio.comparison.internal.porting.dotnet.framework.runtime.collections.ObjectMap;

public class SurrogateSelector implements ISurrogateSelector {

    private ObjectMap cache = new ObjectMap();


    @Override
    public StyleNode getSurrogate(TypeInfo type, StreamingContext context, ISurrogateSelector[] selectorOut) {
        if (type == null) {
            throw new ArgumentNullException2("type is null.");
        }
        // The key is the type's full name, then '#', then the context's toString; a null context
        // throws at this call.
        String key = StringUtil.concat(type.getFullName(), "#", context.toString());
        StyleNode node = (StyleNode) cache.get_Item(key);
        if (node != null) {
            selectorOut[0] = this;
            return node;
        } else {
            // On a miss, the next selector receives a copy of the context, and filling selectorOut
            // is left to it.
            if (nextSelector != null) {
                return nextSelector.getSurrogate(type, context.copy(), selectorOut);
            } else {
                selectorOut[0] = null;
                return null;
            }
        }
    }

    private ISurrogateSelector nextSelector = null;

}
