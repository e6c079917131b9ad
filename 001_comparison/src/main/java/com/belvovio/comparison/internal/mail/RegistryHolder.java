/*
 * Abstract base whose instances each own one private final TextRecordData, created at
 * construction.
 */
package com.belvovio.comparison.internal.mail;

public abstract class RegistryHolder
{
	private final TextRecordData data = new TextRecordData();
}
