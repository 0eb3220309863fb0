/*
 * Turns gateway bundle XML and standalone entity files into templates and turns them back.
 * templatizeBundle and templatizeFiles walk each entity's element tree and move every leaf value
 * not on the exclude list into a Properties set, under a prefix built from the entity type, the id
 * and the element path. Reference text is written in place of each moved value. Embedded policy
 * XML is parsed, templatized the same way and serialized back into its element. detemplatize
 * replaces references whose key is found in the properties and counts them, and
 * checkTemplateReferences lists the references still left.
 */
package com.ca.gateway.rest.api;

import com.ca.gateway.rest.api.resource.ApiEntityResource;
import com.ca.gateway.rest.api.resource.RESTManClient;
import com.ca.gateway.rest.api.resource.impl.AuditConfigurationEntityResource;
import com.ca.gateway.rest.api.resource.impl.EncapsulatedAssertionEntityResource;
import com.ca.gateway.rest.api.resource.impl.IdentityProviderEntityResource;
import com.ca.gateway.rest.api.resource.impl.JdbcConnectionEntityResource;
import com.ca.gateway.rest.api.resource.impl.JmsDestinationEntityResource;
import com.ca.gateway.rest.api.resource.impl.PolicyAliasEntityResource;
import com.ca.gateway.rest.api.resource.impl.PrivateKeyEntityResource;
import com.ca.gateway.rest.api.resource.impl.SecurePasswordEntityResource;
import com.ca.gateway.rest.api.resource.impl.ServiceAliasEntityResource;
import com.ca.gateway.rest.api.resource.impl.SiteminderConfigurationEntityResource;
import com.ca.gateway.rest.api.resource.impl.UserEntityResource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.glassfish.jersey.internal.util.SimpleNamespaceResolver;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Class for templatizing bundles and files; data is replaced with property references.
 */
public class Template {
    /**
     * Decoded once during class initialisation; decode interns each result, so equal strings share
     * one instance.
     */
    public static final String NS = decode(toChars(""));
    protected static final String PROPERTY_TAG = decode(toChars(""));
    protected static final String TEMPLATE_PROPERTY_VAL_PREFIX = decode(toChars(""));
    protected static final String TEMPLATE_PROPERTY_VAL_SUFFIX = decode(toChars(""));
    protected static final String xpathGetAllTemplatedValues = decode(toChars(""));
    protected static final Logger logger = Logger.getLogger(Template.class.getName());

    /**
     * Maps entity item type text to the SpecialValue entries that templatizeSpecialValues applies
     * in list order, after the general walk of that entity.
     */
    protected static final Map<String, List<SpecialValue>> resourceSpecialTemplateValues = new HashMap<>();
    static {
        // Filled at class initialisation; each list comes from Arrays.asList and so has a fixed
        // size.
        resourceSpecialTemplateValues.put(
                SecurePasswordEntityResource.itemType,
                Arrays.asList(
                        new SpecialValue(decode(toChars("")), decode(toChars("")))));
        resourceSpecialTemplateValues.put(
                PrivateKeyEntityResource.itemType,
                Arrays.asList(
                        new SpecialValue(decode(toChars("")), decode(toChars(""))),
                        new SpecialValue(decode(toChars("")), decode(toChars("")))));
        resourceSpecialTemplateValues.put(
                JdbcConnectionEntityResource.itemType,
                Arrays.asList(
                        new SpecialValue(decode(toChars("")), decode(toChars("")))));
        resourceSpecialTemplateValues.put(
                UserEntityResource.itemType,
                Arrays.asList(
                        new SpecialValue(decode(toChars("")), decode(toChars("")))));
        resourceSpecialTemplateValues.put(
                SiteminderConfigurationEntityResource.itemType,
                Arrays.asList(new SpecialValue(decode(toChars("")), decode(toChars("")))));
        resourceSpecialTemplateValues.put(
                IdentityProviderEntityResource.itemType,
                Arrays.asList(new SpecialValue(decode(toChars("")), decode(toChars("")))));
        resourceSpecialTemplateValues.put(
                JmsDestinationEntityResource.itemType,
                Arrays.asList(
                        new SpecialValue(
                                decode(toChars("")),
                                decode(toChars(""))),
                        new SpecialValue(decode(toChars("")), decode(toChars(""))),
                        new SpecialValue(decode(toChars("")), decode(toChars("")))));
        resourceSpecialTemplateValues.put(
                AuditConfigurationEntityResource.itemType,
                Arrays.asList(new SpecialValue(decode(toChars("")), decode(toChars("")))));
    }
    // these tags will be ignored UNLESS they are under special template tag in resourceSpecialTemplateValues
    protected static final Map<Class, String> excludeTemplateValues = new HashMap<>();
    static {
        // Keyed by the exact resource class. getExcludeNodeList evaluates the value as an XPath
        // node set from the entity's root element.
        excludeTemplateValues.put(UserEntityResource.class, decode(toChars("")));
        excludeTemplateValues.put(PolicyAliasEntityResource.class, decode(toChars("")));
        excludeTemplateValues.put(ServiceAliasEntityResource.class, decode(toChars("")));
        excludeTemplateValues.put(EncapsulatedAssertionEntityResource.class, decode(toChars("")));
    }

