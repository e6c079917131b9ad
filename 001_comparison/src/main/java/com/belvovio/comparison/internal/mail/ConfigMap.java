/*
 * Holds a small set of string settings in one dictionary, under fixed keys decoded once when the
 * class loads. Each setter replaces the entry for its key, and the key stays absent when the value
 * is null or empty. createDefault fills the map from ProductInfo constants, a fixed version-like
 * string and the current runtime, and toString walks the entries to build one formatted string
 * with ParamBuilder.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumUtils;
import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.engine.formats.mail.system.collections.generic.DictionaryEntry;
import com.belvovio.comparison.internal.engine.formats.mail.util.runtime.RuntimeInfo;
import com.belvovio.comparison.internal.engine.formats.mail.util.runtime.RuntimeKind;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.engine.formats.mail.util.text.ParamBuilder;

import java.util.Iterator;

public class ConfigMap
{
	/**
	 * The key strings are decoded once during class initialization and are shared by every
	 * instance.
	 */
	final static String firstKey = StringDecoder.decode(new byte[] {});
	final static String secondKey = StringDecoder.decode(new byte[] {});
	final static String thirdKey = StringDecoder.decode(new byte[] {});
	final static String fourthKey = StringDecoder.decode(new byte[] {});
	final static String fifthKey = StringDecoder.decode(new byte[] {});
	final static String sixthKey = StringDecoder.decode(new byte[] {});
	final static String seventhKey = StringDecoder.decode(new byte[] {});
	final static String eighthKey = StringDecoder.decode(new byte[] {});
	final static String ninthKey = StringDecoder.decode(new byte[] {});
	final static String tenthKey = StringDecoder.decode(new byte[] {});
	/**
	 * This dictionary is the only instance state, and all setters and toString read or write it.
	 */
	private final Dictionary2<String, String> entries = new Dictionary2<String, String>();

	public final void setFirstValue(String value)
	{
		// The old entry is removed first, so a repeated call replaces the earlier value instead of
		// adding a second one; with a null or empty value the key is left absent.
		if (entries.containsKey(ConfigMap.firstKey))
		{
			entries.removeItemByKey(ConfigMap.firstKey);
		}
		if (!StringUtils.isNullOrEmpty(value))
		{
			entries.addItem(ConfigMap.firstKey, value);
		}
	}

	public final void setSecondValue(String value)
	{
		if (entries.containsKey(ConfigMap.secondKey))
		{
			entries.removeItemByKey(ConfigMap.secondKey);
		}
		if (!StringUtils.isNullOrEmpty(value))
		{
			entries.addItem(ConfigMap.secondKey, value);
		}
	}

	/**
	 * Works like the other setters but uses the literal "" as its key.
	 */
	public final void setDefaultValue(String value)
	{
		if (entries.containsKey(""))
		{
			entries.removeItemByKey("");
		}
		if (!StringUtils.isNullOrEmpty(value))
		{
			entries.addItem("", value);
		}
	}

	public final void setThirdValue(String value)
	{
		if (entries.containsKey(ConfigMap.thirdKey))
		{
			entries.removeItemByKey(ConfigMap.thirdKey);
		}
		if (!StringUtils.isNullOrEmpty(value))
		{
			entries.addItem(ConfigMap.thirdKey, value);
		}
	}

	public final void setFourthValue(String value)
	{
		if (entries.containsKey(ConfigMap.fourthKey))
		{
			entries.removeItemByKey(ConfigMap.fourthKey);
		}
		if (!StringUtils.isNullOrEmpty(value))
		{
			entries.addItem(ConfigMap.fourthKey, value);
		}
	}

	public final void setFifthValue(String value)
	{
		if (entries.containsKey(ConfigMap.fifthKey))
		{
			entries.removeItemByKey(ConfigMap.fifthKey);
		}
		if (!StringUtils.isNullOrEmpty(value))
		{
			entries.addItem(ConfigMap.fifthKey, value);
		}
	}

	public final void setSixthValue(String value)
	{
		if (entries.containsKey(ConfigMap.seventhKey))
		{
			entries.removeItemByKey(ConfigMap.seventhKey);
		}
		if (!StringUtils.isNullOrEmpty(value))
		{
			entries.addItem(ConfigMap.seventhKey, value);
		}
	}

	/**
	 * Gets Map entries in the list
	 * 
	 * @return the entries
	 */
	final Dictionary2<String, String> getEntries()
	{
		// Returns the live dictionary rather than a copy, so package code that changes it changes
		// this map and what toString produces.
		return entries;
	}

	/**
	 * Creates Default config
	 * 
	 * @return the default config
	 */
	public static ConfigMap createDefault()
	{
		ConfigMap result = new ConfigMap();
		result.setFirstValue(ProductInfo.FIRST_VALUE);
		result.setSecondValue("26.8");
		// Stores the name of the current runtime kind, as rendered by EnumUtils.toString.
		result.setDefaultValue(EnumUtils.toString(RuntimeKind.class,
				RuntimeInfo.getCurrent().getKind()));
		// Any value from the runtime that is null or empty leaves its key out, because of the
		// check in each setter.
		result.setThirdValue(RuntimeInfo.getCurrent().getDescription());
		result.setFourthValue(ProductInfo.FOURTH_VALUE);
		result.setFifthValue(ProductInfo.FIFTH_VALUE);
		result.setSixthValue(ProductInfo.SIXTH_VALUE);
		return result;
	}

	/**
	 * serializes config map into string
	 * 
	 * @return the serialized entries
	 */
	@Override
	public String toString()
	{
		ParamBuilder result = new ParamBuilder();
		int index = 0;
		// Entries come out in whatever order the Dictionary2 iterator yields them.
		for (Iterator iterator = getEntries().iterator(); iterator.hasNext();)
		{
			DictionaryEntry entry = (DictionaryEntry) iterator.next();
			// The post-increment picks the pattern: the first entry sees index 0 and uses the else
			// branch, and later entries see 1, 2 and so on and use the first branch.
			if (index++ > 0)
			{
				result.appendFormat(StringDecoder.decode(new byte[] {}),
						entry.getKey(), entry.getValue());
			}
			else
			{
				result.appendFormat(StringDecoder.decode(new byte[] {}),
						entry.getKey(), entry.getValue());
			}
		}
		return result.toString();
	}

}
