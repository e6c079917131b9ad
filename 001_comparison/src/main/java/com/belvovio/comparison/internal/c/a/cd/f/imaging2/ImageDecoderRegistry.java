/*
 * Picks a PartData implementation for an image source by trying each known image type in turn and
 * keeping the first that accepts it.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging2;

import com.belvovio.comparison.internal.vendor.engine.cad.core.output.PartData;
import com.belvovio.comparison.internal.vendor.engine.cad.core.output.PartFactory;
import com.belvovio.comparison.internal.core.modules.cad.formats.paths.PathSource;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GeometryHandle;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ScriptInvoker;
import com.belvovio.comparison.internal.core.modules.cad.formats.utils.TypeUtils;

public class ImageDecoderRegistry implements PartFactory {
    /**
     * Order sets precedence: ApsPngImage is tried before ApsRawImage, so a source both accept
     * becomes a PNG part.
     */
    private GeometryHandle[] decoderTypes = {
            TypeUtils.<ApsPngImage>handleOf(ApsPngImage.class),
            TypeUtils.<ApsRawImage>handleOf(ApsRawImage.class)
    };

    @Override
    public final PartData createPart(PathSource imageSrc) {
        PartData result = null;
        Object[] invokeParams = {imageSrc};

        for (GeometryHandle decoderType : decoderTypes) {
            // Each handle is invoked with the source as its only argument and the outcome cast to
            // PartData; a null or invalid part moves on to the next type.
            PartData tmpResult = TypeUtils.asType(ScriptInvoker.invoke(decoderType, invokeParams), PartData.class);
            if (tmpResult != null && tmpResult.isValid()) {
                return tmpResult;
            }
        }

        // Still null here when no type produced a valid part.
        return result;
    }
}
