/*
 * A visitor that receives a project model together with its byte source and holder.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.project.schedule.common.io.ByteSource;

interface ProjectVisitor extends Visitor {
    void visit(ProjectModel projectModel, ByteSource byteSource, ProjectHolder projectHolder);
}
