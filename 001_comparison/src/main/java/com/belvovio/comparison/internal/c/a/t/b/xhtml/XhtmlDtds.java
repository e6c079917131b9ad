/*
 * Maps XML public identifiers for the XHTML 1.0, XHTML 1.1, XHTML Basic, XHTML+RDFa and HTML4+RDFa
 * DTDs, entity sets and modules to their W3C system URLs, and maps those URLs to bundled resource
 * paths, so a reference to one of them can be served from a local resource. Two static tables are
 * filled once, when DtdCatalog is initialized, and the shown code only reads them afterwards. The
 * lookups form a chain: findUrl turns a public identifier into a URL. openResource takes such a
 * URL (or a system identifier the caller already has), checks it with isKnownUrl, finds the
 * bundled path and passes it to ResourceLoader. findUrl and openResource return null for anything
 * missing from the tables.
 */
package com.belvovio.comparison.internal.c.a.t.b.xhtml;

import java.util.HashMap;
import java.util.Map;

/**
 * Contains list of XHTML DTD's and resources
 */
public class XhtmlDtds
{
	/**
	 * Holds only static state and static lookups, so it is used without creating an instance.
	 */
	public static class DtdCatalog
	{
		/**
		 * Keyed by the exact public identifier string, including the "-//" owner prefix and the
		 * "//EN" language suffix. The lookup is a plain String match, so an identifier that
		 * differs by case or by one extra space is not found. The values of this map are also the
		 * full set of URLs that isKnownUrl accepts.
		 */
		private static Map<String, String> urlByPublicId = new HashMap<String, String>();
		/**
		 * Second stage of the lookup: maps a system URL to the resource path that is handed to
		 * ResourceLoader. openResource reads it only after the URL has passed isKnownUrl. An entry
		 * here whose URL is not also a value of urlByPublicId is therefore never reached.
		 */
		private static Map<String, String> pathByUrl;

