/*
 * Deletes one listed Azure blob together with its snapshots, packaged as a Runnable so it can run
 * on another thread. Directory entries are skipped, and any failure is logged against the item's
 * URI instead of being thrown.
 */
package com.esri.gw.content.objectstore.azure;

import com.microsoft.azure.storage.blob.CloudBlob;
import com.microsoft.azure.storage.blob.CloudBlobDirectory;
import com.microsoft.azure.storage.blob.DeleteSnapshotsOption;
import com.microsoft.azure.storage.blob.ListBlobItem;

class DeleteBlobTask implements Runnable {
    final ListBlobItem item;
    final AzureObjectStore store;

    private static final String PREFIX;

    // XOR-decoded log message prefix
    static {
        char[] data = ("").toCharArray();
        // Each char is XORed with a key picked by its position modulo 5, so the key pattern
        // repeats every five characters.
        for (int i = 0, len = data.length; i < len; i++) {
            switch (i % 5) {
                case 0: data[i] ^= 0x2B; break;
                case 1: data[i] ^= 0x04; break;
                case 2: data[i] ^= 0x0D; break;
                case 3: data[i] ^= 0x0A; break;
                default: data[i] ^= 0x2B; break;
            }
        }
        PREFIX = new String(data).intern();
    }

    DeleteBlobTask(AzureObjectStore store, ListBlobItem item) {
        this.store = store;
        this.item = item;
    }

    @Override
    public void run() {
        try {
            // A directory listing has no blob of its own to delete. Every other item is cast to
            // CloudBlob and deleted using the store's shared request options and operation
            // context. A blob that is already gone does not raise an error.
            if (!(item instanceof CloudBlobDirectory)) {
                ((CloudBlob) this.item).deleteIfExists(DeleteSnapshotsOption.INCLUDE_SNAPSHOTS, null, this.store.reqOptions, this.store.operationContext);
            }
        } catch (Exception ex) {
            // Catching every Exception keeps one failed deletion from escaping run.
            AzureObjectStore.LOGGER.error(PREFIX + this.item.getUri(), ex);
        }
    }
}
