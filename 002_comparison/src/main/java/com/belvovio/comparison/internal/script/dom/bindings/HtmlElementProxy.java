/*
 * Exposes id, title, lang, dir, className, style and onclick of an HtmlElement to scripts as
 * properties. invoke looks the incoming get_ or set_ name up in methodNames, where even positions
 * are getters and odd positions setters, and forwards it to the matching HtmlElement accessor.
 * Style reads come from the cssText of the computed style. Onclick writes attach a listener built
 * by the renderer's event dispatcher.
 */
package com.belvovio.comparison.internal.script.dom.bindings;

import com.belvovio.comparison.internal.core.engine.pdf.html.elements.HtmlElement;
import com.belvovio.comparison.internal.c.a.pd.e.html.HtmlRenderer;
import com.belvovio.comparison.internal.script.dom.system.types.NullValueNode;
import com.belvovio.comparison.internal.script.dom.runtime.DeepCloneable;
import com.belvovio.comparison.internal.script.dom.runtime.ScriptValue;
import com.belvovio.comparison.internal.script.dom.util.CssUtils;
import com.belvovio.comparison.internal.script.dom.util.FontStyleSet;
import com.belvovio.comparison.internal.script.dom.nodes.RectangleValue;

public class HtmlElementProxy extends NodeScriptable {
	private static final NullValueNode targetType;
	private static final FontStyleSet methodNames;

	public HtmlElementProxy(HtmlRenderer renderer) {
		super(renderer);
	}

	@Override
	public void registerMembers() {
		this.addProperty("id", 3);
		this.addProperty("title", 3);
		this.addProperty("lang", 3);
		this.addProperty("dir", 3);
		this.addProperty("className", 3);
		this.addProperty("style", 3);
		this.addProperty("onclick", 3);
	}

	@Override
	public NullValueNode getTargetType() {
		return targetType;
	}

	@Override
	protected ScriptValue invoke(String methodName, ScriptValue instance, ScriptValue[] argList) {
		HtmlElement element = (HtmlElement) instance.getTarget();
		switch (methodNames.indexOf(methodName)) {
		case 0:
			return this.wrapString(element.getId());
		case 1:
			// Setter cases read argList[0] without a count check. A call with no arguments throws
			// ArrayIndexOutOfBoundsException, and any arguments beyond the first are ignored.
			element.setId(argList[0].toString());
			break;
		case 2:
			return this.wrapString(element.getTitle());
		case 3:
			element.setTitle(argList[0].toString());
			break;
		case 4:
			return this.wrapString(element.getLang());
		case 5:
			element.setLang(argList[0].toString());
			break;
		case 6:
			return this.wrapString(element.getDir());
		case 7:
			element.setDir(argList[0].toString());
			break;
		case 8:
			return this.wrapString(element.getClassName());
		case 9:
			element.setClassName(argList[0].toString());
			break;
		case 10:
			// The text comes from getComputedStyle, not from a stored style attribute string.
			return this.wrapString(element.getComputedStyle().getCssText());
		case 11:
			break;
		case 12:
			break;
		case 13:
			// A listener is attached only when the value's type name is exactly Function; any
			// other value is ignored and undefined is returned. The listener is created from both
			// this element and the script value.
			if ("Function".equals(argList[0].getTypeName()))
				element.attachEventHandler(this.getRenderer().getEventDispatcher().createListener(element, argList[0]));
			break;
		default:
			throw new DeepCloneable("unknown function");
		}
		return this.undefinedValue();
	}

	@Override
	protected NullValueNode getValueType() {
		return CssUtils.typeOf(RectangleValue.class);
	}

	static {
		targetType = CssUtils.typeOf(HtmlElement.class);
		methodNames = new FontStyleSet("get_id", "set_id", "get_title", "set_title", "get_lang", "set_lang",
				"get_dir", "set_dir", "get_className", "set_className", "get_style", "set_style", "get_onclick",
				"set_onclick");
	}
}
