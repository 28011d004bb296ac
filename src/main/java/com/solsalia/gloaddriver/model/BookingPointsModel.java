/*
 * Holds one "booking_points" entry of a route: the route id, the from and to point ids, a price
 * and a creation value, as strings that Gson fills by matching field names to JSON keys.
 */
package com.solsalia.gloaddriver.model;

import java.io.Serializable;

public class BookingPointsModel implements Serializable {

    private String route_id;
    private String point_from_id;
    private String point_to_id;
    private String price;
    private String created;

    public String getRoute_id() {
        return route_id;
    }

    public String getPoint_from_id() {
        return point_from_id;
    }

    public String getPoint_to_id() {
        return point_to_id;
    }

    public String getPrice() {
        return price;
    }

    public String getCreated() {
        return created;
    }
}
