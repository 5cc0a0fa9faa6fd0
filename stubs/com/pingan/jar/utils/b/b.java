// Stands in for a pingan singleton (com.pingan.jar.utils.b.b) called after a face upload; its c() has nothing to do here.
package com.pingan.jar.utils.b;

public final class b {

	private static final b INSTANCE = new b();

	public static b a() {
		return INSTANCE;
	}

	public void c() {
	}
}
