/*
 * Resolves XHTML-related DTD and entity references to classpath copies, so a parser can read them
 * without fetching them from the web. Two static tables are filled once when the class is
 * initialized and only read afterwards: a public id leads to a published system id, and that
 * system id leads to a resource path. The usual path is getSystemIdForPublicId, then
 * openDtdResource with the system id it returned, which hands the mapped path to
 * ResourceLoader.openStream. A lookup that misses either table returns null instead of throwing.
 * XmlNamespaces only holds constant strings; its fields are instance fields, so reading them takes
 * an object of that class.
 */
package com.belvovio.comparison.internal.pd.internal.dtd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.resources.ResourceLoader;

import java.util.HashMap;
import java.util.Map;

/// <summary>
/// Contains published public ids of all W3C XHTML-related DTDs and their local resource names
/// </summary>
public class XhtmlDtdCatalog {
    /// <summary>
    /// Contains XHTML-related namespaces
    /// </summary>
    public static class XmlNamespaces {
        /// <summary>
        /// Xhtml 1.0 namespace
        /// </summary>
        public final String xhtmlNamespace = "http://www.w3.org/1999/xhtml";
        /// <summary>
        /// MathMl namespace
        /// </summary>
        public final String mathmlNamespace = "http://www.w3.org/1998/Math/MathML";
        /// <summary>
        /// Svg namespace
        /// </summary>
        public final String svgNamespace = "http://www.w3.org/2000/svg";
        /// <summary>
        /// Xlink namespace
        /// </summary>
        public final String xlinkNamespace = "http://www.w3.org/1999/xlink";
        /// <summary>
        /// XML namespace
        /// </summary>
        public final String xmlNamespace = "http://www.w3.org/XML/1998/namespace";
        /// <summary>
        /// XMLNS namespace
        /// </summary>
        public final String xmlnsNamespace = "http://www.w3.org/2000/xmlns/";
        /// <summary>
        /// XMLNS namespace prefix
        /// </summary>
        public final String xmlnsPrefix = "xmlns";
        /// <summary>
        /// XML namespace prefix
        /// </summary>
        public final String xmlPrefix = "xml";
    }

    /// <summary>
    /// Maps public ids of DTDs to their system ids, and system ids to local resource names
    /// </summary>
    public static class DtdRegistry {
        /* Default XHTML DTDs are registered here.
         * Default DTDs are published on W3C.org with their system ids, so
         * a DTD registered here can be substituted with a local resource.
         */
        private static Map<String, String> publicIds;

        /**
         * Keyed by the same system id strings that publicIds holds as values, and it maps each one
         * to an absolute classpath resource path. openDtdResource only reads this map after
         * isKnownSystemId has found the id among the values of publicIds, so an id present here
         * but absent there would never be opened.
         */
        private static Map<String, String> systemIds;

