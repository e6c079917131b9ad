/*
 * Native function object behind the Boolean prototype's toString and toLocaleString methods. The
 * name given at construction selects the behaviour when the function is called. Both names return
 * a script string built from the receiver's Java toString, e.g. "true" or "false" for a
 * BooleanValue.
 */
package com.belvovio.comparison.internal.scripting;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;

public class BooleanFunction extends FunctionObject
{
	private GlobalScope scope;

	public ScriptValue evaluate(ScriptObject thisObj, ScriptValue[] args)
	{
		return this.scope.getStringConstructor().createString(thisObj.toString());
	}

	@Override
	public ScriptValue call(ExecutionContext context, ScriptObject thisObj, ScriptValue[] args)
	{
		ScriptValue retVal = null;
		// Dispatch is on the stored name, and any other name throws ScriptException. The result is
		// stored in the context as well as returned.
		if ("toString".equals(this.name))
		{
			retVal = evaluate(thisObj, args);
		}
		else if ("toLocaleString".equals(this.name))
		{
			retVal = evaluate(thisObj, args);
		}
		else
		{
			throw new ScriptException("unknown boolean function");
		}

		context.setResult(retVal);
		return retVal;
	}

	@Override
	public String toString()
	{
		return StringConstants.format("function {0}", new Object[]{this.name});
	}

	public BooleanFunction(GlobalScope scope, String name, ScriptPrototype parent)
	{
		super(parent);
		this.name = name;
		this.scope = scope;
	}

}
