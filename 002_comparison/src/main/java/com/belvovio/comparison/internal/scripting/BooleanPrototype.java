/*
 * Boolean constructor of the script runtime. It creates its prototype object, installs toString
 * and toLocaleString on it, and makes BooleanValue instances whose parent is that prototype. A
 * call with no receiver, or with the global scope as receiver, yields a new primitive value. A
 * call on any other object stores the converted boolean as that object's primitive value.
 */
package com.belvovio.comparison.internal.scripting;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.SerializableAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.runtime.ElementCast;

@SerializableAttribute
public class BooleanPrototype extends ConstructorFunction
{
	private BooleanValue falseValue;

	public BooleanValue getFalseValue()
	{
		return this.falseValue;
	}

	public void setFalseValue(BooleanValue value)
	{
		this.falseValue = value;
	}

	private BooleanValue trueValue;

	public BooleanValue getTrueValue()
	{
		return this.trueValue;
	}

	public void setTrueValue(BooleanValue value)
	{
		this.trueValue = value;
	}

	public BooleanPrototype(GlobalScope scope)
	{
		super(scope);
		this.name = "Boolean";
		// The prototype has to be defined before the createValue calls below, because each
		// BooleanValue takes getPrototype() as its parent.
		defineProperty(prototypeKey, scope.getObjectFactory().createPrototype(this), 7);

		setTrueValue(createValue(true));
		setFalseValue(createValue(false));
	}

	@Override
	public void initPrototype(GlobalScope scope)
	{
		ScriptPrototype prototype = this.getPrototype();
		prototype.defineProperty("toString", new BooleanFunction(scope, "toString", prototype), 2);
		prototype.defineProperty("toLocaleString", new BooleanFunction(scope, "toLocaleString", prototype), 2);
	}

	public BooleanValue createFalse()
	{
		return createValue(false);
	}

	public BooleanValue createValue(boolean value)
	{
		return new BooleanValue(value, this.getPrototype());
	}

	@Override
	public ScriptValue call(ExecutionContext context, ScriptObject thisObj, ScriptValue[] args)
	{
		// check if called as function or constructor
		if (thisObj == null || ElementCast.cast(thisObj, GlobalScope.class) == context.getGlobalObject())
		{
			if (args.length > 0)
				context.setResult(new BooleanValue(args[0].toBoolean(), this.getPrototype()));
			else
				context.setResult(new BooleanValue(this.getPrototype()));
		}
		else
		{
			// Constructor path: the receiver gets the boxed boolean as its primitive value, false
			// when there are no arguments, and becomes the result.
			if (args.length > 0)
				thisObj.setPrimitiveValue(Boolean.valueOf(args[0].toBoolean()));
			else
				thisObj.setPrimitiveValue(Boolean.valueOf(false));
			context.setResult(thisObj);
		}
		return thisObj;
	}
}
