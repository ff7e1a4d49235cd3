package ma.safe.newsplay2.Shared;

/**
 * Every field starts empty, never null, because each one is sent as a request header.
 */
public class DeviceInfo {
    public String device_name = "";
    public String os_version = "";
    public String app_version = "";
    public String device_id = "";
    public String regid = "";

    public DeviceInfo() {
        super();
    }
}
