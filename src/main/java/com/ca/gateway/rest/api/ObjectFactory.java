/*
 * Supplies JAXB with no-argument factories for the reference types and one element declaration per
 * managed object type. Each create method wraps a value in a JAXBElement whose QName is the
 * declared local name alone and whose declared class is the type, so a marshalled object gets that
 * element as its root. The same declarations let the lax any-element list of
 * ItemReferenceType.Resource read a known element back as its managed object, provided the JAXB
 * context includes this registry. The client in this package uses it for bundle and folder bodies.
 */
package com.ca.gateway.rest.api;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * The JAXB registry of the Gateway's managed objects: it creates the references and declares the element
 * that boxes each managed object type.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * JAXB calls registry methods like this one to create a reference while reading; it only
     * returns a fresh empty object.
     */
    public ItemReferenceType createItemReferenceType() {
        return new ItemReferenceType();
    }

    /**
     * Creates the nested Resource holder, whose boxed list stays null until its getter first runs.
     */
    public ItemReferenceType.Resource createItemReferenceTypeResource() {
        return new ItemReferenceType.Resource();
    }

    /**
     * Here the element name matches the class name, unlike several declarations below.
     */
    @XmlElementDecl(name = "ActiveConnector")
    public JAXBElement<ActiveConnector> createActiveConnector(ActiveConnector value) {
        return new JAXBElement<>(new QName("ActiveConnector"), ActiveConnector.class, value);
    }

    /**
     * The element AssertionSecurityZone boxes AssertionAccessType, so this declaration, not the
     * class name, tells which element carries an access setting.
     */
    @XmlElementDecl(name = "AssertionSecurityZone")
    public JAXBElement<AssertionAccessType> createAssertionSecurityZone(AssertionAccessType value) {
        return new JAXBElement<>(new QName("AssertionSecurityZone"), AssertionAccessType.class, value);
    }

    @XmlElementDecl(name = "AuditConfiguration")
    public JAXBElement<AuditConfigurationType> createAuditConfiguration(AuditConfigurationType value) {
        return new JAXBElement<>(new QName("AuditConfiguration"), AuditConfigurationType.class, value);
    }

    /**
     * Changing this name changes the root element of every bundle import body the client sends.
     */
    @XmlElementDecl(name = "Bundle")
    public JAXBElement<Bundle> createBundle(Bundle value) {
        return new JAXBElement<>(new QName("Bundle"), Bundle.class, value);
    }

    @XmlElementDecl(name = "CassandraConnection")
    public JAXBElement<CassandraConnectionType> createCassandraConnection(CassandraConnectionType value) {
        return new JAXBElement<>(new QName("CassandraConnection"), CassandraConnectionType.class, value);
    }

    @XmlElementDecl(name = "ClusterProperty")
    public JAXBElement<ClusterPropertyType> createClusterProperty(ClusterPropertyType value) {
        return new JAXBElement<>(new QName("ClusterProperty"), ClusterPropertyType.class, value);
    }

    @XmlElementDecl(name = "CustomKeyValue")
    public JAXBElement<CustomKeyValueType> createCustomKeyValue(CustomKeyValueType value) {
        return new JAXBElement<>(new QName("CustomKeyValue"), CustomKeyValueType.class, value);
    }

    /**
     * DependencyList boxes DependencyListMO, whose reference and dependencies are plain child
     * elements, not boxed values.
     */
    @XmlElementDecl(name = "DependencyList")
    public JAXBElement<DependencyListMO> createDependencyList(DependencyListMO value) {
        return new JAXBElement<>(new QName("DependencyList"), DependencyListMO.class, value);
    }

    @XmlElementDecl(name = "EmailListener")
    public JAXBElement<EmailListenerType> createEmailListener(EmailListenerType value) {
        return new JAXBElement<>(new QName("EmailListener"), EmailListenerType.class, value);
    }

    @XmlElementDecl(name = "EncapsulatedAssertion")
    public JAXBElement<EncapsulatedAssertionType> createEncapsulatedAssertion(EncapsulatedAssertionType value) {
        return new JAXBElement<>(new QName("EncapsulatedAssertion"), EncapsulatedAssertionType.class, value);
    }

    @XmlElementDecl(name = "FirewallRule")
    public JAXBElement<FirewallRuleType> createFirewallRule(FirewallRuleType value) {
        return new JAXBElement<>(new QName("FirewallRule"), FirewallRuleType.class, value);
    }

    /**
     * Folder creation posts through this; FolderType's folderId attribute is written on the same
     * element.
     */
    @XmlElementDecl(name = "Folder")
    public JAXBElement<FolderType> createFolder(FolderType value) {
        return new JAXBElement<>(new QName("Folder"), FolderType.class, value);
    }

    @XmlElementDecl(name = "GenericEntity")
    public JAXBElement<GenericEntityType> createGenericEntity(GenericEntityType value) {
        return new JAXBElement<>(new QName("GenericEntity"), GenericEntityType.class, value);
    }

    @XmlElementDecl(name = "Group")
    public JAXBElement<GroupType> createGroup(GroupType value) {
        return new JAXBElement<>(new QName("Group"), GroupType.class, value);
    }

    @XmlElementDecl(name = "HttpConfiguration")
    public JAXBElement<HttpConfigurationType> createHttpConfiguration(HttpConfigurationType value) {
        return new JAXBElement<>(new QName("HttpConfiguration"), HttpConfigurationType.class, value);
    }

    @XmlElementDecl(name = "IdentityProvider")
    public JAXBElement<IdentityProviderType> createIdentityProvider(IdentityProviderType value) {
        return new JAXBElement<>(new QName("IdentityProvider"), IdentityProviderType.class, value);
    }

    @XmlElementDecl(name = "InterfaceTag")
    public JAXBElement<InterfaceTagType> createInterfaceTag(InterfaceTagType value) {
        return new JAXBElement<>(new QName("InterfaceTag"), InterfaceTagType.class, value);
    }

    @XmlElementDecl(name = "JDBCConnection")
    public JAXBElement<JDBCConnectionType> createJDBCConnection(JDBCConnectionType value) {
        return new JAXBElement<>(new QName("JDBCConnection"), JDBCConnectionType.class, value);
    }

    @XmlElementDecl(name = "JMSDestination")
    public JAXBElement<JMSDestinationType> createJMSDestination(JMSDestinationType value) {
        return new JAXBElement<>(new QName("JMSDestination"), JMSDestinationType.class, value);
    }

    /**
     * Only Policy is declared; its PolicyDetail child has no declaration here because PolicyType
     * maps that element through its own field.
     */
    @XmlElementDecl(name = "Policy")
    public JAXBElement<PolicyType> createPolicy(PolicyType value) {
        return new JAXBElement<>(new QName("Policy"), PolicyType.class, value);
    }

    @XmlElementDecl(name = "PolicyAlias")
    public JAXBElement<PolicyAliasType> createPolicyAlias(PolicyAliasType value) {
        return new JAXBElement<>(new QName("PolicyAlias"), PolicyAliasType.class, value);
    }

    @XmlElementDecl(name = "PrivateKey")
    public JAXBElement<PrivateKeyType> createPrivateKey(PrivateKeyType value) {
        return new JAXBElement<>(new QName("PrivateKey"), PrivateKeyType.class, value);
    }

    @XmlElementDecl(name = "SampleMessage")
    public JAXBElement<SampleMessageType> createSampleMessage(SampleMessageType value) {
        return new JAXBElement<>(new QName("SampleMessage"), SampleMessageType.class, value);
    }

    @XmlElementDecl(name = "ScheduledTask")
    public JAXBElement<ScheduledTaskType> createScheduledTask(ScheduledTaskType value) {
        return new JAXBElement<>(new QName("ScheduledTask"), ScheduledTaskType.class, value);
    }

    @XmlElementDecl(name = "SecurityZone")
    public JAXBElement<SecurityZoneType> createSecurityZone(SecurityZoneType value) {
        return new JAXBElement<>(new QName("SecurityZone"), SecurityZoneType.class, value);
    }

    @XmlElementDecl(name = "ServerModuleFile")
    public JAXBElement<ServerModuleFileType> createServerModuleFile(ServerModuleFileType value) {
        return new JAXBElement<>(new QName("ServerModuleFile"), ServerModuleFileType.class, value);
    }

    @XmlElementDecl(name = "Service")
    public JAXBElement<ServiceType> createService(ServiceType value) {
        return new JAXBElement<>(new QName("Service"), ServiceType.class, value);
    }

    @XmlElementDecl(name = "ServiceAlias")
    public JAXBElement<ServiceAliasType> createServiceAlias(ServiceAliasType value) {
        return new JAXBElement<>(new QName("ServiceAlias"), ServiceAliasType.class, value);
    }

    /**
     * Each declaration keeps the same shape; a new managed object type needs its own method whose
     * annotation name, QName and class agree, or boxed values of it are not recognised.
     */
    @XmlElementDecl(name = "SiteMinderConfiguration")
    public JAXBElement<SiteMinderConfigurationType> createSiteMinderConfiguration(SiteMinderConfigurationType value) {
        return new JAXBElement<>(new QName("SiteMinderConfiguration"), SiteMinderConfigurationType.class, value);
    }

    @XmlElementDecl(name = "SolutionKit")
    public JAXBElement<SolutionKitType> createSolutionKit(SolutionKitType value) {
        return new JAXBElement<>(new QName("SolutionKit"), SolutionKitType.class, value);
    }

    @XmlElementDecl(name = "StoredPassword")
    public JAXBElement<StoredPasswordType> createStoredPassword(StoredPasswordType value) {
        return new JAXBElement<>(new QName("StoredPassword"), StoredPasswordType.class, value);
    }

    @XmlElementDecl(name = "TrustedCertificate")
    public JAXBElement<TrustedCertificateType> createTrustedCertificate(TrustedCertificateType value) {
        return new JAXBElement<>(new QName("TrustedCertificate"), TrustedCertificateType.class, value);
    }

    /**
     * The annotation name and the QName must stay equal, because marshalling writes the QName
     * while reading matches the declared name.
     */
    @XmlElementDecl(name = "User")
    public JAXBElement<UserType> createUser(UserType value) {
        return new JAXBElement<>(new QName("User"), UserType.class, value);
    }
}
