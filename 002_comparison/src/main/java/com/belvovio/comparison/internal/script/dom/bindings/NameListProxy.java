/*
 * Exposes NameList lookups to scripts: indexed name and namespace reads, membership tests by name
 * or by namespace plus name, and a read-only length. invoke matches the incoming name against
 * methodNames, forwards it to the target NameList, and wraps the result as a string, integer or
 * boolean.
 */
package com.belvovio.comparison.internal.script.dom.bindings;

import com.belvovio.comparison.internal.c.a.pd.e.html.HtmlRenderer;
import com.belvovio.comparison.internal.script.dom.nodes.NameList;
import com.belvovio.comparison.internal.script.dom.system.types.NullValueNode;
import com.belvovio.comparison.internal.script.dom.runtime.DeepCloneable;
import com.belvovio.comparison.internal.script.dom.runtime.ScriptValue;
import com.belvovio.comparison.internal.script.dom.util.CssUtils;
import com.belvovio.comparison.internal.script.dom.util.FontStyleSet;

public class NameListProxy extends NodeScriptable {
	private static final NullValueNode targetType;
	private static final FontStyleSet methodNames;

	public NameListProxy(HtmlRenderer renderer) {
		super(renderer);
	}

	@Override
	public void registerMembers() {
		// These registrations run in a different order from methodNames. invoke dispatches on
		// methodNames positions, where get_length sits at 2, between getNamespaceURI and contains.
		this.addMethod("getName");
		this.addMethod("getNamespaceURI");
		this.addMethod("contains");
		this.addMethod("containsNS");
		this.addProperty("length", 1);
	}

	@Override
	public NullValueNode getTargetType() {
		return targetType;
	}

	@Override
	protected ScriptValue invoke(String methodName, ScriptValue instance, ScriptValue[] argList) {
		NameList nameList = (NameList) instance.getTarget();
		switch (methodNames.indexOf(methodName)) {
		case 0:
			if (argList.length != 1)
				throw new DeepCloneable("invalid arguments count.");
			// The index argument is converted with toInt before the lookup, and the name found is
			// wrapped as a script string.
			return this.wrapString(nameList.getName(argList[0].toInt()));
		case 1:
			if (argList.length != 1)
				throw new DeepCloneable("invalid arguments count.");
			return this.wrapString(nameList.getNamespaceURI(argList[0].toInt()));
		case 2:
			// length reads take no arguments and ignore any that are passed.
			return this.wrapInt(nameList.getLength());
		case 3:
			if (argList.length != 1)
				throw new DeepCloneable("invalid arguments count.");
			return this.wrapBoolean(nameList.contains(argList[0].toString()));
		case 4:
			// containsNS requires exactly two arguments and passes both strings on in the order
			// the script gave them.
			if (argList.length != 2)
				throw new DeepCloneable("invalid arguments count.");
			return this.wrapBoolean(
					nameList.containsNS(argList[0].toString(), argList[1].toString()));
		default:
			throw new DeepCloneable("unknown function");
		}
	}

	static {
		targetType = CssUtils.typeOf(NameList.class);
		methodNames = new FontStyleSet("getName", "getNamespaceURI", "get_length", "contains", "containsNS");
	}
}
