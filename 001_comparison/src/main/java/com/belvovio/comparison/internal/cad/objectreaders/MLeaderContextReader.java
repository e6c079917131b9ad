/*
 * Reads multileader context data from an object stream into CadMLeaderContextData. It reads a
 * count of leader nodes and, for each node, a count of leader lines, and each line has its own
 * vertex list and break entries. After the nodes it reads a fixed block of scale, base point, text
 * and arrow fields. Two empty hooks let subclasses consume extra data at the end of each leader
 * line and each node.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMLeaderContextData;
import com.belvovio.comparison.internal.cad.dwg.read.ObjectStreamReader;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.engine.context.ObjectContext;

public class MLeaderContextReader extends ObjectStreamReader
{
	protected CadMLeaderContextData leaderContext;

	public MLeaderContextReader(CadMLeaderContextData leaderContext, ObjectContext context)
	{
		super(context);
		this.leaderContext = leaderContext;
	}

	@Override
	public void read()
	{
		long nodeCount = readBitLong();
		// A count of zero skips straight to the fixed fields after the loop.
		for (int j = 0; j < nodeCount; j++)
		{
			leaderContext.getLeaderNode().setSetLastLeaderLinePoint(readBit());
			leaderContext.getLeaderNode().setSetDoglegVector(readBit());
			readBitDouble3(leaderContext.getLeaderNode().getLastLeaderLinePoint());
			readBitDouble3(leaderContext.getLeaderNode().getDoglegVector());
			// This value is read so the stream advances to the branch index.
			long reserved = readBitLong();
			leaderContext.getLeaderNode().setBranchIndex(readBitLong());
			leaderContext.getLeaderNode().setDogLegLength(readBitDouble());
			long leaderLineCount = readBitLong();
			for (int i = 0; i < leaderLineCount; i++)
			{
				long vecCount = readBitLong();
				// Each of the vecCount points is read into a new Cad3DPoint; for example, two
				// lines with 3 and 4 vertices add 7 points.
				for (int k = 0; k < vecCount; k++)
				{
					Cad3DPoint point = new Cad3DPoint();
					readBitDouble3(point);
					leaderContext.getLeaderNode().getLeaderLine().c().addItem(point);
				}

				long breakInfoCount = readBitLong();
				// When break entries exist, one extra long precedes them, and each entry holds two
				// points read into throwaway objects so the position lands on the leader line
				// index.
				if (breakInfoCount > 0)
				{
					readBitLong();
					for (int b = 0; b < breakInfoCount; b++)
					{
						readBitDouble3(new Cad3DPoint());
						readBitDouble3(new Cad3DPoint());
					}
				}
				leaderContext.getLeaderNode().getLeaderLine().setLeaderLineIndex(readBitLong());
				readLeaderLineTail();
			}
			readLeaderNodeTail();
		}

		// These fixed fields follow the last node, so a hook that reads too little or too much
		// shifts every one of them.
		leaderContext.setContentScale(readBitDouble());
		readBitDouble3(leaderContext.getBasePoint());
		leaderContext.setTextHeight(readBitDouble());
		leaderContext.setArrowHeadSize(readBitDouble());
		leaderContext.setTextLandingGap(readBitDouble());
		leaderContext.setTextLeftAttachmentType(readBitShort());
		leaderContext.setTextRightAttachmentType(readBitShort());
		leaderContext.a(readBitShort());
		leaderContext.b(readBitShort());
		leaderContext.setMText(readBit());
	}

	protected void readLeaderLineTail()
	{
	}

	protected void readLeaderNodeTail()
	{
	}
}
