package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.system.io.InputOutputStream;

import java.io.InputStream;

// Supports the retrieving a IFormatInfo instance via the factory method.
public class LoaderFactory
{
	private final static LoaderFactory instance = new LoaderFactory();

	// Retrieves the instance of IFormatInfo.
	public final IFormatInfo load(InputStream stream)
	{
		return createInfo(InputOutputStream.wrap(stream));
	}

	IFormatInfo createInfo(InputOutputStream stream)
	{
		return new DocumentFormatInfo(stream);
	}
}
