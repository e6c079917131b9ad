/*
 * Opens a frame sequence from a stream and walks it once, in order, through a single iterator.
 * nextFrameName, readNextFrame and writeNextFrame each use up one frame. Calling nextFrameName and
 * then readNextFrame gives the name of one frame and the data of the next. Check hasMoreFrames
 * first.
 */
package com.belvovio.comparison.internal.document.render.engine.support;

import com.belvovio.comparison.internal.document.render.engine.frames.Frame;
import com.belvovio.comparison.internal.document.render.engine.frames.FrameSequence;
import com.belvovio.comparison.internal.document.render.engine.io.ByteSource;
import com.belvovio.comparison.internal.document.render.engine.io.MemoryStream;

import java.util.Iterator;

public class FrameReader
{
	private final FrameSequence frames;
	private final Iterator<Frame> frameIterator;

	public FrameReader(ByteSource stream)
	{
		this.frames = FrameSequence.open(stream);
		this.frameIterator = this.frames.iterator();
	}

	public boolean hasMoreFrames()
	{
		return frameIterator.hasNext();
	}

	private Frame advance()
	{
		return frameIterator.next();
	}

	public String nextFrameName()
	{
		return advance().getName();
	}

	public MemoryStream readNextFrame()
	{
		MemoryStream target = new MemoryStream();
		this.writeNextFrame(target);
		// Rewinds the copy so the caller reads it from its start.
		target.setPosition(0L);
		return target;
	}

	public void writeNextFrame(ByteSource target)
	{
		Frame frame = advance();
		frame.writeTo(target);
	}
}
