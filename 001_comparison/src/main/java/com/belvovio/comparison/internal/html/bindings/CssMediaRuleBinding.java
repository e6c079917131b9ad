/*
 * Exposes a CSS media rule object to scripts under the name CSSMediaRule, with CSSRule as its
 * parent. registerAttributes wires two read-only properties and two methods into the registry.
 * Each anonymous adapter casts the untyped receiver and arguments, then forwards to a private
 * helper. That helper calls the CssRuleContainer and turns the Java result back into a
 * ScriptValue.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.components.web.html.css.CompositeDocumentLoader;
import com.belvovio.comparison.internal.c.a.h.c.events.CssRuleContainer;
import com.belvovio.comparison.internal.delegates.MethodInvoker;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.components.web.html.scripting.interop.ValueConverter;
import com.belvovio.comparison.internal.components.web.html.scripting.interop.types.TypeUtils;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.components.web.html.scripting.wrappers.SvgValueFactory;

public class CssMediaRuleBinding extends ElementBinding<CssRuleContainer> {
    public CssMediaRuleBinding(DomDocument domDocument) {
		super(domDocument);
	}
    @Override
	public String getName() {
		return "CSSMediaRule";
	}
    @Override
	public String getParentName() {
		return "CSSRule";
	}
    @Override
	protected void registerAttributes(final PropertyRegistry registry) {
		// Passing null as the setter leaves media without a write path; cssRules below is
		// registered the same way.
		registry.defineProperty("media", 1, new ValueGetter() {
			public ScriptValue read(CssRuleContainer rule) {
				return CssMediaRuleBinding.this.getMedia(rule);
			}

			@Override
			public Object invoke(Object rule) {
				return read((CssRuleContainer) rule);
			}
		}, null);
		registry.defineProperty("cssRules", 1, new ValueGetter() {
			public ScriptValue read(CssRuleContainer rule) {
				return CssMediaRuleBinding.this.getCssRules(rule);
			}

			@Override
			public Object invoke(Object rule) {
				return read((CssRuleContainer) rule);
			}
		}, null);
		registry.defineMethod("insertRule", new MethodInvoker() {
			public ScriptValue execute(CssRuleContainer rule, ScriptValue[] arguments) {
				return CssMediaRuleBinding.this.invokeInsertRule(rule, arguments);
			}

			@Override
			public Object call(Object rule, Object arguments) {
				return execute((CssRuleContainer) rule, (ScriptValue[]) arguments);
			}
		});
		// deleteRule is registered with a ValueSetter, so its adapter returns no result, unlike
		// the MethodInvoker used for insertRule.
		registry.defineMethod("deleteRule", new ValueSetter() {
			public void execute(CssRuleContainer rule, ScriptValue[] arguments) {
				CssMediaRuleBinding.this.invokeDeleteRule(rule, arguments);
			}

			@Override
			public void invoke(Object rule, Object arguments) {
				execute((CssRuleContainer) rule, (ScriptValue[]) arguments);
			}
		});
	}

	/**
	 * The container's media object is wrapped through SvgValueFactory with this binding's context
	 * only when TypeUtils.safeCast yields a CompositeDocumentLoader. When the cast yields null,
	 * the method returns a Java null rather than a ScriptValue.
	 */
	private ScriptValue getMedia(CssRuleContainer rule) {
	  CompositeDocumentLoader documentSource = TypeUtils.safeCast(rule.getMedia(), CompositeDocumentLoader.class);
	  return documentSource != null ? SvgValueFactory.create(documentSource, this.getContext()).getScriptValue() : null;
	}

	/**
	 * Follows the same cast-then-wrap path as getMedia, and shares its null outcome.
	 */
	private ScriptValue getCssRules(CssRuleContainer rule) {
	  CompositeDocumentLoader rulesSource = TypeUtils.safeCast(rule.getCssRules(), CompositeDocumentLoader.class);
	  return rulesSource != null ? SvgValueFactory.create(rulesSource, this.getContext()).getScriptValue() : null;
	}

	/**
	 * Needs at least two arguments. The first is cast straight to String, not converted, so it
	 * must already hold a String. The second goes through ValueConverter.DEFAULT to long and then
	 * TypeUtils.castValue. The long that insertRule returns is boxed before toScriptValue wraps
	 * it.
	 */
	private ScriptValue invokeInsertRule(CssRuleContainer rule, ScriptValue[] arguments) {
	  return toScriptValue(TypeUtils.box(rule.insertRule((String) arguments[0].getValue(), TypeUtils.castValue(ValueConverter.DEFAULT.convert(arguments[1].getValue(), TypeUtils.typeOf(long.class)), long.class))));
	}

	/**
	 * Reads only arguments[0], turned into a long index the same way as insertRule's second
	 * argument; an empty array throws ArrayIndexOutOfBoundsException.
	 */
	private void invokeDeleteRule(CssRuleContainer rule, ScriptValue[] arguments) {
	  rule.deleteRule(TypeUtils.castValue(ValueConverter.DEFAULT.convert(arguments[0].getValue(), TypeUtils.typeOf(long.class)), long.class));
	}
}
