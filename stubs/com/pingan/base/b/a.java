// Stands in for a pingan singleton (com.pingan.base.b.a) called after a face upload; its b() has nothing to do here.
package com.pingan.base.b;

public final class a {

	private static final a INSTANCE = new a();

	public static a a() {
		return INSTANCE;
	}

	public void b() {
	}
}
