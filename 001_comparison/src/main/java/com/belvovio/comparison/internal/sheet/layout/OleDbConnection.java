/*
 * Models a connection of source type 0 whose name, table name, type and connection string are
 * stored directly. The raw accessors read and write the same string as getConnectionString.
 * copyFrom copies all four fields and, for a full copy into another workbook, strips embedded
 * mashup data from the string. sameAs adds equality of those four fields to the base comparison.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.model.platform.lang.StringComparer;

public class OleDbConnection  extends Connection2
{
    @Override
    public int getSourceType()
    {
        return 0;
    }

    OleDbConnection(ConnectionList list)
    {
        super(list);
    }

    //~--- get methods ----------------------------------------------------------

    @Override
    public String getConnectionString()
    {
        return connectionString;
    }


    //~--- set methods ----------------------------------------------------------

    @Override
    public void setConnectionString(String s)
    {
        connectionString = s;
    }

    //~--- get methods ----------------------------------------------------------
    public String getRawConnectionString()
    {
        return connectionString;
    }


    //~--- set methods ----------------------------------------------------------

    public void setRawConnectionString(String connection)
    {
        connectionString = connection;
    }

    //~--- get methods ----------------------------------------------------------

    @Override
    public int getConnectionType()
    {
        return connectionType;
    }



    //~--- set methods ----------------------------------------------------------

    @Override
    public void setConnectionType(int value)
    {
        connectionType = value;
    }

    //~--- get methods ----------------------------------------------------------

    @Override
    public String getConnectionName()
    {
        return connectionName;
    }



    //~--- set methods ----------------------------------------------------------

    @Override
    public void setConnectionName(String value)
    {
        connectionName = value;
    }

    //~--- get methods ----------------------------------------------------------

    public String getTableName()
    {
        return tableName;
    }

    @Override
    void copyFrom(Connection2 c, CopyOptions options)
    {
        super.copyFrom(c, options);
        // The cast requires c to be an OleDbConnection; any other Connection2 throws
        // ClassCastException.
        OleDbConnection other = (OleDbConnection)c;
        connectionName = other.connectionName;
        tableName = other.tableName;
        connectionType = other.getConnectionType();
        connectionString = other.connectionString;

        if (!options.isSameWorkbook() && !options.isPartial())
        {
            String lower = null;
            if (connectionString != null)
                lower = connectionString.toLowerCase();

            // Strip embedded mashup data from the connection string
            if (lower != null && lower.indexOf("provider=microsoft.mashup") != -1)
            {
                // Strip the extended properties first
                String findStr = ";extended properties=";
                int offset = lower.indexOf(findStr);
                // Everything after ";extended properties=" is cut, keeping the key itself.
                // "P=M;Extended Properties=x" becomes "P=M;Extended Properties=". A match at
                // offset 0 is ignored, and lower is recomputed because the string got shorter.
                if (offset > 0)
                {
                    connectionString = connectionString.substring(0, 0 + offset + findStr.length());
                    lower = connectionString.toLowerCase();
                }

                findStr = "data source=$embeddedmashup(";
                int firstIndex = lower.indexOf(findStr);
                // The data source entry is removed through its next ';'; without a ';' everything
                // from the entry on is dropped. "A;Data Source=$EmbeddedMashup(x);B" becomes
                // "A;B".
                if (firstIndex > 0)
                {
                    // drop everything up to and including the next ';'
                    int lastIndex = lower.indexOf(';', firstIndex);
                    connectionString = connectionString.substring(0, 0 + firstIndex) + (lastIndex == -1 ? "" : connectionString.substring(lastIndex+1));
                }
            }
        }
    }

    @Override
    boolean sameAs(Connection2 other)
    {
        // The base comparison runs first. The cast then requires other to be an OleDbConnection,
        // and the raw string compared is the same field as connectionString.
        if (!super.sameAs(other)) return false;
        OleDbConnection conn = (OleDbConnection)other;

        if
                (
                StringComparer.areEqual(connectionName, conn.connectionName)
                        && StringComparer.areEqual(tableName, conn.tableName)
                        && connectionType == conn.getConnectionType()
                        && StringComparer.areEqual(connectionString, conn.getRawConnectionString())
                )
            return true;
        return false;
    }

    //~--- fields ---------------------------------------------------------------

    String connectionName;
    String tableName;
    /**
     * Defaults to 2, the type ExcelConnection also reports for source type 0.
     */
    int connectionType = 2;
    String connectionString;
}
