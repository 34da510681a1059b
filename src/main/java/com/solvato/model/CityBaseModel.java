/*
 * Holds a list of city models, set and returned as the same list reference.
 */
package com.solvato.model;

import java.util.ArrayList;

public class CityBaseModel {

    private ArrayList<CityModel> Cities;

    public ArrayList<CityModel> getCities() {
        return Cities;
    }

    public void setCities(ArrayList<CityModel> cities) {
        Cities = cities;
    }
}
