/*
 * Turns the Dib carried by a record into a graphics object and hands it to the renderer. The
 * record is cast to DibRenderData, and its Dib goes with the render context to
 * ObjectFactory.create. A non-null result is passed to setGraphicsObject. isReplay is never read,
 * so replay and drawing run the same steps.
 */
package com.belvovio.comparison.internal.wmf.records;

import com.belvovio.comparison.internal.core.engine.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.engine.imaging.internal.lang.ObjectComparer;
import com.belvovio.comparison.internal.core.engine.imaging.internal.lang.StringFormatter;

public class DibRenderRecord extends WmfRecord {
    @Override
    public void render(com.belvovio.comparison.internal.core.engine.imaging.formats.metafile.records.MetaRecord record, boolean isReplay, com.belvovio.comparison.internal.core.engine.imaging.internal.rendering.RenderContext renderContext) {
        // A record of any other type yields null here and is rejected below with an
        // ArgumentException.
        com.belvovio.comparison.internal.core.engine.imaging.formats.metafile.records.DibRenderData dibRenderData = com.belvovio.comparison.internal.core.engine.imaging.internal.util.TypeCaster.tryCast(record, com.belvovio.comparison.internal.core.engine.imaging.formats.metafile.records.DibRenderData.class);
        if (dibRenderData == null)
        {
            throw new ArgumentException(StringFormatter.concat(new String[]{ ObjectComparer.getType(this).getName(), " don't render object ", ObjectComparer.getType(record).getName() }));
        }

        // When the factory returns null, setGraphicsObject is not called and the renderer is left
        // as it was.
        com.belvovio.comparison.internal.core.engine.imaging.formats.drawing.context.objects.GraphicsObject obj = com.belvovio.comparison.internal.core.engine.imaging.internal.rendering.ObjectFactory.create(dibRenderData.getDib(), renderContext);
        if (obj != null)
        {
            (renderContext.getRenderer()).setGraphicsObject(5, obj);
        }


    }
}
