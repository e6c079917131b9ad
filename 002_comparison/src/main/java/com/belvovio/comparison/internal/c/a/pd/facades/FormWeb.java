/*
 * A form type built on AForm that holds a servlet HttpServletResponse, null until assigned.
 */
package com.belvovio.comparison.internal.c.a.pd.facades;

import java.util.logging.Logger;

import javax.servlet.http.HttpServletResponse;

public final class FormWeb extends AForm implements IForm
{
	private static final Logger logger = Logger.getLogger(FormWeb.class.getName());

	static
	{
		logger.setUseParentHandlers(false);
	}
	private HttpServletResponse response = null;
}
