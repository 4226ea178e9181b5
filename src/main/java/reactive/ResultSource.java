/*
 * Source that pushes T values to any observer given to subscribe.
 */
package reactive;

public interface ResultSource<T> {
    void subscribe(ResultObserver<? super T> observer);

}
