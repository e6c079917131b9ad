/*
 * When the scope is set, binds a script value under this element's name, built from initialValue
 * or as a fresh object. If resourceName is non-empty, it then fills that value by walking the AST
 * parsed from that resource.
 */
package com.belvovio.comparison.internal.formulas.functions;

import com.belvovio.comparison.internal.core.engine.formulas.scripting.runtime.system.StringUtils;
import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.DomUtils;
import com.belvovio.comparison.internal.core.engine.formulas.scripting.ast.LeafNode;
import com.belvovio.comparison.internal.core.engine.formulas.scripting.ast.NumberSubstitution;
import com.belvovio.comparison.internal.core.engine.formulas.scripting.ast.PdfDocumentLoader;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

public class VariableElement extends FormulaElement
{
	private Object initialValue;

	protected void bindValue(ScriptValue value)
	{
		getScope().define(getName(), value);
	}

	@Override
	public void initialize()
	{
		ScriptValue newValue = null;
		if (initialValue != null)
		{
			// The factory is looked up by the name of initialValue's runtime type, so the scope
			// needs a factory for that name.
			String typeKey = DomUtils.getType(initialValue).getName();
			ValueFactory factory = getScope().getValueFactory(typeKey);
			newValue = factory.create(initialValue);
		}
		else
		{
			newValue = getScope().getObjectType().createObject();
		}
		// The value is bound before parsing, so the variable stays defined even if the resource
		// step fails.
		bindValue(newValue);

		if (!StringUtils.isNullOrEmpty(resourceName))
		{
			// Parse or visit errors are caught and leave the value as bound. These include a
			// ClassCastException when the value is not a NumberSubstitution.
			try
			{
				LeafNode ast = PdfDocumentLoader.parse(resourceName);
				if (ast != null)
				{
					ast.accept(new NodeVisitor((NumberSubstitution)newValue, getScope()));
				}
			}
			catch (RuntimeException e)
			{
			}
		}
	}

	private String name;

	@Override
	public String getName()
	{
		return name;
	}

	private String resourceName;
}
