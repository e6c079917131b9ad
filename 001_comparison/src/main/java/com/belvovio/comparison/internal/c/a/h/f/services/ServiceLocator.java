/*
 * Abstract base for name providers that are looked up by type. getService returns the instance
 * registered for a Class from a registry that each thread fills lazily with two entries, and
 * throws TiffImageException for any other type.
 */
package com.belvovio.comparison.internal.c.a.h.f.services;

import com.belvovio.comparison.internal.core.engine.web.common.naming.OdfParseExceptionNameProvider;
import com.belvovio.comparison.internal.core.engine.web.common.naming.WriteContext2NameProvider;
import com.belvovio.comparison.internal.core.engine.web.common.platform.system.TiffImageException;
import com.belvovio.comparison.internal.core.engine.web.common.platform.system.ThreadSafe;
import com.belvovio.comparison.internal.core.engine.web.common.platform.system.collections.TypeRegistry;
import com.belvovio.comparison.internal.core.engine.web.common.types.OdfParseException;
import com.belvovio.comparison.internal.core.engine.web.common.types.WriteContext2;

public abstract class ServiceLocator {
	static Object lock = new Object();
	
	/**
	 * Each thread builds and keeps its own registry, so entries added on one thread are not
	 * visible to another.
	 */
	@ThreadSafe
	private static ThreadLocal<TypeRegistry> registry = new ThreadLocal<TypeRegistry>();
	
	public abstract String getName(int planeBase);
	
	/**
	 * Returns the provider registered for this Class, cast to ServiceLocator; a type that is not
	 * registered throws TiffImageException.
	 */
	public static ServiceLocator getService(Class type)
	{
	    if (getRegistry().containsKey(type))
	        return (ServiceLocator) getRegistry().get_Item(type);
	    throw new TiffImageException();
	}
	
	private static TypeRegistry getRegistry() {
		// The registry is filled with both name providers before it is stored, so a registry is
		// never seen half filled.
		if (registry.get() == null) {
			synchronized (lock) {
				if (registry.get() == null) {
					TypeRegistry typeRegistry = new TypeRegistry();

					typeRegistry.addItem(OdfParseException.class, new OdfParseExceptionNameProvider());
					typeRegistry.addItem(WriteContext2.class, new WriteContext2NameProvider());

					registry.set(typeRegistry);
				}
			}
		}

		return registry.get();
	}
}
