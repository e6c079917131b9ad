package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

/**
 * Options for saving HTML files.
 */
class HtmlSaveOptions extends ExportOptions {

	/**
	 * Html document type.
	 */
	private HtmlDocumentType htmlVersion = null;
	/**
	 * Embed fonts in HTML pages.
	 */
	private boolean embedFonts = false;
	/**
	 * Default font-subsetting behaviour.
	 */
	private ExportOptions.FontSubsetMode fontSubsetMode = null;
	private int formatVersion = 2;
	private int compatLevel = 3;
	private boolean useSvg = false;
	private boolean useImages = false;
	private ShapeAdapter.BorderSet imageSettings = null;
	private int zoom = 0;
	/**
	 * Rounding compensation in em units is the default CSS unit mode.
	 */
	private CssCompatibilityMode unitMode = CssCompatibilityMode.UseEmUnitsAndCompensationOfRoundingErrorsInCss;

	/**
	 * Initializes a new instance of the HtmlSaveOptions class.<p/>
	 * Creates a standard HtmlSaveOptions object.<p/>
	 * The default is to save using the HTML 5 standard with embedded fonts.
	 */
	public HtmlSaveOptions() {
		// Defaults to Html5. The delegated constructor then turns on font embedding.
		this(HtmlDocumentType.Html5);
	}

	/**
	 * Initializes a new instance of the HtmlSaveOptions class.<p/>
	 * Saving with the specified HTML document type.
	 *
	 * @param documentType HTML document type.
	 */
	public HtmlSaveOptions(HtmlDocumentType documentType) {
		this(documentType, true);
	}

	/**
	 * Initializes a new instance of the HtmlSaveOptions class.<p/>
	 * Saving the page with the specified HTML document type and font embedding
	 * option.
	 *
	 * @param documentType HTML document type.
	 * @param embedFonts   Boolean value specifying whether fonts should be embedded in
	 *                     the generated files.
	 */
	public HtmlSaveOptions(HtmlDocumentType documentType, boolean embedFonts) {
		this.htmlVersion = documentType;
		this.embedFonts = embedFonts;
	}

	/**
	 * Auxiliary information for font embedding settings in HTML.
	 */
	public static final class FontEmbeddingMode extends EnumBase {

		static {
			// Member names and their numeric values are registered when the class loads. No member
			// has the value 1.
			EnumBase.register(new EnumBase.EnumDefinition(FontEmbeddingMode.class, Integer.class) {

				{
					addMember("DontEmbedAnything", (long) 0);
					addMember("EmbedAll", (long) 2);
				}
			});
		}

		/**
		 * Initializes a new instance of the FontEmbeddingMode class.
		 */
		private FontEmbeddingMode() {

		}
	}

	/**
	 * Defines methods for font saving that can be used with <see
	 * cref="HtmlSaveOptions"></see> object.
	 */
	public static final class FontSaveFormat extends EnumBase {

		static {
			// Four members with consecutive values 0 to 3. SaveInAllFormats is 3.
			EnumBase.register(new EnumBase.EnumDefinition(FontSaveFormat.class, Integer.class) {

				{
					addMember("AlwaysSaveAsWOFF", (long) 0);
					addMember("AlwaysSaveAsTTF", (long) 1);
					addMember("AlwaysSaveAsEOT", (long) 2);
					addMember("SaveInAllFormats", (long) 3);
				}
			});
		}

		/**
		 * Initializes a new instance of the FontSaveFormat class.
		 */
		private FontSaveFormat() {

		}
	}
}
