package exception;

import model.ServiceError;

/**
 * Stand-in for the old Aliyun OSS Android SDK's service exception (not served by the registry): an
 * error answer of the object store (unchecked, as the SDK's).
 */
public class ServiceException extends RuntimeException {

    private final ServiceError error;

    public ServiceException(ServiceError error) {
        super(error != null ? error.code + ": " + error.message : null);
        this.error = error;
    }

    public String getErrorCode() {
        return error != null ? error.getCode() : null;
    }
}
