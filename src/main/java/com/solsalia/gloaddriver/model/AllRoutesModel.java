/*
 * Top-level response that Gson reads into an error string, a message, the "routes" array as
 * RouteModel entries and the "all_points" array as AllPointsModel entries; each stays null if its
 * key is absent.
 */
package com.solsalia.gloaddriver.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AllRoutesModel implements Serializable {

    private String error;
    private String message;
    @SerializedName("routes")
    private ArrayList<RouteModel> routeList;
    @SerializedName("all_points")
    private ArrayList<AllPointsModel> allPointsList;

    public String getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<RouteModel> getRouteList() {
        return routeList;
    }

    public ArrayList<AllPointsModel> getAllPointsList() {
        return allPointsList;
    }
}
