/*
 * Serializable holder for a device's registration details, filled through one of three
 * constructors that each set a different subset of fields; fields a constructor skips stay null,
 * and id stays -1.
 */
package ma.safe.newsplay2.model.body;

import java.io.Serializable;

public class UserBody implements Serializable {

	/**
	 * Kept at -1 only by the seven-argument constructor; the other two replace it with the given
	 * id, which may be null.
	 */
	public Long id = -1L;
	public String device_id;
	public String device_name;
	public String os_version;
	public String app_version;
	public String regid;
	public String sources;
	public String countries;
	public String country;

	public UserBody(Long id, String regid) {
		this.id = id;
		this.regid = regid;
	}

	public UserBody(String device_id, String device_name, String os_version, String app_version, String regid, String sources, String country) {
		this.device_id = device_id;
		this.device_name = device_name;
		this.os_version = os_version;
		this.app_version = app_version;
		this.regid = regid;
		this.sources = sources;
		this.country = country;
	}

	public UserBody(Long id, String device_id, String device_name, String os_version, String app_version, String regid, String sources, String country) {
		this.id = id;
		this.device_id = device_id;
		this.device_name = device_name;
		this.os_version = os_version;
		this.app_version = app_version;
		this.regid = regid;
		this.sources = sources;
		this.country = country;
	}
}
