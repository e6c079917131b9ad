/*
 * Signature settings that hold a hash algorithm, a level, author, title and subject text, a case
 * flag and a bounds rectangle. The field initializer picks Auto for the hash algorithm, but the
 * constructor replaces it with Sha256 after setting level 1, empty texts, ignoreCase false and the
 * default bounds.
 */
package com.belvovio.comparison.internal.c.a.pd.signing;

import com.belvovio.comparison.internal.pdf.EncryptionKey;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.RectF;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.shaded.lib.pd.ai.values.ValueBase;

public final class SignatureOptions extends ValueBase 
{
	private EncryptionKey hashAlgorithm = EncryptionKey.Auto;
	private int level;
	private String authorName;
	private String titleText;
	private String subjectText;
	private boolean ignoreCase;
	private RectF bounds = new RectF();

	public final void setHashAlgorithm(EncryptionKey value)
	{
		hashAlgorithm = value;
	}

	public final void setLevel(int value)
	{
		level = value;
	}

	public final void setAuthorName(String value)
	{
		authorName = value;
	}

	public final void setTitleText(String value)
	{
		titleText = value;
	}

	public final void setSubjectText(String value)
	{
		subjectText = value;
	}

	public final void setIgnoreCase(boolean value)
	{
		ignoreCase = value;
	}

	final void setBounds(RectF value)
	{
		// Stores the result of value.copy() rather than the argument itself; a null value throws
		// NullPointerException.
		bounds = value.copy();
	}

	public SignatureOptions()
	{
		setLevel(1);
		setAuthorName(StringFormatter.Empty);
		setTitleText(StringFormatter.Empty);
		setSubjectText(StringFormatter.Empty);
		setIgnoreCase(false);
		setBounds(new RectF(100, 100, 200, 100));
		setHashAlgorithm(EncryptionKey.Sha256);
	}
}
