/*
 * Loads a bundled zip of schema files into memory once, when the class initialises, and builds
 * compiled SchemaSet objects from it on request. loadSchemaCache keys each file's bytes by a URI
 * and wraps the map in a CachedPartLoader. buildSchemaSet installs that loader as the resolver of
 * every new set. createSchemaSet screens out null and trivially empty location lists, and
 * buildSchemaSet reads, adds and compiles each named schema, returning null if any step fails.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

import com.belvovio.comparison.internal.core.shared.slides.collections.generic.HashDictionary;
import com.belvovio.comparison.internal.core.shared.slides.components.ByteStreamWrapper;
import com.belvovio.comparison.internal.core.shared.slides.components.helpers.ErrorLog;
import com.belvovio.comparison.internal.core.shared.slides.components.helpers.XmlHelper;
import com.belvovio.comparison.internal.core.shared.slides.components.io.ByteStream;
import com.belvovio.comparison.internal.core.shared.slides.components.io.ImageResource;
import com.belvovio.comparison.internal.validation.constraints.SchemaSet;
import com.belvovio.comparison.internal.core.shared.slides.components.schema.ValidationEventArgs;
import com.belvovio.comparison.internal.core.shared.slides.components.schema.ValidationHandler;
import com.belvovio.comparison.internal.core.shared.slides.components.schema.XmlSchema;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.shared.slides.components.zip.ZipArchive;
import com.belvovio.comparison.internal.core.shared.slides.components.zip.ZipEntry;
import com.belvovio.comparison.internal.core.shared.slides.components.zip.ZipEntryStream;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.shared.slides.runtime.system.xml.XmlTextReader;

import java.util.Iterator;

public class SchemaCache
{
    /**
     * Filled by the static initialiser; if loading throws, Java raises ExceptionInInitializerError
     * and the class cannot be used afterwards.
     */
    private static final SchemaHolder schemaCache = loadSchemaCache();

    // Reads every file of the bundled schemas.zip into memory, keyed by its URI.
    private static SchemaHolder loadSchemaCache()
    {
        SchemaHolder holder = new SchemaHolder();

        holder.resourceMap = new HashDictionary<String, byte[]>();
        // This stream is disposed in the outermost finally; the archive, the iterator and each
        // entry stream are disposed in nested finally blocks, innermost first.
        ImageResource resourceStream = ByteStreamWrapper.getResource("resources", "schemas.zip");
        try
        {
            ZipArchive zipFile = ZipArchive.open(resourceStream);
            try
            {
                Iterator<ZipEntry> iterator = zipFile.iterator();
                try
                {
                    while (iterator.hasNext())
                    {
                        ZipEntry entry = iterator.next();
                        // Directory entries have no content and get no map key.
                        if (entry.isDirectory())
                        {
                            continue;
                        }
                        ZipEntryStream zipEntryStream = entry.openStream();
                        try
                        {
                            // The buffer is sized from the entry's recorded size, narrowed to int.
                            byte[] content = new byte[(int) entry.getSize()];
                            // Reads in chunks until the buffer is full; a read that returns 0
                            // stops early and leaves the remaining bytes zero.
                            for (int i = 0, read; i < content.length; i += read)
                            {
                                read = zipEntryStream.read(content, i, content.length - i);
                                if (read == 0)
                                {
                                    break;
                                }
                            }
                            if (StringUtil.startsWith(entry.getName(), "http"))
                            {
                                holder.resourceMap.addItem(StringUtil.concat("http://", StringUtil.substring(entry.getName(), 5)), content);
                            }
                            else
                            {
                                holder.resourceMap.addItem(StringUtil.concat("http://zip/", entry.getName()), content);
                            }
                        }
                        finally
                        {
                            if (zipEntryStream != null)
                            {
                                zipEntryStream.dispose();
                            }
                        }
                    }
                }
                finally
                {
                    if (TypeChecks.canCast(iterator, Disposable.class))
                    {
                        ((Disposable) iterator).dispose();
                    }
                }
            }
            finally
            {
                if (zipFile != null)
                {
                    zipFile.dispose();
                }
            }
        }
        finally
        {
            if (resourceStream != null)
            {
                resourceStream.dispose();
            }
        }
        // Built over the finished map and later set as the resolver of every set that
        // buildSchemaSet creates.
        holder.schemaSet = new CachedPartLoader(holder.resourceMap);
        return holder;
    }

    public static SchemaSet createSchemaSet(String[] schemaLocations)
    {
        SchemaSet result = null;
        if (schemaLocations != null)
        {
            // Returns null for a null or empty array and for a single null or empty location;
            // arrays of two or more are built without checking their elements.
            if ((schemaLocations.length == 1) && ((schemaLocations[0] != null) && (schemaLocations[0].length() > 0)))
            {
                result = buildSchemaSet(schemaLocations);
            }
            else if (schemaLocations.length > 1)
            {
                result = buildSchemaSet(schemaLocations);
            }
        }
        return result;
    }

    private static SchemaSet buildSchemaSet(String[] schemaLocations)
    {

        SchemaSet schemaSet = new SchemaSet();
        schemaSet.setResolver(schemaCache.schemaSet);
        try
        {
            for (String schemaLocation : schemaLocations)
            {
                String schemaUri = schemaLocation;
                if (StringUtil.indexOf(schemaUri, ':') < 0)
                {
                    schemaUri = StringUtil.concat("http://zip/", schemaUri);
                }

                byte[] content = schemaCache.resourceMap.get_Item(schemaUri);

                ByteStream stream = new ByteStream(content, false);
                XmlSchema schema;
                try
                {
                    XmlTextReader streamReader = new XmlTextReader(schemaUri, stream);
                    try
                    {
                        // Warnings and errors raised while this schema is read are passed to
                        // XmlHelper.onSchemaEvent.
                        schema = XmlSchema.read(streamReader, new ValidationHandler()
                                {
                                    @Override
                                    public String getDelegateId()
                                    {
                                        return "Aspose.Slides.Util.XmlUtil.SchemaEventHandler(System.Object,System.Xml.Schema.ValidationEventArgs)";
                                    }

                                    @Override
                                    public void invoke(Object sender, ValidationEventArgs e)
                                    {
                                        XmlHelper.onSchemaEvent(sender, e);
                                    }
                                });
                    }
                    finally
                    {
                        if (streamReader != null)
                        {
                            streamReader.dispose();
                        }
                    }
                }
                finally
                {
                    if (stream != null)
                    {
                        stream.dispose();
                    }
                }
                // Schemas are added one at a time, and compile runs once, after every location has
                // been added.
                schemaSet.add(schema);

            }
            schemaSet.compile();
            return schemaSet;
        }
        catch (RuntimeException ex)
        {
            ErrorLog.log(ex);
            return null;
        }
    }

    /**
     * Pairs the loaded byte map with the loader built over it; only loadSchemaCache creates it.
     */
    private static class SchemaHolder
    {
        public HashDictionary<String, byte[]> resourceMap;
        public CachedPartLoader schemaSet;
    }
}
