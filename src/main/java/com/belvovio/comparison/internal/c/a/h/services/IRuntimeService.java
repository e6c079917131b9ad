/*
 * Service contract that exposes one flag: whether XHTML warning messages are enabled.
 */
package com.belvovio.comparison.internal.c.a.h.services;

public interface IRuntimeService extends IService
{
	boolean getXHTMLWarningMessageEnabled();
}
