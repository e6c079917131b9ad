/*
 * Assembles the IFC file header from three parts. The first is a description with a fixed creator
 * line and implementation level. The second is a file name record with fixed name, author and
 * organization strings plus a timestamp. The third is a schema list holding the version's string
 * form. buildHeader creates the parts and adds them to an item list as description, name, schema,
 * and that list becomes the header.
 */
package com.belvovio.comparison.internal.c.a.cd.f.ifcbuild;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.DateTime;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcVersion;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.header.IfcFileDescription;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.header.IfcFileName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.header.IfcFileSchema;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.header.IfcHeader;
import com.belvovio.comparison.internal.collections3.ItemList;

class IfcHeaderBuilder {
    final IfcHeader buildHeader(IfcVersion ifcVersion) {
        IfcFileDescription d =  createFileDescription();
        IfcFileName n = createFileName();
        IfcFileSchema s = createFileSchema(ifcVersion);

        // The list is passed to IfcHeader in the order description, file name, schema.
        ItemList items = new ItemList<>();
        items.addItem(d);
        items.addItem(n);
        items.addItem(s);
        return new IfcHeader(items);
    }

    private IfcFileDescription createFileDescription() {
        IfcFileDescription description = new IfcFileDescription();
        IfcCollection<String> descript = new IfcCollection<String>(String.class);
        descript.add("Created by Aspose.CAD");
        description.setDescription(descript);
        description.setImplementationLevel("2;1");
        return description;
    }

    private IfcFileName createFileName() {
        IfcFileName fileName = new IfcFileName();
        fileName.setName("Aspose.CAD");
        // The timestamp is read when the header is built, so building the same input at different
        // times can produce different headers.
        fileName.setTimestamp(DateTime.now().format("s"));
        IfcCollection<String> author = new IfcCollection<String>(String.class);
        author.add("Example Vendor");
        fileName.setAuthor(author);
        IfcCollection<String> org = new IfcCollection<String>(String.class);
        org.add("Example Vendor");
        fileName.setOrganization(org);
        return fileName;
    }

    private IfcFileSchema createFileSchema(IfcVersion ifcVersion) {
        IfcFileSchema schema = new IfcFileSchema();
        IfcCollection<String> scheme = new IfcCollection<String>(String.class);
        // The schema identifier is the version's full string form. IfcDataBuilder names the store
        // after the same string with its first three characters removed.
        scheme.add(ifcVersion.toString());
        schema.setSchemaIdentifiers(scheme);
        return schema;
    }
}
