/*
 * Runs a MemberFilter synchronously on a stored member and criteria when beginInvoke is called,
 * then hands the boolean result to the filter's pushResult; all three fields must be set first.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection;

import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Remoting.DelegatingProxy;

class MemberFilterInvocation extends DelegatingProxy {
	MemberInfo member;
	Object filterCriteria;
	MemberFilter filter;
	
	@Override
	public void beginInvoke() {
		boolean r = filter.invoke(member, filterCriteria);
		filter.pushResult(r);		
	}
}
