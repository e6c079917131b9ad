/*
 * Enumeration of job command kinds on EnumBase: a static block registers a definition table that
 * maps 27 names to the numbers 0 through 26. The private constructor means no instances are made
 * outside the class. Numbers 1 to 25 are the ids CommandNameMap pairs with upper-case command
 * names.
 */
package com.belvovio.comparison.internal.pcl.parsing;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

/**
 * Represents the job command kinds.
 */
public final class JobCommand extends EnumBase {
    static {
        // Runs once, when the JVM initializes JobCommand.
        register(new JobCommandTable());
    }

    private JobCommand() {

    }

    private static final class JobCommandTable extends EnumDefinition {
        JobCommandTable() {
            // Values are passed as long literals, and Integer is registered as the underlying
            // type.
            super(JobCommand.class, Integer.class);
            // Undefined takes 0, the one number below the command ids.
            addConstant("Undefined", 0L);
            addConstant("Comment", 1L);
            addConstant("Enter", 2L);
            addConstant("Job", 3L);
            addConstant("Eoj", 4L);
            addConstant("Default", 5L);
            addConstant("Initialize", 6L);
            addConstant("Reset", 7L);
            addConstant("Inqure", 8L);
            addConstant("Dinquire", 9L);
            addConstant("Echo", 10L);
            addConstant("Info", 11L);
            addConstant("Ustatus", 12L);
            addConstant("Ustatsoff", 13L);
            addConstant("Rdymsg", 14L);
            addConstant("Opmsg", 15L);
            addConstant("Stmsg", 16L);
            addConstant("Fsappend", 17L);
            addConstant("Fsdelete", 18L);
            addConstant("Fsdirlist", 19L);
            addConstant("Fsdownload", 20L);
            addConstant("Fsinit", 21L);
            addConstant("Fsmkdir", 22L);
            addConstant("Fsquery", 23L);
            addConstant("Fsupload", 24L);
            addConstant("Set", 25L);
            // Uel, at 26, is the highest value, and CommandNameMap gives it no name.
            addConstant("Uel", 26L);
        }
    }
}
