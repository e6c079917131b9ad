/*
 * Builds on the bS layout with one more skipped bit before the handle references, written back as
 * false. read and write are wrapped in calls to bFe, bFg and bFh. Text goes through bFb and pK,
 * and e and c(N) call bFc and bFd first.
 */
package com.belvovio.comparison.internal.c.a.cd.f.ge;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcshHistoryClass;

public class bT extends bS {
	public bT(CadAcshHistoryClass cahc, int i, com.belvovio.comparison.internal.c.a.cd.f.ht.s s) {
		super(cahc, i, s);
	}

	@Override
	public void read() {
		bFe();
		super.read();
	}

	@Override
	public void write(N stream) {
		bFg();
		super.write(stream);
		bFh();
	}

	@Override
	public String readText() {
		return bFb();
	}

	@Override
	public void writeText(String str) {
		pK(str);
	}

	@Override
	protected void e() {
		bFc();
		super.e();
	}

	@Override
	protected void c(N stream) {
		bFd();
		super.c(stream);
	}

	@Override
	protected void d() {
		readBit();
	}

	@Override
	protected void h() {
		Writer.jC(false);
	}
}
