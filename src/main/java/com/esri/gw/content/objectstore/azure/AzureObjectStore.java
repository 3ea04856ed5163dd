package com.esri.gw.content.objectstore.azure;

import com.microsoft.azure.storage.CloudStorageAccount;
import com.microsoft.azure.storage.OperationContext;
import com.microsoft.azure.storage.StorageException;
import com.microsoft.azure.storage.blob.BlobListingDetails;
import com.microsoft.azure.storage.blob.BlobRequestOptions;
import com.microsoft.azure.storage.blob.CloudBlobContainer;
import com.microsoft.azure.storage.blob.ListBlobItem;

import java.net.URISyntaxException;
import java.security.InvalidKeyException;
import java.util.EnumSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Object store kept in an Azure blob container.
 */
public class AzureObjectStore {
    static final Logger LOGGER = LoggerFactory.getLogger(AzureObjectStore.class);

    final BlobRequestOptions reqOptions = new BlobRequestOptions();
    final OperationContext operationContext = new OperationContext();
    private final CloudBlobContainer container;

    public AzureObjectStore(String connectionString, String containerName)
            throws URISyntaxException, InvalidKeyException, StorageException {
        // This only builds local references and sends no request, so a missing container shows up
        // on the first listing or delete.
        this.container = CloudStorageAccount.parse(connectionString).createCloudBlobClient()
                .getContainerReference(containerName);
    }

    /**
     * Deletes the blobs directly in the folder, with their snapshots, and returns when all were tried.
     * Sub-folders are left alone; a blob that cannot be deleted is logged.
     */
    public void deleteFolder(String folder) throws URISyntaxException, StorageException, InterruptedException {
        // Four worker threads delete in parallel, while the calling thread walks the listing page
        // by page and feeds them.
        ExecutorService pool = Executors.newFixedThreadPool(4);
        try {
            // A null prefix with flat listing off gives one level only: blobs directly in the
            // folder plus one directory entry per sub-folder, whose contents are never listed.
            // Snapshots are not listed separately.
            for (ListBlobItem item : container.getDirectoryReference(folder).listBlobs(null, false,
                    EnumSet.noneOf(BlobListingDetails.class), reqOptions, operationContext)) {
                // Directory entries are handed to the task as well.
                pool.execute(new DeleteBlobTask(this, item));
            }
        } finally {
            // This is in finally so the threads end even when the listing throws; tasks already
            // queued still run before the exception leaves.
            pool.shutdown();
            // Long.MAX_VALUE nanoseconds is about 292 years, so this waits until every task ends;
            // an interrupt ends the wait with InterruptedException.
            pool.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
        }
    }
}
