/*
 * Exposes a NamedNodeMap to scripts: lookup, insertion and removal of items by name or by
 * namespace and name, indexed access and a read-only length. invoke selects the case by position
 * in methodNames, checks the exact argument count and calls the target map. Each AttributeNode
 * result becomes undefined when it is null, or a wrapper whose type is derived from the object
 * itself.
 */
package com.belvovio.comparison.internal.script.dom.bindings;

import com.belvovio.comparison.internal.c.a.pd.e.html.AbstractNode;
import com.belvovio.comparison.internal.c.a.pd.e.html.HtmlRenderer;
import com.belvovio.comparison.internal.script.dom.interfaces.AttributeNode;
import com.belvovio.comparison.internal.script.dom.interfaces.NamedNodeMap;
import com.belvovio.comparison.internal.script.dom.system.types.GraphicsRenderer;
import com.belvovio.comparison.internal.script.dom.system.types.NullValueNode;
import com.belvovio.comparison.internal.script.dom.runtime.DeepCloneable;
import com.belvovio.comparison.internal.script.dom.runtime.ScriptValue;
import com.belvovio.comparison.internal.script.dom.util.CssUtils;
import com.belvovio.comparison.internal.script.dom.util.FontStyleSet;

public class NamedNodeMapProxy extends NodeScriptable {
	private static final NullValueNode targetType = CssUtils.typeOf(NamedNodeMap.class);
	/**
	 * Position drives dispatch: item is 3 and get_length is 4, while registerMembers adds length
	 * last. Keep this list and the case numbers aligned.
	 */
	private static final FontStyleSet methodNames = new FontStyleSet("getNamedItem", "setNamedItem", "removeNamedItem",
			"item", "get_length", "getNamedItemNS", "setNamedItemNS", "removeNamedItemNS");

	public NamedNodeMapProxy(HtmlRenderer renderer) {
		super(renderer);
	}

	@Override
	public void registerMembers() {
		this.addMethod("getNamedItem");
		this.addMethod("setNamedItem");
		this.addMethod("removeNamedItem");
		this.addMethod("item");
		this.addMethod("getNamedItemNS");
		this.addMethod("setNamedItemNS");
		this.addMethod("removeNamedItemNS");
		this.addProperty("length", 1);
	}

	@Override
	public NullValueNode getTargetType() {
		return targetType;
	}

	@Override
	protected ScriptValue invoke(String methodName, ScriptValue instance, ScriptValue[] argList) {
		NamedNodeMap namedNodeMap = (NamedNodeMap) instance.getTarget();
		switch (methodNames.indexOf(methodName)) {
		case 0: {
			if (argList.length != 1)
				throw new DeepCloneable("invalid arguments count.");
			// A missing name gives undefined rather than null. A found item is wrapped with the
			// type GraphicsRenderer.typeOf derives from that item, so its script members follow
			// its runtime type.
			AttributeNode attr = namedNodeMap.getNamedItem(argList[0].toString());
			if (attr == null)
				return this.undefinedValue();
			return this.wrap(attr, GraphicsRenderer.typeOf(attr));
		}
		case 1: {
			if (argList.length != 1)
				throw new DeepCloneable("invalid arguments count.");
			// The node to store is unwrapped and cast to AbstractNode, so a script value holding
			// any other kind of object throws ClassCastException. The node the map returns is
			// wrapped, or becomes undefined when null.
			AttributeNode attr = namedNodeMap.setNamedItem((AbstractNode) argList[0].unwrap());
			if (attr == null)
				return this.undefinedValue();
			return this.wrap(attr, GraphicsRenderer.typeOf(attr));
		}
		case 2: {
			if (argList.length != 1)
				throw new DeepCloneable("invalid arguments count.");
			// Removal by name follows the lookup pattern: a null return becomes undefined instead
			// of raising a script error.
			AttributeNode attr = namedNodeMap.removeNamedItem(argList[0].toString());
			if (attr == null)
				return this.undefinedValue();
			return this.wrap(attr, GraphicsRenderer.typeOf(attr));
		}
		case 3: {
			if (argList.length != 1)
				throw new DeepCloneable("invalid arguments count.");
			// The index is converted with toInt, and a null item becomes undefined.
			AttributeNode attr = namedNodeMap.item(argList[0].toInt());
			if (attr == null)
				return this.undefinedValue();
			return this.wrap(attr, GraphicsRenderer.typeOf(attr));
		}
		case 4:
			// length takes no arguments and ignores any that are passed.
			return this.wrapInt(namedNodeMap.getLength());
		case 5: {
			if (argList.length != 2)
				throw new DeepCloneable("invalid arguments count.");
			AttributeNode attr = namedNodeMap.getNamedItemNS(argList[0].toString(),
					argList[1].toString());
			if (attr == null)
				return this.undefinedValue();
			return this.wrap(attr, GraphicsRenderer.typeOf(attr));
		}
		case 6: {
			if (argList.length != 1)
				throw new DeepCloneable("invalid arguments count.");
			// The same unwrap-and-cast rule as setNamedItem applies, and only one argument is
			// accepted, even though the other namespace cases take two strings.
			AttributeNode attr = namedNodeMap.setNamedItemNS((AbstractNode) argList[0].unwrap());
			if (attr == null)
				return this.undefinedValue();
			return this.wrap(attr, GraphicsRenderer.typeOf(attr));
		}
		case 7: {
			if (argList.length != 2)
				throw new DeepCloneable("invalid arguments count.");
			// Removal by namespace takes the two strings in the order the script gave them and
			// returns the removed node, or undefined for null.
			AttributeNode attr = namedNodeMap.removeNamedItemNS(argList[0].toString(),
					argList[1].toString());
			if (attr == null)
				return this.undefinedValue();
			return this.wrap(attr, GraphicsRenderer.typeOf(attr));
		}
		default:
			throw new DeepCloneable("unknown function");
		}
	}
}
