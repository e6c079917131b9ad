/*
 * Checks a par element and hands each of its child sequences to a handler chosen by that child's
 * node type. processParElement rejects null arguments and any element whose node type is not 5,
 * then walks the children in order. Each child named seq goes to dispatchRootSequence. Type 6 is
 * processed against the host's shape collection, and type 7 is validated against its shape
 * collection group.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.vendor.office.slides.system.collections.StringSwitchMap;
import com.belvovio.comparison.internal.spreadsheet.model.ChildElement;

/**
 * Provides validation and processing of par elements for animation sequences.
 */
class ParElementProcessor {

    /**
     * Holds the single name seq, so only a child with that exact name reaches case 0 in the loop
     * below.
     */
    private static final StringSwitchMap seqNames = new StringSwitchMap("seq");

    /**
     * Processes the parallel element and dispatches child sequences.
     *
     * @param timeLine The animation timeline controller.
     * @param parElement The parallel element to process.
     * @param resources The animation resource container.
     */
    public static void processParElement(SlideTableHost timeLine, com.belvovio.comparison.internal.spreadsheet.model.ParElement parElement, StylesHolder resources) {
        if (timeLine == null) {
            throw new com.belvovio.comparison.internal.vendor.office.slides.system.lang.ArgumentNullException("animationTimeLine");
        }
        if (parElement == null) {
            throw new com.belvovio.comparison.internal.vendor.office.slides.system.lang.ArgumentNullException("parElement");
        }
        if ((parElement).getNodeType() != 5) {
            throw new com.belvovio.comparison.internal.vendor.office.slides.system.lang.InvalidOperationException();
        }
        // Children with other names are skipped silently; a seq child's element is cast to
        // AnimationGroupElement, so any other element type fails with ClassCastException.
        for (ChildElement anim : parElement.getChildren()) {
            switch (seqNames.indexOf(anim.getName())) {
                case 0:
                    dispatchRootSequence(timeLine, (com.belvovio.comparison.internal.spreadsheet.model.AnimationGroupElement) anim.getElement(), resources);
                    break;
                default:
                    break;
            }
        }
    }

    private static void dispatchRootSequence(SlideTableHost timeLine, com.belvovio.comparison.internal.spreadsheet.model.AnimationGroupElement seqElement, StylesHolder resources) {
        switch ((seqElement).getNodeType()) {
            case 6:
                SequenceHelper.processParallelChildren((IShapeOwner) timeLine.getShapeCollection(), seqElement, resources);
                break;
            case 7:
                SequenceArgumentChecker.validateArguments((ShapeCollectionGroup) timeLine.getShapeCollectionGroup(), seqElement, resources);
                break;
            // Throwing here stops the loop in processParElement, so children after the bad one are
            // never dispatched.
            default:
                throw new com.belvovio.comparison.internal.vendor.office.slides.system.lang.ArgumentException("seqElement", "Only root sequence types allowed");
        }
    }
}
