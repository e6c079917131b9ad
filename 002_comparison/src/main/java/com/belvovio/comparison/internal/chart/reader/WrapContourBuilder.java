/*
 * Walks a container tree once to gather wrap markers and then moves the content they point at
 * under the root's tagged containers. While visiting, each tagged container of kind 33554432 whose
 * tag is an enabled WrapInfo is sorted into one of six lists by its behind-text and above/below
 * flags. When the visit leaves the root canvas or group, each direct tagged child of the root
 * whose kind matches a non-empty list receives that list's sorted content, wrapped in a transform
 * group where needed, and every source container is detached.
 */
package com.belvovio.comparison.internal.chart.reader;

import com.belvovio.comparison.internal.codec.io.stream.util.Ref;
import com.belvovio.comparison.internal.codec.io.stream.internal.CanvasNode;
import com.belvovio.comparison.internal.codec.io.stream.internal.ContainerNode;
import com.belvovio.comparison.internal.codec.io.stream.internal.GroupNode;
import com.belvovio.comparison.internal.codec.io.stream.internal.IntEncoder;
import com.belvovio.comparison.internal.codec.io.stream.internal.ListUtils;
import com.belvovio.comparison.internal.codec.io.stream.internal.Matrix;
import com.belvovio.comparison.internal.codec.io.stream.internal.NodeVisitor;
import com.belvovio.comparison.internal.codec.io.stream.internal.PathBuilder;
import com.belvovio.comparison.internal.codec.io.stream.internal.TaggedContainer;
import com.belvovio.comparison.internal.codec.io.stream.internal.TransformedNode;
import com.belvovio.comparison.internal.codec.io.stream.internal.VisualNode;

import java.util.ArrayList;
import java.util.HashMap;

final class WrapContourBuilder extends NodeVisitor {
    private ContainerNode root;
    /**
     * Keyed by the six values classify can return; every key is filled in the constructor, so
     * collectMatch can append without checking for a missing list.
     */
    private HashMap<Integer, ArrayList<WrapInfo>> wrapsByType;

    private WrapContourBuilder(ContainerNode root) {
        this.root = root;
        this.wrapsByType = new HashMap<>();
        IntEncoder.put(this.wrapsByType, 0x080000, new ArrayList<WrapInfo>());
        IntEncoder.put(this.wrapsByType, 0x100000, new ArrayList<WrapInfo>());
        IntEncoder.put(this.wrapsByType, 0x200000, new ArrayList<WrapInfo>());
        IntEncoder.put(this.wrapsByType, 0x400000, new ArrayList<WrapInfo>());
        IntEncoder.put(this.wrapsByType, 0x800000, new ArrayList<WrapInfo>());
        IntEncoder.put(this.wrapsByType, 0x1000000, new ArrayList<WrapInfo>());
    }

    /**
     * Builds a visitor bound to root and runs it over the tree; collecting and attaching both
     * happen within this single accept call.
     */
    static void register(ContainerNode root) throws Exception {
        root.accept(new WrapContourBuilder(root));
    }

    @Override
    public final void visitCanvasEnd(CanvasNode element) throws Exception {
        if (element == this.root) {
            attachCollected(element);
        }
    }

    @Override
    public final void visitGroupEnd(GroupNode target) throws Exception {
        if (target == this.root) {
            attachCollected(target);
        }
    }

    @Override
    public final boolean visitTaggedContainerStart(TaggedContainer match) throws Exception {
        // Returns false only for containers that were collected; containers of other kinds, or
        // without an enabled WrapInfo tag, return true.
        if (match.getKind() != 33554432) {
            return true;
        }

        if (!collectMatch(match)) {
            return true;
        }

        return false;
    }

    /**
     * Only direct children of target are considered, and a container whose kind has no list, or an
     * empty one, is left unchanged.
     */
    private void attachCollected(ContainerNode target) throws Exception {
        for (int i = 0; i < target.getCount(); i++) {
            TaggedContainer container;
            if ((container = IntEncoder.castOrNull(target.getChild(i), TaggedContainer.class)) != null) {
                Ref<ArrayList<WrapInfo>> entry = new Ref<ArrayList<WrapInfo>>(null);
                IntEncoder.tryGetValue(this.wrapsByType, container.getKind(), entry);

                ArrayList<WrapInfo> segments;
                if ((segments = entry.get()) != null && segments.size() > 0) {
                    container.addChildren(this.buildChildList(segments));
                }
            }
        }
    }

