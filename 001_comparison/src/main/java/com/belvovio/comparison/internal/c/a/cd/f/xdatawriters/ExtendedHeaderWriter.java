/*
 * Header writer that writes no additional variables and keeps the base dictionary-object output.
 */
package com.belvovio.comparison.internal.c.a.cd.f.xdatawriters;

public class ExtendedHeaderWriter
    extends CadHeaderWriter
{
    @Override
    protected void writeAdditionalVariables()
    {
    }

    @Override
    protected void writeDictionaryObjects()
    {
        super.writeDictionaryObjects();
    }
}
