/*
 * Holds a trace-type string together with the time it was last checked, each replaceable through a
 * setter; nothing here compares times, so callers decide when the cached value is stale.
 */
package matrix.db;

/**
 * Internal class for trace types caching
 */
public class TraceTypes {
    private String traceTypes;
    private long lastTraceTypeCheckTime;

    public TraceTypes(String traceTypes, long checkTime) {
        this.traceTypes = traceTypes;
        this.lastTraceTypeCheckTime = checkTime;
    }

    public long getLastCheckTime() {
        return lastTraceTypeCheckTime;
    }

    public void setLastCheckTime(long time) {
        this.lastTraceTypeCheckTime = time;
    }

    public String getTraceTypes() {
        return traceTypes;
    }

    public void setTraceTypes(String traceTypes) {
        this.traceTypes = traceTypes;
    }
}
