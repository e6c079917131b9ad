/*
 * Keeps the presentation's audio objects in insertion order and creates each Audio with this
 * collection as its parent. Byte arrays added through addAudio are copied and checked against
 * existing entries, so identical data returns the existing Audio instead of adding a second entry.
 * Audio from a package part or a ready blob handle is appended without that check. Blob handles
 * come from the presentation's blob factory.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.internal.blobs.BlobHandle;
import com.belvovio.comparison.internal.c.a.s.internal.hashing.HashUtils;
import com.belvovio.comparison.internal.c.a.s.internal.packaging.PartReference;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.Operators;
import com.belvovio.comparison.internal.c.a.s.ms.System.ArrayTarget;
import com.belvovio.comparison.internal.runtime.IDisposable;

import java.util.Iterator;

/// <summary>
/// Represents presentation's linked audio collection.
/// </summary>
public class AudioCollection implements IAudioCollection, IShapeParent
{
    private final List<IAudio> audios;

    private Presentation presentation;

    AudioCollection(Presentation parentImmediate)
    {
        presentation = parentImmediate;
        this.audios = new List<IAudio>();
    }

    @Override
    public final int size()
    {
        return audios.size();
    }

    @Override
    public final IAudio addAudio(byte[] audioData)
    {
        // The clone keeps later changes to the caller's array out of the stored audio; type and
        // extension stay null, so Audio detects them when first asked.
        return addAudioWithInfo(audioData.clone(), null, null);
    }

    final IAudio addAudioFromPart(PartReference partReference)
    {
        // The locking flag passed to the blob factory is true only when the presentation's locking
        // behavior option equals 1.
        boolean locked = presentation.getOptions().getBlobManagementOptions().getPresentationLockingBehavior() == 1;
        return addAudioFromBlob(presentation.getBlobFactory().createBlobHandleFromPart(partReference, locked));
    }

    final IAudio addAudioFromBlob(BlobHandle blobHandler)
    {
        // No duplicate check here, so adding the same part twice gives two entries.
        Audio audio = new Audio(blobHandler, this);
        this.audios.addItem(audio);
        return audio;
    }

    private Audio addAudioWithInfo(byte[] data, String contentType, String extension)
    {
        Audio[] tempOut_audio = new Audio[] { null };
        boolean tempVar = this.findAudioByData(data, tempOut_audio);
        Audio audio = tempOut_audio[0];
        if (tempVar)
        {
            return audio;
        }

        // Only new data reaches the blob factory; a duplicate has already returned before any blob
        // is created.
        BlobHandle blobHandle = presentation.getBlobFactory().createBlobHandle(data);
        audio = new Audio(blobHandle, contentType, extension, this);
        this.audios.addItem(audio);
        return audio;
    }

    private boolean findAudioByData(byte[] data, Audio[] audio)
    {
        audio[0] = null;
        // Cheap filters come first: an entry is skipped when the low 32 bits of its hash or its
        // length differ, and only then are bytes compared one by one, so a hash collision cannot
        // give a false match. Example: for 2,000-byte data, a stored 1,000-byte audio is skipped
        // by length even if its hash matches.
        long hash = HashUtils.computeHash(data);

        Iterator iterator = this.audios.iterator();
        try
        {
            while (iterator.hasNext())
            {
                Audio a = (Audio)iterator.next();
                // getContentHash may compute and cache the hash of the stored audio on this first
                // comparison.
                if ((a.getContentHash() & 0XFFFFFFFFL) != (hash & 0XFFFFFFFFL) || a.getBlobBytes().length != data.length)
                {
                    continue;
                }

                byte[] audioData = a.getBlobBytes();
                boolean diff = false;
                for (int i = 0; i < data.length; i++)
                {
                    // Masking both sides with 0xFF compares unsigned values; equality gives the
                    // same result as comparing the raw bytes.
                    if ((data[i] & 0xFF) != (audioData[i] & 0xFF))
                    {
                        diff = true;
                        break;
                    }
                }
                if (!diff)
                {
                    audio[0] = a;
                    return true;
                }
            }
            return false;
        }
        finally
        {
            // Runs on normal return and on exceptions, disposing the iterator only if it
            // implements IDisposable.
            if (Operators.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }
    }

    @Override
    public final IShapeParent getParent_Immediate()
    {
        return presentation;
    }

    @Override
    public final void copyTo(ArrayTarget array, int index)
    {
        audios.copyTo(array, index);
    }

    @Override
    public final boolean isSynchronized()
    {
        // Reports no built-in synchronization; getSyncRoot returns the collection itself as the
        // lock object.
        return false;
    }

    @Override
    public final Object getSyncRoot()
    {
        return this;
    }

    @Override
    public final IGenericEnumerator<IAudio> iterator()
    {
        return audios.iterator();
    }
}
