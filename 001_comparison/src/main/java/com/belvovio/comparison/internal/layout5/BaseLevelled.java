/*
 * Holds a positive level for levelled stream writers: the constructor starts it at 1, and setLevel
 * rejects zero or negative values by throwing ArgumentException.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.exceptions.ArgumentException;

public abstract class BaseLevelled implements Levelled, StreamWriter {
    private int level;

    protected BaseLevelled() {
        setLevel(1);
    }

    public final void setLevel(int level) {
        if (level <= 0) {
            throw new ArgumentException(StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}));
        }

        this.level = level;
    }

}
