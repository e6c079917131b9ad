/*
 * Maps EMF+ record type codes to the RecordReader that decodes records of that code, with one
 * shared SeekToPositionAction for any code that has no entry. The table is filled once, in the
 * static initializer, when the class is initialized; after that getReader only reads it. Each
 * reader is a single instance shared by every lookup of its code, so callers get the same object
 * for every record of that type. Keys are boxed Short values, so a lookup with a primitive short
 * matches by numeric value.
 */
package com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers;

import com.belvovio.comparison.internal.shaded.engine.core.collections.generic.Dictionary;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.impl.ArtifactReader;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.impl.Border3;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.filters.BranchedStateUpdater;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.impl.CellRef;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.filters.ChainFilterG;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.filters.ChainedBranchUpdater;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.impl.ClearStateOp;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.impl.CompositeNode;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.filters.ConditionalCopyUpdater;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.filters.ConditionalTargetUpdater;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.filters.DataPrepFilter;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.impl.DocumentFactory;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.impl.EmptyRecord;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.impl.FieldRecord;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.filters.FlagMaskedUpdater;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.impl.GraphicsRenderer;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.impl.MultiplyWorldTransformOp;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.filters.NativeStateSetter;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.impl.NullValueNode;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.filters.PairCopyUpdater;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.impl.RectangleValue;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.impl.ResetWorldTransformOp;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.impl.RotateWorldTransformOp;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.impl.ScaleWorldTransformOp;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.filters.SeekToPositionAction;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.filters.SelectorBranchUpdater;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.impl.SetAntiAliasOp;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.impl.SetClipPathOp;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.impl.SetClipRectOp;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.impl.SetCompositingModeOp;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.impl.SetCompositingQualityOp;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.impl.SetFontFamilyOp;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.impl.SetFontHeaderOp;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.impl.SetFontNameOp;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.impl.SetInterpolationOp;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.impl.SetPageTransformOp;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.impl.SetPageUnitOp;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.impl.SetPixelOffsetModeOp;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.impl.SetRenderingOriginOp;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.impl.SetSmoothingModeOp;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.impl.SetTextRenderingHintOp;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.impl.SetWorldTransformOp;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.filters.SimpleSeekUpdater;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.filters.SingleValueSetter;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.impl.StartOp;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.filters.StateSequenceUpdater;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.impl.StringValue;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.impl.Style;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.impl.TableCell;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.filters.TernaryStateUpdater;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.impl.TranslateWorldTransformOp;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.filters.TypeCheckedBranchUpdater;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.filters.WrapFilterE;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.filters.WrapFilterF;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.filters.WriteSequenceUpdater;

/**
 * Package-private with no instance members, so only classes in this readers package reach the
 * table, through the static getReader.
 */
class RecordReaderRegistry {
    /**
     * Every key below fits in a short after its cast, since all lie between 16385 and 16442, well
     * under 32767.
     */
    private static Dictionary<Short, RecordReader> recordReaders = new Dictionary<Short, RecordReader>();

    /**
     * Fallback returned for any code without an entry, including codes outside 16385 to 16442 and
     * the gaps inside that range. It is a RecordReader subtype, since getReader returns it as one.
     */
    private static SeekToPositionAction defaultReader = new SeekToPositionAction();

    /**
     * Never returns null, because a missing code yields defaultReader. For example, 16437 returns
     * the registered SetFontHeaderOp instance, while 16389 or 0 return defaultReader.
     */
    public static RecordReader getReader(short recordType) {
        RecordReader recordRecord;
        // Checks for the key before fetching, so the fallback does not depend on what get_Item
        // does for a missing key.
        if (recordReaders.containsKey(recordType)) {
            recordRecord = recordReaders.get_Item(recordType);
        } else {
            recordRecord = defaultReader;
        }

        return recordRecord;
    }

