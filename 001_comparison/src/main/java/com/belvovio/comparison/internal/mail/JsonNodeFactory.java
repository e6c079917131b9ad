/*
 * A single shared factory that turns a type name into a JsonElement subclass. The first createNode
 * normalizes the name and picks a class by the name's position in a fixed list of nine decoded
 * names. The second createNode treats three of JsonElement's keyword names specially when an
 * EventCollection is supplied, and otherwise delegates to the first.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.mail.runtime.interop.EncodingSelector;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

class JsonNodeFactory {
	private static final JsonNodeFactory INSTANCE;

	public static JsonNodeFactory getInstance() {
		return INSTANCE;
	}

	static {
		INSTANCE = new JsonNodeFactory();
	}

	private JsonNodeFactory() {
	}

	/**
	 * Each entry's position in this list is its case number in createNode, so reordering entries
	 * changes which class a name produces.
	 */
	private static final EncodingSelector typeIndex = new EncodingSelector(
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}));

	public final JsonElement createNode(String name, SettingsBag settings) {
		Preconditions.checkNotNull(name, StringDecoder.decode(new byte[] {}));

		name = StringUtils.normalize(name);

		String valueTypeName = name;

		// Any index other than 0 to 8 falls to NamedValue, which is the only class that keeps the
		// normalized name.
		switch (typeIndex.indexOf(valueTypeName)) {
		case 0:
			return new ObjectValue(settings);
		case 1:
			return new MessageItem(settings);
		case 2:
			return new NumberValue(settings);
		case 3:
			return new DefaultContext2(settings);
		case 4:
			return new ElementSet(settings);
		case 5:
			return new PropertyContainer(settings);
		case 6:
			return new NamedCommand(settings);
		case 7:
			return new TypedReference(settings);
		case 8:
			return new NullValue(settings);
		default:
			return new NamedValue(name, settings);
		}
	}

	public final JsonElement createNode(final String valueTypeName, final SettingsBag settings,
			final EventCollection values) {
		// When values are given, only the object, array and boolean keywords are accepted, and
		// they are compared without normalizing. Any other name throws ArgumentException2 instead
		// of falling back to the name switch.
		if (values != null) {
			if (StringUtils.areEqual(JsonElement.objectLiteral, valueTypeName)) {
				return new TypedReference(settings, values);
			}
			if (StringUtils.areEqual(JsonElement.arrayLiteral, valueTypeName)) {
				return new MessageItem(settings, values);
			}
			if (StringUtils.areEqual(JsonElement.booleanLiteral, valueTypeName)) {
				return new ElementSet(settings, values);
			}
			throw new ArgumentException2(valueTypeName);
		}
		// Without values, the name goes through the normalizing overload, which uses the
		// settings-only constructors.
		return createNode(valueTypeName, settings);
	}
}
