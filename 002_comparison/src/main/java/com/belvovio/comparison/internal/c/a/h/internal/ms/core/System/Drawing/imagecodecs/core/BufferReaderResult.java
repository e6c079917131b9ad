/*
 * Mutable value holder for one buffer read: the bytes, the count of valid bytes, an integer result
 * code and an error message. Cloning copies the fields into a new instance. Equality and hashing
 * use all four fields.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Struct;

import java.util.Arrays;

public class BufferReaderResult extends Struct<BufferReaderResult>
{
	public byte[] Buffer;
	public int BufferLength;
	public int Result;
	public String ErrorMessage;

	public void CloneTo(BufferReaderResult target)
	{
		// Only the array reference is copied, so a clone and its original share the same bytes.
		target.Buffer = this.Buffer;
		target.BufferLength = this.BufferLength;
		target.Result = this.Result;
		target.ErrorMessage = this.ErrorMessage;
	}

	@Override
	public BufferReaderResult Clone()
	{
		BufferReaderResult result = new BufferReaderResult();
		CloneTo(result);
		return result;
	}

	@Override
	public Object clone()
	{
		return Clone();
	}

	private boolean fieldsEqual(BufferReaderResult other)
	{
		return ObjectExtensions.equals(other.Buffer, Buffer)
			&& other.BufferLength == BufferLength
			&& other.Result == Result
			&& ObjectExtensions.equals(other.ErrorMessage, ErrorMessage);
	}

	@Override
	public boolean equals(Object obj)
	{
		assert obj != null;

		if (ObjectExtensions.referenceEquals(null, obj))
		{
			return false;
		}
		if (ObjectExtensions.referenceEquals(this, obj))
		{
			return true;
		}
		if (!(obj instanceof BufferReaderResult))
		{
			return false;
		}
		return fieldsEqual((BufferReaderResult)obj);
	}

	@Override
	public int hashCode()
	{
		// The buffer's contribution to the hash comes from its contents via Arrays.hashCode,
		// combined with the other fields using the usual multiply-by-31 scheme.
		int hashCode = Buffer != null ? Arrays.hashCode(Buffer) : 0;
		hashCode = (31 * hashCode) + BufferLength;
		hashCode = (31 * hashCode) + Result;
		hashCode = (31 * hashCode) + (ErrorMessage != null ? ErrorMessage.hashCode() : 0);
		return hashCode;
	}
}
