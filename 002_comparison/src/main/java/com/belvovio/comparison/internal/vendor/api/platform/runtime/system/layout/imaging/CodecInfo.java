/*
 * Describes one image codec: its identifiers, names, MIME type, version, extension, signature byte
 * patterns and flags. getAll builds a snapshot array from the codec registry, and the setters and
 * getters fill or read a single description. Guid fields are handed out and copied as object
 * references, so a change made through a returned Guid reaches every CodecInfo that shares it.
 */
package com.belvovio.comparison.internal.vendor.api.platform.runtime.system.layout.imaging;

import com.belvovio.comparison.internal.vendor.api.platform.runtime.system.Guid;

import java.util.Collection;
import java.util.HashMap;

public final class CodecInfo implements Cloneable
{
	private Guid classId = new Guid();
	private String codecName;
	private String formatName;
	private String mimeType;
	private int version;
	private String extension;
	private Guid formatId = new Guid();
	private String description;
	/**
	 * The setters store the signature and mask arrays exactly as given, without copying them.
	 */
	private byte[][] signatures;
	private byte[][] signatureMasks;
	private int flags;
	
	public static CodecInfo[] getAll()
	{
		// The array is sized to the registry map, so each value gets exactly one slot in the map's
		// iteration order. A value that is not a CodecInfo fails with ClassCastException in the
		// loop.
		HashMap hash = com.belvovio.comparison.internal.vendor.api.platform.runtime.impl.awt.graphics.codecs.SetFontNameOp.getRegistry();
		CodecInfo[] codecs = new CodecInfo[hash.size()];

		int codecIndex = 0;
		for (final CodecInfo codec : (Collection<CodecInfo>) hash.values())
		{
			// Each entry gets a new CodecInfo, but the Guid objects and signature arrays are
			// assigned rather than copied, so they stay shared with the registry entry.
			codecs[codecIndex] = new CodecInfo();
			codecs[codecIndex].classId = codec.classId;
			codecs[codecIndex].formatId = codec.formatId;
			codecs[codecIndex].codecName = codec.codecName;
			codecs[codecIndex].formatName = codec.formatName;
			codecs[codecIndex].version = codec.version;
			codecs[codecIndex].mimeType = codec.mimeType;
			codecs[codecIndex].extension = codec.extension;
			codecs[codecIndex].description = codec.description;
			codecs[codecIndex].signatures = codec.signatures;
			codecs[codecIndex].signatureMasks = codec.signatureMasks;
			codecs[codecIndex++].flags = codec.flags;
		}
		return codecs;
	}
	
	public Guid getClassId()
	{
		return classId;
	}

	public void copyClassIdTo(Guid guid)
	{
		guid.copyTo(classId);
	}
	
	public String getCodecName()
	{
		return codecName;
	}

	public void setCodecName(String value)
	{
		codecName = value;
	}
	
	public String getMimeType()
	{
		return mimeType;
	}

	public void setMimeType(String value)
	{
		mimeType = value;
	}
	
	public int getVersion()
	{
		return version;
	}

	public void setVersion(int value)
	{
		version = value;
	}
	
	public void setExtension(String value){
		extension = value;
	}
	
	public Guid getFormatId()
	{
		return formatId;
	}

	public void copyFormatIdTo(Guid guid)
	{
		guid.copyTo(formatId);
	}
	
	public String getDescription()
	{
		return description;
	}

	public void setDescription(String value)
	{
		description = value;
	}
	
	public void setSignatures(byte[][] value)
	{
		signatures = value;
	}
	
	public void setSignatureMasks(byte[][] value)
	{
		signatureMasks = value;
	}
	
	public void setFlags(int value)
	{
		flags = value;
	}
}
