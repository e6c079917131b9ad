/*
 * Holds a set of strings and a list of exceptions, both created empty in the constructor. Only the
 * exception list is exposed: getErrors returns the field itself, so callers add to and read from
 * the same list.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.document.render.engine.system.collections.Generic.List;

import java.util.HashSet;

public class ErrorCollector
{
	private HashSet<String> _seen;

	private void setSeen(HashSet<String> value)
	{
		_seen = value;
	}

	private List<Exception> _errors;

	public List<Exception> getErrors()
	{
		return _errors;
	}

	private void setErrors(List<Exception> value)
	{
		_errors = value;
	}

	public ErrorCollector()
	{
		setSeen(new HashSet<String>());
		setErrors(new List<Exception>());
	}
}
