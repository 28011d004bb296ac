/*
 * Search response with error and message strings and the "data" array read as SearchRouteModel
 * entries, exposed through getSearchRouteList.
 */
package com.solsalia.gloaddriver.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchAllRoutesModel implements Serializable{

    private String error;
    private String message;

    @SerializedName("data")
    private ArrayList<SearchRouteModel> routeList;

    public String getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<SearchRouteModel> getSearchRouteList() {
        return routeList;
    }
}
