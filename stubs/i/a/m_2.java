// Stands in for io.reactivex.ObservableSource as the obfuscated build named it (i.a.m_2).
package i.a;

public interface m_2<T> {

	void subscribe(j_2.Observer<? super T> observer);
}
