/*
 * Wires the CAD image types into three registries in one call. ServiceRegistry maps DxfImage to
 * DxfImageService, and ServiceFactory maps DxfImage and CadImage to CadWatermarkProcessor. The
 * DependencyContainer instance receives the remaining classes, some singly and some as pairs.
 * Calling registerTypes again repeats every registration, and the registries themselves decide how
 * a repeat is handled.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.shaded.graphics.cad.core.area.AreaCalculator;
import com.belvovio.comparison.internal.geometry.area.AreaVisitor;
import com.belvovio.comparison.internal.watermark.encoding.ServiceFactory;
import com.belvovio.comparison.internal.shaded.graphics.cad.core.geometry.GeometryCalculator;
import com.belvovio.comparison.internal.c.a.cd.f.geometry6.PerimeterCalculator;
import com.belvovio.comparison.internal.libs.drawing.cad.impl.measurement.CadEntityMeasurement;
import com.belvovio.comparison.internal.libs.drawing.cad.impl.measurement.CadEntityMeasurer;
import com.belvovio.comparison.internal.c.a.cd.f.cadregistry.CadObjectRegistry;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.conversion.DefaultImageOptionsConverter;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.conversion.ImageOptionsConverter;
import com.belvovio.comparison.internal.bundled.imaging.cad.core.cadwatermark.CadWatermarkProcessor;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.TypeRegistry;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.services.DxfImageService;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.services.ServiceRegistry;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.DxfImage;

/**
 * Registers the CAD format services and implementations.
 */
public final class FormatRegistrar {

    /**
     * Registers the CAD types with the service registry, the service factory and the dependency container.
     *
     * @return always {@code true}
     */
    public static boolean registerTypes() {
        // The DxfImage mapping goes to ServiceRegistry before the container receives
        // ServiceRegistry and DxfImageService.
        ServiceRegistry.register(DxfImage.class, DxfImageService.class);

        DependencyContainer.getInstance().register(ServiceRegistry.class);
        DependencyContainer.getInstance().register(DxfImageService.class);

        // Two-argument calls pair the first class with the second in the container.
        DependencyContainer.getInstance().register(TypeRegistry.class, CadObjectRegistry.class);

        DependencyContainer.getInstance().register(ImageOptionsConverter.class, DefaultImageOptionsConverter.class);

        DependencyContainer.getInstance().register(CadEntityMeasurement.class, CadEntityMeasurer.class);

        // AreaVisitor is paired with AreaCalculator, while GeometryCalculator and
        // PerimeterCalculator are registered on their own.
        DependencyContainer.getInstance().register(AreaVisitor.class, AreaCalculator.class);
        DependencyContainer.getInstance().register(GeometryCalculator.class);
        DependencyContainer.getInstance().register(PerimeterCalculator.class);

        // Both image types map to the same processor class.
        ServiceFactory.register(DxfImage.class, CadWatermarkProcessor.class);
        ServiceFactory.register(CadImage.class, CadWatermarkProcessor.class);

        DependencyContainer.getInstance().register(ServiceFactory.class);
        DependencyContainer.getInstance().register(CadWatermarkProcessor.class);

        // The result is fixed, so failures in the calls above can surface only as exceptions.
        return true;
    }
}
