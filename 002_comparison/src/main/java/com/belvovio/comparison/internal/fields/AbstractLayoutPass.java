/*
 * Runs a layout pass over a ProjectModel's revision nodes that arrives through the Sink interface.
 * process stores the model, and finish drives the pass. finish pushes a ForwardingAction on the
 * view state and lets the subclass run prepare and measure. It then computes per-node integer
 * values from coordinate pairs in layoutAll, numbers the tree in arrangeRoot and closes the
 * view-state operation. For each node, two working-time spans are measured with the node's own
 * calendar, turned into spacing and offset values, and compared against a document-wide limit to
 * set the rProperty26 flag. sizeChildren and positionChildren copy extreme child coordinates up to
 * their parents, children first.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.core.lang.BitUtils;
import com.belvovio.comparison.internal.fields.core.system.Coordinate;
import com.belvovio.comparison.internal.fields.core.system.LongMath;
import com.belvovio.comparison.internal.fields.core.generic.ObjectList;

abstract class AbstractLayoutPass implements Sink {
    /**
     * Set by attach or process and read by every other instance method, so attach must run before
     * finish.
     */
    private ProjectModel layoutContext;

    protected ProjectModel getLayoutContext() {
        return layoutContext;
    }

    protected void setLayoutContext(ProjectModel value) {
        layoutContext = value;
    }

    public void attach(ProjectModel context) {
        setLayoutContext(context);
    }

    @Override
    public void finish() {
        // The action is pushed before any step touches nodes; finishOperation at the end closes
        // the operation on the same view state.
        getLayoutContext().pushAction(new ForwardingAction(getLayoutContext().getViewState()));
        // The order is fixed here: the two abstract subclass steps run before layoutAll reads node
        // coordinates, and arrangeRoot runs last.
        prepare();
        measure();
        layoutAll();
        arrangeRoot();

        getLayoutContext().getViewState().finishOperation();
    }

    /**
     * Fills the node's values in a fixed order: 46 and 47 first, then 44 from them in
     * computeSpacing, then 45 from 44 in computeOffsets, then the flag from 45. Reordering these
     * calls would read values that are not yet set.
     */
    static void layoutEach(RevisionNode taskMark) {
        WorkCalendar calendar = taskMark.getRevisionOptions();
        // Span between abProperty36 and abProperty38 in the node's working calendar, passed
        // through BitUtils.truncate and scaled by 10. The next line does the same for abProperty37
        // to abProperty39.
        taskMark.setValue(AttrKeys.integerProperty46, BitUtils.truncate((calendar.getWorkingInterval(taskMark.getValue(AttrKeys.abProperty36).getCoordinate(), taskMark.getValue(AttrKeys.abProperty38).getCoordinate()).buildWeights()).getTotal(), 14) * 10);
        taskMark.setValue(AttrKeys.integerProperty47, BitUtils.truncate((calendar.getWorkingInterval(taskMark.getValue(AttrKeys.abProperty37).getCoordinate(), taskMark.getValue(AttrKeys.abProperty39).getCoordinate()).buildWeights()).getTotal(), 14) * 10);
        computeSpacing(taskMark);
        computeOffsets(taskMark);

        if (!taskMark.isFormatChange()) {
            // Only for nodes that are not format changes and have inserted items, 44 is replaced
            // by the span from abProperty37 to the linked node's abProperty36 shifted by the link
            // lag. computeOffsets has already run, so 45 keeps the value it took from the earlier
            // 44.
            if (taskMark.collectInsertedItems().size() > 0) {
                Link link = RevisionNode.findLink(taskMark.collectInsertedItems());
                // When findLink returns null, the first inserted item is used instead, and it must
                // then be a Link for the cast to succeed.
                if (link == null) {
                    link = (Link) taskMark.collectInsertedItems().get(0);
                }
                Coordinate pt = ExtentCalculator.shiftPoint(link.getTo().getValue(AttrKeys.abProperty36).getCoordinate(), link.getLagDuration().toAnchor(), calendar).getCoordinate();
                taskMark.setValue(AttrKeys.integerProperty44, BitUtils.truncate((calendar.getWorkingInterval(taskMark.getValue(AttrKeys.abProperty37).getCoordinate(), pt.getCoordinate()).buildWeights()).getTotal(), 14) * 10);
            }
            // A positive integerProperty50 overrides 45 with the smaller span; for example, 46 =
            // 300 and 47 = 500 give 300.
            if (taskMark.getValue(AttrKeys.integerProperty50).intValue() > 0) {
                taskMark.setValue(AttrKeys.integerProperty45, LongMath.min(taskMark.getValue(AttrKeys.integerProperty46).intValue(), taskMark.getValue(AttrKeys.integerProperty47).intValue()));
            }
        }


        computeFitFlag(taskMark);

    }

    abstract void prepare();

    abstract void measure();

    /**
     * Works bottom-up: flagged children are resized first, then the parent's abProperty38 and
     * abProperty39 are copied from the first active child under StartOrder and FinishOrder. Unlike
     * positionChildren, it does not check the flag of the node it is called on. It expects at
     * least one child to pass ActiveNodeFilter, since it reads element 0.
     */
    void sizeChildren(RevisionNode taskMark) {
        for (RevisionNode child : taskMark.getChildNodes()) {
            if (child.getValue(AttrKeys.booleanProperty33).booleanValue()) {
                sizeChildren(child);
            }
        }

        ObjectList<RevisionNode> childList = ValueFormatter.filterList(new ObjectList<RevisionNode>(taskMark.getChildNodes().snapshot()), new ActiveNodeFilter());
        childList.sort(new StartOrder());

        taskMark.setValue(AttrKeys.abProperty38, childList.get(0).getValue(AttrKeys.abProperty38).getCoordinate());

        childList.sort(new FinishOrder());

        taskMark.setValue(AttrKeys.abProperty39, childList.get(0).getValue(AttrKeys.abProperty39).getCoordinate());
    }

    /**
     * Acts only on nodes whose booleanProperty33 is true, recursing into every child first, and
     * each child repeats the check. The parent then takes the latest child abProperty36, because
     * XOrderComparator sorts descending, and the earliest child abProperty37, because
     * YOrderComparator sorts ascending.
     */
    void positionChildren(RevisionNode taskMark) {
        if (!taskMark.getValue(AttrKeys.booleanProperty33).booleanValue()) {
            return;
        }

        for (RevisionNode child : taskMark.getChildNodes()) {
            positionChildren(child);
        }

        ObjectList<RevisionNode> childList = ValueFormatter.filterList(new ObjectList<RevisionNode>(taskMark.getChildNodes().snapshot()), new ActiveNodeFilter());
        childList.sort(new XOrderComparator());

        taskMark.setValue(AttrKeys.abProperty36, childList.get(0).getValue(AttrKeys.abProperty36).getCoordinate());

        childList.sort(new YOrderComparator());

        taskMark.setValue(AttrKeys.abProperty37, childList.get(0).getValue(AttrKeys.abProperty37).getCoordinate());
    }

    void arrangeRoot() {
        RevisionNode.assignIndexes(getLayoutContext().getRootTask());
    }

    /**
     * Throws LinkStateException when the model has no root task; otherwise it lays out each node
     * that collectNodes returns for the root.
     */
    void layoutAll() {
        if (getLayoutContext().getRootTask()== null) {
            throw new LinkStateException(StringDecoder.decode(new byte[]{}));
        }
        RevisionNodeList roots = RevisionNode.collectNodes(getLayoutContext().getRootTask());
        layoutList(new ObjectList<RevisionNode>(roots));
    }

    void layoutList(ObjectList<RevisionNode> taskMarks) {
        for (RevisionNode taskMark :
                taskMarks) {
            layoutEach(taskMark);
        }
        // Set after the loop, so the root ends the pass with rProperty26 true even if
        // computeFitFlag cleared it while the root was in the list.
        getLayoutContext().getRootTask().setValue(AttrKeys.rProperty26, new BooleanValue(true));

    }


    /**
     * Sets integerProperty44 to 0 for format changes and for nodes whose integerProperty70 is 1;
     * otherwise it takes the larger of 46 and 47.
     */
    private static void computeSpacing(RevisionNode taskMark) {


        if (taskMark.isFormatChange()) {
            taskMark.setValue(AttrKeys.integerProperty44, 0);
        } else if (taskMark.getValue(AttrKeys.integerProperty70).intValue() != 1) {
            taskMark.setValue(AttrKeys.integerProperty44, LongMath.max(taskMark.getValue(AttrKeys.integerProperty46).intValue(), taskMark.getValue(AttrKeys.integerProperty47).intValue()));
        } else
            taskMark.setValue(AttrKeys.integerProperty44, 0);
    }

    /**
     * Reads 44, so it must follow computeSpacing. For a node that is not a format change, both
     * other branches yield max(46, 47). With 46 = 300 and 47 = 500, a node with 70 = 1 gets 44 = 0
     * and 45 = 500, and any other node gets 44 = 500 and 45 = 500.
     */
    private static void computeOffsets(RevisionNode node) {
        if (node.isFormatChange()) {
            node.setValue(AttrKeys.integerProperty45, 0);
        } else if (node.getValue(AttrKeys.integerProperty70).intValue() == 1) {
            node.setValue(AttrKeys.integerProperty45, LongMath.max(node.getValue(AttrKeys.integerProperty46).intValue(), node.getValue(AttrKeys.integerProperty47).intValue()));
        } else {
            node.setValue(AttrKeys.integerProperty45, node.getValue(AttrKeys.integerProperty44));
        }
    }


    /**
     * Clears rProperty26 for format changes. It also clears the flag when 45 exceeds INTEGER_16 ×
     * INTEGER_25 × 10, unless the node is insert-only, is a move change, or has 70 = 1 while the
     * RECORD_12 field is true; otherwise it sets the flag. Example: factors 8 and 5 give a limit
     * of 400, so 45 = 450 clears the flag for an ordinary node and 45 = 400 sets it.
     */
    private static void computeFitFlag(RevisionNode taskMark) {

        if (taskMark.isFormatChange()) {
            taskMark.setValue(AttrKeys.rProperty26, new BooleanValue(false));
        } else if (taskMark.getValue(AttrKeys.integerProperty45).intValue() > taskMark.getDocument().getByAccessor(FieldTypeConstants.INTEGER_16).intValue() * taskMark.getDocument().getByAccessor(FieldTypeConstants.INTEGER_25).intValue() * 10 && !taskMark.isInsertOnly() &&
                !(taskMark.getValue(AttrKeys.integerProperty70).intValue() == 1 && taskMark.getDocument().getByAccessor(FieldTypeConstants.RECORD_12).getField().getValue()) && !taskMark.isMoveChange()) {
            taskMark.setValue(AttrKeys.rProperty26, new BooleanValue(false));
        } else {
            taskMark.setValue(AttrKeys.rProperty26, new BooleanValue(true));
        }



    }

    @Override
    public void process(Object item) {
        attach((ProjectModel) item);
    }
}
