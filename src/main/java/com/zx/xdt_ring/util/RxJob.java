/*
 * Runs a callback once on an RxJava io-scheduler thread by emitting a single dummy value. The
 * listener receives the Disposable of that subscription, so the callback can dispose it. Errors
 * reach an empty onError and are dropped.
 */
package com.zx.xdt_ring.util;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RxJob {

    public interface onProcessListener {
        void onProcess(Disposable disposable);
    }

    /**
     * With a null listener the work is still scheduled but does nothing.
     */
    public void runOnWorkThread(onProcessListener listener) {
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<Integer>() {
                    // Each job keeps its own subscription, so a second job on this instance
                    // cannot replace it.
                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Rx contract calls onSubscribe before onNext, so the listener never
                        // gets a null Disposable here.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Integer integer) {
                        if (listener != null) {
                            listener.onProcess(disposable);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
