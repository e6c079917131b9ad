/*
 * Words-aligning failure; without a message, the implicit call to AlignerException() supplies its
 * default "Error occurred while aligning documents" text.
 */
package com.belvovio.comparison.common.exceptions.wordsexceptions;

import com.belvovio.comparison.common.exceptions.AlignerException;

/**
 * Exception for words aligning error.
 */
@SuppressWarnings("CheckStyle")
public class WordsAlignerException extends AlignerException {
    public WordsAlignerException() {
    }

    public WordsAlignerException(String message) {
        super(message);
    }
}
