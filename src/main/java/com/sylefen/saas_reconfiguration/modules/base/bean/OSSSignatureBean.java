/*
 * Carries the signature data for a direct upload: access id, policy, signature, target directory
 * and host. All are strings kept as received, with plain accessors and no validation.
 */
package com.sylefen.saas_reconfiguration.modules.base.bean;

/**
 * OSS上传签名
 */
public class OSSSignatureBean {
	private String accessId;
	private String policy;
	private String signature;
	private String dir;
	private String host;

	public String getAccessId() {
		return accessId;
	}

	public void setAccessId(String accessId) {
		this.accessId = accessId;
	}

	public String getPolicy() {
		return policy;
	}

	public void setPolicy(String policy) {
		this.policy = policy;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getDir() {
		return dir;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}
}
