/*
 * Declares an empty public type with no fields, constructors or methods.
 */
package com.solvato.model;

public class CityModel {
}
