/**
 * Applies the AdkTopMethod annotation to the matrix.db package as a whole.
 */
@AdkTopMethod
package matrix.db;

import matrix.util.AdkTopMethod;
