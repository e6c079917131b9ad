/*
 * Save options for EPUB output. The constructor sets save format code 10. buildOptions translates
 * ContentRecognitionMode into an EpubConversionOptions object, and RecognitionMode registers the
 * names used in the error message for an unknown mode.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.exceptions.PdfException;
import com.belvovio.comparison.internal.c.a.pd.internal.epub.EpubConversionOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase.EnumBuilder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;

public class EpubSaveOptions extends UnifiedSaveOptions {

	/**
	 * This property specifies the mode of epub processing (see
	 * {@link RecognitionMode}).
	 */
	public int ContentRecognitionMode = 0;

	public EpubSaveOptions() {
		// save format code for EPUB
		this.saveFormat = 10;
	}

	EpubConversionOptions buildOptions() {
		EpubConversionOptions options = new EpubConversionOptions();
		options.setRecognitionMode(toRecognitionModeValue(ContentRecognitionMode));
		return options;
	}

	/**
	 * Values 0 to 2 pass through unchanged; any other value throws PdfException.
	 */
	private int toRecognitionModeValue(int value) {
		switch (value) {
		case 0: // Flow
			return 0;
		case 1: // PdfFlow
			return 1;
		case 2: // Fixed
			return 2;
		default:
			throw new PdfException(StringHelper.concat(new String[] { "Unexpected recognition mode detected : ",
					EnumHelper.getName(RecognitionMode.class, value) }));
		}
	}

	/**
	 * Never instantiated; it exists only to register the three mode names with the enum helper.
	 */
	public static final class RecognitionMode extends EnumBase {
		private RecognitionMode() {
		}

		static {
			register(new EnumBuilder(RecognitionMode.class, Integer.class) {
				{
					addValue("Flow", 0L);
					addValue("PdfFlow", 1L);
					addValue("Fixed", 2L);
				}
			});
		}
	}
}
