/*
 * Base for named nodes that each own a SettingsBag. The static keyword strings are decoded once
 * and shared with the factory, which compares type names against them. toString prints the
 * settings between an opening and a closing marker line, and both lines repeat the node name.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.runtime.text.ParamBuilder;

abstract class JsonElement {
	static final String openPrefix, closePrefix, arrayLiteral, booleanLiteral, nullLiteral, numberLiteral, objectLiteral,
			stringLiteral, valueLiteral;
	private final String name;

	public String getName() {
		return name;
	}

	static {
		openPrefix = StringDecoder.decode(new byte[] {});
		closePrefix = StringDecoder.decode(new byte[] {});
		arrayLiteral = StringDecoder.decode(new byte[] {});
		booleanLiteral = StringDecoder.decode(new byte[] {});
		nullLiteral = StringDecoder.decode(new byte[] {});
		numberLiteral = StringDecoder.decode(new byte[] {});
		objectLiteral = StringDecoder.decode(new byte[] {});
		stringLiteral = StringDecoder.decode(new byte[] {});
		valueLiteral = StringDecoder.decode(new byte[] {});
	}

	private final SettingsBag settings;

	public final SettingsBag getSettings() {
		return settings;
	}

	public final SettingsBag findSettings(String name) {
		return getSettings().findSettings(name);
	}

	public final BaseValue findValue(String name) {
		return getSettings().findValue(name);
	}

	protected JsonElement(String name) {
		this(name, new SettingsBag());
	}

	/**
	 * A null settings argument is replaced by a new empty SettingsBag, so getSettings,
	 * findSettings and findValue always work on a real bag.
	 */
	protected JsonElement(String name, SettingsBag settings) {
		this.name = name;
		SettingsBag obj = settings;
		if (obj == null) {
			obj = new SettingsBag();
		}
		this.settings = obj;
	}

	@Override
	public String toString() {
		// Output is openPrefix, ':', the name and a newline, then the settings object as appended,
		// then closePrefix, ':', the name and a newline. For example, a node named "a" gets two
		// marker lines ending in ":a" around its settings.
		ParamBuilder sb = new ParamBuilder();
		sb.appendString(openPrefix);
		sb.appendChar(':');
		sb.appendString(getName());
		sb.appendString(TextConstants.NEWLINE);

		sb.appendObject(getSettings());
		sb.appendString(closePrefix);
		sb.appendChar(':');
		sb.appendString(getName());
		sb.appendString(TextConstants.NEWLINE);

		return sb.toString();
	}
}
