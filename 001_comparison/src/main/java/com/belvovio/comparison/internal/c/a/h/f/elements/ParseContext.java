/*
 * Carries the shared state of one markdown rendering pass plus per-node state for each element
 * visited. The public constructor makes a root context whose root field points to itself, and
 * createChild makes contexts sharing that same root. Most accessors read or write through root, so
 * the writer, the state and flag stacks, the list state, the line and block flags, the nesting
 * level, the max width and the children list are common to all of them. Element, handler, current
 * rule, offsets, previous/next links, high-water level, preserve-space flag and indent stay per
 * instance.
 */
package com.belvovio.comparison.internal.c.a.h.f.elements;

import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.markdown.handlers.NodeHandler;
import com.belvovio.comparison.internal.dom.serializer.TraversalContext;
import com.belvovio.comparison.internal.core.engine.html.markdown.system.common.ArrayHelper;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.RenderEnvironment;
import com.belvovio.comparison.internal.core.engine.html.markdown.system.common.util.collections.ElementList;
import com.belvovio.comparison.internal.core.engine.html.markdown.system.common.util.collections.NodeStack;
import com.belvovio.comparison.internal.engine.core.html.options.MarkdownOptions;

public class ParseContext {
	/**
	 * This is the context built by the public constructor, where it refers to itself; createChild
	 * passes the creator's root rather than the creator, so reaching shared state always takes one
	 * hop.
	 */
	private final ParseContext root;
	private MarkdownOptions input;
	/**
	 * Only set on the root. On child contexts this field and the other shared fields stay unset
	 * and are reached through root.
	 */
	private NodeStack<Integer> stateStack;
	private int nestingLevel;
	private MarkdownWriter span;
	private boolean atLineStart;
	private NodeStack<Boolean> flagStack;
	private int maxWidth;
	private ListState listState;
	private boolean inBlock;
	private boolean inEmphasis;
	private int[] stateSnapshot;
	private int savedLevel;
	private boolean savedFlag;
	private ElementList<ParseContext> children;
	/**
	 * A per-context maximum kept by updateHighWater, unlike maxWidth, which lives on the root.
	 */
	private int highWater;
	private boolean preserveSpace;
	private boolean wrapped;
	private int currentIndex;
	private RenderEnvironment options;
	private ParseContext parentContext;
	private TraversalContext handler;
	private Node2 element;
	private NodeHandler currentRule;
	private ParseContext previous;
	private int offset;
	private int endOffset;
	private ParseContext next;
	private boolean closed;
	private int indent;

	public ParseContext(MarkdownOptions markdownOptions, RenderEnvironment environment) {
		this.options = environment;
		this.children = new ElementList();
		this.atLineStart = true;
		this.listState = new ListState();
		this.input = markdownOptions;
		this.span = new MarkdownWriter();
		// Both stacks are seeded, with state 0 and flag false, so getState and peekFlag return a
		// value before any push.
		this.stateStack = new NodeStack();
		this.stateStack.push(0);
		this.flagStack = new NodeStack();
		this.flagStack.push(false);
		this.root = this;
		this.maxWidth = 0;
		this.preserveSpace = true;
	}

	/**
	 * root must be assigned first because getSpan reads root.span; the child's offset is the
	 * writer's length at creation, for example 42 after 42 characters have been written.
	 */
	private ParseContext(ParseContext parent, Node2 elementToAdd, TraversalContext handler) {
		this.root = parent;
		this.setElement(elementToAdd);
		this.setHandler(handler);
		this.setOffset(this.getSpan().getLength());
	}

	/**
	 * Stores this context's high-water level and preserve-space flag on the root and copies the
	 * state stack into a new array of its size; a later saveState from any context overwrites this
	 * single saved slot.
	 */
	public void saveState() {
		this.root.savedLevel = this.highWater;
		this.root.savedFlag = this.preserveSpace;
		int size = this.root.stateStack.size();
		this.root.stateSnapshot = new int[size];
		this.root.stateStack.copyTo(ArrayHelper.fromArray(this.root.stateSnapshot), 0);
	}

	public int getSavedLevel() {
		return this.root.savedLevel;
	}

	public boolean isSavedFlag() {
		return this.root.savedFlag;
	}

	/**
	 * Makes the same copy as saveState but hands it to the caller, leaving the saved snapshot
	 * untouched.
	 */
	public int[] copyStates() {
		int size = this.root.stateStack.size();
		int[] result = new int[size];
		this.root.stateStack.copyTo(ArrayHelper.fromArray(result), 0);
		return result;
	}

	public MarkdownOptions getInput() {
		return this.root.input;
	}

	public int getCurrentIndex() {
		return this.root.currentIndex;
	}

