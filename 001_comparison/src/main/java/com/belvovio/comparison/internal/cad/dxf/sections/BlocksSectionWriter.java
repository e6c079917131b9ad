/*
 * Writes the DXF BLOCKS section of a CadImage. Nothing is written when the block dictionary is
 * null or empty. Otherwise the section opens with SECTION/BLOCKS, holds one BLOCK…ENDBLK record
 * for each dictionary value in iteration order, and closes with ENDSEC. Each record has three
 * parts in a fixed order: begin-block attributes and xdata, then the block's entities, then
 * end-block attributes. The entities come from resolveBlockEntities, which checks each block
 * against the image's own entity list before the entities are handed to the writer's entity
 * writer.
 */
package com.belvovio.comparison.internal.cad.dxf.sections;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.R;
import com.belvovio.comparison.internal.cad.dxf.sections.k;
import com.belvovio.comparison.internal.cad.dxf.sections.n;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadBlockDictionary;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBlockEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadObjectBase;
import com.belvovio.comparison.internal.collections3.d;
import com.belvovio.comparison.internal.collections3.i;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

public class BlocksSectionWriter implements n {
    @Override
    public final void a(CadImage image, k writer) {
        CadBlockDictionary cadBlockDictionary = image.q();
        // An empty dictionary writes no section at all, not even an empty SECTION/ENDSEC pair.
        if (cadBlockDictionary == null || cadBlockDictionary.size() <= 0) {
            return;
        }

        writer.M(0, "SECTION");
        writer.M(2, "BLOCKS");

        CadBlockEntity cadBlockEntity;
        Iterator iterator = cadBlockDictionary.getValues().iterator();
        while (iterator.hasNext()) {
            cadBlockEntity = (CadBlockEntity) iterator.next();
            // image.m goes to every block unchanged; only resolveBlockEntities reads it, as the
            // list to check space blocks against.
            writeBlock(cadBlockEntity, image.m, writer);
        }

        writer.M(0, "ENDSEC");
    }

    /**
     * Writes one block as two records. The BLOCK record is followed by the block's entities, and
     * the ENDBLK record closes them. Both records share the soft owner but have separate handles
     * and separate layer and attribute getters.
     */
    private void writeBlock(CadBlockEntity blockEntity, R entities, k writer) {
        // The check runs before any output, so a block skipped here leaves no partial BLOCK record
        // in the stream.
        if (Y.b(blockEntity.getName())) {
            return;
        }

        writer.M(0, "BLOCK");
        writer.L(5, blockEntity.getBlockHandle());
        writer.K(330, blockEntity.getSoftOwner());
        writer.M(100, "AcDbEntity");
        // Code 67 is written only when the flag is set; a block without the flag gets no 67 line
        // at all.
        if (blockEntity.getBlockModelSegregated()) {
            writer.L(67, "1");
        }

        writer.L(8, blockEntity.getLayerName());
        writer.K(6, blockEntity.getAttribute6());
        writer.a(48, blockEntity.getBlockAttribute48());
        writer.a(62, blockEntity.getBlockAttribute62());
        writer.a(420, blockEntity.getBlockAttribute420());
        writer.a(370, blockEntity.getBlockAttribute370());
        writer.M(100, "AcDbBlockBegin");
        // The name is written twice, under code 2 here and under code 3 below.
        writer.L(2, blockEntity.getName());
        writer.f(70, blockEntity.getFlags());
        writer.a(71, blockEntity.getAttribute71());
        // The base point goes out as three coordinate codes, 10, 20 and 30, in one call.
        writer.b(10, 20, 30, blockEntity.getBasePoint());
        writer.M(3, blockEntity.getName());
        writer.L(1, blockEntity.getXRefPathName());
        writer.K(4, blockEntity.getDescription());

        // Xdata must come after the descriptive codes and before the entities, so it stays inside
        // the BLOCK record.
        writer.a(blockEntity.getXdataContainer());

        final d<CadEntityBase> sourceEntities = resolveBlockEntities(blockEntity, entities);
        // Entities must be written between the BLOCK and ENDBLK records. Moving this call would
        // put them outside the block.
        writer.hhW.a(sourceEntities, writer);

        writer.M(0, "ENDBLK");
        writer.L(5, blockEntity.getEndBlockHandle());
        writer.K(330, blockEntity.getSoftOwner());
        writer.M(100, "AcDbEntity");
        if (blockEntity.getEndBlockModelSegregated()) {
            writer.L(67, "1");
        }

        writer.L(8, blockEntity.getEndBlockLayerName());
        writer.K(6, blockEntity.getEndBlockAttribute6());
        writer.a(48, blockEntity.getEndBlockAttribute48());
        writer.a(62, blockEntity.getEndBlockAttribute62());
        writer.a(420, blockEntity.getEndBlockAttribute420());
        writer.a(370, blockEntity.getEndBlockAttribute370());
        // No ENDSEC here; the caller writes it once after all blocks.
        writer.M(100, "AcDbBlockEnd");
    }

    // Paper and model space blocks only keep entities that are not already among the image entities.
    private d<CadEntityBase> resolveBlockEntities(CadBlockEntity blockEntity, R entities) {
        // The block name goes through Y.g and is compared with Y.i against the two space names.
        // Any other block returns blockEntity.a() unfiltered.
        if (Y.i(Y.g(blockEntity.getName()), "*paper_space") ||
                Y.i(Y.g(blockEntity.getName()), "*model_space")) {
            // The handles of all image entities are collected into a HashSet, so each block entity
            // is checked with one lookup instead of a scan.
            HashSet allHandles = ((List<CadObjectBase>) i.toJava(entities)).stream()
                    .map(CadObjectBase::getObjectHandle)
                    .collect(Collectors.toCollection(HashSet::new));
            // A block entity is kept only if it is not an item of entities and its handle is not
            // in the set. For example, image handles {A1, B2} and block entities with handles B2
            // and C3 leave only C3, even when the B2 entity is a separate object.
            return i.fromJava(
                    blockEntity.getEntities().stream()
                            .filter(x -> !entities.containsItem(x))
                            .filter(x -> !allHandles.contains(x.getObjectHandle()))
                            .collect(Collectors.toList())
            );
        }

        return blockEntity.a();
    }
}
