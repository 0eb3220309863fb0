/*
 * Base for entity resources that convert between managed objects and item references and fetch
 * item lists from the Gateway. Subclasses supply the item type, the boxing for their own type and
 * the resource path. listItems feeds that path into makeApiCall, which sends a GET to the client's
 * host and either returns the raw Response or reads the body into the requested class. The
 * injected ObjectFactory builds the reference wrappers and can be replaced through its setter.
 */
package com.ca.gateway.rest.api.resource;

import com.ca.gateway.rest.api.ItemReferenceType;
import com.ca.gateway.rest.api.ItemsListReferenceType;
import com.ca.gateway.rest.api.ManagedObjectType;
import com.ca.gateway.rest.api.ManagedObjectUtils;
import com.ca.gateway.rest.api.ObjectFactory;
import com.ca.gateway.rest.api.response.RestmanResponseException;

import javax.inject.Inject;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriBuilder;
import javax.xml.bind.JAXBElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * APIReferenceType casting and boxing/unboxing boilerplate for Entity Resources
 */
public abstract class ApiEntityResourceImpl<T extends ManagedObjectType>
        extends APIResourceImpl
        implements ApiEntityResource<T> {

    private static final String RESOURCE_STRING = decode(toDecodeChars(""));
    protected static final String URI_SEPERATOR = "";

    @Inject
    private ObjectFactory objectFactory;
    /**
     * Index 0 is returned as the name XPath; index 1 is put in front of every resource path in
     * makeApiCall.
     */
    private static final String[] RESOURCE_STRINGS = {decode(toDecodeChars("")), decode(toDecodeChars("")) };

    /**
     * @return the entity item type
     */
    @Override
    @NotNull
    public abstract String getEntityItemType();

    /**
     * Box an object of this resource's type.
     *
     * @param managedObject The managed object to box
     * @return the boxed object.
     */
    @NotNull
    protected abstract JAXBElement toElement(@NotNull T managedObject);

    @Override
    @NotNull
    public JAXBElement toElement(@NotNull final ItemReferenceType referenceType) {
        // The unboxed item is cast to T with no runtime check at this point, so overload
        // resolution picks the subclass's toElement for its own type.
        return toElement((T) ManagedObjectUtils.unboxItem(referenceType));
    }

    @Override
    @NotNull
    public ItemReferenceType objectToItem(@NotNull final T object) {
        final ItemReferenceType entityReference = getObjectFactory().createItemReferenceType();
        final ItemReferenceType.Resource resource = getObjectFactory().createItemReferenceTypeResource();
        // Inserted at position 0, so the boxed element is the first entry in the new resource's
        // list.
        resource.getActiveConnectorOrAssertionSecurityZoneOrTrustedCertificate().add(0, toElement(object));
        entityReference.setResource(resource);
        entityReference.setId(object.getId());
        entityReference.setType(getEntityItemType());
        return entityReference;
    }

    @NotNull
    @Override
    public ObjectFactory getObjectFactory() {
        return objectFactory;
    }

    public void setObjectFactory(@NotNull final ObjectFactory objectFactory) {
        this.objectFactory = objectFactory;
    }

    @NotNull
    @Override
    public ItemsListReferenceType listItems(@Nullable final String query) {
        return makeApiCall(getResourcePath(), query, ItemsListReferenceType.class);
    }

    /**
     * Utility method to call the Gateway API. Status codes of 400 and above are thrown as a
     * RestmanResponseException.
     *
     * @param resource The path
     * @param query    The query string to pass to the Gateway
     * @param entity   The return type class
     * @return the return type with type safety
     */
    protected <ReturnType> ReturnType makeApiCall(final String resource, final String query, Class<ReturnType> entity) {
        // replaceQuery swaps out any existing query, and a null query removes it, so
        // listItems(null) sends the bare path with no query string.
        UriBuilder resourceURI = UriBuilder.fromUri(getRestManClient().getHost()).path(RESOURCE_STRINGS[1] + resource).replaceQuery(query);

        final Response response = getRestManClient().getClient().target(resourceURI).request().get();
        // Any 4xx or 5xx status, such as 404, becomes a RestmanResponseException; lower codes,
        // including redirects, carry on.
        if (response.getStatus() >= 400) {
            throw new RestmanResponseException(response);
        }
        // When the caller asks for Response or a subclass of it, the response is handed back
        // unread so its status and headers stay available; otherwise the body is read into the
        // requested type.
        if (Response.class.isAssignableFrom(entity)) {
            return entity.cast(response);
        }
        return response.readEntity(entity);
    }

    @Override
    @NotNull
    public String getNameXpath() {
        return RESOURCE_STRINGS[0];
    }
    @Override
    public boolean hasNameNode(){
    	// Defaults to true; a resource without a name node has to override this.
    	return true;
    }

    /**
     * Return the resource path.
     *
     * @return the path.
     */
    @NotNull
    protected abstract String getResourcePath();

    private static char[] toDecodeChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 26;
        }
        return chars;
    }

    /**
     * Uses the same per-index XOR as the key manager but with this class's own keys; a
     * one-character input also has its first character XORed beforehand in toDecodeChars.
     */
    private static String decode(char[] value) {
        int i = 0;
        char[] chars = value;
        for(int len=chars.length; len>i; i++) {
            switch(i%5) {
                case 1:
                    chars[i] ^= 47;
                    break;
                case 2:
                    chars[i] ^= 18;
                    break;
                case 3:
                    chars[i] ^= 112;
                    break;
                case 4:
                    chars[i] ^= 26;
                    break;
                case 0:
                    chars[i] ^= 89;
                    break;
            }
        }
        return new String(chars).intern();
    }
}
