/*
 * Looks up a key in a string-keyed dictionary and returns the stored value only when its runtime
 * type exactly equals the requested type. In every other case it returns the default value for
 * that type.
 */
package com.belvovio.comparison.internal.html.io;

import com.belvovio.comparison.internal.c.a.pd.internal.reflection.ElementCast;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.HelperMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ObjectExtensions;

@HelperMarker
@DocReferenceAttribute(reference = "T:Aspose.Html.IO.PropertyBag")
@ConstructorAttribute
class PropertyBagHelper {
	@ApiMarker
	@HelperMarker
	@DocReferenceAttribute(reference = "M:Aspose.Html.IO.PropertyBag.GetOrDefault(Dictionary<string, object>,string)")
	public static <T> T getOrDefault(Class<T> resultType, GenericDictionary<String, Object> dict, String key) {
		// A missing key skips the lookup and goes straight to the default.
		if (dict.containsKey(key)) {
			Object obj = dict.get_Item(key);

			// Only a value of exactly the requested type is returned.
			if (ObjectExtensions.getType(obj) == ElementCast.typeOf(resultType))
				return (T) obj;
		}

		// Also reached when the key exists but its value has another type; for example, an Integer
		// stored under "x" and requested as String yields the String default.
		return (T) ElementCast.defaultValue(resultType);
	}
}
