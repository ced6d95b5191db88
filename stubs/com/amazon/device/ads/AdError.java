// Stand-in for Amazon's ad error, which tells why an ad failed to load.
package com.amazon.device.ads;

public class AdError {

	private final String message;

	public AdError(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

}
