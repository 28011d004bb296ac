package com.solsalia.gloaddriver.model;

import java.io.Serializable;

/**
 * Element of a vehicle's points_results list.
 */
public class RoutePointsModel implements Serializable {
}
