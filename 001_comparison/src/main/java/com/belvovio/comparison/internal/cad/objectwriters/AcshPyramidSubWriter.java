/*
 * Wraps pyramid output between writeHeader and flushContext, sends strings to writeString2, and
 * advances position before writing handles.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

class AcshPyramidSubWriter extends AcshPyramidWriter
{ 

	@Override
	public void write()
	{
		writeHeader();
		super.write();
		flushContext();
	}


	@Override
	public void writeString(String value)
	{
		writeString2(value);
	}


	@Override
	protected void beforeWrite()
	{
		advancePosition();
		super.beforeWrite();
	}

}
