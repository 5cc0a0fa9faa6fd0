// Stands in for RxLifecycle's ActivityEvent as the obfuscated build named it (h.t.a.f.a).
package h.t.a.f;

public enum a {
	CREATE, START, RESUME, PAUSE, STOP, DESTROY
}
