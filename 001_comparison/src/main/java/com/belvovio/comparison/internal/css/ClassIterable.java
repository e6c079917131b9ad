/*
 * Adapts a ClassRegistry to Iterable, so a for-each loop walks the registry's classes. Each
 * iterator() call asks the registry for its class collection again.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.core.api.words.internal.ClassRegistry;

import java.util.Iterator;

public class ClassIterable implements Iterable<Class>
{
    private ClassRegistry classRegistry;

    ClassIterable(ClassRegistry _classRegistry)
    {
        this.classRegistry = _classRegistry;
    }
    
    @Override
    public Iterator<Class> iterator() 
    {
        return this.classRegistry.getClasses().iterator();
    }
}
