/*
 * Parses JSON with Gson into the app's response models and checks that each value lands under its
 * getter. This covers nested lists and a vehicles object with economy and prime arrays. A key
 * absent from the JSON leaves its list null, not empty. Runs as plain JUnit with no Robolectric
 * runner.
 */
package com.solsalia.gloaddriver.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

public class ModelsTest {

    private static <T> T parse(String json, Class<T> type) {
        // Single quotes become double quotes, so the JSON in the tests needs no escaping; a value
        // holding an apostrophe would be broken by this.
        return new Gson().fromJson(json.replace('\'', '"'), type);
    }

    @Test
    public void routesResponseLandsWhereItsKeysSayAndSerializes() throws Exception {
        // Lists come from "routes", "booking_points", "points_results" and "all_points";
        // "vehicles" is an object holding "economy" and "prime" arrays.
        AllRoutesModel routes = parse("{'message':'ok','routes':[{'title':'Pune to Mumbai','economy_price':'120',"
                + "'booking_points':[{'point_to_id':'2','price':'50'}],"
                + "'vehicles':{'economy':[{'available_seat':'3','points_results':[{}]}],'prime':[{'vehicle_id':'10'}]}}],"
                + "'all_points':[{},{}]}", AllRoutesModel.class);
        assertEquals("ok", routes.getMessage());
        RouteModel route = routes.getRouteList().get(0);
        assertEquals("Pune to Mumbai", route.getTitle());
        assertEquals("120", route.getEconomy_price());
        assertEquals("50", route.getBookingPointsList().get(0).getPrice());
        EconomyVehicleModel economy = route.getRouteVehicle().getEconomyVehicleList().get(0);
        assertEquals("3", economy.getAvailable_seat());
        // One empty object in points_results still gives one element.
        assertEquals(1, economy.getRoutePointsList().size());
        PrimeVehicleModel prime = route.getRouteVehicle().getPrimeVehicleList().get(0);
        assertEquals("10", prime.getVehicle_id());
        // This prime vehicle has no points_results key, so its list stays null.
        assertNull(prime.getRoutePointsList());
        assertEquals(2, routes.getAllPointsList().size());
        // ObjectOutputStream throws NotSerializableException if any object reachable from routes
        // is not Serializable, so this checks the whole parsed graph.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(routes);

        // With no "routes" key the route list is null.
        assertNull(parse("{'message':'none'}", AllRoutesModel.class).getRouteList());
    }

    @Test
    public void searchResponseReadsItsDataKey() {
        // The search models read their list from "data", not "routes".
        SearchAllRoutesModel search = parse("{'data':[{'price':'80','vehicles':{'prime':[]}}]}", SearchAllRoutesModel.class);
        SearchRouteModel route = search.getSearchRouteList().get(0);
        assertEquals("80", route.getPrice());
        // Only "prime" was given, so the economy list is null.
        assertNull(route.getRouteVehicle().getEconomyVehicleList());
        assertNull(parse("{'error':'true'}", SearchAllRoutesModel.class).getSearchRouteList());
    }

    @Test
    public void bookingPointReadsItsSerializedNames() {
        String json = "{'route_id':'4','point_from_id':'1','point_to_id':'2','service_type':'prime',"
                + "'economy_price':'40','prime_price':'60','price':'50'}";
        // The same JSON goes into two classes: BookingPoint exposes camel-case getters, and
        // BookingPointsModel keeps snake-case getter names.
        BookingPoint point = parse(json, BookingPoint.class);
        assertEquals("4", point.getRouteId());
        assertEquals("1", point.getPointFromId());
        assertEquals("2", point.getPointToId());
        assertEquals("prime", point.getServiceType());
        assertEquals("40", point.getEconomyPrice());
        assertEquals("60", point.getPrimePrice());
        BookingPointsModel model = parse(json, BookingPointsModel.class);
        assertEquals("1", model.getPoint_from_id());
        assertEquals("50", model.getPrice());
    }
}
