/*
 * Joins two dictionaries to serve object data. One maps object identifiers to data object
 * references, the other maps data keys to file data objects. addObject and addStream may be called
 * in either order, but tryLoadObject succeeds only once both the reference and the stream under
 * its data key are registered. References that are EncryptionInfo are decoded on load, and the
 * loading flag records that this has happened at least once.
 */
package com.belvovio.comparison.internal.thirdparty.vendor.ported.engine.document;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.CryptoStreamHelper;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ExceptionFactory;
import com.belvovio.comparison.internal.thirdparty.vendor.ported.engine.agileencryption.ObjectData;
import com.belvovio.comparison.internal.thirdparty.vendor.ported.engine.io.ByteSource;
import com.belvovio.comparison.internal.thirdparty.vendor.ported.engine.utils.MathUtil;
import com.belvovio.comparison.internal.thirdparty.vendor.ported.engine.objects.DataObjectReference;
import com.belvovio.comparison.internal.thirdparty.vendor.ported.engine.objects.EncryptionInfo;
import com.belvovio.comparison.internal.thirdparty.vendor.ported.engine.objects.FileDataKey;
import com.belvovio.comparison.internal.thirdparty.vendor.ported.engine.objects.FileDataObject;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.thirdparty.vendor.ported.system.collections.Generic.Dictionary;

public class FileDataObjectCache
{
	private final Dictionary<ObjectId, DataObjectReference> objectsByReference = new Dictionary<ObjectId, DataObjectReference>();
	private final Dictionary<FileDataKey, FileDataObject> streamsByKey = new Dictionary<FileDataKey, FileDataObject>();

	public FileDataObjectCache()
	{
		setLoading(false);
	}

	/**
	 * Starts false and becomes true on the first tryLoadObject that finds a stream behind an
	 * EncryptionInfo reference. Nothing in this class sets it back.
	 */
	private boolean loading;

	public final boolean getLoading()
	{
		return loading;
	}

	private void setLoading(boolean value)
	{
		loading = value;
	}

	public final boolean tryLoadObject(ObjectId identifier, ObjectData[] objectData)
	{
		// Out-parameter: cleared first, so every false return leaves null in slot 0.
		objectData[0] = null;

		// find reference entry
		DataObjectReference[] objectRefHolder = {null};
		boolean objectMissing = !objectsByReference.tryGetValue(identifier, objectRefHolder);
		DataObjectReference objectRef = objectRefHolder[0];
		if (!objectMissing)
		{
			// find stream
			FileDataObject[] streamHolder = {null};
			boolean streamMissing = !streamsByKey.tryGetValue(objectRef.getDataKey(), streamHolder);
			FileDataObject tempStream = streamHolder[0];
			if (!streamMissing)
			{
				// Unencrypted references get the stored bytes exactly as getData returns them.
				byte[] stream = tempStream.getData();

				// decode if needed
				EncryptionInfo encryption = MathUtil.castOrNull(objectRef, EncryptionInfo.class);
				// Only references that are EncryptionInfo instances go through a decoder.
				if (encryption != null)
				{
					// The flag is set before the length check, so an encrypted reference with
					// empty data still marks the cache as loading.
					setLoading(true);
					// An empty payload skips the decoder and yields the empty stored array.
					if (tempStream.getData().length != 0)
					{
						ByteSource dataStream = encryption.getDecoder().decode(tempStream.getData(), tempStream.getData().length);
						try
						{
							// The output buffer is sized from the decoded stream's length, cast to
							// int.
							long dataLen = CryptoStreamHelper.getLength(dataStream);
							stream = new byte[(int)dataLen];
							dataStream.read(stream, 0, (int)dataLen);
						}
						finally
						{
							// Dispose runs in finally, so the decoded stream is released even when
							// reading throws.
							if (dataStream != null)
								dataStream.dispose();
						}
					}
				}

				// build object data
				objectData[0] = new ObjectData();
				objectData[0].setIdentifier(identifier);
				objectData[0].setTypeInfo(objectRef.getTypeInfo());
				objectData[0].setData(stream);

				return true;
			}
		}

		return false;
	}

	public final void addStream(FileDataObject object)
	{
		streamsByKey.addItem(object.getKey(), object);
	}

	public final void addObject(DataObjectReference objectRef)
	{
		DataObjectReference[] existingRefHolder = {null};
		boolean tryGetValue = objectsByReference.tryGetValue(objectRef.getIdentifier(), existingRefHolder);
		DataObjectReference existingRef = existingRefHolder[0];
		// Registering an identifier twice keeps the first reference as long as both share a data
		// key; for example, keys K1 then K1 is accepted, while K1 then K2 throws an invalid data
		// exception.
		if (tryGetValue) // object already registered, check consistency
		{
			if (!objectRef.getDataKey().equals(existingRef.getDataKey()))
				throw ExceptionFactory.createInvalidDataException("Inconsistent reference to File Data Object");
		}
		else // add object
		{
			objectsByReference.addItem(objectRef.getIdentifier(), objectRef);
		}
	}
}
