/*
 * Steps through document nodes with a NodeWalker and reports each step as a numeric state that
 * callers read through the TextScanner getters. moveNext drives findNextNode, which skips
 * paragraphs listed in the paragraph set, and shouldEmit, which sends outline paragraphs to
 * handleContainer and other nodes to handleContent. handleContainer keeps lockCount, nestLevel and
 * fieldStack in step across node types 22, 23 and 24, so content is suppressed while locked. When
 * the outermost group's type 24 node arrives, the handler is told. extractText builds plain text
 * from the state 0 steps.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.internal.Disposable;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;
import com.belvovio.comparison.internal.crypto.internal.WriterStack;

final class TextExtractor implements TextScanner, Disposable {
    /**
     * Kind of the last reported step: 0 for a text run with text, 1 for other content, 2 for type
     * 8, 3 for type 2, and 4, 5 or 6 set by handleContainer.
     */
    private int state;
    private boolean ended;
    private boolean rootOnly;
    private Handler handler;
    private NodeWalker walker;
    /**
     * Above zero while a type 22 node has not been released; shouldEmit then suppresses every
     * non-outline node.
     */
    private int lockCount;
    /**
     * Depth of type 22 nesting: 0 is top level and 1 is the outermost group, whose boundary nodes
     * are tracked in openStart and openEnd.
     */
    private int nestLevel;
    /**
     * openStart and openEnd hold the outermost group's type 22 and type 23 nodes until its type 24
     * node is passed to the handler; they are then cleared.
     */
    private DocNode openStart;
    private DocNode openEnd;
    private ParagraphSet paragraphs;
    /**
     * Type 22 nodes are pushed on entry and popped at type 24, so the top of the stack is the
     * innermost open node checked by isFieldClosed.
     */
    private WriterStack<TextXForm> fieldStack = new WriterStack<>();

    /**
     * Used by extractText; autoAdvance is false so that the first moveNext in its loop yields the
     * first node.
     */
    private TextExtractor(DocumentContext documentContext) {
        this(documentContext, false);
    }

    @Override
    public final void dispose() {
    }

    TextExtractor(DocumentContext documentContext, boolean autoAdvance) {
        this.handler = new DocumentHandler(documentContext);
        // The paragraph set comes from the settings only when the context has a tracker.
        this.initialize(documentContext.getRootNode(), documentContext.getChartNode(), autoAdvance, documentContext.hasTracker() ? documentContext.getSettings().getParagraphs() : null);
    }

    TextExtractor(TextScope scope, boolean autoAdvance) {
        scope.getContext();
        this.handler = new NodeHandler(scope);
        this.initialize(scope.getContext().getRootNode(), scope.getChartNode(), true, scope.getContext().hasTracker() ? scope.getContext().getSettings().getParagraphs() : null);
        // initialize has already made its moveNext call at nesting 0 before nestLevel is raised
        // for a scope that starts in a field.
        if (scope.startsInField()) {
            ++this.nestLevel;
        }
    }

    TextExtractor(TextXForm rootNode, OutlineParagraph headingNode, boolean autoAdvance) {
        // With no handler, finishField does nothing and hasStructuralHandler is false.
        this.handler = null;
        this.initialize(rootNode, new ChartNode(rootNode, false, headingNode, false), true, null);
    }

    private void initialize(TextXForm rootNode, ChartNode chartNode, boolean autoAdvance, ParagraphSet paragraphSet) {
        this.paragraphs = paragraphSet != null ? paragraphSet : new ParagraphSet();
        // When the root itself is in the set, rootOnly turns off paragraph skipping in
        // findNextNode.
        this.rootOnly = this.matchesParagraph(rootNode);
        this.walker = new NodeWalker(chartNode);
        // With autoAdvance set, the extractor already sits on its first reported node when
        // construction returns.
        if (autoAdvance) {
            this.moveNext();
        }
    }

    static String extractText(DocumentContext documentContext) {
        StringBuilder stringBuilder = new StringBuilder();
        TextExtractor extractor = new TextExtractor(documentContext);
        try {
            while (extractor.moveNext()) {
                // Only state 0 steps that are not marked skipped add a character, each read with
                // readChar. States 1 to 6 add nothing, and any other state throws.
                switch (extractor.state) {
                    case 0: {
                        if (extractor.walker.currentPosition().isSkipped()) continue;
                        stringBuilder.append(extractor.readChar());
                        break;
                    }
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6: {
                        break;
                    }
                    default: {
                        throw new IllegalArgumentException();
                    }
                }
            }
        } finally {
            extractor.dispose();
        }
        return stringBuilder.toString();
    }

    @Override
    public final boolean moveNext() {
        try {
            // Reports a top-level type 24 node a second time, moving from state 5 to state 6
            // without advancing the walker.
            if (this.isTopLevel() && this.state == 5 && this.walker.currentNode().getNodeType() == 24) {
                this.state = 6;
                return true;
            }
            // A type 5 node is remembered when no structural handler exists, so shouldEmit will
            // not report any later position on that same node.
            DocNode target = this.walker.currentNode() != null && this.walker.currentNode().getNodeType() == 5 && !this.hasStructuralHandler() ? this.walker.currentNode() : null;
            do {
                if (!this.findNextNode()) {
                    this.ended = true;
                    return false;
                }
            } while (!this.shouldEmit(target));
            return true;
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        }
    }

    /**
     * Skips ParagraphBase nodes that are in the paragraph set. It stops at once when rootOnly is
     * set, at any OutlineParagraph, or at any node that is not a ParagraphBase. It returns false
     * only when the walker has no more nodes.
     */
    private boolean findNextNode() {
        ParagraphBase paragraphBase;
        do {
            // The second argument tells the walker whether the node being left is structural.
            if (!this.walker.advance(true, this.isStructuralNode())) {
                return false;
            }
            if (this.rootOnly) break;
            if (this.walker.currentNode() instanceof OutlineParagraph) {
                return true;
            }
            if ((paragraphBase = TypeCast.safeCast(this.walker.currentNode(), ParagraphBase.class)) == null) break;
        } while (this.matchesParagraph(paragraphBase));
        return true;
    }

    private boolean shouldEmit(DocNode docNode) throws Exception {
        boolean isTarget = docNode != null && this.walker.currentNode().isSameAs(docNode);
        // Outline paragraphs always go through handleContainer, even when locked or when they are
        // the target, so the counters stay balanced; being the target only stops the report.
        if (this.walker.currentNode() instanceof OutlineParagraph) {
            return this.handleContainer() && !isTarget;
        }
        if (isTarget) {
            return false;
        }
        if (this.isLocked()) {
            return false;
        }
        return this.handleContent();
    }

    private boolean handleContainer() throws Exception {
        // Reports only at the first or top level and only for nodes that are not at a heading
        // level; deeper nodes just update the counters. For example, at nesting 0 a type 22 node
        // brings lockCount and nestLevel to 1 and sets state 4. Any other type throws.
        switch (this.walker.currentNode().getNodeType()) {
            case 22: {
                ++this.lockCount;
                ++this.nestLevel;
                this.fieldStack.push((TextXForm) this.walker.currentNode());
                if (this.isFirstLevel()) {
                    this.openStart = this.walker.currentNode();
                    this.state = 4;
                    return !this.isHeadingLevel(this.walker.currentNode());
                }
                return false;
            }
            case 23: {
                if (this.isFirstLevel()) {
                    this.openEnd = this.walker.currentNode();
                }
                LineFormat separator = (LineFormat) this.walker.currentNode();
                // Returning here leaves lockCount raised, so the content that follows stays
                // suppressed.
                if (NodeUtil.isEmpty(separator)) {
                    return false;
                }
                if (this.isFieldClosed(TypeCast.peek(this.fieldStack), separator, null)) {
                    return false;
                }
                --this.lockCount;
                if (this.isFirstLevel()) {
                    this.state = 5;
                    return !this.isHeadingLevel(this.walker.currentNode());
                }
                return false;
            }
            case 24: {
                // finishField runs before nestLevel drops, while openStart and openEnd still
                // describe this group.
                if (this.isFirstLevel()) {
                    this.finishField();
                    this.openStart = null;
                    this.openEnd = null;
                }
                --this.nestLevel;
                TextXForm fieldStart = this.fieldStack.size() > 0 ? this.fieldStack.pop() : null;
                FieldBoundaryNode fieldEnd = (FieldBoundaryNode) this.walker.currentNode();
                // The lock stays only when getFlag is true, the node is non-empty and its group is
                // not closed; in every other case lockCount drops by one.
                boolean unlocks = !(fieldEnd.getFlag() && !NodeUtil.isEmpty(fieldEnd) && !this.isFieldClosed(fieldStart, null, fieldEnd));
                if (unlocks) {
                    --this.lockCount;
                }
                if (this.isTopLevel()) {
                    // State 5 is reported again as 6 on the next moveNext call, so an unlocking
                    // node yields two steps.
                    this.state = unlocks ? 5 : 6;
                    return !this.isHeadingLevel(this.walker.currentNode());
                }
                return false;
            }
        }
        throw new IllegalArgumentException();
    }

    private boolean isFieldClosed(TextXForm fieldStart, LineFormat lineFormat, FieldBoundaryNode fieldBoundaryNode) {
        // With no start node nothing counts as closed. Otherwise the group is closed when its
        // start or end node is in the paragraph set. For a type 23 node, an end node is first
        // built from lineFormat with FieldBuilder so that it can be looked up.
        if (fieldStart == null) {
            return false;
        }
        if (this.matchesParagraph(fieldStart)) {
            return true;
        }
        if (fieldBoundaryNode == null) {
            FieldBuilder fieldBuilder = new FieldBuilder();
            fieldBuilder.add(lineFormat, true);
            fieldBoundaryNode = fieldBuilder.build();
        }
        if (this.matchesParagraph(fieldBoundaryNode)) {
            return true;
        }
        return false;
    }

    private static boolean isHeadingLevel(DocNode docNode) {
        // Callers pass only OutlineParagraph nodes, so the cast holds.
        return NodeUtil.isValidLevel(((OutlineParagraph) docNode).getLevel());
    }

    private void finishField() throws Exception {
        if (this.handler != null) {
            this.handler.onNodeClosed(this);
        }
    }

    private boolean handleContent() {
        // The listed types and text runs with empty text return false and are passed over
        // silently; every unlisted type is reported as state 1.
        switch (this.walker.currentNode().getNodeType()) {
            case 2: {
                this.state = 3;
                break;
            }
            case 8: {
                this.state = 2;
                break;
            }
            case 9:
            case 10:
            case 13:
            case 14:
            case 15:
            case 16:
            case 25:
            case 27:
            case 28:
            case 33:
            case 34: {
                return false;
            }
            case 21: {
                TextRun textRun = (TextRun) this.walker.currentNode();
                if (textRun.getText().length() == 0) {
                    return false;
                }
                this.state = 0;
                break;
            }
            default: {
                this.state = 1;
            }
        }
        return true;
    }

    private boolean isStructuralNode() {
        // Before the walker's first advance the current node is null, and that counts as not
        // structural.
        if (this.walker.currentNode() == null) {
            return false;
        }
        switch (this.walker.currentNode().getNodeType()) {
            case 9:
            case 10:
            case 22:
            case 23:
            case 24:
            case 27:
            case 28:
            case 33:
            case 34: {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Options getOptions() {
        // States 5, 4 and 6 take their options from the current node. Otherwise, text containers
        // other than type 18 use textForward or textBackward according to the walker position's
        // direction.
        switch (this.state) {
            case 5: {
                return Options.forLine(this.walker.currentNode());
            }
            case 4:
            case 6: {
                return Options.forNode(this.walker.currentNode());
            }
        }
        if (this.walker.currentNode().isTextContainer() && this.walker.currentNode().getNodeType() != 18) {
            if (this.walker.currentPosition().isForward()) {
                return this.walker.currentNode().textForward();
            }
            return this.walker.currentNode().textBackward();
        }
        return this.walker.currentPosition().getOptions();
    }

    @Override
    public final DocNode getCurrentNode() {
        return this.walker.currentNode();
    }

    private boolean isLocked() {
        if (this.lockCount > 0) {
            return true;
        }
        return false;
    }

    private boolean isFirstLevel() {
        if (this.nestLevel == 1) {
            return true;
        }
        return false;
    }

    private boolean isTopLevel() {
        if (this.nestLevel == 0) {
            return true;
        }
        return false;
    }

    @Override
    public final int getState() {
        return this.state;
    }

    @Override
    public final boolean isSkipped() {
        return this.walker.currentPosition().isSkipped();
    }

    @Override
    public final char readChar() {
        return ((TextRun) this.walker.currentNode()).getText().charAt(this.walker.currentPosition().getCharIndex());
    }

    @Override
    public final boolean isEnded() {
        return this.ended;
    }

    @Override
    public final int getWidthValue() {
        ParagraphBase paragraphBase = TypeCast.safeCast(this.walker.currentNode(), ParagraphBase.class);
        if (paragraphBase != null) {
            return paragraphBase.getFormat().getWidth();
        }
        // 1024 is the fixed fallback, here and in the two getters below, when the current node is
        // not a ParagraphBase.
        return 1024;
    }

    @Override
    public final int getHeightValue() {
        ParagraphBase paragraphBase = TypeCast.safeCast(this.walker.currentNode(), ParagraphBase.class);
        if (paragraphBase != null) {
            return paragraphBase.getFormat().getHeight();
        }
        return 1024;
    }

    @Override
    public final int getDepthValue() {
        ParagraphBase paragraphBase = TypeCast.safeCast(this.walker.currentNode(), ParagraphBase.class);
        if (paragraphBase != null) {
            return paragraphBase.getFormat().getDepth();
        }
        return 1024;
    }

    @Override
    public final boolean hasOutline() {
        ParagraphBase paragraphBase = TypeCast.safeCast(this.walker.currentNode(), ParagraphBase.class);
        if (paragraphBase != null && paragraphBase.getFormat().hasOutline()) {
            return true;
        }
        return false;
    }

    @Override
    public final String getStyleName() {
        ParagraphBase paragraphBase = TypeCast.safeCast(this.walker.currentNode(), ParagraphBase.class);
        if (paragraphBase != null) {
            // Returns null when the current node is not a ParagraphBase.
            return paragraphBase.getFormat().getName();
        }
        return null;
    }

    private boolean hasStructuralHandler() {
        if (this.handler != null && this.handler.isStructural()) {
            return true;
        }
        return false;
    }

    private boolean matchesParagraph(ParagraphBase paragraphBase) {
        return this.paragraphs.contains(paragraphBase);
    }

    /**
     * Records nothing when a group closes; its structural flag comes from the scope.
     */
    static final class NodeHandler implements Handler {
        private TextScope source;

        NodeHandler(TextScope scope) {
            this.source = scope;
        }

        @Override
        public final void onNodeClosed(TextExtractor textExtractor) {
        }

        @Override
        public final boolean isStructural() {
            return this.source.isStructural();
        }
    }

    static final class DocumentHandler implements Handler {
        private DocumentContext context;

        DocumentHandler(DocumentContext documentContext) {
            this.context = documentContext;
        }

        @Override
        public final void onNodeClosed(TextExtractor textExtractor) throws Exception {
            // Records the outermost group's start, separator and end nodes with the tracker, when
            // there is one.
            if (this.context.hasTracker()) {
                this.context.getTracker().addField((TextXForm) textExtractor.openStart, (LineFormat) textExtractor.openEnd, (FieldBoundaryNode) textExtractor.getCurrentNode());
            }
        }

        @Override
        public final boolean isStructural() {
            if (this.context.hasTracker() && this.context.getTracker().isStructural()) {
                return true;
            }
            return false;
        }
    }

    /**
     * Receives the end of each outermost group and decides whether moveNext treats type 5 nodes as
     * repeatable.
     */
    interface Handler {
        void onNodeClosed(TextExtractor extractor) throws Exception;

        boolean isStructural();
    }

}
