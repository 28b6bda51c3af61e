/*
 * Callback interface with a single no-argument, no-result method for reporting a successful
 * location request.
 */
package com.calsatix.mom.koudaieryun.location;

public interface MapLocationListener {
	void getLocationSuccess();
}
