/*
 * Registers five metafile record types with the BaseParser lookup under the keys BEGMF, MFVERSION,
 * MFDESC, APPLDATA and ENDMF, so lookupCommand can build a record for a matching key.
 */
package com.belvovio.comparison.internal.pcl.parser;

import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.PclParser;
import com.belvovio.comparison.internal.vendor.engine.render.formats.cgm.AppDataRecord;
import com.belvovio.comparison.internal.vendor.engine.render.formats.cgm.BeginMetafileRecord;
import com.belvovio.comparison.internal.vendor.engine.render.formats.cgm.EndMetafileRecord;
import com.belvovio.comparison.internal.vendor.engine.render.formats.cgm.MetafileDescRecord;
import com.belvovio.comparison.internal.vendor.engine.render.formats.cgm.MetafileVersionRecord;
import com.belvovio.comparison.internal.core.api.pcl.format.types.TypeUtils;

public class MetafileParser extends BaseParser {
    /**
     * This is the only constructor, so every instance receives a host parser, and processCommand
     * pushes to that parser's pipeline.
     */
    public MetafileParser(PclParser hostParser) {
        super(hostParser);
    }

    @Override
    void registerCommands() {
        commandFactories.addItem("BEGMF",
                TypeUtils.createInstance(BeginMetafileRecord.class));
        commandFactories.addItem("MFVERSION",
                TypeUtils.createInstance(MetafileVersionRecord.class));
        commandFactories.addItem("MFDESC",
                TypeUtils.createInstance(MetafileDescRecord.class));
        commandFactories.addItem("APPLDATA",
                TypeUtils.createInstance(AppDataRecord.class));
        commandFactories.addItem("ENDMF",
                TypeUtils.createInstance(EndMetafileRecord.class));
    }
}
