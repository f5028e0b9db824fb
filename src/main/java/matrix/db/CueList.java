/*
 * Typed list of cues; the package-private constructor builds one Cue for each server struct, in
 * array order.
 */
package matrix.db;

import com.matrixone.jdl.bosVisualSt;

/** Cue list.
*/
public final class CueList extends matrix.util.List<Cue>
{
  public CueList()
  {
  }

  /** Copy ctor. */
  public CueList(CueList list)
  {
    super(list);
  }

  CueList(bosVisualSt[] sts)
  {
    for (bosVisualSt st : sts)
      add(new Cue(st));
  }
}
