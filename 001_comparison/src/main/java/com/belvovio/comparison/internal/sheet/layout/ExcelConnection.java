/*
 * Models a connection to data inside the workbook, reporting source type 3. Its name, type and
 * connection string are derived from the details and from connection info that the owning list
 * loads on demand, and the matching setters ignore their argument. getConnectionName tries, in
 * order: a worksheet source name, the range a defined name refers to, the connection's own name,
 * and the first sheet reference of the query. getConnectionString returns a database source's
 * string, or builds an OLE DB provider string around dataFile when the type code is 100.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.model.platform.lang.Casts;
import com.belvovio.comparison.internal.sheet.layout.model.platform.lang.StringComparer;

// A connection to data inside the workbook

public class ExcelConnection extends com.belvovio.comparison.internal.sheet.layout.Connection2
{
    /**
     * Read by getConnectionName, which calls connections.finish() while this is still null.
     */
    ConnectionInfo connectionInfo;

    ExcelConnection(ConnectionList connList)
    {
        super(connList);
    }

    //~--- get methods ----------------------------------------------------------

    @Override
    public int getSourceType()
    {
        return 3;
    }

    //~--- get methods ----------------------------------------------------------

    @Override
    public String getConnectionName()
    {
        if (details != null)
        {
            if (details.dataSource != null)
            {
                switch (details.dataSource.getType())
                {
                    case 3:
                        String sourceName = ((WorksheetSource)Casts.as(details.dataSource, WorksheetSource.class)).name;
                        // looks to be a user defined name?
                        if (!StringComparer.isNullOrEmpty(sourceName))
                        {
                            // A name without the "_xlcn.WorksheetConnection_" prefix is returned
                            // unchanged; a prefixed name is looked up among the workbook's defined
                            // names.
                            if (!sourceName.startsWith("_xlcn.WorksheetConnection_"))
                                return sourceName;

                            // Take the referenced range from the defined name
                            DefinedName2 dn = connections.source.getSheets().names.find(sourceName);
                            if (dn != null)
                            {
                                String desc = dn.getRefersTo();
                                if (desc != null && desc.length() > 2 )
                                {
                                    // Drops the first character and a trailing "[]": "=Table1[]"
                                    // becomes "Table1[]" and then "Table1". A reference of two
                                    // characters or fewer is skipped.
                                    desc = desc.substring(1);
                                    if (desc.endsWith("[]"))
                                        desc = desc.substring(0, 0 + desc.length() - 2);
                                    return desc;
                                }
                            }
                        }

                        // Reached when the source name is empty or the defined name yields no
                        // usable reference. A name lacking the "WorksheetConnection_" prefix, or
                        // containing a dot, gives the label instead.
                        String label = details.label;
                        String prefix = "WorksheetConnection_";
                        if (!name.startsWith(prefix) || name.indexOf('.') != -1)
                            return details.label;

                        // With label "Range", "WorksheetConnection_A1:B5" gives "A1:B5". Otherwise
                        // the text after the last '!' is used, so
                        // "WorksheetConnection_Sheet1!Data" gives "Data". Without a '!', the text
                        // after the prefix is returned.
                        if ("Range".equals(label))
                            return name.substring(prefix.length());
                        else
                        {
                            int offset = name.lastIndexOf('!');
                            if (offset != -1)
                                return name.substring(offset + 1);

                            return name.substring(prefix.length());
                        }
                }
            }

            // Connection info not loaded yet
            if (connectionInfo == null)
                connections.finish();

            // Reached for other source types or when there is no data source. finish() runs first
            // so that connectionInfo can be set before it is read.
            if (connectionInfo != null && connectionInfo.query != null)
            {
                if (connectionInfo.query.references != null && connectionInfo.query.references.size() > 0)
                {
                    // Only the first reference is used. Its sheet name must have at least two
                    // characters: "'Sales'" loses its outer characters to "Sales", and the result
                    // is "\"Sales$\"".
                    String sheetName = ((SheetReference)(connectionInfo.query.references.get(0))).sheetName;

                    // Drop the surrounding quotes
                    sheetName = sheetName.substring(1, 0 + 1 + sheetName.length() - 2);
                    return "\""+ sheetName + "$\"";
                }
            }
        }

        return null;
    }

    //~--- set methods ----------------------------------------------------------

    @Override
    public void setConnectionName(String value)
    {}

    //~--- get methods ----------------------------------------------------------

    @Override
    public int getConnectionType()
    {
        // Source type 0 maps to connection type 2; every other case, including missing details,
        // gives 6.
        if (details != null && details.dataSource != null)
        {
            switch (details.dataSource.getType())
            {
                case 0:
                    return 2;
            }
        }
        return 6;
    }

    //~--- set methods ----------------------------------------------------------

    @Override
    public void setConnectionType(int value)
    {}

    //~--- get methods ----------------------------------------------------------

    @Override
    public String getConnectionString()
    {
        if (details != null)
        {
            if (details.dataSource != null)
            {
                switch (details.dataSource.getType())
                {
                    // Source types 0 and 1 hold a DatabaseSource whose stored string is returned
                    // as is.
                    case 0:
                    case 1:
                        return ((DatabaseSource)(Casts.as(details.dataSource, DatabaseSource.class)))
                                .connectionString;
                }
            }

            // dataFile is inserted in double quotes as the data source. passwordSuffix completes
            // both password keys, leaving their values empty.
            if (getTypeCode() == 100)
                return "Provider=Microsoft.ACE.OLEDB.12.0;User ID=Admin;Data Source=\""+ dataFile + "\";" +
                        "Mode=Share Deny Write;Extended Properties=\"HDR"
                        + "=YES;\";Jet OLEDB:System database=;Jet OLEDB:Registry Path="
                        + ";Jet OLEDB:Database Pass" + passwordSuffix()
                        + "Jet OLEDB:Engine Type=37;Jet OLEDB:Database Locking Mode=0;Jet"
                        + " OLEDB:Global Partial Bulk Ops=2;Jet OLEDB:Global Bulk Transactio"
                        + "ns=1;Jet OLEDB:New Database Pass" + passwordSuffix() + "Jet "
                        + "OLEDB:Create System Database=False;Jet OLEDB:Encrypt Database="
                        + "False;Jet OLEDB:Don't Copy Locale on Compact=False;Jet OLEDB:C"
                        + "ompact Without Replica Repair=False;Jet OLEDB:SFP=False;Jet OLED"
                        + "B:Support Complex Data=False;Jet OLEDB:Bypass UserInfo Validati"
                        + "on=False;Jet OLEDB:Limited DB Caching=False;Jet OLEDB:Bypass Ch"
                        + "oiceField Validation=False";
        }
        return null;
    }

    //~--- set methods ----------------------------------------------------------

    @Override
    public void setConnectionString(String value)
    {}

    //~--- methods --------------------------------------------------------------

    @Override
    void copyFrom(Connection2 c, CopyOptions options)
    {
        super.copyFrom(c, options);
    }

    private static String passwordSuffix()
    {
        String str = "word=;";
        return str;
    }
}
