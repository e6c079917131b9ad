package com.belvovio.comparison.internal.shared.dotnet.runtime.internal.ms.helpers.info.formatters;

public class TextMembersFormatter implements IMembersFormatter {

	//Enumerates types of generated member types' list.

	public enum MemberType {
		Ctor,

		Field,

		Method
	}

	/**
	 * Starts false, so inherited members are off by default.
	 */
	private boolean fIncludeInherited = false;
}
