package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.lib.core.projects.private_.Exceptions.ParseErrorBase;

// Must convert Resource field to column text.
public abstract class ResourceToColumnTextConverter extends ParseErrorBase {
}
