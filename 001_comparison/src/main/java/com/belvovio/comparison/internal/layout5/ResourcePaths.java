/*
 * Builds a fixed set of resource path strings once, at class initialisation, by joining decoded
 * fragments. The paths list starts with secondPath and then holds one entry per name in nameList,
 * each name framed by secondPrefix and secondSuffix.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.engine.model.base.collections.ItemList;
import com.belvovio.comparison.internal.core.engine.model.base.runtime.TypeOps;
import com.belvovio.comparison.internal.core.engine.model.base.system.Disposable;
import com.belvovio.comparison.internal.core.engine.model.base.system.EmptyValues;
import java.util.Iterator;

class ResourcePaths
{
    public static final String firstPrefix;
    public static final String firstSuffix;
    public static final String firstPath;
    public static final String firstPathExtended;
    public static final String secondPrefix;
    public static final String secondSuffix;
    public static final String secondPath;
    public static final String firstSegment;
    public static final String secondSegment;
    public static final String thirdSegment;
    private static final ItemList<String> nameList;
    static final ItemList<String> paths;
    
    static {
        firstPrefix = StringDecoder.decode(new byte[]{});
        firstSuffix = StringDecoder.decode(new byte[]{});
        firstPath = EmptyValues.concat(new String[]{ResourcePaths.firstPrefix, StringDecoder.decode(new byte[]{}), ResourcePaths.firstSuffix});
        firstPathExtended = EmptyValues.concat(new String[]{ResourcePaths.firstPath, StringDecoder.decode(new byte[]{})});
        secondPrefix = StringDecoder.decode(new byte[]{});
        secondSuffix = StringDecoder.decode(new byte[]{});
        secondPath = EmptyValues.concat(new String[]{ResourcePaths.secondPrefix, StringDecoder.decode(new byte[]{}), ResourcePaths.secondSuffix});
        firstSegment = StringDecoder.decode(new byte[]{});
        secondSegment = StringDecoder.decode(new byte[]{});
        thirdSegment = StringDecoder.decode(new byte[]{});
        nameList = new ItemList<String>() {};
        paths = buildPaths();
    }
    
    /**
     * Entry order is fixed: index 0 is always secondPath, followed by the built names in
     * nameList's enumeration order. A nameList with no items yields a one-element list.
     */
    private static ItemList<String> buildPaths() {
        final ItemList<String> list = new ItemList<String>();
        list.addItem(ResourcePaths.secondPath);
        Iterator iterator = nameList.enumerate();
        try {
            while (iterator.hasNext()) {
                final String name = (String) iterator.next();
                list.addItem(EmptyValues.concat(new String[]{ResourcePaths.secondPrefix, StringDecoder.decode(new byte[]{}), name, StringDecoder.decode(new byte[]{}), ResourcePaths.secondSuffix}));
            }
        } finally {
            // The enumerator is disposed only when it is Disposable, and this finally block runs
            // even if a concatenation throws.
            if (TypeOps.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return list;
    }
}
