/*
 * Folder resource that adds palette-tree building and folder lookups to the generic entity
 * operations. getPaletteTree picks a starting folder from an id, from a name lookup, or from the
 * static root id. It then fetches that folder's dependency listing through getDependencies and
 * turns the first returned resource into an item tree using palette parent and child filters.
 * Every remote call builds a folders client from the base's RestMan client and host. The
 * five-entry string array serves both as the resource path and as error message fragments, and all
 * strings are filled in during class initialization.
 */
package com.ca.gateway.rest.api.resource.impl;

import com.ca.gateway.rest.api.DependencyListMO;
import com.ca.gateway.rest.api.FolderType;
import com.ca.gateway.rest.api.GatewayManagementGatewayClient;
import com.ca.gateway.rest.api.ItemNode;
import com.ca.gateway.rest.api.ItemReferenceType;
import com.ca.gateway.rest.api.ManagedObjectUtils;
import com.ca.gateway.rest.api.resource.ApiEntityResourceImpl;
import com.ca.gateway.rest.api.resource.RestManResource;

import java.util.Arrays;
import java.util.List;

import javax.ws.rs.core.Response;
import javax.xml.bind.JAXBElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@RestManResource
public class FolderEntityResource extends ApiEntityResourceImpl<FolderType>
{

    public static String itemType;

    /**
     * Used as the palette tree start when neither an id nor a name is given; it is public and
     * mutable.
     */
    public static String rootFolderID;

    @Override
    @NotNull
    public String getEntityItemType()
    {
        return itemType;
    }

    @Override
    @NotNull
    public Class<FolderType> getManagedObjectType()
    {
        return FolderType.class;
    }

    @Override
    @NotNull
    protected String getResourcePath()
    {
        // Only entry 0 is the path; entries 1 to 4 are message fragments used by getPaletteTree.
        return resourcePath[0];
    }

    @Override
    @NotNull
    protected JAXBElement toElement(@NotNull FolderType mo)
    {
        return getObjectFactory().createFolder( mo );
    }

    //-- specialized methods

    public ItemNode getPaletteTree(@Nullable String folderId, @Nullable String folderName, boolean findParents)
    {
        @NotNull String paletteTreePoint;
        // An id takes precedence over a name; the root folder is used only when both are null.
        if (folderId == null && folderName == null) {
            paletteTreePoint = rootFolderID;
        } else if (folderId == null) {
            List<ItemReferenceType> folders = getFoldersByName(folderName);
            // A name must match exactly one folder; two or more matches throw, and the message is
            // built from entries 4 and 2 around the name.
            if (folders.size() > 1)
                throw new IllegalStateException( resourcePath[4] + folderName + resourcePath[2] );
            // No match throws with a message built from entries 1 and 3.
            if (folders.size() == 0)
                throw new IllegalStateException( resourcePath[1] + folderName + resourcePath[3] );
            paletteTreePoint = folders.get( 0 ).getId();
        } else {
            paletteTreePoint = folderId;
        }
        // findParents selects a heading of -1, otherwise 1; the value is passed straight to
        // getAsItemReferenceType.
        ItemReferenceType deps = getDependencies( findParents ? -1 : 1, paletteTreePoint );
        // Takes the first element of the resource's list and casts it, so an empty list or a
        // different type fails here at runtime.
        DependencyListMO depList = (DependencyListMO) deps.getResource().getActiveConnectorOrAssertionSecurityZoneOrTrustedCertificate().get( 0 ).getValue();
        return ManagedObjectUtils.toItemTree( depList, new PaletteParentFilter( this ), new PaletteChildFilter( this ) );
    }

    public ItemReferenceType getDependencies(int heading, final String folderId)
    {
        // Builds a fresh folders client for each call and requests the dependencies of the given
        // folder id.
        return GatewayManagementGatewayClient.iP10Folders(getRestManClient().getClient(), getRestManClient().getHost())
                .idDependencies(folderId).getAsItemReferenceType(heading);
    }

    public List<ItemReferenceType> getFoldersByName(String folderName){
        // Passes a one-element name list as the only filter, with the other filters null, and
        // returns the items from the response.
        return GatewayManagementGatewayClient.iP10Folders(getRestManClient().getClient(), getRestManClient().getHost())
                .getAsItemsListReferenceType(null, null, Arrays.asList( folderName ), null, null).getItem();
    }

    public Response createFolder( FolderType folderType ){
        return GatewayManagementGatewayClient.iP10Folders(getRestManClient().getClient(), getRestManClient().getHost())
                .postXml( folderType );
    }

    // Decodes an obfuscated string constant by XOR-ing each char with a rotating key.
    private static String reveal(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 32;
                    break;
                case 1:
                    key = 39;
                    break;
                case 2:
                    key = 9;
                    break;
                case 3:
                    key = 101;
                    break;
                default:
                    key = 50;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    private static char[] prepare(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x32;
        }
        return chars;
    }

    /**
     * Each entry is computed by its own reveal call, in array order, during class initialization.
     */
    private static final String resourcePath[] = { reveal(prepare("")), reveal(prepare("")), reveal(prepare("")), reveal(prepare("")), reveal(prepare("")) };

    static {
        itemType = reveal(prepare(""));
        // rootFolderID is assigned after itemType in the same static block.
        rootFolderID = reveal(prepare(""));
    }
}
