/*
 * Visitor that passes each visited entity and context to every visitor in its owner's list, in
 * list order, reading the list anew on each call.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.system.Context;
import com.belvovio.comparison.internal.layout5.base.system.Visitor;

class ForwardingVisitor extends Visitor
{
	final VisitorHolder owner;

	ForwardingVisitor(VisitorHolder owner)
	{
		this.owner = owner;
	}

	@Override
	public void visit(Object entity, Context context)
	{
		for (Visitor visitor : owner.visitors)
		{
			visitor.visit(entity, context);
		}
	}
}
