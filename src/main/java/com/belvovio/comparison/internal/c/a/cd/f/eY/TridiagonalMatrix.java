/*
 * Stores a tridiagonal matrix as three diagonals and solves it by forward elimination and back
 * substitution.
 */
package com.belvovio.comparison.internal.c.a.cd.f.eY;

import com.belvovio.comparison.internal.runtime.ArgumentException2;

class TridiagonalMatrix
{
	/**
	 * a is the sub-diagonal and c the super-diagonal, so a[0] and the last c entry fall outside
	 * the matrix; the spline fit leaves both at zero.
	 */
	public float[] a;
	public float[] b;
	public float[] c;

	public final int size()
	{
		return (this.a == null ? 0 : this.a.length);
	}

	public TridiagonalMatrix(int length)
	{
		a = new float[length];
		b = new float[length];
		c = new float[length];
	}

	public final float[] solve(float[] d)
	{
		int length = this.size();
		if (d.length != length)
		{
			throw new ArgumentException2("The input d is not the same size as this matrix.");
		}

		float[] cp = new float[length];
		// Elimination runs without pivoting; in the spline's rows the diagonal is twice the sum of
		// the off-diagonals, which keeps every pivot positive.
		cp[0] = this.c[0] / this.b[0];
		for (int i = 1; i < length; i++)
		{
			cp[i] = this.c[i] / (this.b[i] - (cp[i - 1] * this.a[i]));
		}

		float[] dp = new float[length];
		dp[0] = d[0] / this.b[0];
		for (int i = 1; i < length; i++)
		{
			dp[i] = (d[i] - (dp[i - 1] * this.a[i])) / (this.b[i] - (cp[i - 1] * this.a[i]));
		}

		float[] x = new float[length];
		// Back substitution starts from the last unknown, which needs no later value.
		x[length - 1] = dp[length - 1];

		for (int i = length - 2; i >= 0; i--)
		{
			x[i] = dp[i] - (cp[i] * x[i + 1]);
		}

		return x;
	}
}
