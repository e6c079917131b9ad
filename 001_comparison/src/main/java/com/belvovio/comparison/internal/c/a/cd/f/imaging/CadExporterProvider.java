/*
 * Chooses CAD export writers. getFields fills, on its first call, a per-instance list of image
 * formats resolved from the codec catalog. canHandle checks the requested format against that
 * list. createWriter returns the first registered ObjectWriter whose target type accepts the
 * drawing's class. Writer descriptors live in one static list shared by every instance and are
 * searched in registration order, and getChildren supplies the product list that ExporterRegistry
 * passes to the license check.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.ImageFormat2;
import com.belvovio.comparison.internal.c.a.cd.core.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.c.a.cd.core.exceptions.DeveloperException;
import com.belvovio.comparison.internal.c.a.cd.core.imaging3.CodecCatalog;
import com.belvovio.comparison.internal.c.a.cd.core.imaging3.CodecInfo;
import com.belvovio.comparison.internal.metering.license.CadProduct;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumHelper;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;

import java.util.Iterator;

public final class CadExporterProvider implements WriterResolver {
    /**
     * Per-instance cache of formats. An empty list means it has not been built yet, so a catalog
     * with no codecs leaves it empty and it is rebuilt on each call.
     */
    private final ItemList<ImageFormat2> fileFormats = new ItemList<>();
    /**
     * Shared by all instances and filled only through registerDescriptor, so registration order
     * decides which writer createWriter finds first.
     */
    private static final ItemList<ObjectWriter> descriptors = new ItemList<>();

    /**
     * Null is rejected with ArgumentNullException2; a descriptor added twice is kept twice.
     */
    static void registerDescriptor(ObjectWriter exporterDescriptor) {
        if (exporterDescriptor == null) {
            throw new ArgumentNullException2("exporterDescriptor");
        } else {
            descriptors.addItem(exporterDescriptor);
        }
    }

    static {
        CodecRegistry.initialize(6);
    }

    @Override
    public final CadProduct[] getChildren() {
        return new CadProduct[]{CadProduct.Core_DXF_DWG_DWT, CadProduct.DGN, CadProduct.IFC, CadProduct.STL, CadProduct.DWF_DWFx, CadProduct.IGES, CadProduct.PLT, CadProduct.CF2, CadProduct.OBJ, CadProduct.FBX, CadProduct.DXB, CadProduct.Collada_DAE, CadProduct.STP, CadProduct.CGM, CadProduct.GLB_GLTF, CadProduct.U3D_PDF3D, CadProduct.ThreeDS};
    }

    @Override
    public final ImageFormat2[] getFields() {
        if (this.fileFormats.size() == 0) {
            for (CodecInfo info : CodecCatalog.getCodecs()) {
                ImageFormat2 format = Drawing.resolveFormat(info.getFormatId());

                // A codec whose id resolves to Undefined stops the build with a DeveloperException
                // naming the format id and the codec info type.
                if (format == ImageFormat2.Undefined) {
                    throw new DeveloperException(StringUtils.concat(new String[]{"DEVELOPER EXCEPTION: ", StringUtils.format("Unable to identify CAD file format for IMAGING {0} ", new Object[]{EnumHelper.toString(ImageFormat2.class, info.getFormatId())}), StringUtils.format("when initializing {0} exporter", new Object[]{ObjectUtils.getType(info).getName()})}));
                }

                // Several codecs that resolve to one format add it only once.
                if (!this.fileFormats.containsItem(format)) {
                    this.fileFormats.addItem(format);
                }
            }
        }

        return this.fileFormats.toArray(new ImageFormat2[0]);
    }

    @Override
    public final boolean canHandle(Drawing drawing, ExportOptionsBase options) {
        // Reads the cached list, filling it through getFields first when it is still empty.
        this.getFields();
        return this.fileFormats.containsItem(options.getFormat());
    }

    @Override
    public final ObjectWriter createWriter(Drawing drawing, ExportOptionsBase options) {
        Iterator iterator = descriptors.iterator();

        try {
            while (iterator.hasNext()) {
                ObjectWriter exporterDescriptor = (ObjectWriter) iterator.next();
                // Descriptors with no target type are skipped, and a target type that is a
                // superclass or interface of the drawing's class also matches.
                if (exporterDescriptor.getTargetType() != null && exporterDescriptor.getTargetType().isAssignableFrom(drawing.getClass())) {
                    return exporterDescriptor;
                }
            }
        } finally {
            // Runs on every exit, including the early return, so a disposable iterator is always
            // released.
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }

        // Reached only when no descriptor matches the drawing's class.
        throw new DeveloperException(StringUtils.concat(new String[]{"Exported is not registered for ", ObjectUtils.getType(drawing).getName()}));
    }
}
