/*
 * Picks one input for an embed or validate operation and records which kind it is. The
 * package-private constructor checks embed text, embed image, validate text and validate image in
 * that order and keeps the first one that is set. The getters expose that choice, and the flag is
 * stored separately.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.watermark.encoding.OperationType;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

import java.io.InputStream;

public class EmbedValidateSource
{
	private OperationType outputKind;
	private InputSource2 image;
	private String text;
	private boolean flag;

	/**
	 * Passes text as the embed text and the wrapped stream as the embed image, so non-empty text
	 * takes priority over the stream.
	 */
	public EmbedValidateSource(String text, InputStream stream)
	{
		this(text, InputSource2.fromInputStream(stream), null, null);
	}

	EmbedValidateSource(String embedText, InputSource2 embedImage, String validateText, InputSource2 validateImage)
	{
		// Text counts as set only when it is non-null and not equal to the empty string. If
		// nothing is set, outputKind, text and image all stay null.
		if ((!StringUtils.areEqual(embedText, StringUtils.EMPTY)) && (embedText != null))
		{
			text = embedText;
			outputKind = OperationType.EMBED_TEXT;
		}
		else
		{
			if (embedImage != null)
			{
				image = embedImage;
				outputKind = OperationType.EMBED_IMAGE;
			}
			else if ((!StringUtils.areEqual(validateText, StringUtils.EMPTY)) && (validateText != null))
			{
				text = validateText;
				outputKind = OperationType.VALIDATE_TEXT;
			}
			else if (validateImage != null)
			{
				image = validateImage;
				outputKind = OperationType.VALIDATE_IMAGE;
			}
		}
	}

	public final OperationType getOutputKind()
	{
		return outputKind;
	}

	public final InputSource2 getImage()
	{
		return image;
	}

	public final String getText()
	{
		return text;
	}

	public final boolean getFlag()
	{
		return flag;
	}

	public final void setFlag(boolean value)
	{
		flag = value;
	}
}
