/*
 * Service contract that exposes a URL resolver and a collection of message handlers, both through
 * getters only.
 */
package com.belvovio.comparison.internal.c.a.h.services;

import com.belvovio.comparison.internal.c.a.h.net.MessageHandlerCollection;
import com.belvovio.comparison.internal.c.a.h.net.UrlResolver;

public interface INetworkService extends IService
{
	UrlResolver getUrlResolver();

	MessageHandlerCollection getMessageHandlers();
}
