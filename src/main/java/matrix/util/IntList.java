package matrix.util;

/**
 * A list of ints.
 */
public class IntList extends List<Integer>
{
}
