/*
 * Connects the app-side listener types declared in b to the SDK's PayCallbacks listeners, for
 * debug logging, init, sign-in, user info and payment. Each public method builds an anonymous
 * PayCallbacks listener and gives it to SdkManager, LoginManager or an AccessTokenPayTask. Every
 * callback shown is passed through post before the app's listener runs, so the SDK's calling
 * thread returns before the app code runs. The only shared state is the static User instance in
 * field a.
 */
package com.de.aligame.api;

import android.content.Context;

import com.de.aligame.core.api.PayCallbacks;
import com.de.aligame.core.api.b;
import com.taobao.api.internal.util.a_2;

import galritix.AccessTokenPayTask;
import galritix.HandlerProvider;
import galritix.LoginManager;
import galritix.SdkManager;

/**
 * The AliTv SDK's entry for the app: debug log, init, sign-in and user info. Its listeners are
 * called on the main thread.
 */
public class GalriTix {

    /** The signed-in user's side: b() starts sign-in, a(listener) gets the user info. */
    public static final User a = new User();

    /**
     * Holds the user-facing calls; callers reach it through GalriTix.a rather than by constructing
     * it.
     */
    public static final class User {

        /**
         * Private, so the static field a is the only instance.
         */
        private User() {
        }

        /** Starts sign-in (authorization of the app by the device's account). */
        public void b() {
            LoginManager.getInstance().login(0);
        }

        /** Gets the signed-in user's info from the gateway. */
        public void a(final b.c listener) {
            // Maps onFailed(code) to listener.a(int) and onSuccess(userInfo) to listener.a(b.k).
            // The listener must be non-null, because it is called inside the posted Runnable and
            // would fail there rather than here.
            LoginManager.getInstance().authorize(new PayCallbacks.ActivityListener() {
                @Override
                public void onFailed(final int code) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.a(code);
                        }
                    });
                }

                @Override
                public void onSuccess(final PayCallbacks.UserInfo userInfo) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // b.k keeps the UserInfo reference and calls its getters each time the
                            // app asks, so values are read when the app calls a(), b() or e(), not
                            // at this moment.
                            listener.a(new b.k(userInfo));
                        }
                    });
                }
            });
        }
    }

    /** Turns the SDK's debug log on or off. */
    public static void a(boolean debug) {
        a_2.a(debug);
    }

    /** Starts the SDK for the app's key and secret. */
    public static void a(Context context, String appKey, String appSecret, final b.d initListener,
            final b.b_2 authListener) {
        // Wraps initListener: onInitError(error) becomes a(error) and onInitFinish() becomes d().
        PayCallbacks.ResultListener init = new PayCallbacks.ResultListener() {
            @Override
            public void onInitError(final String error) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        initListener.a(error);
                    }
                });
            }

            @Override
            public void onInitFinish() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        initListener.d();
                    }
                });
            }
        };
        // Wraps authListener by method rather than by declaration order: onAuthSuccess becomes
        // a(int), onAuthError becomes a(int, String), onCancel becomes c_() and onLogout becomes
        // d_().
        PayCallbacks.AwardListener auth = new PayCallbacks.AwardListener() {
            @Override
            public void onAuthSuccess(final int from) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        authListener.a(from);
                    }
                });
            }

            @Override
            public void onAuthError(final int code, final String message) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        authListener.a(code, message);
                    }
                });
            }

            @Override
            public void onCancel() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        authListener.c_();
                    }
                });
            }

            @Override
            public void onLogout() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        authListener.d_();
                    }
                });
            }
        };
        // Both wrappers exist before init runs, so the SDK holds them from the start.
        SdkManager.getInstance().init(context, appKey, appSecret, init, auth, false);
    }

    /**
     * Pays the app's order (price in cents, as text): by the signed-in account's balance when the
     * app is authorized, else by QR code.
     */
    public static void a(String title, String price, String orderId, String notifyUrl, final b.f listener) {
        // Integer.parseInt accepts only an integer text, such as "100" for 100 cents. A price such
        // as "1.00" throws NumberFormatException right here, before the task is built, and no
        // listener is called.
        new AccessTokenPayTask(title, Integer.parseInt(price), orderId, notifyUrl, new PayCallbacks.PayResultListener() {
            @Override
            public void onSuccess(final String id, final int fee) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.a(id, fee);
                    }
                });
            }

            // A cancel reaches the app as the three-argument a with the fixed message "cancel".
            @Override
            public void onCancel(final String id, final int fee) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.a(id, fee, "cancel");
                    }
                });
            }

            // The SDK's message is dropped here; the app gets only b(id, fee).
            @Override
            public void onError(final String id, final int fee, String message) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.b(id, fee);
                    }
                });
            }

            // This is the overload with two Strings; it maps to the app's a(String, String), not
            // to a(String, int).
            @Override
            public void onError(final String code, final String message) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.a(code, message);
                    }
                });
            }
        }).begin();
    }

    /**
     * Queues r on the handler from HandlerProvider, so the listener runs later on that handler's
     * thread.
     */
    private static void post(Runnable r) {
        HandlerProvider.getHandler(true).post(r);
    }
}
