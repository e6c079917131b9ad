/*
 * Writes a sound annotation as a "sound" element: optional icon, required rate, optional bits,
 * channels and encoding attributes, then a "data" element whose bytes are copied from the sound
 * stream in 40-byte lines. The sound stream is wrapped in SoundData when the annotation is
 * constructed. A missing Sound, R, Length or Filter entry stops the write with
 * IllegalStateException.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineAnnotation;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IntegerHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.ContentWriter;

import java.util.logging.Logger;

/**
 * Represents sound annotation.
 */
public final class SoundAnnotation extends MarkupAnnotation {
    private static final Logger logger = Logger.getLogger(SoundAnnotation.class.getName());
    static {
        logger.setUseParentHandlers(false);
    }

    private SoundData soundData;

    @Override
    void writeContent(ContentWriter writer) {
        // Attributes must be written right after startElement and before any text, so every
        // attribute check comes before the data bytes.
        writer.startElement("sound");
        writeBaseEntries(writer);
        if (this.getEngineDict().containsKey("Name")) {
            // The icon attribute is written only when Name exists; getIcon maps any unknown name
            // to 0, which prints as "Speaker".
            writer.writeAttribute("icon", SoundIconConverter.toString(this.getIcon()));
        }
        if (!this.getEngineDict().containsKey("Sound")) {
            throw new IllegalStateException("Required entry is absent in annotation dictionary");
        }
        if (!getSoundData().getDictionary().containsKey("R")) {
            throw new IllegalStateException("Required entry is absent in annotation dictionary");
        }
        writer.writeAttribute("rate", IntegerHelper.toString(getSoundData().getRate()));
        if (getSoundData().getDictionary().containsKey("B")) {
            writer.writeAttribute("bits", IntegerHelper.toString(getSoundData().getBits()));
        }
        if (getSoundData().getDictionary().containsKey("C")) {
            writer.writeAttribute("channels", IntegerHelper.toString(getSoundData().getChannels()));
        }
        if (getSoundData().getDictionary().containsKey("E")) {
            writer.writeAttribute("encoding", SoundEncodingConverter.toString(getSoundData().getEncoding()));
        }

        writer.startElement("data");
        writer.writeAttribute("mode", "raw");
        writer.writeAttribute("encoding", "hex");
        if (!getSoundData().getDictionary().containsKey("Length")) {
            throw new IllegalStateException("Required entry is absent in annotation dictionary");
        }
        writer.writeAttribute("length", getSoundData().getDictionary().get("Length").toString());
        if (!getSoundData().getDictionary().containsKey("Filter")) {
            throw new IllegalStateException("Required entry is absent in annotation dictionary");
        }
        writer.writeAttribute("filter", getSoundData().getDictionary().get("Filter").toString());

        // Each read fills at most 40 bytes and is followed by a newline, e.g. a 100-byte stream
        // gives lines of 40, 40 and 20 bytes.
        int max = 40;
        writer.writeText("\n");

        final byte[] readBuffer = new byte[max];
        final Stream buffer = getSoundData().getDictionary().getContent().openStream();
        // A do-while performs one read even when the stream is already at its end, then stops once
        // position reaches length.
        do {
            writer.writeBytes(readBuffer, 0, buffer.read(readBuffer, 0, max));
            writer.writeText("\n");
        }
        while (buffer.getPosition() < buffer.getLength());

        // Closes "data"; writeTail then adds its output inside "sound" before the outer close.
        writer.endElement();
        writeTail(writer);
        writer.endElement();
    }

    /**
     * Returns an icon type.
     */
    public int getIcon() {
        return SoundIconConverter.toEnum(this.getEngineDict().get("Name").toString());
    }

    /**
     * Returns sound data.
     */
    public SoundData getSoundData() {
        return soundData;
    }

    /**
     * Returns annotation type.
     */
    @Override
    public int getAnnotationType() {
        // Fixed type code 16 for sound annotations.
        return 16;
    }

    SoundAnnotation(EngineAnnotation engineAnnot, IDocument document) {
        super(engineAnnot, document);

        // Reads Sound as a stream at construction, so later calls to getSoundData share this one
        // wrapper.
        soundData = new SoundData(engineAnnot.toDictionary().get("Sound").toStream());
    }
}
