/*
 * Exposes HTMLDivElement to script under HTMLElement, with a single read-write align property that
 * passes a string between script and the element.
 */
package com.belvovio.comparison.internal.thirdparty.engine.html.scripting.bindings;

import com.belvovio.comparison.internal.thirdparty.engine.html.BrowsingContext;
import com.belvovio.comparison.internal.thirdparty.engine.html.HtmlDivElement;
import com.belvovio.comparison.internal.thirdparty.engine.html.scripting.delegates.Getter;
import com.belvovio.comparison.internal.thirdparty.engine.html.scripting.delegates.Setter;
import com.belvovio.comparison.internal.thirdparty.engine.html.scripting.platform.operators.Operators;
import com.belvovio.comparison.internal.thirdparty.engine.html.scripting.platform.system.Convert;
import com.belvovio.comparison.internal.thirdparty.engine.html.scripting.runtime.MemberRegistry;
import com.belvovio.comparison.internal.thirdparty.engine.html.scripting.values.ScriptValue;

public class HtmlDivElementBinding extends ElementBinding<HtmlDivElement> {
	public HtmlDivElementBinding(BrowsingContext context) {
		super(context);
	}

	@Override
	public String getName() {
		return "HTMLDivElement";
	}

	@Override
	public String getParentName() {
		return "HTMLElement";
	}

	@Override
	protected void registerMembers(MemberRegistry registry) {
		// A Setter is supplied alongside the Getter, so assignments to align from script reach
		// writeAlign instead of being dropped.
		registry.defineProperty("align", 3, new Getter() {
			public ScriptValue get(HtmlDivElement element) {
				return HtmlDivElementBinding.this.readAlign(element);
			}

			@Override
			public Object invoke(Object target) {
				// Casts the untyped target; anything other than an HtmlDivElement throws
				// ClassCastException here.
				return this.get((HtmlDivElement) target);
			}
		}, new Setter() {
			public void set(HtmlDivElement element, ScriptValue value) {
				HtmlDivElementBinding.this.writeAlign(element, value);
			}

			@Override
			public void invoke(Object target, Object value) {
				this.set((HtmlDivElement) target, (ScriptValue) value);
			}
		});
	}

	private ScriptValue readAlign(HtmlDivElement element) {
		// The align string is handed directly to toScriptValue with no boxing step, unlike the
		// primitive-valued properties in the other bindings.
		return toScriptValue(element.getAlign());
	}

	private void writeAlign(HtmlDivElement element, ScriptValue value) {
		// The script value is reduced to a primitive before Convert changes it to String, and the
		// result is cast so it can be stored through setAlign.
		element.setAlign((String) Convert.changeType(value.toPrimitive(), Operators.typeOf(String.class)));
	}
}
