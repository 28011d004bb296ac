/*
 * A single callback that hands a found RideDetail to its listener.
 */
package com.solsalia.gloaddriver.interfaces;

import com.solsalia.gloaddriver.model.RideDetail;

public interface FindedRide {
    void onFindRide(RideDetail rideDetail);
}
