/*
 * Adapts server replies to RxJava's Observer: a reply with HResult 0 goes to onResult, and any
 * other reply is turned into an error and sent to onError.
 */
package com.garrevio.songtv.stats;

import com.garnolor.ecode.baselib.utils.LogUtil;
import com.garrevio.songtv.bean.BaseBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 服务器应答的观察者：HResult为0时交给onResult，否则和网络错误一样走onError
 */
public abstract class BaseObserver<T> implements Observer<BaseBean<T>> {
    private static final String TAG = BaseObserver.class.getSimpleName();

    public abstract void onResult(BaseBean<T> bean);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseBean<T> bean) {
        // A failed reply becomes an IllegalStateException carrying the code and message, so an
        // overriding onError handles it like a network failure.
        if (bean.getHResult() == 0) {
            onResult(bean);
        } else {
            onError(new IllegalStateException("HResult " + bean.getHResult() + ": " + bean.getException()));
        }
    }

    @Override
    public void onError(Throwable e) {
        // The default only logs; subclasses that override it call super to keep the log.
        LogUtil.e(TAG, e.toString());
    }

    @Override
    public void onComplete() {
    }
}
