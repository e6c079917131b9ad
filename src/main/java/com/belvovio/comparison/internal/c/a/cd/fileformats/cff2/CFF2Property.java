package com.belvovio.comparison.internal.c.a.cd.fileformats.cff2;

/**
 A generic code property
 */
public abstract class CFF2Property
{
	public final String getContaint()
	{
		return containt;
	}

	/**
	 The property value
	 */
	public String containt;

	
	/**
	  Initializes the new instance of <see cref="CFF2Property"/> class
	  
	 */
	public CFF2Property(String containt)
	{
		// The value is stored as given, and null is not rejected.
		this.containt = containt;
	}
}
