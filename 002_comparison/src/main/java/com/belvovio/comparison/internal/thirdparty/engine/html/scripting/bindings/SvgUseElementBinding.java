/*
 * Exposes SVGUseElement to script under SVGGraphicsElement, with five getter-only properties: x,
 * y, width, height and href. Each getter forwards to a compute method that reads the element's
 * value and keeps it only if it is a DomObject. The compute method then wraps it through
 * ValueConverter with this binding's context, so script receives a host object. None of the five
 * properties has a setter, so script cannot assign them through this binding.
 */
package com.belvovio.comparison.internal.thirdparty.engine.html.scripting.bindings;

import com.belvovio.comparison.internal.thirdparty.engine.html.BrowsingContext;
import com.belvovio.comparison.internal.thirdparty.engine.html.dom.DomObject;
import com.belvovio.comparison.internal.thirdparty.engine.html.dom.svg.SvgUseElement;
import com.belvovio.comparison.internal.thirdparty.engine.html.scripting.conversion.ValueConverter;
import com.belvovio.comparison.internal.thirdparty.engine.html.scripting.delegates.Getter;
import com.belvovio.comparison.internal.thirdparty.engine.html.scripting.platform.operators.Operators;
import com.belvovio.comparison.internal.thirdparty.engine.html.scripting.runtime.MemberRegistry;
import com.belvovio.comparison.internal.thirdparty.engine.html.scripting.values.ScriptValue;

public class SvgUseElementBinding extends ElementBinding<SvgUseElement> {
	public SvgUseElementBinding(BrowsingContext context) {
		super(context);
	}

	@Override
	public String getName() {
		return "SVGUseElement";
	}

	@Override
	public String getParentName() {
		return "SVGGraphicsElement";
	}

	@Override
	protected void registerMembers(MemberRegistry registry) {
		// The setter slot is null here and for every property registered below, so these accessors
		// are read-only from script.
		registry.defineProperty("x", 1, new Getter() {
			public ScriptValue get(SvgUseElement element) {
				return SvgUseElementBinding.this.computeX(element);
			}

			@Override
			public Object invoke(Object target) {
				// Casts the untyped target; anything that is not an SvgUseElement throws
				// ClassCastException before computeX runs.
				return this.get((SvgUseElement) target);
			}
		}, null);
		registry.defineProperty("y", 1, new Getter() {
			public ScriptValue get(SvgUseElement element) {
				return SvgUseElementBinding.this.computeY(element);
			}

			@Override
			public Object invoke(Object target) {
				return this.get((SvgUseElement) target);
			}
		}, null);
		registry.defineProperty("width", 1, new Getter() {
			public ScriptValue get(SvgUseElement element) {
				return SvgUseElementBinding.this.computeWidth(element);
			}

			@Override
			public Object invoke(Object target) {
				return this.get((SvgUseElement) target);
			}
		}, null);
		registry.defineProperty("height", 1, new Getter() {
			public ScriptValue get(SvgUseElement element) {
				return SvgUseElementBinding.this.computeHeight(element);
			}

			@Override
			public Object invoke(Object target) {
				return this.get((SvgUseElement) target);
			}
		}, null);
		registry.defineProperty("href", 1, new Getter() {
			public ScriptValue get(SvgUseElement element) {
				return SvgUseElementBinding.this.computeHref(element);
			}

			@Override
			public Object invoke(Object target) {
				return this.get((SvgUseElement) target);
			}
		}, null);
	}

	/**
	 * tryCast filters the element's x value to DomObject. When that yields null the method returns
	 * a Java null; otherwise the object is wrapped with this binding's context and converted to a
	 * script value.
	 */
	private ScriptValue computeX(SvgUseElement element) {
		DomObject value = Operators.tryCast(element.getX(), DomObject.class);
		return value != null ? ValueConverter.wrap(value, getContext()).asScriptValue() : null;
	}

	/**
	 * Same filter-and-wrap pattern as computeX, applied to getY.
	 */
	private ScriptValue computeY(SvgUseElement element) {
		DomObject value = Operators.tryCast(element.getY(), DomObject.class);
		return value != null ? ValueConverter.wrap(value, getContext()).asScriptValue() : null;
	}

	/**
	 * Same pattern again for getWidth: a non-DomObject result becomes null instead of a wrapped
	 * value.
	 */
	private ScriptValue computeWidth(SvgUseElement element) {
		DomObject value = Operators.tryCast(element.getWidth(), DomObject.class);
		return value != null ? ValueConverter.wrap(value, getContext()).asScriptValue() : null;
	}

	/**
	 * Same pattern for getHeight, wrapped with the same context so every property shares one
	 * browsing context.
	 */
	private ScriptValue computeHeight(SvgUseElement element) {
		DomObject value = Operators.tryCast(element.getHeight(), DomObject.class);
		return value != null ? ValueConverter.wrap(value, getContext()).asScriptValue() : null;
	}

	/**
	 * href goes through the same DomObject filter, so script receives a wrapped host object or
	 * null, never a plain string from this getter.
	 */
	private ScriptValue computeHref(SvgUseElement element) {
		DomObject value = Operators.tryCast(element.getHref(), DomObject.class);
		return value != null ? ValueConverter.wrap(value, getContext()).asScriptValue() : null;
	}
}
