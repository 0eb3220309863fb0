/*
 * Round-trips ItemReferenceType objects through the JAXB context of ObjectFactory, with marshal
 * and unmarshal as a paired writer and reader. The tests check that an item holding a managed
 * object comes back with its id, type and typed element, and that attributes the model does not
 * name survive a full read and write.
 */
package com.ca.gateway.rest.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;
import javax.xml.transform.stream.StreamSource;

import org.junit.Test;

public class ObjectFactoryTest {

    private final ObjectFactory factory = new ObjectFactory();

    private static String marshal(ItemReferenceType item) throws Exception {
        StringWriter xml = new StringWriter();
        JAXBContext.newInstance(ObjectFactory.class).createMarshaller()
                .marshal(new JAXBElement<>(new QName("Item"), ItemReferenceType.class, item), xml);
        return xml.toString();
    }

    private static ItemReferenceType unmarshal(String xml) throws Exception {
        return JAXBContext.newInstance(ObjectFactory.class).createUnmarshaller()
                .unmarshal(new StreamSource(new StringReader(xml)), ItemReferenceType.class).getValue();
    }

    @Test
    public void anItemReferenceHoldingAManagedObjectRoundTrips() throws Exception {
        ItemReferenceType item = factory.createItemReferenceType();
        item.setId("f1");
        item.setType("FOLDER");
        ItemReferenceType.Resource resource = factory.createItemReferenceTypeResource();
        // createFolder wraps the FolderType in its Folder element, whose name is what marks the
        // entry's kind in the mixed resource list.
        resource.getActiveConnectorOrAssertionSecurityZoneOrTrustedCertificate().add(factory.createFolder(new FolderType()));
        item.setResource(resource);

        ItemReferenceType read = unmarshal(marshal(item));

        assertEquals("f1", read.getId());
        assertEquals("FOLDER", read.getType());
        JAXBElement<?> element = read.getResource().getActiveConnectorOrAssertionSecurityZoneOrTrustedCertificate().get(0);
        // The reader picks the value class from the element name, so Folder must come back as a
        // FolderType.
        assertEquals("Folder", element.getName().getLocalPart());
        assertTrue(element.getValue() instanceof FolderType);
    }

    @Test
    public void aManagedObjectKeepsTheContentTheModelDoesNotName() throws Exception {
        String xml = "<Item><Name>apis</Name><Type>FOLDER</Type><Resource>"
                + "<Folder id='f1' folderId='root' version='3'><Name>apis</Name></Folder></Resource></Item>";

        // Reads, writes and reads again, so anything lost on writing would be missing from read.
        ItemReferenceType read = unmarshal(marshal(unmarshal(xml)));

        FolderType folder = (FolderType) read.getResource().getActiveConnectorOrAssertionSecurityZoneOrTrustedCertificate().get(0).getValue();
        assertEquals("apis", read.getName());
        assertEquals("f1", folder.getId());
        assertEquals("root", folder.getFolderId());
        String written = marshal(read);
        // version is never read through a getter here; the written XML shows it is kept across
        // both trips.
        assertTrue(written, written.contains("version=\"3\"") && written.contains("<Name>apis</Name></Folder>"));
    }
}
