package com.belvovio.comparison.internal.fields;

abstract class Copyable
{
	/**
	* Creates a copy of current object.
	* @return Copy of current object.
	*/
	public abstract Copyable copy();
}
