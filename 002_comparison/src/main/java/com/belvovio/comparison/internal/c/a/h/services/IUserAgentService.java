/*
 * Service contract that exposes a single read-only string, the user style sheet.
 */
package com.belvovio.comparison.internal.c.a.h.services;

import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.PropertyAttribute;

public interface IUserAgentService extends IService
{
	@PropertyAttribute("UserStyleSheet")
	String getUserStyleSheet();
}
