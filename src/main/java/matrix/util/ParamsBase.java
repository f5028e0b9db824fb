package matrix.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Copying of parameter objects.
 */
public final class ParamsBase
{
  private ParamsBase()
  {
  }

  /**
   * A new object of the same class with the same field values; its maps and lists are copies, so
   * changing the clone leaves the original as it was.
   */
  @SuppressWarnings({"unchecked", "deprecation"})
  public static Object clone(Object source)
  {
    try {
      Object copy = source.getClass().getDeclaredConstructor().newInstance();
      for (Field field : source.getClass().getDeclaredFields()) {
        if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic())
          continue;
        field.setAccessible(true);
        Object value = field.get(source);
        if (value instanceof Map)
          value = new HashMap<>((Map<Object, Object>) value);
        else if (value instanceof List)
          value = new ArrayList<>((List<Object>) value);
        field.set(copy, value);
      }
      return copy;
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }
}
