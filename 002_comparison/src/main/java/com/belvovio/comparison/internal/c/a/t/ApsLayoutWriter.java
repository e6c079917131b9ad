package com.belvovio.comparison.internal.c.a.t;

/**
 Base class for LayoutWriter implementations.
*/
abstract class ApsLayoutWriter implements LayoutWriter
{
	protected static class FileNameBuilder
	{

	}
}
