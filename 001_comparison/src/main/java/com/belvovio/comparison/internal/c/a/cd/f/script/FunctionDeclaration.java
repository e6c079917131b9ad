/*
 * Builds a named script function from statements added in order, printing a header line, then each
 * statement's text followed by a semicolon on its own line, then a closing brace.
 */
package com.belvovio.comparison.internal.c.a.cd.f.script;

import com.belvovio.comparison.internal.core.shared.graphics.engine.text.TextBuilder;
import com.belvovio.comparison.internal.core.shared.graphics.engine.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.shared.graphics.engine.errors.ArgumentException2;
import com.belvovio.comparison.internal.core.shared.graphics.engine.errors.ArgumentNullException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class FunctionDeclaration extends Expression
{

	private final String functionName;
	private final ItemList<Expression> statements;

	public FunctionDeclaration(String functionName)
	{
		// The name is printed straight into the header, so a null or empty one is rejected at
		// construction.
		if (StringUtils.isNullOrEmpty(functionName))
		{
			throw new ArgumentException2("name");
		}

		this.functionName = functionName;
		this.statements = new ItemList<Expression>();
	}

	public final void addStatement(Expression expression)
	{
		if (!(expression != null))
		{
			throw new ArgumentNullException2("expression");
		}

		// Statements keep insertion order, which is the order they appear in the printed body.
		statements.addItem(expression);
	}

	@Override
	public String toString()
	{
		TextBuilder scriptBuilder = new TextBuilder();
		// The doubled brace in the pattern gives one literal brace, so the name Render prints as
		// function Render(){.
		scriptBuilder.appendLine(StringUtils.format("function {0}(){{", new Object[] { functionName }));

		Iterator<Expression> iterator = statements.iterator();
		try
		{
			while (iterator.hasNext())
			{
				Expression expression = iterator.next();
				// Each statement is turned into text through its own toString.
				scriptBuilder.appendLine(expression + ";");
			}
		}
		finally
		{
			if (TypeUtils.isAssignable(iterator, Disposable.class))
			{
				((Disposable)iterator).dispose();
			}
		}

		scriptBuilder.appendLine("}");
		return scriptBuilder.toString();
	}
}