        static {
            // Public id -> system id
            publicIds = new HashMap<String, String>();

            // The three XHTML 1.0 document types come first. Their keys must match a DOCTYPE
            // public id character for character, because HashMap lookup is exact and
            // case-sensitive, and no normalization happens before the get. A key with an extra
            // space or different case falls through to null.
            publicIds.put("-//W3C//DTD XHTML 1.0 Strict//EN", "http://www.w3.org/MarkUp/DTD/xhtml1-strict.dtd");

            publicIds.put("-//W3C//DTD XHTML 1.0 Transitional//EN", "http://www.w3.org/MarkUp/DTD/xhtml1-transitional.dtd");

            publicIds.put("-//W3C//DTD XHTML 1.0 Frameset//EN", "http://www.w3.org/MarkUp/DTD/xhtml1-frameset.dtd");

            // Entity sets use an ENTITIES public id and a .ent system id instead of .dtd. The
            // lookup treats them the same way, so a DTD that references these entity files can
            // also be served from local copies.
            publicIds.put("-//W3C//ENTITIES Latin 1 for XHTML//EN", "http://www.w3.org/MarkUp/DTD/xhtml-lat1.ent");

            publicIds.put("-//W3C//ENTITIES Special for XHTML//EN", "http://www.w3.org/MarkUp/DTD/xhtml-special.ent");

            // From here on, most entries are modules with a .mod system id. A top-level DTD pulls
            // them in as external parameter entities, so the parser asks for them one by one. A
            // module missing from both tables would make its lookup return null even when the DTD
            // that includes it is registered.
            publicIds.put("-//W3C//ENTITIES XHTML Modular Framework 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-framework-1.mod");

            publicIds.put("-//W3C//NOTATIONS XHTML Notations 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-notations-1.mod");

            publicIds.put("-//W3C//ENTITIES XHTML Datatypes 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-datatypes-1.mod");

            publicIds.put("-//W3C//ENTITIES XHTML Qualified Names 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-qname-1.mod");

            publicIds.put("-//W3C//ENTITIES XHTML Common Attributes 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-attribs-1.mod");

            publicIds.put("-//W3C//ENTITIES XHTML Character Entities 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-charent-1.mod");

            publicIds.put("-//W3C//ELEMENTS XHTML Redeclarations 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-redecl-1.mod");

            publicIds.put("-//W3C//ELEMENTS XHTML Document Structure 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-struct-1.mod");

            publicIds.put("-//W3C//ELEMENTS XHTML Text 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-text-1.mod");

            publicIds.put("-//W3C//ELEMENTS XHTML Hypertext 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-hypertext-1.mod");

            publicIds.put("-//W3C//ELEMENTS XHTML Lists 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-list-1.mod");

            publicIds.put("-//W3C//ELEMENTS XHTML Inline Structural 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-inlstruct-1.mod");

            publicIds.put("-//W3C//ELEMENTS XHTML Inline Presentation 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-inlpres-1.mod");

            publicIds.put("-//W3C//ELEMENTS XHTML Inline Phrasal 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-inlphras-1.mod");

            publicIds.put("-//W3C//ELEMENTS XHTML Block Structural 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-blkstruct-1.mod");

            publicIds.put("-//W3C//ELEMENTS XHTML Block Presentation 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-blkpres-1.mod");

            publicIds.put("-//W3C//ELEMENTS XHTML Block Phrasal 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-blkphras-1.mod");

            publicIds.put("-//W3C//ELEMENTS XHTML Ruby 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-ruby-1.mod");

            publicIds.put("-//W3C//ELEMENTS XHTML Java Applets 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-applet-1.mod");

            publicIds.put("-//W3C//ELEMENTS XHTML Base Architecture 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-arch-1.mod");

            // This is a DTD, not a module, yet it sits among the modules. Its place in the table
            // has no effect because HashMap keeps no insertion order.
            publicIds.put("-//W3C//DTD XHTML Architecture 1.1//EN", "http://www.w3.org/MarkUp/DTD/xhtml11-arch.dtd");

            publicIds.put("-//W3C//ELEMENTS XHTML Param Element 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-param-1.mod");

            publicIds.put("-//W3C//ELEMENTS XHTML Presentation 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-pres-1.mod");

            publicIds.put("-//W3C//ELEMENTS XHTML Editing Elements 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-edit-1.mod");

            publicIds.put("-//W3C//ELEMENTS XHTML BIDI Override Element 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-bdo-1.mod");

            publicIds.put("-//W3C//ELEMENTS XHTML Basic Forms 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-basic-form-1.mod");

            publicIds.put("-//W3C//ELEMENTS XHTML Forms 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-form-1.mod");

            publicIds.put("-//W3C//ELEMENTS XHTML Basic Tables 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-basic-table-1.mod");

            publicIds.put("-//W3C//ELEMENTS XHTML Tables 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-table-1.mod");

            publicIds.put("-//W3C//ELEMENTS XHTML Images 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-image-1.mod");

            publicIds.put("-//W3C//ELEMENTS XHTML Client-side Image Maps 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-csismap-1.mod");

            publicIds.put("-//W3C//ELEMENTS XHTML Server-side Image Maps 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-ssismap-1.mod");

            publicIds.put("-//W3C//ENTITIES XHTML Intrinsic Events 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-events-1.mod");

            publicIds.put("-//W3C//ELEMENTS XHTML Metainformation 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-meta-1.mod");

            publicIds.put("-//W3C//ELEMENTS XHTML Scripting 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-script-1.mod");

            publicIds.put("-//W3C//ELEMENTS XHTML Style Sheets 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-style-1.mod");

            publicIds.put("-//W3C//ELEMENTS XHTML Link Element 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-link-1.mod");

            publicIds.put("-//W3C//ELEMENTS XHTML Base Element 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-base-1.mod");

            publicIds.put("-//W3C//ELEMENTS XHTML Legacy Redeclarations 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-legacy-redecl-1.mod");

            publicIds.put("-//W3C//ELEMENTS XHTML Legacy Markup 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-legacy-1.mod");

            publicIds.put("-//W3C//ELEMENTS XHTML Embedded Object 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-object-1.mod");

            publicIds.put("-//W3C//ELEMENTS XHTML Frames 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-frames-1.mod");

            publicIds.put("-//W3C//ELEMENTS XHTML Target 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-target-1.mod");

            publicIds.put("-//W3C//ELEMENTS XHTML Inline Frame Element 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-iframe-1.mod");

            publicIds.put("-//W3C//ELEMENTS XHTML Inline Style 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-inlstyle-1.mod");

            publicIds.put("-//W3C//ELEMENTS XHTML Name Identifier 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-nameident-1.mod");

            publicIds.put("-//W3C//ENTITIES Symbols for XHTML//EN", "http://www.w3.org/MarkUp/DTD/xhtml-symbol.ent");

            // This public id does not start with the same owner prefix as the others. It is
            // registered the same way and resolves exactly like the rest.
            publicIds.put("-//ApTest//DTD HTML4+RDFa 1.0//EN", "http://www.w3.org/MarkUp/DTD/html4-rdfa-1.dtd");

            // The XHTML 1.1 public id leads to the flat DTD file, so one local resource answers
            // that document type. The model module registered just after it has its own entry for
            // any reference to it by its own public id.
            publicIds.put("-//W3C//DTD XHTML 1.1//EN", "http://www.w3.org/MarkUp/DTD/xhtml11-flat.dtd");

            publicIds.put("-//W3C//ENTITIES XHTML 1.1 Document Model 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml11-model-1.mod");

            publicIds.put("-//W3C//DTD XHTML Basic 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-basic10.dtd");

            publicIds.put("-//W3C//ENTITIES XHTML Basic 1.0 Document Model 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-basic10-model-1.mod");

            publicIds.put("-//W3C//DTD XHTML Basic 1.1//EN", "http://www.w3.org/MarkUp/DTD/xhtml-basic11.dtd");

            publicIds.put("-//W3C//ENTITIES XHTML Basic 1.1 Document Model 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-basic11-model-1.mod");

            publicIds.put("-//W3C//ELEMENTS XHTML Inputmode 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-inputmode-1.mod");

            // The RDFa document type and its model module come after the RDFa metaAttributes
            // module. All three have "-2" system ids, and the table keeps that suffix as
            // published.
            publicIds.put("-//W3C//DTD XHTML+RDFa 1.1//EN", "http://www.w3.org/MarkUp/DTD/xhtml-rdfa-2.dtd");

            publicIds.put("-//W3C//ENTITIES XHTML+RDFa Document Model 1.1//EN", "http://www.w3.org/MarkUp/DTD/xhtml-rdfa-model-2.mod");

            publicIds.put("-//W3C//ENTITIES XHTML MetaAttributes 1.1//EN", "http://www.w3.org/MarkUp/DTD/xhtml-metaAttributes-2.mod");

            // Built only after publicIds is complete. Both tables hold 63 entries that line up one
            // for one with the system ids above, so every value of publicIds has a resource path
            // here.
            systemIds = new HashMap<String, String>();
            // Every value is an absolute classpath path, with a leading slash, under one shared
            // builder/html folder. The file name repeats the last segment of the system id, so
            // xhtml1-strict.dtd resolves to builder/html/xhtml1-strict.dtd. Renaming or moving a
            // bundled file means editing its path here.
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml1-strict.dtd", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml1-strict.dtd");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml1-transitional.dtd", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml1-transitional.dtd");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml1-frameset.dtd", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml1-frameset.dtd");

            // The entity sets and the framework module keep the same relative order as in
            // publicIds. The tables are maintained by hand, so adding an entry to one without
            // adding it to the other breaks the chain that openDtdResource relies on.
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-lat1.ent", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-lat1.ent");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-special.ent", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-special.ent");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-framework-1.mod", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-framework-1.mod");

            // The modules from notations through the document model files follow in the same order
            // as their public ids above, which makes it easy to check the two tables side by side.
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-notations-1.mod", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-notations-1.mod");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-datatypes-1.mod", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-datatypes-1.mod");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-qname-1.mod", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-qname-1.mod");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-attribs-1.mod", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-attribs-1.mod");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-charent-1.mod", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-charent-1.mod");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-redecl-1.mod", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-redecl-1.mod");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-struct-1.mod", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-struct-1.mod");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-text-1.mod", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-text-1.mod");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-hypertext-1.mod", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-hypertext-1.mod");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-list-1.mod", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-list-1.mod");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-inlstruct-1.mod", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-inlstruct-1.mod");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-inlpres-1.mod", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-inlpres-1.mod");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-inlphras-1.mod", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-inlphras-1.mod");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-blkstruct-1.mod", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-blkstruct-1.mod");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-blkpres-1.mod", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-blkpres-1.mod");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-blkphras-1.mod", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-blkphras-1.mod");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-ruby-1.mod", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-ruby-1.mod");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-applet-1.mod", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-applet-1.mod");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-arch-1.mod", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-arch-1.mod");
            // The only .dtd entry in this run of modules. It is listed in the same spot as its
            // public id, which keeps the two tables aligned line by line.
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml11-arch.dtd", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml11-arch.dtd");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-param-1.mod", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-param-1.mod");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-pres-1.mod", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-pres-1.mod");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-edit-1.mod", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-edit-1.mod");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-bdo-1.mod", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-bdo-1.mod");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-basic-form-1.mod", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-basic-form-1.mod");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-form-1.mod", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-form-1.mod");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-basic-table-1.mod", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-basic-table-1.mod");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-table-1.mod", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-table-1.mod");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-image-1.mod", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-image-1.mod");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-csismap-1.mod", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-csismap-1.mod");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-ssismap-1.mod", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-ssismap-1.mod");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-events-1.mod", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-events-1.mod");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-meta-1.mod", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-meta-1.mod");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-script-1.mod", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-script-1.mod");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-style-1.mod", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-style-1.mod");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-link-1.mod", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-link-1.mod");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-base-1.mod", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-base-1.mod");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-legacy-redecl-1.mod", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-legacy-redecl-1.mod");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-legacy-1.mod", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-legacy-1.mod");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-object-1.mod", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-object-1.mod");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-frames-1.mod", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-frames-1.mod");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-target-1.mod", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-target-1.mod");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-iframe-1.mod", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-iframe-1.mod");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-inlstyle-1.mod", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-inlstyle-1.mod");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-nameident-1.mod", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-nameident-1.mod");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-symbol.ent", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-symbol.ent");
            // This file name is not part of the xhtml family of names, but it lives in the same
            // folder and resolves like every other entry.
            systemIds.put("http://www.w3.org/MarkUp/DTD/html4-rdfa-1.dtd", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/html4-rdfa-1.dtd");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml11-flat.dtd", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml11-flat.dtd");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml11-model-1.mod", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml11-model-1.mod");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-basic10.dtd", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-basic10.dtd");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-basic10-model-1.mod", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-basic10-model-1.mod");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-basic11.dtd", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-basic11.dtd");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-basic11-model-1.mod", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-basic11-model-1.mod");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-inputmode-1.mod", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-inputmode-1.mod");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-rdfa-2.dtd", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-rdfa-2.dtd");
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-rdfa-model-2.mod", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-rdfa-model-2.mod");
            // Last entry. It matches the last value put into publicIds, so both tables end on the
            // same system id.
            systemIds.put("http://www.w3.org/MarkUp/DTD/xhtml-metaAttributes-2.mod", "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/xhtml-metaAttributes-2.mod");
        }

        /// <summary>
        /// Gets system id for DTD using DTD's published public id
        /// </summary>
        public static String getSystemIdForPublicId(String publicId) {
            // containsKey followed by get makes two hash lookups. Since no value in the table is
            // null, the branch returns what a bare get would, and a key that is not present comes
            // back as null. A null publicId is not a key here, so it also yields null rather than
            // throwing. For example, "-//W3C//DTD XHTML 1.1//EN" returns the flat XHTML 1.1 system
            // id.
            if (publicIds.containsKey(publicId))
                return publicIds.get(publicId);
            else
                return null;
        }

        /// <summary>
        /// Returns true if the passed system id is a registered web-published DTD system id
        /// </summary>
        public static boolean isKnownSystemId(String systemId) {
            // Searches the values of publicIds, not the keys of systemIds. HashMap.containsValue
            // scans every entry, so each call walks all 63 system ids. The result is true only for
            // ids that some registered public id maps to.
            return publicIds.containsValue(systemId);
        }

        /// <summary>
        /// Gets local representation of DTD by its original system id
        /// </summary>
        public static Stream openDtdResource(String systemId) {
            // The first gate. A system id that no registered public id leads to is refused before
            // the resource table is read, even if systemIds happened to hold it.
            if (false == isKnownSystemId(systemId))
                return null;

            // Exact-string lookup. A system id that differs only in scheme, case or a trailing
            // character misses, and the method returns null as it does for an unknown id.
            String resourcePath = systemIds.get(systemId);
            // A second null check covers an id that passes the first gate but has no resource
            // path. With the tables as filled above, every known id has a path, so this branch is
            // reached only if the two tables drift apart.
            if (resourcePath == null)
                return null;

            // The caller receives whatever ResourceLoader.openStream returns for this path. Only
            // the two null returns above can be told apart here, so a caller that gets null cannot
            // tell whether the id was unknown or the path was missing.
            return ResourceLoader.openStream(resourcePath);
        }

        /**
         * Turns a dotted name into a path under the same builder/html folder used by systemIds.
         * Every dot except the last becomes a slash, and the last dot and everything after it stay
         * as written. For example, "xhtml.strict.dtd" gives "xhtml/strict.dtd", which is then
         * prefixed with the folder.
         */
        private static String toResourcePath(String className) {
            // Stays null unless a dot is found, and string concatenation below then appends that
            // null as its text.
            String resourcePath = null;
            // Using lastIndexOf keeps the final dot so it can act as the file extension separator.
            // With "a.b.mod" it finds index 3, and only the "a.b" before it is converted.
            int lastDot = className.lastIndexOf('.');
            // A dot at index 0 still passes the test. The prefix part is then empty and the whole
            // name is kept as the extension part, so ".dtd" gives ".dtd".
            if (lastDot >= 0) {
                // replace works on characters, so it turns every dot in the prefix part into a
                // slash at once. For "x.y.z.ent", substring(0, 5) is "x.y.z", which becomes
                // "x/y/z", and ".ent" is appended to give "x/y/z.ent".
                resourcePath = className.substring(0, lastDot).replace('.', '/') + className.substring(lastDot);
            }
            // The folder ends with a slash and the converted name has no leading slash, so the two
            // join without a doubled separator, as in ".../builder/html/x/y/z.ent".
            return "/com/belvovio/comparison/internal/c/a/pd/internal/builder/html/" + resourcePath;
        }
    }
}
