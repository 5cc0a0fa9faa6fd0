// Stands in for io.reactivex.functions.Function as the obfuscated build named it (i.a.x.e_2).
package i.a.x;

public interface e_2<T, R> {

	R apply(T t) throws Exception;
}
