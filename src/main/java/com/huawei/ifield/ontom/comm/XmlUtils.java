package com.huawei.ifield.ontom.comm;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.fieldmap.FieldMap;
import com.huawei.ifield.framework.fieldmap.FieldStore;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * XML parsing utilities.
 * 
 *
 */
public abstract class XmlUtils {

    /**
     * get attribute
     * @param element
     * @param attrName
     * @param defaultValue
     * @return
     */
    private static String getAttr(Element element, String attrName, String defaultValue) {
        // Attribute text is trimmed. An absent attribute returns the default.
        Attribute attribute = element.attribute(attrName);
        if (attribute != null) {
            return attribute.getText().trim();
        } else {
            return defaultValue;
        }
    }

    /**
     * Parse a stream to obtain an XML document.
     * 
     * @param input
     * @return the document.
     * @throws DocumentException
     */
    public static Document parseStream(InputStream input) throws DocumentException {
        // Uses the same restricted reader as parseString.
        SAXReader reader = newReader();
        return reader.read(input);
    }

    /**
     * Creates a reader that does not load external entities or external DTDs.
     * 
     * @return the reader.
     */
    private static SAXReader newReader() {
        SAXReader reader = new SAXReader();
        try {
            // Disables external entities and external DTD loading. If a feature is unsupported,
            // only a warning is logged.
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (SAXException e) {
            LogUtil.getInstance().warn(XmlUtils.class, "newReader", String.valueOf(e.getMessage()));
        }
        reader.setEntityResolver(new EntityResolver() {
            @Override
            public InputSource resolveEntity(String publicId, String systemId) {
                // Any external entity that is still requested resolves to empty input, so no file
                // or network content is read.
                return new InputSource(new StringReader(""));
            }
        });
        return reader;
    }

    /**
     * Create an xml document from a string.
     * 
     * @param xml the xml source.
     * @return an xml document.
     */
    public static Document parseString(String xml) {
        Document document = null;
        InputStream ByteArrayInputStream = null;
        try {
            // Encoded as UTF-8. Any exception, including null input, is logged and the method
            // returns null, so callers must handle a null document.
            ByteArrayInputStream = new ByteArrayInputStream(xml.getBytes("UTF-8"));
            SAXReader reader = newReader();
            document = reader.read(ByteArrayInputStream);
        } catch (Exception e) {
            LogUtil.getInstance().error(XmlUtils.class, "getXMLDocument", e.getMessage(), e);
        } finally {
            // closeQuietly accepts null when the stream was never created.
            CommonUtils.closeQuietly(ByteArrayInputStream);
        }
        return document;
    }

    /**
     * Finds an element, starting at the root element.
     * 
     * @param doc
     * @param element
     * @return
     */
    public static Element findElement(Document doc, String element) {
        Element root = doc.getRootElement();
        return findChildElement(root, element);
    }

    /**
     * Finds the pattern defined by element within an element.
     * 
     * @param root
     * @param element
     * @return
     */
    public static Element findChildElement(Element root, String element) {
        // A null root or a blank name gives null.
        if (root == null || element == null || element.trim().isEmpty()) {
            return null;
        }

        Element child = null;
        // Matching ignores case and checks the root itself first. The search is depth-first, so a
        // match under an earlier child wins over a later sibling.
        if (element.equalsIgnoreCase(root.getName())) {
            return root;
        } else {
            Iterator iterator = root.elementIterator();
            while (iterator.hasNext()) {
                Element childElement = (Element) iterator.next();
                if (element.equalsIgnoreCase(childElement.getName())) {
                    return childElement;
                } else {
                    child = findChildElement(childElement, element);
                    if (child != null) {
                        return child;
                    }
                }
            }
        }

        return child;
    }

    /**
     * put document xml content into fieldStores; without search keys the whole xml is stored as RespResult
     * 
     * @param document
     * @param xml
     * @return
     */
    public static List getSearchResults(Document document, String xml) {
        List list = new ArrayList();
        try {
            Element searchKeys = findElement(document, "SearchKeys");
            // Without SearchKeys, the whole XML is stored under RespResult in a single store.
            // MenuArrayCallback reads this key.
            if (searchKeys == null) {
                FieldStore fieldStore = new FieldMap();
                fieldStore.put("RespResult", xml);
                list.add(fieldStore);
                return list;
            }
            Iterator iterator = searchKeys.elementIterator();
            while (iterator.hasNext()) {
                Element searchEle = (Element) iterator.next();
                String name = getAttr(searchEle, "name", null);
                String regex = getAttr(searchEle, "regex", null);
                String repeatAttr = getAttr(searchEle, "repeat", null);
                // Each SearchKeys child with both name and regex adds one store. Others are only
                // logged. An exception keeps the stores collected so far.
                if (regex != null && name != null) {
                    list.add(RegexParser.parseValues(regex, name, xml, repeatAttr));
                } else {
                    LogUtil.getInstance().info(XmlUtils.class, "getResultList", "");
                }

            }

        } catch (Exception e) {
            LogUtil.getInstance().error(XmlUtils.class, "getResultList", e.getMessage(), e);
        }
        return list;
    }

}
