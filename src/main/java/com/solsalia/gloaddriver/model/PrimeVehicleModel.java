/*
 * Holds one vehicle from a route's "prime" list, read by Gson into fields named exactly like its
 * JSON keys. It covers identifiers, title, seat figures, source and destination points with
 * coordinates, departure and arrival times, status, timestamps, and the vehicle's image, brand,
 * model and registration. Its fields and getters match EconomyVehicleModel one for one, yet the
 * two types are unrelated, so code handling both lists needs a branch for each.
 */
package com.solsalia.gloaddriver.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PrimeVehicleModel implements Serializable{
    private String id;
    private String route_id;
    private String vehicle_id;
    private String title;
    /**
     * Seat figures are text; compare them only after parsing, since "9" sorts after "10" as a
     * string.
     */
    private String capacity;
    private String booked_seat;
    private String available_seat;
    private String source_point;
    private String source_latitude;
    private String source_longitude;
    private String destination_point;
    private String destination_latitude;
    private String destination_longitude;
    /**
     * Times are kept exactly as the server sent them; no format is enforced here.
     */
    private String departure_time;
    private String arrival_time;
    private String status;
    private String created;
    private String modified;
    private String image;
    private String brand;
    private String model;
    private String registration_number;

    /**
     * Route points for this vehicle, read from "points_results"; Gson leaves this null rather than
     * empty if the key is missing.
     */
    @SerializedName("points_results")
    private ArrayList<RoutePointsModel> routePointsList;

    public String getId() {
        return id;
    }

    public String getRoute_id() {
        return route_id;
    }

    public String getVehicle_id() {
        return vehicle_id;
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

    public String getStatus() {
        return status;
    }

    public String getCreated() {
        return created;
    }

    public String getModified() {
        return modified;
    }

    public ArrayList<RoutePointsModel> getRoutePointsList() {
        return routePointsList;
    }

    public String getCapacity() {
        return capacity;
    }

    public String getBooked_seat() {
        return booked_seat;
    }

    public String getAvailable_seat() {
        return available_seat;
    }

    public String getImage() {
        return image;
    }

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    public String getRegistration_number() {
        return registration_number;
    }
}
