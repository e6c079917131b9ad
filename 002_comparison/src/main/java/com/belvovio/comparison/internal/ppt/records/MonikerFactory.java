/*
 * Maps a moniker class ID to a Moniker subclass and fills it from a reader. createMoniker tests
 * the IDs in a fixed order (file, composite, item, parent, unknown) and returns the first match,
 * throwing InvalidPathException for any other ID. isKnownClsid accepts the same five IDs, and
 * readMoniker builds the instance and then calls its read.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.formats.ppt.runtime.system.ClassId;
import com.belvovio.comparison.internal.core.formats.ppt.runtime.system.InvalidPathException;
import com.belvovio.comparison.internal.core.formats.ppt.runtime.system.io.RecordReader;

public final class MonikerFactory
{
	public static final ClassId UNKNOWN_CLSID = new ClassId(new byte[] {});
	public static final ClassId FILE_MONIKER_CLSID = new ClassId(new byte[] {});
	public static final ClassId COMPOSITE_MONIKER_CLSID = new ClassId(new byte[] {});
	public static final ClassId PARENT_MONIKER_CLSID = new ClassId(new byte[] {});
	public static final ClassId ITEM_MONIKER_CLSID = new ClassId(new byte[] {});

	public static boolean isKnownClsid(ClassId clsid)
	{
        return	ClassId.matches(clsid, UNKNOWN_CLSID)
				|| ClassId.matches(clsid, FILE_MONIKER_CLSID)
				|| ClassId.matches(clsid, COMPOSITE_MONIKER_CLSID)
				|| ClassId.matches(clsid, PARENT_MONIKER_CLSID)
				|| ClassId.matches(clsid, ITEM_MONIKER_CLSID);
    }

	public static Moniker createMoniker(ClassId clsid)
	{
        if (ClassId.matches(clsid, FILE_MONIKER_CLSID))
        {
            return new FileMoniker();
        }
        if (ClassId.matches(clsid, COMPOSITE_MONIKER_CLSID))
        {
            return new CompositeMoniker();
        }
        if (ClassId.matches(clsid, ITEM_MONIKER_CLSID))
        {
            return new ItemMoniker();
        }
        if (ClassId.matches(clsid, PARENT_MONIKER_CLSID))
        {
            return new ParentDirMoniker();
        }
        if (ClassId.matches(clsid, UNKNOWN_CLSID))
        {
            return new StringRecord();
        }
        throw new InvalidPathException("Unsupported moniker type.");
    }

	/**
	 * The reader has to sit just past the 16-byte class ID, where MonikerReference.read leaves it,
	 * because the moniker body is read from there.
	 */
	public static Moniker readMoniker(ClassId clsid, RecordReader reader)
	{
		Moniker moniker = createMoniker(clsid.toClassId());
		moniker.read(reader);
		return moniker;
	}
}
