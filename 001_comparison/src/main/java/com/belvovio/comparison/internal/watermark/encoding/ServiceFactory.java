/*
 * Creates the processor for a drawing and attaches the drawing via setImage. It looks up a service
 * class registered for the drawing's exact runtime class and instantiates it, or falls back to
 * DefaultImageService. Registrations go into one static map shared by all factories, so register
 * must be called before createService for them to take effect.
 */
package com.belvovio.comparison.internal.watermark.encoding;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.drawing.compare.ProcessingOptions;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.imaging.core.cad.system.activation.InstanceFactory;
import com.belvovio.comparison.internal.imaging.core.cad.system.services.DefaultImageService;
import com.belvovio.comparison.internal.imaging.core.cad.system.types.TypeUtils;

/**
 * Factory of image service objects
 */
public class ServiceFactory {
	private static final Dictionary2<Class<?>, Class<?>> serviceTypes = new Dictionary2<Class<?>, Class<?>>();

	public final <T extends Drawing> WatermarkProcessor createService(T image) {
		ProcessingOptions result = null;
		// The lookup uses the exact runtime class, so a subclass of a registered drawing type does
		// not match.
		if (serviceTypes.containsKey(image.getClass())) {
			Class<?> type = serviceTypes.get_Item(image.getClass());
			result = (ProcessingOptions) InstanceFactory.getInstance().createInstance(TypeUtils.resolveType(type));
		}

		// fall back to the default service
		if (result == null) {
			result = new DefaultImageService();
		}

		// The created object must implement WatermarkProcessor, or this cast fails.
		TypeUtils.<WatermarkProcessor>cast(result, WatermarkProcessor.class).setImage(image);
		return (WatermarkProcessor) result;
	}

	public static <TImage extends Drawing, TService extends WatermarkProcessor> void register(Class<?> imageType, Class<?> serviceType) {
		serviceTypes.addItem(imageType, serviceType);
	}

}