    /**
     * Returns one Properties per bundle item, keyed by the lowercased type, a space and the item
     * id, and rewrites the document in place as values are moved out. Items without an id child
     * are skipped. A duplicate key gets the lowest free number appended, to both the map key and
     * the property prefix.
     */
    public static Map<String, Properties> templatizeBundle(Document doc, RESTManClient restman) throws Exception {
        XPath xPath = XPathFactory.newInstance().newXPath();
        // One resolver binds a single prefix to a namespace, and this XPath object is reused for
        // every exclude and special-value expression in the loop.
        xPath.setNamespaceContext(new SimpleNamespaceResolver(strings[25], strings[16]));
        Map<String, Properties> properties = new HashMap<>();

        // Items come back in document order. The loop only edits content inside items and never
        // adds or removes item elements.
        NodeList itemTags = doc.getElementsByTagNameNS(strings[19], strings[24]);
        for (int i = 0; i < itemTags.getLength(); i++) {
            Node item = itemTags.item(i);
            Node idTag = XmlUtils.getFirstChildElementByTagName(item, strings[23]);
            if (idTag == null) continue;
            String id = idTag.getTextContent();
            String entityType = XmlUtils.getFirstChildElementByTagName(item, strings[17]).getTextContent();
            Node rsrcTag = XmlUtils.getFirstChildElementByTagName(item, strings[18]);
            // firstChild is the entity's own root element inside the resource tag, and it is the
            // base of every XPath and of the walk below. It is null when the resource tag holds no
            // element.
            Node firstChild = getFirstElementChild(rsrcTag);

            Properties props = new SortedProperties();
            String entityKey = entityType.toLowerCase() + ' ' + id;
            String entityPropertyPrefix = getPropName(strings[22], entityType.toLowerCase(), id);
            // Trace: with k and k plus number 1 already taken, the probe checks 1 (taken, counter
            // becomes 2), then 2 (free, counter becomes 3). counter - 1 then gives 2, the first
            // free number.
            if (properties.containsKey(entityKey)) {
                int counter = 1;
                while (properties.containsKey(entityKey + strings[20] + counter++)) {
                }
                entityKey += strings[21] + (counter - 1);
                entityPropertyPrefix = getPropName(entityPropertyPrefix, Integer.toString(counter - 1));
            }

            // The resource looked up by type name supplies the name XPath and the class used for
            // the exclude lookup.
            ApiEntityResource entityResource = restman.getApiEntityResourceFromTypeName(entityType);
            // all leaf elements which are not in the exclude list are templatized
            List<Node> excludeNodes = getExcludeNodeList(entityResource, xPath, firstChild);

            // A fresh extractor per item, so one entity's exclusions never apply to another.
            TagsExtractor tagsExtractor = new TagsExtractor();
            tagsExtractor.setExcludeNodes(excludeNodes);
            templatize(entityPropertyPrefix, firstChild, props, tagsExtractor);
            // values specific to the entity type are put under their own property keys
            templatizeSpecialValues(xPath, entityType, entityPropertyPrefix, firstChild, props);
            properties.put(entityKey, props);
        }
        return properties;
    }

