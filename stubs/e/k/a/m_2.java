// Stands in for the obfuscated FragmentTransaction (e.k.a.m_2), over the support library's own.
package e.k.a;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class m_2 {

	private final FragmentTransaction transaction;

	private m_2(FragmentTransaction transaction) {
		this.transaction = transaction;
	}

	/** FragmentManager.beginTransaction(), which the obfuscated manager called a(). */
	public static m_2 a(FragmentManager manager) {
		return new m_2(manager.beginTransaction());
	}

	/** hide(Fragment) */
	public m_2 o(Fragment fragment) {
		transaction.hide(fragment);
		return this;
	}

	/** commit() */
	public int i() {
		return transaction.commit();
	}
}
