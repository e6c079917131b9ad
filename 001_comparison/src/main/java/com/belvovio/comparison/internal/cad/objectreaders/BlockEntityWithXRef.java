/*
 * Reads one extra bit at the name hook and, for non-xref blocks, a bit long at the xref hook,
 * dropping both values; write emits false and 0 in the same places. resolveReferences replaces the
 * base version. It finds the code-3 block record through findXRefBlock, resolves every handle, and
 * lets the object behind each code-3 handle visit that block. The object is skipped when it is
 * itself a block record or a block name entity.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.impl.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.impl.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadBlockTableObject;

import java.util.Iterator;

public class BlockEntityWithXRef extends BlockEntityWithBitmap {
    public BlockEntityWithXRef(CadBlockTableObject blockTableObject, int offset, ObjectContext context) {
        super(blockTableObject, offset, context);
    }

    @Override
    protected void readNameExtra() {
        readBit();
    }

    @Override
    protected void writeNameExtra() {
        Writer.writeBit(false);
    }

    @Override
    protected void readXRefHook(boolean xref) {
        int pathNameSize = 0;
        if (!xref) {
            // The bit long is read only to advance past it.
            readBitLong();
        }
    }

    @Override
    protected void writeXRefHook(boolean xref) {
        if (!xref) {
            Writer.writeBitLong(0);
        }
    }

    @Override
    public void resolveReferences(CadObjectCollection objects) {
        // findXRefBlock already copies the data onto the block it returns; applyXRefBlock then
        // sets the same values.
        CadBlockRecord block = findXRefBlock(objects);
        if (block != null) {
            applyXRefBlock(block);
        }

        Iterator<CadHandleInfo> iterator = getHandles().iterator();
        try {
            while (iterator.hasNext()) {
                CadHandleInfo handleValue = iterator.next();
                resolveHandleReference(objects, handleValue, block);

                if (handleValue.getCode() == 3 && handleValue.getValue() != 0L) {
                    ObjectReaderBase obj = objects.findByHandle(handleValue.getValue());
                    if (!TypeUtils.is(obj, CadBlockRecord.class) && !TypeUtils.is(obj, BlockNameEntity.class)) {
                        // Visiting needs both a found object and a resolved block, so unmatched
                        // handles are ignored.
                        if (obj != null && block != null) {
                            obj.visitBlock(block.getBlockEntity());
                        }
                    }
                }
            }
        } finally {
            if (TypeUtils.as(iterator, Disposable.class) != null) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
