package com.belvovio.comparison.internal.c.a.pd.facades;

import java.util.logging.Logger;

import javax.servlet.http.HttpServletResponse;

/** 
 Provides an object interface to edit PDF documents loaded as web resources.
*/
public final class FormEditorWeb extends AFormEditor implements IFormEditor
{
	private static final Logger logger2 = Logger.getLogger(FormEditorWeb.class.getName());

	static
	{
		// Records from logger2 reach only handlers on this logger and are not passed to parent
		// handlers.
		logger2.setUseParentHandlers(false);
	}

	protected HttpServletResponse response = null;
}
