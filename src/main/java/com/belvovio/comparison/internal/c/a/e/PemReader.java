package com.belvovio.comparison.internal.c.a.e;

	/** 
	 Pem file reader
	*/
		public class PemReader
	{
	}
