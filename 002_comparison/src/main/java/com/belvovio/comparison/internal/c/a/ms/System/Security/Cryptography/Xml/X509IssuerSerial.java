/*
 * Value type that pairs an issuer name with a serial number and bases copying and equality on both
 * strings. Clone builds a new instance and fills it through CloneTo, and equals and hashCode read
 * the same two fields, so equal values hash alike.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.Xml;

import com.belvovio.comparison.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.ms.lang.Struct;

/**
 * The <b>X509IssuerSerial</b> value type contains an X509 certificate issuer's distinguished name
 * and serial number.
 * 
 */
public class X509IssuerSerial extends Struct<X509IssuerSerial>
{
	/**
	 * Issuer distinguished name.
	 */
	private String _issuerName;

	/**
	 * Serial number.
	 */
	private String _serialNumber;

	/**
	 * Copies both string references into target; a null target throws NullPointerException.
	 */
	public void CloneTo(X509IssuerSerial target)
	{
		target._issuerName = _issuerName;
		target._serialNumber = _serialNumber;
	}

	@Override
	public X509IssuerSerial Clone()
	{
		X509IssuerSerial result = new X509IssuerSerial();
		CloneTo(result);
		return result;
	}

	@Override
	public Object clone()
	{
		return Clone();
	}

	private boolean EqualsByValue(X509IssuerSerial obj)
	{
		return (ObjectExtensions.equals(obj._issuerName, this._issuerName))
				&& (ObjectExtensions.equals(obj._serialNumber, this._serialNumber));
	}

	@Override
	public boolean equals(Object obj)
	{
		// With assertions enabled, a null argument fails here; otherwise the next check returns
		// false.
		assert obj != null;
		if (ObjectExtensions.referenceEquals(null, obj))
		{
			return false;
		}
		if (ObjectExtensions.referenceEquals(this, obj))
		{
			return true;
		}
		if (!(obj instanceof X509IssuerSerial))
		{
			return false;
		}
		return EqualsByValue((X509IssuerSerial) obj);
	}

	@Override
	public int hashCode()
	{
		// Example: with both fields null the hash is 31*0+0 = 0.
		int hash = 31 * ((this._issuerName != null) ? this._issuerName.hashCode() : 0);

		hash = hash + ((this._serialNumber != null) ? this._serialNumber.hashCode() : 0);

		return hash;
	}
}
