package com.miui.smarttravel.lib_common.net;

/**
 * The failures a DataCallback reports. Trip errors carry the server's envelope code.
 */
public final class STErrors {
    private STErrors() {
    }

    /** 2xx with no body, or code 0 with no data. */
    public static class Empty extends Throwable {
    }

    /** A non-2xx HTTP status. */
    public static class NetFail extends Throwable {
    }

    /** Envelope code 400. */
    public static class ServerFail extends Throwable {
    }

    /** Envelope code 410. */
    public static class InvalidTime extends Throwable {
    }

    /** HTTP status 1000, set by an app interceptor that stopped the request. */
    public static class InterceptRequest extends Throwable {
    }

    /** Any other envelope code. */
    public static class Unknown extends Throwable {
    }

    public abstract static class BaseTravelError extends Throwable {
        private final int code;

        protected BaseTravelError(int code) {
            super("code " + code);
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /** Envelope code 1001. */
    public static class TravelNotFound extends BaseTravelError {
        public TravelNotFound(int code) {
            super(code);
        }
    }

    /** Envelope code 1002. */
    public static class TravelArrived extends BaseTravelError {
        public TravelArrived(int code) {
            super(code);
        }
    }

    /** Envelope code 1003. */
    public static class TravelEnd extends BaseTravelError {
        public TravelEnd(int code) {
            super(code);
        }
    }

    /** Envelope code 1004. */
    public static class TravelCancelled extends BaseTravelError {
        public TravelCancelled(int code) {
            super(code);
        }
    }
}
