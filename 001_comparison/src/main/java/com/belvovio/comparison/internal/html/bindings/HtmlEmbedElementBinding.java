/*
 * Gives scripts an HTMLEmbedElement object, child of HTMLElement, with four string properties:
 * src, type, width and height. Each property is registered with a pair of anonymous getter and
 * setter classes. Their untyped invoke methods cast the target, and for setters the value, then
 * call the matching private method here. Reads wrap the element's current string with wrapString.
 * Writes take the script value's native form, convert it toward String via ValueConverter and
 * store it on the element.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.html.HtmlEmbedElement;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.vendor.engine.html.scripting.runtime.lang.TypeUtils;
import com.belvovio.comparison.internal.vendor.engine.html.scripting.runtime.system.ValueConverter;

public class HtmlEmbedElementBinding extends ElementBinding<HtmlEmbedElement>
{
	public HtmlEmbedElementBinding(DomDocument ownerDocument)
	{
		super(ownerDocument);
	}

	@Override
	public String getName()
	{

		return "HTMLEmbedElement";
	}

	@Override
	public String getParentTypeName()
	{

		return "HTMLElement";
	}

	@Override
	protected void defineProperties(PropertyRegistry registry)
	{
		// Unlike read-only bindings, these entries pass a ValueSetter instead of null, so
		// assignment from script reaches setSrc.
		registry.define("src", 3, new ValueGetter()
			{
				public ScriptValue get(HtmlEmbedElement thisParam)
				{
					return HtmlEmbedElementBinding.this.getSrc(thisParam);
				}

				@Override
				public Object invoke(Object target)
				{
					return get((HtmlEmbedElement)target);
				}
			}, new ValueSetter() {
				public void set(HtmlEmbedElement thisParam, ScriptValue value)
				{
					HtmlEmbedElementBinding.this.setSrc(thisParam, value);
				}

				// The registry hands over target and value as Object; both casts assume it passes
				// an HtmlEmbedElement and a ScriptValue, and a mismatch throws ClassCastException.
				@Override
				public void invoke(Object target, Object value)
				{
					set((HtmlEmbedElement)target, (ScriptValue)value);
				}
			});
		registry.define("type", 3, new ValueGetter()
			{
				public ScriptValue get(HtmlEmbedElement thisParam)
				{
					return HtmlEmbedElementBinding.this.getType(thisParam);
				}

				@Override
				public Object invoke(Object target)
				{
					return get((HtmlEmbedElement)target);
				}
			}, new ValueSetter() {
				public void set(HtmlEmbedElement thisParam, ScriptValue value)
				{
					HtmlEmbedElementBinding.this.setType(thisParam, value);
				}

				@Override
				public void invoke(Object target, Object value)
				{
					set((HtmlEmbedElement)target, (ScriptValue)value);
				}
			});
		registry.define("width", 3, new ValueGetter()
			{
				public ScriptValue get(HtmlEmbedElement thisParam)
				{
					return HtmlEmbedElementBinding.this.getWidth(thisParam);
				}

				@Override
				public Object invoke(Object target)
				{
					return get((HtmlEmbedElement)target);
				}
			}, new ValueSetter() {
				public void set(HtmlEmbedElement thisParam, ScriptValue value)
				{
					HtmlEmbedElementBinding.this.setWidth(thisParam, value);
				}

				@Override
				public void invoke(Object target, Object value)
				{
					set((HtmlEmbedElement)target, (ScriptValue)value);
				}
			});
		registry.define("height", 3, new ValueGetter()
			{
				public ScriptValue get(HtmlEmbedElement thisParam)
				{
					return HtmlEmbedElementBinding.this.getHeight(thisParam);
				}

				@Override
				public Object invoke(Object target)
				{
					return get((HtmlEmbedElement)target);
				}
			}, new ValueSetter() {
				public void set(HtmlEmbedElement thisParam, ScriptValue value)
				{
					HtmlEmbedElementBinding.this.setHeight(thisParam, value);
				}

				@Override
				public void invoke(Object target, Object value)
				{
					set((HtmlEmbedElement)target, (ScriptValue)value);
				}
			});
	}

	private ScriptValue getSrc(HtmlEmbedElement thisParam)
	{

		return wrapString(thisParam.getSrc());
	}

	private void setSrc(HtmlEmbedElement thisParam, ScriptValue value)
	{

		// The native value is converted toward String before the cast, so a numeric assignment
		// such as 100 reaches setSrc as a String rather than a number.
		thisParam.setSrc(((String)ValueConverter.changeType(value.getNativeValue(), TypeUtils.typeOf(String.class))));
	}

	private ScriptValue getType(HtmlEmbedElement thisParam)
	{

		// type is read back through the same wrapString path as src, with no conversion on the way
		// out.
		return wrapString(thisParam.getType());
	}

	private void setType(HtmlEmbedElement thisParam, ScriptValue value)
	{

		thisParam.setType(((String)ValueConverter.changeType(value.getNativeValue(), TypeUtils.typeOf(String.class))));
	}

	private ScriptValue getWidth(HtmlEmbedElement thisParam)
	{

		// width is held and returned as text, not a number, so a script reading it gets a string
		// such as "100" rather than 100.
		return wrapString(thisParam.getWidth());
	}

	private void setWidth(HtmlEmbedElement thisParam, ScriptValue value)
	{

		// Same conversion path as src: the assigned value is stored as a String, and this binding
		// applies no numeric check to width or height.
		thisParam.setWidth(((String)ValueConverter.changeType(value.getNativeValue(), TypeUtils.typeOf(String.class))));
	}

	private ScriptValue getHeight(HtmlEmbedElement thisParam)
	{

		return wrapString(thisParam.getHeight());
	}

	private void setHeight(HtmlEmbedElement thisParam, ScriptValue value)
	{

		thisParam.setHeight(((String)ValueConverter.changeType(value.getNativeValue(), TypeUtils.typeOf(String.class))));
	}
}
