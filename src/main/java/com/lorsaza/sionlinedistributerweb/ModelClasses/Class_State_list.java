package com.lorsaza.sionlinedistributerweb.ModelClasses;

/**
 * A state of the state spinner: the name shown and the id sent for its cities.
 */
public class Class_State_list {
    String name;
    String id;

    public Class_State_list(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
