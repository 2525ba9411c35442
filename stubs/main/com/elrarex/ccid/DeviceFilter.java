/*
 * Stand-in for the smart card SDK's USB device filter (com.elrarex.ccid, not served): a vendor
 * and product id pair, -1 standing for any. The no-argument filter matches every device.
 */
package com.elrarex.ccid;

public class DeviceFilter {
	private final int vendorId;
	private final int productId;

	public DeviceFilter() {
		this(-1, -1);
	}

	public DeviceFilter(int aVendorId, int aProductId) {
		vendorId = aVendorId;
		productId = aProductId;
	}

	public boolean matches(int aVendorId, int aProductId) {
		return (vendorId == -1 || vendorId == aVendorId) && (productId == -1 || productId == aProductId);
	}
}
