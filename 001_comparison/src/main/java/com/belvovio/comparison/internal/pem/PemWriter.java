/*
 * Writes a PEM object as text. The output is a BEGIN line with the object's name, then any "name:
 * value" header lines followed by a blank line, then the Base64 content split into short lines,
 * then an END line. writeObject drives this order through the private helpers. All output goes
 * through the inherited BufferedWriter, so the caller must flush or close the writer before the
 * text reaches the underlying Writer.
 */
package com.belvovio.comparison.internal.pem;

import com.belvovio.comparison.internal.vendor.shared.ported.runtime.encoders.Base64Encoder;
import com.belvovio.comparison.internal.vendor.shared.ported.runtime.util.ByteUtils;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;

/**
 * A generic PEM writer.
 */
public class PemWriter extends BufferedWriter
{

    private final int lineSeparatorLength;

    /**
     * Holds one output line. Its length of 64 sets the maximum number of characters on each Base64
     * line.
     */
    private char[] buffer = new char[64];

    /**
     * Base constructor.
     *
     * @param out output stream to use.
     */
    public PemWriter(Writer out)
    {
        super(out);

        String nl = ByteUtils.lineSeparator();

        if (nl != null)
        {
            lineSeparatorLength = nl.length();
        }
        else
        {
            lineSeparatorLength = 2;
        }
    }

    /**
     * Write the generated PemObject out as a PEM encoded stream.
     *
     * @param objGen generator of the PemObject to be output
     * @throws IOException on out put error.
     */
    public void writeObject(PemObjectGenerator objGen)
        throws IOException
    {
        // generate may throw PemException, which is an IOException, so it leaves writeObject
        // unchanged.
        PemObject obj = objGen.generate();

        writePreEncapsulationBoundary(obj.getName());

        if (!obj.getHeaders().isEmpty())
        {
            for (Iterator it = obj.getHeaders().iterator(); it.hasNext();)
            {
                // Each header element must be a PemHeader, or this cast throws ClassCastException.
                PemHeader hdr = (PemHeader)it.next();

                this.write(hdr.getName());
                this.write(": ");
                this.write(hdr.getValue());
                this.newLine();
            }

            // A blank line separates the headers from the encoded body. It is written only when at
            // least one header exists.
            this.newLine();
        }

        writeEncoded(obj.getContent());
        writePostEncapsulationBoundary(obj.getName());
    }

    private void writeEncoded(byte[] bytes)
        throws IOException
    {
        bytes = Base64Encoder.encode(bytes);

        // write the encoded bytes in lines of at most buffer.length characters
        for (int i = 0; i < bytes.length; i += buffer.length)
        {
            int index = 0;

            // Fills the buffer from position i until it holds 64 characters or the data runs out.
            // For example, 136 encoded bytes give lines of 64, 64 and 8 characters.
            while (index != buffer.length)
            {
                if (i + index >= bytes.length)
                {
                    break;
                }
                // Base64 output bytes are ASCII, so a direct cast to char keeps each character.
                buffer[index] = (char)bytes[i + index];
                index++;
            }

            this.write(buffer, 0, index);
            this.newLine();
        }
    }


    private void writePreEncapsulationBoundary(String type)
        throws IOException
    {
        this.write("-----BEGIN " + type + "-----");
        this.newLine();
    }

    private void writePostEncapsulationBoundary(String type)
        throws IOException
    {
        this.write("-----END " + type + "-----");
        this.newLine();
    }
}
