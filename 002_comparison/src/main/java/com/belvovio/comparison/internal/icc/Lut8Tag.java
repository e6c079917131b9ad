/*
 * Reads an 8-bit LUT in stream order: header counts, a 3x3 matrix, input curves, the grid, then
 * output curves. Subclasses change the entry count, value width and grid argument through the
 * protected hooks. setMode decides whether the matrix read here is used.
 */
package com.belvovio.comparison.internal.icc;

import com.belvovio.comparison.internal.engine.core.shared.runtime.lang.BitOps;

/** 
 8-bit LUT
*/
class Lut8Tag extends LutTagBase
{
	private byte inputChannels;
	private float[] matrix;
	
	@Override
	public void read(IccDataReader reader)
	{
		type = BitOps.toInt(reader.readLong(), 10);
		checkType();
		offset = reader.readLong();
		inputCount = reader.readByte();
		outputCount = reader.readByte();
		byte clutPoints = reader.readByte();
		this.inputChannels = reader.readByte();
		// Nine signed 16.16 fixed values divided by 65536; 0x00010000 gives 1.0.
		matrix = reader.readFixed32Array(9);
		// Here this returns 256 without reading the stream; Lut16Tag reads the count instead.
		int inputEntries = readCount(reader);
		int outputEntries = readCount(reader);
		readCurves(getInputCurves(), reader, inputEntries);
		// The grid sits between the input and output curves, so this order must match the stream.
		getClut(clutPoints, getChannelCount()).readGrid(reader);
		readCurves(getOutputCurves(), reader, outputEntries);
	}
	
	@Override
	protected void checkType()
	{
		if (type != 0x6D667431)
		{
			throw new NullValueNode();
		}
	}
	
	private void readCurves(CurveBase[] curves, IccDataReader reader, int channelEntries)
	{
		for (byte c = 0; BitOps.toInt(c, 6) < curves.length; c++)
		{
			// Curves come from the factory as plain curve tags and get their values set directly,
			// since these curves carry no type header of their own.
			curves[BitOps.toInt(c, 6)] = (CurveBase) IccTag.create(0x63757276);
			curves[BitOps.toInt(c, 6)].setValues(readValues(reader, channelEntries));
		}
	}
	
	/** 
	 Sets object needed for matrix multiplication because LUT tags may
	 change type of input/output value ranges depending on container color
	 space.
	 
	 @param containerColorSpace Color space of the containing profile
	 @param pcs Profile connection space
	*/
	@Override
	public void setMode(int containerColorSpace, int pcs)
	{
		if (containerColorSpace == 0x58595A20)
		{
			// For an XYZ container, the stored matrix goes to setMatrix only while neither a PCS
			// matrix nor a pending matrix exists.
			if (pcsMatrix == null && getPendingMatrix() == null)
			{
				pcsMatrix = pendingMatrix;
				pendingMatrix = null;
				setMatrix(matrix);
			}
		}
		else
		{
			// For any other container, the array read from the tag is overwritten with 1/65536 on
			// the diagonal and zeros elsewhere, so the values read are lost.
			matrix[8] =(float)(1.0 / ((float)(0x10000)));
			matrix[4] =(float)(1.0 / ((float)(0x10000)));
			matrix[0] =(float)(1.0 / ((float)(0x10000)));
			matrix[7] =((float)(0.0f));
			matrix[6] =((float)(0.0f));
			matrix[5] =((float)(0.0f));
			matrix[3] =((float)(0.0f));
			matrix[2] =((float)(0.0f));
			matrix[1] =((float)(0.0f));
		}
		super.setMode(containerColorSpace, pcs);
	}
	
	protected int readCount(IccDataReader reader)
	{
		return 256;
	}
	
	protected float[] readValues(IccDataReader reader, int count)
	{
		return reader.readU8Array(BitOps.toInt(count, 8));
	}
	
	protected byte getChannelCount()
	{
		return 1;
	}
}
