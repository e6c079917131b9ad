/*
 * Exposes ValueTarget objects to scripting. init registers the members value and target, and
 * invoke picks a branch from the member name's position in PropertyNames: get_value returns the
 * wrapped value, set_value stores it, and get_target returns the wrapped target.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.core.engine.pdf.internal.helpers.NameIndex;
import com.belvovio.comparison.internal.core.engine.pdf.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.core.engine.pdf.internal.scripting.ScriptValue;
import com.belvovio.comparison.internal.core.engine.pdf.internal.scriptbinding.PropertyAccessor;
import com.belvovio.comparison.internal.core.engine.pdf.internal.ms.System.ReferenceComparer;
import com.belvovio.comparison.internal.core.engine.pdf.internal.ms.System.RuntimeType;

class ValuePropertyAccessor extends PropertyAccessor
{
public static final RuntimeType ObjectType = TypeHelper.typeOf(ValueTarget.class);
private static final NameIndex PropertyNames = new NameIndex("get_value", "set_value", "get_target");

@Override
public RuntimeType getType()
{
	return ObjectType;
}

@Override
public void init()
{
	addMember("value", 3);
	addMember("target", 1);
}

@Override
protected ScriptValue invoke(String member, ScriptValue owner, ScriptValue[] args)
{
	ValueTarget obj = (ValueTarget)owner.getObject();
	// For example, "get_target" is at index 2. Names missing from the table match no case and fall
	// through to undefined.
	switch (PropertyNames.indexOf(member))
	{
		case 0:
			return wrapValue(obj.getValue());
		case 1:
			// The new value is args[0] converted to text. After storing it, the setter returns
			// undefined.
			obj.setValue(args[0].toString());
			break;
		case 2:
			return wrapObject(obj.getTarget(), ReferenceComparer.forObject(obj.getTarget()));
	}
	return undefined();
}
}
