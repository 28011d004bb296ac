/*
 * Holds one route as Gson reads it. It covers title, endpoints with coordinates, times,
 * description, status, start and end point ids, and economy and prime prices. It also holds the
 * "booking_points" fares and the "vehicles" object, which splits assigned vehicles into economy
 * and prime lists. All scalar fields are Strings, so prices, coordinates and ids need parsing
 * before arithmetic, and the lists and vehicle object are null when their key is absent from the
 * JSON.
 */
package com.solsalia.gloaddriver.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RouteModel implements Serializable{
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
    private String status;
    private String created;
    private String modified;
    private String starting_point_id;
    private String end_point_id;
    /**
     * Route-wide prices per class, kept as text; the fares between pairs of points live in
     * bookingPointsList.
     */
    private String economy_price;
    private String prime_price;

    @SerializedName("booking_points")
    private ArrayList<BookingPointsModel> bookingPointsList;

    /**
     * This is a single object, not an array: Gson expects {"economy":[...],"prime":[...]} under
     * this key.
     */
    @SerializedName("vehicles")
    private RouteVehicleModel routeVehicle;

    public String getStarting_point_id() {
        return starting_point_id;
    }

    public String getEnd_point_id() {
        return end_point_id;
    }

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

    public String getStatus() {
        return status;
    }

    public String getCreated() {
        return created;
    }

    public String getModified() {
        return modified;
    }

    /**
     * Returns the same ArrayList Gson built, widened to List, so changes made through it alter
     * this model.
     */
    public List<BookingPointsModel> getBookingPointsList() {
        return bookingPointsList;
    }

    public RouteVehicleModel getRouteVehicle() {
        return routeVehicle;
    }

    public String getEconomy_price() {
        return economy_price;
    }

    public String getPrime_price() {
        return prime_price;
    }
}