    /**
     * Returns the first child of rsrcTag that is an element, skipping text and comment nodes, or
     * null when there is none.
     */
    @Nullable
    protected static Node getFirstElementChild(Node rsrcTag) {
        NodeList children = rsrcTag.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node n = children.item(i);
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                return n;
            }
        }
        return null;
    }

    /**
     * Collects the nodes the TagsExtractor must skip. When the resource has a name node, the
     * parent of the node its XPath selects is added, so an XPath ending at a text node excludes
     * the name element itself. The class lookup uses the exact runtime class, so a subclass of a
     * listed resource gets no entry.
     */
    protected static List<Node> getExcludeNodeList(ApiEntityResource entityResource, XPath xPath, Node firstChild) throws Exception {
        List<Node> excludeNodes = new ArrayList<>();
        if (entityResource.hasNameNode()) {
            XPathExpression expression = xPath.compile(entityResource.getNameXpath());
            // Evaluated as NODE: only the first match counts, and no match adds nothing.
            Node nameNode = (Node) expression.evaluate(firstChild, XPathConstants.NODE);
            if (nameNode != null) {
                excludeNodes.add(nameNode.getParentNode());
            }
        }
        if (excludeTemplateValues.containsKey(entityResource.getClass())) {
            XPathExpression expression = xPath.compile(excludeTemplateValues.get(entityResource.getClass()));
            // Every match of the class's XPath is excluded, not only the first.
            NodeList keysNodes = (NodeList) expression.evaluate(firstChild, XPathConstants.NODESET);
            for (int j = 0; j < keysNodes.getLength(); j++) {
                excludeNodes.add(keysNodes.item(j));
            }
        }
        return excludeNodes;
    }

    /**
     * Templatizes the provided Documents in-place.
     * @return entity key to its Properties
     */
    public static Map<String, Properties> templatizeFiles(Collection<Document> fileDocs, RESTManClient restman) throws Exception {
        // Each document's root local name picks its resource. An unknown root aborts the whole
        // call with a RuntimeException, and documents handled earlier stay rewritten.
        XPath xPath = XPathFactory.newInstance().newXPath();
        xPath.setNamespaceContext(new SimpleNamespaceResolver(strings[35], strings[34]));
        Map<String, Properties> properties = new HashMap<>();

        for (Document doc : fileDocs) {
            String elementName = doc.getDocumentElement().getLocalName();
            ApiEntityResource entityResource = restman.getApiEntityResource(elementName);
            if (entityResource == null) {
                throw new RuntimeException(strings[39] + elementName);
            }

            // Evaluated as a string, so a missing name gives an empty id rather than null. Aliases
            // are expected to have none; other types log at INFO and still go on with the empty id
            // in their key.
            String entityId = (String) xPath.compile(entityResource.getNameXpath()).evaluate(doc.getDocumentElement(), XPathConstants.STRING);
            if (entityId.isEmpty() && !(entityResource instanceof PolicyAliasEntityResource)
                    && !(entityResource instanceof ServiceAliasEntityResource)) {
                logger.log(Level.INFO, strings[38] + elementName);
            }

            Properties props = new SortedProperties();
            String entityKey = entityResource.getEntityItemType().toLowerCase() + ' ' + entityId;
            String entityPropertyPrefix = getPropName(strings[37], entityResource.getEntityItemType().toLowerCase(), entityId);
            // Numbering works as in templatizeBundle, so two files with the same type and name get
            // distinct keys and prefixes.
            if (properties.containsKey(entityKey)) {
                int counter = 1;
                while (properties.containsKey(entityKey + strings[36] + counter++)) {}
                entityKey += strings[40] + (counter - 1);
                entityPropertyPrefix = getPropName(entityPropertyPrefix, Integer.toString(counter - 1));
            }

            TagsExtractor tagsExtractor = new TagsExtractor();
            // Exclusions are evaluated from the root element, which is also the base for
            // templatize and for the special-value XPaths.
            tagsExtractor.setExcludeNodes(getExcludeNodeList(entityResource, xPath, doc.getDocumentElement()));

            templatize(entityPropertyPrefix, doc.getDocumentElement(), props, tagsExtractor);
            templatizeSpecialValues(xPath, entityResource.getEntityItemType(), entityPropertyPrefix, doc.getDocumentElement(), props);
            properties.put(entityKey, props);
        }
        return properties;
    }

    /**
     * De-templatizes a Document in-place.
     * @return the number of template references that were resolved.
     */
    public static int detemplatize(Document doc, Properties props) throws Exception {
        // Counts each text or attribute node whose whole value resolved, plus each resolved node
        // inside embedded policy XML.
        int numReferencesResolved = 0;

        XPath xPath = XPathFactory.newInstance().newXPath();
        xPath.setNamespaceContext(new SimpleNamespaceResolver(strings[29], strings[26]));

        // The XPath selects candidate nodes. detemplatizeNode changes only text and attribute
        // nodes and returns false for any other type.
        XPathExpression getNodesStartingWith = xPath.compile(strings[27]);
        NodeList nodes = (NodeList) getNodesStartingWith.evaluate(doc.getDocumentElement(), XPathConstants.NODESET);

        List<Node> attachmentNodes = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            boolean resolvedTemplate = detemplatizeNode(node, props, false);
            if (resolvedTemplate) {
                numReferencesResolved++;
            }
            // A value that holds both markers yet did not resolve as a whole is taken to be
            // embedded policy XML and handled in a second pass. That includes a lone reference
            // whose key is absent from props, and parsing such text as XML throws.
            if (!resolvedTemplate && isTemplateNode(node))
                attachmentNodes.add(node);
        }

        for (Node node : attachmentNodes) {
            // External general and parameter entities and external DTD loading are turned off, so
            // parsing reads only the node's own text.
            DocumentBuilderFactory policyFactory = DocumentBuilderFactory.newInstance();
            policyFactory.setNamespaceAware(true);
            policyFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            policyFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            policyFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            DocumentBuilder policyBuilder = policyFactory.newDocumentBuilder();
            Document policyDoc = policyBuilder.parse(new InputSource(new StringReader(node.getTextContent())));
            policyDoc.getDocumentElement().normalize();


            // Once set, the flag stays true. A policy is written back only if at least one
            // reference in it resolved, so untouched policies keep their original text and layout.
            boolean policyXmlUpdated = false;
            XPathExpression getPolicyNodes = xPath.compile(strings[28]);
            NodeList policyNodes = (NodeList) getPolicyNodes.evaluate(policyDoc.getDocumentElement(), XPathConstants.NODESET);

            for (int i = 0; i < policyNodes.getLength(); i++) {
                Node pn = policyNodes.item(i);
                boolean resolved = detemplatizeNode(pn, props, true);
                if (resolved || policyXmlUpdated)
                    policyXmlUpdated = true;
                if (resolved)
                    numReferencesResolved++;
            }
            // savePolicyXml replaces the node's children with the re-serialized policy text.
            if (policyXmlUpdated)
                savePolicyXml(node, policyDoc);
        }
        return numReferencesResolved;
    }


    /**
     * True when the value contains both marker strings anywhere, unlike resolveTemplateValue,
     * which needs them at the start and end. A null value, as on element nodes, gives false.
     */
    private static boolean isTemplateNode(Node node) {
        if (node.getNodeValue() != null && node.getNodeValue().contains(strings[6])
                && node.getNodeValue().contains(strings[7]))
            return true;
        return false;
    }

    /**
     * Resolves individual nodes.
     */
    static boolean detemplatizeNode(@NotNull Node node, @NotNull Properties props, boolean policyXml) {
        // Returns true only when the node's whole value is a reference whose key exists in props;
        // otherwise the node is left unchanged.
        if (node.getNodeType() == Node.TEXT_NODE) {
            String resolvedValue = resolveTemplateValue(node.getNodeValue(), props);
            if (resolvedValue != null) {
                // The policyXml flag is true only for nodes of a parsed embedded policy. Replacing
                // the text node with a CDATA section keeps its place under the same parent.
                if (policyXml) {
                    // text of an element carrying the matching attribute is written as CDATA
                    if (hasMatchingAttribute(node))
                        node.getParentNode().replaceChild(node.getOwnerDocument().createCDATASection(resolvedValue), node);
                    else
                        node.setNodeValue(resolvedValue);
                } else {
                    node.setNodeValue(resolvedValue);
                }
                return true;
            }
            return false;
        } else if (node.getNodeType() == Node.ATTRIBUTE_NODE) {
            String resolvedValue = resolveTemplateValue(node.getNodeValue(), props);
            if (resolvedValue != null) {
                node.setNodeValue(resolvedValue);
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Looks at the attributes of the text node's parent element. A match needs an attribute whose
     * local name ends with one table string and whose value equals another.
     */
    private static boolean hasMatchingAttribute(Node node) {
        NamedNodeMap attributes = node.getParentNode().getAttributes();
        for (int i = 0; i < attributes.getLength(); ++i) {
            Node attr = attributes.item(i);
            if (attr.getLocalName().endsWith(strings[31]) && attr.getNodeValue().equals(strings[30]))
                return true;
        }
        return false;
    }

    /**
     * Returns the property for the key between the prefix and suffix. It returns null when the
     * value is null, is not wrapped in the markers, or names a key absent from properties. The
     * start and end checks and the stripped lengths come from separate table entries.
     */
    @Nullable
    private static String resolveTemplateValue(@Nullable String value, @NotNull Properties properties) {
        if (value != null && value.startsWith(strings[9])
                && value.endsWith(strings[11])) {
            String cleanKey = value.substring(strings[10].length(),
                    value.length() - strings[8].length());
            return properties.getProperty(cleanKey);
        }
        return null;
    }

    /**
     * Lists the keys of references still present: those in the main document first, then those in
     * each embedded policy in order. Duplicates are kept, and an empty list means none remain.
     * Each match must be at least five characters long, or substring throws.
     */
    @NotNull
    public static List<String> checkTemplateReferences(@NotNull Document doc) throws Exception {
        XPath xPath = XPathFactory.newInstance().newXPath();
        xPath.setNamespaceContext(new SimpleNamespaceResolver(strings[45], strings[42]));

        List<String> missingTemplates = new ArrayList<>();

        XPathExpression getAllTemplateVals = xPath.compile(strings[43]);
        NodeList nodes = (NodeList) getAllTemplateVals.evaluate(doc.getDocumentElement(), XPathConstants.NODESET);
        if (nodes.getLength() > 0) {
            for (int i = 0; i < nodes.getLength(); i++) {
                // With the fixed trims of 3 and 2 characters, a 15-character value yields the 10
                // characters at indexes 3 to 12.
                String templateValue = nodes.item(i).getTextContent();
                // strip the template prefix and suffix around the property key
                missingTemplates.add(templateValue.substring(3, templateValue.length() - 2));
            }
        }

        // Check Policy XML
        XPathExpression getPolicy = xPath.compile(getPolicyXmlXpath());
        // Each policy is parsed into a separate document only for reading, and nothing here writes
        // it back.
        NodeList policyResources = (NodeList) getPolicy.evaluate(doc.getDocumentElement(), XPathConstants.NODESET);
        for (int i = 0; i < policyResources.getLength(); i++) {
            Node n = policyResources.item(i);

            DocumentBuilderFactory policyFactory = DocumentBuilderFactory.newInstance();
            policyFactory.setNamespaceAware(true);
            policyFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            policyFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            policyFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            DocumentBuilder policyBuilder = policyFactory.newDocumentBuilder();
            Document policyDoc = policyBuilder.parse(new InputSource(new StringReader(n.getTextContent())));
            policyDoc.getDocumentElement().normalize();

            XPathExpression getPolicyTemplateVals = xPath.compile(strings[44]);
            NodeList policyNodes = (NodeList) getPolicyTemplateVals.evaluate(policyDoc.getDocumentElement(), XPathConstants.NODESET);
            if (policyNodes.getLength() > 0) {
                for (int j = 0; j < policyNodes.getLength(); j++) {
                    String templateValue = policyNodes.item(j).getTextContent();
                    missingTemplates.add(templateValue.substring(3, templateValue.length() - 2));
                }
            }
        }

        return missingTemplates;
    }

    /**
     * Entities of certain types have special values which are put under their own property keys.
     * Each value found by its xpath is stored in the properties under prefix + template property key
     * and replaced with a reference to that property.
     */
    protected static void templatizeSpecialValues(XPath xPath, String entityType, String prefix, Node valuesParent, Properties properties)
            throws XPathExpressionException {

        // Types absent from the map are skipped. The lookup is case-sensitive on the type text:
        // templatizeBundle passes it as read from the item, templatizeFiles as the resource's item
        // type.
        if (resourceSpecialTemplateValues.containsKey(entityType)) {
            List<SpecialValue> specialValues = resourceSpecialTemplateValues.get(entityType);
            for (SpecialValue specialValue : specialValues) {
                // Evaluated as NODE, so only the first match in document order is templatized, and
                // no match leaves properties unchanged.
                XPathExpression expression = xPath.compile(specialValue.getXpathString());
                Node valNode = (Node) expression.evaluate(valuesParent, XPathConstants.NODE);

                if (valNode != null) {
                    String propertyKey = Template.getPropName(prefix, specialValue.getTemplatePropertyKey());
                    // Uses getNodeValue, so the XPath must select a text or attribute node. This
                    // runs after templatize, so the value read is whatever the extractor left in
                    // that node.
                    properties.put(propertyKey, valNode.getNodeValue());
                    valNode.setNodeValue(getNodeValueProperty(propertyKey));
                }
            }
        }
    }

    /**
     * @param prefix      Nesting/parenting prefix for properties
     * @param parent      Parent in DOM to templatize
     * @param props       Properties object to use
     * @param tagsExtractor extractor applied to leaf elements
     */
    protected static void templatize(String prefix, Node parent, Properties props, Extractor tagsExtractor) throws Exception {
        // Only element children are visited, and text at this level is ignored; a leaf is an
        // element with no element children. The parent itself is never extracted, so the entity
        // root never becomes a property.
        NodeList childNodes = parent.getChildNodes();
        for (int i = 0; i < childNodes.getLength(); i++) {
            Node child = childNodes.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                // elements with child elements are descended into as a list or a sub-tree
                if (hasChildElementNodes(child)) {
                    if (isList(child)) {
                        templatizeList(prefix, child, props, tagsExtractor);
                    } else {
                        // The prefix grows by the child's local name at each level, so a leaf's
                        // key reflects its path below the entity.
                        templatize(getPropName(prefix, child.getLocalName()), child, props, tagsExtractor);
                    }
                    continue;
                }
                // all children are not elements - raw data. Need special treatment for enclosed policy documents
                if (isPolicyXml(child)) {
                    templatizePolicyXmlNode(prefix, child, props);
                } else
                    tagsExtractor.extract(child, prefix, props);

            }
        }
    }

    /**
     * Parses the leaf's text as its own document and templatizes it with a PolicyXmlExtractor,
     * which has no exclusions, into a separate set. That set is merged into props, and the
     * templatized policy is written back as the element's text.
     */
    protected static void templatizePolicyXmlNode(String prefix, Node child, Properties props) throws Exception {
        DocumentBuilderFactory policyFactory = DocumentBuilderFactory.newInstance();
        policyFactory.setNamespaceAware(true);
        policyFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        policyFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        policyFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        DocumentBuilder policyBuilder = policyFactory.newDocumentBuilder();
        Document policyDoc = policyBuilder.parse(new InputSource(new StringReader(child.getTextContent())));
        policyDoc.getDocumentElement().normalize();
        // Name uniqueness is checked only within policyProperties, so putAll replaces any outer
        // key with the same name.
        Properties policyProperties = new Properties();
        PolicyXmlExtractor policyXmlExtractor = new PolicyXmlExtractor();
        templatize(getPropName(prefix, strings[32]), policyDoc.getDocumentElement(), policyProperties, policyXmlExtractor);
        props.putAll(policyProperties);
        savePolicyXml(child, policyDoc);
    }

    /**
     * Appends each argument to base in order; with no arguments base comes back unchanged. Inside
     * this method the varargs parameter shadows the static strings table.
     */
    protected static String getPropName(@NotNull String base, String... strings) {
        for (String s : strings) {
            base = base.concat("").concat(s);
        }
        return base;
    }

    /**
     * Returns base if unused, else base joined with the smallest unused number from 1 up. If base
     * and base with 1 are both taken, base with 2 is returned; the loop ends because the key set
     * is finite.
     */
    protected static String getUniquePropName(String base, Set<Object> existingKeys){
        if(!existingKeys.contains(base))
            return base;
        else{
            int i = 1;
            while(existingKeys.contains(getPropName(base, Integer.toString(i)))){
                i++;
            }
            return getPropName(base, Integer.toString(i));
        }
    }

    /**
     * True only for an element with the matching local name whose named attribute equals the table
     * value. A missing attribute gives false.
     */
    protected static boolean isPolicyXml(Node child) {
        if (child.getLocalName().equals(strings[1])) {
            Node policyGuid = child.getAttributes().getNamedItem(strings[0]);
            if (policyGuid != null)
                return policyGuid.getTextContent().equals(strings[2]);
        }
        return false;
    }

    /**
     * Templatizes the element children of a list node.
     * An entry with exactly one attribute is named by that attribute's value,
     * otherwise entries are numbered starting at 1.
     */
    protected static void templatizeList(String prefix, Node parent, Properties props, Extractor tagsExtractor) throws Exception {
        // cnt advances only for entries that do not have exactly one attribute: children with one,
        // no and two attributes are named by the attribute value, 1 and 2. Each generated name
        // includes the list's local name, and a nested list appends its own. Unlike templatize,
        // leaf entries here are not checked for embedded policy XML.
        NodeList childNodes = parent.getChildNodes();
        String generatedNodeName;
        int cnt = 1;
        for (int i = 0; i < childNodes.getLength(); i++) {
            Node child = childNodes.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                String identifyingAttr = null;
                if (child.getAttributes().getLength() == 1) {
                    Node childAttr = child.getAttributes().item(0);
                    identifyingAttr = childAttr.getNodeValue();
                    generatedNodeName = getPropName(prefix, parent.getLocalName(), identifyingAttr);
                } else {
                    generatedNodeName = getPropName(prefix, parent.getLocalName(), Integer.toString(cnt++));
                }
                // The list case is checked before the subtree case, since any list also has child
                // elements.
                if (isList(child)) {
                    templatizeList(generatedNodeName, child, props, tagsExtractor);
                } else if (hasChildElementNodes(child)) {
                    templatize(generatedNodeName, child, props, tagsExtractor);
                } else {
                    tagsExtractor.extract(child, generatedNodeName, props);
                }
            }
        }
    }

    /**
     * Stops at the first element child; text, comments and attributes don't count.
     */
    protected static boolean hasChildElementNodes(Node n) {
        for (int i = 0; i < n.getChildNodes().getLength(); i++) {
            Node c = n.getChildNodes().item(i);
            if (c.getNodeType() == Node.ELEMENT_NODE)
                return true;
        }
        return false;
    }

    /**
     * A node counts as a list when its first two child elements have the same local name.
     */
    protected static boolean isList(Node possibleParent) {
        // Only the first two element children are compared, and fewer than two gives false:
        // children b, b, c form a list, while b, c, b do not.
        String tagName = null;

        for (int i = 0; i < possibleParent.getChildNodes().getLength(); i++) {
            Node child = possibleParent.getChildNodes().item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                if (tagName == null)
                    tagName = child.getLocalName();
                else {
                    return child.getLocalName().equals(tagName);
                }
            }
        }
        return false;
    }

    /**
     * Builds the reference text written in place of a moved value by wrapping the property name in
     * two table strings.
     */
    protected static String getNodeValueProperty(String value) {
        return strings[12] + value + strings[13];
    }


    /**
     * Serializes policyDoc to bytes, decodes them with a table charset name and sets the result as
     * the node's text, replacing all of its children.
     */
    protected static void savePolicyXml(Node policyXmlNode, Document policyDoc) throws TransformerException, IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        printPolicyXML(policyDoc, out);
        policyXmlNode.setTextContent(out.toString(strings[41]));
    }

    protected static void printPolicyXML(Document policyDom, OutputStream out)
            throws IOException, TransformerException {
        XMLSerializer serializer = getFormattedXmlSerializer();
        serializer.setOutputByteStream(out);
        serializer.serialize(policyDom);
    }

    /**
     * Builds a new serializer on every call, indenting by 4 with the table encoding, so callers
     * get independent instances.
     */
    protected static XMLSerializer getFormattedXmlSerializer() {
        XMLSerializer serializer = new XMLSerializer();
        OutputFormat format = new OutputFormat();
        format.setIndent(4);
        format.setEncoding(strings[33]);
        serializer.setOutputFormat(format);
        return serializer;
    }

    /**
     * Joins two table fragments around the reference text for name, giving an XPath expression
     * string that matches that reference.
     */
    protected static String getValueXpath(String name) {
        return strings[15] + getNodeValueProperty(name) + strings[14];
    }

    /**
     * Builds the same kind of XPath string as getValueXpath, from a different pair of table
     * fragments around the reference text.
     */
    protected static String getAttributeXpath(String name) {
        return strings[5] + getNodeValueProperty(name) + strings[4];
    }

    /**
     * The XPath that checkTemplateReferences uses to find elements holding embedded policy text.
     */
    protected static String getPolicyXmlXpath() {
        return strings[3];
    }

    /**
     * For inputs shorter than two characters, the first char is XORed with a fixed mask; longer
     * inputs pass through unchanged. decode then edits the returned array in place.
     */
    private static char[] toChars(String str) {
        char[] buffer = str.toCharArray();
        if (buffer.length < 2) buffer[0] ^= 0x56;
        return buffer;
    }

    /**
     * XORs char i with key char i mod 5, in place, then interns the string; index 7, for example,
     * uses key char 2. Applying it twice to the same chars restores them.
     */
    private static String decode(final char[] chars) {
        for (int i = 0, length = chars.length; i < length; (chars)[(i)] = (char) ((chars[i]) ^ (("T\u0016\u0017BV".charAt(i++ % 5)))))
                ;
        return new String(chars).intern();
    }
    /**
     * Moves each leaf element's text that is not excluded into properties and writes reference
     * text in its place.
     */
    protected static class TagsExtractor extends Extractor {
        private List<Node> excludeNodes;

        /**
         * Null means nothing is excluded. The list is held by reference, not copied.
         */
        public void setExcludeNodes(@Nullable List<Node> excludeNodes) {
            this.excludeNodes = excludeNodes;
        }

        /**
         * The name is prefix plus local name, made unique against keys already in properties, so
         * repeated tags under one prefix get numbered names. setTextContent replaces the element's
         * children with a single text node.
         */
        void extract(Node valueNode, String prefix, Properties properties) {
            if(excludeNodes != null && excludeNodes.contains(valueNode))
                return;
            String propName = getUniquePropName(getPropName(prefix, valueNode.getLocalName()), properties.keySet());
            properties.put(propName, valueNode.getTextContent());
            valueNode.setTextContent(getNodeValueProperty(propName));
        }
    }

    /**
     * Used for embedded policy XML: it keeps element text as TagsExtractor does and also moves
     * every attribute value.
     */
    protected static class PolicyXmlExtractor extends TagsExtractor{

        /**
         * Empty elements get no property for their text, yet their attributes still do. Attribute
         * names add the parent's and the element's local names to the prefix and are then made
         * unique.
         */
        void extract(Node valueNode, String prefix, Properties properties) {
            if (valueNode.getTextContent() != null && !valueNode.getTextContent().isEmpty()) {
                super.extract(valueNode, prefix, properties);
            }
            NamedNodeMap attributes = valueNode.getAttributes();
            for (int i = 0; i < attributes.getLength(); i++) {
                Node attribute = attributes.item(i);
                if(attribute.getNodeType() == Node.ATTRIBUTE_NODE) {
                    String attributePropName = getUniquePropName(getPropName(prefix, valueNode.getParentNode().getLocalName(), valueNode.getLocalName(), attribute.getLocalName()), properties.keySet());
                    properties.put(attributePropName, attribute.getNodeValue());
                    attribute.setNodeValue(getNodeValueProperty(attributePropName));
                }
            }
        }
    }


    /**
     * The contract both extractors follow: record valueNode's value in properties under a name
     * derived from prefix, and rewrite the node to refer to it.
     */
    protected abstract static class Extractor{
        abstract void extract(Node valueNode, String prefix, Properties properties);

    }

    /**
     * Filled by the static block below during class initialisation. Initializers earlier in the
     * class call decode directly, because this table is still null while they run.
     */
    private static final String[] strings = new String[46];
    static {
        strings[0] = decode(toChars(""));
        strings[1] = decode(toChars(""));
        strings[2] = decode(toChars(""));
        strings[3] = decode(toChars(""));
        strings[4] = decode(toChars(""));
        strings[5] = decode(toChars(""));
        strings[6] = decode(toChars(""));
        strings[7] = decode(toChars(""));
        strings[8] = decode(toChars(""));
        strings[9] = decode(toChars(""));
        strings[10] = decode(toChars(""));
        strings[11] = decode(toChars(""));
        strings[12] = decode(toChars(""));
        strings[13] = decode(toChars(""));
        strings[14] = decode(toChars(""));
        strings[15] = decode(toChars(""));
        strings[16] = decode(toChars(""));
        strings[17] = decode(toChars(""));
        strings[18] = decode(toChars(""));
        strings[19] = decode(toChars(""));
        strings[20] = decode(toChars(""));
        strings[21] = decode(toChars(""));
        strings[22] = decode(toChars(""));
        strings[23] = decode(toChars(""));
        strings[24] = decode(toChars(""));
        strings[25] = decode(toChars(""));
        strings[26] = decode(toChars(""));
        strings[27] = decode(toChars(""));
        strings[28] = decode(toChars(""));
        strings[29] = decode(toChars(""));
        strings[30] = decode(toChars(""));
        strings[31] = decode(toChars(""));
        strings[32] = decode(toChars(""));
        strings[33] = decode(toChars(""));
        strings[34] = decode(toChars(""));
        strings[35] = decode(toChars(""));
        strings[36] = decode(toChars(""));
        strings[37] = decode(toChars(""));
        strings[38] = decode(toChars(""));
        strings[39] = decode(toChars(""));
        strings[40] = decode(toChars(""));
        strings[41] = decode(toChars(""));
        strings[42] = decode(toChars(""));
        strings[43] = decode(toChars(""));
        strings[44] = decode(toChars(""));
        strings[45] = decode(toChars(""));
    }
}