    static {
        // This block uses recordReaders, which is already assigned here because static
        // initializers run in textual order; placing the block above that field declaration would
        // break it. Entries are not in numeric order, and order has no effect on lookup. Each key
        // must appear only once, since what a repeated addItem does depends on Dictionary.
        recordReaders.addItem((short) 16437, new SetFontHeaderOp());
        recordReaders.addItem((short) 16433, new SetFontFamilyOp());
        recordReaders.addItem((short) 16435, new RectangleValue());
        recordReaders.addItem((short) 16434, new SetTextRenderingHintOp());
        recordReaders.addItem((short) 16436, new SetCompositingModeOp());
        recordReaders.addItem((short) 16387, new CompositeNode());
        recordReaders.addItem((short) 16386, new MultiplyWorldTransformOp());
        // After 16388 the table skips to 16392, so 16389, 16390 and 16391 resolve to
        // defaultReader.
        recordReaders.addItem((short) 16388, new EmptyRecord());
        recordReaders.addItem((short) 16385, new ClearStateOp());
        recordReaders.addItem((short) 16393, new NullValueNode());
        // From here the table mixes readers from the impl package with classes from the filters
        // package; both kinds must extend RecordReader to be stored in this map.
        recordReaders.addItem((short) 16402, new ConditionalTargetUpdater());
        recordReaders.addItem((short) 16409, new TypeCheckedBranchUpdater());
        recordReaders.addItem((short) 16407, new BranchedStateUpdater());
        recordReaders.addItem((short) 16408, new TernaryStateUpdater());
        recordReaders.addItem((short) 16438, new FlagMaskedUpdater());
        recordReaders.addItem((short) 16399, new ConditionalCopyUpdater());
        recordReaders.addItem((short) 16410, new WriteSequenceUpdater());
        recordReaders.addItem((short) 16411, new ChainedBranchUpdater());
        recordReaders.addItem((short) 16397, new SelectorBranchUpdater());
        recordReaders.addItem((short) 16405, new SimpleSeekUpdater());
        recordReaders.addItem((short) 16401, new SetClipRectOp());
        recordReaders.addItem((short) 16395, new SetClipPathOp());
        recordReaders.addItem((short) 16412, new SetWorldTransformOp());
        recordReaders.addItem((short) 16406, new TranslateWorldTransformOp());
        recordReaders.addItem((short) 16398, new TableCell());
        recordReaders.addItem((short) 16404, new ScaleWorldTransformOp());
        recordReaders.addItem((short) 16400, new RotateWorldTransformOp());
        recordReaders.addItem((short) 16396, new SetPageTransformOp());
        recordReaders.addItem((short) 16394, new SetPageUnitOp());
        recordReaders.addItem((short) 16403, new Style());
        recordReaders.addItem((short) 16392, new DocumentFactory());
        // No line registers 16439, between 16438 and 16440, so that code also falls through to
        // defaultReader.
        recordReaders.addItem((short) 16440, new SetRenderingOriginOp());
        recordReaders.addItem((short) 16414, new CellRef());
        recordReaders.addItem((short) 16419, new FieldRecord());
        recordReaders.addItem((short) 16420, new StringValue());
        recordReaders.addItem((short) 16417, new SetCompositingQualityOp());
        recordReaders.addItem((short) 16418, new SetSmoothingModeOp());
        recordReaders.addItem((short) 16413, new DataPrepFilter());
        recordReaders.addItem((short) 16416, new WrapFilterE());
        recordReaders.addItem((short) 16415, new WrapFilterF());
        recordReaders.addItem((short) 16423, new PairCopyUpdater());
        recordReaders.addItem((short) 16424, new SetFontNameOp());
        recordReaders.addItem((short) 16425, new ResetWorldTransformOp());
        recordReaders.addItem((short) 16422, new Border3());
        recordReaders.addItem((short) 16421, new GraphicsRenderer());
        recordReaders.addItem((short) 16442, new ChainFilterG());
        recordReaders.addItem((short) 16441, new StateSequenceUpdater());
        recordReaders.addItem((short) 16428, new StartOp());
        recordReaders.addItem((short) 16427, new ArtifactReader());
        recordReaders.addItem((short) 16431, new SetAntiAliasOp());
        recordReaders.addItem((short) 16430, new SetInterpolationOp());
        recordReaders.addItem((short) 16432, new SetPixelOffsetModeOp());
        recordReaders.addItem((short) 16426, new SingleValueSetter());
        // Adding support for a new code needs one line in this block. A code left out fails
        // silently into defaultReader instead of raising an error, so a missing entry shows up
        // only in how that record is handled.
        recordReaders.addItem((short) 16429, new NativeStateSetter());
    }
}
