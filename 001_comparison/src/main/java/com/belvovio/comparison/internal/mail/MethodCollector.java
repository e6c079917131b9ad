/*
 * Turns a command's responses into FieldDescriptor records. processResponses keeps the responses
 * whose status is 1, parses each message with parseSignature and collects the non-null results,
 * which getFunctions hands out as an array. Messages that do not fit the expected shape are
 * dropped without being reported.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BytesToString;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;

/**
 * Collects the signatures listed in the command's responses.
 */
class MethodCollector extends MemberBase {
	protected EmptyList<FieldDescriptor> functions = new EmptyList<FieldDescriptor>();

	public MethodCollector(Connection2 connection, String commandName1) {
		super(StringDecoder.decode(new byte[] {}), connection, commandName1);
	}

	public MethodCollector( String functionSignature1, Connection2 connection) {
		super(functionSignature1, connection);
	}

	public final FieldDescriptor[] getFunctions() {
		return functions.toArray(new FieldDescriptor[0]);
	}

	@Override
	public void processResponses() {
		super.processResponses();
		// Clearing first keeps a second call from adding the same descriptors twice.
		functions.clear();
		for (ServerResponse response : getResponses()) {
			if (response.getStatus() == 1) {
				FieldDescriptor descriptor = parseSignature(response.getMessage());
				if (descriptor != null) {
					functions.addItem(descriptor);
				}
			}
		}
	}

	/**
	 * Returns null unless the text has an opening bracket, three words before it and three words
	 * inside it. For example, a bracket part of (text 2 7) gives type text, count 2 and index 7.
	 */
	static FieldDescriptor parseSignature(String functionSignature1) {
		String s = functionSignature1;
		if (s == null)
			s = "";
		s = StringUtils.trim(s);
		int index = StringUtils.indexOf(s, '(');
		if (index == -1)
			return null;
		String[] parts = StringUtils.split(StringUtils.substring(s, 0, index - 1), ' '); // wildcard, keyword and name before the bracket
		if (parts.length != 3 || !"*".equals(StringUtils.trim(parts[0])) || !StringDecoder.decode(new byte[] {}).equals(StringUtils.toUpperCase(StringUtils.trim(parts[1]))))
			return null;
		String fn = StringUtils.trim(parts[2]);
		parts = StringUtils.split(StringUtils.replace(StringUtils.replace(StringUtils.substringFrom(s, index), "(", ""), ")", ""), ' '); // bracketed type and two numbers
		if (parts.length != 3)
			return null;
		String argsType = StringUtils.trim(parts[0]);
		int argsCount = BytesToString.parseInt(parts[1]);
		index = BytesToString.parseInt(parts[2]);
		return new FieldDescriptor(fn, argsType, argsCount, index);
	}
}
