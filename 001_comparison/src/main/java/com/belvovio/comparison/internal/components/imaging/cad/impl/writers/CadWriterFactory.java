/*
 * Chooses and instantiates a CAD writer for format code 1 or 2. createWriter requires providerData
 * to be a RefCountedStream. It takes a file name from the base stream when that is a NamedStream,
 * otherwise from the fileName argument. It turns the name into a format code and builds the writer
 * type registered for that code. Writer types reach the static cache only through registerWriter,
 * so a format must be registered before it is requested. CodecRegistry is initialized once when
 * the class loads.
 */
package com.belvovio.comparison.internal.components.imaging.cad.impl.writers;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.codec.options.QualityLevel;
import com.belvovio.comparison.internal.components.imaging.cad.impl.paths.WriteContext2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.RefCountedStream;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.CodecRegistry;
import com.belvovio.comparison.internal.components.imaging.cad.impl.errors.FontFolderOptions;
import com.belvovio.comparison.internal.components.imaging.cad.impl.types.TypeUtils;
import com.belvovio.comparison.internal.drawing.format.CadFormat;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GeometryHandle;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ScriptInvoker;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadFileFormat;
import com.belvovio.comparison.internal.imaging.CodePage;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.components.imaging.cad.system.io.NamedStream;
import com.belvovio.comparison.internal.collections3.Dictionary2;

public final class CadWriterFactory {
	/**
	 * Maps numeric CadFormat values to writer types; it is shared by all callers and filled only
	 * by registerWriter.
	 */
	private final static Dictionary2<Integer, GeometryHandle> writerCache = new Dictionary2<Integer, GeometryHandle>();

	static {
		CodecRegistry.initialize(2);
	}
    

	public static CadWriter createWriter(InputSource2 providerData, BinaryStream inputOutputStream, CadImage image, CodePage codePage, String fileName) {
		// asType gives null when providerData is not a RefCountedStream, which leads to the
		// exception below.
		RefCountedStream cadStreamBase = TypeUtils.asType(providerData, RefCountedStream.class);
		
		if (cadStreamBase == null)
			throw new FontFolderOptions("Stream can't be null");

		// A NamedStream base stream's name takes precedence over the fileName argument; the
		// image's data version is the fallback.
		int version = TypeUtils.isType(cadStreamBase.getBaseStream(), NamedStream.class)
				? CadWriterFactory.selectVersion(((NamedStream)cadStreamBase.getBaseStream()).getName(), image.getDataVersion())
				: CadWriterFactory.selectVersion(fileName, image.getDataVersion());

		return CadWriterFactory.createWriterForVersion(version, providerData, inputOutputStream, image, codePage);
	}

	/**
	 * A null extension is replaced by StringUtils.title. If StringUtils.getTypeName accepts the
	 * result, the data version is flipped: 1 gives 2 and any other value gives 1. Otherwise
	 * exactly ".dwg" gives 2 and every other extension gives 1.
	 */
	private static int selectVersion(String fileExtension, int defaultVersion) {
		String extension = WriteContext2.getExtension(fileExtension);

		if (extension == null)
			extension = StringUtils.title;

		String dotExtension = StringUtils.category(extension);

		if (StringUtils.getTypeName(dotExtension)) {
			return defaultVersion == 1 ? 2 : 1;
		}

		return ".dwg".equals(dotExtension) ? 2 : 1;
	}

	/**
	 * Format 1 is built from the provider data, image, Medium quality, ASCII file format, true and
	 * the code page. Format 2 is built from the provider data, the binary stream and the image.
	 * Any other code returns null.
	 */
	private static CadWriter createWriterForVersion(int format, InputSource2 providerData, BinaryStream inputOutputStream, CadImage image, CodePage codePage) {
		switch (format) {
			case 1:
				return (CadWriter) ScriptInvoker.createInstance(writerCache.get_Item(format), providerData, image, QualityLevel.Medium,
						CadFileFormat.Ascii, true, codePage);
			case 2:
				return (CadWriter) ScriptInvoker.createInstance(writerCache.get_Item(format), providerData, inputOutputStream, image);
			default:
				return null;
		}
	}

	/**
	 * The format hint is parsed into a CadFormat numeric value, which becomes the cache key for
	 * the writer type.
	 */
	public static void registerWriter(Class<?> cadWriterType, String formatHint) {
		int format = (int) EnumBase.parse(TypeUtils.typeOf(CadFormat.class), formatHint, true);
		writerCache.addItem(format, TypeUtils.typeOf(cadWriterType));
	}
}
