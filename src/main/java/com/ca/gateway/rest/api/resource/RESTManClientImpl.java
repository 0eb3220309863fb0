/*
 * Gives callers of one Gateway the resource beans that talk to it. The constructor builds a child
 * Spring context, registers this client in it, scans for classes marked RestManResource and
 * refreshes, so each resource is created once per client. Client and host come straight from the
 * ClientConfig. The lookups search the child context's ApiEntityResource beans by managed object
 * class or by item type name, or fetch any APIResource bean by its class.
 */
package com.ca.gateway.rest.api.resource;

import com.ca.gateway.rest.api.ClientConfig;
import com.ca.gateway.rest.api.ManagedObjectType;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.client.Client;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.ClassPathBeanDefinitionScanner;
import org.springframework.core.type.filter.AnnotationTypeFilter;

/**
 * A client to one Gateway, as its {@link ClientConfig} describes it. Its resources are the classes marked
 * {@link RestManResource}, made in a context of their own below the factory's, where this client and the
 * factory's beans are injected into them.
 */
public class RESTManClientImpl implements RESTManClient {

    private final ClientConfig clientConfig;
    private final AnnotationConfigApplicationContext resources;

    public RESTManClientImpl(@NotNull RESTManClientFactory factory, @NotNull ClientConfig clientConfig) {
        this.clientConfig = clientConfig;
        this.resources = new AnnotationConfigApplicationContext();
        // A bean missing from this context is looked up in the factory's context, so resources can
        // have the factory's shared beans injected.
        resources.setParent(factory.applicationContext);
        // Registered before the scan and refresh so resources created during refresh can have it
        // injected as restManClient; clientConfig is already set, so getClient and getHost work
        // from this point on.
        resources.getBeanFactory().registerSingleton("restManClient", this);
        // false turns off the default stereotype filters, so only the annotation filter added next
        // decides which classes become beans.
        ClassPathBeanDefinitionScanner scanner = new ClassPathBeanDefinitionScanner(resources, false);
        scanner.addIncludeFilter(new AnnotationTypeFilter(RestManResource.class));
        // The scan covers the annotation's package and its subpackages, which include the impl
        // classes.
        scanner.scan(RestManResource.class.getPackage().getName());
        // Creates the singleton resources now, so a failure in any resource surfaces from this
        // constructor.
        resources.refresh();
    }

    @Override
    @NotNull
    public Client getClient() {
        return clientConfig.getClient();
    }

    @Override
    @NotNull
    public URI getHost() {
        return clientConfig.getHost();
    }

    @Override
    @NotNull
    @SuppressWarnings("unchecked")
    public <EntityType extends ManagedObjectType, ResourceClass extends ApiEntityResource<EntityType>> ResourceClass getApiEntityResource(@NotNull Class<EntityType> objectClass) {
        // A linear search on every call; the managed object class must be equal, not a subclass,
        // so UserType.class finds UserEntityResource.
        for (ApiEntityResource<?> resource : resources.getBeansOfType(ApiEntityResource.class).values()) {
            if (resource.getManagedObjectType().equals(objectClass)) {
                return (ResourceClass) resource;
            }
        }
        throw new IllegalArgumentException("No entity resource handles " + objectClass.getName());
    }

    @Override
    @Nullable
    @SuppressWarnings("unchecked")
    public <EntityType extends ManagedObjectType> ApiEntityResource<EntityType> getApiEntityResource(@NotNull String resourceTypeName) {
        for (ApiEntityResource<?> resource : resources.getBeansOfType(ApiEntityResource.class).values()) {
            // Item types match ignoring case, so "user" and "USER" both find the resource whose
            // item type is USER; the first match in bean order wins.
            if (resource.getEntityItemType().equalsIgnoreCase(resourceTypeName)) {
                return (ApiEntityResource<EntityType>) resource;
            }
        }
        // Returns null instead of throwing; getApiEntityResourceFromTypeName is the variant that
        // throws.
        return null;
    }

    @Override
    @NotNull
    public <ResourceClass extends APIResource> ResourceClass getApiResource(@NotNull final Class<ResourceClass> apiResourceClass) {
        // Spring throws here if this context and its parent hold no bean of that class, or more
        // than one.
        return resources.getBean(apiResourceClass);
    }

    @Override
    @NotNull
    public <T extends ManagedObjectType> ApiEntityResource<T> getApiEntityResourceFromTypeName(@NotNull String resourceTypeName) {
        ApiEntityResource<T> resource = getApiEntityResource(resourceTypeName);
        if (resource == null) {
            throw new IllegalArgumentException("No entity resource has the item type " + resourceTypeName);
        }
        return resource;
    }

    @Override
    public List<String> getApiEntityResourcesItemTypes() {
        List<String> itemTypes = new ArrayList<>();
        // One entry per entity resource bean, in the context's bean order, so the list is not
        // sorted.
        for (ApiEntityResource<?> resource : resources.getBeansOfType(ApiEntityResource.class).values()) {
            itemTypes.add(resource.getEntityItemType());
        }
        return itemTypes;
    }
}
