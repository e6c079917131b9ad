package com.belvovio.comparison.internal.c.a.h.internal.ms.System;

import com.belvovio.comparison.internal.thirdparty.runtime.net.internal.ms.System.Collections.Generic.Dictionary;

/**
 * Represents an application domain, which is an isolated environment where
 * applications execute.
 */
public final class AppDomain {
	/**
	 * One shared domain, created on the first getCurrentDomain call and returned to every caller
	 * after that.
	 */
	private static AppDomain instance;

	private AppDomain() {
	}

	/**
	 * Gets the current application domain for the current Thread.
	 * @return the current application domain.
	 */
	public static AppDomain getCurrentDomain() {
		if (instance == null) {
			instance = new AppDomain();
		}
		return instance;
	}

	/**
	 * Gets the value stored in the current application domain for the specified
	 * name.
	 * @param name The name of a predefined application domain property
	 * or of an application domain property you have defined.
	 * @return The value of the name property in the current application domain.
	 * The return value is null if the property does not exist.
	 */
	public Object getData(String name) {
		// tryGetValue writes into the one-element array. The element stays null when the name is
		// absent.
		Object[] outVal = new Object[]{ null };
		data.tryGetValue(name, outVal);
		return outVal[0];
	}

	/**
	 * Assigns a value to an application domain property.
	 * @param name The name of the application domain property
	 * to assign value to.
	 * @param value The value to be assigned to the name application domain property.
	 */
	public void setData(String name, Object value) {
		// Indexer-style assignment: setting the same name twice keeps the last value.
		data.set_Item(name, value);
	}

	/**
	 * Properties belong to the instance, so all callers share them through the single domain.
	 */
	private final Dictionary<String, Object> data = new Dictionary<String, Object>();

}
