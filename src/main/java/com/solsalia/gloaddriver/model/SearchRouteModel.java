/*
 * Holds one route returned by a search: title, endpoints and coordinates, times, description, a
 * single price string and the "vehicles" object with economy and prime lists. Unlike RouteModel,
 * it carries no status, point ids, booking points or per-class prices, so the one price field is
 * the only fare it offers.
 */
package com.solsalia.gloaddriver.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SearchRouteModel implements Serializable{
    private String route_id;
    private String title;
    private String source_point;
    private String source_latitude;
    private String source_longitude;
    private String destination_point;
    private String destination_latitude;
    private String destination_longitude;
    private String departure_time;
    private String arrival_time;
    private String description;

    /**
     * Gson binds the price field declared below, wherever its getter sits.
     */
    public String getPrice() {
        return price;
    }

    private String price;

    /**
     * Same nested shape as RouteModel's vehicles, reusing RouteVehicleModel.
     */
    @SerializedName("vehicles")
    private RouteVehicleModel routeVehicle;

    public String getRoute_id() {
        return route_id;
    }

    public String getTitle() {
        return title;
    }

    public String getSource_point() {
        return source_point;
    }

    public String getSource_latitude() {
        return source_latitude;
    }

    public String getSource_longitude() {
        return source_longitude;
    }

    public String getDestination_point() {
        return destination_point;
    }

    public String getDestination_latitude() {
        return destination_latitude;
    }

    public String getDestination_longitude() {
        return destination_longitude;
    }

    public String getDeparture_time() {
        return departure_time;
    }

    public String getArrival_time() {
        return arrival_time;
    }

    public String getDescription() {
        return description;
    }

    public RouteVehicleModel getRouteVehicle() {
        return routeVehicle;
    }
}
