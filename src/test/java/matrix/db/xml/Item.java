/*
 * JAXB root element holding a name and a count for the storage tests.
 */
package matrix.db.xml;

import jakarta.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class Item {
  public String name;
  public int count;
}
