package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.NumberValue;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

/** 
 <p>Node representing a comment.</p>
*/
public final class Comment extends ParagraphNodeBase implements ReferencePair, NodeVisitable
{
    private ChildList container;

    /** 
     Return node type.

     @return Node type.
    */
    @Override
    public final int getNodeType()
    {
        return 19;
    }

    /** 
     <p>Return comment kind.</p>

     @return Comment kind.
    */
    @Override
    public final int getKindCode()
    {
        return 4;
    }

    Comment(Document3 document, ChangeEvent changeEvent)
    {
        super(document, changeEvent);
        index = document.nextCommentIndex();
    }

    /** 
     Initialize a new <c>Comment</c> using specified document.

     @param doc Current document.
    */
    public Comment(Document3 doc)
    {
        this(doc, "", "", NumberValue.EMPTY);
    }

    private Comment(Document3 document, String author, String initials, NumberValue date)
    {
        this(document, new ChangeEvent());
        setAuthor(author);
        setInitials(initials);
        creationDate = date;
        getInlineAttributes().setStyleIndex(39);
    }

    private int index;

    /** 
     <p>Return comment index.</p>

     @return Comment index.

     @see #setIndex(int)
    */
    public final int getIndex()
    {
        return this.index;
    }

    /** 
     <p>Set comment index.</p>

     @param value New index.

     @see #getIndex()
    */
    public final void setIndex(int value)
    {
        this.index = value;
        if (getOwnerDocument() != null)
        {
            getOwnerDocument().onCommentsChanged();
        }
    }

    /** 
     Obsolete. Use [{@link #getIndex()}].

     @return Comment index.

     @deprecated
    */
    @Override
    @RuntimeAnnotation
    @Deprecated
    public final int getPosition()
    {
        return getIndex();
    }

    /** 
     Obsolete. Use [{@link #setIndex(int)}].

     @param value New index.

     @deprecated
    */
    @Override
    @RuntimeAnnotation
    @Deprecated
    public final void setPosition(int value)
    {
        setIndex(value);
    }

    private int state = -1;

    /** 
     Obsolete. Use [{@link #getState()}].

     @return Comment state.

     @see #getState
     @see #setState

     @deprecated
    */
    @Override
    @RuntimeAnnotation
    @Deprecated
    public final int getStateCompat()
    {
        return getState();
    }

    /** 
     Obsolete. Use [{@link #setState(int)}].

     @param value New state.

     @see #getState
     @see #setState

     @deprecated
    */
    @Override
    @RuntimeAnnotation
    @Deprecated
    public final void setStateCompat(int value)
    {
        setState(value);
    }

    private String initials = "";

    /** 
     Gets comment initials.

     @return Comment initials.

     @see #setInitials(String)
    */
    public final String getInitials()
    {
        return initials;
    }

    /** 
     Sets comment initials.

     @param value Comment initials.

     @see #getInitials
    */
    public final void setInitials(String value)
    {
        TypeCast.requireNotNull(value, "Initial");
        initials = value;
    }

    private NumberValue creationDate = NumberValue.EMPTY;

    /** 
     Gets comment creation date.

     @return Comment creation date.
    */
    final NumberValue getCreationDate()
    {
        return creationDate;
    }

    private NumberValue modificationDate = NumberValue.EMPTY;

    /** 
     Gets comment modification date, falling back to the creation date.

     @return Comment modification date.
    */
    final NumberValue getModificationDate()
    {
             if (!NumberValue.areEqual (modificationDate, NumberValue.EMPTY))
                return modificationDate;
             if (!NumberValue.areEqual (creationDate, NumberValue.EMPTY))
                return creationDate.normalize();
             return  NumberValue.EMPTY;
    }

    final void setModificationDate(NumberValue value)
    {
        this.modificationDate = value;
    }

    private String author = "";

    /** 
     Gets comment author.

     @return Comment author.

     @see #setAuthor(String)
    */
    public final String getAuthor()
    {
        return author;
    }

    /** 
     Sets comment author.

     @param value Comment author.

     @see #getAuthor
    */
    public final void setAuthor(String value)
    {
        TypeCast.requireNotNull(value, "Author");
        author = value;
    }

    /** 
     Gets raw creation date.

     @return Raw creation date.
    */
    final NumberValue getCreationDateRaw()
    {
        return creationDate;
    }

    final void setCreationDate(NumberValue date)
    {
        this.creationDate = date;
    }

    /** 
     Checks if comment has modification date.

     @return true if comment has modification date; otherwise, false.
    */
    final boolean hasModificationDate()
    {
        return !NumberValue.areEqual (modificationDate, NumberValue.EMPTY);
    }

