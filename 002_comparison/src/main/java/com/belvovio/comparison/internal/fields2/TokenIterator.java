/*
 * Reads a field's range as a series of integer tokens by stepping a RangeIterator. It counts depth
 * and level as typed field nodes of types 22, 24 and 23 are met. At depth zero, a non-empty run's
 * characters give token 0, nodes of types 2 and 8 give tokens 3 and 2, and unlisted node types
 * give token 1. Tokens 4, 5 and 6 mark field boundaries and appear only at the right level. A Hook
 * chosen by the constructor decides whether steps extend at type 5 nodes and is told about
 * first-level type 24 nodes. extractText gathers the token 0 characters into a string.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.CharUtil;

final class TokenIterator implements TokenSource
{
	/**
	 * Defers accepts to the field value and ignores close events.
	 */
	static final class FieldHook implements TokenIterator.Hook
	{
		private FieldValue value;
		FieldHook(FieldValue value)
		{
			this.value = value;
		}
		
		@Override
		public final void onClose(TokenIterator iterator)
		{
		}
		
		@Override
		public final boolean accepts()
		{
			return this.value.accepts();
		}
	}
	/**
	 * Accepts unless the field has a parent that refuses. On close, it hands the open, close and
	 * current separator nodes to the parent field's finishSeparator.
	 */
	static final class SeparatorHook implements TokenIterator.Hook
	{
		private Field field;
		SeparatorHook(Field field)
		{
			this.field = field;
		}
		
		@Override
		public final void onClose(TokenIterator iterator) throws Exception
		{
			if (this.field.hasParent())
			{
			    this.field.getParent().finishSeparator((FieldDataNode) iterator.openNode, (NestedFieldNode) iterator.closeNode, (SeparatorNode) iterator.currentNode());
			}
		}
		
		@Override
		public final boolean accepts()
		{
			if (this.field.hasParent() && !this.field.getParent().accepts())
			{
			    return false;
			}
			return true;
		}
	}
	/**
	 * Lets the owner decide extension at type 5 nodes and react when a first-level type 24 node is
	 * reached.
	 */
	interface Hook
	{
		void onClose(TokenIterator iterator) throws Exception;
		
		boolean accepts();
	}
	/**
	 * Taken from the begin node's run visibility; when true, hidden revision runs are not stepped
	 * over.
	 */
	private boolean hidden;
	private TokenIterator.Hook hook;
	private RangeIterator iterator;
	private int token;
	/**
	 * Counts open field parts whose contents are passed over: while it is above zero, nodes other
	 * than typed fields yield no token.
	 */
	private int depth;
	/**
	 * Typed field nesting; tokens 4 and 5 from type 22 and 23 nodes need level 1, and type 24
	 * tokens need level 0 after its decrement.
	 */
	private int level;
	/**
	 * Set only when a step fails, and read back by isAtEnd.
	 */
	private boolean ended;
	/**
	 * Set at level 1 for SeparatorHook.onClose and cleared, together with closeNode, after each
	 * first-level type 24 node.
	 */
	private Node2 openNode;
	private Node2 closeNode;
	private TokenIterator(Field field) throws Exception
	{
		this(field, false);
	}
	/**
	 * Walks the field's first range and reports separators to the parent field; moveFirst decides
	 * whether the first token is read now.
	 */
	TokenIterator(Field field, boolean moveFirst) throws Exception
	{
		this.hook = new TokenIterator.SeparatorHook(field);
		this.init(field.getBegin(), field.getRangeAt(0), moveFirst);
	}
	/**
	 * Always reads the first token at once; for a first value, level rises only after that read.
	 */
	TokenIterator(FieldValue fieldValue, boolean moveFirst) throws Exception
	{
		this.hook = new TokenIterator.FieldHook(fieldValue);
		this.init(fieldValue.getField().getBegin(), fieldValue.getRange(), true);
		if (fieldValue.isFirst())
		{
		    ++this.level;
		}
	}
	/**
	 * Covers only what lies strictly between begin and end, with no hook, reading the first token
	 * at once.
	 */
	TokenIterator(FieldDataNode begin, TypedField end, boolean moveFirst) throws Exception
	{
		this.hook = null;
		this.init(begin, new Range(begin, false, end, false), true);
	}
	private void init(FieldDataNode begin, Range range, boolean moveFirst) throws Exception
	{
		this.hidden = begin.getRunVisibility().getHidden();
		this.iterator = new RangeIterator(range);
		if (moveFirst)
		{
		    this.nextToken();
		}
	}
	/**
	 * Uses the constructor that does not read ahead, so the loop's first nextToken gives the first
	 * token.
	 */
	static String extractText(Field field) throws Exception
	{
		TokenIterator tokens;
		tokens = new TokenIterator(field);
		StringBuilder result;
		result = new StringBuilder();
		for (; tokens.nextToken(); )
		{
		    switch (tokens.token)
		    {
		        case 0:
		            // Token 0 with the cursor at its run's start appends nothing; otherwise the
		            // character at the cursor offset is appended.
		            if (tokens.iterator.getCursor().atStart())
		            {
		                continue;
		            }
		            result.append(tokens.getCurrentChar());
		            continue;
		        case 1:
		        case 2:
		        case 3:
		        case 4:
		        case 5:
		        case 6:
		            continue;
		        // Token values outside 0 to 6 throw IllegalArgumentException.
		        default:
		            throw new IllegalArgumentException();
		    }
		}
		return result.toString();
	}
	
	@Override
	public final boolean nextToken()
	{
	    try
	    {
	        boolean done;
	        boolean extend;
	        boolean atNodeType5;
	        // After a token 5 at level 0, a type 24 current node is reported again as token 6
	        // without stepping.
	        if (this.atRootLevel() && this.token == 5)
	        {
	            if (this.iterator.currentNode().getNodeType() == 24)
	            {
	                this.token = 6;
	                return true;
	            }
	        }
	        // Inside this do-while, continue jumps to the while (!done) test, so a case that sets
	        // done returns its token and one that leaves done false steps again.
	        do
	        {
	            atNodeType5 = (this.iterator.currentNode() != null && this.iterator.currentNode().getNodeType() == 5);
	            // Steps extend everywhere except at type 5 nodes, where a hook must exist and
	            // accept.
	            extend = (!atNodeType5 || (this.hook != null && this.hook.accepts()));
	            boolean stepped = false;
	            // steps on, passing over hidden runs unless the field itself is hidden
	            do
	            {
	                RangeIterator walker = this.iterator;
	                boolean includeHost = false;
	                if (this.iterator.currentNode() != null)
	                {
	                    // For the node types listed, includeHost is passed to step as true.
	                    switch (this.iterator.currentNode().getNodeType())
	                    {
	                        case 22:
	                        case 23:
	                        case 24:
	                        case 32:
	                        case 31:
	                        case 9:
	                        case 10:
	                        case 28:
	                        case 27:
	                            includeHost = true;
	                            break;
	                        default:
	                            includeHost = false;
	                            break;
	                    }
	                }
	                // A failed step ends the series: ended is set and false is returned.
	                if (!walker.step(extend, includeHost))
	                {
	                    stepped = false;
	                    break;
	                }
	                // Unless the field itself is hidden, revision runs whose visibility is hidden
	                // are stepped over; every other node stops this inner loop.
	                if (this.hidden)
	                {
	                    stepped = true;
	                    break;
	                }
	                AbstractRevisionRun abstractRevisionRun = CharUtil.castOrNull(this.iterator.currentNode(), AbstractRevisionRun.class);
	                if (abstractRevisionRun == null)
	                {
	                    stepped = true;
	                    break;
	                }
	                if (!abstractRevisionRun.getRunVisibility().getHidden())
	                {
	                    stepped = true;
	                    break;
	                }
	            } while (!stepped);
	            if (!stepped)
	            {
	                this.ended = true;
	                return false;
	            }
	            done = false;
	            if (this.iterator.currentNode() instanceof TypedField)
	            {
	                switch (this.iterator.currentNode().getNodeType())
	                {
	                    // Raises depth and level. At level 1 it records openNode and gives token
	                    // 4, which is returned unless FieldUtil.skipsCode holds for the field
	                    // type.
	                    case 22:
	                        ++this.depth;
	                        ++this.level;
	                        if (this.atFirstLevel())
	                        {
	                            this.openNode = this.iterator.currentNode();
	                            this.token = 4;
	                            done = !isCodeSkipped(this.iterator.currentNode());
	                        }
	                        continue;
	                    // At level 1 the hook is told before level drops. Depth drops only when
	                    // the node has no separator or is a nested end. At level 0 this gives
	                    // token 5 if depth dropped, or token 6 if not.
	                    case 24:
	                        if (this.atFirstLevel())
	                        {
	                            if (this.hook != null)
	                            {
	                                this.hook.onClose(this);
	                            }
	                            this.openNode = (this.closeNode = null);
	                        }
	                        --this.level;
	                        SeparatorNode separatorNode;
	                        separatorNode = ((SeparatorNode) this.iterator.currentNode());
	                        boolean closesResult = !(separatorNode.hasSeparator() && !FieldUtil.isNestedEnd(separatorNode));
	                        if (closesResult)
	                        {
	                            --this.depth;
	                        }
	                        if (this.atRootLevel())
	                        {
	                            this.token = (closesResult ? 5 : 6);
	                            done = !isCodeSkipped(this.iterator.currentNode());
	                        }
	                        continue;
	                    // At level 1, records closeNode. Unless the node is a nested result, depth
	                    // drops, and at level 1 it gives token 5. That token is subject to the
	                    // same skipsCode test.
	                    case 23:
	                        if (this.atFirstLevel())
	                        {
	                            this.closeNode = this.iterator.currentNode();
	                        }
	                        if (!FieldUtil.isNestedResult((NestedFieldNode) this.iterator.currentNode()))
	                        {
	                            --this.depth;
	                            if (this.atFirstLevel())
	                            {
	                                this.token = 5;
	                                done = !isCodeSkipped(this.iterator.currentNode());
	                                continue;
	                            }
	                            continue;
	                        }
	                        continue;
	                }
	                // Typed fields of any other node type throw IllegalArgumentException.
	                throw new IllegalArgumentException();
	            }
	            if (this.depth > 0)
	            {
	                continue;
	            }
	            switch (this.iterator.currentNode().getNodeType())
	            {
	                case 2:
	                    this.token = 3;
	                    done = true;
	                    continue;
	                case 8:
	                    this.token = 2;
	                    done = true;
	                    continue;
	                case 9:
	                case 10:
	                case 13:
	                case 14:
	                case 15:
	                case 16:
	                case 25:
	                case 27:
	                case 28:
	                case 31:
	                case 32:
	                    continue;
	                // Runs with empty text yield no token and the walk steps on.
	                case 21:
	                    if (((Run) this.iterator.currentNode()).getText().length() == 0)
	                    {
	                        continue;
	                    }
	                    this.token = 0;
	                    done = true;
	                    continue;
	            }
	            // Node types not listed above become token 1.
	            this.token = 1;
	            done = true;
	        } while (!done);
	        return true;
	    }
	    catch (Exception e)
	    {
	        // nextToken declares no checked exceptions, so failures, including those from hooks,
	        // are rethrown wrapped.
	        throw new RuntimeException(e);
	    }
	}
	/**
	 * Expects a TypedField and defers the decision to FieldUtil.skipsCode for its field type.
	 */
	private static boolean isCodeSkipped(Node2 node)
	{
		TypedField field;
		field = (TypedField) node;
		return FieldUtil.skipsCode(field.getFieldType());
	}
	
	@Override
	public final NodePosition getPosition()
	{
		// Tokens 4 and 6 give the current node's start and 5 its end. Other tokens on a leaf give
		// a copy of the cursor. A composite at its end gives the next sibling's end, or the
		// parent's start when there is none. A composite not at its end gives the previous
		// sibling's start, or the parent's end.
		switch (this.token)
		{
		    case 4:
		    case 6:
		        return NodePosition.startOf(this.iterator.currentNode());
		    case 5:
		        return NodePosition.endOf(this.iterator.currentNode());
		    default:
		        if (!this.iterator.currentNode().isComposite())
		        {
		            return this.iterator.getCursor().copy();
		        }
		        if (this.iterator.getCursor().atEnd())
		        {
		            Node2 node;
		            node = this.iterator.currentNode();
		            Node2 sibling;
		            sibling = node.getNext();
		            if (sibling == null)
		            {
		                return NodePosition.startOf(node.getParent());
		            }
		            return NodePosition.endOf(sibling);
		        }
		        else
		        {
		            Node2 node;
		            node = this.iterator.currentNode();
		            Node2 sibling;
		            sibling = node.getPrevious();
		            if (sibling != null)
		            {
		                return NodePosition.startOf(sibling);
		            }
		            return NodePosition.endOf(node.getParent());
		        }
		}
	}
	
	@Override
	public final Node2 currentNode()
	{
		return this.iterator.currentNode();
	}
	private boolean atFirstLevel()
	{
		return this.level == 1;
	}
	private boolean atRootLevel()
	{
		return this.level == 0;
	}
	
	@Override
	public final int getCurrentToken()
	{
		return this.token;
	}
	
	@Override
	public final boolean isAtRunStart()
	{
		return this.iterator.getCursor().atStart();
	}
	
	@Override
	public final char getCurrentChar()
	{
		// Valid only while the current node is a Run; reads the character at the cursor offset.
		return ((Run) this.iterator.currentNode()).getText().charAt(this.iterator.getCursor().getOffset());
	}
	
	@Override
	public final boolean isAtEnd()
	{
		return this.ended;
	}
	
	@Override
	public final int getLocaleId() throws Exception
	{
		AbstractRevisionRun abstractRevisionRun;
		abstractRevisionRun = CharUtil.castOrNull(this.iterator.currentNode(), AbstractRevisionRun.class);
		// Nodes that are not revision runs report 1024; getLocaleIdFarEast does the same.
		return (abstractRevisionRun != null) ? abstractRevisionRun.getRunVisibility().getLocaleId() : 1024;
	}
	
	@Override
	public final int getLocaleIdFarEast() throws Exception
	{
		AbstractRevisionRun abstractRevisionRun;
		abstractRevisionRun = CharUtil.castOrNull(this.iterator.currentNode(), AbstractRevisionRun.class);
		return (abstractRevisionRun != null) ? abstractRevisionRun.getRunVisibility().getLocaleIdFarEast() : 1024;
	}
}
