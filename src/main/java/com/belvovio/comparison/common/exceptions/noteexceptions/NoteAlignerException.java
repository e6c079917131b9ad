/*
 * Note-aligning failure; its no-argument constructor implicitly calls AlignerException(), which
 * sets the default "Error occurred while aligning documents" message.
 */
package com.belvovio.comparison.common.exceptions.noteexceptions;

import com.belvovio.comparison.common.exceptions.AlignerException;

/**
 * Exception for notes aligning error.
 */
public class NoteAlignerException extends AlignerException
{
    public NoteAlignerException() {
    }

    public NoteAlignerException(String message) {
        super(message);
    }
}
