package matrix.db;

/**
 * Constants for error severity types and message formatting.
 *
 */

public abstract class dbErrorEn {

	/**
	 * Indicates a notice.
	 */
	public static final int typeNotice = 0;

	/**
	 * Indicates a warning.
	 */
	public static final int typeWarning = 1;

	/**
	 * Indicates a user error.
	 */
	public static final int typeUserError = 2;

	/**
	 * Indicates a system error.
	 */
	public static final int typeSystemError = 3;

	/**
	 * Indicates a fatal error.
	 */
	public static final int typeFatalError = 4;

	/**
	 * Constant indicates that no message formatting or parameter substitution
	 * should be attempted in the resulting message.  Instead, copy character
	 * for character to the resulting message.
	 */
	public static final int rawMessage = 0;

	/**
	 * Constant indicates that the first parameter is a legacy format style
	 * String, suitable for use as the first argument for the class
	 * MessageFormat format method.
	 */
	public static final int parameterFormat = 1;

	/**
	 * Constant indicates the first parameter used for parameterized message
	 * substitution.
	 */
	public static final int firstParameter = 2;

	/**
	 * This class holds only constants. The protected constructor blocks direct instantiation but
	 * still allows subclasses. Severity codes and formatting codes are separate groups that share
	 * numbers, e.g. typeNotice and rawMessage are both 0.
	 */
	protected dbErrorEn() {}

}
