/*
 * Replaces the world transform on the renderer's device context with the transform stored in a
 * SetWorldTransform record. isReplay plays no part, so the transform is set in both passes. A
 * record of another type raises an ArgumentException.
 */
package com.belvovio.comparison.internal.wmf.records;

import com.belvovio.comparison.internal.core.engine.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.engine.imaging.internal.lang.ObjectComparer;
import com.belvovio.comparison.internal.core.engine.imaging.internal.lang.StringFormatter;

public class SetWorldTransformRecord extends WmfRecord {
    @Override
    public void render(com.belvovio.comparison.internal.core.engine.imaging.formats.metafile.records.MetaRecord record, boolean isReplay, com.belvovio.comparison.internal.core.engine.imaging.internal.rendering.RenderContext renderContext) {

        // A record that is not SetWorldTransformData gives null here and fails the check below.
        com.belvovio.comparison.internal.core.engine.imaging.formats.metafile.records.SetWorldTransformData worldTransform = com.belvovio.comparison.internal.core.engine.imaging.internal.util.TypeCaster.tryCast(record, com.belvovio.comparison.internal.core.engine.imaging.formats.metafile.records.SetWorldTransformData.class);
        if (worldTransform == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{ObjectComparer.getType(this).getName(), " don't render object ", ObjectComparer.getType(record).getName()}));
        }
        // The transform object from the record is passed to setWorldTransform without any change
        // in this method.
        renderContext.getRenderer().getDeviceContext().setWorldTransform(worldTransform.getTransform());
    }
}
