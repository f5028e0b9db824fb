// Stand-in for the platform's deprecation registry: says once that a deprecated call was made, and
// tells from the setting matrix.deprecated (names of categories, comma separated) which features
// are gone.
package com.dassault_systemes.platform.util;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

import matrix.db.Context;

public final class KNLDeprecated
{
  public enum Category { MX_DEPRECATE_HIDDEN }

  public static final String SETTING = "matrix.deprecated";

  private static final Set<Category> _reported = EnumSet.noneOf(Category.class);

  private KNLDeprecated()
  {
  }

  /** A deprecated call of the category was made: says so the first time. */
  public static synchronized void check(Category category)
  {
    if (_reported.add(category))
      System.err.println("Deprecated call: " + category);
  }

  public static boolean isDeprecated(Context context, Category category)
  {
    return Arrays.asList(System.getProperty(SETTING, "").split(",")).contains(category.name());
  }
}
