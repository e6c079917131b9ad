/*
 * Reads the OpenDocument package manifest and copies each listed file's media type and encryption
 * flag onto the matching package entry. readManifest looks up the manifest entry in the part
 * dictionary and streams it through an XML reader. For every file-entry element inside the
 * manifest element, it collects the media-type, full-path and size attributes and then searches
 * the entries for one whose path equals the full path. Any runtime failure while parsing is
 * wrapped in PackageFormatException. The manifest is marked processed only after the whole file
 * has been read.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

import com.belvovio.comparison.internal.core.shared.slides.collections.generic.Dictionary;
import com.belvovio.comparison.internal.core.shared.slides.components.helpers.XmlHelper;
import com.belvovio.comparison.internal.core.shared.slides.components.io.ByteStream;
import com.belvovio.comparison.internal.core.shared.slides.components.io.PathUtil;
import com.belvovio.comparison.internal.core.shared.slides.components.io.StreamReader;
import com.belvovio.comparison.internal.validation.constraints.SchemaSet;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.shared.slides.runtime.system.xml.XmlReader;

import java.util.Iterator;

class ManifestReader
{
    /**
     * This null is passed to XmlHelper.createReader, so no schema set is supplied when the
     * manifest is read.
     */
    private static final SchemaSet schemaResolver = null;

    public static void readManifest(Dictionary<String, PackageEntry> partList)
    {
        PackageEntry manifest;
        // Holder for tryGetValue's out value: slot 0 receives the found entry, or null if there is
        // none.
        PackageEntry[] tempVar = new PackageEntry[1];
        partList.tryGetValue("/META-INF/manifest.xml", tempVar);
        manifest = tempVar[0];
        if (manifest == null)
        {
            throw new PackageFormatException(StringUtil.concat("Can't find part \"", "/META-INF/manifest.xml", "\"."));
        }
        // Set before parsing, so a file-entry that names the manifest itself can still overwrite
        // this type later.
        manifest.setContentType("text/xml");

        ByteStream manifestStream = manifest.getStream();
        if (manifestStream == null)
        {
            throw new PackageFormatException(StringUtil.concat("manifestStream is null when reading \"", "/META-INF/manifest.xml",
                    "\" relationships part"));
        }

        // Any RuntimeException thrown in this block, including one from reading the XML, is
        // rethrown below as PackageFormatException with the original as its cause.
        try
        {
            XmlReader reader = XmlHelper.createReader(
                    new StreamReader(manifestStream, true), schemaResolver, null, null, false);
            while (reader.read())
            {
                if (reader.getNodeType() == 1
                        && "urn:oasis:names:tc:opendocument:xmlns:manifest:1.0".equals(reader.getNamespaceURI())
                        && "manifest".equals(reader.getLocalName()))
                {
                    // Walks the manifest element's content until the reader is exhausted or
                    // reaches a node of type 15 named manifest; file-entry is matched by local
                    // name only, with no namespace check.
                    while (reader.read()
                            && ((reader.getNodeType() != 15) || (!"manifest".equals(reader.getLocalName()))))
                    {
                        if (reader.getNodeType() == 1 && "file-entry".equals(reader.getLocalName()))
                        {
                            String mediaType = null;
                            String fullPath = null;
                            // Only a size attribute sets this flag, and it stays true only if an
                            // encryption-data descendant is also found. For example, size plus
                            // encryption-data gives true, while size alone gives false.
                            boolean encrypted = false;
                            while (reader.moveToNextAttribute())
                            {
                                // Attributes not in manifestAttrIndex fall through the switch and
                                // are ignored; if an attribute repeats, the later value wins.
                                switch (manifestAttrIndex.indexOf(reader.getLocalName()))
                                {
                                    case 0:
                                        mediaType = reader.getValue();
                                        break;
                                    case 1:
                                        // Prefixed with a slash so it can be compared with entry
                                        // paths rooted at slash, such as /META-INF/manifest.xml.
                                        fullPath = StringUtil.prepend('/', reader.getValue());
                                        break;
                                    case 2:
                                        encrypted = true;
                                        break;
                                }
                            }
                            // Moves back from the attribute list to the element, so
                            // readToDescendant searches that element's children in its own
                            // namespace.
                            reader.moveToElement();
                            encrypted &= reader.readToDescendant("encryption-data", reader.getNamespaceURI());
                            PackageEntry part = null;
                            // Linear scan over every entry that stops at the first one whose path
                            // equals fullPath; if there is no full-path attribute, fullPath stays
                            // null.
                            Iterator<PackageEntry> iterator = partList.getValues().iterator();
                            try
                            {
                                while (iterator.hasNext())
                                {
                                    PackageEntry el = iterator.next();
                                    if (StringUtil.areEqual(el.getPath(), fullPath))
                                    {
                                        part = el;
                                        break;
                                    }
                                }
                            }
                            finally
                            {
                                // The iterator is disposed only if it implements Disposable, and
                                // this also happens when the loop leaves through break.
                                if (TypeChecks.canCast(iterator, Disposable.class))
                                {
                                    ((Disposable) iterator).dispose();
                                }
                            }

                            // Files listed in the manifest but absent from the package are skipped
                            // without error.
                            if (part != null)
                            {
                                // Any media-type other than the empty string replaces the content
                                // type, including a missing attribute, which passes null. Only an
                                // empty value triggers the extension check, so a path ending in
                                // .WMF or .wmf becomes image/x-wmf and other extensions keep their
                                // type.
                                if (!"".equals(mediaType))
                                {
                                    part.setContentType(mediaType);
                                }
                                else if (StringUtil.areEqual(StringUtil
                                        .toLower(PathUtil.getExtension(fullPath)), ".wmf"))
                                {
                                    part.setContentType("image/x-wmf");
                                }
                                // Written for every matched entry, so an entry can be set to
                                // unencrypted as well as encrypted.
                                part.setEncrypted((encrypted & true));
                            }
                        }
                    }
                }
            }
        }
        catch (RuntimeException ex)
        {
            throw new PackageFormatException(
                    StringUtil.concat("Error reading \"", "/META-INF/manifest.xml", "\" relationships part"),
                    ex);
        }
        // Reached only when the whole manifest was read without a runtime exception.
        manifest.setProcessed(true);
    }

    /**
     * Positions 0, 1 and 2 select the switch cases above for media-type, full-path and size.
     */
    private static final NameIndex manifestAttrIndex = new NameIndex("media-type", "full-path", "size");
}
