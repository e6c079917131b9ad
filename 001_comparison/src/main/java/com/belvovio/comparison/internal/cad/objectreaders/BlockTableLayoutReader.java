/*
 * Block table reader that links a block to its layout once all objects are read. The raw long
 * where a layout handle would sit in the stream is read and dropped, and 0 is written in its
 * place. The link is found instead by resolveExtra, which scans the object collection.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.drawing.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadtables.CadBlockTableObject;

public class BlockTableLayoutReader extends BlockEntityBase {
    public BlockTableLayoutReader(CadBlockTableObject cadBlockTableObject, int i, ObjectContext objectContext) {
        super(cadBlockTableObject, i, objectContext);
    }

    @Override
    protected void readLayoutHandle() {
        // The value is discarded; only the stream position advances.
        readRowLong();
    }

    @Override
    protected void writeLayoutHandle() {
        Writer.writeRowLong(0L);
    }

    @Override
    protected void resolveExtra(CadObjectCollection cadObjectCollection) {
        // An existing layout pointer is left as it is.
        if (this.blockTableObject.getHardPointerToLayout() == null) {
            CadLayoutReader cadLayoutReader = null;
            long handle = getHandle();
            // Take the first layout that follows this block, stopping at the next block.
            for (int i : cadObjectCollection.getHandles()) {
                // Handles at or below this block's own handle are skipped. For example, own handle
                // 32 with handles 10, 40 (a block) and 50 (a layout) stops at 40 and stores "0".
                if (i <= handle) {
                    continue;
                }
                ObjectReaderBase findByHandle = cadObjectCollection.findByHandle(i);
                if (TypeUtils.isInstanceOf(findByHandle, CadLayoutReader.class)) {
                    cadLayoutReader = (CadLayoutReader) findByHandle;
                    break;
                } else if (TypeUtils.isInstanceOf(findByHandle, BlockEntityBase.class)) {
                    break;
                }
            }
            this.blockTableObject.setHardPointerToLayout(cadLayoutReader != null ? cadLayoutReader.getLayout().getObjectHandle() : "0");
        }
    }
}
