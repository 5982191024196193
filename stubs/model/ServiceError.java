package model;

/**
 * Stand-in for the old Aliyun OSS Android SDK's error answer (not served by the registry): the code
 * and message of an OSS Error document.
 */
public class ServiceError {

    public String code;
    public String message;

    public String getCode() {
        return code;
    }
}
