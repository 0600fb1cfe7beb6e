package app.footprint.preprocess;

/**
 * Receives whether one whole sync attempt succeeded or failed.
 */
public interface SyncResultListener {
    /**
     * 同步结果
     *
     * @param success success or not
     */
    void onResult(boolean success);
}
