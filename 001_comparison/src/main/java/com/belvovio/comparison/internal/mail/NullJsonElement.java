/*
 * A JSON null literal element; the no-argument form adds a DefaultJsonSettings to its settings,
 * the other uses the settings it is given.
 */
package com.belvovio.comparison.internal.mail;

class NullJsonElement extends JsonElement
{
	public NullJsonElement()
	{
            super(JsonElement.nullLiteral);
            this.getSettings().add(new DefaultJsonSettings());
	}

	public NullJsonElement(JsonSettings settings)
	{
            super(JsonElement.nullLiteral, settings);
	}
}
