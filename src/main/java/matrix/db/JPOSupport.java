package matrix.db;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps objects under generated keys, one store a bucket.
 */
public final class JPOSupport
{
  public enum Bucket { INTERNAL }

  private static final Map<Bucket, Map<String, Object>> _buckets = new ConcurrentHashMap<>();

  private JPOSupport()
  {
  }

  /** Keeps the object and returns a new key for it. */
  public static String setObject(Bucket bucket, Object obj)
  {
    String key = UUID.randomUUID().toString();
    _buckets.computeIfAbsent(bucket, b -> new ConcurrentHashMap<>()).put(key, obj);
    return key;
  }

  /** The object kept under key, or null. */
  public static Object getReference(Bucket bucket, String key, boolean willModify)
  {
    Map<String, Object> objects = _buckets.get(bucket);
    return objects == null ? null : objects.get(key);
  }
}