    final ChildList getContainer()
    {
        return container;
    }

    final void setContainer(ChildList value)
    {
        container = value;
    }

    /** 
     Checks whether the container of this instance has any items.

     @return true if the container has items; otherwise, false.
    */
    final boolean hasChildren()
    {

        return container != null && container.getCount() > 0;
    }

    /** 
     Accepts the specified visitor.

     @param visitor A visitor to be used.
     @return Visiting result.
    */
    @Override
    public final boolean accept(NodeVisitor2 visitor) throws Exception
    {
        return visitChildren(visitor);
    }

    /** 
     Calls the visitor for the comment start.

     @param visitor A visitor to be used.
     @return Visitor result.
    */
    @Override
    public final int visitValue(NodeVisitor2 visitor) throws Exception
    {
        return visitor.visitCommentStart(this);
    }

    /** 
     Calls the visitor for the comment end.

     @param visitor A visitor to be used.
     @return Visitor result.
    */
    @Override
    public final int visitCount(NodeVisitor2 visitor) throws Exception
    {
        return visitor.visitCommentEnd(this);
    }

    /** 
     Replaces comment content.

     @param newText New text.
    */
    public final void replaceContent(String newText)
    {
        removeAllChildren();
        BlockNode2 node;
        (node = new BlockNode2(getOwnerDocument())).getBlockAttributes().setStyleIndex(30);
        appendChild(node);
        ContentWriter writer;
        (writer = new ContentWriter(getDocument())).moveTo(node);
        CharacterNode child;
        (child = new CharacterNode(getDocument(), '\u0005', new ChangeEvent())).getInlineAttributes().setStyleIndex(39);
        writer.insertNode(child);
        writer.write(newText);
    }

    private boolean shown;

    /** 
     <p>Indicate shown comment.</p>

     @see #setShown(boolean)
    */
    public final boolean isShown()
    {
        return shown;
    }

    /** 
     <p>Set shown comment.</p>

     @param value <c>true</c> to show comment.

     @see #isShown
    */
    public final void setShown(boolean value)
    {
        shown = value;
    }

    /** 
     <p>Gets the state of this <c>Comment</c>.</p>
    */
    public final int getState()
    {
        return state;
    }

    /** 
     <p>Sets the state of this <c>Comment</c>.</p>

     @param value New state.
    */
    public final void setState(int value)
    {
        state = value;
        if (getOwnerDocument() != null)
        {
            getOwnerDocument().onCommentsChanged();
        }
    }

    private int level;

    final int getLevel()
    {
        return level;
    }

    final void setLevel(int value)
    {
        level = value;
    }

    private boolean open;

    final boolean isOpen()
    {
        return open;
    }

    final void setOpen(boolean value)
    {
        open = value;
    }

    /** 
     Border of the start position of comment.

     @see #setFirst(BorderStyle)
     @see #getSecond
    */
    @Override
    @RuntimeAnnotation
    @Deprecated
    public final BorderStyle getFirst()
    {
        return getFormatAttributes().getFirstBorder();
    }

    /** 
     Border of the start position of comment.

     @see #getFirst
     @see #setSecond(BorderStyle)
    */
    @Override
    @RuntimeAnnotation
    @Deprecated
    public final void setFirst(BorderStyle value)
    {
        ((ChangeEvent) getFormatAttributes()).setAttribute(13, value);
    }

    /** 
     Border of the end position of comment.

     @see #getFirst
     @see #setSecond(BorderStyle)
    */
    @Override
    @RuntimeAnnotation
    @Deprecated
    public final BorderStyle getSecond()
    {
        return getFormatAttributes().getSecondBorder();
    }

    /** 
     Border of the end position of comment.

     @see #setFirst(BorderStyle)
     @see #getSecond
    */
    @Override
    @RuntimeAnnotation
    @Deprecated
    public final void setSecond(BorderStyle value)
    {
        ((ChangeEvent) getFormatAttributes()).setAttribute(15, value);
    }

    /** 
     Clears border properties of the start and end comment position.

     @see #setFirst(BorderStyle)
     @see #setSecond(BorderStyle)
    */
    @Override
    @RuntimeAnnotation
    @Deprecated
    public final void clear()
    {
        getFormatAttributes().remove(13);
        getFormatAttributes().remove(15);
    }

    final String getText()
    {
        StringBuilder sb = new StringBuilder();
        appendText(sb);
        if (sb.length() > 0 && sb.charAt(0) == '\u0005')
        {
            sb.delete(0, 1);
        }
        return sb.toString();
    }
}
