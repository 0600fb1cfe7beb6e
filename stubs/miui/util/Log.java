// Stand-in for the phone maker's miui.util.Log: getFullLogger() gives a logger that writes to the
// Android log.
package miui.util;

public class Log {
    private static final Logger FULL_LOGGER = new Logger();

    public static Logger getFullLogger() {
        return FULL_LOGGER;
    }

    public static class Logger {
        public void verbose(String tag, String msg, Throwable tr) {
            android.util.Log.v(tag, msg, tr);
        }

        public void debug(String tag, String msg, Throwable tr) {
            android.util.Log.d(tag, msg, tr);
        }

        public void info(String tag, String msg, Throwable tr) {
            android.util.Log.i(tag, msg, tr);
        }

        public void warn(String tag, String msg, Throwable tr) {
            android.util.Log.w(tag, msg, tr);
        }

        public void error(String tag, String msg, Throwable tr) {
            android.util.Log.e(tag, msg, tr);
        }
    }
}
