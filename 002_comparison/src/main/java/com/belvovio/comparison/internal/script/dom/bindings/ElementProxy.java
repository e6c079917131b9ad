/*
 * Gives scripts access to an element: attribute reads and writes by name, by namespace and as Attr
 * nodes, tag-name and CSS-selector lookups, element child and sibling navigation, and innerHTML,
 * outerHTML and textContent. registerMembers declares twenty methods and ten properties. invoke
 * receives either a method name or a get_ or set_ accessor name, finds its position in methodNames
 * and switches on it. Each case checks the exact argument count, converts arguments with toString,
 * getValue or unwrap, calls the RectangleValue target and wraps the result; mutating cases break
 * out and return undefined.
 */
package com.belvovio.comparison.internal.script.dom.bindings;

import com.belvovio.comparison.internal.script.dom.interfaces.Element;
import com.belvovio.comparison.internal.script.dom.interfaces.NodeList;
import com.belvovio.comparison.internal.c.a.pd.e.html.AbstractNode;
import com.belvovio.comparison.internal.script.dom.nodes.Attr;
import com.belvovio.comparison.internal.c.a.pd.e.html.HtmlRenderer;
import com.belvovio.comparison.internal.c.a.pd.e.html.NodeList2;
import com.belvovio.comparison.internal.script.dom.nodes.RectangleValue;
import com.belvovio.comparison.internal.script.dom.nodes.TypeInfo;
import com.belvovio.comparison.internal.script.dom.system.types.GraphicsRenderer;
import com.belvovio.comparison.internal.script.dom.system.types.NullValueNode;
import com.belvovio.comparison.internal.script.dom.prototypes.ClearStateOp;
import com.belvovio.comparison.internal.script.dom.runtime.DeepCloneable;
import com.belvovio.comparison.internal.script.dom.runtime.ScriptType;
import com.belvovio.comparison.internal.script.dom.runtime.ScriptValue;
import com.belvovio.comparison.internal.script.dom.util.CssUtils;
import com.belvovio.comparison.internal.script.dom.util.FontStyleSet;

public class ElementProxy extends NodeScriptable {
	private static final NullValueNode targetType = CssUtils.typeOf(RectangleValue.class);

	/**
	 * Each name's zero-based position is its case number in invoke: getAttribute is 1,
	 * querySelectorAll 8, set_textContent 32. This order, not the registration order in
	 * registerMembers, drives dispatch, so entries must be added at the end or the switch
	 * renumbered with them.
	 */
	private static final FontStyleSet methodNames = new FontStyleSet("get_tagName", "getAttribute", "setAttribute",
			"removeAttribute", "getAttributeNode", "setAttributeNode", "removeAttributeNode", "getElementsByTagName",
			"querySelectorAll", "querySelector", "getAttributeNS", "setAttributeNS", "removeAttributeNS",
			"getAttributeNodeNS", "setAttributeNodeNS", "getElementsByTagNameNS", "hasAttribute", "hasAttributeNS",
			"get_schemaTypeInfo", "setIdAttribute", "setIdAttributeNS", "setIdAttributeNode",
			"get_firstElementChild", "get_lastElementChild", "get_previousElementSibling", "get_nextElementSibling",
			"get_childElementCount", "set_innerHTML", "get_innerHTML", "set_outerHTML", "get_outerHTML",
			"get_textContent", "set_textContent");

	public ElementProxy(HtmlRenderer renderer) {
		super(renderer);
	}

	/**
	 * Registration order here differs from methodNames and has no effect on invoke. The three
	 * properties registered with 3 (innerHTML, outerHTML, textContent) are exactly the ones that
	 * also have set_ cases; those registered with 1 have only get_ cases.
	 */
	@Override
	public void registerMembers() {
		this.addMethod("getAttribute");
		this.addMethod("setAttribute");
		this.addMethod("removeAttribute");
		this.addMethod("getAttributeNode");
		this.addMethod("setAttributeNode");
		this.addMethod("removeAttributeNode");
		this.addMethod("getElementsByTagName");
		this.addMethod("getAttributeNS");
		this.addMethod("setAttributeNS");
		this.addMethod("removeAttributeNS");
		this.addMethod("getAttributeNodeNS");
		this.addMethod("setAttributeNodeNS");
		this.addMethod("getElementsByTagNameNS");
		this.addMethod("hasAttribute");
		this.addMethod("hasAttributeNS");
		this.addMethod("setIdAttribute");
		this.addMethod("setIdAttributeNS");
		this.addMethod("setIdAttributeNode");
		this.addMethod("querySelector");
		this.addMethod("querySelectorAll");

		this.addProperty("tagName", 1);
		this.addProperty("schemaTypeInfo", 1);
		this.addProperty("firstElementChild", 1);
		this.addProperty("lastElementChild", 1);
		this.addProperty("previousElementSibling", 1);
		this.addProperty("nextElementSibling", 1);
		this.addProperty("childElementCount", 1);
		this.addProperty("innerHTML", 3);
		this.addProperty("outerHTML", 3);
		this.addProperty("textContent", 3);
	}

