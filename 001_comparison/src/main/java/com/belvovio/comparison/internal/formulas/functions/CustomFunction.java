/*
 * Wraps a callback as a callable script function. call supplies a receiver when the given one has
 * no value, and passes the function name, receiver and arguments to the callback. A null answer is
 * turned into EmailEntry.UNDEFINED, and the result is both set on the runtime and returned.
 */
package com.belvovio.comparison.internal.formulas.functions;

import com.belvovio.comparison.internal.delegates.Func3;
import com.belvovio.comparison.internal.core.engine.formulas.scripting.ast.EmailEntry;
import com.belvovio.comparison.internal.core.engine.formulas.scripting.ast.GeometrySection;
import com.belvovio.comparison.internal.core.engine.formulas.scripting.ast.MarkerC;
import com.belvovio.comparison.internal.core.engine.formulas.scripting.ast.NumberSubstitution;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.core.engine.formulas.scripting.ast.Size2;

class CustomFunction extends GeometrySection
{
	private Func3<String, ScriptValue, ScriptValue[], ScriptValue> callback;
	private String ownerName;

	/**
	 * The function name doubles as the owner name, so an unbound call reads the owner's member of
	 * the same name.
	 */
	public CustomFunction(String aname, NumberSubstitution prototype, Func3<String, ScriptValue, ScriptValue[], ScriptValue> callback)
	{
		this(aname, prototype, callback, aname);
	}

	public CustomFunction(String aname, NumberSubstitution prototype, Func3<String, ScriptValue, ScriptValue[], ScriptValue> callback, String ownerName)
	{
		super(prototype);
		this.name = aname;
		this.callback = callback;
		this.ownerName = ownerName;
	}

	@Override
	public ScriptValue call(Size2 runtime, MarkerC thisArgument, ScriptValue[] arguments)
	{
		// Without a receiver, the owner's member is used as "this".
		if (thisArgument.getValue() == null)
		{
			thisArgument = thisArgument.getMember(ownerName).asReference();
		}
		ScriptValue result = callback.invoke(getName(), thisArgument, arguments);
		// The callback may return null, but the runtime and the caller always get a non-null
		// value.
		if (result == null)
		{
			result = EmailEntry.UNDEFINED;
		}
		runtime.setResult(result);
		return result;
	}
}
