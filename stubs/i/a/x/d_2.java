// Stands in for io.reactivex.functions.Consumer as the obfuscated build named it (i.a.x.d_2).
package i.a.x;

public interface d_2<T> {

	void accept(T t) throws Exception;
}