		/**
		 * Runs once during class initialization, after the field initializer of urlByPublicId
		 * (static initializers run in textual order) and before any static method below can
		 * execute. The JVM serializes class initialization, so threads that call the lookups see
		 * both maps fully filled. HashMap.put replaces an existing mapping, so a second line that
		 * reuses a public identifier or URL overrides the earlier one instead of adding to it.
		 */
		static
		{
			// The three XHTML 1.0 document types come first. The .ent entity sets that follow are
			// referenced from inside these DTDs, so they must resolve as well for the named
			// character entities to load.
			urlByPublicId.put("-//W3C//DTD XHTML 1.0 Strict//EN", "http://www.w3.org/MarkUp/DTD/xhtml1-strict.dtd");
			urlByPublicId
					.put("-//W3C//DTD XHTML 1.0 Transitional//EN", "http://www.w3.org/MarkUp/DTD/xhtml1-transitional.dtd");
			urlByPublicId.put("-//W3C//DTD XHTML 1.0 Frameset//EN", "http://www.w3.org/MarkUp/DTD/xhtml1-frameset.dtd");
			urlByPublicId.put("-//W3C//ENTITIES Latin 1 for XHTML//EN", "http://www.w3.org/MarkUp/DTD/xhtml-lat1.ent");
			urlByPublicId.put("-//W3C//ENTITIES Special for XHTML//EN", "http://www.w3.org/MarkUp/DTD/xhtml-special.ent");
			// From here on, most entries are modules of the modular XHTML framework (.mod files).
			// A modular DTD such as XHTML 1.1 or XHTML Basic pulls them in by public identifier.
			urlByPublicId.put("-//W3C//ENTITIES XHTML Modular Framework 1.0//EN",
					"http://www.w3.org/MarkUp/DTD/xhtml-framework-1.mod");
			urlByPublicId
					.put("-//W3C//NOTATIONS XHTML Notations 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-notations-1.mod");
			urlByPublicId
					.put("-//W3C//ENTITIES XHTML Datatypes 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-datatypes-1.mod");
			urlByPublicId
					.put("-//W3C//ENTITIES XHTML Qualified Names 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-qname-1.mod");
			urlByPublicId.put("-//W3C//ENTITIES XHTML Common Attributes 1.0//EN",
					"http://www.w3.org/MarkUp/DTD/xhtml-attribs-1.mod");
			urlByPublicId.put("-//W3C//ENTITIES XHTML Character Entities 1.0//EN",
					"http://www.w3.org/MarkUp/DTD/xhtml-charent-1.mod");
			urlByPublicId.put("-//W3C//ELEMENTS XHTML Redeclarations 1.0//EN",
					"http://www.w3.org/MarkUp/DTD/xhtml-redecl-1.mod");
			urlByPublicId.put("-//W3C//ELEMENTS XHTML Document Structure 1.0//EN",
					"http://www.w3.org/MarkUp/DTD/xhtml-struct-1.mod");
			urlByPublicId.put("-//W3C//ELEMENTS XHTML Text 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-text-1.mod");
			urlByPublicId.put("-//W3C//ELEMENTS XHTML Hypertext 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-hypertext-1.mod");
			urlByPublicId.put("-//W3C//ELEMENTS XHTML Lists 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-list-1.mod");
			urlByPublicId.put("-//W3C//ELEMENTS XHTML Inline Structural 1.0//EN",
					"http://www.w3.org/MarkUp/DTD/xhtml-inlstruct-1.mod");
			urlByPublicId.put("-//W3C//ELEMENTS XHTML Inline Presentation 1.0//EN",
					"http://www.w3.org/MarkUp/DTD/xhtml-inlpres-1.mod");
			urlByPublicId.put("-//W3C//ELEMENTS XHTML Inline Phrasal 1.0//EN",
					"http://www.w3.org/MarkUp/DTD/xhtml-inlphras-1.mod");
			urlByPublicId.put("-//W3C//ELEMENTS XHTML Block Structural 1.0//EN",
					"http://www.w3.org/MarkUp/DTD/xhtml-blkstruct-1.mod");
			urlByPublicId.put("-//W3C//ELEMENTS XHTML Block Presentation 1.0//EN",
					"http://www.w3.org/MarkUp/DTD/xhtml-blkpres-1.mod");
			urlByPublicId
					.put("-//W3C//ELEMENTS XHTML Block Phrasal 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-blkphras-1.mod");
			urlByPublicId.put("-//W3C//ELEMENTS XHTML Ruby 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-ruby-1.mod");
			urlByPublicId
					.put("-//W3C//ELEMENTS XHTML Java Applets 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-applet-1.mod");
			urlByPublicId.put("-//W3C//ELEMENTS XHTML Base Architecture 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-arch-1.mod");
			// This architecture DTD uses the DTD keyword while its neighbours use ELEMENTS or
			// ENTITIES. The key must keep that exact wording to match.
			urlByPublicId.put("-//W3C//DTD XHTML Architecture 1.1//EN", "http://www.w3.org/MarkUp/DTD/xhtml11-arch.dtd");
			urlByPublicId.put("-//W3C//ELEMENTS XHTML Param Element 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-param-1.mod");
			urlByPublicId.put("-//W3C//ELEMENTS XHTML Presentation 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-pres-1.mod");
			urlByPublicId
					.put("-//W3C//ELEMENTS XHTML Editing Elements 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-edit-1.mod");
			urlByPublicId.put("-//W3C//ELEMENTS XHTML BIDI Override Element 1.0//EN",
					"http://www.w3.org/MarkUp/DTD/xhtml-bdo-1.mod");
			urlByPublicId.put("-//W3C//ELEMENTS XHTML Basic Forms 1.0//EN",
					"http://www.w3.org/MarkUp/DTD/xhtml-basic-form-1.mod");
			urlByPublicId.put("-//W3C//ELEMENTS XHTML Forms 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-form-1.mod");
			urlByPublicId
					.put("-//W3C//ELEMENTS XHTML Basic Tables 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-basic-table-1.mod");
			urlByPublicId.put("-//W3C//ELEMENTS XHTML Tables 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-table-1.mod");
			urlByPublicId.put("-//W3C//ELEMENTS XHTML Images 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-image-1.mod");
			urlByPublicId.put("-//W3C//ELEMENTS XHTML Client-side Image Maps 1.0//EN",
					"http://www.w3.org/MarkUp/DTD/xhtml-csismap-1.mod");
			urlByPublicId.put("-//W3C//ELEMENTS XHTML Server-side Image Maps 1.0//EN",
					"http://www.w3.org/MarkUp/DTD/xhtml-ssismap-1.mod");
			urlByPublicId
					.put("-//W3C//ENTITIES XHTML Intrinsic Events 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-events-1.mod");
			urlByPublicId
					.put("-//W3C//ELEMENTS XHTML Metainformation 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-meta-1.mod");
			urlByPublicId
					.put("-//W3C//ELEMENTS XHTML Scripting 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-script-1.mod");
			urlByPublicId
					.put("-//W3C//ELEMENTS XHTML Style Sheets 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-style-1.mod");
			urlByPublicId.put("-//W3C//ELEMENTS XHTML Link Element 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-link-1.mod");
			urlByPublicId.put("-//W3C//ELEMENTS XHTML Base Element 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-base-1.mod");
			urlByPublicId.put("-//W3C//ELEMENTS XHTML Legacy Redeclarations 1.0//EN",
					"http://www.w3.org/MarkUp/DTD/xhtml-legacy-redecl-1.mod");
			urlByPublicId.put("-//W3C//ELEMENTS XHTML Legacy Markup 1.0//EN",
					"http://www.w3.org/MarkUp/DTD/xhtml-legacy-1.mod");
			urlByPublicId
					.put("-//W3C//ELEMENTS XHTML Embedded Object 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-object-1.mod");
			urlByPublicId.put("-//W3C//ELEMENTS XHTML Frames 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-frames-1.mod");
			urlByPublicId.put("-//W3C//ELEMENTS XHTML Target 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-target-1.mod");
			urlByPublicId.put("-//W3C//ELEMENTS XHTML Inline Frame Element 1.0//EN",
					"http://www.w3.org/MarkUp/DTD/xhtml-iframe-1.mod");
			urlByPublicId.put("-//W3C//ELEMENTS XHTML Inline Style 1.0//EN",
					"http://www.w3.org/MarkUp/DTD/xhtml-inlstyle-1.mod");
			urlByPublicId.put("-//W3C//ELEMENTS XHTML Name Identifier 1.0//EN",
					"http://www.w3.org/MarkUp/DTD/xhtml-nameident-1.mod");
			urlByPublicId.put("-//W3C//ENTITIES Symbols for XHTML//EN", "http://www.w3.org/MarkUp/DTD/xhtml-symbol.ent");
			// This is the only identifier here whose owner part is not W3C. The lookup treats it
			// like any other key.
			urlByPublicId.put("-//ApTest//DTD HTML4+RDFa 1.0//EN", "http://www.w3.org/MarkUp/DTD/html4-rdfa-1.dtd");
			// The XHTML 1.1 identifier resolves to the flattened single-file DTD, not to a driver
			// that loads the modules listed above.
			urlByPublicId.put("-//W3C//DTD XHTML 1.1//EN", "http://www.w3.org/MarkUp/DTD/xhtml11-flat.dtd");
			urlByPublicId.put("-//W3C//ENTITIES XHTML 1.1 Document Model 1.0//EN",
					"http://www.w3.org/MarkUp/DTD/xhtml11-model-1.mod");
			// XHTML Basic 1.0 and 1.1 each pair a DTD with its own document model module, and each
			// half of a pair has its own entry.
			urlByPublicId.put("-//W3C//DTD XHTML Basic 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-basic10.dtd");
			urlByPublicId.put("-//W3C//ENTITIES XHTML Basic 1.0 Document Model 1.0//EN",
					"http://www.w3.org/MarkUp/DTD/xhtml-basic10-model-1.mod");
			urlByPublicId.put("-//W3C//DTD XHTML Basic 1.1//EN", "http://www.w3.org/MarkUp/DTD/xhtml-basic11.dtd");
			urlByPublicId.put("-//W3C//ENTITIES XHTML Basic 1.1 Document Model 1.0//EN",
					"http://www.w3.org/MarkUp/DTD/xhtml-basic11-model-1.mod");
			urlByPublicId.put("-//W3C//ELEMENTS XHTML Inputmode 1.0//EN",
					"http://www.w3.org/MarkUp/DTD/xhtml-inputmode-1.mod");
			// The XHTML+RDFa 1.1 entries use "-2" file names although their identifiers say 1.1.
			// The URL string is the only link to the matching pathByUrl entry, so it must stay
			// exactly as written.
			urlByPublicId.put("-//W3C//DTD XHTML+RDFa 1.1//EN", "http://www.w3.org/MarkUp/DTD/xhtml-rdfa-2.dtd");
			urlByPublicId.put("-//W3C//ENTITIES XHTML+RDFa Document Model 1.1//EN",
					"http://www.w3.org/MarkUp/DTD/xhtml-rdfa-model-2.mod");
			urlByPublicId.put("-//W3C//ENTITIES XHTML MetaAttributes 1.1//EN",
					"http://www.w3.org/MarkUp/DTD/xhtml-metaAttributes-2.mod");
			// Each key here must equal a value put into urlByPublicId character for character,
			// because openResource needs both lookups to succeed. For example, the
			// xhtml1-strict.dtd URL maps to the path ending in html/xhtml1-strict.dtd.
			pathByUrl = new HashMap<String, String>();
			// Resource paths begin with "/", use "/" separators on every platform, and go to
			// ResourceLoader.loadResource unchanged.
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml1-strict.dtd",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml1-strict.dtd");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml1-transitional.dtd",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml1-transitional.dtd");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml1-frameset.dtd",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml1-frameset.dtd");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-lat1.ent",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-lat1.ent");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-special.ent",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-special.ent");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-framework-1.mod",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-framework-1.mod");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-notations-1.mod",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-notations-1.mod");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-datatypes-1.mod",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-datatypes-1.mod");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-qname-1.mod",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-qname-1.mod");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-attribs-1.mod",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-attribs-1.mod");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-charent-1.mod",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-charent-1.mod");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-redecl-1.mod",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-redecl-1.mod");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-struct-1.mod",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-struct-1.mod");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-text-1.mod",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-text-1.mod");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-hypertext-1.mod",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-hypertext-1.mod");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-list-1.mod",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-list-1.mod");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-inlstruct-1.mod",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-inlstruct-1.mod");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-inlpres-1.mod",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-inlpres-1.mod");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-inlphras-1.mod",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-inlphras-1.mod");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-blkstruct-1.mod",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-blkstruct-1.mod");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-blkpres-1.mod",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-blkpres-1.mod");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-blkphras-1.mod",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-blkphras-1.mod");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-ruby-1.mod",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-ruby-1.mod");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-applet-1.mod",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-applet-1.mod");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-arch-1.mod",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-arch-1.mod");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml11-arch.dtd",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml11-arch.dtd");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-param-1.mod",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-param-1.mod");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-pres-1.mod",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-pres-1.mod");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-edit-1.mod",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-edit-1.mod");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-bdo-1.mod",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-bdo-1.mod");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-basic-form-1.mod",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-basic-form-1.mod");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-form-1.mod",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-form-1.mod");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-basic-table-1.mod",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-basic-table-1.mod");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-table-1.mod",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-table-1.mod");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-image-1.mod",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-image-1.mod");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-csismap-1.mod",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-csismap-1.mod");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-ssismap-1.mod",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-ssismap-1.mod");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-events-1.mod",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-events-1.mod");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-meta-1.mod",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-meta-1.mod");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-script-1.mod",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-script-1.mod");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-style-1.mod",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-style-1.mod");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-link-1.mod",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-link-1.mod");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-base-1.mod",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-base-1.mod");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-legacy-redecl-1.mod",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-legacy-redecl-1.mod");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-legacy-1.mod",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-legacy-1.mod");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-object-1.mod",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-object-1.mod");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-frames-1.mod",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-frames-1.mod");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-target-1.mod",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-target-1.mod");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-iframe-1.mod",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-iframe-1.mod");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-inlstyle-1.mod",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-inlstyle-1.mod");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-nameident-1.mod",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-nameident-1.mod");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-symbol.ent",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-symbol.ent");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/html4-rdfa-1.dtd",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/html4-rdfa-1.dtd");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml11-flat.dtd",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml11-flat.dtd");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml11-model-1.mod",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml11-model-1.mod");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-basic10.dtd",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-basic10.dtd");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-basic10-model-1.mod",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-basic10-model-1.mod");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-basic11.dtd",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-basic11.dtd");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-basic11-model-1.mod",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-basic11-model-1.mod");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-inputmode-1.mod",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-inputmode-1.mod");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-rdfa-2.dtd",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-rdfa-2.dtd");
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-rdfa-model-2.mod",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-rdfa-model-2.mod");
			// Any URL added to urlByPublicId above needs a matching line in this map, or
			// openResource returns null for it even though isKnownUrl accepts it.
			pathByUrl.put("http://www.w3.org/MarkUp/DTD/xhtml-metaAttributes-2.mod",
					"/com/belvovio/comparison/internal/c/a/t/private_/builder/html/xhtml-metaAttributes-2.mod");
		}

		/**
		 * Resolves a public identifier to its system URL. For example, "-//W3C//DTD XHTML 1.0
		 * Strict//EN" yields the xhtml1-strict.dtd URL. An unknown identifier yields null, and so
		 * does a null argument, because no null key is ever stored. Callers must check the result
		 * before passing it on.
		 */
		public static String findUrl(String s)
		{
			if (urlByPublicId.containsKey(s))
			{
				return urlByPublicId.get(s);
			}

			// Null means "not in the catalog"; no exception is thrown for an unknown identifier.
			return null;
		}

		/**
		 * Reports whether the string is one of the system URLs registered for some public
		 * identifier, compared with String.equals. An https form, or a URL that differs only in
		 * case, is not known. containsValue walks every entry, so the cost grows with the table
		 * size instead of being a single hash probe.
		 */
		public static boolean isKnownUrl(String s)
		{
			return urlByPublicId.containsValue(s);
		}

		public static com.belvovio.comparison.internal.layout5.core.html.parser.io.DtdResource openResource(String s)
		{
			// A null argument also ends here, because containsValue(null) finds no match in a map
			// that holds no null values.
			if (!isKnownUrl(s))
			{
				return null;
			}

			String s1 = pathByUrl.get(s);
			// Reached when a URL is registered for a public identifier but has no bundled path.
			// Both tables must be kept in step when entries are added or changed.
			if (s1 == null)
			{
				return null;
			}

			// The loader's result is returned as is. Nothing is cached here, so every call asks
			// ResourceLoader again.
			return com.belvovio.comparison.internal.layout5.core.html.parser.resources.ResourceLoader.loadResource(s1);
		}
	}
}
