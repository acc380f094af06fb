// Stand-in for flutter_secure_storage's start-up callback: told once the storage is ready or failed.
package securestorage;

public interface StorageCallback {
    void onSuccess(Object result);

    void onFailure(Exception error);
}
