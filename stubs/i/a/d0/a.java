// Stands in for io.reactivex.schedulers.Schedulers (i.a.d0.a); a scheduler is a plain Executor here.
package i.a.d0;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class a {

	private static final ExecutorService IO = Executors.newCachedThreadPool();

	/** io(): background threads for blocking work. */
	public static Executor b() {
		return IO;
	}
}
