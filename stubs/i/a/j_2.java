// Stands in for io.reactivex.Observable as the obfuscated build named it (i.a.j_2): the few operators the callers use, on plain Executors.
package i.a;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import i.a.x.d_2;
import i.a.x.e_2;

public abstract class j_2<T> implements m_2<T> {

	public interface Observer<T> {
		void onNext(T t);

		void onError(Throwable e);

		void onComplete();
	}

	/** ObservableTransformer, what compose (l) takes. */
	public interface Transformer<T, R> {
		m_2<R> apply(j_2<T> upstream);
	}

	private static <T> j_2<T> wrap(final m_2<T> source) {
		if (source instanceof j_2) {
			return (j_2<T>) source;
		}
		return new j_2<T>() {
			@Override
			public void subscribe(Observer<? super T> observer) {
				source.subscribe(observer);
			}
		};
	}

	/** just(item) */
	public static <T> j_2<T> P(final T item) {
		return new j_2<T>() {
			@Override
			public void subscribe(Observer<? super T> observer) {
				observer.onNext(item);
				observer.onComplete();
			}
		};
	}

	/** timer(delay, unit): emits 0 once after the delay, on a background thread. */
	public static j_2<Long> n0(final long delay, final TimeUnit unit) {
		return new j_2<Long>() {
			@Override
			public void subscribe(final Observer<? super Long> observer) {
				final Timer timer = new Timer(true);
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						observer.onNext(0L);
						observer.onComplete();
						timer.cancel();
					}
				}, unit.toMillis(delay));
			}
		};
	}

	/** subscribeOn(scheduler) */
	public j_2<T> j0(final Executor scheduler) {
		final j_2<T> source = this;
		return new j_2<T>() {
			@Override
			public void subscribe(final Observer<? super T> observer) {
				scheduler.execute(new Runnable() {
					@Override
					public void run() {
						source.subscribe(observer);
					}
				});
			}
		};
	}

	/** observeOn(scheduler) */
	public j_2<T> S(final Executor scheduler) {
		final j_2<T> source = this;
		return new j_2<T>() {
			@Override
			public void subscribe(final Observer<? super T> observer) {
				source.subscribe(new Observer<T>() {
					@Override
					public void onNext(final T t) {
						scheduler.execute(new Runnable() {
							@Override
							public void run() {
								observer.onNext(t);
							}
						});
					}

					@Override
					public void onError(final Throwable e) {
						scheduler.execute(new Runnable() {
							@Override
							public void run() {
								observer.onError(e);
							}
						});
					}

					@Override
					public void onComplete() {
						scheduler.execute(new Runnable() {
							@Override
							public void run() {
								observer.onComplete();
							}
						});
					}
				});
			}
		};
	}

	/** flatMap(mapper) */
	public <R> j_2<R> C(final e_2<? super T, ? extends m_2<? extends R>> mapper) {
		final j_2<T> source = this;
		return new j_2<R>() {
			@Override
			public void subscribe(final Observer<? super R> observer) {
				source.subscribe(new Observer<T>() {
					@Override
					public void onNext(T t) {
						m_2<? extends R> inner;
						try {
							inner = mapper.apply(t);
						} catch (Throwable e) {
							observer.onError(e);
							return;
						}
						inner.subscribe(new Observer<R>() {
							@Override
							public void onNext(R r) {
								observer.onNext(r);
							}

							@Override
							public void onError(Throwable e) {
								observer.onError(e);
							}

							@Override
							public void onComplete() {
							}
						});
					}

					@Override
					public void onError(Throwable e) {
						observer.onError(e);
					}

					@Override
					public void onComplete() {
						observer.onComplete();
					}
				});
			}
		};
	}

	/** compose(transformer) */
	public <R> j_2<R> l(Transformer<T, R> transformer) {
		return wrap(transformer.apply(this));
	}

	/** subscribe(onNext); an error with no handler is printed. */
	public void e0(d_2<? super T> onNext) {
		f0(onNext, null);
	}

	/** subscribe(onNext, onError) */
	public void f0(final d_2<? super T> onNext, final d_2<? super Throwable> onError) {
		subscribe(new Observer<T>() {
			@Override
			public void onNext(T t) {
				try {
					onNext.accept(t);
				} catch (Throwable e) {
					onError(e);
				}
			}

			@Override
			public void onError(Throwable e) {
				if (onError == null) {
					e.printStackTrace();
					return;
				}
				try {
					onError.accept(e);
				} catch (Throwable ignored) {
					ignored.printStackTrace();
				}
			}

			@Override
			public void onComplete() {
			}
		});
	}

	/** subscribe(onSuccess, onError), the name it had on the single-value type AudioItem.submit() returned. */
	public void E(d_2<? super T> onNext, d_2<? super Throwable> onError) {
		f0(onNext, onError);
	}
}
