package com.belvovio.comparison.internal.c.a.h.services;

import com.belvovio.comparison.internal.runtime.IDisposable;

/// <summary>
/// The top-level service aggregation container.
/// </summary>
public interface IServiceContainer extends IDisposable, IServiceProvider
{
	/// <summary>
	/// Adds a service to the container.
	/// </summary>
	/// <typeparam name="TService">The service type.</typeparam>
	/// <param name="service">The service instance to be added.</param>
	/// <param name="serviceType">The type under which the service is registered.</param>
	<TService extends IService> void addService(TService service, Class<TService> serviceType);
}
