/*
 * Exception for a type that failed to load; getMessage names the type, and the assembly as well
 * when one is known, and otherwise falls back to the constructor message.
 */
package com.belvovio.comparison.internal.exceptions;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

public class TypeLoadException extends LoadOptions2
{
	private String typeName;
	private String assemblyName;

	public TypeLoadException()
	{
		super("A type load exception has occurred.");
	}

	public TypeLoadException(String message)
	{
		super(message);
	}

	@Override
	public String getMessage()
	{
            if (this.typeName != null)
            {
                // Both the null check and the isEmpty test must pass for the assembly to be named;
                // e.g. type "Foo" in assembly "Bar" gives "Could not load type 'Foo' from assembly
                // 'Bar'."
                if (this.assemblyName != null && !StringUtils.isEmpty(this.assemblyName, StringUtils.EMPTY))
                {
                    return StringUtils.format("Could not load type '{0}' from assembly '{1}'.", new Object[]
                    {
                        this.typeName, this.assemblyName
                    });
                }

                return StringUtils.format("Could not load type '{0}'.", new Object[]
                {
                    this.typeName
                });
            }

            return super.getMessage();
	}
}
