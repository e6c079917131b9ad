/*
 * Exposes a form element to scripts as HTMLFormElement, layered on HTMLElement. defineProperties
 * registers script properties and two functions with a PropertyRegistry. Each registration gets an
 * anonymous adapter whose invoke casts its untyped arguments and forwards to a private helper
 * further down. Getter helpers read the element and wrap the result with toScriptValue. Setter
 * helpers unwrap the script value and convert it to a String before assigning it to the element.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.html.HtmlFormElement;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.vendor.engine.html.scripting.interop.conversion.ValueConverter;
import com.belvovio.comparison.internal.vendor.engine.html.scripting.interop.types.TypeUtils;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.vendor.engine.html.scripting.wrappers.SvgValueFactory;

public class HtmlFormElementBinding
	extends ElementBinding<HtmlFormElement>
{
	/**
	 * Hands the owning document to ElementBinding; this class keeps no state of its own.
	 */
	public HtmlFormElementBinding(DomDocument doc)
	{
		super(doc);
	}


	@Override
	public String getName()
	{
		return "HTMLFormElement";
	}

	/**
	 * Paired with getName, this gives the constant script type name and the type it extends.
	 */
	@Override
	public String getBaseTypeName()
	{
		return "HTMLElement";
	}

	/**
	 * Read-only properties pass null as the setter argument. Every adapter's invoke casts its
	 * receiver to HtmlFormElement, so a receiver of any other type throws ClassCastException
	 * before a helper runs.
	 */
	@Override
	protected void defineProperties(PropertyRegistry registry)
	{
		// 1 = readable, 1 | 2 = readable and writable
		registry.defineProperty("elements", 1, new ValueGetter()
		{
			public ScriptValue get(HtmlFormElement e)
			{
				return getElements(e);
			}

			@Override
			public Object invoke(Object o)
			{
				return get((HtmlFormElement) o);
			}
		}, null);

		// length is registered read-only, so scripts can query the count but not assign it.
		registry.defineProperty("length", 1, new ValueGetter()
		{
			public ScriptValue get(HtmlFormElement e)
			{
				return getLength(e);
			}

			@Override
			public Object invoke(Object o)
			{
				return get((HtmlFormElement) o);
			}
		}, null);

		// name and the later string attributes share one pattern: the getter adapter reads through
		// a get helper, and the setter adapter writes through a set helper.
		registry.defineProperty("name", 1 | 2, new ValueGetter()
		{
			public ScriptValue get(HtmlFormElement e)
			{
				return getFormName(e);
			}

			@Override
			public Object invoke(Object o)
			{
				return get((HtmlFormElement) o);
			}
		}, new ValueSetter()
		{
			public void set(HtmlFormElement e, ScriptValue v)
			{
				setFormName(e, v);
			}

			// The second cast expects the assigned value to already be a ScriptValue; anything
			// else fails with ClassCastException.
			@Override
			public void invoke(Object o, Object o1)
			{
				set((HtmlFormElement) o, (ScriptValue) o1);
			}
		});

		registry.defineProperty("acceptCharset", 1 | 2, new ValueGetter()
		{
			public ScriptValue get(HtmlFormElement e)
			{
				return getAcceptCharset(e);
			}

			@Override
			public Object invoke(Object o)
			{
				return get((HtmlFormElement) o);
			}
		}, new ValueSetter()
		{
			public void set(HtmlFormElement e, ScriptValue v)
			{
				setAcceptCharset(e, v);
			}

			@Override
			public void invoke(Object o, Object o1)
			{
				set((HtmlFormElement) o, (ScriptValue) o1);
			}
		});

		registry.defineProperty("action", 1 | 2, new ValueGetter()
		{
			public ScriptValue get(HtmlFormElement e)
			{
				return getAction(e);
			}

			@Override
			public Object invoke(Object o)
			{
				return get((HtmlFormElement) o);
			}
		}, new ValueSetter()
		{
			public void set(HtmlFormElement e, ScriptValue v)
			{
				setAction(e, v);
			}

			@Override
			public void invoke(Object o, Object o1)
			{
				set((HtmlFormElement) o, (ScriptValue) o1);
			}
		});

		registry.defineProperty("enctype", 1 | 2, new ValueGetter()
		{
			public ScriptValue get(HtmlFormElement e)
			{
				return getEncType(e);
			}

			@Override
			public Object invoke(Object o)
			{
				return get((HtmlFormElement) o);
			}
		}, new ValueSetter()
		{
			public void set(HtmlFormElement e, ScriptValue v)
			{
				setEncType(e, v);
			}

			@Override
			public void invoke(Object o, Object o1)
			{
				set((HtmlFormElement) o, (ScriptValue) o1);
			}
		});

		registry.defineProperty("method", 1 | 2, new ValueGetter()
		{
			public ScriptValue get(HtmlFormElement e)
			{
				return getFormMethod(e);
			}

			@Override
			public Object invoke(Object o)
			{
				return get((HtmlFormElement) o);
			}
		}, new ValueSetter()
		{
			public void set(HtmlFormElement e, ScriptValue v)
			{
				setFormMethod(e, v);
			}

			@Override
			public void invoke(Object o, Object o1)
			{
				set((HtmlFormElement) o, (ScriptValue) o1);
			}
		});

		registry.defineProperty("target", 1 | 2, new ValueGetter()
		{
			public ScriptValue get(HtmlFormElement e)
			{
				return getTarget(e);
			}

			@Override
			public Object invoke(Object o)
			{
				return get((HtmlFormElement) o);
			}
		}, new ValueSetter()
		{
			public void set(HtmlFormElement e, ScriptValue v)
			{
				setTarget(e, v);
			}

			@Override
			public void invoke(Object o, Object o1)
			{
				set((HtmlFormElement) o, (ScriptValue) o1);
			}
		});

		// Functions reuse the ValueSetter shape: invoke receives the receiver and the call's
		// arguments as a ScriptValue array. Nothing is returned to the script.
		registry.defineFunction("submit", new ValueSetter()
		{
			public void call(HtmlFormElement e, ScriptValue[] v)
			{
				submit(e, v);
			}

			@Override
			public void invoke(Object o, Object o1)
			{
				call((HtmlFormElement) o, (ScriptValue[]) o1);
			}
		});

		registry.defineFunction("reset", new ValueSetter()
		{
			public void call(HtmlFormElement e, ScriptValue[] v)
			{
				reset(e, v);
			}

			@Override
			public void invoke(Object o, Object o1)
			{
				call((HtmlFormElement) o, (ScriptValue[]) o1);
			}
		});
	}


	/**
	 * The collection is wrapped for scripting only when safeCast yields an EventDispatcher. When
	 * it yields null, the property reads as null rather than a wrapped value.
	 */
	private ScriptValue getElements(HtmlFormElement e)
	{
		// SvgValueFactory.wrap binds the dispatcher to this binding's context, and asScriptValue
		// turns the wrapper into the value handed back to the script.
		EventDispatcher dispatcher = TypeUtils.safeCast(e.getElements(), EventDispatcher.class);
		return dispatcher != null ? SvgValueFactory.wrap(dispatcher, getContext()).asScriptValue() : null;
	}

	private ScriptValue getLength(HtmlFormElement e)
	{
		// The element's length goes through TypeUtils.toNumber before wrapping, so scripts see the
		// numeric form that TypeUtils produces.
		return toScriptValue(TypeUtils.toNumber(e.getLength()));
	}

	private ScriptValue getFormName(HtmlFormElement e)
	{
		return toScriptValue(e.getName());
	}

	private void setFormName(HtmlFormElement e, ScriptValue v)
	{
		// The value is first unwrapped to its underlying object, then ValueConverter coerces it to
		// String. The other setters below repeat this same unwrap-then-convert sequence for their
		// attributes.
		e.setName((String) ValueConverter.convert(v.unwrap(), TypeUtils.getType(String.class)));
	}

	private ScriptValue getAcceptCharset(HtmlFormElement e)
	{
		return toScriptValue(e.getAcceptCharset());
	}

	private void setAcceptCharset(HtmlFormElement e, ScriptValue v)
	{
		e.setAcceptCharset((String) ValueConverter.convert(v.unwrap(), TypeUtils.getType(String.class)));
	}

	private ScriptValue getAction(HtmlFormElement e)
	{
		return toScriptValue(e.getAction());
	}

	private void setAction(HtmlFormElement e, ScriptValue v)
	{
		e.setAction((String) ValueConverter.convert(v.unwrap(), TypeUtils.getType(String.class)));
	}

	private ScriptValue getEncType(HtmlFormElement e)
	{
		// The script name enctype maps to the element's getEnctype, so the spelling differs
		// between the two layers.
		return toScriptValue(e.getEnctype());
	}

	private void setEncType(HtmlFormElement e, ScriptValue v)
	{
		e.setEnctype((String) ValueConverter.convert(v.unwrap(), TypeUtils.getType(String.class)));
	}

	private ScriptValue getFormMethod(HtmlFormElement e)
	{
		return toScriptValue(e.getMethod());
	}

	private void setFormMethod(HtmlFormElement e, ScriptValue v)
	{
		e.setMethod((String) ValueConverter.convert(v.unwrap(), TypeUtils.getType(String.class)));
	}

	private ScriptValue getTarget(HtmlFormElement e)
	{
		return toScriptValue(e.getTarget());
	}

	private void setTarget(HtmlFormElement e, ScriptValue v)
	{
		e.setTarget((String) ValueConverter.convert(v.unwrap(), TypeUtils.getType(String.class)));
	}

	/**
	 * The script call goes straight to the element's own submit; the element decides what
	 * submission does.
	 */
	private void submit(HtmlFormElement e, ScriptValue[] v)
	{
		e.submit();
	}
	
	/**
	 * reset follows the same shape as submit, delegating to the element.
	 */
	private void reset(HtmlFormElement e, ScriptValue[] v)
	{
		e.reset();
	}
}
