/*
 * Maps the formal public identifiers of XHTML-family DTDs, entity sets and modules to their W3C
 * addresses, and maps those addresses to paths of copies bundled with the program, so a DTD
 * reference can be opened from a resource rather than over the network. A caller can turn a public
 * id into an address with urlForPublicId, then give that address, or a system id it already holds,
 * to loadResource. loadResource checks the address against the first table, finds its path in the
 * second and opens that path through SystemPaths.openResource. Both tables are static, filled once
 * while DtdResolver is initialized and only read by the methods here. XmlNamespaces separately
 * holds the standard namespace URIs and the two reserved prefixes as per-instance constants.
 */
package com.belvovio.comparison.internal.common.lib.html.core.output;

import java.util.HashMap;
import java.util.Map;

/**
 * Outer holder with no state of its own; the two nested static classes do not depend on each other
 * and can be used without an instance of it.
 */
public class TextRecordData {
    /**
     * All members are static, so no instance is needed. A lookup is two-stage: public id to
     * address, then address to bundled resource path. The address is the shared key between the
     * stages, and loadResource accepts only an address that appears in both tables.
     */
    public static class DtdResolver {
        /**
         * Keys are public identifiers as they appear in a DOCTYPE or an external entity
         * declaration, and values are the canonical W3C addresses. This map is filled in the
         * static block below and must already exist when that block runs, which is why it is built
         * at its declaration. Matching is exact on the whole string, including case and spacing.
         */
        private static Map<String, String> publicIdToUrl = new HashMap<String, String>();
        /**
         * Created inside the static block rather than at its declaration. It is keyed by the same
         * address strings used as values in publicIdToUrl, and its values are absolute resource
         * paths starting with a slash.
         */
        private static Map<String, String> urlToResource;

