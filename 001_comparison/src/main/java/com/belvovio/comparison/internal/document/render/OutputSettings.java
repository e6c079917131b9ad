/*
 * Holds output settings taken from OutputOptions for an owning Context, and writes part of them
 * back. Fields map as file name to format name, stream to output, flush-only to close-stream, and
 * base name to encoding.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.output.OutputOptions;

import java.io.OutputStream;

/**
 * Contains current output format options.
 */
public class OutputSettings
{
	private Context owner;
	private String formatName;
	private OutputStream output;
	private boolean closeStream;
	private String encoding;

	OutputSettings(Context owner, OutputOptions settings)
	{
		setOwner(owner);
		setFormatName(settings.getFileName());
		setOutput(settings.getStream());
		setCloseStream(settings.isFlushOnly());
		setEncoding(settings.getBaseName());
	}

	final void setOwner(Context value)
	{
		owner = value;
	}

	public final String getFormatName()
	{
		return formatName;
	}

	final void setFormatName(String value)
	{
		formatName = value;
	}

	/**
	 * Target output stream to write document contents into.
	 */
	public final OutputStream getOutput()
	{
		return output;
	}

	public final void setOutput(OutputStream value)
	{
		output = value;
	}

	/**
	 * Flag passed on to the output options together with the stream.
	 */
	public final boolean isCloseStream()
	{
		return closeStream;
	}

	public final void setCloseStream(boolean value)
	{
		closeStream = value;
	}

	/**
	 * Optional custom encoding.
	 */
	public final String getEncoding()
	{
		return encoding;
	}

	public final void setEncoding(String value)
	{
		encoding = value;
	}
	
	/**
	 * Only the flag, stream and encoding go back to the target. The format name and owner are not
	 * written, so a round trip preserves just those three values.
	 */
	static void applyTo(OutputSettings source, OutputOptions target)
	{
		target.setFlushOnly(source.isCloseStream());
		target.setStream(source.getOutput());
		target.setBaseName(source.getEncoding());
	}
}