	@Override
	public NullValueNode getTargetType() {
		return targetType;
	}

	@Override
	protected ScriptValue invoke(String methodName, ScriptValue instance, ScriptValue[] argList) {
		// The cast precedes the switch, so a target that is not a RectangleValue throws
		// ClassCastException even when the name would hit the default case.
		RectangleValue element = (RectangleValue) instance.getTarget();
		switch (methodNames.indexOf(methodName)) {
		case 0:
			return this.wrapString(element.getTagName());
		case 1:
			// Argument counts are exact, so extra arguments are rejected with DeepCloneable just
			// like missing ones. Getter cases that skip this check ignore argList entirely.
			if (argList.length != 1)
				throw new DeepCloneable("invalid arguments count.");
			return this.wrapString(element.getAttribute(argList[0].toString()));
		case 2:
			if (argList.length != 2)
				throw new DeepCloneable("invalid arguments count.");
			element.setAttribute(argList[0].toString(), argList[1].toString());
			break;
		case 3:
			if (argList.length != 1)
				throw new DeepCloneable("invalid arguments count.");
			element.removeAttribute(argList[0].toString());
			break;
		case 4:
			if (argList.length != 1)
				throw new DeepCloneable("invalid arguments count.");
			return this.wrap(element.getAttributeNode(argList[0].toString()),
					CssUtils.typeOf(Attr.class));
		case 5:
			if (argList.length != 1)
				throw new DeepCloneable("invalid arguments count.");
			// The argument is unwrapped and cast to Attr. A script value wrapping any other object
			// throws ClassCastException rather than DeepCloneable; cases 6, 14 and 21 follow the
			// same rule.
			return this.wrap(element.setAttributeNode((Attr) argList[0].unwrap()),
					CssUtils.typeOf(Attr.class));
		case 6:
			if (argList.length != 1)
				throw new DeepCloneable("invalid arguments count.");
			return this.wrap(element.removeAttributeNode((Attr) argList[0].unwrap()),
					CssUtils.typeOf(Attr.class));
		case 7:
			if (argList.length != 1)
				throw new DeepCloneable("invalid arguments count.");
			// The NodeList2 result gets no extra prototype here or in case 15, which passes both
			// strings on in the order the script gave them.
			return this.wrap(element.getElementsByTagName(argList[0].toString()),
					CssUtils.typeOf(NodeList2.class));
		case 8: {
			if (argList.length != 1)
				throw new DeepCloneable("invalid arguments count.");
			// A null result from querySelectorAll is returned as undefined rather than as an empty
			// list.
			NodeList nodeList = element.querySelectorAll(argList[0].toString());
			if (nodeList == null)
				return this.undefinedValue();
			ScriptValue value = this.wrap(nodeList, CssUtils.typeOf(NodeList2.class));
			// Unlike the tag-name results, the selector result also receives the prototype that
			// getPrototype returns for the ClearStateOp type, converted to ScriptType. Scripts
			// therefore see that prototype's members on top of the NodeList2 wrapping.
			value.setPrototype(CssUtils.convertTo(
					this.getPrototype(CssUtils.typeOf(ClearStateOp.class)), ScriptType.class));
			return value;
		}
		case 9: {
			if (argList.length != 1)
				throw new DeepCloneable("invalid arguments count.");
			Element element2 = element.querySelector(argList[0].toString());
			if (element2 == null)
				return this.undefinedValue();
			// The wrapper type comes from the found object through GraphicsRenderer.typeOf rather
			// than from a fixed class. Null is screened first and becomes undefined.
			return this.wrap(element2, GraphicsRenderer.typeOf(element2));
		}
		case 10:
			if (argList.length != 2)
				throw new DeepCloneable("invalid arguments count.");
			return this.wrapString(
					element.getAttributeNS(argList[0].toString(), argList[1].toString()));
		case 11:
			if (argList.length != 3)
				throw new DeepCloneable("invalid arguments count.");
			element.setAttributeNS(argList[0].toString(), argList[1].toString(),
					argList[2].toString());
			break;
		case 12:
			if (argList.length != 2)
				throw new DeepCloneable("invalid arguments count.");
			element.removeAttributeNS(argList[0].toString(), argList[1].toString());
			break;
		case 13:
			if (argList.length != 2)
				throw new DeepCloneable("invalid arguments count.");
			return this.wrap(
					element.getAttributeNodeNS(argList[0].toString(), argList[1].toString()),
					CssUtils.typeOf(Attr.class));
		case 14:
			if (argList.length != 1)
				throw new DeepCloneable("invalid arguments count.");
			return this.wrap(element.setAttributeNodeNS((Attr) argList[0].unwrap()),
					CssUtils.typeOf(Attr.class));
		case 15:
			if (argList.length != 2)
				throw new DeepCloneable("invalid arguments count.");
			return this.wrap(
					element.getElementsByTagNameNS(argList[0].toString(), argList[1].toString()),
					CssUtils.typeOf(NodeList2.class));
		case 16:
			if (argList.length != 1)
				throw new DeepCloneable("invalid arguments count.");
			return this.wrapBoolean(element.hasAttribute(argList[0].toString()));
		case 17:
			if (argList.length != 2)
				throw new DeepCloneable("invalid arguments count.");
			return this.wrapBoolean(
					element.hasAttributeNS(argList[0].toString(), argList[1].toString()));
		case 18:
			// get_schemaTypeInfo takes no arguments and wraps the result with the fixed TypeInfo
			// type.
			return this.wrap(element.getSchemaTypeInfo(), CssUtils.typeOf(TypeInfo.class));
		case 19:
			if (argList.length != 2)
				throw new DeepCloneable("invalid arguments count.");
			// The second argument goes through getValue rather than toString, so the raw script
			// value reaches setIdAttribute; cases 20 and 21 pass their last argument the same way.
			element.setIdAttribute(argList[0].toString(), argList[1].getValue());
			break;
		case 20:
			if (argList.length != 3)
				throw new DeepCloneable("invalid arguments count.");
			element.setIdAttributeNS(argList[0].toString(), argList[1].toString(),
					argList[2].getValue());
			break;
		case 21:
			if (argList.length != 2)
				throw new DeepCloneable("invalid arguments count.");
			element.setIdAttributeNode((Attr) argList[0].unwrap(), argList[1].getValue());
			break;
		case 22: {
			// Cases 22 to 25 share one pattern: a missing child or sibling yields undefined,
			// otherwise the element is wrapped with the type derived from its own runtime object.
			Element element2 = element.getFirstElementChild();
			if (element2 == null)
				return this.undefinedValue();
			return this.wrap(element2, GraphicsRenderer.typeOf(element2));
		}
		case 23: {
			Element element2 = element.getLastElementChild();
			if (element2 == null)
				return this.undefinedValue();
			return this.wrap(element2, GraphicsRenderer.typeOf(element2));
		}
		case 24: {
			Element element2 = element.getPreviousElementSibling();
			if (element2 == null)
				return this.undefinedValue();
			return this.wrap(element2, GraphicsRenderer.typeOf(element2));
		}
		case 25: {
			Element element2 = element.getNextElementSibling();
			if (element2 == null)
				return this.undefinedValue();
			return this.wrap(element2, GraphicsRenderer.typeOf(element2));
		}
		case 26:
			// childElementCount takes no arguments and is returned as a script integer through
			// wrapInt.
			return this.wrapInt(element.getChildElementCount());
		case 27:
			if (argList.length != 1)
				throw new DeepCloneable("invalid arguments count.");
			// The markup string is the toString form of the single argument. Like the other
			// setters, this case breaks and returns undefined from the shared exit after the
			// switch.
			element.setInnerHTML(argList[0].toString());
			break;
		case 28:
			return this.wrapString(element.getInnerHTML());
		case 29:
			if (argList.length != 1)
				throw new DeepCloneable("invalid arguments count.");
			// outerHTML is written the same way as innerHTML, from the string form of exactly one
			// argument.
			element.setOuterHTML(argList[0].toString());
			break;
		case 30:
			return this.wrapString(element.getOuterHTML());
		case 31:
			return this.wrapString(element.getTextContent());
		case 32:
			if (argList.length != 1)
				throw new DeepCloneable("invalid arguments count.");
			element.setTextContent(argList[0].toString());
			break;
		// Any name that matches none of the 33 positions ends here.
		default:
			throw new DeepCloneable("unknown function");
		}
		// Only the mutating cases that break reach this line; every other case returns or throws
		// inside the switch.
		return this.undefinedValue();
	}

	@Override
	protected NullValueNode getValueType() {
		return CssUtils.typeOf(AbstractNode.class);
	}
}
