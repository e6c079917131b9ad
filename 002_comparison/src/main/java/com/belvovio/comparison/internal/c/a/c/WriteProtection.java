package com.belvovio.comparison.internal.c.a.c;

public class WriteProtection
{
	String userName;
	private boolean recommendReadOnly;
	PasswordInfo passwordInfo;

	/**
	 * Creates the password info lazily on first use and returns the same instance afterwards.
	 */
	PasswordInfo EnsurePasswordInfo()
	{
		if (this.passwordInfo == null)
		{
			this.passwordInfo = new PasswordInfo();
		}
		return this.passwordInfo;
	}

    /// <summary>
    /// Gets or sets flag indicating whether document is write ptotected (document should be open
    /// in read-only mode).
    ///  
    /// </summary>
    public boolean getRecommendReadOnly()
	{
		return this.recommendReadOnly;
	}

	public void setRecommendReadOnly(boolean value)
	{
		this.recommendReadOnly = value;
	}

	/**
	 * Locked when read-only is recommended or a password is set.
	 */
	boolean isLocked()
	{
		return (this.recommendReadOnly || this.isWriteProtected());
	}

    /// <summary>
    /// Gets a <see cref="bool" /> value indicating if saving has protection password.
    ///  
    /// </summary>
    public boolean isWriteProtected()
	{
		return ((this.passwordInfo != null) && this.passwordInfo.hasPassword());
	}

    /// <summary>
    /// Sets a password to restrict access to the document; null or empty clears it.
    /// 
    /// </summary>
    public void setPassword(String value)
	{
		// Null or "" drops the whole password info, including any encryption type set earlier.
		if ((value != null) && !"".equals(value))
		{
			this.EnsurePasswordInfo().setPasswordHash(PasswordHasher.hash(value));
		}
		else
		{
			this.passwordInfo = null;
		}
	}

	int getEncryptionType()
	{
		if (this.passwordInfo == null)
		{
			// With no password info, the encryption type reads as 0.
			return (int) 0;
		}
		return this.passwordInfo.getEncryptionType();
	}

	void setEncryptionType(int encryptionType)
	{
		// Can create password info without a password, so isWriteProtected depends on hasPassword.
		if (this.passwordInfo == null)
		{
			this.passwordInfo = new PasswordInfo();
		}
		this.passwordInfo.setEncryptionType(encryptionType);
	}

	void copyFrom(WriteProtection prot)
	{
		if (prot.passwordInfo != null)
		{
			// A fresh copy, so the two objects never share one PasswordInfo.
			this.passwordInfo = new PasswordInfo();
			this.passwordInfo.copyFrom(prot.passwordInfo);
		}
		this.recommendReadOnly = prot.recommendReadOnly;
		this.userName = prot.userName;
	}
}
