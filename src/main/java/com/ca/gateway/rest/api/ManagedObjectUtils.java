package com.ca.gateway.rest.api;

import com.ca.gateway.rest.api.resource.impl.FolderEntityResource;
import com.ca.gateway.rest.api.resource.impl.PolicyAliasEntityResource;
import com.ca.gateway.rest.api.resource.impl.PolicyEntityResource;
import com.ca.gateway.rest.api.resource.impl.ServiceAliasEntityResource;
import com.ca.gateway.rest.api.resource.impl.ServiceEntityResource;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * Provides utility functions for marshalling and unmarshalling managed objects and for building
 * {@link ItemNode} trees from {@link DependencyMO} objects.
 */
public class ManagedObjectUtils {
    static Logger logger = Logger.getLogger(ManagedObjectUtils.class.toString());
    public static ObjectFactory objectFactory = new ObjectFactory();
    private static final String[] literals = {decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars(""))};

    /**
     * Writes the XML representation of a JAXBElement to the {@link java.io.OutputStream}.
     * @param jaxbElement that is to be written to the OutputStream
     * @param outputStream to which represents the {@link javax.xml.bind.Marshaller marshalled element}. The client is responsible for closing this stream.
     * @throws IOException if there is an error with the stream or while marshalling the element.
     * @throws TransformerException if there was an error with the configuration.
     * @see #printXML(Document, OutputStream)
     */
    public static void printXML(final JAXBElement jaxbElement, final OutputStream outputStream) throws IOException, TransformerException {
        printXML(write(jaxbElement), outputStream);
    }

    /**
     * Writes a W3C {@link org.w3c.dom.Document} object representing a JAXBElement to the {@link java.io.OutputStream}.
     * @param document representation of the JAXBElement object that is to be written to the OutputStream
     * @param outputStream to which represents the {@link javax.xml.bind.Marshaller marshalled element}. The client is responsible for closing this stream.
     * @throws IOException if there is an error with the stream.
     * @throws TransformerException if there was an error with the configuration.
     */
    public static void printXML(final Document document, final OutputStream outputStream) throws IOException, TransformerException {
        final Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(literals[16], literals[14]);
        transformer.setOutputProperty(literals[15], literals[17]);
        transformer.setOutputProperty(literals[18], literals[19]);
        transformer.setOutputProperty(literals[13], literals[20]);
        transformer.setOutputProperty(literals[11], "");
        transformer.transform(new DOMSource(document), new StreamResult(new OutputStreamWriter(outputStream, literals[12])));
    }

    /**
     * Marshal a JAXB annotated object to a String or other Result container.
     *
     * @param object annotated with the {@link javax.xml.bind.annotation.XmlRootElement @XmlRootElement} annotation.
     * @param result container for the JAXB annotated object.
     * @param formatOutput value of the formatting property set on the marshaller.
     * @throws IOException rethrows any {@link javax.xml.bind.JAXBException JAXB Exceptions} with inserted error messages since the results will likely be caught and logged out.
     */
    public static void marshal(final Object object, final Result result, boolean formatOutput) throws IOException {
        try {
            final JAXBContext jaxbContext = JAXBContext.newInstance(ObjectFactory.class);
            final Marshaller marshaller = jaxbContext.createMarshaller();
            marshaller.setProperty(literals[2], formatOutput);
            marshaller.marshal(object, result);
        } catch (JAXBException e) {
            e.printStackTrace();
            throw new IOException(literals[3] + e.getMessage() + literals[4], e);
        }
    }

    /**
     * Marshal a JAXBElement-annotated object to a W3C Document.
     *
     * @param jaxbElement annotated with the {@link javax.xml.bind.annotation.XmlRootElement @XmlRootElement} annotation.
     * @throws IOException rethrows any {@link javax.xml.bind.JAXBException JAXB Exceptions} with inserted error messages since the results will likely be caught and logged out.
     */
    public static Document write(final Object jaxbElement) throws IOException {

        DOMResult result = new DOMResult();
        marshal(jaxbElement, result, true);
        return (Document)result.getNode();
    }

    /**
     * Unmarshal a W3C Document or other Source object into an object consumable by application logic.
     *
     * @param source is a representation of a JAXBElement that has some value object of type managedObjectClass.
     * @param managedObjectClass which specifies a value object to be extracted from the {@link javax.xml.bind.JAXBElement} returned by unmarshalling the source.
     * @param <MO> type of the value object
     * @return an object that contains the unmarshalled JAXBElement's data
     * @throws IOException if the unmarshalling fails or the {@link javax.xml.bind.JAXBElement}'s value is not an instance of {@code managedObjectClass}.
     */
    public static <MO> MO unmarshal(Class<MO> managedObjectClass, Source source) throws IOException {
        try {
            final JAXBContext jaxbContext = JAXBContext.newInstance(ObjectFactory.class);
            final Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
            @SuppressWarnings("unchecked")
            Object object = jaxbUnmarshaller.unmarshal(source, managedObjectClass).getValue();
            if (managedObjectClass.isInstance(object)) {
                return (MO)object;
            }
            throw new IOException(literals[8]
                    + object.getClass().getName()
                    + literals[5]);
        } catch (JAXBException e) {
            throw new IOException(literals[7] + e.getMessage() + literals[6], e);
        }
    }

    /**
     * Unmarshal a W3C Document or other Source object into an object consumable by application logic.
     *
     * @param source is a representation of a JAXBElement that has some value object of type managedObjectClass.
     * @return an object that contains the {@link javax.xml.bind.JAXBElement JAXBElement's} data
     * @throws IOException if there is an error unmarshalling the source.
     */
    public static Object unmarshal(final Source source) throws IOException {
        try {
            final JAXBContext jaxbContext = JAXBContext.newInstance(ObjectFactory.class);
            final Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
            return jaxbUnmarshaller.unmarshal(source);
        } catch (JAXBException e) {
            throw new IOException(literals[1] + e.getMessage() + literals[0], e);
        }
    }

    public static ItemNode toItemTree(
            DependencyListMO dependencyListMO,
            Predicate<DependencyMO> parentFilter,
            Predicate<DependencyMO> childFilter) {

        DependencyMO reference = dependencyListMO.getReference();

        ItemNode root = new ItemNode(reference);
        if (reference.getDependencies() == null)
            return root;
        List<DependencyMO> rootDependencies = new ArrayList<>();

        for(DependencyMO dependencyMO : reference.getDependencies().getDependency()){
            if (parentFilter.test(dependencyMO))
                rootDependencies.add(dependencyMO);
        }

        List<DependencyMO> dependencies = new ArrayList<>();

        for(DependencyMO dependencyMO : dependencyListMO.getDependencies().getDependency()){
            if (parentFilter.test(dependencyMO))
                dependencies.add(dependencyMO);
        }

        for(DependencyMO dependencyMO : rootDependencies){

            ItemNode node = new ItemNode(dependencyMO, root);
            root.add(node);

            if (childFilter.test(dependencyMO))
                addChildren(dependencyMO, dependencies, node, parentFilter, childFilter);
        }
        return root;
    }

    private static void addChildren(
            DependencyMO dependencyMO,
            List<DependencyMO> dependencies,
            ItemNode parent,
            Predicate<DependencyMO> parentFilter,
            Predicate<DependencyMO> childFilter) {

        DependencyMO listedDependency = null;

        for(DependencyMO dependency : dependencies) {
            if(dependencyMO.getType().equals(dependency.getType()) &&
                    dependencyMO.getId().equals(dependency.getId())) {
                listedDependency = dependency;
            }
        }
        if (listedDependency == null || listedDependency.getDependencies() == null)
            return;
        for(DependencyMO dependency : listedDependency.getDependencies().getDependency()) {
            if (parentFilter.test(dependency)) {
                ItemNode node = new ItemNode(dependency, parent);
                parent.add(node);

                if (childFilter.test(dependency))
                    addChildren(dependency, dependencies, node, parentFilter, childFilter);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T unboxItem(final ItemReferenceType itemReferenceType) {
        final JAXBElement<?> jaxbElement = itemReferenceType.getResource()
                .getActiveConnectorOrAssertionSecurityZoneOrTrustedCertificate().get(0);

        try {
            return (T) jaxbElement.getValue();
        } catch (ClassCastException cce) {
            logger.log(Level.WARNING, literals[9]
                    + jaxbElement.getValue().getClass()
                    + literals[10]
                    + cce.getMessage(),
                    cce
            );
            throw cce;
        }
    }

    public static String getParentFolderId(final ItemReferenceType itemReferenceType) {
        String type = itemReferenceType.getType();

        if (FolderEntityResource.itemType.equals(type)) {
            FolderType folderType = unboxItem(itemReferenceType);
            return folderType.getFolderId();
        } else if (ServiceEntityResource.itemType.equals(type)) {
            ServiceType serviceType = unboxItem(itemReferenceType);
            return serviceType.getServiceDetail().getFolderId();
        } else if (PolicyEntityResource.itemType.equals(type)) {
            PolicyType policyType = unboxItem(itemReferenceType);
            return policyType.getPolicyDetail().getFolderId();
        } else if (ServiceAliasEntityResource.itemType.equals(type)) {
            ServiceAliasType serviceAliasType = unboxItem(itemReferenceType);
            return serviceAliasType.getFolderId();
        } else if (PolicyAliasEntityResource.itemType.equals(type)) {
            PolicyAliasType policyAliasType = unboxItem(itemReferenceType);
            return policyAliasType.getFolderId();
        } else return null;
    }

    private static char[] toChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x4b;
        }
        return chars;
    }

    /**
     * Restores a string literal stored in obfuscated form.
     */
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 71;
                    break;
                case 1:
                    key = 110;
                    break;
                case 2:
                    key = 117;
                    break;
                case 3:
                    key = 107;
                    break;
                default:
                    key = 75;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
