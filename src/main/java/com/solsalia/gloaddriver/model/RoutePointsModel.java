package com.solsalia.gloaddriver.model;

/**
 * Element of a vehicle's points_results list.
 */
public class RoutePointsModel {
}