        static {
            // Top-level document DTDs and the modules and entity sets they pull in are all listed,
            // so a parser that resolves each nested reference by its public id can stay within
            // this table. Each id is distinct, so no put here overwrites an earlier one.
            publicIdToUrl.put("-//W3C//DTD XHTML 1.0 Strict//EN", "http://www.w3.org/MarkUp/DTD/xhtml1-strict.dtd");
            publicIdToUrl.put("-//W3C//DTD XHTML 1.0 Transitional//EN",
                    "http://www.w3.org/MarkUp/DTD/xhtml1-transitional.dtd");
            publicIdToUrl.put("-//W3C//DTD XHTML 1.0 Frameset//EN", "http://www.w3.org/MarkUp/DTD/xhtml1-frameset.dtd");
            // Character entity sets end in .ent rather than .dtd; they are resolved exactly like
            // DTDs, because the lookup never inspects the file type.
            publicIdToUrl.put("-//W3C//ENTITIES Latin 1 for XHTML//EN", "http://www.w3.org/MarkUp/DTD/xhtml-lat1.ent");
            publicIdToUrl.put("-//W3C//ENTITIES Special for XHTML//EN",
                    "http://www.w3.org/MarkUp/DTD/xhtml-special.ent");
            // The modular framework entries from here on name the .mod files that the modular DTDs
            // such as XHTML 1.1 and XHTML Basic include by public id.
            publicIdToUrl.put("-//W3C//ENTITIES XHTML Modular Framework 1.0//EN",
                    "http://www.w3.org/MarkUp/DTD/xhtml-framework-1.mod");
            publicIdToUrl.put("-//W3C//NOTATIONS XHTML Notations 1.0//EN",
                    "http://www.w3.org/MarkUp/DTD/xhtml-notations-1.mod");
            publicIdToUrl.put("-//W3C//ENTITIES XHTML Datatypes 1.0//EN",
                    "http://www.w3.org/MarkUp/DTD/xhtml-datatypes-1.mod");
            publicIdToUrl.put("-//W3C//ENTITIES XHTML Qualified Names 1.0//EN",
                    "http://www.w3.org/MarkUp/DTD/xhtml-qname-1.mod");
            publicIdToUrl.put("-//W3C//ENTITIES XHTML Common Attributes 1.0//EN",
                    "http://www.w3.org/MarkUp/DTD/xhtml-attribs-1.mod");
            publicIdToUrl.put("-//W3C//ENTITIES XHTML Character Entities 1.0//EN",
                    "http://www.w3.org/MarkUp/DTD/xhtml-charent-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Redeclarations 1.0//EN",
                    "http://www.w3.org/MarkUp/DTD/xhtml-redecl-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Document Structure 1.0//EN",
                    "http://www.w3.org/MarkUp/DTD/xhtml-struct-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Text 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-text-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Hypertext 1.0//EN",
                    "http://www.w3.org/MarkUp/DTD/xhtml-hypertext-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Lists 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-list-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Inline Structural 1.0//EN",
                    "http://www.w3.org/MarkUp/DTD/xhtml-inlstruct-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Inline Presentation 1.0//EN",
                    "http://www.w3.org/MarkUp/DTD/xhtml-inlpres-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Inline Phrasal 1.0//EN",
                    "http://www.w3.org/MarkUp/DTD/xhtml-inlphras-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Block Structural 1.0//EN",
                    "http://www.w3.org/MarkUp/DTD/xhtml-blkstruct-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Block Presentation 1.0//EN",
                    "http://www.w3.org/MarkUp/DTD/xhtml-blkpres-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Block Phrasal 1.0//EN",
                    "http://www.w3.org/MarkUp/DTD/xhtml-blkphras-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Ruby 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-ruby-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Java Applets 1.0//EN",
                    "http://www.w3.org/MarkUp/DTD/xhtml-applet-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Base Architecture 1.0//EN",
                    "http://www.w3.org/MarkUp/DTD/xhtml-arch-1.mod");
            // The architecture DTD for 1.1 maps to a .dtd file even though its neighbours are
            // modules, so code must not infer the file type from where an id sits in this list.
            publicIdToUrl.put("-//W3C//DTD XHTML Architecture 1.1//EN",
                    "http://www.w3.org/MarkUp/DTD/xhtml11-arch.dtd");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Param Element 1.0//EN",
                    "http://www.w3.org/MarkUp/DTD/xhtml-param-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Presentation 1.0//EN",
                    "http://www.w3.org/MarkUp/DTD/xhtml-pres-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Editing Elements 1.0//EN",
                    "http://www.w3.org/MarkUp/DTD/xhtml-edit-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML BIDI Override Element 1.0//EN",
                    "http://www.w3.org/MarkUp/DTD/xhtml-bdo-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Basic Forms 1.0//EN",
                    "http://www.w3.org/MarkUp/DTD/xhtml-basic-form-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Forms 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-form-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Basic Tables 1.0//EN",
                    "http://www.w3.org/MarkUp/DTD/xhtml-basic-table-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Tables 1.0//EN",
                    "http://www.w3.org/MarkUp/DTD/xhtml-table-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Images 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-image-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Client-side Image Maps 1.0//EN",
                    "http://www.w3.org/MarkUp/DTD/xhtml-csismap-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Server-side Image Maps 1.0//EN",
                    "http://www.w3.org/MarkUp/DTD/xhtml-ssismap-1.mod");
            publicIdToUrl.put("-//W3C//ENTITIES XHTML Intrinsic Events 1.0//EN",
                    "http://www.w3.org/MarkUp/DTD/xhtml-events-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Metainformation 1.0//EN",
                    "http://www.w3.org/MarkUp/DTD/xhtml-meta-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Scripting 1.0//EN",
                    "http://www.w3.org/MarkUp/DTD/xhtml-script-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Style Sheets 1.0//EN",
                    "http://www.w3.org/MarkUp/DTD/xhtml-style-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Link Element 1.0//EN",
                    "http://www.w3.org/MarkUp/DTD/xhtml-link-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Base Element 1.0//EN",
                    "http://www.w3.org/MarkUp/DTD/xhtml-base-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Legacy Redeclarations 1.0//EN",
                    "http://www.w3.org/MarkUp/DTD/xhtml-legacy-redecl-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Legacy Markup 1.0//EN",
                    "http://www.w3.org/MarkUp/DTD/xhtml-legacy-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Embedded Object 1.0//EN",
                    "http://www.w3.org/MarkUp/DTD/xhtml-object-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Frames 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-frames-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Target 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-target-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Inline Frame Element 1.0//EN",
                    "http://www.w3.org/MarkUp/DTD/xhtml-iframe-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Inline Style 1.0//EN",
                    "http://www.w3.org/MarkUp/DTD/xhtml-inlstyle-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Name Identifier 1.0//EN",
                    "http://www.w3.org/MarkUp/DTD/xhtml-nameident-1.mod");
            publicIdToUrl.put("-//W3C//ENTITIES Symbols for XHTML//EN",
                    "http://www.w3.org/MarkUp/DTD/xhtml-symbol.ent");
            // This id does not begin with the W3C owner prefix, yet its address is still under the
            // same W3C directory as the rest, so callers must not filter ids by owner before
            // looking them up.
            publicIdToUrl.put("-//ApTest//DTD HTML4+RDFa 1.0//EN", "http://www.w3.org/MarkUp/DTD/html4-rdfa-1.dtd");
            // The XHTML 1.1 document id maps to the flat DTD, which is a single file. The separate
            // 1.1 document model id below still has its own entry for modular DTDs that reference
            // it.
            publicIdToUrl.put("-//W3C//DTD XHTML 1.1//EN", "http://www.w3.org/MarkUp/DTD/xhtml11-flat.dtd");
            publicIdToUrl.put("-//W3C//ENTITIES XHTML 1.1 Document Model 1.0//EN",
                    "http://www.w3.org/MarkUp/DTD/xhtml11-model-1.mod");
            // Basic 1.0 and Basic 1.1 each have a DTD entry and a separate document model entry;
            // the version in the id is matched literally, so a 1.1 id never falls back to the 1.0
            // files.
            publicIdToUrl.put("-//W3C//DTD XHTML Basic 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-basic10.dtd");
            publicIdToUrl.put("-//W3C//ENTITIES XHTML Basic 1.0 Document Model 1.0//EN",
                    "http://www.w3.org/MarkUp/DTD/xhtml-basic10-model-1.mod");
            publicIdToUrl.put("-//W3C//DTD XHTML Basic 1.1//EN", "http://www.w3.org/MarkUp/DTD/xhtml-basic11.dtd");
            publicIdToUrl.put("-//W3C//ENTITIES XHTML Basic 1.1 Document Model 1.0//EN",
                    "http://www.w3.org/MarkUp/DTD/xhtml-basic11-model-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Inputmode 1.0//EN",
                    "http://www.w3.org/MarkUp/DTD/xhtml-inputmode-1.mod");
            // The address here ends in -2 although the id says 1.1. Ids and addresses are paired
            // only by this table, never by any rule on version numbers, so a new entry must state
            // its address explicitly.
            publicIdToUrl.put("-//W3C//DTD XHTML+RDFa 1.1//EN", "http://www.w3.org/MarkUp/DTD/xhtml-rdfa-2.dtd");
            publicIdToUrl.put("-//W3C//ENTITIES XHTML+RDFa Document Model 1.1//EN",
                    "http://www.w3.org/MarkUp/DTD/xhtml-rdfa-model-2.mod");
            publicIdToUrl.put("-//W3C//ENTITIES XHTML MetaAttributes 1.1//EN",
                    "http://www.w3.org/MarkUp/DTD/xhtml-metaAttributes-2.mod");

