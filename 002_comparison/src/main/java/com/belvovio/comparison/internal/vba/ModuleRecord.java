/*
 * Groups the fixed sequence of sub-records that describe one module and reads or writes them in
 * one order. The lcid read from projectLcid becomes the code page for the three string records, so
 * those records can only be built after that value is known. A trailing module name record is
 * optional: read creates it only when the next type code is 0xc, and write emits it only when it
 * exists. The two constructors serve different paths: one prepares for read, the other builds a
 * new module from an lcid and a name.
 */
package com.belvovio.comparison.internal.vba;

import com.belvovio.comparison.internal.ported.office.document.system.core.io.DataWriter;
import com.belvovio.comparison.internal.ported.office.document.system.core.io.SetFontNameOp;
import com.belvovio.comparison.internal.ported.office.document.system.helpers.BitOps;

public class ModuleRecord extends Token
{
    private ProjectInfoRecord projectInfo = new ProjectInfoRecord();
    private ProjectSysKindRecord projectSysKind;
    private ProjectLcidInvokeRecord projectLcidInvoke;
    private ProjectLcidRecord projectLcid;
    private ProjectNameRecord projectName;
    private ModuleDocRecord moduleDoc;
    private ModuleOffsetRecord moduleOffset;
    private ProjectLinkRecord projectLink;
    private ProjectCodePageRecord projectCodePage;
    private ProjectVersionRecord projectVersion;
    private ModuleNameRecord moduleName;

    /**
     * For reading: projectName, moduleDoc and moduleOffset stay null until read creates them, so
     * read must run before write when this constructor is used.
     */
    ModuleRecord()
    {
        this.projectSysKind = new ProjectSysKindRecord();
        this.projectLcidInvoke = new ProjectLcidInvokeRecord();
        this.projectLcid = new ProjectLcidRecord();
        this.projectLink = new ProjectLinkRecord();
        this.projectCodePage = new ProjectCodePageRecord();
        this.projectVersion = new ProjectVersionRecord();
    }

    /**
     * Builds a new module record. The lcid is also used as the code page for the name, doc and
     * offset records; for example an lcid of 1252 gives all three a code page of 1252. The doc and
     * stream names start empty, the project name is the given module name, and the version cookie
     * is 8. No module name record is created, so write omits it.
     */
    ModuleRecord(int lcid, String moduleName)
    {
        this.projectInfo.setId(1);

        this.projectSysKind = new ProjectSysKindRecord();
        this.projectLcidInvoke = new ProjectLcidInvokeRecord();
        this.projectLcid = new ProjectLcidRecord();
        this.projectLcid.setLcid(lcid);
        this.projectName = new ProjectNameRecord(BitOps.toInt32(this.projectLcid.getLcid(), 8));
        this.projectName.setValue(moduleName);
        this.moduleDoc = new ModuleDocRecord(BitOps.toInt32(this.projectLcid.getLcid(), 8));
        this.moduleDoc.setDocString("");
        this.moduleDoc.setDocStringUnicode("");
        this.moduleOffset = new ModuleOffsetRecord(BitOps.toInt32(this.projectLcid.getLcid(), 8));
        this.moduleOffset.setModuleStreamName("");
        this.moduleOffset.setModuleStreamNameUnicode("");
        this.projectLink = new ProjectLinkRecord();
        this.projectCodePage = new ProjectCodePageRecord();
        this.projectVersion = new ProjectVersionRecord();
        this.projectVersion.setCookie(8);
    }

    @Override
    void read(SetFontNameOp reader)
    {
        this.projectInfo.read(reader);
        this.projectSysKind.read(reader);
        this.projectLcidInvoke.read(reader);
        // The lcid must be read at this point, because the next three records are built with it as
        // their code page.
        this.projectLcid.read(reader);
        this.projectName = new ProjectNameRecord(BitOps.toInt32(this.projectLcid.getLcid(), 8));
        this.projectName.read(reader);
        this.moduleDoc = new ModuleDocRecord(BitOps.toInt32(this.projectLcid.getLcid(), 8));
        this.moduleDoc.read(reader);
        this.moduleOffset = new ModuleOffsetRecord(BitOps.toInt32(this.projectLcid.getLcid(), 8));
        this.moduleOffset.read(reader);
        this.projectLink.read(reader);
        this.projectCodePage.read(reader);
        this.projectVersion.read(reader);
        // Checks whether the next value is 0xc, the type code of ModuleNameRecord; only then is
        // the optional record created and read.
        if (StreamReaders.peekInt(reader) == 0xc)
        {
            this.moduleName = new ModuleNameRecord(BitOps.toInt32(this.projectLcid.getLcid(), 8));
            this.moduleName.read(reader);
        }
    }

    @Override
    void write(DataWriter writer)
    {
        this.projectInfo.write(writer);
        this.projectSysKind.write(writer);
        this.projectLcidInvoke.write(writer);
        this.projectLcid.write(writer);
        this.projectName.write(writer);
        this.moduleDoc.write(writer);
        this.moduleOffset.write(writer);
        this.projectLink.write(writer);
        this.projectCodePage.write(writer);
        this.projectVersion.write(writer);
        // Mirrors read: the module name record is written only when read found it, so a record
        // without one writes back without one.
        if (this.moduleName != null)
        {
            this.moduleName.write(writer);
        }
    }

    /**
     * Returns the lcid record, whose value sets the code page of this module's string records.
     */
    ProjectLcidRecord getModuleHeader()
    {
        return this.projectLcid;
    }

    public ProjectNameRecord getModuleNameRecord()
    {
        return this.projectName;
    }
}
