package com.belvovio.comparison.internal.c.a.e;

/**
 Specifies options that control how a Personal Storage data file (.pst, .ost) is loaded.
*/
	public class PersonalStorageLoadOptions
	{
	}
