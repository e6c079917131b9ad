/*
 * Wraps a sound stream and reads its numeric entries on demand. R, C and B are read as numbers,
 * and -1 is returned when the value cannot be cast. The encoding name in E is mapped through
 * SoundEncodingConverter, and 0, the Raw value, is returned when a NullPointerException occurs.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfContent;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.CastException;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Represents sound data.
 */
public final class SoundData {
    private static final Logger logger = Logger.getLogger(SoundData.class.getName());
    static {
        logger.setUseParentHandlers(false);
    }

    /**
     * The same content object serves as both the stream's dictionary and its data source.
     */
    private PdfContent stream;

    /**
     * Gives a dictionary of sound as is.
     */
    PdfContent getDictionary() {
        return this.stream;
    }

    /**
     * Gives a sampling rate of sound.
     */
    public int getRate() {
        try {
            // A CastException is logged at INFO and turned into -1 rather than thrown, so callers
            // must treat -1 as "not a number".
            return stream.get("R").toNumber().toInt();
        } catch (CastException e) {
            logger.log(Level.INFO, "Exception occur", e);
            return -1;
        }
    }

    /**
     * Gives a amount of channels of sound.
     */
    public int getChannels() {
        try {
            return stream.get("C").toNumber().toInt();
        } catch (CastException e) {
            logger.log(Level.INFO, "Exception occur", e);
            return -1;
        }
    }

    /**
     * Gives a bit depth of sound.
     */
    public int getBits() {
        try {
            return stream.get("B").toNumber().toInt();
        } catch (CastException e) {
            logger.log(Level.INFO, "Exception occur", e);
            return -1;
        }
    }

    /**
     * Gives a encoding of sound.
     */
    public int getEncoding() {
        try {
            // Values come from SoundEncodingConverter; a NullPointerException gives 0, the Raw
            // code in SoundEncoding.
            return SoundEncodingConverter.toEnum(stream.get("E").toName().toString());
        } catch (NullPointerException e) {
            logger.log(Level.INFO, "Exception occur", e);
            return 0;
        }
    }

    SoundData(PdfContent engineStm) {
        this.stream = engineStm;
    }
}
