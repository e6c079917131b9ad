package com.belvovio.comparison.internal.c.a.h.services;

/// <summary>
/// Represents a service provider.
/// </summary>
public interface IServiceProvider
{
	/// <summary>
	/// Gets a service instance specified by a given type.
	/// </summary>
	/// <typeparam name="TService">The service type.</typeparam>
	/// <returns>The service instance.</returns>
	<TService extends IService> TService getService(Class<TService> serviceType);
}
