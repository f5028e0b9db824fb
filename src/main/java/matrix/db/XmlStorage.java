/*
 * Converts objects of type T to and from XML with JAXB and keeps the XML in a Page named by the
 * storage name. store marshals the object and either rewrites the existing page or creates a new
 * one, while get(Context) reads the same name as a resource through MatrixClassLoader and
 * get(String) parses text directly. Both read paths go through unmarshalSafely. One marshaller and
 * one unmarshaller are built in the constructor and reused by every later call.
 */
package matrix.db;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.Marshaller;
import jakarta.xml.bind.Unmarshaller;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

import matrix.util.MatrixException;

/**
 * Low level access back to general storage
 *
 */
public class XmlStorage <T> {
  
  JAXBContext _jaxbContext;
  Unmarshaller _unmarshaller;
  Marshaller _marshaller;
  private String _name;

  public XmlStorage(String name, Class<T> type) throws JAXBException {
    _name = name;
    // The context is built from the package name of T, so that package must hold the JAXB
    // ObjectFactory or a jaxb.index listing T.
    _jaxbContext = JAXBContext.newInstance(type.getPackage().getName());
    _unmarshaller = _jaxbContext.createUnmarshaller();
    _marshaller = _jaxbContext.createMarshaller();
    _marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT,true);   
  }
  
  public void store(Context context, T object) throws JAXBException, MatrixException {
    String xmlObject = getXmlString(object);
    Page file = new Page(_name);
    if (file.exists(context)) {
      file.open(context);
      file.setContents(context, xmlObject);
      file.update(context);
    } else {
      Page.create(context,_name,"","xml",xmlObject);
    }
  }

  public void remove(Context context) throws MatrixException {
    Page file = new Page(_name);
    if (file.exists(context)) {
      file.open(context);
      file.remove(context);
    }
  }

  @SuppressWarnings("unchecked")
  public T get(Context context) throws JAXBException {
    MatrixClassLoader classLoader = MatrixClassLoader.getLoader(context);
    try (Reader reader = new InputStreamReader(classLoader.getResourceAsStream(_name))) {
      return (T)unmarshalSafely(reader);
    } catch (IOException e) {
      throw new JAXBException(e);
    }
  }

  public String getXmlString(T object) throws JAXBException {
    StringWriter writer = new StringWriter();
    _marshaller.marshal(object, writer);
    String xmlObject = writer.toString();
    // Drops the standalone attribute from the declaration, so <?xml version="1.0" encoding="UTF-8"
    // standalone="yes"?> becomes <?xml version="1.0" encoding="UTF-8" ?>.
    xmlObject = xmlObject.replace("standalone=\"yes\"", "");
    return xmlObject;
  }

  @SuppressWarnings("unchecked")
  public T get(String xml) throws JAXBException {
    return (T)unmarshalSafely(new StringReader(xml));
  }

  // Parses without DTDs or external entities before handing the content to JAXB
  private Object unmarshalSafely(Reader reader) throws JAXBException {
    // A new factory per call, with external entities and DTD support turned off before the stream
    // reader is made, so JAXB only ever sees content with no DTD processing.
    XMLInputFactory factory = XMLInputFactory.newFactory();
    factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
    factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
    try {
      return _unmarshaller.unmarshal(factory.createXMLStreamReader(reader));
    } catch (XMLStreamException e) {
      throw new JAXBException(e);
    }
  }
}
