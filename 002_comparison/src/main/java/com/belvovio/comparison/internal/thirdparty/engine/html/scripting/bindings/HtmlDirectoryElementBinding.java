/*
 * Makes HTMLDirectoryElement available to script as a child of HTMLElement, with one read-write
 * property, compact, backed by the element's boolean. The getter boxes the Java boolean into a
 * script value. The setter reduces the incoming value to a primitive, converts it to boolean,
 * unboxes it and stores it on the element.
 */
package com.belvovio.comparison.internal.thirdparty.engine.html.scripting.bindings;

import com.belvovio.comparison.internal.thirdparty.engine.html.BrowsingContext;
import com.belvovio.comparison.internal.thirdparty.engine.html.HtmlDirectoryElement;
import com.belvovio.comparison.internal.thirdparty.engine.html.scripting.delegates.Getter;
import com.belvovio.comparison.internal.thirdparty.engine.html.scripting.delegates.Setter;
import com.belvovio.comparison.internal.thirdparty.engine.html.scripting.platform.operators.Operators;
import com.belvovio.comparison.internal.thirdparty.engine.html.scripting.platform.system.Convert;
import com.belvovio.comparison.internal.thirdparty.engine.html.scripting.runtime.MemberRegistry;
import com.belvovio.comparison.internal.thirdparty.engine.html.scripting.values.ScriptValue;

public class HtmlDirectoryElementBinding extends ElementBinding<HtmlDirectoryElement> {
	public HtmlDirectoryElementBinding(BrowsingContext context) {
		super(context);
	}

	@Override
	public String getName() {
		return "HTMLDirectoryElement";
	}

	@Override
	public String getParentName() {
		return "HTMLElement";
	}

	@Override
	protected void registerMembers(MemberRegistry registry) {
		registry.defineProperty("compact", 3, new Getter() {
			public ScriptValue get(HtmlDirectoryElement element) {
				return HtmlDirectoryElementBinding.this.readCompact(element);
			}

			@Override
			public Object invoke(Object target) {
				// The untyped target is cast here; a target that is not an HtmlDirectoryElement
				// throws ClassCastException.
				return this.get((HtmlDirectoryElement) target);
			}
		}, new Setter() {
			public void set(HtmlDirectoryElement element, ScriptValue value) {
				HtmlDirectoryElementBinding.this.writeCompact(element, value);
			}

			@Override
			public void invoke(Object target, Object value) {
				// Both casts run before writeCompact, so a wrong target or a value that is not a
				// ScriptValue fails without touching the element.
				this.set((HtmlDirectoryElement) target, (ScriptValue) value);
			}
		});
	}

	private ScriptValue readCompact(HtmlDirectoryElement element) {
		return toScriptValue(Operators.box(element.getCompact()));
	}

	private void writeCompact(HtmlDirectoryElement element, ScriptValue value) {
		// toPrimitive runs first so Convert receives a primitive rather than a script object, and
		// booleanValue yields the plain boolean setCompact needs.
		element.setCompact(Operators.unbox(Convert.changeType(value.toPrimitive(), Operators.typeOf(boolean.class)),
				boolean.class).booleanValue());
	}
}
