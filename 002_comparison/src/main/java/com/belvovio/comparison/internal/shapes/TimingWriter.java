/*
 * Converts animation timing between binary timing records and a Matrix tree of named child
 * elements, in both directions. writeSequenceNodes and writeEffectNodes read records: each
 * record's time node atom picks a node type, and the record becomes a par, seq or audio child or a
 * run of behavior children. writeNodeTree goes the other way, turning each named child element
 * back into a new TimingContainer appended under the parent and recursing into par and seq
 * children. readNodeType is what maps atoms to types, and nodeNames is what maps element names to
 * indices.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.model.AnimateColorNode;
import com.belvovio.comparison.internal.spreadsheet.model.AnimateEffect2;
import com.belvovio.comparison.internal.shapes.model.AnimateEffectNode;
import com.belvovio.comparison.internal.spreadsheet.model.AnimateFloat;
import com.belvovio.comparison.internal.shapes.model.AnimateMotionNode;
import com.belvovio.comparison.internal.shapes.model.AnimateNode;
import com.belvovio.comparison.internal.spreadsheet.model.ChildElement;
import com.belvovio.comparison.internal.spreadsheet.model.CommandBehavior;
import com.belvovio.comparison.internal.spreadsheet.model.Matrix;
import com.belvovio.comparison.internal.spreadsheet.model.NarrationNode;
import com.belvovio.comparison.internal.shapes.model.SeqNodeHolder;
import com.belvovio.comparison.internal.shapes.model.SetNode;
import com.belvovio.comparison.internal.spreadsheet.model.TimeNodeHolder;
import com.belvovio.comparison.internal.ppt.records.BrushRecord;
import com.belvovio.comparison.internal.ppt.records.ContainerRecord;
import com.belvovio.comparison.internal.ppt.records.GroupRecord;
import com.belvovio.comparison.internal.ppt.records.TimingContainer;
import com.belvovio.comparison.internal.shapes.runtime.helpers.NameIndex;
import com.belvovio.comparison.internal.shapes.runtime.system.CallbackBase;
import com.belvovio.comparison.internal.shapes.runtime.system.LicenseException;

class TimingWriter {
    // Element names; the position of each name is the node type index used in the switches below
    private static final NameIndex nodeNames = new NameIndex(
        "par",
        "seq",
        "anim",
        "animClr",
        "animEffect",
        "animMotion",
        "animRot",
        "animScale",
        "set",
        "cmd",
        "audio",
        "video"
    );

    /**
     * Reads timing containers into t. Type 0 adds a par node, 1 a seq node, 3 one or more behavior
     * nodes and 4 an audio node; any other type, including 2, throws LicenseException.
     */
    public static void writeSequenceNodes(Matrix t, TimingContainer[] bhs, SlideContext3 c) {
        if (bhs == null) return; 
        
        for (TimingContainer bh1 : bhs) {
            // A missing or unlocked atom reads as type 0, so such a container is treated as par.
            switch (readNodeType(bh1.getTimeNodeAtom(), c.getSlideSource())) {
                case 0: {
                    // Adding a child by name creates its value, which is cast here to the holder
                    // type expected for "par".
                    TimeNodeHolder h = (TimeNodeHolder) t.getChildList().add("par").getValue();
                    NodeWriter.readTimeNode(h.getTimeNode(), h.getTimeNode().getStartConditionList(), h.getTimeNode().getEndConditionList(), bh1, c);
                    break;
                }
                case 1: {
                    SeqNodeHolder i = (SeqNodeHolder) t.getChildList().add("seq").getValue();
                    NodeWriter.readTimeNode(i.getTimeNode(), i.getTimeNode().getStartConditionList(), i.getTimeNode().getEndConditionList(), bh1, c);
                    break;
                }
                case 3:
                    // Type 3 adds no container node of its own; the behavior children are added
                    // directly to t as siblings.
                    writeAnimationNodes(t, bh1, c);
                    break;
                case 4: {
                    AudioWriter.read((NarrationNode) t.getChildList().add("audio").getValue(), bh1, c);
                    break;
                }
                default:
                    throw new LicenseException();
            }
        }
    }

    public static void writeEffectNodes(Matrix t, ContainerRecord[] ss, SlideContext3 c) {
        // Null and empty arrays both return at once; the switch mirrors writeSequenceNodes but
        // routes through EffectWriter and the readEffect methods.
        if (ss == null || ss.length == 0) return; 
        
        for (ContainerRecord s : ss) {
            switch (readNodeType(s.getTimeNodeAtom(), c.getSlideSource())) {
                case 0: {
                    TimeNodeHolder h = (TimeNodeHolder) t.getChildList().add("par").getValue();
                    EffectWriter.writeEffect(h.getTimeNode(), h.getTimeNode().getStartConditionList(), h.getTimeNode().getEndConditionList(), s, c);
                    break;
                }
                case 1: {
                    SeqNodeHolder i = (SeqNodeHolder) t.getChildList().add("seq").getValue();
                    EffectWriter.writeEffect(i.getTimeNode(), i.getTimeNode().getStartConditionList(), i.getTimeNode().getEndConditionList(), s, c);
                    break;
                }
                case 3:
                    // Only the color, set and command behaviors are handled for effect containers.
                    writeEffectAnimations(t, s, c);
                    break;
                case 4: {
                    AudioWriter.readEffect((NarrationNode) t.getChildList().add("audio").getValue(), s, c);
                    break;
                }
                default:
                    throw new LicenseException();
            }
        }
    }

    private static void writeAnimationNodes(Matrix t, TimingContainer bh1, SlideContext3 c) {
        // Each behavior that is present adds its own child in this fixed order, so a container
        // with several behaviors produces several sibling nodes in t.
        if (bh1.getTimeAnimationAtom() != null) 
            AnimateWriter.read((AnimateNode) t.getChildList().add("anim").getValue(), bh1, c); 
        
        if (bh1.getTimeSetBehavior() != null) 
            AnimateColorWriter.read((AnimateColorNode) t.getChildList().add("animClr").getValue(), bh1, c); 
        
        if (bh1.getTimeAnimateBehavior() != null) 
            AnimateEffectWriter.read((AnimateEffectNode) t.getChildList().add("animEffect").getValue(), bh1, c); 
        
        if (bh1.getTimeEffectBehavior() != null) 
            AnimateMotionWriter.read((AnimateMotionNode) t.getChildList().add("animMotion").getValue(), bh1, c); 
        
        if (bh1.getTimeMotionBehavior() != null) 
            AnimateRotWriter.read((AnimateFloat) t.getChildList().add("animRot").getValue(), bh1, c); 
        
        if (bh1.getTimeColorBehavior() != null) 
            AnimateScaleWriter.read((AnimateEffect2) t.getChildList().add("animScale").getValue(), bh1, c); 
        
        if (bh1.getTimeScaleBehavior() != null) 
            SetWriter.read((SetNode) t.getChildList().add("set").getValue(), bh1, c); 
        
        if (bh1.getTimeRotationBehavior() != null) 
            CommandWriter.read((CommandBehavior) t.getChildList().add("cmd").getValue(), bh1, c); 
    }

    private static void writeEffectAnimations(Matrix t, ContainerRecord s, SlideContext3 c) {
        if (s.getColorBehavior() != null) 
            AnimateColorWriter.readEffect((AnimateColorNode) t.getChildList().add("animClr").getValue(), s, c); 
        
        if (s.getSetBehavior() != null) 
            SetWriter.readEffect((SetNode) t.getChildList().add("set").getValue(), s, c); 
        
        if (s.getCommandBehavior() != null) 
            CommandWriter.readEffect((CommandBehavior) t.getChildList().add("cmd").getValue(), s, c); 
    }

    /**
     * Returns 0 (par) both for a missing atom, after logging a message at level 0, and for an
     * unlocked atom; only a locked atom yields its stored value.
     */
    private static int readNodeType(BrushRecord gk1, ShapeContext5 g) {
        if (gk1 == null) { 
            g.logMessage("TimeNodeAtom is not exists.", 0); 
            return 0; 
        } 

        if (!gk1.isLocked()) { 
            return 0; 
        } 

        return gk1.getRight();
    }

    public static void writeNodeTree(Matrix t, TimingContainer bh1, WriterContext cv) {
        // The recursive calls below use this form, so a callback passed to
        // writeNodeTreeWithCallback sees only the top-level par nodes, not the nested ones.
        writeNodeTreeWithCallback(t, bh1, cv, null);
    }

    public static void writeNodeTreeWithCallback(Matrix t, TimingContainer bh1, WriterContext cv, NodeCallback callback) {
        // A null tree writes nothing.
        if (t == null) return; 

        for (ChildElement f1 : t.getChildElements()) {
            // The container is appended before the switch, so every child element leaves a
            // container behind, including audio, which is only logged.
            TimingContainer bh2 = new TimingContainer();
            bh1.getChildren().addItem(bh2);

            // Names not found in nodeNames fall to the default branch and throw.
            switch (nodeNames.indexOf(f1.getName())) {
                case 0: {
                    TimeNodeHolder h = (TimeNodeHolder) f1.getValue();
                    // The par atom gets type 0; properties follow, and the callback then receives
                    // the behavior atom before the conditions are written.
                    NodeWriter.writeTimeNodeAtom(h.getTimeNode(), bh2, 0);
                    NodeWriter.writeTimeNodeProperties(h.getTimeNode(), bh2);
                    if (callback != null) {
                         callback.onNodeWritten(bh2.getTimeBehaviorAtom());
                    }
                    // Start conditions are tagged 1 and end conditions 2, while seq uses 3 and 4
                    // for its previous and next conditions.
                    TimingNodeWriter.writeNodeTargets(h.getTimeNode().getStartConditions(), bh2, 1, cv);
                    TimingNodeWriter.writeNodeTargets(h.getTimeNode().getEndConditions(), bh2, 2, cv);
                    NodeWriter.writeExtraRecords(h.getTimeNode(), bh2);
                    // Par and seq recurse into their child time nodes, so the record tree mirrors
                    // the element tree.
                    writeNodeTree(h.getTimeNode().getChildTimeNodes(), bh2, cv);
                    break;
                }
                case 1: {
                    SeqNodeHolder i = (SeqNodeHolder) f1.getValue();
                    NodeWriter.writeTimeNodeAtom(i.getTimeNode(), bh2, 1);
                    // Seq is the only case that locks its atom; because readNodeType reports a
                    // stored type only for locked atoms, this is what keeps the value passed here
                    // from being read back as par.
                    bh2.getTimeNodeAtom().setLocked(true);
                    NodeWriter.writeTimeNodeProperties(i.getTimeNode(), bh2);
                    NodeWriter.writeSequenceProperties(i, bh2);
                    TimingNodeWriter.writeNodeTargets(i.getPreviousConditions(), bh2, 3, cv);
                    TimingNodeWriter.writeNodeTargets(i.getNextConditions(), bh2, 4, cv);
                    NodeWriter.writeExtraRecords(i.getTimeNode(), bh2);
                    writeNodeTree(i.getTimeNode().getChildTimeNodes(), bh2, cv);
                    break;
                }
                case 2: {
                    // Cases 2 to 9 follow one pattern: an atom of type 3, the properties, the
                    // behavior-specific writer, start and end conditions, then extra records. None
                    // of them recurse.
                    AnimateNode m = (AnimateNode) f1.getValue();
                    NodeWriter.writeTimeNodeAtom(m.getBehavior().getCommonTimeNode(), bh2, 3);
                    NodeWriter.writeTimeNodeProperties(m.getBehavior().getCommonTimeNode(), bh2);
                    AnimateWriter.write(m, bh2, cv);
                    TimingNodeWriter.writeNodeTargets(m.getBehavior().getCommonTimeNode().getStartConditions(), bh2, 1, cv);
                    TimingNodeWriter.writeNodeTargets(m.getBehavior().getCommonTimeNode().getEndConditions(), bh2, 2, cv);
                    NodeWriter.writeExtraRecords(m.getBehavior().getCommonTimeNode(), bh2);
                    break;
                }
                case 3: {
                    AnimateColorNode p = (AnimateColorNode) f1.getValue();
                    NodeWriter.writeTimeNodeAtom(p.getBehavior().getCommonTimeNode(), bh2, 3);
                    NodeWriter.writeTimeNodeProperties(p.getBehavior().getCommonTimeNode(), bh2);
                    AnimateColorWriter.write(p, bh2, cv);
                    TimingNodeWriter.writeNodeTargets(p.getBehavior().getCommonTimeNode().getStartConditions(), bh2, 1, cv);
                    TimingNodeWriter.writeNodeTargets(p.getBehavior().getCommonTimeNode().getEndConditions(), bh2, 2, cv);
                    NodeWriter.writeExtraRecords(p.getBehavior().getCommonTimeNode(), bh2);
                    break;
                }
                case 4: {
                    AnimateEffectNode w = (AnimateEffectNode) f1.getValue();
                    NodeWriter.writeTimeNodeAtom(w.getEffectBehavior().getCommonTimeNode(), bh2, 3);
                    NodeWriter.writeTimeNodeProperties(w.getEffectBehavior().getCommonTimeNode(), bh2);
                    AnimateEffectWriter.write(w, bh2, cv);
                    TimingNodeWriter.writeNodeTargets(w.getEffectBehavior().getCommonTimeNode().getStartConditions(), bh2, 1, cv);
                    TimingNodeWriter.writeNodeTargets(w.getEffectBehavior().getCommonTimeNode().getEndConditions(), bh2, 2, cv);
                    NodeWriter.writeExtraRecords(w.getEffectBehavior().getCommonTimeNode(), bh2);
                    break;
                }
                case 5: {
                    AnimateMotionNode z = (AnimateMotionNode) f1.getValue();
                    NodeWriter.writeTimeNodeAtom(z.getMotionBehavior().getCommonTimeNode(), bh2, 3);
                    NodeWriter.writeTimeNodeProperties(z.getMotionBehavior().getCommonTimeNode(), bh2);
                    AnimateMotionWriter.write(z, bh2, cv);
                    TimingNodeWriter.writeNodeTargets(z.getMotionBehavior().getCommonTimeNode().getStartConditions(), bh2, 1, cv);
                    TimingNodeWriter.writeNodeTargets(z.getMotionBehavior().getCommonTimeNode().getEndConditions(), bh2, 2, cv);
                    NodeWriter.writeExtraRecords(z.getMotionBehavior().getCommonTimeNode(), bh2);
                    break;
                }
                case 6: {
                    AnimateFloat rotationNode = (AnimateFloat) f1.getValue();
                    NodeWriter.writeTimeNodeAtom(rotationNode.getRotationBehavior().getCommonTimeNode(), bh2, 3);
                    NodeWriter.writeTimeNodeProperties(rotationNode.getRotationBehavior().getCommonTimeNode(), bh2);
                    AnimateRotWriter.write(rotationNode, bh2, cv);
                    TimingNodeWriter.writeNodeTargets(rotationNode.getRotationBehavior().getCommonTimeNode().getStartConditions(), bh2, 1, cv);
                    TimingNodeWriter.writeNodeTargets(rotationNode.getRotationBehavior().getCommonTimeNode().getEndConditions(), bh2, 2, cv);
                    NodeWriter.writeExtraRecords(rotationNode.getRotationBehavior().getCommonTimeNode(), bh2);
                    break;
                }
                case 7: {
                    AnimateEffect2 scaleNode = (AnimateEffect2) f1.getValue();
                    NodeWriter.writeTimeNodeAtom(scaleNode.getBehavior().getCommonTimeNode(), bh2, 3);
                    NodeWriter.writeTimeNodeProperties(scaleNode.getBehavior().getCommonTimeNode(), bh2);
                    AnimateScaleWriter.write(scaleNode, bh2, cv);
                    TimingNodeWriter.writeNodeTargets(scaleNode.getBehavior().getCommonTimeNode().getStartConditions(), bh2, 1, cv);
                    TimingNodeWriter.writeNodeTargets(scaleNode.getBehavior().getCommonTimeNode().getEndConditions(), bh2, 2, cv);
                    NodeWriter.writeExtraRecords(scaleNode.getBehavior().getCommonTimeNode(), bh2);
                    break;
                }
                case 8: {
                    SetNode setNode = (SetNode) f1.getValue();
                    NodeWriter.writeTimeNodeAtom(setNode.getCommonBehavior().getCommonTimeNode(), bh2, 3);
                    NodeWriter.writeTimeNodeProperties(setNode.getCommonBehavior().getCommonTimeNode(), bh2);
                    SetWriter.write(setNode, bh2, cv);
                    TimingNodeWriter.writeNodeTargets(setNode.getCommonBehavior().getCommonTimeNode().getStartConditions(), bh2, 1, cv);
                    TimingNodeWriter.writeNodeTargets(setNode.getCommonBehavior().getCommonTimeNode().getEndConditions(), bh2, 2, cv);
                    NodeWriter.writeExtraRecords(setNode.getCommonBehavior().getCommonTimeNode(), bh2);
                    break;
                }
                case 9: {
                    CommandBehavior c = (CommandBehavior) f1.getValue();
                    NodeWriter.writeTimeNodeAtom(c.getCommonBehavior().getCommonTimeNode(), bh2, 3);
                    NodeWriter.writeTimeNodeProperties(c.getCommonBehavior().getCommonTimeNode(), bh2);
                    CommandWriter.write(c, bh2, cv);
                    TimingNodeWriter.writeNodeTargets(c.getCommonBehavior().getCommonTimeNode().getStartConditions(), bh2, 1, cv);
                    TimingNodeWriter.writeNodeTargets(c.getCommonBehavior().getCommonTimeNode().getEndConditions(), bh2, 2, cv);
                    NodeWriter.writeExtraRecords(c.getCommonBehavior().getCommonTimeNode(), bh2);
                    break;
                }
                case 10: {
                    NarrationNode audioNode = (NarrationNode) f1.getValue();
                    // Audio is not written; only a level-1 message is logged, and cv.log throws
                    // when the context was built without a logger.
                    cv.log("Writing of the animation sound failed.", 1);
                    break;
                }
                case 11: {
                    // Video adds one BrushRecord with right set to 4 as a child of the new
                    // container, and writes no atom or properties.
                    BrushRecord gk1 = new BrushRecord();
                    gk1.setRight(4);
                    bh2.getChildren().addItem(gk1);
                    break;
                }
                default:
                    throw new LicenseException();
            }
        }
    }

    /**
     * Hook that writeNodeTreeWithCallback calls for each top-level par node with that node's
     * behavior atom.
     */
    abstract static class NodeCallback extends CallbackBase {
        public abstract void onNodeWritten(GroupRecord node);
    }
}
