/*
 * Captures a visitor traversal as an ordered list of step objects so the same callbacks can be
 * played back later on a different LinearVisitor. Each overridden visitBegin, visitEnd or visit
 * call appends one step that holds the visited element. replayOn walks the list from front to
 * back, and each step invokes the matching overload on the target visitor. The list is the only
 * state. Recording must finish before replay if the target is to see every callback. Nothing in
 * this class clears the list, so a second replay delivers the whole recording again.
 */
package com.belvovio.comparison.internal.visitor.deferred;

import com.belvovio.comparison.internal.engine.core.document.collections.generic.ObjectList;
import com.belvovio.comparison.internal.engine.core.document.model.elements.BodyColumn;
import com.belvovio.comparison.internal.engine.core.document.model.elements.Bookmark;
import com.belvovio.comparison.internal.engine.core.document.model.elements.BookmarkEnd;
import com.belvovio.comparison.internal.engine.core.document.model.elements.Border;
import com.belvovio.comparison.internal.engine.core.document.model.elements.Comment;
import com.belvovio.comparison.internal.engine.core.document.model.elements.CommentReference;
import com.belvovio.comparison.internal.engine.core.document.model.elements.FieldChar;
import com.belvovio.comparison.internal.engine.core.document.model.elements.FlowMap;
import com.belvovio.comparison.internal.engine.core.document.model.elements.Footer;
import com.belvovio.comparison.internal.engine.core.document.model.elements.FootnoteClose;
import com.belvovio.comparison.internal.engine.core.document.model.elements.FootnoteOpen;
import com.belvovio.comparison.internal.engine.core.document.model.elements.FootnoteReference;
import com.belvovio.comparison.internal.engine.core.document.model.elements.Frame;
import com.belvovio.comparison.internal.engine.core.document.model.elements.Header;
import com.belvovio.comparison.internal.engine.core.document.model.elements.HyperlinkClose;
import com.belvovio.comparison.internal.engine.core.document.model.elements.ModelGroup;
import com.belvovio.comparison.internal.engine.core.document.model.elements.SceneRun;
import com.belvovio.comparison.internal.engine.core.document.model.elements.Span;
import com.belvovio.comparison.internal.engine.core.document.model.lang.ObjectCast;
import com.belvovio.comparison.internal.engine.core.document.model.nodes.FieldEnd;
import com.belvovio.comparison.internal.engine.core.document.model.nodes.FieldStart;
import com.belvovio.comparison.internal.engine.core.document.model.nodes.FirstHeader;
import com.belvovio.comparison.internal.engine.core.document.model.nodes.HyperlinkOpen;
import com.belvovio.comparison.internal.engine.core.document.model.nodes.Run;
import com.belvovio.comparison.internal.engine.core.document.model.nodes.RunGroup;
import com.belvovio.comparison.internal.engine.core.document.model.nodes.RunSegment;
import com.belvovio.comparison.internal.engine.core.document.model.visitor.GTextRun;
import com.belvovio.comparison.internal.engine.core.document.model.visitor.LinearVisitor;
import com.belvovio.comparison.internal.engine.core.document.system.lifecycle.Disposable;

import java.util.Iterator;

/**
 * A LinearVisitor that does no document work of its own during traversal; it only queues the
 * callbacks it is given, in arrival order. Only the overloads overridden here append steps; any
 * other callback is handled by LinearVisitor itself.
 */
public class DeferredVisitor extends LinearVisitor {
    /**
     * Recorded steps in the order their callbacks arrived, one per callback, with no merging or
     * de-duplication, so visiting the same element twice yields two steps holding the same
     * reference. Elements are kept by reference, so a replay sees their state at replay time, not
     * at capture time.
     */
    private ObjectList<DeferredStep> actions = new ObjectList<>();

