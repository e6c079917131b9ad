/*
 * Handles the clipping record types that OpcodeRouter.dispatchRecord forwards. Once
 * OdfParseException.canHandle accepts a record, a switch on its type hands it to a processor,
 * which updates the clip state held in the TopologyRasterizer. Each type except 28 then turns the
 * resulting clip region into a new ContainerNode with a path clip and makes that node the engine's
 * current group. Type 67 does this only when a clip path remains. The processors must run first
 * because appendNewNode reads the region they leave behind.
 */
package com.belvovio.comparison.internal.dispatch2;

import com.belvovio.comparison.internal.core.net.system.lang.ArgumentException3;
import com.belvovio.comparison.internal.c.a.s.c.records.MetafileRecord;
import com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.scene.ContainerNode;
import com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.geometry.RegionConverter;
import com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.clipping.ExtSelectClipRgnProcessor;
import com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.clipping.SetMetaRgnProcessor;
import com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.gdi.ExcludeClipRectProcessor;
import com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.handlers2.OdfParseException;
import com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.handlers2.TopologyRasterizer;
import com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.matrices.MatrixTransform2;
import com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.regions.ClipRegion;

public class OpcodeHandlers {
    public static void dispatch(MetafileRecord record, TopologyRasterizer engine) {
        // If canHandle rejects the record, nothing runs, no group is added and nothing is thrown,
        // yet OpcodeRouter still reports the record as handled.
        if (!OdfParseException.canHandle(record, engine)) {
            return;
        }
        // OpcodeRouter.dispatchRecord forwards only 28, 29, 30, 67 and 75 here. Type 26 is in
        // neither its switch nor its handler map. Any type not listed falls to the default and
        // throws ArgumentException3.
        switch ((int) record.getRecordType()) {
            case 26:
                processParagraph(record, engine);
                break;
            case 28:
                SetMetaRgnProcessor.process(engine);
                break;
            case 29:
                processSection(record, engine);
                break;
            case 30:
                processRun(record, engine);
                break;
            case 67:
                processFrame(record, engine);
                break;
            case 75:
                processBlock(record, engine);
                break;
            default:
                throw new ArgumentException3();
        }
    }

    private static void processSection(MetafileRecord record, TopologyRasterizer state) {
        ExcludeClipRectProcessor.process(record, state);
        appendNewNode(state.getClipRegion(), state);
    }

    private static void processBlock(MetafileRecord record, TopologyRasterizer state) {
        ExtSelectClipRgnProcessor.process(record, state);
        appendNewNode(state.getClipRegion(), state);
    }

    private static void processRun(MetafileRecord record, TopologyRasterizer state) {
        com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.clipping.IntersectClipRectProcessor.process(record, state);
        appendNewNode(state.getClipRegion(), state);
    }

    private static void processParagraph(MetafileRecord record, TopologyRasterizer state) {
        com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.clipping.OffsetClipRgnProcessor.process(record, state);
        appendNewNode(state.getClipRegion(), state);
    }

    private static void processFrame(MetafileRecord record, TopologyRasterizer state) {
        com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.clipping.SelectClipPathProcessor.process(record, state);
        // When the selection leaves no clip path, no group is added and the current group stays as
        // it was.
        if (state.getClipPath() == null) {
            return;
        }
        appendNewNode(state.getClipRegion(), state);
    }

    // Starts a new clipped group under the current one (or its parent if it is already clipped).
    private static void appendNewNode(ClipRegion region, TopologyRasterizer engine) {
        ContainerNode parent = (ContainerNode) engine.getCurrentGroup();
        if (parent.getClip() != null) {
            parent = (ContainerNode) parent.getParent();
        }
        MatrixTransform2 matrix = engine.getTransform();
        // invert() is called for its effect on matrix, and its return value is not used. The
        // inverted engine transform is then applied to region.copy() rather than to region.
        matrix.invert();
        ClipRegion clip = region.copy();
        clip.transform(matrix);
        ContainerNode left = new ContainerNode();
        left.setClip(RegionConverter.toPath(clip));
        parent.addChild(left);
        // When toPath returned a non-null clip, the next appendNewNode finds this group clipped
        // and attaches its group to this one's parent. Successive clipping records therefore give
        // sibling groups rather than ever deeper nesting.
        engine.setCurrentGroup(left);
    }
}
