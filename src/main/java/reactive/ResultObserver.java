/*
 * Receiver of a stream: a Disposable, items of type T, then errors.
 */
package reactive;

import io.reactivex.disposables.Disposable;

public interface ResultObserver<T> {
    void onSubscribe(Disposable d);
    void onNext(T t);
    void onError(Throwable e);
}
