/*
 * Function prototype object whose call behaviour works like call(): the receiver is the function
 * to run, the first argument becomes its this value, and the remaining arguments are passed on. It
 * runs the target through ExecutionContext.invoke and returns whatever result the context holds
 * afterwards.
 */
package com.belvovio.comparison.internal.scripting;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentException2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.SerializableAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.runtime.ElementCast;

@SerializableAttribute
public class FunctionPrototype extends FunctionObject
{
    public FunctionPrototype(Realm realm)
    {
        super(realm.getPrototype());
        final double length = 1;
        defineProperty("length", realm.getObjectFactory().getNumberFactory().create(length), 1);
    }

    @Override
    public ScriptValue call(ExecutionContext context, ScriptObject thisObj, ScriptValue[] args)
    {
        FunctionObject function = ElementCast.cast(thisObj, FunctionObject.class);
        // A receiver that is not a FunctionObject casts to null and is rejected before anything
        // runs.
        if (function == null)
            throw new ArgumentException2("the target of call() must be a function");
        ScriptObject newThis;
        ScriptValue[] newArgs;
        if (args.length >= 1)
        {
            // With no arguments at all, the global object stands in as this.
            newThis = ElementCast.cast(args[0], ScriptObject.class);
        }
        else
        {
            newThis = ElementCast.cast(context.getGlobalObject(), ScriptObject.class);
        }
        // Arguments after the first shift down by one place, e.g. call(obj, a, b) passes [a, b].
        // With fewer than two arguments, the shared empty array is passed.
        if (args.length >= 2)
        {
            newArgs = new ScriptValue[args.length - 1];
            for (int i = 1; i < args.length; i++)
            {
                newArgs[i - 1] = args[i];
            }
        }
        else
        {
            newArgs = ScriptValue.EMPTY_ARRAY;
        }

        context.invoke(function, newThis, newArgs);
        ScriptValue retVal = context.getResult();
        return retVal;
    }

}
