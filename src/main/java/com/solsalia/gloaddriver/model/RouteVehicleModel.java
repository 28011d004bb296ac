/*
 * Splits a route's vehicles into the "economy" and "prime" arrays, each parsed by Gson into its
 * own model type; either list is null if its key is missing.
 */
package com.solsalia.gloaddriver.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RouteVehicleModel implements Serializable{

    @SerializedName("economy")
    private ArrayList<EconomyVehicleModel> economyVehicleList;

    @SerializedName("prime")
    private ArrayList<PrimeVehicleModel> primeVehicleList;

    public ArrayList<EconomyVehicleModel> getEconomyVehicleList() {
        return economyVehicleList;
    }

    public ArrayList<PrimeVehicleModel> getPrimeVehicleList() {
        return primeVehicleList;
    }
}
