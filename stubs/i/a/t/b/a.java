// Stands in for io.reactivex.android.schedulers.AndroidSchedulers (i.a.t.b.a); a scheduler is a plain Executor here.
package i.a.t.b;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class a {

	/** mainThread(): runs each task on the main looper. */
	public static Executor a() {
		final Handler handler = new Handler(Looper.getMainLooper());
		return new Executor() {
			@Override
			public void execute(Runnable command) {
				handler.post(command);
			}
		};
	}
}
