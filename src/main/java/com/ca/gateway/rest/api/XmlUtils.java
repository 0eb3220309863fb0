package com.ca.gateway.rest.api;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.jetbrains.annotations.Nullable;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlUtils {

    protected static DocumentBuilderFactory getDbFactory() {
        final DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        dbFactory.setNamespaceAware(true);
        // keep external entities and DTDs out of parsed documents
        try {
            dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (ParserConfigurationException e) {
            // the parser does not support these features
        }
        return dbFactory;
    }

    /**
     * loads a {@link org.w3c.dom.Document W3C document} for a given {@link java.io.InputStream}.
     *
     * @param stream that is is not null for a {@link org.w3c.dom.Document} to be returned.
     * @return the parsed and normalized document
     * @throws IOException if the stream cannot be read
     * @throws SAXException if the content cannot be parsed
     * @throws ParserConfigurationException if no document builder can be created
     */
    public static Document getDocument(final InputStream stream) throws IOException, SAXException, ParserConfigurationException {
        final Document document = getDbFactory().newDocumentBuilder().parse(stream);
        document.getDocumentElement().normalize();
        return document;
    }

    /**
     * Gets the first child {@link org.w3c.dom.Node Element} of a node whose local name matches the given name.
     *
     * @param node the parent node
     * @param tagName the local name to match
     * @return the first child element with that local name, or {@code null} if there is none.
     */
    @Nullable
    public static Node getFirstChildElementByTagName(final Node node, final String tagName) {
        final NodeList childNodes = node.getChildNodes();
        for (int i = 0; i < childNodes.getLength(); ++i) {
            final Node child = childNodes.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                if (child.getLocalName().equals(tagName)) {
                    return child;
                }
            }
        }
        return null;
    }
}
