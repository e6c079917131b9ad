/*
 * Shared static values for the resource format: a header magic number, a format version number, a
 * lock object and two empty hashtables, one wrapped for synchronized access.
 */
package com.belvovio.comparison.internal.core.lib.ported.framework.system.runtime.resources;

import com.belvovio.comparison.internal.core.lib.ported.framework.system.helpers.TypeUtils;
import com.belvovio.comparison.internal.core.lib.ported.framework.system.runtime.SerializableAttribute;
import com.belvovio.comparison.internal.core.lib.ported.framework.system.runtime.Type;
import com.belvovio.comparison.internal.core.lib.ported.framework.system.runtime.collections.Hashtable;

@SerializableAttribute
public class ResourceFormat
{
    
    public static int magicNumber = 0xBEEFCACE;
    public static int formatVersion = 1;
    static Object lock = new Object();
    static Hashtable emptyCache = new Hashtable();
    /**
     * Hashtable.synchronize wraps a separate new table, so emptyCache and emptyCacheWrapper are
     * two distinct tables.
     */
    static Hashtable emptyCacheWrapper = Hashtable.synchronize(new Hashtable());

    private Type resourceType = TypeUtils.typeOf(ResourceManager.class);

    /**
     * Protected, so instances are created only within the package or by subclasses.
     */
    protected ResourceFormat() {
    }

	
}
