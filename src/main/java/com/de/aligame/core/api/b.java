package com.de.aligame.core.api;

/**
 * The SDK's callback types as the app sees them (the short forms of PayCallbacks' listeners);
 * GalriTix joins them to PayCallbacks.
 */
public class b {

    /** Init listener: d() init finished, a(message) init failed. */
    public interface d {
        void d();

        void a(String message);
    }

    /** Auth listener: a(from) authorized, a(code, message) refused, c_() cancelled, d_() signed out. */
    public interface b_2 {
        void a(int from);

        void a(int code, String message);

        void d_();

        void c_();
    }

    /** User-info listener: a(user) the signed-in user, a(code) failed. */
    public interface c {
        void a(k user);

        void a(int code);
    }

    /**
     * Pay listener: a(orderId, fee) paid, b(orderId, fee) failed, a(orderId, fee, message)
     * cancelled, a(code, message) an error outside an order.
     */
    public interface f {
        void a(String orderId, int fee);

        void b(String orderId, int fee);

        void a(String orderId, int fee, String message);

        /**
         * This overload differs from a(orderId, fee) only by the second parameter's type, String
         * rather than int.
         */
        void a(String code, String message);
    }

    /** The signed-in user: a() the user's auth code (the app's token), b() the nick, e() the balance. */
    public static class k {
        private final PayCallbacks.UserInfo info;

        /**
         * The info is kept as given, and each getter reads it at the time of the call.
         */
        public k(PayCallbacks.UserInfo info) {
            this.info = info;
        }

        public String a() {
            return info.getUserAuthCode();
        }

        public String b() {
            return info.getName();
        }

        /**
         * A Long, so a caller that unboxes it into a long gets a NullPointerException when it is
         * null.
         */
        public Long e() {
            return info.getBalance();
        }
    }
}
