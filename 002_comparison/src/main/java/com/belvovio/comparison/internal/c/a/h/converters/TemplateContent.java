/*
 * Registers the named constants Undefined, XML and JSON, with values 0, 1 and 2 and Integer as the
 * underlying type, in the internal enum registry when the class loads; the private constructor
 * blocks instantiation.
 */
package com.belvovio.comparison.internal.c.a.h.converters;

/**
 * Template content types
 */
public final class TemplateContent extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum
{

static
{
	com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.SimpleEnum(TemplateContent.class, Integer.class)
	{
        {
            addConstant("Undefined", 0L);
            addConstant("XML", 1L);
            addConstant("JSON", 2L);
        }
	});
}
	private TemplateContent()
	{
	}

}
