/*
 * Keeps the fonts embedded in a document. It holds a dictionary of FontEntry objects by name, each
 * with one FontFace per style index, and a font file set from which a family-name map is built.
 * loadFace must run for every font before buildCharMap, because the map is rebuilt only from fonts
 * already in the file set. createFontGlyph reads that map, while getGlyph and createFont read only
 * the faces. dispose releases the file set and clears all collections.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.opentype.BaseFont;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;
import com.belvovio.comparison.internal.core.engine.shapes.platform.interop.BitOps;
import com.belvovio.comparison.internal.core.engine.shapes.platform.system.Disposable;
import com.belvovio.comparison.internal.core.engine.shapes.platform.system.StringUtil;
import com.belvovio.comparison.internal.core.engine.shapes.platform.system.io.BinaryReader;
import com.belvovio.comparison.internal.core.engine.shapes.platform.system.io.FontFileException;
import com.belvovio.comparison.internal.core.engine.shapes.platform.system.io.InputOutputStream;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FontFamily;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StyledFont;
import com.belvovio.comparison.internal.core.engine.shapes.platform.system.layout.fonts.FontFileSet;
import com.belvovio.comparison.internal.core.engine.shapes.rendering.fonts.ByteArraySource;
import com.belvovio.comparison.internal.core.engine.shapes.rendering.fonts.FontFace;
import com.belvovio.comparison.internal.core.engine.shapes.rendering.fonts.FontFaceBuilder;
import com.belvovio.comparison.internal.core.engine.shapes.rendering.text.FontSpec;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.collections.Dictionary;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.collections.ItemList;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.collections.MapEntry;

import java.util.Iterator;

final class FontCatalog implements Disposable {
    /**
     * Keyed by the name given to loadFace. getGlyph matches names exactly, while findFaceByName
     * ignores case.
     */
    private Dictionary<String, FontEntry> faces = new Dictionary<String, FontEntry>();
    /**
     * Maps each localized family name to its FontFamily; it is filled only by buildCharMap.
     */
    private Dictionary<String, FontFamily> charMap = new Dictionary<String, FontFamily>();
    private FontFileSet fontManager = new FontFileSet();
    /**
     * Every BaseFont that loadFace finishes with is appended here.
     */
    private ItemList<BaseFont> images;
    private ControlList controls = new ControlList();

    public int size() {
        return faces.size();
    }

    public FontCatalog() {
        images = new ItemList<BaseFont>();
    }

    /**
     * Returns null for an unknown name. For a known name, FontEntry.getFace falls back to index 0
     * and throws when neither index exists.
     */
    public final FontFace getGlyph(String name, int faceIndex) {
        return faces.containsKey(name) ? faces.get_Item(name).getFace(faceIndex) : null;
    }

    /**
     * Returns the name of the first entry whose family class equals the index taken from
     * familyClass, or null. For example, 0x35 gives 3, while 0x70 gives 7 and so becomes 0.
     */
    public final String findFamilyName(int familyClass) {
        Iterator iterator = faces.getValues().getIterator();
        try {
            while (iterator.hasNext()) {
                FontEntry wrapper = (FontEntry) iterator.next();
                // family class is taken from the high bits; values above 5 fall back to 0
                int index = familyClass >> 4;
                if (index > 5) {
                    index = 0;
                }
                if (wrapper.getFamilyClass() == index) {
                    return wrapper.getName();
                }
            }
            return null;
        } finally {
            // The iterator is disposed when it supports it, including after the early return
            // above.
            if (BitOps.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    public final FontSpec createFont(String name, float pointSize, int faceIndex, boolean selectEmulation) {
        FontFace face = getGlyph(name, faceIndex);
        if (face == null) {
            return null;
        }
        // selectEmulation picks style 2, otherwise 1, and the value is passed straight to
        // FontSpec.
        int style = selectEmulation ? 2 : 1;
        return new FontSpec(pointSize, faceIndex, face, style);
    }

    public final StyledFont createFontGlyph(String name, float pointSize, int faceIndex) {
        FontFace face = getGlyph(name, faceIndex);
        if (face == null) {
            return null;
        }
        // The map is empty until buildCharMap runs. Null is returned when the face's font name is
        // not mapped or the family rejects the italic angle for this index.
        FontFamily desc = charMap.containsKey(face.getFontName()) ? charMap.get_Item(face.getFontName()) : null;
        if (desc == null || !desc.hasValidItalicAngle(faceIndex)) {
            return null;
        }

        return new StyledFont(desc, pointSize, faceIndex, 3);
    }

    /**
     * A linear scan comparing keys without case; the first match wins. It returns null when
     * nothing matches or the dictionary is empty.
     */
    public final FontEntry findFaceByName(String name) {
        if (faces == null || faces.size() == 0) {
            return null;
        }
        Iterator iterator = faces.entryIterator();
        try {
            while (iterator.hasNext()) {
                MapEntry pair = (MapEntry) iterator.next();
                if (StringUtil.equalsIgnoreCase((String) pair.getKey(), name))
                    return (FontEntry) pair.getValue();
            }
        } finally {
            if (BitOps.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return null;
    }

    @Override
    public final void dispose() {
        // Runtime failures from the file set and from each family are swallowed, so one failure
        // does not stop the remaining families or the clears below.
        try {
            fontManager.dispose();
        } catch (RuntimeException ignored) {
        }

        Iterator iterator = charMap.getValues().getIterator();
        try {
            while (iterator.hasNext()) {
                FontFamily family = (FontFamily) iterator.next();
                try {
                    family.warmUp();
                } catch (RuntimeException ignored) {
                }
            }
        } finally {
            if (BitOps.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        charMap.clear();
        faces.clear();
        images.clear();
    }

    public final ItemList<BaseFont> getImages() {
        return new ItemList<BaseFont>(images);
    }

    public final ControlList getControls() {
        return controls;
    }

    /**
     * Reuses the entry already stored under key, so later styles of the same font join the first
     * one's FontEntry; pointSize and flags are used only when the entry is created. The first
     * range's char data is read into one buffer, which is both built into a FontFace for faceIndex
     * and added to the file set. A failure in either step is logged and reported through options
     * without stopping the other.
     */
    FontEntry loadFace(String key, int pointSize, int flags, int faceIndex, BaseFont registration,
                       LoadOptions options) {
        FontEntry face;
        if (faces.containsKey(key)) {
            face = faces.get_Item(key);
        } else {
            face = new FontEntry(key, pointSize, flags);
            faces.addItem(key, face);
        }
		InputOutputStream enumerator = registration.getDefinition().getRanges()[0].getCharData().createEnumerator();
		byte[] buffer;
		try
		{
			// The buffer is sized from the stream length cast to int, and the stream is disposed
			// even if reading throws.
			buffer = new byte[(int)enumerator.getLength()];
			enumerator.read(buffer, 0, buffer.length);
			enumerator.close();
		}
		finally
		{
			if (enumerator != null)
				enumerator.dispose();
		}
		try
		{
			FontFaceBuilder builder = new FontFaceBuilder();
            face.addFace(faceIndex, builder.build(new ByteArraySource(buffer), registration.getName()));
		}
		catch (RuntimeException ex)
		{
			ChecksumFormat.logError(ex);
			if (options != null)
            {
                options.applyFont(StringUtil.format("Font {0} could not be loaded. Reason: {1}", key, ex.getMessage()),
                        1);
            }
		}

		try
		{
			try {
				fontManager.addFont(new BinaryReader(buffer));
			} catch (FontFileException e) {
				ChecksumFormat.logError(e);
				if (options != null) {
					options.applyFont(StringUtil.format("Font {0} could not be loaded", key), 1);
				}
			}
		}catch (Throwable e) {
			// Anything other than a FontFileException propagates, and then the registration is not
			// added to images.
			throw e;
		}
        images.addItem(registration);

        return face;
    }

    /**
     * Clears and refills the map from every font in the file set, trying localized family indexes
     * 0 to 254. The first font to claim a name keeps it. For example, if two fonts both report the
     * same name at some index, the one listed earlier by getFonts is mapped.
     */
    final void buildCharMap() {
        charMap.clear();
        for (FontFamily ff : fontManager.getFonts()) {
            for (int k = 0; k < 255; k++) {
                String s = ff.getLocalizedFamily(k);
                if (!charMap.containsKey(s)) {
                    charMap.addItem(ff.getLocalizedFamily(k), ff);
                }
            }
        }
    }
}
