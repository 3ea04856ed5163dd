package com.esri.gw.content.objectstore.azure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.microsoft.azure.storage.CloudStorageAccount;
import com.microsoft.azure.storage.blob.BlobListingDetails;
import com.microsoft.azure.storage.blob.CloudBlob;
import com.microsoft.azure.storage.blob.CloudBlobContainer;
import com.microsoft.azure.storage.blob.CloudBlockBlob;
import com.microsoft.azure.storage.blob.ListBlobItem;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;

/**
 * Runs against the Azurite emulator (stubs/with-azurite).
 */
public class AzureObjectStoreTest {
    /**
     * This connection string points at the local storage emulator.
     */
    private static final String CONNECTION_STRING = "UseDevelopmentStorage=true";
    private String containerName;
    private CloudBlobContainer container;

    @Before
    public void createContainer() throws Exception {
        // A fresh container per test keeps runs apart. The name is gw- plus a 36-character
        // lower-case UUID, 39 characters in all, within the 3 to 63 allowed for container names.
        containerName = "gw-" + UUID.randomUUID();
        container = CloudStorageAccount.parse(CONNECTION_STRING).createCloudBlobClient().getContainerReference(containerName);
        container.create();
    }

    private CloudBlockBlob upload(String name) throws Exception {
        CloudBlockBlob blob = container.getBlockBlobReference(name);
        blob.uploadText(name);
        return blob;
    }

    @Test
    public void deletesTheFolderBlobsWithSnapshotsAndLeavesSubFolders() throws Exception {
        // The snapshot checks that snapshots are deleted with their blob; the sub-folder blob must
        // remain.
        upload("folder/one").createSnapshot();
        upload("folder/two");
        upload("folder/sub/three");

        new AzureObjectStore(CONNECTION_STRING, containerName).deleteFolder("folder");

        List<String> left = new ArrayList<>();
        // The listing is flat and includes snapshots, so a surviving snapshot or nested blob would
        // show; a snapshot would repeat its blob's name.
        for (ListBlobItem item : container.listBlobs("", true, EnumSet.of(BlobListingDetails.SNAPSHOTS), null, null)) {
            left.add(((CloudBlob) item).getName());
        }
        assertEquals(List.of("folder/sub/three"), left);
    }

    @Test
    public void aBlobThatCannotBeDeletedStaysAndTheOthersGo() throws Exception {
        CloudBlockBlob leased = upload("folder/leased");
        // The 60-second lease makes the delete of this blob fail; the other blob must still go.
        leased.acquireLease(60, null);
        CloudBlockBlob other = upload("folder/other");

        new AzureObjectStore(CONNECTION_STRING, containerName).deleteFolder("folder");

        assertTrue(leased.exists());
        assertFalse(other.exists());
    }
}