	public void setCurrentIndex(int value) {
		this.root.currentIndex = value;
	}

	public int getState() {
		return this.root.stateStack.peek();
	}

	public RenderEnvironment getOptions() {
		return this.root.options;
	}

	public MarkdownWriter getSpan() {
		return this.root.span;
	}

	public ListState getListState() {
		return this.root.listState;
	}

	public TraversalContext getHandler() {
		return this.handler;
	}

	private void setHandler(TraversalContext value) {
		this.handler = value;
	}

	public Node2 getElement() {
		return this.element;
	}

	private void setElement(Node2 value) {
		this.element = value;
	}

	public NodeHandler getCurrentRule() {
		return this.currentRule;
	}

	public void setCurrentRule(NodeHandler value) {
		this.currentRule = value;
	}

	public ParseContext getPrevious() {
		return this.previous;
	}

	public void setPrevious(ParseContext value) {
		this.previous = value;
	}

	public int getOffset() {
		return this.offset;
	}

	public void setOffset(int value) {
		this.offset = value;
	}

	public int getEndOffset() {
		return this.endOffset;
	}

	public void setEndOffset(int value) {
		this.endOffset = value;
	}

	public ParseContext getNext() {
		return this.next;
	}

	public void setNext(ParseContext value) {
		this.next = value;
	}

	public void setClosed(boolean value) {
		this.closed = value;
	}

	/**
	 * Keeps the largest value seen: with highWater 4, candidate 8 sets 8, and a later candidate 2
	 * leaves 8.
	 */
	public void updateHighWater(int candidate) {
		if (candidate > this.highWater) {
			this.highWater = candidate;
		}

	}

	public int getHighWater() {
		return this.highWater;
	}

	public void setHighWater(int value) {
		this.highWater = value;
	}

	public boolean isPreserveSpace() {
		return this.preserveSpace;
	}

	public void setPreserveSpace(boolean value) {
		this.preserveSpace = value;
	}

	public ParseContext getParentContext() {
		return this.root.parentContext;
	}

	public void setParentContext(ParseContext value) {
		this.root.parentContext = value;
	}

	public boolean isAtLineStart() {
		return this.root.atLineStart;
	}

	public void setAtLineStart(boolean value) {
		this.root.atLineStart = value;
	}

	public boolean isInBlock() {
		return this.root.inBlock;
	}

	public void setInBlock(boolean value) {
		this.root.inBlock = value;
	}

	public boolean isWrapped() {
		return this.root.wrapped;
	}

	public void setWrapped(boolean value) {
		this.root.wrapped = value;
	}

	public boolean isInEmphasis() {
		return this.root.inEmphasis;
	}

	public void setInEmphasis(boolean value) {
		this.root.inEmphasis = value;
	}

	public int getMaxWidth() {
		return this.root.maxWidth;
	}

	/**
	 * Uses the same maximum rule as updateHighWater, but on the shared root value, which
	 * resetMaxWidth puts back to 0.
	 */
	public void updateMaxWidth(int candidate) {
		if (candidate > this.root.maxWidth) {
			this.root.maxWidth = candidate;
		}

	}

	public void resetMaxWidth() {
		this.root.maxWidth = 0;
	}

	public void popFlag() {
		this.root.flagStack.pop();
	}

	public boolean peekFlag() {
		return this.root.flagStack.peek();
	}

	public void pushFlag(boolean value) {
		this.root.flagStack.push(value);
	}

	public ElementList<ParseContext> getChildren() {
		return this.root.children;
	}

	public int getNestingLevel() {
		return this.root.nestingLevel;
	}

	public void setNestingLevel(int value) {
		this.root.nestingLevel = value;
	}

	public int getIndent() {
		return this.indent;
	}

	public void setIndent(int value) {
		this.indent = value;
	}

	/**
	 * The writer's buffer is flushed after the pop, so anything it reads from this context's state
	 * stack already reflects the pop.
	 */
	public void popState() {
		this.root.stateStack.pop();
		this.getSpan().flushBuffer(this);
	}

	public void pushState(int value) {
		this.root.stateStack.push(value);
	}

	/**
	 * The child links back to its creator through next and starts from the creator's high-water
	 * level, preserve-space flag and indent; previous, end offset, current rule and closed stay at
	 * their defaults.
	 */
	public ParseContext createChild(Node2 targetNode, TraversalContext inContext) {
		ParseContext result = new ParseContext(this.root, targetNode, inContext);
		result.setNext(this);
		result.highWater = this.highWater;
		result.setPreserveSpace(this.isPreserveSpace());
		result.setIndent(this.getIndent());
		return result;
	}
}
