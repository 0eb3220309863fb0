/*
 * Checks XmlUtils.getFirstChildElementByTagName on parsed documents, covering matches among mixed
 * child nodes and a name found only deeper down.
 */
package com.ca.gateway.rest.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class XmlUtilsTest {

    private static Document parse(String xml) throws Exception {
        return XmlUtils.getDocument(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void findsTheFirstChildElementByLocalName() throws Exception {
        // The prefix, the leading text and the comment show that matching uses the local name and
        // skips non-element nodes; the second Id shows that only the first match is returned.
        Document doc = parse("<l:Item xmlns:l='urn:x'>text<l:Id>1</l:Id><!-- c --><l:Type>FOLDER</l:Type><l:Id>2</l:Id></l:Item>");

        Node id = XmlUtils.getFirstChildElementByTagName(doc.getDocumentElement(), "Id");

        assertEquals("1", id.getTextContent());
        assertEquals("FOLDER", XmlUtils.getFirstChildElementByTagName(doc.getDocumentElement(), "Type").getTextContent());
    }

    @Test
    public void findsNoChildElementThatIsNotThere() throws Exception {
        Document doc = parse("<Item><Resource><Name>deeper</Name></Resource></Item>");

        // Name exists only as a grandchild, so a search limited to direct children returns null.
        assertNull(XmlUtils.getFirstChildElementByTagName(doc.getDocumentElement(), "Name"));
    }
}
