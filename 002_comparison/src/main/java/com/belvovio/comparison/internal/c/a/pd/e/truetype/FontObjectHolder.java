package com.belvovio.comparison.internal.c.a.pd.e.truetype;

import com.belvovio.comparison.internal.core.render.shared.metafile.records.gdi.objects.FontObject;

interface FontObjectHolder {
	FontObject getFontObject();
}
