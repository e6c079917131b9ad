/*
 * Binds ErrorEvent objects to scripts as type "ErrorEvent", with "Event" as the base type name.
 * defineProperties registers five getter-only properties: message, filename, lineno, colno and
 * error. Each one goes through an anonymous ValueGetter that casts the target and calls a private
 * converter. An initEvent action is also registered, and its setter ends in an empty method.
 * createEvent builds a new ErrorEvent from a fresh ErrorInit and wraps it through SvgValueFactory.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.c.a.h.c.dispatch.ErrorEvent;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.vendor.engine.html.dom.CompositeDocumentLoader;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.vendor.engine.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.vendor.engine.html.scripting.wrappers.SvgValueFactory;

public class ErrorEventBinding extends ElementBinding<ErrorEvent> {
	public ErrorEventBinding(DomDocument document) {
		super(document);
	}

	@Override
	public String getName() {
		return "ErrorEvent";
	}

	@Override
	public String getBaseTypeName() {
		return "Event";
	}

	@Override
	protected void defineProperties(PropertyRegistry registry) {
		registry.defineProperty("message", 1, new ValueGetter() {
			public ScriptValue get(ErrorEvent errorEvent) {
				return getMessage(errorEvent);
			}

			@Override
			public Object invoke(Object errorEvent) {
				return get((ErrorEvent) errorEvent);
			}
		}, null);
		registry.defineProperty("filename", 1, new ValueGetter() {
			public ScriptValue get(ErrorEvent errorEvent) {
				return getFileName(errorEvent);
			}

			@Override
			public Object invoke(Object errorEvent) {
				return get((ErrorEvent) errorEvent);
			}
		}, null);
		registry.defineProperty("lineno", 1, new ValueGetter() {
			public ScriptValue get(ErrorEvent errorEvent) {
				return getLineNo(errorEvent);
			}

			@Override
			public Object invoke(Object errorEvent) {
				return get((ErrorEvent) errorEvent);
			}
		}, null);
		registry.defineProperty("colno", 1, new ValueGetter() {
			public ScriptValue get(ErrorEvent errorEvent) {
				return getColNo(errorEvent);
			}

			@Override
			public Object invoke(Object errorEvent) {
				return get((ErrorEvent) errorEvent);
			}
		}, null);
		registry.defineProperty("error", 1, new ValueGetter() {
			public ScriptValue get(ErrorEvent errorEvent) {
				return getError(errorEvent);
			}

			@Override
			public Object invoke(Object errorEvent) {
				return get((ErrorEvent) errorEvent);
			}
		}, null);
		// initEvent is registered with defineAction instead of defineProperty. Its ValueSetter
		// receives the raw argument object, which invoke casts to ScriptValue[] before reaching
		// the empty initEvent below.
		registry.defineAction("initEvent", new ValueSetter() {
			public void set(ErrorEvent errorEvent, ScriptValue[] args) {
				initEvent(errorEvent, args);
			}

			@Override
			public void invoke(Object errorEvent, Object args) {
				set((ErrorEvent) errorEvent, (ScriptValue[]) args);
			}
		});
	}

	private ScriptValue getMessage(ErrorEvent errorEvent) {
		return toScriptValue(errorEvent.getMessage());
	}

	private ScriptValue getFileName(ErrorEvent errorEvent) {
		return toScriptValue(errorEvent.getFileName());
	}

	private ScriptValue getLineNo(ErrorEvent errorEvent) {
		// Line and column numbers are primitives, so they are boxed before conversion.
		return toScriptValue(TypeUtils.box(errorEvent.getLineNo()));
	}

	private ScriptValue getColNo(ErrorEvent errorEvent) {
		return toScriptValue(TypeUtils.box(errorEvent.getColNo()));
	}

	private ScriptValue getError(ErrorEvent errorEvent) {
		return toScriptValue(errorEvent.getError());
	}

	@Override
	protected ScriptValue createEvent(ScriptValue[] args) {
		Object result = null;
		// Every argument count falls into the single default branch, which reads args[0]. An empty
		// array therefore throws ArrayIndexOutOfBoundsException, and a first argument whose value
		// is not a String throws ClassCastException.
		switch (args.length) {
		default:
			String name = (String) args[0].getValue();

			// The event is constructed from a fresh ErrorInit and then checked with asInstance
			// against CompositeDocumentLoader. When asInstance yields null, the method returns
			// null instead of a wrapped script value.
			CompositeDocumentLoader loader = TypeUtils.asInstance(new ErrorEvent(new ErrorEvent.ErrorInit()),
					CompositeDocumentLoader.class);
			return (loader != null) ? SvgValueFactory.create(loader, getContext()).toScriptValue() : null;
		}
	}

	private void initEvent(ErrorEvent errorEvent, ScriptValue[] args) {
		// Intentionally does nothing.
	}
}