    /**
     * Loops synchronously through list of actions captured and reproducing them on provided [LinearVisitor] instance.
     * 
     * @param visitor visitor on which captured actions will be replayed
     */
    public final void replayOn(LinearVisitor visitor) {
        // ObjectList hands out a raw Iterator, so each element is cast back to DeferredStep. The
        // field is private and every add in this class passes a DeferredStep, so the cast cannot
        // fail.
        Iterator iterator = actions.getIterator();
        // The finally block disposes of the iterator even when a dispatch throws. The exception
        // still reaches the caller, and the steps after the failing one are not replayed.
        try {
            // Steps run strictly in capture order. For example, recording visitBegin(span),
            // visitBegin(run), visitEnd(run) and visitEnd(span) stores four steps, and replay
            // calls the same four methods on the target in that order, keeping the begin/end
            // nesting intact. An empty list makes replay do nothing apart from the disposal check.
            while (iterator.hasNext()) {
                ((DeferredStep) iterator.next()).dispatch(visitor);
            }
        } finally {
            // Disposal happens only when the iterator implements Disposable, as checked through
            // ObjectCast.is; otherwise the iterator is simply dropped.
            if (ObjectCast.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Each capture method below only appends a step. None of them calls the super implementation
     * or walks into child elements, so whatever drives the traversal decides which elements arrive
     * here.
     */
    @Override
    public void visitBegin(Span span) {
        actions.addItem(new SpanBeginStep(span));
    }

    /**
     * End callbacks are recorded as separate steps rather than matched to their begin, so an
     * unbalanced traversal is reproduced as it was on replay.
     */
    @Override
    public void visitEnd(Span span) {
        actions.addItem(new SpanEndStep(span));
    }

    /**
     * Bookmark begin and end each get their own step type, so replay can call the right overload
     * for each side.
     */
    @Override
    public void visitBegin(Bookmark bookmark) {
        actions.addItem(new BookmarkBeginStep(bookmark));
    }

    @Override
    public void visitEnd(Bookmark bookmark) {
        actions.addItem(new BookmarkEndStep(bookmark));
    }

    /**
     * BookmarkEnd is an element type of its own with both a begin and an end callback, and its two
     * steps are distinct from the Bookmark pair above.
     */
    @Override
    public void visitBegin(BookmarkEnd bookmarkEnd) {
        actions.addItem(new BookmarkEndBeginStep(bookmarkEnd));
    }

    @Override
    public void visitEnd(BookmarkEnd bookmarkEnd) {
        actions.addItem(new BookmarkEndEndStep(bookmarkEnd));
    }

    /**
     * Comment and CommentReference are captured as two separate pairs; their relative order in the
     * list is whatever order the traversal produced.
     */
    @Override
    public void visitBegin(Comment comment) {
        actions.addItem(new CommentBeginStep(comment));
    }

    @Override
    public void visitEnd(Comment comment) {
        actions.addItem(new CommentEndStep(comment));
    }

    @Override
    public void visitBegin(CommentReference commentReference) {
        actions.addItem(new CommentReferenceBeginStep(commentReference));
    }

    @Override
    public void visitEnd(CommentReference commentReference) {
        actions.addItem(new CommentReferenceEndStep(commentReference));
    }

    /**
     * FieldChar gets its own begin/end pair. The FieldStart and FieldEnd pairs further down are
     * kept apart from it by their step types.
     */
    @Override
    public void visitBegin(FieldChar fieldChar) {
        actions.addItem(new FieldCharBeginStep(fieldChar));
    }

    @Override
    public void visitEnd(FieldChar fieldChar) {
        actions.addItem(new FieldCharEndStep(fieldChar));
    }

    /**
     * Run, RunSegment and RunGroup resolve to different overloads, and the step types mirror that
     * split, so a RunSegment is never replayed through the Run overload.
     */
    @Override
    public void visitBegin(Run run) {
        actions.addItem(new RunBeginStep(run));
    }

    @Override
    public void visitEnd(Run run) {
        actions.addItem(new RunEndStep(run));
    }

    /**
     * Captured like Run, but into RunSegment steps whose field type selects the RunSegment
     * overload on replay.
     */
    @Override
    public void visitBegin(RunSegment r) {
        actions.addItem(new RunSegmentBeginStep(r));
    }

    @Override
    public void visitEnd(RunSegment r) {
        actions.addItem(new RunSegmentEndStep(r));
    }

    /**
     * Despite the parameter name, this receives a RunGroup and records RunGroup steps.
     */
    @Override
    public void visitBegin(RunGroup run) {
        actions.addItem(new RunGroupBeginStep(run));
    }

    @Override
    public void visitEnd(RunGroup run) {
        actions.addItem(new RunGroupEndStep(run));
    }

    /**
     * FieldStart begin and end are captured as their own pair, separate from FieldChar.
     */
    @Override
    public void visitBegin(FieldStart fieldStart) {
        actions.addItem(new FieldStartBeginStep(fieldStart));
    }

    @Override
    public void visitEnd(FieldStart fieldStart) {
        actions.addItem(new FieldStartEndStep(fieldStart));
    }

    /**
     * FieldEnd gets its own begin/end pair of steps, replayed through the FieldEnd overloads.
     */
    @Override
    public void visitBegin(FieldEnd fieldEnd) {
        actions.addItem(new FieldEndBeginStep(fieldEnd));
    }

    @Override
    public void visitEnd(FieldEnd fieldEnd) {
        actions.addItem(new FieldEndEndStep(fieldEnd));
    }

    /**
     * FirstHeader is recorded with its own pair and is not folded into the Header steps below.
     */
    @Override
    public void visitBegin(FirstHeader firstHeader) {
        actions.addItem(new FirstHeaderBeginStep(firstHeader));
    }

    @Override
    public void visitEnd(FirstHeader firstHeader) {
        actions.addItem(new FirstHeaderEndStep(firstHeader));
    }

    /**
     * Hyperlink open and close are each full begin/end pairs, so one HyperlinkOpen and one
     * HyperlinkClose visited on both sides produce four steps.
     */
    @Override
    public void visitBegin(HyperlinkOpen hyperlinkOpen) {
        actions.addItem(new HyperlinkOpenBeginStep(hyperlinkOpen));
    }

    @Override
    public void visitEnd(HyperlinkOpen hyperlinkOpen) {
        actions.addItem(new HyperlinkOpenEndStep(hyperlinkOpen));
    }

    @Override
    public void visitBegin(HyperlinkClose hyperlinkClose) {
        actions.addItem(new HyperlinkCloseBeginStep(hyperlinkClose));
    }

    @Override
    public void visitEnd(HyperlinkClose hyperlinkClose) {
        actions.addItem(new HyperlinkCloseEndStep(hyperlinkClose));
    }

    /**
     * FootnoteOpen and FootnoteClose follow the same four-step pattern as the hyperlink pairs.
     */
    @Override
    public void visitBegin(FootnoteOpen footerNoteOpen) {
        actions.addItem(new FootnoteOpenBeginStep(footerNoteOpen));
    }

    @Override
    public void visitEnd(FootnoteOpen footerNoteOpen) {
        actions.addItem(new FootnoteOpenEndStep(footerNoteOpen));
    }

    @Override
    public void visitBegin(FootnoteClose footNoteClose) {
        actions.addItem(new FootnoteCloseBeginStep(footNoteClose));
    }

    @Override
    public void visitEnd(FootnoteClose footNoteClose) {
        actions.addItem(new FootnoteCloseEndStep(footNoteClose));
    }

    /**
     * Border begin and end store the border by reference, so any change made to it between capture
     * and replay is visible to the target.
     */
    @Override
    public void visitBegin(Border border) {
        actions.addItem(new BorderBeginStep(border));
    }

    @Override
    public void visitEnd(Border border) {
        actions.addItem(new BorderEndStep(border));
    }

    @Override
    public void visitBegin(BodyColumn bodyColumn) {
        actions.addItem(new BodyColumnBeginStep(bodyColumn));
    }

    @Override
    public void visitEnd(BodyColumn bodyColumn) {
        actions.addItem(new BodyColumnEndStep(bodyColumn));
    }

    /**
     * Only the begin side of Footer is overridden here. No step type in this class calls an end
     * overload for Footer, so a Footer's end never appears on replay.
     */
    @Override
    public void visitBegin(Footer footer) {
        actions.addItem(new FooterBeginStep(footer));
    }

    /**
     * Header, unlike Footer, is captured on both sides.
     */
    @Override
    public void visitBegin(Header header) {
        actions.addItem(new HeaderBeginStep(header));
    }

    @Override
    public void visitEnd(Header header) {
        actions.addItem(new HeaderEndStep(header));
    }

    @Override
    public void visitBegin(Frame frame) {
        actions.addItem(new FrameBeginStep(frame));
    }

    @Override
    public void visitEnd(Frame frame) {
        actions.addItem(new FrameEndStep(frame));
    }

    /**
     * FootnoteReference is separate from the FootnoteOpen and FootnoteClose pairs and replays
     * through its own overloads.
     */
    @Override
    public void visitBegin(FootnoteReference footNoteReference) {
        actions.addItem(new FootnoteReferenceBeginStep(footNoteReference));
    }

    @Override
    public void visitEnd(FootnoteReference footNoteReference) {
        actions.addItem(new FootnoteReferenceEndStep(footNoteReference));
    }

    /**
     * FlowMap begin and end each add one step.
     */
    @Override
    public void visitBegin(FlowMap flowMap) {
        actions.addItem(new FlowMapBeginStep(flowMap));
    }

    @Override
    public void visitEnd(FlowMap flowMap) {
        actions.addItem(new FlowMapEndStep(flowMap));
    }

    /**
     * SceneRun is captured on both sides, unlike GTextRun below.
     */
    @Override
    public void visitBegin(SceneRun sceneRun) {
        actions.addItem(new SceneRunBeginStep(sceneRun));
    }

    @Override
    public void visitEnd(SceneRun sceneRun) {
        actions.addItem(new SceneRunEndStep(sceneRun));
    }

    /**
     * ModelGroup uses the single visit callback, so it yields one step rather than a begin/end
     * pair and replays through visit.
     */
    @Override
    public void visit(ModelGroup modelGroup) {
        actions.addItem(new ModelGroupStep(modelGroup));
    }

    /**
     * Only the begin side of GTextRun is captured; no step type in this class calls an end
     * overload for it.
     */
    @Override
    public void visitBegin(GTextRun gTextRun) {
        actions.addItem(new GTextRunBeginStep(gTextRun));
    }

    /**
     * Command for one recorded callback. Each implementation fixes both the element and the
     * overload to call, so replay needs no type checks or switch over element kinds.
     */
    private interface DeferredStep {
        /**
         * Invokes the recorded callback on the given visitor. Because the call is dispatched
         * dynamically on that visitor, a LinearVisitor subclass, including another
         * DeferredVisitor, receives it through its own override.
         */
        void dispatch(LinearVisitor visitor);
    }

    /**
     * First of the step classes. Each one below has this shape: a single field with the exact
     * element type, and a dispatch that passes it to one visitBegin, visitEnd or visit overload.
     */
    private static class SpanBeginStep implements DeferredStep {
        /**
         * The field's static type chooses the overload at compile time. Typing it as Span selects
         * visitBegin(Span); widening it to a supertype would send replay to a different overload
         * or fail to compile, so each field type must match its capture method's parameter.
         */
        private Span wrapped;

        /**
         * Stores the reference given to visitBegin(Span). A null element is stored as it is and
         * passed on unchanged at replay.
         */
        public SpanBeginStep(Span span) {
            wrapped = span;
        }

        @Override
        public final void dispatch(LinearVisitor visitor) {
            // Replays the begin side; the target receives the same Span instance the traversal
            // supplied.
            visitor.visitBegin(wrapped);
        }
    }

    /**
     * Counterpart of SpanBeginStep. Its dispatch calls visitEnd, so the pair brackets whatever
     * steps were recorded between them.
     */
    private static class SpanEndStep implements DeferredStep {
        private Span wrapped;

        public SpanEndStep(Span span) {
            wrapped = span;
        }

        @Override
        public final void dispatch(LinearVisitor visitor) {
            visitor.visitEnd(wrapped);
        }
    }

    /**
     * Holds a Bookmark for the begin side. Its end side is BookmarkEndStep, not
     * BookmarkEndBeginStep, which belongs to the separate BookmarkEnd type.
     */
    private static class BookmarkBeginStep implements DeferredStep {
        private Bookmark wrapped;

        public BookmarkBeginStep(Bookmark bookmark) {
            wrapped = bookmark;
        }

        @Override
        public final void dispatch(LinearVisitor visitor) {
            visitor.visitBegin(wrapped);
        }
    }

    private static class BookmarkEndStep implements DeferredStep {
        private Bookmark wrapped;

        public BookmarkEndStep(Bookmark bookmark) {
            wrapped = bookmark;
        }

        @Override
        public final void dispatch(LinearVisitor visitor) {
            visitor.visitEnd(wrapped);
        }
    }

    /**
     * Despite the similar name, this wraps a BookmarkEnd element and calls
     * visitBegin(BookmarkEnd).
     */
    private static class BookmarkEndBeginStep implements DeferredStep {
        private BookmarkEnd wrapped;

        public BookmarkEndBeginStep(BookmarkEnd bookmarkEnd) {
            wrapped = bookmarkEnd;
        }

        @Override
        public final void dispatch(LinearVisitor visitor) {
            visitor.visitBegin(wrapped);
        }
    }

    /**
     * Wraps a BookmarkEnd and calls visitEnd(BookmarkEnd), closing the pair opened by
     * BookmarkEndBeginStep.
     */
    private static class BookmarkEndEndStep implements DeferredStep {
        private BookmarkEnd wrapped;

        public BookmarkEndEndStep(BookmarkEnd bookmarkEnd) {
            wrapped = bookmarkEnd;
        }

        @Override
        public final void dispatch(LinearVisitor visitor) {
            visitor.visitEnd(wrapped);
        }
    }

    /**
     * Comment steps carry the comment element itself; the CommentReference steps further down
     * carry the reference element, each through its own overload.
     */
    private static class CommentBeginStep implements DeferredStep {
        private Comment wrapped;

        public CommentBeginStep(Comment comment) {
            wrapped = comment;
        }

        @Override
        public final void dispatch(LinearVisitor visitor) {
            visitor.visitBegin(wrapped);
        }
    }

    private static class CommentEndStep implements DeferredStep {
        private Comment wrapped;

        public CommentEndStep(Comment comment) {
            wrapped = comment;
        }

        @Override
        public final void dispatch(LinearVisitor visitor) {
            visitor.visitEnd(wrapped);
        }
    }

    /**
     * Begin side for CommentReference, kept apart from CommentBeginStep by its field type.
     */
    private static class CommentReferenceBeginStep implements DeferredStep {
        private CommentReference wrapped;

        public CommentReferenceBeginStep(CommentReference commentReference) {
            wrapped = commentReference;
        }

        @Override
        public final void dispatch(LinearVisitor visitor) {
            visitor.visitBegin(wrapped);
        }
    }

    private static class CommentReferenceEndStep implements DeferredStep {
        private CommentReference wrapped;

        public CommentReferenceEndStep(CommentReference commentReference) {
            wrapped = commentReference;
        }

        @Override
        public final void dispatch(LinearVisitor visitor) {
            visitor.visitEnd(wrapped);
        }
    }

    /**
     * The FieldChar field type keeps this step away from the FieldStart and FieldEnd overloads.
     */
    private static class FieldCharBeginStep implements DeferredStep {
        private FieldChar wrapped;

        public FieldCharBeginStep(FieldChar fieldChar) {
            wrapped = fieldChar;
        }

        @Override
        public final void dispatch(LinearVisitor visitor) {
            visitor.visitBegin(wrapped);
        }
    }

    private static class FieldCharEndStep implements DeferredStep {
        private FieldChar wrapped;

        public FieldCharEndStep(FieldChar fieldChar) {
            wrapped = fieldChar;
        }

        @Override
        public final void dispatch(LinearVisitor visitor) {
            visitor.visitEnd(wrapped);
        }
    }

    /**
     * Run, RunSegment and RunGroup steps differ only in field type, and that type is what keeps
     * their replay overloads apart.
     */
    private static class RunBeginStep implements DeferredStep {
        private Run wrapped;

        public RunBeginStep(Run run) {
            wrapped = run;
        }

        @Override
        public final void dispatch(LinearVisitor visitor) {
            visitor.visitBegin(wrapped);
        }
    }

    private static class RunEndStep implements DeferredStep {
        private Run wrapped;

        public RunEndStep(Run run) {
            wrapped = run;
        }

        @Override
        public final void dispatch(LinearVisitor visitor) {
            visitor.visitEnd(wrapped);
        }
    }

    /**
     * Only the field's RunSegment type matters for replay; the short constructor parameter name
     * has no effect on it.
     */
    private static class RunSegmentBeginStep implements DeferredStep {
        private RunSegment wrapped;

        public RunSegmentBeginStep(RunSegment r) {
            wrapped = r;
        }

        @Override
        public final void dispatch(LinearVisitor visitor) {
            visitor.visitBegin(wrapped);
        }
    }

    private static class RunSegmentEndStep implements DeferredStep {
        private RunSegment wrapped;

        public RunSegmentEndStep(RunSegment r) {
            wrapped = r;
        }

        @Override
        public final void dispatch(LinearVisitor visitor) {
            visitor.visitEnd(wrapped);
        }
    }

    /**
     * Wraps a RunGroup even though its constructor parameter is named run.
     */
    private static class RunGroupBeginStep implements DeferredStep {
        private RunGroup wrapped;

        public RunGroupBeginStep(RunGroup run) {
            wrapped = run;
        }

        @Override
        public final void dispatch(LinearVisitor visitor) {
            visitor.visitBegin(wrapped);
        }
    }

    private static class RunGroupEndStep implements DeferredStep {
        private RunGroup wrapped;

        public RunGroupEndStep(RunGroup run) {
            wrapped = run;
        }

        @Override
        public final void dispatch(LinearVisitor visitor) {
            visitor.visitEnd(wrapped);
        }
    }

    /**
     * Begin side for FieldStart, replayed through visitBegin(FieldStart).
     */
    private static class FieldStartBeginStep implements DeferredStep {
        private FieldStart wrapped;

        public FieldStartBeginStep(FieldStart fieldStart) {
            wrapped = fieldStart;
        }

        @Override
        public final void dispatch(LinearVisitor visitor) {
            visitor.visitBegin(wrapped);
        }
    }

    private static class FieldStartEndStep implements DeferredStep {
        private FieldStart wrapped;

        public FieldStartEndStep(FieldStart fieldStart) {
            wrapped = fieldStart;
        }

        @Override
        public final void dispatch(LinearVisitor visitor) {
            visitor.visitEnd(wrapped);
        }
    }

    /**
     * Begin side for FieldEnd, replayed through visitBegin(FieldEnd); its end partner is
     * FieldEndEndStep.
     */
    private static class FieldEndBeginStep implements DeferredStep {
        private FieldEnd wrapped;

        public FieldEndBeginStep(FieldEnd fieldEnd) {
            wrapped = fieldEnd;
        }

        @Override
        public final void dispatch(LinearVisitor visitor) {
            visitor.visitBegin(wrapped);
        }
    }

    private static class FieldEndEndStep implements DeferredStep {
        private FieldEnd wrapped;

        public FieldEndEndStep(FieldEnd fieldEnd) {
            wrapped = fieldEnd;
        }

        @Override
        public final void dispatch(LinearVisitor visitor) {
            visitor.visitEnd(wrapped);
        }
    }

    /**
     * FirstHeader begin step, routed to its own overload rather than the Header one.
     */
    private static class FirstHeaderBeginStep implements DeferredStep {
        private FirstHeader wrapped;

        public FirstHeaderBeginStep(FirstHeader firstHeader) {
            wrapped = firstHeader;
        }

        @Override
        public final void dispatch(LinearVisitor visitor) {
            visitor.visitBegin(wrapped);
        }
    }

    private static class FirstHeaderEndStep implements DeferredStep {
        private FirstHeader wrapped;

        public FirstHeaderEndStep(FirstHeader firstHeader) {
            wrapped = firstHeader;
        }

        @Override
        public final void dispatch(LinearVisitor visitor) {
            visitor.visitEnd(wrapped);
        }
    }

    /**
     * HyperlinkOpen begin step; the end side is HyperlinkOpenEndStep.
     */
    private static class HyperlinkOpenBeginStep implements DeferredStep {
        private HyperlinkOpen wrapped;

        public HyperlinkOpenBeginStep(HyperlinkOpen hyperlinkOpen) {
            wrapped = hyperlinkOpen;
        }

        @Override
        public final void dispatch(LinearVisitor visitor) {
            visitor.visitBegin(wrapped);
        }
    }

    private static class HyperlinkOpenEndStep implements DeferredStep {
        private HyperlinkOpen wrapped;

        public HyperlinkOpenEndStep(HyperlinkOpen hyperlinkOpen) {
            wrapped = hyperlinkOpen;
        }

        @Override
        public final void dispatch(LinearVisitor visitor) {
            visitor.visitEnd(wrapped);
        }
    }

    /**
     * HyperlinkClose has its own begin step, separate from the HyperlinkOpen pair.
     */
    private static class HyperlinkCloseBeginStep implements DeferredStep {
        private HyperlinkClose wrapped;

        public HyperlinkCloseBeginStep(HyperlinkClose hyperlinkClose) {
            wrapped = hyperlinkClose;
        }

        @Override
        public final void dispatch(LinearVisitor visitor) {
            visitor.visitBegin(wrapped);
        }
    }

    private static class HyperlinkCloseEndStep implements DeferredStep {
        private HyperlinkClose wrapped;

        public HyperlinkCloseEndStep(HyperlinkClose hyperlinkClose) {
            wrapped = hyperlinkClose;
        }

        @Override
        public final void dispatch(LinearVisitor visitor) {
            visitor.visitEnd(wrapped);
        }
    }

    /**
     * The constructor parameter name differs from the class name, but the stored element is a
     * FootnoteOpen.
     */
    private static class FootnoteOpenBeginStep implements DeferredStep {
        private FootnoteOpen wrapped;

        public FootnoteOpenBeginStep(FootnoteOpen footerNoteOpen) {
            wrapped = footerNoteOpen;
        }

        @Override
        public final void dispatch(LinearVisitor visitor) {
            visitor.visitBegin(wrapped);
        }
    }

    private static class FootnoteOpenEndStep implements DeferredStep {
        private FootnoteOpen wrapped;

        public FootnoteOpenEndStep(FootnoteOpen footerNoteOpen) {
            wrapped = footerNoteOpen;
        }

        @Override
        public final void dispatch(LinearVisitor visitor) {
            visitor.visitEnd(wrapped);
        }
    }

    /**
     * FootnoteClose begin step, paired with FootnoteCloseEndStep below.
     */
    private static class FootnoteCloseBeginStep implements DeferredStep {
        private FootnoteClose wrapped;

        public FootnoteCloseBeginStep(FootnoteClose footNoteClose) {
            wrapped = footNoteClose;
        }

        @Override
        public final void dispatch(LinearVisitor visitor) {
            visitor.visitBegin(wrapped);
        }
    }

    private static class FootnoteCloseEndStep implements DeferredStep {
        private FootnoteClose wrapped;

        public FootnoteCloseEndStep(FootnoteClose footNoteClose) {
            wrapped = footNoteClose;
        }

        @Override
        public final void dispatch(LinearVisitor visitor) {
            visitor.visitEnd(wrapped);
        }
    }

    /**
     * Border begin step; it holds the border reference captured by visitBegin(Border).
     */
    private static class BorderBeginStep implements DeferredStep {
        private Border wrapped;

        public BorderBeginStep(Border border) {
            wrapped = border;
        }

        @Override
        public final void dispatch(LinearVisitor visitor) {
            visitor.visitBegin(wrapped);
        }
    }

    private static class BorderEndStep implements DeferredStep {
        private Border wrapped;

        public BorderEndStep(Border border) {
            wrapped = border;
        }

        @Override
        public final void dispatch(LinearVisitor visitor) {
            visitor.visitEnd(wrapped);
        }
    }

    /**
     * BodyColumn begin step, partnered by BodyColumnEndStep.
     */
    private static class BodyColumnBeginStep implements DeferredStep {
        private BodyColumn wrapped;

        public BodyColumnBeginStep(BodyColumn bodyColumn) {
            wrapped = bodyColumn;
        }

        @Override
        public final void dispatch(LinearVisitor visitor) {
            visitor.visitBegin(wrapped);
        }
    }

    private static class BodyColumnEndStep implements DeferredStep {
        private BodyColumn wrapped;

        public BodyColumnEndStep(BodyColumn bodyColumn) {
            wrapped = bodyColumn;
        }

        @Override
        public final void dispatch(LinearVisitor visitor) {
            visitor.visitEnd(wrapped);
        }
    }

    /**
     * The only Footer step; there is no end counterpart among the step classes.
     */
    private static class FooterBeginStep implements DeferredStep {
        private Footer wrapped;

        public FooterBeginStep(Footer footer) {
            wrapped = footer;
        }

        @Override
        public final void dispatch(LinearVisitor visitor) {
            visitor.visitBegin(wrapped);
        }
    }

    /**
     * Header begin step; HeaderEndStep closes it on replay.
     */
    private static class HeaderBeginStep implements DeferredStep {
        private Header wrapped;

        public HeaderBeginStep(Header header) {
            wrapped = header;
        }

        @Override
        public final void dispatch(LinearVisitor visitor) {
            visitor.visitBegin(wrapped);
        }
    }

    private static class HeaderEndStep implements DeferredStep {
        private Header wrapped;

        public HeaderEndStep(Header header) {
            wrapped = header;
        }

        @Override
        public final void dispatch(LinearVisitor visitor) {
            visitor.visitEnd(wrapped);
        }
    }

    /**
     * Frame begin step, paired with FrameEndStep.
     */
    private static class FrameBeginStep implements DeferredStep {
        private Frame wrapped;

        public FrameBeginStep(Frame frame) {
            wrapped = frame;
        }

        @Override
        public final void dispatch(LinearVisitor visitor) {
            visitor.visitBegin(wrapped);
        }
    }

    private static class FrameEndStep implements DeferredStep {
        private Frame wrapped;

        public FrameEndStep(Frame frame) {
            wrapped = frame;
        }

        @Override
        public final void dispatch(LinearVisitor visitor) {
            visitor.visitEnd(wrapped);
        }
    }

    /**
     * FootnoteReference begin step, independent of the FootnoteOpen and FootnoteClose steps.
     */
    private static class FootnoteReferenceBeginStep implements DeferredStep {
        private FootnoteReference wrapped;

        public FootnoteReferenceBeginStep(FootnoteReference footNoteReference) {
            wrapped = footNoteReference;
        }

        @Override
        public final void dispatch(LinearVisitor visitor) {
            visitor.visitBegin(wrapped);
        }
    }

    private static class FootnoteReferenceEndStep implements DeferredStep {
        private FootnoteReference wrapped;

        public FootnoteReferenceEndStep(FootnoteReference footNoteReference) {
            wrapped = footNoteReference;
        }

        @Override
        public final void dispatch(LinearVisitor visitor) {
            visitor.visitEnd(wrapped);
        }
    }

    /**
     * FlowMap begin step; FlowMapEndStep holds the same kind of reference for the end side.
     */
    private static class FlowMapBeginStep implements DeferredStep {
        private FlowMap wrapped;

        public FlowMapBeginStep(FlowMap flowMap) {
            wrapped = flowMap;
        }

        @Override
        public final void dispatch(LinearVisitor visitor) {
            visitor.visitBegin(wrapped);
        }
    }

    private static class FlowMapEndStep implements DeferredStep {
        private FlowMap wrapped;

        public FlowMapEndStep(FlowMap flowMap) {
            wrapped = flowMap;
        }

        @Override
        public final void dispatch(LinearVisitor visitor) {
            visitor.visitEnd(wrapped);
        }
    }

    /**
     * SceneRun begin step, paired with SceneRunEndStep.
     */
    private static class SceneRunBeginStep implements DeferredStep {
        private SceneRun wrapped;

        public SceneRunBeginStep(SceneRun sceneRun) {
            wrapped = sceneRun;
        }

        @Override
        public final void dispatch(LinearVisitor visitor) {
            visitor.visitBegin(wrapped);
        }
    }

    private static class SceneRunEndStep implements DeferredStep {
        private SceneRun wrapped;

        public SceneRunEndStep(SceneRun sceneRun) {
            wrapped = sceneRun;
        }

        @Override
        public final void dispatch(LinearVisitor visitor) {
            visitor.visitEnd(wrapped);
        }
    }

    /**
     * Unlike every other step, this one's dispatch calls visit rather than visitBegin or visitEnd,
     * matching the single capture method for ModelGroup.
     */
    private static class ModelGroupStep implements DeferredStep {
        private ModelGroup wrapped;

        public ModelGroupStep(ModelGroup modelGroup) {
            wrapped = modelGroup;
        }

        @Override
        public final void dispatch(LinearVisitor visitor) {
            visitor.visit(wrapped);
        }
    }

    /**
     * Last step type. Together with the Footer step, it is one of only two begin steps here
     * without an end partner.
     */
    private static class GTextRunBeginStep implements DeferredStep {
        private GTextRun wrapped;

        public GTextRunBeginStep(GTextRun gTextRun) {
            wrapped = gTextRun;
        }

        @Override
        public final void dispatch(LinearVisitor visitor) {
            // GTextRun comes from the visitor package rather than the element packages, but the
            // overload is picked the same way, by the field's static type.
            visitor.visitBegin(wrapped);
        }
    }
}
