/*
 * Provides the script-side HTMLFontElement type, a child of HTMLElement, with read-write color,
 * face and size properties. defineProperties pairs each name with an anonymous getter and setter
 * whose invoke methods cast their Object arguments and delegate to the private accessors below.
 * Getters wrap the element's string through wrapString. Setters convert the script value's native
 * form toward String with ValueConverter before storing it.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.html.HtmlFontElement;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.vendor.engine.html.scripting.runtime.lang.TypeUtils;
import com.belvovio.comparison.internal.vendor.engine.html.scripting.runtime.system.ValueConverter;

public class HtmlFontElementBinding extends ElementBinding<HtmlFontElement>
{
	public HtmlFontElementBinding(DomDocument ownerDocument)
	{
		super(ownerDocument);
	}

	@Override
	public String getName()
	{

		return "HTMLFontElement";
	}

	@Override
	public String getParentTypeName()
	{

		return "HTMLElement";
	}

	@Override
	protected void defineProperties(PropertyRegistry registry)
	{
		// All three properties follow one pattern, so adding another means a define call with both
		// a ValueGetter and a ValueSetter plus a private get and set pair.
		registry.define("color", 3, new ValueGetter()
			{
				public ScriptValue get(HtmlFontElement thisParam)
				{
					return HtmlFontElementBinding.this.getColor(thisParam);
				}

				@Override
				public Object invoke(Object target)
				{
					return get((HtmlFontElement)target);
				}
			}, new ValueSetter() {
				public void set(HtmlFontElement thisParam, ScriptValue value)
				{
					HtmlFontElementBinding.this.setColor(thisParam, value);
				}

				// Target and value arrive untyped; the casts rely on the registry passing an
				// HtmlFontElement and a ScriptValue, and throw ClassCastException otherwise.
				@Override
				public void invoke(Object target, Object value)
				{
					set((HtmlFontElement)target, (ScriptValue)value);
				}
			});
		registry.define("face", 3, new ValueGetter()
			{
				public ScriptValue get(HtmlFontElement thisParam)
				{
					return HtmlFontElementBinding.this.getFace(thisParam);
				}

				@Override
				public Object invoke(Object target)
				{
					return get((HtmlFontElement)target);
				}
			}, new ValueSetter() {
				public void set(HtmlFontElement thisParam, ScriptValue value)
				{
					HtmlFontElementBinding.this.setFace(thisParam, value);
				}

				@Override
				public void invoke(Object target, Object value)
				{
					set((HtmlFontElement)target, (ScriptValue)value);
				}
			});
		registry.define("size", 3, new ValueGetter()
			{
				public ScriptValue get(HtmlFontElement thisParam)
				{
					return HtmlFontElementBinding.this.getSize(thisParam);
				}

				@Override
				public Object invoke(Object target)
				{
					return get((HtmlFontElement)target);
				}
			}, new ValueSetter() {
				public void set(HtmlFontElement thisParam, ScriptValue value)
				{
					HtmlFontElementBinding.this.setSize(thisParam, value);
				}

				@Override
				public void invoke(Object target, Object value)
				{
					set((HtmlFontElement)target, (ScriptValue)value);
				}
			});
	}

	private ScriptValue getColor(HtmlFontElement thisParam)
	{

		return wrapString(thisParam.getColor());
	}

	private void setColor(HtmlFontElement thisParam, ScriptValue value)
	{

		// This binding only converts the value to String; it performs no colour validation of its
		// own before setColor.
		thisParam.setColor(((String)ValueConverter.changeType(value.getNativeValue(), TypeUtils.typeOf(String.class))));
	}

	private ScriptValue getFace(HtmlFontElement thisParam)
	{

		return wrapString(thisParam.getFace());
	}

	private void setFace(HtmlFontElement thisParam, ScriptValue value)
	{

		// face is set as one String, so a list of font names such as "Arial, serif" is stored here
		// as a single text value.
		thisParam.setFace(((String)ValueConverter.changeType(value.getNativeValue(), TypeUtils.typeOf(String.class))));
	}

	private ScriptValue getSize(HtmlFontElement thisParam)
	{

		return wrapString(thisParam.getSize());
	}

	private void setSize(HtmlFontElement thisParam, ScriptValue value)
	{

		// size is stored as text: an assignment such as 3 is converted toward String before
		// setSize, and getSize hands it back through wrapString as a string.
		thisParam.setSize(((String)ValueConverter.changeType(value.getNativeValue(), TypeUtils.typeOf(String.class))));
	}
}
