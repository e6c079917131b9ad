/*
 * Reads the entry at readCursor.entryIndex of a BlockState, answering its kind, code, length and
 * first and last chars, and pulls text out through read. Copy entries derive chars and length from
 * their code through BlockState helpers, while other entries index straight into the text. Copies
 * share the same state object, and equality and hashing depend on that state alone.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.GenericDelegate;
import com.belvovio.comparison.internal.core.engine.mail.runtime.lang.ObjectUtils;

class CharCursor extends GenericDelegate {
    private BlockState state;

    /**
     * Leaves state null until copyStateTo assigns one, as copy does.
     */
    public CharCursor( ) {
    }

    CharCursor( BlockState state) {
        this.state = state;
    }

    public final long getValue( ) {
        return this.state.entries[this.state.readCursor.entryIndex].getValue();
    }

    public final boolean isEnd( ) {
        return this.state.entries[this.state.readCursor.entryIndex].getType() == 2147483648L ? true : false;
    }

    public final boolean isCopy( ) {
        return this.state.entries[this.state.readCursor.entryIndex].getType() == 3221225472L ? true : false;
    }

    public final char[] getChars( ) {
        return this.state.text;
    }

    public final int getPosition( ) {
        return this.state.readCursor.index;
    }

    public final int getEntryLength( ) {
        return this.state.entries[this.state.readCursor.entryIndex].getLength();
    }

    public final int getEntryCode( ) {
        return this.state.entries[this.state.readCursor.entryIndex].getCode();
    }

    public final long getEntryAux( ) {
        return this.state.entries[this.state.readCursor.entryIndex].getAux();
    }

    public final int getCode( ) {
        return this.getEntryCode();
    }

    public final int getCopyLength( ) {
        if (this.isEnd()) {
            // An end entry reports its own length, a copy entry the length derived from its code,
            // and any other kind 0.
            return this.getEntryLength();
        } else {
            return !this.isCopy() ? 0 : BlockState.copyLengthOf(this.getCode());
        }
    }

    public final char getFirstChar( ) {
        return !this.isCopy() ? this.getChars()[this.getPosition()] : BlockState.firstCharOf(this.getCode());
    }

    public final char getLastChar( ) {
        // For a text entry at position 4 with length 3 this reads text[6], the last char it
        // covers.
        return !this.isCopy() ? this.getChars()[this.getPosition() + this.getEntryLength() - 1] : BlockState.lastCharOf(this.getCode());
    }


    public final boolean isShort( ) {
        // The bound is inclusive: a value of exactly 536870912 still counts as short.
        return this.getValue() <= 536870912L ? true : false;
    }

    public final int read(char[] buffer,int offset,int length) {
        // The read cursor goes in a one-element array so BlockState.read can update it, and
        // whatever the array holds is copied back before the offset is advanced by the count read.
        BlockState.Cursor[] cursors = new BlockState.Cursor[]{this.state.readCursor};
        int count = this.state.read(cursors, buffer, offset, length);
        cursors[0].copyTo( this.state.readCursor);
        BlockState.Cursor cursor = this.state.readCursor;
        cursor.offset += count;
        return count;
    }

    public void copyStateTo( CharCursor target) {
        // Shares the reference rather than copying the state, so both cursors see the same read
        // position.
        target.state = this.state;
    }

    public CharCursor copy( ) {
        CharCursor result = new CharCursor();
        this.copyStateTo(result);
        return result;
    }

    @Override
    public Object clone( ) {
        return this.copy();
    }

    private boolean sameState( CharCursor other) {
        return ObjectUtils.equals(other.state, this.state);
    }

    @Override
    public int hashCode( ) {
        int prime = 31;
        int result = 31 * 1 + (this.state == null ? 0 : this.state.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        assert obj != null;

        if (ObjectUtils.referenceEquals(null, obj)) {
            return false;
        } else if (ObjectUtils.referenceEquals(this, obj)) {
            return true;
        } else {
            return !(obj instanceof CharCursor) ? false : this.sameState((CharCursor) obj);
        }
    }

    @Override
    public Object Clone( ) {
        return this.copy();
    }
    @Override
    public void CloneTo(Object target) {
        this.copyStateTo((CharCursor) target);
    }

}