    /**
     * Sorts the segments in place, then resolves each one's content before detaching its source
     * container, so the returned children follow the sorted order.
     */
    private ArrayList<VisualNode> buildChildList(ArrayList<WrapInfo> segments) throws Exception {
        WrapSorter.sort(segments);
        ArrayList<VisualNode> children = new ArrayList<VisualNode>();
        for (WrapInfo seg : segments) {
            VisualNode child = resolveSegment(seg);
            TaggedContainer container = seg.getContainer();
            container.detach();
            ListUtils.add(children, child);
        }

        return children;
    }

    private boolean collectMatch(TaggedContainer container) throws Exception {
        WrapInfo marker;
        if ((marker = IntEncoder.castOrNull(container.getTag(), WrapInfo.class)) == null) {
            return false;
        }

        if (!marker.getWrap().isEnabled()) {
            return false;
        }

        int key = classify(marker);
        ListUtils.add((ArrayList<WrapInfo>)this.wrapsByType.get(key), marker);
        return true;
    }

    /**
     * Behind-text markers map to 0x400000, 0x800000 or 0x1000000 and all others to 0x080000,
     * 0x100000 or 0x200000, for above, below and neither; above wins when both flags are set.
     */
    private static int classify(WrapInfo marker) throws Exception {
        if (marker.isBehindText()) {
            if (marker.isAbove()) {
                return 0x400000;
            }
            if (marker.isBelow()) {
                return 0x800000;
            }

            return 0x1000000;
        }

        if (marker.isAbove()) {
            return 0x080000;
        }
        if (marker.isBelow()) {
            return 0x100000;
        }

        return 0x200000;
    }

    /**
     * Non-inline layouts use the container's first child unchanged. Inline ones take the combined
     * transform of the node's ancestors below the root, and only a non-identity result wraps the
     * child in a group carrying that transform, with the clip path set on that group directly or,
     * when the segment has an offset, through applyLink.
     */
    private VisualNode resolveSegment(WrapInfo seg) throws Exception {
        seg.getContainer().getCount();
        VisualNode path = seg.getContainer().getChild(0);
        if (!seg.getLayout().isInline()) {
            return path;
        }

        Matrix localTransform;
        if ((localTransform = computeTransform(seg.getNode().getParent())) != null) {
            if (!localTransform.isIdentity()) {
                GroupNode wrapper = new GroupNode();
                wrapper.setTransform(localTransform);
                if (seg.getClipPath() != null) {
                    applyLink(seg, wrapper);
                }
                // With both an offset and a clip path the child already sits inside applyLink's
                // inner group, so it is not appended here a second time.
                if (seg.getClipPath() == null || !seg.hasOffset()) {
                    wrapper.appendChild(path);
                }

                return wrapper;
            }

            return path;
        }

        return path;
    }

    /**
     * Without an offset the clip path goes straight onto the wrapper. With one, an inner group is
     * clipped both by the segment bounds mapped through the node's own transform and by the clip
     * path, and holds the container's first child.
     */
    private static void applyLink(WrapInfo seg, GroupNode wrapper) {
        if (!seg.hasOffset()) {
            wrapper.addClip(seg.getClipPath());
            return;
        }

        GroupNode innerLink = new GroupNode();
        innerLink.setTransform(new Matrix());
        TransformedNode xform;
        innerLink.addClip(PathBuilder.fromRectangle((xform = IntEncoder.castOrNull(seg.getNode(), TransformedNode.class)).getTransform().transformRectangle(seg.getBounds())));
        innerLink.addClip(seg.getClipPath());
        innerLink.appendChild(seg.getContainer().getChild(0));
        wrapper.appendChild((VisualNode) innerLink);
    }

    /**
     * Combines transforms from just below the root down to element: the root contributes nothing,
     * nodes without a transform pass their parent's result through, and null means no transform
     * was found on the path.
     */
    private Matrix computeTransform(ContainerNode element) {
        if (element == this.root) {
            return null;
        }

        Matrix parentTransform = computeTransform(element.getParent());
        TransformedNode xform;
        if ((xform = IntEncoder.castOrNull(element, TransformedNode.class)) == null) {
            return parentTransform;
        }

        Matrix current;
        if ((current = xform.getTransform()) == null) {
            return parentTransform;
        }

        if (parentTransform == null) {
            return current;
        }

        Matrix combined = parentTransform.deepClone();
        combined.multiply(current, 0);
        return combined;
    }
}
