package com.solsalia.gloaddriver.model;

/**
 * The ride that FindedRide hands on.
 */
public class RideDetail {
}
