/*
 * Script variable built from a name, always with kind 0.
 */
package com.belvovio.comparison.internal.layout;

public class JsIdentifier extends JVariable
{
	public JsIdentifier(String name, int kind)
	{
		super(name, 0);
	}
}
