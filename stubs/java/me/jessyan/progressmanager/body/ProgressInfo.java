/*
 * One immutable progress report whose percent and speed are worked out on each call from the
 * stored byte counts and interval.
 */
package me.jessyan.progressmanager.body;

/**
 * Stands in for me.jessyan ProgressManager's ProgressInfo: one report of a download's progress.
 */
public class ProgressInfo {

    private final long id;
    private final long currentBytes;
    private final long contentLength;
    private final long eachBytes;
    private final long intervalTime;
    private final boolean finish;

    public ProgressInfo(long id, long currentBytes, long contentLength, long eachBytes, long intervalTime,
                        boolean finish) {
        this.id = id;
        this.currentBytes = currentBytes;
        this.contentLength = contentLength;
        this.eachBytes = eachBytes;
        this.intervalTime = intervalTime;
        this.finish = finish;
    }

    public long getCurrentbytes() {
        return currentBytes;
    }

    public boolean isFinish() {
        return finish;
    }

    /**
     * 0 while the length is unknown.
     */
    public int getPercent() {
        return currentBytes <= 0 || contentLength <= 0 ? 0 : (int) (100 * currentBytes / contentLength);
    }

    /**
     * In bytes per second since the last report.
     */
    public long getSpeed() {
        return intervalTime <= 0 ? 0 : eachBytes * 1000 / intervalTime;
    }

    @Override
    public String toString() {
        return "ProgressInfo{id=" + id + ", currentBytes=" + currentBytes + ", contentLength=" + contentLength
                + ", finish=" + finish + "}";
    }
}
