/*
 * Static lookup from image classes to service classes. register adds pairs to a map shared by all
 * instances. createService finds the entry for the drawing's runtime class, builds that service
 * through ImagingFactory, and gives it the drawing before returning it.
 */
package com.belvovio.comparison.internal.thirdparty.imaging.cad.core.services;

import com.belvovio.comparison.internal.codec.contracts.ContentHandler;
import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.utils.TypeUtils;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.factory.ImagingFactory;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.system.collections.generic.Dictionary;

/**
* Registry that maps image types to the service types handling them.
*/
public class ServiceRegistry
{
	private static final Dictionary<Class<?>, Class<?>> serviceTypes = new Dictionary<Class<?>, Class<?>>();

	public final <T extends Drawing> ContentHandler createService(Drawing image)
	{
		// The lookup uses image.getClass(), so a subclass of a registered image class matches only
		// if it was registered itself.
		Class<?> t = serviceTypes.get_Item(image.getClass());
		// The factory-built object must implement ContentHandler, otherwise this cast throws
		// ClassCastException.
		ContentHandler service = (ContentHandler)ImagingFactory.instance().create(TypeUtils.typeOf(t));
		service.setDrawing(image);
		return service;
	}

	public static <TImage extends Drawing, TService extends ContentHandler> void register(Class<?> imageType, Class<?> serviceType)
	{
		serviceTypes.addItem(imageType, serviceType);
	}
}
