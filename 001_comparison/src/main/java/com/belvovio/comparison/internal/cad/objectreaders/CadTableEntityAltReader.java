package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.ht.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.acadtable.CadTableEntity;

// Reader для AcDbTable с иным форматом заголовка таблицы.
public class CadTableEntityAltReader extends CadTableEntityReader
{
    public CadTableEntityAltReader(CadTableEntity tableEntity, int cadVersion, ObjectContext objectContext)
    {
        super(tableEntity, cadVersion, objectContext);
    }

    // Вместо двух двухбитовых значений в заголовке читается одно BitLong.
    @Override
    protected void readTableHeader()
    {
        this.readRowChar();
        this.readBitLong();
        // This width matters because the linked table data and every later field are read from the
        // offset the header leaves.
        this.readBitLong();
    }
}