            // Written after every publicIdToUrl put. Each key here repeats one of those address
            // values and each path ends in the same file name as the address, all under one
            // resource directory.
            urlToResource = new HashMap<String, String>();
            // Example: the strict DTD address maps to a path ending in xhtml1-strict.dtd. Adding
            // an address to publicIdToUrl without a matching entry here makes loadResource return
            // null for it.
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml1-strict.dtd",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml1-strict.dtd");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml1-transitional.dtd",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml1-transitional.dtd");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml1-frameset.dtd",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml1-frameset.dtd");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-lat1.ent",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-lat1.ent");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-special.ent",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-special.ent");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-framework-1.mod",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-framework-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-notations-1.mod",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-notations-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-datatypes-1.mod",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-datatypes-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-qname-1.mod",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-qname-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-attribs-1.mod",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-attribs-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-charent-1.mod",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-charent-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-redecl-1.mod",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-redecl-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-struct-1.mod",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-struct-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-text-1.mod",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-text-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-hypertext-1.mod",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-hypertext-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-list-1.mod",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-list-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-inlstruct-1.mod",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-inlstruct-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-inlpres-1.mod",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-inlpres-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-inlphras-1.mod",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-inlphras-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-blkstruct-1.mod",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-blkstruct-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-blkpres-1.mod",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-blkpres-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-blkphras-1.mod",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-blkphras-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-ruby-1.mod",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-ruby-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-applet-1.mod",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-applet-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-arch-1.mod",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-arch-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml11-arch.dtd",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml11-arch.dtd");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-param-1.mod",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-param-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-pres-1.mod",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-pres-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-edit-1.mod",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-edit-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-bdo-1.mod",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-bdo-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-basic-form-1.mod",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-basic-form-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-form-1.mod",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-form-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-basic-table-1.mod",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-basic-table-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-table-1.mod",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-table-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-image-1.mod",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-image-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-csismap-1.mod",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-csismap-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-ssismap-1.mod",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-ssismap-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-events-1.mod",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-events-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-meta-1.mod",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-meta-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-script-1.mod",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-script-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-style-1.mod",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-style-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-link-1.mod",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-link-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-base-1.mod",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-base-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-legacy-redecl-1.mod",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-legacy-redecl-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-legacy-1.mod",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-legacy-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-object-1.mod",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-object-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-frames-1.mod",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-frames-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-target-1.mod",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-target-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-iframe-1.mod",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-iframe-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-inlstyle-1.mod",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-inlstyle-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-nameident-1.mod",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-nameident-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-symbol.ent",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-symbol.ent");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/html4-rdfa-1.dtd",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/html4-rdfa-1.dtd");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml11-flat.dtd",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml11-flat.dtd");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml11-model-1.mod",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml11-model-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-basic10.dtd",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-basic10.dtd");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-basic10-model-1.mod",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-basic10-model-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-basic11.dtd",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-basic11.dtd");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-basic11-model-1.mod",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-basic11-model-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-inputmode-1.mod",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-inputmode-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-rdfa-2.dtd",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-rdfa-2.dtd");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-rdfa-model-2.mod",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-rdfa-model-2.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-metaAttributes-2.mod",
                    "/com/belvovio/comparison/internal/c/a/n/internal/html/xhtml-metaAttributes-2.mod");
        }

        /**
         * Returns the address for an exact public id, or null when the id is not listed. A null id
         * also gives null, because no null key is ever stored and HashMap.containsKey(null) is
         * then false.
         */
        public static String urlForPublicId(String publicId) {
            // Example: "-//W3C//DTD XHTML 1.0 Strict//EN" returns the xhtml1-strict.dtd address.
            // The same text with different case or extra spaces returns null.
            if (publicIdToUrl.containsKey(publicId))
                return publicIdToUrl.get(publicId);
            else
                return null;
        }

        /**
         * True only when the address is one of the values in publicIdToUrl; the address alone is
         * tested, with no need to know which public id it belongs to.
         */
        public static boolean hasUrl(String url) {
            // containsValue scans every entry, so each call costs time proportional to the table
            // size rather than a single hash lookup. A null address gives false, since no null
            // value is stored.
            return publicIdToUrl.containsValue(url);
        }

        // Only URLs registered for a known public id are served from the bundled resources.
        public static com.belvovio.comparison.internal.common.lib.html.core.streams.ByteSource loadResource(String url) {
            // The first gate is the public-id table. An address present only in urlToResource
            // would still be refused here.
            if (!hasUrl(url)) {
                // Null means the address is not served from bundled resources, and the caller must
                // resolve it some other way. No exception is raised for unknown addresses.
                return null;
            }

            // Second lookup, by exact address. Another spelling of the address for the same file,
            // such as one with a different host or path, misses here as it already did in hasUrl.
            String resourcePath = urlToResource.get(url);
            // Guards against the two tables drifting apart: if an address passes hasUrl but has no
            // path, the method returns null instead of passing null on to openResource.
            if (resourcePath == null) {
                return null;
            }

            // Example: the xhtml1-strict.dtd address passes both checks, and its resource path
            // goes to SystemPaths.openResource. What happens when that resource cannot be opened
            // is decided there, not here.
            return (com.belvovio.comparison.internal.document.render.engine.support.SystemPaths.openResource(resourcePath));
        }
    }

    /**
     * Constants are instance fields, not static, so code reading them needs an XmlNamespaces
     * object. Each field is final and set at construction to a fixed literal.
     */
    public static class XmlNamespaces {
        /**
         * Namespace URIs are compared as exact strings. The XHTML URI has no trailing slash, while
         * xmlnsNamespace below does, so neither may be normalized before comparison.
         */
        public final String xhtmlNamespace = "http://www.w3.org/1999/xhtml";
        public final String mathmlNamespace = "http://www.w3.org/1998/Math/MathML";
        public final String svgNamespace = "http://www.w3.org/2000/svg";
        public final String xlinkNamespace = "http://www.w3.org/1999/xlink";
        /**
         * The namespace bound to the reserved xml prefix, used by attributes such as xml:lang. The
         * xmlPrefix field below holds the matching prefix.
         */
        public final String xmlNamespace = "http://www.w3.org/XML/1998/namespace";
        /**
         * Namespace of namespace-declaration attributes themselves. Its trailing slash is part of
         * the URI under the XML namespaces rules.
         */
        public final String xmlnsNamespace = "http://www.w3.org/2000/xmlns/";
        /**
         * The prefix, or bare attribute name, that marks a namespace declaration. It pairs with
         * xmlnsNamespace above.
         */
        public final String xmlnsPrefix = "xmlns";
        public final String xmlPrefix = "xml";
    }
}
